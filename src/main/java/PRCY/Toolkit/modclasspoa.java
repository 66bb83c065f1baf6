/*
 * Runs a window that sets up, launches and watches an external miner process, along with its
 * daemon and auto-start settings. At startup a resumable sub reads an ini map from the app
 * directory and decodes each value with the functions module's hexcipher into fields and controls.
 * Every later edit writes the map back and rebuilds the command-line argument list. Three timers
 * share this instance's state. A 100 ms timer moves buffered process output into the info box, a
 * block timer checks daemon sync against main's block count, and an auto timer starts or stops the
 * miner from main's blocks-to-POA counter. The flags loadingsettings, settingsloaded and
 * formclosed decide when saves and timer work may run.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Event handlers are found by name: callSub dispatches the names that CallSubNew uses, and the
 * framework raises the view and timer events against the prefixes given at initialize.
 */
public class modclasspoa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by reflection for the first instance and then reused by
     * every later instance.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the FxBA only once per instance, then runs class_globals reflectively in shell mode
     * or through raiseEvent2 otherwise, so all wrapper fields exist before _initialize loads the
     * layout.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclasspoa", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba))
			this.getClass().getMethod("_class_globals", modclasspoa.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public JFX _jfx = null;
public Form _form = null;
public Shell _shell = null;
public LabelWrapper _lblmess = null;
/**
 * Holds a trailing path separator, so _minerdir + _minerfilename gives the full executable path
 * used by the Shell and by File.Exists.
 */
public String _minerdir = "";
/**
 * Rebuilt from scratch by _buildpoaargs after each settings change and passed to the Shell as the
 * miner's arguments.
 */
public List _poaargs = null;
public TextInputControlWrapper.TextAreaWrapper _txtpoainfo = null;
/**
 * Receives raw stdout and stderr chunks until the POA timer flushes them into the info box.
 */
public String _poaoutput = "";
public Timer _poatimer = null;
public TextInputControlWrapper.TextFieldWrapper _txtminerpath = null;
public TextInputControlWrapper.TextFieldWrapper _txtpw = null;
public TextInputControlWrapper.TextFieldWrapper _txtun = null;
public TextInputControlWrapper.TextFieldWrapper _txturl = null;
public LabelWrapper _lbltext = null;
public ButtonWrapper _btnstartpoa = null;
public ButtonWrapper _btnstoppoa = null;
public Map _settings = null;
public String _poaurl = "";
public String _minerpath = "";
public String _poauser = "";
public String _poapassword = "";
/**
 * Kept as a string because it round-trips through the settings map and the combo text; parsed with
 * Double.parseDouble wherever it becomes an index.
 */
public String _threadcount = "";
public boolean _useallcpu = false;
public ComboBoxWrapper _lstpoathreads = null;
/**
 * True from _initialize until StartItUp finishes, so changes made while controls are being filled
 * do not write the settings file.
 */
public boolean _loadingsettings = false;
public ImageViewWrapper _imgpwshow = null;
public LabelWrapper _lblshowpw = null;
/**
 * Counts output events rather than text lines; the POA timer flushes once it reaches 3.
 */
public int _outputlinecount = 0;
public CheckboxWrapper _chkuseallcpu = null;
public int _selectedthreads = 0;
public String _minerfilename = "";
public boolean _settingsloaded = false;
public boolean _formclosed = false;
public CheckboxWrapper _chkautopoa = null;
public Timer _autotimer = null;
public Timer _blocktimer = null;
public LabelWrapper _lblautopoa = null;
public ComboBoxWrapper _lstmaxpoa = null;
public ComboBoxWrapper _lstminpoa = null;
public String _poamin = "";
public String _poamax = "";
public LabelWrapper _lbltext1 = null;
public LabelWrapper _lbltext2 = null;
public LabelWrapper _lbltext3 = null;
/**
 * Rises by one on each CheckForPOA call while main reports no POA block. Past 60, auto POA is
 * switched off.
 */
public int _autowaitcount = 0;
public boolean _daemonerror = false;
public dateutils _dateutils = null;
public main _main = null;
public modvpsfuntions _vpsfunctions = null;
public modaddnodes _addnodes = null;
public fileutils _fileutils = null;
public modfunctions _functions = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;

/**
 * Checks run in order: the miner file must exist, the path must be set, and the daemon must be in
 * sync. Each failed check returns before any control is changed.
 */
public String  _btnstartpoa_click() throws Exception{
try {
if (_minerfileexists()==__c.False) { 
return "";}
if (_isminerpathempty()) { 
return "";}
if (_daemonerror==__c.True) { 
_lblmess.setText("We can not start POA!! Daemon is not in sync.");
_main._setlvstatus(_lblmess.getText(),__c.True,__c.True,__c.False,__c.False);
_functions._logerror(_lblmess.getText()+" Explorer Block "+BA.NumberToString(_main.blockCount)+" Daemon Block "+BA.NumberToString(_main._daemonblock),__c.True,"");
return "";
 }
// Resetting here means the first flush waits for three fresh output chunks from the new process.
_outputlinecount = 0;
// Goes through callSub by name, which maps RUNPOASHELL to _runpoashell.
__c.CallSubNew(ba,this,"RunPOAShell");
_main._setlvstatus("Start POA!! Daemon in sync.",__c.False,__c.False,__c.False,__c.False);
// The 100 ms tick starts collecting miner output; the inputs below are locked so the arguments
// can't change under a running process.
_poatimer.setEnabled(__c.True);
_startbuttonenabled(BA.ObjectToString(__c.False));
_txtpoainfo.setText("Miner running");
_lblmess.setText(_txtpoainfo.getText());
_txtminerpath.setEnabled(__c.False);
_txturl.setEnabled(__c.False);
_txtun.setEnabled(__c.False);
_txtpw.setEnabled(__c.False);
_lstpoathreads.setEnabled(__c.False);
_chkuseallcpu.setEnabled(__c.False);
_chkautopoa.setEnabled(__c.False);
} catch (Exception e) {
ba.setLastException(e);
_lblmess.setText("Something wrong to start POA");
}
return "";
}
/**
 * KillPOA re-enables the start button itself; this method only stops output polling and unlocks
 * the inputs that start locked.
 */
public String  _btnstoppoa_click() throws Exception{
__c.CallSubNew(ba,this,"KillPOA");
_poatimer.setEnabled(__c.False);
_txtminerpath.setEnabled(__c.True);
_txturl.setEnabled(__c.True);
_txtun.setEnabled(__c.True);
_txtpw.setEnabled(__c.True);
_lstpoathreads.setEnabled(__c.True);
_chkuseallcpu.setEnabled(__c.True);
_chkautopoa.setEnabled(__c.True);
return "";
}
/**
 * Reads main's _lastpoablock and _nopoablock. With no POA block seen, each call counts up; at 61
 * auto POA is unticked, the counter resets, and a running miner is stopped.
 */
public String  _checkforpoa() throws Exception{
if (_main._lastpoablock.equals(BA.NumberToString(0)) && _main._nopoablock==__c.True) { 
if (_autowaitcount>60) { 
_chkautopoa.setChecked(__c.False);
_autowaitcount = 0;
if (_poatimer.getEnabled()) { 
__c.CallSubNew(ba,this,"btnStopPOA_Click");
 }
 }else {
_autowaitcount = _autowaitcount+1;
 }
if (_main._nopoablock==__c.False) { 
_autowaitcount = 0;}
if (_main._nopoablock==__c.True && _chkautopoa.getChecked()==__c.True) { 
_lblmess.setTextColor(_jfx.Colors.Red);
// Example: at _autowaitcount 15 the label reads "Disable Auto POA in 45".
_lblmess.setText("Disable Auto POA in "+BA.NumberToString(60-_autowaitcount)+" NO POA BLOCK FOUND !!");
return "";
 }
 }else {
// Orange, ARGB 255,255,148,0, marks a found POA block; the red branch above marks the countdown.
_lblmess.setTextColor(_jfx.Colors.ARGB(255,255,148,0));
if (_chkautopoa.getChecked()==__c.False) { 
_lblmess.setText("Poa Block Found. You can enable Auto POA !!");
_autowaitcount = 0;
 }
 }
return "";
}
/**
 * When no miner path is set, this returns before touching the auto timer or main's flag and shows
 * the missing-miner dialog.
 */
public String  _chkautopoa_checkedchange(boolean _checked) throws Exception{
if (_isminerpathempty()) { 
return "";}
_autotimer.setEnabled(_checked);
if (_checked) { 
_main._autopoaenabled = __c.True;
_autowaitcount = 0;
 }else {
_main._autopoaenabled = __c.False;
 }
_savesettings();
return "";
}
public String  _chkuseallcpu_checkedchange(boolean _checked) throws Exception{
// Stored before the loading check, so the value is kept even while settings are being applied.
_useallcpu = _checked;
// settings are still being loaded
if (_loadingsettings) { 
return "";}
_savesettings();
// Repopulating resets _threadcount to the core-based count. The selection then uses the user's
// last pick when all CPUs are allowed, or the new default otherwise. Example: 8 cores, unchecked,
// gives "4" and index 3.
_populatethreadcombo();
if (_checked) { 
_lstpoathreads.setSelectedIndex(_selectedthreads-1);
 }else {
_lstpoathreads.setSelectedIndex((int) (Double.parseDouble(_threadcount)-1.0));
 }
_buildpoaargs();
if (_checked) { 
JFX.Msgbox2(_form,"Using too many Threads may damage your CPU"+__c.CRLF+"USE AT YOUR OWN RISK!!","Threads Set","Ok","","",JFX.MSGBOX_WARNING);
 }
return "";
}
/**
 * Only creates the wrappers and resets the values; the views get bound when _initialize loads the
 * layout.
 */
public String  _class_globals() throws Exception{
_jfx = new JFX();
_form = new Form();
_shell = new Shell();
_lblmess = new LabelWrapper();
_minerdir = "";
_poaargs = new List();
_txtpoainfo = new TextInputControlWrapper.TextAreaWrapper();
_poaoutput = "";
_poatimer = new Timer();
_txtminerpath = new TextInputControlWrapper.TextFieldWrapper();
_txtpw = new TextInputControlWrapper.TextFieldWrapper();
_txtun = new TextInputControlWrapper.TextFieldWrapper();
_txturl = new TextInputControlWrapper.TextFieldWrapper();
_lbltext = new LabelWrapper();
_btnstartpoa = new ButtonWrapper();
_btnstoppoa = new ButtonWrapper();
_settings = new Map();
_poaurl = "";
_minerpath = "";
_poauser = "";
_poapassword = "";
_threadcount = "";
_useallcpu = __c.False;
_lstpoathreads = new ComboBoxWrapper();
_loadingsettings = __c.False;
_imgpwshow = new ImageViewWrapper();
_lblshowpw = new LabelWrapper();
_outputlinecount = 0;
_chkuseallcpu = new CheckboxWrapper();
_selectedthreads = 0;
_minerfilename = "";
_settingsloaded = __c.False;
_formclosed = __c.False;
_chkautopoa = new CheckboxWrapper();
_autotimer = new Timer();
_blocktimer = new Timer();
_lblautopoa = new LabelWrapper();
_lstmaxpoa = new ComboBoxWrapper();
_lstminpoa = new ComboBoxWrapper();
_poamin = "";
_poamax = "";
_lbltext1 = new LabelWrapper();
_lbltext2 = new LabelWrapper();
_lbltext3 = new LabelWrapper();
_autowaitcount = 0;
_daemonerror = __c.False;
return "";
}
/**
 * NumberFormat with 2 minimum integer digits gives items "02".."20" for the minimum list and
 * "01".."10" for the maximum list.
 */
public String  _populatecomboboxes() throws Exception{
_lstminpoa.getItems().Clear();
for (int _i = 2; _i <= 20; _i++) {
_lstminpoa.getItems().Add((Object)(__c.NumberFormat(_i,2,0)));
}
_lstmaxpoa.getItems().Clear();
for (int _i = 1; _i <= 10; _i++) {
_lstmaxpoa.getItems().Add((Object)(__c.NumberFormat(_i,2,0)));
}
return "";
}
/**
 * Starts the state machine at once and returns its wrapper, so StartItUp can Wait For its
 * completion.
 */
public Common.ResumableSubWrapper  _getsettings() throws Exception{
ResumableSub_GetSettings rsub = new ResumableSub_GetSettings(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * A resumable state machine. catchState 51 routes any read or decode error to the error message,
 * and the block from state 12 to 20 is a nested try around CPUAll.
 */
public static class ResumableSub_GetSettings extends BA.ResumableSub {
public ResumableSub_GetSettings(modclasspoa parent) {
this.parent = parent;
}
modclasspoa parent;
String _tmpthread = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 52;
this.catchState = 51;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 51;
// _createsettingsfile has already made sure the file exists, so a first run reads an empty map and
// takes the defaults branch at state 44.
parent._settings = File.ReadMap(File.getDirApp(),"POASettings.ini");
break;

case 4:
this.state = 49;
if (parent._settings.getSize()>0) { 
this.state = 6;
}else {
this.state = 44;
}
break;

case 6:
// stored values are encrypted
this.state = 7;
parent._minerpath = parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("POAPath")),parent._main._cryptkey,false);
parent._poaurl = parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("POAURL")),parent._main._cryptkey,false);
parent._poauser = parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("POAUN")),parent._main._cryptkey,false);
parent._poapassword = parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("POAPW")),parent._main._cryptkey,false);
break;

