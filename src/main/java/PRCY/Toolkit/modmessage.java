/*
 * Shows a borderless pop-up notification with a logo, a red title and wrapped white text, placed
 * relative to an owner form and closed by a timer. _initialize creates the form, computes a base
 * position and creates a stopped timer whose interval is given in seconds. _settextmessage fills
 * the labels, positions and shows the form, starts the timer and clears _functions._messagedone.
 * On the first tick, _close stops the timer, closes the form, sets the form field to null and sets
 * _messagedone back to true. The skipClose flag lets a single close request be ignored.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.BA;

public class modmessage extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The htSubs caching works as in the other module classes; this step also resets every field
     * through class_globals on each _initialize call, which is what creates a new form after
     * _close has set the old one to null.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("PRCY.Toolkit", "PRCY.Toolkit.modmessage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            else
                ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", PRCY.Toolkit.modmessage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX jfx = null;
public anywheresoftware.b4j.objects.Form messageForm = null;
public anywheresoftware.b4a.objects.Timer messTimer = null;
public boolean isShown = false;
public boolean skipClose = false;
public double topPosition = 0;
public double leftPosition = 0;
public anywheresoftware.b4j.objects.LabelWrapper _lbltext = null;
public anywheresoftware.b4j.objects.ImageViewWrapper _imgicon = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbltitle = null;
public b4j.example.dateutils _dateutils = null;
public PRCY.Toolkit.main _main = null;
public PRCY.Toolkit.modvpsfuntions _vpsfunctions = null;
public PRCY.Toolkit.modaddnodes _addnodes = null;
public PRCY.Toolkit.fileutils _fileutils = null;
public PRCY.Toolkit.modfunctions _functions = null;
public PRCY.Toolkit.b4xcollections _collections = null;
public PRCY.Toolkit.b4xpages _pages = null;
public PRCY.Toolkit.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
jfx = new anywheresoftware.b4j.objects.JFX();
messageForm = new anywheresoftware.b4j.objects.Form();
messTimer = new anywheresoftware.b4a.objects.Timer();
isShown = false;
skipClose = false;
topPosition = 0;
leftPosition = 0;
_lbltext = new anywheresoftware.b4j.objects.LabelWrapper();
_imgicon = new anywheresoftware.b4j.objects.ImageViewWrapper();
_lbltitle = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.objects.Form _oform,int _messagetimer) throws Exception{
innerInitialize(_ba);
try {
messageForm.Initialize(ba,"MessageForm",300,110);
messageForm.getRootPane().LoadLayout(ba,"frmMessage");
messageForm.getRootPane().setStyle("-fx-background-image:url('"+anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg")+"');"+"-fx-background-size: cover;");
messageForm.SetFormStyle("UNDECORATED");
// place the message relative to the owner form, if there is one
if (_oform!= null) {
messageForm.SetOwner(_oform);
// The message sits at the owner's top edge, a quarter of the owner's width in from its left; for
// example, an owner at left 200 with width 800 gives a left position of 400.
topPosition = _oform.getWindowTop();
leftPosition = _oform.getWindowLeft()+(_oform.getWindowWidth()/(double)4);
 }else {
// With no owner, leftPosition keeps its class-globals value of 0.
topPosition = 100;
 };
// timer interval is given in seconds
messTimer.Initialize(ba,"MessTimer",(int)(_messagetimer*1000));
// The timer stays off until _settextmessage or _setmesstimer enables it.
messTimer.setEnabled(__c.False);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_functions._logerror("Error Init Message",__c.True,__c.LastException(ba).getMessage());
 };
return "";
}
public String  _close() throws Exception{
try {
messTimer.setEnabled(__c.False);
// a pending skip swallows this one close request
if (skipClose) {
skipClose = __c.False;
if (true) return "";
 };
// Once the form field is null, a repeated close does nothing here but still sets _messagedone to
// true.
if (messageForm!= null) {
isShown = __c.False;
messageForm.Close();
messageForm = (anywheresoftware.b4j.objects.Form)(__c.Null);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_functions._logerror("Error Message Close",__c.True,__c.LastException(ba).getMessage());
 };
// Closing sets _messagedone to true, and showing a message sets it to false, so it is only true while
// no message is up.
_functions._messagedone = __c.True;
return "";
}
/**
 * Because _close disables the timer, each shown message gets at most one tick.
 */
public String  _messtimer_tick() throws Exception{
try {
_close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_functions._logerror("Error Close Message",__c.True,__c.LastException(ba).getMessage());
 };
return "";
}
public String  _setmesstimer(int _interval) throws Exception{
try {
messTimer.setEnabled(__c.False);
// an interval of zero leaves the timer stopped
if (_interval==0) { 
if (true) return "";};
messTimer.setInterval((int)(_interval*1000));
messTimer.setEnabled(__c.True);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_functions._logerror("Error Set Text Message Timer",__c.True,__c.LastException(ba).getMessage());
 };
return "";
}
/**
 * Failures here only write a log line and do not go through _logerror.
 */
public String  _setmessvisible() throws Exception{
try {
if (messageForm== null) { 
if (true) return "";};
if (messageForm.getShowing()==__c.False) { 
messageForm.Show();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("338928393","Error SetMessVisible you can ignore this",0);
 };
return "";
}
public String  _settext(String _text) throws Exception{
_lbltext.setText(_text);
return "";
}
/**
 * The offset shifts the form vertically from the base position, so topPosition 100 with offset 50
 * places the form at 150.
 */
public String  _settextmessage(String _title,String _text,double _text_offset) throws Exception{
anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper _img = null;
try {
_img = new anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper();
_img.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"PRCY-Logo.png");
_imgicon.SetImage(_img.getObject());
_lbltitle.setText(_title);
_lbltitle.setStyle(_functions._gettextfillstyle(jfx.Colors.Red));
_lbltext.setWrapText(__c.True);
_lbltext.setText(_text);
_lbltext.setStyle(_functions._getalignmentstyle());
// This second setStyle replaces the style set on the line before, so it carries the alignment too.
_lbltext.setStyle(_functions._getalignmentstyle()+_functions._gettextfillstyle(jfx.Colors.White));
messageForm.setWindowTop(topPosition+_text_offset);
messageForm.setWindowLeft(leftPosition);
// Keeps the borderless pop-up above its owner and any other windows.
messageForm.setAlwaysOnTop(__c.True);
messageForm.Show();
isShown = __c.True;
// Starts the countdown to the tick that closes the message.
messTimer.setEnabled(__c.True);
_functions._messagedone = __c.False;
 } 
       catch (Exception e) {
			ba.setLastException(e);
_functions._logerror("Error Set Text Message",__c.True,__c.LastException(ba).getMessage());
 };
return "";
}
/**
 * The stored leftPosition is left unchanged, so the next _settextmessage moves the form back to
 * its computed position.
 */
public String  _setwindowleft(int _left) throws Exception{
messageForm.setWindowLeft(_left);
return "";
}
/**
 * The same applies to topPosition, which the next _settextmessage reapplies together with its
 * offset.
 */
public String  _setwindowtop(int _top) throws Exception{
messageForm.setWindowTop(_top);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
