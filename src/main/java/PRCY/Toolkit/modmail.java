/*
 * Manages an SMTP settings window and sends plain-text mail with the stored settings. _initialize
 * builds a child form from a layout, then _loadsettings reads server, port, user, ciphered
 * password and ciphered recipients from SMTPSettings.ini in the app folder and fills the controls.
 * Each control change calls _savesettings, which writes the file again. Load and save both refresh
 * the cached fields that _sendmail uses, and the send result arrives later in _smtp_messagesent.
 * Two flags gate this: _loading blocks saving until a timer sees the form visible, and
 * main.smtpSettingsLoaded blocks sending until settings exist.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can route the CheckTimer tick by name through callSub.
 */
public class modmail extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled by loadHtSubs on the first initialization only and then reused by
     * every later instance.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the BA once per instance, then always runs _class_globals, either by reflection in
     * shell mode or as an event, so every field is reset on each call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modmail", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", PRCY.Toolkit.modmail.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4j.objects.JFX _jfx = null;
    /**
     * These five cached values feed _sendmail and are refreshed only by _loadsettings and
     * _savesettings, not by typing.
     */
    public String _user = "";
    public String _password = "";
    public String _server = "";
    public int _port = 0;
    public String _sendto = "";
    public anywheresoftware.b4a.net.SMTPWrapper _smtp = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _txtsendto = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtsmtppassword = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtsmtpport = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtsmtpuser = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtsmtpserver = null;
    public anywheresoftware.b4j.objects.Form _form = null;
    public anywheresoftware.b4a.objects.collections.Map _ini = null;
    /**
     * True from _initialize until _checktimer_tick sees the form visible; while true,
     * _savesettings returns without writing.
     */
    public boolean _loading = false;
    public anywheresoftware.b4a.objects.Timer _timer = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _txtextramess = null;
    public anywheresoftware.b4j.objects.ChoiceBoxWrapper _cbprotection = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btntest = null;
    public PRCY.Toolkit.modmessage _messagemodule = null;
    public anywheresoftware.b4j.objects.Form _parent = null;
    public anywheresoftware.b4j.objects.LabelWrapper _label1 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _label2 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _label3 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _label4 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _label5 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _label6 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _label7 = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lblmess = null;
    public anywheresoftware.b4j.objects.ImageViewWrapper _imgpwshow = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lblshowpw = null;
    /**
     * Set by _detectos; false makes _smtp_messagesent show a popup through _messagemodule, true
     * makes it write to _lblmess.
     */
    public boolean _isunix = false;
    public String _osname = "";
    public dateutils _dateutils = null;
    public PRCY.Toolkit.main _main = null;
    public PRCY.Toolkit.modvpsfuntions _modvpsfuntions = null;
    public PRCY.Toolkit.modaddnodes _modaddnodes = null;
    public PRCY.Toolkit.fileutils _fileutils = null;
    public PRCY.Toolkit.modfunctions _modfunctions = null;
    public PRCY.Toolkit.b4xcollections _b4xcollections = null;
    public PRCY.Toolkit.b4xpages _b4xpages = null;
    public PRCY.Toolkit.httputils2service _httputils2service = null;
/**
 * Sends a test message with the current cached settings; success or failure is reported later
 * through _smtp_messagesent.
 */
public String  _btntest_action() throws Exception{
_sendmail("Test mail for mail Settings","Test Settings");
return "";
}
/**
 * Saves the chosen protection index, unless _loading is still set.
 */