case 7:
this.state = 12;
// POATimer is stored as a plain boolean, not run through hexcipher, which matches _savesettings.
if (parent._settings.Get("POATimer")!= null) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
parent._chkautopoa.setChecked(BA.ObjectToBoolean(parent._settings.Get("POATimer")));
break;

case 11:
this.state = 12;
parent._chkautopoa.setChecked(false);
break;

case 12:
this.state = 21;
// An error inside the CPUAll read only logs at state 20 and then continues at 21 with the outer
// catch restored.
this.catchState = 20;
this.state = 14;
break;

case 14:
this.state = 15;
this.catchState = 20;
break;

case 15:
this.state = 18;
if (parent._settings.Get("CPUAll")!= null) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
parent._useallcpu = BA.ObjectToBoolean(parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("CPUAll")),parent._main._cryptkey,false));
break;

case 18:
this.state = 21;
break;

case 20:
this.state = 21;
this.catchState = 51;
Common.LogImpl("328835859","Have no Value for POA ALL CPU ",0);
break;

case 21:
this.state = 26;
this.catchState = 51;
if (parent._settings.Get("POAMin")!= null) { 
this.state = 23;
}else {
this.state = 25;
}
break;

case 23:
this.state = 26;
parent._poamin = parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("POAMin")),parent._main._cryptkey,false);
parent._lstminpoa.setValue(parent._poamin);
break;

