/*
 * Runs a JavaFX settings window. _initialize builds the form and starts StartAppSettigs, which
 * runs SetStartupSettings to fill the interval combos and then GetAppSettings to copy
 * AppSettings.ini onto the controls. AddNodesFromExplorer downloads a peer list, keeps the peers
 * whose version meets the minimum field, and shows them as addnode rows, which SaveAppSettings
 * writes back with the other control values. The long steps are resumable subs: each resume call
 * runs a switch from its saved state and returns at WaitFor or Sleep, to be resumed later with
 * result holding the awaited event's arguments. loadingSettings, startupMode and nodeDownloadDone
 * are shared between them. The first blocks saving and checkbox-started downloads while values
 * load, and in startup mode SetStartupSettings starts the download, polls nodeDownloadDone and
 * then closes the form.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

import javafx.scene.control.ListView;

public class modclasssettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: it is filled from the first instance's class on its first
     * initialize and then handed to each later instance's BA, so the sub table is built only once.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's FxBA only on the first call and then runs _class_globals, which
     * creates fresh control wrappers and resets the flags; _initialize calls this before touching
     * any field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclasssettings", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Both branches end in _class_globals: in shell mode it is called by reflection, otherwise
        // it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", modclasssettings.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Records the sender and always answers SubNotFound, so no sub of this class runs through this
     * name-based entry.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX jfx = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _cbchecktime = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkban = null;
public anywheresoftware.b4j.objects.LabelWrapper _lblmess = null;
public anywheresoftware.b4j.objects.ListViewWrapper _lstaddnodes = null;
public anywheresoftware.b4j.objects.Form form = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbltext = null;
public anywheresoftware.b4a.objects.collections.Map appSettings = null;
/**
 * True while settings are being read: SaveAppSettings returns without writing and the AddNodes
 * checkbox does not start a download. _initialize sets it, SetStartupSettings clears it, and
 * GetAppSettings sets it again until its own end.
 */
public boolean loadingSettings = false;
public anywheresoftware.b4j.objects.ButtonWrapper _btnaddexplorernode = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkaddnode = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _cbmailertime = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbltextmailer = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkmailsend = null;
/**
 * Set from _initialize; in this mode the form downloads peers, saves and closes itself without
 * user action.
 */
public boolean startupMode = false;
/**
 * Decides only whether the startup run ticks ClearBan and AddNodes; the form is shown either way.
 */
public boolean startupHidden = false;
/**
 * Set true at the end of every AddNodesFromExplorer run, after success, failure or exception;
 * SetStartupSettings resets it and polls it.
 */
public boolean nodeDownloadDone = false;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkunlockask = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkunlockno = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkunlocksave = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkdelete = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtlowestversion = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbllowestversion = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkparentmainform = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chkvps = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chknopopup = null;
public b4j.example.dateutils _dateutils = null;
public PRCY.Toolkit.main _main = null;
public PRCY.Toolkit.modvpsfuntions _modvpsfuntions = null;
public PRCY.Toolkit.modaddnodes _modaddnodes = null;
public PRCY.Toolkit.fileutils _fileutils = null;
public PRCY.Toolkit.modfunctions _modfunctions = null;
public PRCY.Toolkit.b4xcollections _b4xcollections = null;
public PRCY.Toolkit.b4xpages _b4xpages = null;
public PRCY.Toolkit.httputils2service _httputils2service = null;

/**
 * Starts the peer download and returns at its first wait; callers learn when it has ended only
 * through nodeDownloadDone.
 */
public void  _addnodesfromexplorer() throws Exception{
ResumableSub_AddNodesFromExplorer rsub = new ResumableSub_AddNodesFromExplorer(this);
rsub.resume(ba, null);
}
/**
 * States 3 to 41 run under catchState 43, so any exception thrown there jumps to state 43 instead
 * of leaving resume.
 */
