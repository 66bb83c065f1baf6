/*
 * Shows a small always-on-top window where the user types a wallet password, then drives the
 * wallet daemon through a series of text commands to unlock it and set staking. A click on the
 * unlock button ciphers the password, disables the button and waits on a resumable routine. That
 * routine polls getbalance until the daemon answers with a number, sends unlockwallet, then sends
 * setgenerate true or false according to the staking checkbox. Each command goes through
 * modvpsfuntions when the wallet type contains "VPS" and through a modfreecommand object
 * otherwise, awaited by its complete event. Results are left in unlockStatus and daemonStatus, and
 * _initialize must run first because it reads args and builds the form.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class modclassunlock extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table built by reflection for the first instance and then shared by every later
     * instance through this static field.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once per instance; a repeated call keeps the existing one
        // and only reruns the globals setup.
        if (this.ba == null) {
            this.ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclassunlock", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", modclassunlock.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public JFX jfx = null;
    public Form unlockForm = null;
    public ButtonWrapper _btnunlock = null;
    public TextInputControlWrapper.TextFieldWrapper _txtpassword = null;
    /**
     * Hex-ciphered form of the typed password, set by the click handler before the daemon routine
     * starts.
     */
    public String encryptedPassword = "";
    public Object[] args = null;
    /**
     * Empty while the routine runs, the last numeric balance reply on success, "9999999999" on a
     * failed start or unprotected wallet, and "00000" after the form closes.
     */
    public String unlockStatus = "";
    /**
     * Set to "15" when unlockwallet replies with an error, otherwise to the trimmed unlockwallet
     * reply.
     */
    public String daemonStatus = "";
    /**
     * Ciphered password from args[5]; "PW Here" or an empty string means none is stored.
     */
    public String storedPassword = "";
    public CheckboxWrapper _chkenablestaking = null;
    public PaneWrapper.ConcretePaneWrapper _panunlock = null;
    public LabelWrapper _lblmess = null;
    /**
     * Press position inside the title label, subtracted from the pointer's screen position while
     * dragging.
     */
    public double dragOffsetX = 0;
    public double dragOffsetY = 0;
    public String walletType = "";
    public String titlePrefix = "";
    public dateutils _dateutils = null;
    public main _main = null;
    public modvpsfuntions _vpsfunctions = null;
    public modaddnodes _addnodes = null;
    public fileutils _fileutils = null;
    public modfunctions _functions = null;
    public b4xcollections _b4xcollections = null;
    public b4xpages _b4xpages = null;
    public httputils2service _httputils2service = null;