case 25:
this.state = 26;
// Used when the key is absent: minimum 10 here and maximum 5 at state 30.
parent._lstminpoa.setValue(10);
break;

case 26:
this.state = 31;
if (parent._settings.Get("POAMax")!= null) { 
this.state = 28;
}else {
this.state = 30;
}
break;

case 28:
this.state = 31;
parent._poamax = parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("POAMax")),parent._main._cryptkey,false);
parent._lstmaxpoa.setValue(parent._poamax);
break;

case 30:
this.state = 31;
parent._lstmaxpoa.setValue(5);
break;

case 31:
this.state = 32;
// _loadingsettings is still true, so any save reached from these control updates returns early.
parent._txtminerpath.setText(parent._minerpath);
parent._txturl.setText(parent._poaurl);
parent._txtun.setText(parent._poauser);
parent._txtpw.setText(parent._poapassword);
parent._chkuseallcpu.setChecked(parent._useallcpu);
parent._autotimer.setEnabled(parent._chkautopoa.getChecked());
// This overwrites _threadcount with the core-based default before the stored CPUThread value is
// read.
parent._populatethreadcombo();
break;

case 32:
this.state = 39;
// The stored thread count is applied only when the default is above 1. A numeric CPUThread such as
// "3" replaces it and selects index 2.
if (Double.parseDouble(parent._threadcount)>1.0) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
parent._lstpoathreads.setSelectedIndex(0);
_tmpthread = parent._functions._hexcipher(BA.ObjectToString(parent._settings.Get("CPUThread")),parent._main._cryptkey,false);
break;