public static class ResumableSub_AddNodesFromExplorer extends BA.ResumableSub {
public ResumableSub_AddNodesFromExplorer(PRCY.Toolkit.modclasssettings parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssettings parent;
httpjob _addnodejob = null;
httpjob _job = null;
int _nodecounter = 0;
anywheresoftware.b4a.objects.collections.List _nodelist = null;
String _jsonstr = "";
String[] _nodesplit = null;
String[] _subnodesplit = null;
String _tmpaddress = "";
String _tmpport = "";
String _tmp = "";
String _tmpversion = "";
boolean _result = false;
int step;
int limit;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// The list is emptied before the request, so the rows shown afterwards come only from this
// download and rows loaded from the settings file are dropped.
_addnodejob = new httpjob();
parent._lstaddnodes.getItems().Clear();
_addnodejob._initialize(ba,"Addnodejob",parent);
_addnodejob._download("https://explorer.example/ext/getnetworkpeers");
// Waits for the jobdone event whose sender is this job; state 45 takes the finished job from
// result[0].
parent.__c.WaitFor("jobdone", ba, this, (Object)(_addnodejob));
this.state = 45;
return;
case 45:
this.state = 1;
_job = (httpjob) result[0];
break;

case 1:
this.state = 44;
this.catchState = 43;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 43;
_nodecounter = (int) (0);
_nodelist = new anywheresoftware.b4a.objects.collections.List();
_nodelist.Initialize();
_jsonstr = "";
parent.__c.LogImpl("32949138","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(Boolean.valueOf(_job._success)),0);
break;

case 4:
// A failed job skips parsing and goes to state 33, which reports the error and then joins the
// cleanup at state 34.
this.state = 34;
if (_job._success) { 
this.state = 6;
}else {
this.state = 33;
}
break;

case 6:
this.state = 7;
_jsonstr = _job._getstring();
// The reply is handled as plain text, not parsed as JSON: brackets are dropped, each ',{' is
// removed and the rest is split on '}', so each peer's fields are later taken by comma position.
_jsonstr = _jsonstr.replace("[","");
_jsonstr = _jsonstr.replace("]","");
_nodesplit = new String[(int) (0)];
java.util.Arrays.fill(_nodesplit,"");
// one entry per peer object
_nodesplit = parent.__c.Regex.Split("}",_jsonstr.replace(",{",""));
_subnodesplit = new String[(int) (0)];
java.util.Arrays.fill(_subnodesplit,"");
_tmpaddress = "";
_tmpport = "";
_tmp = "";
_tmpversion = "";
break;

case 7:
this.state = 31;
step = 1;
// Loops over every split entry: the body is states 9 to 30, the test is state 46 and the increment
// is state 47.
limit = (int) (_nodesplit.length-1);
_nodecounter = (int) (0) ;
this.state = 46;
break;

case 9:
this.state = 10;
_tmp = _nodesplit[_nodecounter];
_subnodesplit = parent.__c.Regex.Split(",",_tmp.trim());
_tmpaddress = _subnodesplit[(int) (1)].replace("\"","").replace("address","");
break;

case 10:
this.state = 13;
if (_tmpaddress.startsWith(":")) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_tmpaddress = _tmpaddress.substring((int) (1));
break;

case 13:
this.state = 14;
_tmpport = _subnodesplit[(int) (2)].replace("\"","").replace("port","");
_tmpversion = _subnodesplit[(int) (4)].replace("\"","").replace("version","");
break;

case 14:
this.state = 19;
if (_tmpversion.startsWith(":PRCY:")) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 19;
_tmpversion = _tmpversion.substring((int) (6));
_tmpversion = _tmpversion.replace(".","");
break;

case 18:
this.state = 19;
_tmpversion = BA.NumberToString(0);
break;

case 19:
this.state = 30;
// versions are compared as numbers with the dots removed
if (Double.parseDouble(_tmpversion) >= Double.parseDouble(parent._txtlowestversion.getText().replace(".",""))) { 
this.state = 21;
}else {
this.state = 29;
}
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 27;
// peers on the default ports go to the list first, the rest are appended after the loop
if (!_tmpport.trim().equals(":59682") && !_tmpport.trim().equals(":59683")) { 
this.state = 26;
}else {
this.state = 24;
}
break;

case 24:
this.state = 27;
parent._lstaddnodes.getItems().Add(("addnode "+_tmpaddress+_tmpport+" onetry"));
break;

case 26:
this.state = 27;
_nodelist.Add(("addnode "+_tmpaddress+_tmpport+" onetry"));
break;

case 27:
this.state = 30;
break;

case 29:
this.state = 30;
parent.__c.LogImpl("32949181","Version number too low "+_subnodesplit[(int) (1)]+"  "+_subnodesplit[(int) (4)]+" *************************************************",0);
break;

case 30:
this.state = 47;
break;

case 31:
this.state = 34;
// Peers on other ports reach the list only here, after the loop has finished without an exception.
parent._lstaddnodes.getItems().AddAll(_nodelist);
break;

case 33:
this.state = 34;
parent.__c.LogImpl("32949186","Error: "+_job._errormessage,0);
parent._main._setlvstatus(_job._errormessage+" Network Issue",parent.__c.True,parent.__c.False,parent.__c.False,parent.__c.False);
break;

case 34:
this.state = 35;
// This cleanup runs after both success and failure; the exception path at state 43 releases the
// jobs itself.
_job._release();
_job = (httpjob) (parent.__c.Null);
_addnodejob._release();
_addnodejob = (httpjob) (parent.__c.Null);
_jsonstr = "";
break;

case 35:
this.state = 38;
// After _appsettingsform_closed the list wrapper is no longer initialized, and then the count
// label is skipped.
if (parent._lstaddnodes.IsInitialized()) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
parent._lblmess.setText("Add Node to List Finish "+BA.NumberToString(parent._lstaddnodes.getItems().getSize()));
break;

case 38:
this.state = 41;
// In startup mode the settings are saved here, before nodeDownloadDone is set, so the waiting
// SetStartupSettings closes the form only after the save has reported complete.
if (parent.startupMode) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
parent.__c.WaitFor("complete", ba, this, parent._saveall());
this.state = 48;
return;
case 48:
this.state = 41;
_result = (Boolean) result[0];
break;

case 41:
this.state = 44;
parent.nodeDownloadDone = parent.__c.True;
break;

case 43:
this.state = 44;
this.catchState = 0;
// This is reached for any exception after the download. The jobs are released and nodeDownloadDone
// is set here too, so a waiting startup goes on.
parent._modfunctions._logerror("Getting Nodes: Job Done We have a Connection Issue.",parent.__c.True,BA.ObjectToString(parent.__c.True));
_job._release();
_addnodejob._release();
parent.nodeDownloadDone = parent.__c.True;
break;

case 44:
this.state = -1;
this.catchState = 0;
break;

case 46:
this.state = 31;
// Goes to state 9 for the next entry while the counter is at most limit, otherwise to state 31.
if (step > 0 && _nodecounter <= limit || step < 0 && _nodecounter >= limit) this.state = 9;
break;

case 47:
this.state = 46;
_nodecounter = (int) (0 + _nodecounter + step) ;
break;

default:
break;
}
}
}
catch (Exception e) {
// With catchState 0 the exception leaves resume; otherwise the machine jumps to the catch state
// and keeps the exception for LastException.
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
public void  _jobdone(httpjob _job) throws Exception{
}
public void  _complete(boolean _res) throws Exception{
}
/**
 * Runs once the window has closed: empties the list and swaps in a wrapper over null so later
 * IsInitialized checks on it fail, then tells main the settings are no longer open.
 */
public String  _appsettingsform_closed() throws Exception{
if (_lstaddnodes.IsInitialized()) { 
_lstaddnodes.getItems().Clear();
_lstaddnodes = (ListViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ListViewWrapper(), (ListView)(__c.Null));
 };
_main.settingsOpen = __c.False;
return "";
}
/**
 * Saves before tearing down: appSettings must still be set while SaveAppSettings fills and writes
 * it, and the map is cleared and replaced only after the save has reported complete.
 */
public void  _appsettingsform_closerequest(NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
ResumableSub_AppSettingsForm_CloseRequest rsub = new ResumableSub_AppSettingsForm_CloseRequest(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_AppSettingsForm_CloseRequest extends BA.ResumableSub {
public ResumableSub_AppSettingsForm_CloseRequest(PRCY.Toolkit.modclasssettings parent,NodeWrapper.ConcreteEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
PRCY.Toolkit.modclasssettings parent;
NodeWrapper.ConcreteEventWrapper _eventdata;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// SaveAll reports complete only after the file is written, because SaveAppSettings reaches
// WriteMap before its first sleep.
parent.__c.WaitFor("complete", ba, this, parent._saveall());
this.state = 8;
return;
case 8:
this.state = 1;
_result = (Boolean) result[0];
parent.__c.LogImpl("32686980","Save App Setting",0);
parent.__c.LogImpl("32686982","Close App Settings Form",0);
parent.form.getRootPane().setStyle("");
parent.form.Close();
break;

case 1:
this.state = 4;
// After the close the stylesheets are removed and the field set to null; a new _initialize
// recreates the form through _class_globals.
if (parent.form.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.form.getStylesheets().Clear();
parent.form = (Form) (parent.__c.Null);
break;

case 4:
this.state = 7;
if (parent.appSettings.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.appSettings.Clear();
parent.appSettings = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (parent.__c.Null));
break;

case 7:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Starts the download without waiting for it; the label is replaced with the row count when the
 * download ends.
 */
public String  _btnaddexplorernode_click() throws Exception{
_lblmess.setText("Add Node to List Please Wait !!");
_addnodesfromexplorer();
return "";
}
public String  _chkaddnode_checkedchange(boolean _newvalue) throws Exception{
// In startup mode SetStartupSettings starts the download itself. This guard stops ticking the box
// there from starting a second download, and loading the stored AddNodes value from starting one
// that would add its peers after the stored rows.
if (_newvalue && startupMode==__c.False && loadingSettings==__c.False) { 
_btnaddexplorernode_click();};
return "";
}
public String  _chkdelete_checkedchange(boolean _newvalue) throws Exception{
return "";
}
/**
 * The mailer interval can be chosen only while mail sending is on.
 */
public String  _chkmailsend_checkedchange(boolean _newvalue) throws Exception{
_cbmailertime.setEnabled(_newvalue);
return "";
}
/**
 * While NO is unticked, ASK and SAVE exclude each other: ticking one disables the other and
 * unticking it enables the other again. With NO ticked this handler changes nothing.
 */
public String  _chkunlockask_checkedchange(boolean _newvalue) throws Exception{
if (_chkunlockno.getChecked()==__c.False) { 
if (_newvalue) { 
_chkunlocksave.setEnabled(__c.False);
 }else {
_chkunlocksave.setEnabled(__c.True);
 };
 };
return "";
}
/**
 * Ticking NO clears and locks both other choices. The ASK and SAVE handlers act only while NO is
 * unticked, so these setChecked calls leave both disabled; unticking NO enables both again.
 */
public String  _chkunlockno_checkedchange(boolean _newvalue) throws Exception{
if (_newvalue) { 
_chkunlockask.setEnabled(__c.False);
_chkunlocksave.setEnabled(__c.False);
_chkunlockask.setChecked(__c.False);
_chkunlocksave.setChecked(__c.False);
 }else {
_chkunlockask.setEnabled(__c.True);
_chkunlocksave.setEnabled(__c.True);
 };
return "";
}
public String  _chkunlocksave_checkedchange(boolean _newvalue) throws Exception{
if (_chkunlockno.getChecked()==__c.False) { 
if (_newvalue) { 
_chkunlockask.setEnabled(__c.False);
 }else {
_chkunlockask.setEnabled(__c.True);
 };
 };
return "";
}
public String  _chkvps_checkedchange(boolean _newvalue) throws Exception{
return "";
}
/**
 * Creates fresh, empty wrappers and resets every flag to false; _initialize reaches it through
 * innerInitialize before the layout is loaded.
 */
public String  _class_globals() throws Exception{
jfx = new anywheresoftware.b4j.objects.JFX();
_cbchecktime = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_chkban = new anywheresoftware.b4j.objects.CheckboxWrapper();
_lblmess = new anywheresoftware.b4j.objects.LabelWrapper();
_lstaddnodes = new anywheresoftware.b4j.objects.ListViewWrapper();
form = new anywheresoftware.b4j.objects.Form();
_lbltext = new anywheresoftware.b4j.objects.LabelWrapper();
appSettings = new anywheresoftware.b4a.objects.collections.Map();
loadingSettings = false;
_btnaddexplorernode = new anywheresoftware.b4j.objects.ButtonWrapper();
_chkaddnode = new anywheresoftware.b4j.objects.CheckboxWrapper();
_cbmailertime = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbltextmailer = new anywheresoftware.b4j.objects.LabelWrapper();
_chkmailsend = new anywheresoftware.b4j.objects.CheckboxWrapper();
startupMode = __c.False;
startupHidden = __c.False;
nodeDownloadDone = __c.False;
_chkunlockask = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chkunlockno = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chkunlocksave = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chkdelete = new anywheresoftware.b4j.objects.CheckboxWrapper();
_txtlowestversion = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbllowestversion = new anywheresoftware.b4j.objects.LabelWrapper();
_chkparentmainform = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chkvps = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chknopopup = new anywheresoftware.b4j.objects.CheckboxWrapper();
return "";
}
/**
 * Returns a wrapper the caller can wait on; its complete event carries True after a successful
 * load and after an error alike.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getappsettings() throws Exception{
ResumableSub_GetAppSettings rsub = new ResumableSub_GetAppSettings(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetAppSettings extends BA.ResumableSub {
public ResumableSub_GetAppSettings(PRCY.Toolkit.modclasssettings parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssettings parent;
String _n = "";
anywheresoftware.b4a.BA.IterableList settingValues;
int valueIndex;
int valueCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
break;

case 1:
this.state = 75;
this.catchState = 74;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 74;
parent._chkvps.setVisible(parent.__c.False);
parent.loadingSettings = parent.__c.True;
parent._lstaddnodes.getItems().Clear();
// A missing or unreadable file makes ReadMap throw, which goes to state 74; the error is logged
// and loading still ends in state 75.
parent.appSettings = parent.__c.File.ReadMap(parent.__c.File.getDirApp(),"AppSettings.ini");
parent.__c.LogImpl("32621449","Read AppSettings",0);
break;

case 4:
this.state = 69;
// An empty map skips every key, so only the default lowest version is applied and main's flags are
// not updated.
if (parent.appSettings.getSize()>0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
if (parent.appSettings.Get((Object)("ClearBan"))!= null) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Values come back as the text WriteMap stored, e.g. 'true', and are converted with
// ObjectToBoolean.
parent._chkban.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("ClearBan"))));
break;

case 10:
this.state = 13;
if (parent.appSettings.Get((Object)("AddNodes"))!= null) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
parent._chkaddnode.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("AddNodes"))));
break;

case 13:
this.state = 16;
if (parent.appSettings.Get((Object)("CheckTime"))!= null) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
parent._cbchecktime.setValue(parent.appSettings.Get((Object)("CheckTime")));
break;

case 16:
this.state = 23;
if (parent.appSettings.Get((Object)("SendMail"))!= null) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
parent._chkmailsend.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("SendMail"))));
break;

case 19:
this.state = 22;
// Reached only when SendMail is stored; an unticked box then also disables the mailer combo.
if (parent._chkmailsend.getChecked()==parent.__c.False) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
parent._cbmailertime.setEnabled(parent.__c.False);
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 26;
if (parent.appSettings.Get((Object)("SendMailTime"))!= null) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
parent._cbmailertime.setValue(parent.appSettings.Get((Object)("SendMailTime")));
break;

case 26:
this.state = 31;
if (parent.appSettings.Get((Object)("NO"))!= null) { 
this.state = 28;
}else {
this.state = 30;
}
break;

case 28:
this.state = 31;
parent._chkunlockno.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("NO"))));
break;

case 30:
this.state = 31;
parent._chkunlockno.setChecked(parent.__c.True);
break;

case 31:
this.state = 34;
if (parent.appSettings.Get((Object)("ASK"))!= null) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
parent._chkunlockask.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("ASK"))));
break;

case 34:
this.state = 37;
if (parent.appSettings.Get((Object)("SAVE"))!= null) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
parent._chkunlocksave.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("SAVE"))));
break;

case 37:
this.state = 40;
if (parent.appSettings.Get((Object)("DELETE"))!= null) { 
this.state = 39;
}
break;

case 39:
this.state = 40;
parent._chkdelete.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("DELETE"))));
break;

case 40:
this.state = 45;
if (parent.appSettings.Get((Object)("NODEVERSION"))!= null) { 
this.state = 42;
}else {
this.state = 44;
}
break;

case 42:
this.state = 45;
parent._txtlowestversion.setText(BA.ObjectToString(parent.appSettings.Get((Object)("NODEVERSION"))));
break;

case 44:
this.state = 45;
parent._txtlowestversion.setText("2.0.0.6");
break;

case 45:
this.state = 50;
if (parent.appSettings.Get((Object)("MAINDEBUG"))!= null) { 
this.state = 47;
}else {
this.state = 49;
}
break;

case 47:
this.state = 50;
parent._chkparentmainform.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("MAINDEBUG"))));
break;

case 49:
this.state = 50;
parent._chkparentmainform.setChecked(parent.__c.True);
break;

case 50:
this.state = 55;
if (parent.appSettings.Get((Object)("VPS"))!= null) { 
this.state = 52;
}else {
this.state = 54;
}
break;

case 52:
this.state = 55;
// the VPS flag is stored encrypted
parent._chkvps.setChecked(BA.ObjectToBoolean(parent._modfunctions._hexcipher(BA.ObjectToString(parent.appSettings.Get((Object)("VPS"))),parent._main._encryptionkey,parent.__c.False)));
break;

case 54:
this.state = 55;
parent._chkvps.setChecked(parent.__c.False);
break;

case 55:
this.state = 60;
if (parent.appSettings.Get((Object)("NOPOP"))!= null) { 
this.state = 57;
}else {
this.state = 59;
}
break;

case 57:
this.state = 60;
parent._chknopopup.setChecked(BA.ObjectToBoolean(parent.appSettings.Get((Object)("NOPOP"))));
break;

case 59:
this.state = 60;
parent._chknopopup.setChecked(parent.__c.False);
break;

case 60:
this.state = 61;
// main's copies of NOPOP, VPS and MAINDEBUG are refreshed only when the file had at least one
// entry.
parent._main._nopop = parent._chknopopup.getChecked();
parent._main._vpsenabled = parent._chkvps.getChecked();
parent._main.mainDebug = parent._chkparentmainform.getChecked();
break;

case 61:
this.state = 68;
// Every stored value, under any key, that contains 'addnode' becomes a list row; this is how the
// Row-NNNNN entries written by SaveAppSettings come back.
settingValues = parent.appSettings.Values();
valueIndex = 0;
valueCount = settingValues.getSize();
this.state = 76;
break;

case 63:
this.state = 64;
break;

case 64:
this.state = 67;
if (_n.contains("addnode")) { 
this.state = 66;
}
break;

case 66:
this.state = 67;
parent._lstaddnodes.getItems().Add(_n);
break;

case 67:
this.state = 77;
break;

case 68:
this.state = 69;
break;

case 69:
this.state = 72;
if (parent._txtlowestversion.getText().length()==0) { 
this.state = 71;
}
break;

case 71:
this.state = 72;
parent._txtlowestversion.setText("2.0.0.6");
break;

case 72:
this.state = 75;
break;

case 74:
this.state = 75;
this.catchState = 0;
parent._modfunctions._logerror("Error Getting all settings",parent.__c.True,parent.__c.LastException(ba).getMessage());
break;

case 75:
this.state = -1;
this.catchState = 0;
// Reached after success and after an error, so loadingSettings never stays true once a load has
// ended.
parent.loadingSettings = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 76:
this.state = 68;
if (valueIndex < valueCount) {
this.state = 63;
_n = BA.ObjectToString(settingValues.Get(valueIndex));
}
break;

case 77:
this.state = 76;
valueIndex++;
break;

default:
break;
}
}
}
catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Must be the first call: it builds the BA and fresh wrappers, then the form. loadingSettings is
 * set true before Show, so nothing saves or downloads until SetStartupSettings clears it. It ends
 * by starting the startup sequence, which fills the combos and loads the file.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.objects.Form _frm,boolean _startup,boolean _hidden) throws Exception{
innerInitialize(_ba);
startupMode = _startup;
startupHidden = _hidden;
form.Initialize(ba,"AppSettingsForm",520.0,550.0);
form.setAlwaysOnTop(__c.True);
form.getRootPane().LoadLayout(ba,"frmAppSettings");
form.getRootPane().setStyle("-fx-background-image:url('"+__c.File.GetUri(__c.File.getDirAssets(),"background.jpg")+"');"+"-fx-background-size: cover;");
form.setResizable(__c.False);
form.getStylesheets().Add(__c.File.GetUri(__c.File.getDirAssets(),"modena.css"));
form.setTitle("App Settings");
form.setIcon(jfx.LoadImage(__c.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
loadingSettings = __c.True;
appSettings.Initialize();
form.Show();
_main.settingsOpen = __c.True;
_startappsettings();
return "";
}
/**
 * The resumable sub runs without a pause up to WriteMap, so the file is already written when this
 * returns.
 */
public void  _saveappsettings() throws Exception{
ResumableSub_SaveAppSettings rsub = new ResumableSub_SaveAppSettings(this);
rsub.resume(ba, null);
}
/**
 * Writes the current control values to AppSettings.ini. It returns at once while loadingSettings
 * is true, so a save requested during loading does nothing.
 */
public static class ResumableSub_SaveAppSettings extends BA.ResumableSub {
public ResumableSub_SaveAppSettings(PRCY.Toolkit.modclasssettings parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssettings parent;
int _counter = 0;
int step;
int limit;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
break;

case 1:
this.state = 21;
this.catchState = 20;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 20;
break;

case 4:
this.state = 7;
if (parent.loadingSettings) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Returning from state 6 ends the sub for good, because nothing resumes it.
return;

case 7:
this.state = 10;
if (parent.__c.File.Exists(parent.__c.File.getDirApp(),"AppSettings.ini")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// The old file is deleted and the map rebuilt from scratch, so any key not put below is dropped
// from the file.
parent.__c.File.Delete(parent.__c.File.getDirApp(),"AppSettings.ini");
break;

case 10:
this.state = 11;
parent.appSettings.Clear();
parent.appSettings.Put((Object)("ClearBan"),(Object)(parent._chkban.getChecked()));
parent.appSettings.Put((Object)("AddNodes"),(Object)(parent._chkaddnode.getChecked()));
parent.appSettings.Put((Object)("CheckTime"),(Object)(parent._cbchecktime.getValue()));
parent.appSettings.Put((Object)("SendMail"),(Object)(parent._chkmailsend.getChecked()));
parent.appSettings.Put((Object)("SendMailTime"),(Object)(parent._cbmailertime.getValue()));
parent.appSettings.Put((Object)("NO"),(Object)(parent._chkunlockno.getChecked()));
parent.appSettings.Put((Object)("ASK"),(Object)(parent._chkunlockask.getChecked()));
parent.appSettings.Put((Object)("SAVE"),(Object)(parent._chkunlocksave.getChecked()));
parent.appSettings.Put((Object)("DELETE"),(Object)(parent._chkdelete.getChecked()));
break;

case 11:
this.state = 14;
if (parent._txtlowestversion.getText().length()==0) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
parent._txtlowestversion.setText("2.0.0.6");
break;

case 14:
this.state = 15;
parent.appSettings.Put((Object)("NODEVERSION"),(Object)(parent._txtlowestversion.getText()));
parent.appSettings.Put((Object)("MAINDEBUG"),(Object)(parent._chkparentmainform.getChecked()));
// VPS is encrypted with the same key as the read in GetAppSettings, with the last flag set the
// opposite way.
parent.appSettings.Put((Object)("VPS"),(Object)(parent._modfunctions._hexcipher(BA.ObjectToString(parent._chkvps.getChecked()),parent._main._encryptionkey,parent.__c.True)));
parent.appSettings.Put((Object)("NOPOP"),(Object)(parent._chknopopup.getChecked()));
break;

case 15:
this.state = 18;
step = 1;
limit = (int) (parent._lstaddnodes.getItems().getSize()-1);
_counter = (int) (0) ;
this.state = 22;
break;

case 17:
this.state = 23;
parent._lstaddnodes.setSelectedIndex(_counter);
// Each list row is stored under a key padded to five digits, so row 3 becomes Row-00003. Selecting
// each row as it is stored leaves the last row selected.
parent.appSettings.Put((Object)("Row-"+parent.__c.NumberFormat2((double) (_counter),5,(int) (0),(int) (0),parent.__c.False)),(Object)(parent._lstaddnodes.getItems().Get(_counter)));
break;

case 18:
this.state = 21;
parent.__c.File.WriteMap(parent.__c.File.getDirApp(),"AppSettings.ini",parent.appSettings);
// The 100 ms sleep only delays the log line; the file has already been written.
parent.__c.Sleep(ba,this,(int) (100));
this.state = 24;
return;
case 24:
this.state = 21;
parent.__c.LogImpl("32555938","Write Settings",0);
break;

case 20:
this.state = 21;
this.catchState = 0;
parent._modfunctions._logerror("Can not Save App Settings",parent.__c.True,parent.__c.LastException(ba).getMessage());
break;

case 21:
this.state = -1;
this.catchState = 0;
break;

case 22:
this.state = 18;
if (step > 0 && _counter <= limit || step < 0 && _counter >= limit) this.state = 17;
break;

case 23:
this.state = 22;
_counter = (int) (0 + _counter + step) ;
break;

default:
break;
}
}
}
catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Completes with True once the save has been started; WriteMap has already run by then and only
 * the final log is still pending.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _saveall() throws Exception{
ResumableSub_SaveItAll rsub = new ResumableSub_SaveItAll(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SaveItAll extends BA.ResumableSub {
public ResumableSub_SaveItAll(PRCY.Toolkit.modclasssettings parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssettings parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
parent._saveappsettings();
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;
default:
break;
}
}
}
}
/**
 * Runs the startup sequence: colours, combo contents, loading the file and, in startup mode, the
 * peer download, the save and the close. Completes with True, also after an exception.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _setstartupsettings() throws Exception{
ResumableSub_SetStartupSettings rsub = new ResumableSub_SetStartupSettings(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SetStartupSettings extends BA.ResumableSub {
public ResumableSub_SetStartupSettings(PRCY.Toolkit.modclasssettings parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssettings parent;
double _counter = 0;
boolean _returnvalue = false;
double checkTimeStep;
double checkTimeLimit;
double mailerTimeStep;
double mailerTimeLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
break;

case 1:
this.state = 25;
this.catchState = 24;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 24;
parent._chkban.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._chkaddnode.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._lbltext.setTextColor(parent.jfx.Colors.White);
parent._lbltextmailer.setTextColor(parent.jfx.Colors.White);
parent._chkmailsend.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._lblmess.setTextColor(parent.jfx.Colors.ARGB((int) (255),(int) (255),(int) (148),(int) (0)));
parent._lbllowestversion.setTextColor(parent.jfx.Colors.ARGB((int) (255),(int) (255),(int) (148),(int) (0)));
parent._chkunlockno.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._chkunlockask.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._chkunlocksave.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._chkdelete.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._chkparentmainform.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._chkvps.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
parent._chknopopup.setStyle(parent._modfunctions._gettextfillstyle(parent.jfx.Colors.White));
_counter = 0;
break;

case 4:
this.state = 7;
// Check times run from 30 to 2400 in steps of 30, giving 80 entries formatted to four digits, such
// as 0030 and 2400.
checkTimeStep = 30;
checkTimeLimit = 2400;
_counter = (double) (30) ;
this.state = 26;
break;

case 6:
this.state = 27;
// Selecting index 0 on every pass leaves the first entry chosen until GetAppSettings applies a
// stored value.
parent._cbchecktime.getItems().Add(parent.__c.NumberFormat2(_counter,(int) (4),(int) (0),(int) (0),parent.__c.False));
parent._cbchecktime.setSelectedIndex((int) (0));
break;

case 7:
this.state = 10;
// Mailer times run from 5 to 1440 in steps of 5, giving 288 entries, such as 0005 and 1440.
mailerTimeStep = 5;
mailerTimeLimit = 1440;
_counter = (double) (5) ;
this.state = 28;
break;

case 9:
this.state = 29;
parent._cbmailertime.getItems().Add(parent.__c.NumberFormat2(_counter,(int) (4),(int) (0),(int) (0),parent.__c.False));
parent._cbmailertime.setSelectedIndex((int) (0));
break;

case 10:
this.state = 11;
// Cleared just before the load; GetAppSettings sets it again for its own run and clears it at the
// end.
parent.loadingSettings = parent.__c.False;
parent.__c.WaitFor("complete", ba, this, parent._getappsettings());
this.state = 30;
return;
case 30:
this.state = 11;
_returnvalue = (Boolean) result[0];
break;

case 11:
this.state = 22;
if (parent.startupMode) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 17;
if (parent.startupHidden==parent.__c.False) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
// startupMode is true here, so ticking AddNodes does not start a second download through its
// handler.
parent._chkban.setChecked(parent.__c.True);
parent._chkaddnode.setChecked(parent.__c.True);
break;

case 17:
this.state = 18;
parent._addnodesfromexplorer();
// The reset comes after the call, which returns at its first wait before the download can end, so
// the finish is not lost.
parent.nodeDownloadDone = parent.__c.False;
break;

case 18:
// wait until the node download has finished
this.state = 21;
if (parent.nodeDownloadDone==parent.__c.False) {
this.state = 20;
}
break;

case 20:
this.state = 18;
// The loop polls every 100 ms. It ends only when nodeDownloadDone becomes true.
parent.__c.Sleep(ba,this,(int) (100));
this.state = 31;
return;
case 31:
this.state = 18;
break;

case 21:
this.state = 22;
// Closes only after the download, which in startup mode has also saved the settings.
parent.form.Close();
break;

case 22:
this.state = 25;
break;

case 24:
this.state = 25;
this.catchState = 0;
parent.__c.LogImpl("32490411","Error SetStartupSettings",0);
break;

case 25:
this.state = -1;
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 26:
this.state = 7;
if ((checkTimeStep > 0 && _counter <= checkTimeLimit) || (checkTimeStep < 0 && _counter >= checkTimeLimit)) this.state = 6;
break;

case 27:
this.state = 26;
_counter = (double) (0 + _counter + checkTimeStep) ;
break;

case 28:
this.state = 10;
if ((mailerTimeStep > 0 && _counter <= mailerTimeLimit) || (mailerTimeStep < 0 && _counter >= mailerTimeLimit)) this.state = 9;
break;

case 29:
this.state = 28;
_counter = (double) (0 + _counter + mailerTimeStep) ;
break;

default:
break;
}
}
}
catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Marks the settings as open in main and runs SetStartupSettings, waiting for it to complete.
 */
public void  _startappsettings() throws Exception{
ResumableSub_StartAppSettigs rsub = new ResumableSub_StartAppSettigs(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StartAppSettigs extends BA.ResumableSub {
public ResumableSub_StartAppSettigs(PRCY.Toolkit.modclasssettings parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssettings parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = -1;
parent._main.settingsOpen = parent.__c.True;
parent.__c.WaitFor("complete", ba, this, parent._setstartupsettings());
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Boolean) result[0];
break;
default:
break;
}
}
}
}
/**
 * Hiding also unticks the box, so it is then saved as false; GetAppSettings hides it on each load
 * but keeps the stored value.
 */
public String  _txtlowestversion_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// six clicks toggle the hidden VPS option
if (_eventdata.getClickCount()==6) { 
if (_chkvps.getVisible()) { 
_chkvps.setChecked(__c.False);
_chkvps.setVisible(__c.False);
 }else {
_chkvps.setVisible(__c.True);
 };
 };
return "";
}
/**
 * Example: typing '2.0a' leaves '2.0'. The length test applies to the whole new text, so an eighth
 * character empties the field, which SaveAppSettings then stores as 2.0.0.6. The caret moves to
 * the end, and main's lowestNodeVersion follows the filtered text.
 */
public String  _txtlowestversion_textchanged(String _oldvalue,String _newvalue) throws Exception{
String _validchars = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _buffer = null;
int _n = 0;
// keep only digits and dots, and only while the text is at most 7 characters long
_validchars = "0123456789.";
_buffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_buffer.Initialize();
{
final int step = 1;
final int limit = (int) (_newvalue.length()-1);
_n = (int) (0) ;
for (;_n <= limit ;_n = _n + step ) {
if (_validchars.indexOf(BA.ObjectToString(_newvalue.charAt(_n)))>-1 && _newvalue.length()<=7) { 
_buffer.Append(BA.ObjectToString(_newvalue.charAt(_n)));
 };
 }
};
_txtlowestversion.setText(_buffer.ToString());
_txtlowestversion.SetSelection(_txtlowestversion.getText().length(),_txtlowestversion.getText().length());
_main.lowestNodeVersion = _txtlowestversion.getText();
return "";
}
}