public String  _cbprotection_selectedindexchanged(int _index,Object _value) throws Exception{
_savesettings();
return "";
}
public String  _checktimer_tick() throws Exception{
// Once the form is visible, stop the timer and end the loading phase
if (_form.IsInitialized() && _form.getVisible()) { 
// Disabling here makes the check one-shot; until the form is visible the timer keeps firing every
// 2000 ms.
_timer.setEnabled(__c.False);
_loading = __c.False;
 };
return "";
}
public String  _class_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_user = "";
_password = "";
_server = "";
// Port defaults to 587 until settings are loaded.
_port = (int) (587);
_sendto = "";
_smtp = new anywheresoftware.b4a.net.SMTPWrapper();
_txtsendto = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
_txtsmtppassword = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtsmtpport = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtsmtpuser = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtsmtpserver = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_form = new anywheresoftware.b4j.objects.Form();
_ini = new anywheresoftware.b4a.objects.collections.Map();
_loading = false;
_timer = new anywheresoftware.b4a.objects.Timer();
_txtextramess = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
_cbprotection = new anywheresoftware.b4j.objects.ChoiceBoxWrapper();
_btntest = new anywheresoftware.b4j.objects.ButtonWrapper();
_messagemodule = new PRCY.Toolkit.modmessage();
_parent = new anywheresoftware.b4j.objects.Form();
_label1 = new anywheresoftware.b4j.objects.LabelWrapper();
_label2 = new anywheresoftware.b4j.objects.LabelWrapper();
_label3 = new anywheresoftware.b4j.objects.LabelWrapper();
_label4 = new anywheresoftware.b4j.objects.LabelWrapper();
_label5 = new anywheresoftware.b4j.objects.LabelWrapper();
_label6 = new anywheresoftware.b4j.objects.LabelWrapper();
_label7 = new anywheresoftware.b4j.objects.LabelWrapper();
_lblmess = new anywheresoftware.b4j.objects.LabelWrapper();
_imgpwshow = new anywheresoftware.b4j.objects.ImageViewWrapper();
_lblshowpw = new anywheresoftware.b4j.objects.LabelWrapper();
_isunix = false;
_osname = "";
return "";
}
public String  _detectos() throws Exception{
// Linux and macOS are treated as Unix, Windows is not
_osname = __c.GetSystemProperty("os.name","");
// The checks run in order and a later match wins; if none matches, _isunix keeps its earlier
// value, which is false after _class_globals. For example "Mac OS X" lowercases to "mac os x" and
// sets true.
if (_osname.toLowerCase().contains("windows")) { 
_isunix = __c.False;
 };
if (_osname.toLowerCase().contains("linux")) { 
_isunix = __c.True;
 };
if (_osname.toLowerCase().contains("mac")) { 
_isunix = __c.True;
 };
return "";
}
/**
 * Any exception, such as a non-numeric or empty port at the parse below, is caught and logged as
 * "Error in GetSettings", and the remaining steps are skipped.
 */
public String  _loadsettings() throws Exception{
try { _ini = __c.File.ReadMap(__c.File.getDirApp(),"SMTPSettings.ini");
// An empty map means the file holds no settings yet, so main.smtpSettingsLoaded stays false and _sendmail will
// not send until _savesettings has written some.
if (_ini.getSize()==0) { 
main.smtpSettingsLoaded = __c.False;
if (true) return "";
 };
main.smtpSettingsLoaded = __c.True;
_txtsmtpserver.setText(BA.ObjectToString(_ini.Get((Object)("SMTPServer"))));
_txtsmtpport.setText(BA.ObjectToString(_ini.Get((Object)("SMTPServerPort"))));
_txtsmtpuser.setText(BA.ObjectToString(_ini.Get((Object)("SMTPUser"))));
// Password and recipients are stored ciphered
_txtsmtppassword.setText(modfunctions._hexcipher(BA.ObjectToString(_ini.Get((Object)("SMTPPassword"))),main._cryptkey,__c.False));
_txtsendto.setText(modfunctions._hexcipher(BA.ObjectToString(_ini.Get((Object)("SendTo"))),main._cryptkey,__c.False));
_txtextramess.setText(BA.ObjectToString(_ini.Get((Object)("ExtraText"))));
// A file without a Prot key falls back to index 0, "None".
if (_ini.Get((Object)("Prot"))== null) { 
_cbprotection.setSelectedIndex((int) (0));
 }else {
_cbprotection.setSelectedIndex((int) (BA.ObjectToNumber(_ini.Get((Object)("Prot")))));
 };
_server = _txtsmtpserver.getText();
// The port text goes through a double first, so "587" becomes 587.0 and then 587.
_port = (int) (Double.parseDouble(_txtsmtpport.getText()));
_user = _txtsmtpuser.getText();
_password = _txtsmtppassword.getText();
_lblshowpw.setVisible(__c.False);
_lblshowpw.setTextColor(_jfx.Colors.White);
// Turn line breaks and spaces into ';' separated addresses
_sendto = _txtsendto.getText();
_sendto = _sendto.replace(BA.ObjectToString(__c.Chr((int) (13))),BA.ObjectToString((Object)(" ")));
_sendto = _sendto.replace(BA.ObjectToString(__c.Chr((int) (10))),BA.ObjectToString((Object)(" ")));
_sendto = _sendto.replace(" ",";");
// The message label is shown only on non-Windows systems, where send results are written into it.
if (main._isnonwindows==__c.False) { 
_lblmess.setVisible(__c.False);
 }else {
_lblmess.setVisible(__c.True);
_lblmess.setTextColor(_jfx.Colors.White);
 };
 } 
       catch (Exception e38) {
			ba.setLastException(e38); _logmessage("Error in GetSettings");
 };
return "";
}
/**
 * Toggles the plain-text password label and copies the current password into it when it becomes
 * visible.
 */