case 35:
this.state = 38;
if (Common.IsNumber(_tmpthread)) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
parent._threadcount = _tmpthread;
break;

case 38:
this.state = 39;
parent._lstpoathreads.setSelectedIndex((int) (Double.parseDouble(parent._threadcount)-1.0));
break;

case 39:
this.state = 42;
// The start button is enabled only when path, URL, user and password are all non-empty.
if (parent._minerpath.length()>0 && parent._poaurl.length()>0 && parent._poauser.length()>0 && parent._poapassword.length()>0) { 
this.state = 41;
}
break;

case 41:
this.state = 42;
parent._startbuttonenabled(BA.ObjectToString(true));
break;

case 42:
this.state = 49;
parent._settingsloaded = true;
break;

case 44:
this.state = 45;
parent._populatethreadcombo();
// Defaults for an empty file, e.g. 8 cores halved gives 4, so "Threads 4" at index 3.
parent._lstpoathreads.setSelectedIndex((int) (Double.parseDouble(parent._threadcount)-1.0));
break;

case 45:
this.state = 48;
if (parent._txturl.getText().length()==0) { 
this.state = 47;
}
break;

case 47:
this.state = 48;
// The default daemon URL is filled in only when the field is still empty.
parent._txturl.setText("http://127.0.0.100:59000");
break;

case 48:
this.state = 49;
parent._settingsloaded = true;
break;

case 49:
this.state = 52;
// Both the loaded and the defaults branch reach this point, so the miner dir and name are always
// derived from _minerpath here.
parent._setminerfilenames();
break;

case 51:
this.state = 52;
this.catchState = 0;
parent._lblmess.setText("Error in Getsettings. Delete POASettings.ini");
break;

case 52:
this.state = -1;
this.catchState = 0;
// Final state on every path: hides the plain password copy and returns true to the waiting
// StartItUp.
parent._lblshowpw.setVisible(false);
parent._lblshowpw.setTextColor(parent._jfx.Colors.White);
Common.ReturnFromResumableSub(this, true);
return;

default:
break;
            }
        } catch (Exception e) {
            // With no catch state active the error propagates; otherwise the state jumps to the
            // recorded handler state and the loop continues.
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
 * Toggles a label that shows the password field's text in plain form.
 */
public String  _imgpwshow_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_lblshowpw.getVisible()) { 
_lblshowpw.setVisible(__c.False);
 }else {
_lblshowpw.setVisible(__c.True);
_lblshowpw.setText(_txtpw.getText());
 }
return "";
}
/**
 * Order matters. The loading flag is set before controls change, the timers and _poaargs are
 * initialized before _startitup uses them, and the settings file exists before it is read.
 */