public void  _btnunlock_click() throws Exception{
// The resumable routine runs synchronously until its first wait and continues later when the
// awaited event arrives.
ResumableSub_btnUnlock_Click rsub = new ResumableSub_btnUnlock_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnUnlock_Click extends BA.ResumableSub {
public ResumableSub_btnUnlock_Click(modclassunlock parent) {
this.parent = parent;
}
modclassunlock parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
if (parent._txtpassword.getText().length()==0) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// an empty password is replaced by a placeholder value
parent._txtpassword.setText("9999999999");
continue;

case 4:
this.state = -1;
// The typed password is ciphered with main._cryptkey before the daemon routine starts, so an empty
// box is ciphered as the placeholder.
parent.encryptedPassword = modfunctions._hexcipher(parent._txtpassword.getText(),main._cryptkey,true);
// The disabled button keeps a second click from starting another daemon routine while this one
// waits.
parent._btnunlock.setEnabled(false);
parent._btnunlock.setStyle(modfunctions._getbackgroundstyle(parent.jfx.Colors.Red));
Common.WaitFor("complete", ba, this, parent.startUnlockDaemon());
this.state = 5;
return;

case 5:
this.state = -1;
// Every path of the daemon routine ends at state 76, which returns true, so _result is true here.
_result = (Boolean) result[0];
// The form is closed after the routine ends, even when state 48 has already closed it.
parent.unlockForm.Close();
continue;

default:
continue;
            }
        }
    }
}
public void  _complete(boolean _result) throws Exception{
}
public String  _class_globals() throws Exception{
jfx = new JFX();
unlockForm = new Form();
_btnunlock = new ButtonWrapper();
_txtpassword = new TextInputControlWrapper.TextFieldWrapper();
encryptedPassword = "";
args = new Object[0];
{
// With the zero-length array from the line above, this fill loop runs no iterations; _initialize
// replaces args anyway.
int d0 = args.length;
for (int i0 = 0;i0 < d0;i0++) {
args[i0] = new Object();
}
}
unlockStatus = "";
daemonStatus = "";
storedPassword = "";
_chkenablestaking = new CheckboxWrapper();
_panunlock = new PaneWrapper.ConcretePaneWrapper();
_lblmess = new LabelWrapper();
dragOffsetX = 0.0;
dragOffsetY = 0.0;
walletType = "";
titlePrefix = "";
return "";
}
public String  _closeunlockform() throws Exception{
unlockForm.Close();
return "";
}
public String  _initialize(BA ba,Form _caller,Object[] _myargs,boolean _prefillpassword) throws Exception{
innerInitialize(ba);
args = _myargs;
// args must hold at least six items: index 0 is the title prefix, 3 is the wallet type and 5 is the
// stored ciphered password.
storedPassword = BA.ObjectToString(args[5]);
walletType = BA.ObjectToString(args[3]);
titlePrefix = BA.ObjectToString(args[0])+" - ";
// A fixed 390 by 180 form, made non-resizable below.
unlockForm.Initialize(this.ba,"UnlockForm",390.0,180.0);
unlockForm.setAlwaysOnTop(true);
unlockForm.getRootPane().LoadLayout(this.ba,"frmPRCYUnlock");
unlockForm.getRootPane().setStyle("-fx-background-image:url('"+__c.File.GetUri(__c.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
unlockForm.SetFormStyle("UTILITY");
unlockForm.setTitle("Unlock your "+titlePrefix+walletType);
unlockForm.setIcon(jfx.LoadImage(__c.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
unlockForm.setResizable(false);
// prefill the decrypted stored password when one is set and prefilling is asked for
if (!storedPassword.equals("PW Here") && !storedPassword.equals("")) {
if (_prefillpassword) {
// The false flag reverses the cipher that the click handler applies with true; the tooltip shows
// the recovered text.
_txtpassword.setText(modfunctions._hexcipher(storedPassword,main._cryptkey,false));
_txtpassword.setTooltipText(_txtpassword.getText());
unlockForm.Show();
return "";
}
}
// With no stored password, or with prefilling off, the form opens with whatever the layout put in
// the box.
unlockForm.Show();
return "";
}
public String  _lbltitle_mousedragged(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
JavaObject _jo = null;
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _mouseevent.getObject());
// Example: pressed at x=40 in the label, pointer dragged to screen x=500, so the window left
// becomes 460 and the grab point stays under the pointer.
unlockForm.setWindowLeft(BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(Common.Null)))-dragOffsetX);
unlockForm.setWindowTop(BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(Common.Null)))-dragOffsetY);
return "";
}
public String  _lbltitle_mousepressed(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
dragOffsetX = _mouseevent.getX();
dragOffsetY = _mouseevent.getY();
return "";
}
public String  _txtpassword_textchanged(String _oldvalue,String _newvalue) throws Exception{
// The tooltip mirrors the current text on every change, so hovering shows the password.
_txtpassword.setTooltipText(_newvalue);
return "";
}
public Common.ResumableSubWrapper  startUnlockDaemon() throws Exception{
ResumableSub_UnlockDaemon rsub = new ResumableSub_UnlockDaemon(this);
rsub.resume(ba, null);
// The wrapper lets the click handler WaitFor the routine's complete event.
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UnlockDaemon extends BA.ResumableSub {
public ResumableSub_UnlockDaemon(modclassunlock parent) {
this.parent = parent;
}
modclassunlock parent;
modfreecommand _sendcommand = null;
String _commandtosend = "";
/**
 * Counts getbalance attempts; it rises only on the non-ready path at state 32.
 */
int _loopcounter = 0;
boolean _somethingwrong = false;
String _tmpbackresult = "";
/**
 * Starts at 99, not 0, so the exit test at state 8 cannot pass before a first reply.
 */
int _tmpbalance = 0;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_sendcommand = new modfreecommand();
_commandtosend = "";
// Cleared at the start so a stale result from an earlier run is not read while this one is in
// progress.
parent.unlockStatus = "";
_loopcounter = 0;
_somethingwrong = false;
_tmpbackresult = "";
continue;

case 1:
this.state = 4;
if (parent._txtpassword.getText().length()==0) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
parent.unlockStatus = "9999999999";
parent._txtpassword.setText(parent.unlockStatus);
// Marks the run as failed, so the unlock and staking commands are skipped after polling.
_somethingwrong = true;
continue;

case 4:
this.state = 5;
_tmpbalance = 99;
continue;

case 5:
this.state = 76;
// A still-empty box skips every command and returns true at once.
if (parent._txtpassword.getText().length()>0) {
this.state = 7;
}
continue;

case 7:
this.state = 8;
continue;

case 8:
// poll the balance until the daemon answers
this.state = 33;
// A numeric reply already leaves the loop at state 28; this check only passes with a zero balance.
if (_tmpbalance==0) {
if (Common.IsNumber(_tmpbackresult)) {
continue;
}
}
this.state = 10;
continue;

case 10:
this.state = 11;
continue;

case 11:
this.state = 14;
// Worked count: the test runs before each send and the counter rises after it, so counters 0 to
// 100 give 101 getbalance attempts, each followed by a 5 second sleep, before failing at 101.
if (_loopcounter>100) {
this.state = 13;
}
continue;

case 13:
this.state = 14;
_somethingwrong = true;
this.state = 33;
continue;

case 14:
this.state = 15;
_commandtosend = "getbalance";
continue;

case 15:
this.state = 20;
// Wallet types containing "VPS" are sent through modvpsfuntions; all others go through a fresh
// modfreecommand run on the same _sendcommand object.
if (!parent.walletType.contains("VPS")) {
this.state = 17;
continue;
}
this.state = 19;
continue;

case 17:
this.state = 20;
_sendcommand._initialize(ba,parent.args,_commandtosend,true,false);
Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 77;
return;

case 19:
this.state = 20;
Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 78;
return;

case 20:
this.state = 23;
// A non-numeric reply leaves _tmpbackresult at its earlier value, "" on the first pass.
if (Common.IsNumber(_result.trim())) {
this.state = 22;
}
continue;

case 22:
this.state = 23;
_tmpbackresult = _result.trim();
continue;

case 23:
this.state = 32;
if (Common.IsNumber(_tmpbackresult)) {
this.state = 25;
}
continue;

case 25:
this.state = 26;
// The reply is parsed as a double and truncated; any balance the daemon answers marks it as ready.
_tmpbalance = (int) (Double.parseDouble(_tmpbackresult));
continue;

case 26:
this.state = 31;
// A negative balance does not count as ready and goes to state 30.
if (_tmpbalance>=0) {
this.state = 28;
continue;
}
this.state = 30;
continue;

case 28:
this.state = 31;
main._setlvstatus(parent.titlePrefix+"Your Daemon is ready.",false,false,false,false);
// A 5 second pause after the ready message, then state 79 leaves the loop.
Common.Sleep(ba,this,5000);
this.state = 79;
return;

case 30:
this.state = 31;
// "xx" is non-numeric, so a later non-numeric reply cannot re-use the old negative number.
_tmpbackresult = "xx";
continue;

case 31:
this.state = 32;
continue;

case 32:
this.state = 8;
_loopcounter++;
// The label shows the attempt count, for example "Test Balance 3" after three failed polls.
parent._lblmess.setText("Test Balance "+BA.NumberToString(_loopcounter));
Common.Sleep(ba,this,5000);
this.state = 80;
return;

case 33:
this.state = 34;
// An extra 5 second pause after polling ends, before either the unlock or the failure report.
Common.Sleep(ba,this,5000);
this.state = 81;
return;

case 34:
this.state = 37;
if (_somethingwrong) {
this.state = 36;
}
continue;

case 36:
this.state = 37;
// This value reaches unlockStatus at state 75.
_tmpbackresult = "9999999999";
main._setlvstatus(parent.titlePrefix+"Wrong startup. Please check this.",false,true,false,false);
// Sleep(ba, this, 0) yields to the message loop so the status update can be shown before
// continuing.
Common.Sleep(ba,this,0);
this.state = 82;
return;

case 37:
this.state = 75;
// A failed start skips unlock and staking and goes straight to state 75.
if (!_somethingwrong) {
this.state = 39;
}
continue;

case 39:
this.state = 40;
parent._lblmess.setText(parent.titlePrefix+"Start Unlock your daemon");
// The password is quoted as one argument; the trailing 0 is passed as the next argument of
// unlockwallet.
_commandtosend = "unlockwallet "+modvpsfuntions._shellquote(parent._txtpassword.getText())+" 0";
continue;

case 40:
this.state = 45;
if (!parent.walletType.contains("VPS")) {
this.state = 42;
continue;
}
this.state = 44;
continue;

case 42:
this.state = 45;
_sendcommand._initialize(ba,parent.args,_commandtosend,true,false);
Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 83;
return;

case 44:
this.state = 45;
Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 84;
return;

case 45:
this.state = 46;
// Logs the raw unlockwallet reply.
Common.LogImpl("332636995","Have Send Unlock Command "+_result,0);
continue;

case 46:
// an error reply means the wallet has no password
this.state = 49;
if (_result.contains("error")) {
this.state = 48;
}
continue;

case 48:
// the "15" status is kept: the reply is not taken as the daemon status below
this.state = 65;
parent.daemonStatus = "15";
_tmpbackresult = "9999999999";
parent.unlockStatus = _tmpbackresult;
main._setlvstatus(parent.titlePrefix+"Daemon is Running but wallet.dat has no Password",true,false,false,false);
// The form closes here, but the routine still continues to the staking step at state 65.
parent.unlockForm.Close();
continue;

case 49:
this.state = 65;
// Only an empty reply with the staking box ticked enables staking; any other non-error reply is
// stored as daemonStatus at state 64.
if (_result.trim().equals("")) {
if (parent._chkenablestaking.getChecked()) {
this.state = 51;
continue;
}
}
this.state = 64;
continue;

case 51:
this.state = 52;
parent._lblmess.setText(parent.titlePrefix+"Enable Staking");
main._setlvstatus(parent._lblmess.getText(),false,false,false,false);
Common.Sleep(ba,this,0);
this.state = 85;
return;

case 52:
this.state = 57;
// The one-argument form "setgenerate true" is used on other hosts, and "setgenerate true 1" on an
// ARM host (main._compactstatuslist).
if (!main._compactstatuslist) {
this.state = 54;
continue;
}
this.state = 56;
continue;

case 54:
this.state = 57;
_commandtosend = "setgenerate true";
continue;

case 56:
this.state = 57;
_commandtosend = "setgenerate true 1";
continue;

case 57:
this.state = 62;
if (!parent.walletType.contains("VPS")) {
this.state = 59;
continue;
}
this.state = 61;
continue;

case 59:
this.state = 62;
_sendcommand._initialize(ba,parent.args,_commandtosend,true,false);
Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 86;
return;

case 61:
this.state = 62;
Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 87;
return;

case 62:
this.state = 65;
Common.LogImpl("332637020","Have Send Staking enable "+_result,0);
main._setlvstatus(parent.titlePrefix+"Daemon is Running. Wallet is unlocked and staking is enabled",false,false,false,false);
continue;

case 64:
this.state = 65;
// A non-empty, non-error reply, or an empty one with staking unticked, is kept as the daemon
// status.
parent.daemonStatus = _result.trim();
continue;

case 65:
this.state = 74;
// With the box unticked, setgenerate false is sent after every unlock outcome, including the error
// path of state 48.
if (!parent._chkenablestaking.getChecked()) {
this.state = 67;
}
continue;

case 67:
this.state = 68;
_commandtosend = "setgenerate false";
continue;

case 68:
this.state = 73;
if (!parent.walletType.contains("VPS")) {
this.state = 70;
continue;
}
this.state = 72;
continue;

case 70:
this.state = 73;
_sendcommand._initialize(ba,parent.args,_commandtosend,true,false);
Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 88;
return;

case 72:
this.state = 73;
Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 89;
return;

case 73:
this.state = 74;
Common.LogImpl("332637034","Have Send Staking disable "+_result,0);
parent._lblmess.setText("Disable Staking");
main._setlvstatus(parent.titlePrefix+"Daemon is Running. Wallet is unlocked and staking is disable",false,false,false,false);
continue;

case 74:
this.state = 75;
continue;

case 75:
this.state = 76;
// On success this is the last numeric balance string; after a failed start or an error reply it is
// "9999999999".
parent.unlockStatus = _tmpbackresult;
continue;

case 76:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

case 77:
this.state = 20;
// Each resume state after a command wait copies the reply from result[0] into _result, then joins
// the step that follows that command.
_result = (String) result[0];
continue;

case 78:
this.state = 20;
_result = (String) result[0];
continue;

case 79:
this.state = 31;
// The ready path leaves the polling loop for the pause at state 33 without incrementing the
// counter.
this.state = 33;
continue;

case 80:
this.state = 8;
continue;

case 81:
this.state = 34;
continue;

case 82:
this.state = 37;
continue;

case 83:
this.state = 45;
_result = (String) result[0];
continue;

case 84:
this.state = 45;
_result = (String) result[0];
continue;

case 85:
this.state = 52;
continue;

case 86:
this.state = 62;
_result = (String) result[0];
continue;

case 87:
this.state = 62;
_result = (String) result[0];
continue;

case 88:
this.state = 73;
_result = (String) result[0];
continue;

case 89:
this.state = 73;
_result = (String) result[0];
continue;

default:
continue;
            }
        }
    }
}
public String  _unlockform_closed() throws Exception{
// closing the form marks the unlock as cancelled
unlockStatus = "00000";
return "";
}
public String  _unlockform_closerequest(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
unlockForm.Close();
return "";
}

@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for this thread and reports that no sub is handled by this delegator.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