public String  _imgpwshow_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
if (_lblshowpw.getVisible()) { 
_lblshowpw.setVisible(__c.False);
 }else {
_lblshowpw.setVisible(__c.True);
_lblshowpw.setText(_txtsmtppassword.getText());
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _visible,anywheresoftware.b4j.objects.Form _mainform) throws Exception{
innerInitialize(_ba);
_parent = _mainform;
_form.Initialize(ba,"SMTPForm",(double) (500),(double) (420));
_form.SetOwner(_parent);
_form.getRootPane().LoadLayout(ba,"frmMailSettings");
_form.getRootPane().setStyle("-fx-background-image:url('"+__c.File.GetUri(__c.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
_form.setResizable(__c.False);
_form.getStylesheets().Add(__c.File.GetUri(__c.File.getDirAssets(),"modena.css"));
_form.setTitle("SMTP Settings");
_form.setIcon(_jfx.LoadImage(__c.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
_ini.Initialize();
// The 2000 ms timer uses the CheckTimer event prefix, which callSub routes to _checktimer_tick.
_timer.Initialize(ba,"CheckTimer",(long) (2000));
// Create an empty settings file on first use
if (__c.File.Exists(__c.File.getDirApp(),"SMTPSettings.ini")==__c.False) { 
__c.File.OpenOutput(__c.File.getDirApp(),"SMTPSettings.ini",__c.False).Close();
 };
// This must run before any send so that _isunix picks the right way to report results.
_detectos();
_cbprotection.getItems().Add((Object)("None"));
_cbprotection.getItems().Add((Object)("STARTTLS"));
_cbprotection.getItems().Add((Object)("SSL/TLS"));
// This must come before the first selection and _loadsettings so those field updates are not
// saved; _checktimer_tick clears it once the form is visible.
_loading = __c.True;
_cbprotection.setSelectedIndex((int) (0));
_timer.setEnabled(__c.True);
// The form is shown before loading. Because _loading is already set, the text-changed events fired
// by _loadsettings do not write the file.
_showform(_visible);
_loadsettings();
_setlabelcolor();
return "";
}
public String  _logmessage(String _m) throws Exception{
// Every message is logged under the same fixed tag.
__c.LogImpl("337617665",_m,0);
return "";
}
/**
 * Returns without doing anything while main.smtpSettingsLoaded is false. Otherwise it builds the
 * message from the cached fields, and any exception is passed to modfunctions._logerror instead of
 * being thrown.
 */
public String  _sendmail(String _mess,String _subject) throws Exception{
String[] _recipients = null;
int _i = 0;
try { if (main.smtpSettingsLoaded==__c.False) { 
if (true) return "";};
_recipients = new String[(int) (0)];
Arrays.fill(_recipients,"");
_i = 0;
// Split on ';' yields one entry per separator gap; the empty entries left by doubled separators are
// skipped below.
_recipients = __c.Regex.Split(";",_sendto);
modfunctions._waittimer((int) (100));
_logmessage("Sending response");
// The event name "smtp" ties the MessageSent result to _smtp_messagesent.
_smtp.Initialize(_server,_port,_user,_password,"smtp");
// Index 0 turns off both STARTTLS and SSL, 1 turns on STARTTLS only, and 2 turns on SSL only. If
// nothing is selected the index is -1, no case runs, and neither flag is set here.
switch (BA.switchObjectToInt(_cbprotection.getSelectedIndex(),(int) (0),(int) (1),(int) (2))) {
case 0: {
_smtp.setStartTLSMode(__c.False);
_smtp.setUseSSL(__c.False);
 break; }
case 1: {
_smtp.setStartTLSMode(__c.True);
_smtp.setUseSSL(__c.False);
 break; }
case 2: {
_smtp.setStartTLSMode(__c.False);
_smtp.setUseSSL(__c.True);
 break; }
}
;
_smtp.setHtmlBody(__c.False);
{
final int step18 = 1;
final int limit18 = (int) (_recipients.length-1);
// Runs from 0 to length-1, so an empty array gives a limit of -1 and adds no recipients.
for (_i = (int) (0); (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
if (_recipients[_i].length()>0) { 
_smtp.getTo().Add((Object)(_recipients[_i]));};
 }
};
_smtp.setSubject("Message from PRCYMailer Server "+_subject);
// The body is the current date and time, then the caller's text, then the user's extra text, each
// on its own line.
_smtp.setBody("The current Date and time of this message is: "+__c.DateTime.Date(__c.DateTime.getNow())+" "+__c.DateTime.Time(__c.DateTime.getNow())+"\n"+_mess+"\n"+_txtextramess.getText()+"\n"+"\n"+"Have a nice day on behalf of PRCYMailer part of PRCY-Toolkit");
// The outcome arrives later in _smtp_messagesent; only exceptions raised during this call reach
// the catch below.
_smtp.Send(ba);
} 
       catch (Exception e25) {
			ba.setLastException(e25); modfunctions._logerror("SendMail: Error in Sending Mail",__c.True,BA.ObjectToString(__c.True));
 };
return "";
}
/**
 * Runs the resumable sub at once; it returns to this method at its first sleep.
 */
public void  _setlabelcolor() throws Exception{
ResumableSub_SetLabelColor rsub = new ResumableSub_SetLabelColor(this);
rsub.resume(ba, null);
}
// Sets the label text colours to white, then sleeps briefly
public static class ResumableSub_SetLabelColor extends BA.ResumableSub {
public ResumableSub_SetLabelColor(PRCY.Toolkit.modmail parent) {
this.parent = parent;
}
PRCY.Toolkit.modmail parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// State 0 colours the labels, asks for a 10 ms sleep, sets state 1 and returns. When the framework
// resumes, state 1 sets -1 and breaks, and the next loop pass returns for good.
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
parent._label1.setTextColor(parent._jfx.Colors.White);
parent._label2.setTextColor(parent._jfx.Colors.White);
parent._label3.setTextColor(parent._jfx.Colors.White);
parent._label4.setTextColor(parent._jfx.Colors.White);
parent._label5.setTextColor(parent._jfx.Colors.White);
parent._label6.setTextColor(parent._jfx.Colors.White);
parent._label7.setTextColor(parent._jfx.Colors.White);
parent.__c.Sleep(ba, this, (int) (10));
this.state = 1;
return;
case 1:
this.state = -1;
;
if (true) break;

}
}
}
}
/**
 * If _visible is false the form stays hidden, so _checktimer_tick never clears _loading and no
 * edits are saved until the form is shown.
 */
public String  _showform(boolean _visible) throws Exception{
if (_visible) { 
_form.Show();};
return "";
}
/**
 * On Windows the message module is initialized again for every result, parented to the main form,
 * with 5 as its third argument.
 */
public String  _smtp_messagesent(boolean _success) throws Exception{
String _s = "";
_s = "";
if (_isunix==__c.False) { 
_messagemodule._initialize(ba,_parent,(int) (5));};
if (_success) { 
_s = "Message sent successfully.";
if (_isunix==__c.False) { 
_messagemodule._settextmessage("Mail Settings",_s,(double) (100));}
else {
_lblmess.setText(_s);
 };
_logmessage(_s);
 }else {
_s = "Error sending message: ";
if (_isunix==__c.False) { 
_messagemodule._settextmessage("Mail Settings Error",_s,(double) (100));}
else {
_lblmess.setText(_s);
 };
// Only the log gets the exception text; the user sees the fixed prefix alone.
_logmessage(_s+BA.ObjectToString(__c.LastException(ba)));
 };
return "";
}
public String  _smtpform_closed() throws Exception{
// Stops the visibility check and clears the main module's open flag so the form can be opened
// again.
_timer.setEnabled(__c.False);
main.smtpFormOpen = __c.False;
if (_form.IsInitialized()) { 
 };
return "";
}
public String  _smtpform_closerequest(NodeWrapper.ConcreteEventWrapper _ev) throws Exception{
// Closing the form raises the Closed event, which _smtpform_closed handles.
_form.Close();
return "";
}
public String  _txtextramess_textchanged(String _old,String _new) throws Exception{
// Saves only on a real change, so each keystroke rewrites the whole file.
if ((_old).equals(_new) == false) { 
_savesettings();
 };
return "";
}
public String  _txtsendto_textchanged(String _old,String _new) throws Exception{
if ((_old).equals(_new) == false) { 
_savesettings();
 };
return "";
}
public String  _txtsmtppassword_textchanged(String _old,String _new) throws Exception{
if ((_old).equals(_new) == false) { 
_savesettings();
 };
// The reveal label is updated even while hidden, so it is current when shown.
_lblshowpw.setText(_txtsmtppassword.getText());
return "";
}
public String  _txtsmtpport_textchanged(String _old,String _new) throws Exception{
if ((_old).equals(_new) == false) { 
_savesettings();
 };
return "";
}
public String  _txtsmtpserver_textchanged(String _old,String _new) throws Exception{
if ((_old).equals(_new) == false) { 
_savesettings();
 };
return "";
}
public String  _txtsmtpuser_textchanged(String _old,String _new) throws Exception{
if ((_old).equals(_new) == false) { 
_savesettings();
 };
return "";
}
/**
 * Writes all seven keys with the password and recipients ciphered under main._cryptkey, then
 * refreshes the cached send fields. If the port text fails to parse, the file and
 * smtpSettingsLoaded are already updated and _server is set, but _port keeps its old value and the
 * user, password and recipients are not refreshed.
 */
public String  _savesettings() throws Exception{
try { // Nothing is saved while the settings are still being loaded
if (_loading==__c.True) { 
if (true) return "";};
_ini.Put((Object)("SMTPServer"),(Object)(_txtsmtpserver.getText()));
_ini.Put((Object)("SMTPServerPort"),(Object)(_txtsmtpport.getText()));
_ini.Put((Object)("SMTPUser"),(Object)(_txtsmtpuser.getText()));
_ini.Put((Object)("SMTPPassword"),(Object)(modfunctions._hexcipher(_txtsmtppassword.getText(),main._cryptkey,__c.True)));
_ini.Put((Object)("SendTo"),(Object)(modfunctions._hexcipher(_txtsendto.getText(),main._cryptkey,__c.True)));
_ini.Put((Object)("ExtraText"),(Object)(_txtextramess.getText()));
// Stores the selected index as a number, which _loadsettings reads back with ObjectToNumber.
_ini.Put((Object)("Prot"),(Object)(_cbprotection.getSelectedIndex()));
__c.File.WriteMap(__c.File.getDirApp(),"SMTPSettings.ini",_ini);
// The file now holds settings, so mail can be sent from this form (as after _loadsettings).
main.smtpSettingsLoaded = __c.True;
_server = _txtsmtpserver.getText();
_port = (int) (Double.parseDouble(_txtsmtpport.getText()));
_user = _txtsmtpuser.getText();
_password = _txtsmtppassword.getText();
// Turn line breaks and spaces into ';' separated addresses
_sendto = _txtsendto.getText();
_sendto = _sendto.replace(BA.ObjectToString(__c.Chr((int) (13))),BA.ObjectToString((Object)(" ")));
_sendto = _sendto.replace(BA.ObjectToString(__c.Chr((int) (10))),BA.ObjectToString((Object)(" ")));
_sendto = _sendto.replace(" ",";");
 } 
       catch (Exception e18) {
			ba.setLastException(e18); _logmessage("Error in WriteIni");
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender first so the handler can read it; only CHECKTIMER_TICK is dispatched here, and
// any other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CHECKTIMER_TICK"))
	return _checktimer_tick();
return BA.SubDelegator.SubNotFound;
}
}