public String  _initialize(BA _ba,double _x,double _y) throws Exception{
innerInitialize(_ba);
_loadingsettings = __c.True;
_form.Initialize(ba,"POAForm",600.0,600.0);
_form.getRootPane().LoadLayout(ba,"frmPOA");
_form.setTitle("Prcy POA Miner Version 1.2.3");
_form.getRootPane().setStyle("-fx-background-image:url('"+File.GetUri(File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
_form.setResizable(__c.False);
_form.setAlwaysOnTop(__c.True);
_form.setWindowLeft(_x);
_form.setWindowTop(_y);
_adjusttextsizes();
_form.Show();
_poaargs.Initialize();
_settings.Initialize();
_poaoutput = "";
// Intervals are 100 ms for output polling, 30 s for the first auto check and 1 s for the first
// block check; the tick handlers then change the last two to 15 s and 5 s.
_poatimer.Initialize(ba,"POATimer",100L);
_autotimer.Initialize(ba,"POAAutoTimer",30000L);
_blocktimer.Initialize(ba,"POABLOCkTimer",1000L);
_txtminerpath.setEditable(__c.False);
_startbuttonenabled(BA.ObjectToString(__c.False));
_setstepstext();
_createsettingsfile();
_startitup();
_populatecomboboxes();
_main._poaformopen = __c.True;
_txtpoainfo.setEditable(__c.False);
_formclosed = __c.False;
_main._autopoaenabled = __c.True;
// Runs one POA check at once instead of waiting for the first block-timer tick.
__c.CallSubNew(ba,this,"CheckForPOA");
_blocktimer.setEnabled(__c.True);
return "";
}
/**
 * When the miner file is missing, this returns after the dialog without resetting the buttons. The
 * process is killed only when a Shell was started.
 */
public String  _killpoa() throws Exception{
if (_minerfileexists()==__c.False) { 
return "";}
if (_shell.IsInitialized()) { 
_shell.KillProcess();
__c.LogImpl("328377095","Have Stop Miner",0);
_poatimer.setEnabled(__c.False);
 }
_startbuttonenabled(BA.ObjectToString(__c.True));
_txtpoainfo.setText("Miner has stop");
_lblmess.setText(_txtpoainfo.getText());
// Refreshes the info box with the argument list, replacing the "Miner has stop" text.
_buildpoaargs();
return "";
}
public String  _lstmaxpoa_valuechanged(Object _value) throws Exception{
_poamax = BA.ObjectToString(_value);
_savesettings();
return "";
}
public String  _lstminpoa_valuechanged(Object _value) throws Exception{
_poamin = BA.ObjectToString(_value);
_savesettings();
return "";
}
/**
 * Example: value "Threads 4" is stripped to "4", so _selectedthreads becomes 4.
 */
public String  _lstpoathreads_selectedindexchanged(int _index,Object _value) throws Exception{
_threadcount = BA.ObjectToString(_value);
_threadcount = _threadcount.replace("Threads ","");
if (__c.IsNumber(_threadcount)) { 
_selectedthreads = (int) Double.parseDouble(_threadcount);}
_savesettings();
return "";
}
/**
 * The timer disables itself while it works and re-enables at the end, so ticks never overlap.
 * After the first 30 s tick it runs every 15 s.
 */
public String  _poaautotimer_tick() throws Exception{
_autotimer.setEnabled(__c.False);
if (_autotimer.getInterval()>15000L) { 
_autotimer.setInterval(15000L);}
__c.LogImpl("328704773","Min Number "+BA.NumberToString(__c.Min(_main._blockstopoa,_main.blockCount)),0);
__c.LogImpl("328704774","Max Number "+BA.NumberToString(__c.Max(_main.blockCount,_main._blockstopoa)),0);
if (_main._nopoablock==__c.False) { 
// Example: with _poamin "10", a _blockstopoa of 7 starts an idle miner. Values below -20 never
// start it.
if (_main._blockstopoa<=Double.parseDouble(_poamin) && _main._blockstopoa>=-20) { 
if (_poatimer.getEnabled()==__c.False) { 
__c.CallSubNew(ba,this,"btnStartPOA_Click");
_autowaitcount = 0;
 }
 }
__c.LogImpl("328704784","POA Max  "+_poamax+" "+BA.NumberToString(_main._blockstopoa),0);
// Example: with _poamax "05", the miner stops at 54 blocks to go, or at 50.
if (_main._blockstopoa==59.0-Double.parseDouble(_poamax) || _main._blockstopoa==50) { 
if (_poatimer.getEnabled()==__c.True) { 
__c.CallSubNew(ba,this,"btnStopPOA_Click");
 }
 }
 }
_lblmess.setText("Wait for POA Block "+BA.NumberToString(_main._blockstopoa)+" Blocks to go. Last POA Block "+_main._lastpoablock);
_lblmess.setText(_lblmess.getText().trim());
_autotimer.setEnabled(__c.True);
return "";
}
/**
 * Like the auto timer, it pauses during its work. The first tick raises the interval from 1 s to 5
 * s.
 */
public String  _poablocktimer_tick() throws Exception{
_blocktimer.setEnabled(__c.False);
if (_blocktimer.getInterval()<5000L) { 
_blocktimer.setInterval(5000L);}
__c.CallSubNew(ba,this,"CheckForPOA");
// Example: with an explorer count of 1000, a daemon block of 979 is out of sync, while 980 counts
// as in sync.
if (_main._daemonblock<(_main.blockCount-20L)) { 
_lblmess.setTextColor(_jfx.Colors.Red);
_lblmess.setText("We can not start POA!! Daemon is not in sync.");
_daemonerror = __c.True;
if (_main._daemonerrortext.length()>0) { 
_lblmess.setText("We can not start POA!! Daemon has a error or not running.");
_main._daemonerrortext = "";
 }
 }else {
if (_lblmess.getText().contains("POA!! Daemon is not in sync")) { 
_lblmess.setText("Waiting for Daemon Blockcount");}
_lblmess.setTextColor(_jfx.Colors.ARGB(255,255,148,0));
_daemonerror = __c.False;
 }
_blocktimer.setEnabled(__c.True);
return "";
}
/**
 * Tells main the window is gone so it can re-enable its menu items.
 */
public String  _poaform_closed() throws Exception{
_main._poaformopen = __c.False;
_main._setmenuitemsdisabled(__c.False);
return "";
}
/**
 * Consuming the event keeps the window open while output polling is running. Otherwise the miner
 * is killed and every timer is stopped.
 */
public String  _poaform_closerequest(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
if (_poatimer.getEnabled()==__c.True) { 
JFX.Msgbox2(_form,"Your POA Miner is still running."+__c.CRLF+"Stop the POA Miner first before closing this Form.","Closing POA Form","Ok","","",JFX.MSGBOX_WARNING);
_event.Consume();
return "";
 }
_killpoa();
_formclosed = __c.True;
_main._autopoaenabled = __c.False;
_poatimer.setEnabled(__c.False);
_autotimer.setEnabled(__c.False);
_blocktimer.setEnabled(__c.False);
return "";
}
/**
 * Shows the error dialog as a side effect, so callers only need to return on true.
 */
public boolean  _isminerpathempty() throws Exception{
if (_minerpath.equals("")) { 
JFX.Msgbox2(_form,"You have to select your POA Miner before you can use POA.","Missing POA Miner","","","OK",JFX.MSGBOX_ERROR);
return __c.True;
 }
return __c.False;
}
public String  _poashell_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
if (_success==__c.False || _exitcode!=0) { 
__c.LogImpl("328180484",_stderr,0);}
if (_exitcode==0 || _stderr.equals("timeout")) { 
__c.LogImpl("328180487",_stderr,0);}
return "";
}
/**
 * Bytes are decoded as UTF-8 and appended. A multi-byte character split across two chunks would be
 * decoded in halves.
 */
public String  _poashell_stderr(byte[] _buffer,int _length) throws Exception{
_poaoutput = _poaoutput+__c.BytesToString(_buffer,0,_length,"UTF8");
_outputlinecount = _outputlinecount+1;
__c.LogImpl("328311557",_poaoutput,0);
return "";
}
public String  _poashell_stdout(byte[] _buffer,int _length) throws Exception{
_poaoutput = _poaoutput+__c.BytesToString(_buffer,0,_length,"UTF8");
_outputlinecount = _outputlinecount+1;
__c.LogImpl("328246020",_poaoutput,0);
return "";
}
/**
 * Returns without re-enabling once the form is closed, which ends the polling.
 */
public String  _poatimer_tick() throws Exception{
_poatimer.setEnabled(__c.False);
if (_formclosed) { 
return "";}
// Example: "[a]\n[b]" becomes "[a][b]", and then each "[" gets a CRLF in front, so every message
// starts a new line.
_poaoutput = _poaoutput.replace(BA.ObjectToString(__c.Chr(10)),"");
_poaoutput = _poaoutput.replace(BA.ObjectToString(__c.Chr(13)),"");
// each miner message starts with "["
_poaoutput = _poaoutput.replace("[",__c.CRLF+"[");
if (_outputlinecount>=3) { 
_txtpoainfo.setText(_poaoutput);
_poaoutput = "";
_outputlinecount = 0;
 }
__c.LogImpl("328639248",BA.NumberToString(_outputlinecount),0);
_poatimer.setEnabled(__c.True);
return "";
}
public String  _runpoashell() throws Exception{
try {
// Plain executables get the argument list, streamed output events and no timeout (-1). A .bat file
// is run without arguments and with a 20 s timeout, so its result arrives through
// POAShell_ProcessCompleted.
if (_minerfilename.contains(".bat")==__c.False) { 
_shell.Initialize("POAShell",_minerdir+_minerfilename,_poaargs);
_shell.setWorkingDirectory(_minerdir);
_shell.RunWithOutputEvents(ba,-1L);
 }else {
_shell.InitializeDoNotHandleQuotes("POAShell",_minerdir+_minerfilename,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
_shell.setWorkingDirectory(_minerdir);
_shell.Run(ba,20000L);
 }
} catch (Exception e) {
ba.setLastException(e);
_lblmess.setText("ERROR can not start the Miner.");
__c.LogImpl("328114957",_lblmess.getText()+" "+__c.LastException(ba).getMessage(),0);
__c.LogImpl("328114958",_shell.getWorkingDirectory(),0);
__c.LogImpl("328114959",_shell.getExecutable(),0);
// Resets the buttons and info box after a failed launch.
_killpoa();
}
return "";
}
public String  _savesettings() throws Exception{
// settings are still being loaded
if (_loadingsettings) { 
return "";}
// Every value except POATimer goes through hexcipher with true, the inverse of the false calls in
// GetSettings. The whole map is rewritten on each change.
_settings.Put("POAPath",_functions._hexcipher(_minerpath,_main._cryptkey,__c.True));
_settings.Put("POAURL",_functions._hexcipher(_poaurl,_main._cryptkey,__c.True));
_settings.Put("POAUN",_functions._hexcipher(_poauser,_main._cryptkey,__c.True));
_settings.Put("POAPW",_functions._hexcipher(_poapassword,_main._cryptkey,__c.True));
_settings.Put("CPUThread",_functions._hexcipher(_threadcount,_main._cryptkey,__c.True));
_settings.Put("CPUAll",_functions._hexcipher(BA.ObjectToString(_useallcpu),_main._cryptkey,__c.True));
_settings.Put("POATimer",_chkautopoa.getChecked());
_settings.Put("POAMin",_functions._hexcipher(_poamin,_main._cryptkey,__c.True));
_settings.Put("POAMax",_functions._hexcipher(_poamax,_main._cryptkey,__c.True));
File.WriteMap(File.getDirApp(),"POASettings.ini",_settings);
// Before loading completes, only the arguments are rebuilt; afterwards a complete set of
// credentials also refreshes the file names and enables start.
if (_settingsloaded) { 
_buildpoaargs();
if (_minerpath.length()>0 && _poaurl.length()>0 && _poauser.length()>0 && _poapassword.length()>0) { 
_setminerfilenames();
_startbuttonenabled(BA.ObjectToString(__c.True));
 }
 }
_buildpoaargs();
return "";
}
/**
 * Returns false silently after the form closes, so shutdown paths show no dialog.
 */
public boolean  _minerfileexists() throws Exception{
if (_formclosed) { 
return __c.False;}
if (File.Exists(_minerdir,_minerfilename)==__c.False) { 
_startbuttonenabled(BA.ObjectToString(__c.False));
JFX.Msgbox2(_form,"We have no Miner at the Miner Location."+__c.CRLF+_minerdir+__c.CRLF+_minerfilename+__c.CRLF+"We can not Start the Miner.","No Miner","OK","","",JFX.MSGBOX_ERROR);
return __c.False;
 }
return __c.True;
}
public String  _createsettingsfile() throws Exception{
if (File.Exists(File.getDirApp(),"POASettings.ini")==__c.False) { 
// Opens and closes at once, leaving an empty file for File.ReadMap to parse.
File.OpenOutput(File.getDirApp(),"POASettings.ini",__c.False).Close();
 }
return "";
}
public String  _txtminerpath_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
FileChooserWrapper _fc = null;
// Only a double click opens the chooser. The filter patterns depend on _isnonwindows, and the
// chooser starts in the app directory.
if (_eventdata.getClickCount()==2) { 
_fc = new FileChooserWrapper();
_fc.Initialize();
if (_main._isnonwindows==__c.False) { 
_fc.SetExtensionFilter("POAMiner",__c.ArrayToList(new String[]{"prcycoin-poa-minerd","prcycoin-poa-minerd.exe","*miner*.exe","miner*"}));
 }else {
_fc.SetExtensionFilter("POAMiner",__c.ArrayToList(new String[]{"prcycoin-poa-minerd","miner*"}));
 }
_fc.setInitialDirectory(File.getDirApp());
// ShowOpen returns an empty string when the dialog is cancelled, which the empty-path check below
// then reports.
_txtminerpath.setText(_fc.ShowOpen(_form));
_minerpath = _txtminerpath.getText();
if (_isminerpathempty()) { 
return "";}
_setminerfilenames();
 }
return "";
}
/**
 * Each text handler copies the field into its backing variable and saves; saves are skipped while
 * settings are loading.
 */
public String  _txtminerpath_textchanged(String _old,String _new) throws Exception{
_minerpath = _txtminerpath.getText();
_savesettings();
return "";
}
public String  _txtpw_textchanged(String _old,String _new) throws Exception{
_poapassword = _txtpw.getText();
_lblshowpw.setText(_txtpw.getText());
_savesettings();
return "";
}
public String  _txtun_textchanged(String _old,String _new) throws Exception{
_poauser = _txtun.getText();
_savesettings();
return "";
}
public String  _txturl_textchanged(String _old,String _new) throws Exception{
_poaurl = _txturl.getText();
_savesettings();
return "";
}
/**
 * On non-Windows, the intro label shrinks by 2 and the other labels by 1.
 */
public String  _adjusttextsizes() throws Exception{
if (_main._isnonwindows) { 
_lbltext.setTextSize(_lbltext.getTextSize()-2.0);
_lbltext1.setTextSize(_lbltext1.getTextSize()-1.0);
_lbltext2.setTextSize(_lbltext2.getTextSize()-1.0);
_lbltext3.setTextSize(_lbltext3.getTextSize()-1.0);
_lblmess.setTextSize(_lblmess.getTextSize()-1.0);
 }
return "";
}
public String  _setstepstext() throws Exception{
_lbltext.setText("Step 1: Select POA Miner Location with 2 clicks in the field."+__c.CRLF+"Step 2: Set your Daemon URL. The default setting is http://127.0.0.100:59000 this can be changed if required."+__c.CRLF+"Step 3: Set your Username and Password. This must be the same as in the Daemon conf file."+__c.CRLF+"Step 4: Select your Thread count. By default the amount is set to half of your total core count."+__c.CRLF+"WARNING!!"+__c.CRLF+"Using too many Threads may damage your CPU. USE AT YOUR OWN RISK!!"+__c.CRLF+"This form must stay open when the POA Miner is running.");
return "";
}
/**
 * Takes the string form of a boolean ("true" or "false"); the text colour follows the same
 * comparison.
 */
public String  _startbuttonenabled(String _onoff) throws Exception{
_btnstartpoa.setEnabled(BA.ObjectToBoolean(_onoff));
if (_onoff.equals(BA.ObjectToString(__c.True))) { 
_btnstartpoa.setTextColor(_jfx.Colors.White);
 }else {
_btnstartpoa.setTextColor(_jfx.Colors.Gray);
 }
return "";
}
/**
 * Example: url u, user a, password p and threads "4" give --url=u, --userpass=a:p, --threads=4,
 * then the five fixed flags. The threads flag is left out for file names containing "ccminer".
 */
public String  _buildpoaargs() throws Exception{
String _username = "";
String _userpassword = "";
// only the encrypted password is shown in the info box
String _encryptedpassword = _functions._hexcipher(_poapassword,_main._cryptkey,__c.True);
_poaargs.Clear();
_poaargs.Add((Object)("--url="+_poaurl));
_poaargs.Add((Object)("--userpass="+_poauser+":"+_poapassword));
if (_threadcount.equals("null")==__c.False) { 
if (_minerfilename.contains("ccminer")==__c.False) { 
_poaargs.Add((Object)("--threads="+_threadcount));
__c.LogImpl("328049418","Threads to use with the Miner "+_threadcount,0);
_lblmess.setTextColor(_jfx.Colors.ARGB(255,255,148,0));
_lblmess.setText("Threads selected for POA Miner "+_threadcount);
 }
 }
_poaargs.Add((Object)("--no-longpoll"));
_poaargs.Add((Object)("--no-stratum"));
_poaargs.Add((Object)("--quiet"));
_poaargs.Add((Object)("--algo=scrypt"));
_poaargs.Add((Object)("--retry-pause=15"));
_txtpoainfo.setText("We use this Parameters for the POA Miner."+__c.CRLF+"For your protection your Password is AES Encrypted."+__c.CRLF);
BA.IterableList group = _poaargs;
int groupLen = group.getSize();
// Echoes each argument to the info box and swaps the userpass entry for its hexcipher form.
for (int index = 0; index < groupLen; index++) {
String _s = BA.ObjectToString(group.Get(index));
if (_s.contains("userpass")) { 
_txtpoainfo.setText(_txtpoainfo.getText()+"--userpass="+_poauser+":"+_encryptedpassword+__c.CRLF);
 }else {
_txtpoainfo.setText(_txtpoainfo.getText()+_s+__c.CRLF);
 }
}
return "";
}
/**
 * Example: 8 cores gives "4" unless all CPUs are allowed, so the list holds "Threads 1" to
 * "Threads 4".
 */
public String  _populatethreadcombo() throws Exception{
int _maxcount = 0;
_threadcount = BA.NumberToString(_functions._getcorecount());
if (_useallcpu==__c.False) { 
_threadcount = BA.NumberToString(Double.parseDouble(_threadcount)/2.0);}
_lstpoathreads.getItems().Clear();
_maxcount = (int) Double.parseDouble(_threadcount);
for (int _i = 1; _i <= _maxcount; _i++) {
_lstpoathreads.getItems().Add((Object)("Threads "+BA.NumberToString(_i)));
}
return "";
}
public String  _setminerfilenames() throws Exception{
try {
// Windows uses a backslash dir and the bare name. Other systems use a slash dir and a "./" prefix,
// so /opt/m/miner gives /opt/m/ and ./miner, run from the working directory.
if (_main._isnonwindows==__c.False) { 
_minerdir = File.GetFileParent(_minerpath)+"\\";
_minerfilename = File.GetName(_minerpath);
 }else {
_minerdir = File.GetFileParent(_minerpath)+"/";
_minerfilename = "./"+File.GetName(_minerpath);
 }
// shows a message when the miner file is missing
_minerfileexists();
} catch (Exception e) {
ba.setLastException(e);
_lblmess.setText("Something Wrong to get the Miner Filename");
}
return "";
}
/**
 * Waits for GetSettings, then builds the arguments and clears _loadingsettings, from which point
 * edits are saved.
 */
public void  _startitup() throws Exception{
ResumableSub_StartItUp rsub = new ResumableSub_StartItUp(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StartItUp extends BA.ResumableSub {
public ResumableSub_StartItUp(modclasspoa parent) {
this.parent = parent;
}
modclasspoa parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Suspends here; the framework resumes at state 1 with GetSettings' return value in result[0].
Common.WaitFor("complete", ba, this, parent._getsettings());
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Boolean) result[0];
parent._buildpoaargs();
parent._loadingsettings = false;
break;

default:
break;
            }
        }
    }
}
public void  _complete(boolean _result) throws Exception{
}
/**
 * Resolves the names used by CallSubNew. Only five handlers are mapped; any other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "BTNSTARTPOA_CLICK"))
	return _btnstartpoa_click();
if (BA.fastSubCompare(sub, "BTNSTOPPOA_CLICK"))
	return _btnstoppoa_click();
if (BA.fastSubCompare(sub, "CHECKFORPOA"))
	return _checkforpoa();
if (BA.fastSubCompare(sub, "KILLPOA"))
	return _killpoa();
if (BA.fastSubCompare(sub, "RUNPOASHELL"))
	return _runpoashell();
return BA.SubDelegator.SubNotFound;
}
}
