/*
 * Runs a live-debug window for one daemon row, showing the newest lines of its debug.log next to a
 * status panel fed by periodic RPC commands. _initialize builds the form and timers, then
 * _settailpath takes the row array, derives the log folder and daemon type, and starts the tail
 * timer, the command lists and the status timer; _showtailform makes the window visible. Four
 * timers share the instance's fields: tailTimer reads the log (from disk or over SSH), statusTimer
 * sends status or user-picked commands, tickTimer runs the countdown label and positionTimer saves
 * the window geometry. Closing the window stops every timer through _stoptimers and removes the
 * saved geometry key.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.dateutils;

import com.ralsano.tail.TailWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One instance per daemon row; rowIndex ties it to the row and to the "Row-<n>" geometry setting.
 */
public class modtailinfo extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is loaded on the first instance's initialization and
     * reused by every later one.
     */
    public static HashMap<String, Method> htSubs;
	/**
	 * Creates the FxBA once per instance, then resets every field through _class_globals, by
	 * reflection in shell mode or by a raised event otherwise; _initialize calls this first, so no
	 * other member should be used before it.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modtailinfo", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", modtailinfo.class).invoke(this, new Object[] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender for the running sub and always answers SubNotFound, so no sub is
        // dispatched from here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
        
    }

public Common __c = null;
public JFX jfx = null;
public Form tailForm = null;
public TailWrapper tailWrapper = null;
/**
 * Text last written to _txtlivetail; compared with tailBuffer so the text area is only rewritten
 * when the content changed.
 */
public String liveTailText = "";
/**
 * Local log text gathered across tail ticks; cleared once lineCount passes 100.
 */
public String tailBuffer = "";
/**
 * tailFilePath with a trailing separator, used as the directory for debug.log on the local path
 * and shown in the title and status lines.
 */
public String tailFolder = "";
/**
 * Last known size of debug.log in bytes, from File.Size locally or from "stat" over SSH; shown in
 * Kb on the tick label and reset to 0 when the form closes.
 */
public long logSize = 0L;
/**
 * Set to 1 in _initialize; added to lineCount per local read and passed, plus one, to the tail
 * reader.
 */
public int readCount = 0;
public TextInputControlWrapper.TextAreaWrapper _txtlivetail = null;
/**
 * Counts reads or new lines; above 100 the displayed text is cleared and counting restarts from 0.
 */
public int lineCount = 0;
public TextInputControlWrapper.TextAreaWrapper _txtstatus = null;
/**
 * Taken from rowData[3]; containing "VPS" selects SSH tailing and remote command sending, and the
 * exact value selects the status commands.
 */
public String daemonType = "";
/**
 * Command sent on the first tick of each pair; "masternode status" for masternode types, which
 * also turns on the masternode status reporting.
 */
public String statusCommand = "";
/**
 * Sent on alternate ticks for non-masternode types; stays empty for masternode types.
 */
public String secondaryCommand = "";
/**
 * Alternation flag: false means the next status tick sends statusCommand, true means it sends
 * secondaryCommand.
 */
public boolean statusShown = false;
/**
 * The daemon row: index 0 is the label, 2 the log folder path, 3 the daemon type; passed whole to
 * the command and CLI helpers.
 */
public Object[] rowData = null;
public LabelWrapper _lbltick = null;
public Timer tickTimer = null;
public Timer statusTimer = null;
public Timer tailTimer = null;
public Timer positionTimer = null;
/**
 * Seconds shown until the next status test; set to 300 on each status tick to match the
 * five-minute interval and decremented by tickTimer.
 */
public int timeToNextTest = 0;
/**
 * Ticks a "Have ..." message has been held on the tick label.
 */
public int heldTicks = 0;
public int rowIndex = 0;
/**
 * Last geometry string written to settings, so unchanged geometry is not saved again.
 */
public String lastPosition = "";
public long newLogSize = 0L;
public String lastRead = "";
public String versionLabel = "";
public ComboBoxWrapper userCommands = null;
/**
 * Set by a combo-box choice; makes the next status tick send pendingCommand instead of the status
 * pair.
 */
public boolean commandPending = false;
public String pendingCommand = "";
public SliderWrapper _slider1 = null;
public ListViewWrapper _lstcommands = null;
/**
 * Countdown of masternode status ticks; refilled to 4 when it reaches 0, and the main status list
 * is only updated on the refill tick.
 */
public int messagesLeft = 0;
public String tailFilePath = "";
/**
 * Set by _stoptimers so a tail tick finishing later does not re-enable tailTimer.
 */
public boolean stopped = false;
public String daemonLabel = "";
/**
 * Last line read over SSH; also checked for shutdown messages to slow tailing down.
 */
public String lastOutput = "";
public dateutils _dateutils = null;
public main _main = null;
public modvpsfuntions _modvpsfuntions = null;
public modaddnodes _modaddnodes = null;
public fileutils _fileutils = null;
public modfunctions _modfunctions = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
/**
 * Does nothing; choices are handled in _cbusercommand_valuechanged.
 */
public String  _cbusercommand_selectedindexchanged(int _index,Object _value) throws Exception{
return "";
}
/**
 * Turns a combo-box choice into pendingCommand and schedules StatusTimer_Tick, which sends it on
 * its pending branch instead of the regular status command.
 */
public String  _cbusercommand_valuechanged(Object _newvalue) throws Exception{
// Index 0 is the separator header, so selecting it or resetting to it sends nothing.
if ((userCommands.getSelectedIndex()>0)) { 
pendingCommand = BA.ObjectToString(_newvalue);
// Separator entries ("-- ... --") are not commands
if (pendingCommand.contains("--")==__c.False) { 
// Two labels are mapped to RPC commands and "CLI Commands" opens the free CLI window; any other
// entry is sent as written, e.g. "getpeerinfo" goes out unchanged.
switch (BA.switchObjectToInt(_newvalue,"Disable Staking","Enable Staking","CLI Commands")) {
case 0: {
pendingCommand = "setgenerate false";
 break; }
case 1: {
// With _compactstatuslist (ARM host) the staking command passes an extra "1" argument.
if (_main._compactstatuslist==__c.False) { 
pendingCommand = "setgenerate true";
 }else {
pendingCommand = "setgenerate true 1";
 };
 break; }
case 2: {
// pendingCommand stays "CLI Commands" here, and the status tick skips any pending command
// containing "CLI", so only the CLI window sends commands.
_startclicommand();
 break; }
default: {
 break; }
}
;
// CallSubDelayed runs the status tick after this event returns, so the command is sent without
// waiting up to five minutes for statusTimer.
commandPending = __c.True;
__c.CallSubDelayed(ba,this,"StatusTimer_Tick");
 };
 };
return "";
}
/**
 * Gives every field its starting value and fresh wrapper objects; innerInitialize runs it before
 * _initialize sets anything.
 */
public String  _class_globals() throws Exception{
jfx = new JFX();
tailForm = new Form();
tailWrapper = new TailWrapper();
liveTailText = "";
tailBuffer = "";
tailFolder = "";
logSize = 0L;
readCount = 0;
_txtlivetail = new TextInputControlWrapper.TextAreaWrapper();
lineCount = 0;
_txtstatus = new TextInputControlWrapper.TextAreaWrapper();
daemonType = "";
statusCommand = "";
secondaryCommand = "";
statusShown = false;
// Zero-length array, so the fill loop below runs no times; _settailpath replaces it with the real
// row.
rowData = new Object[(int) (0)];
{
int d0 = rowData.length;
for (int i0 = 0;i0 < d0;i0++) {
rowData[i0] = new Object();
}
}
;
_lbltick = new LabelWrapper();
tickTimer = new Timer();
statusTimer = new Timer();
tailTimer = new Timer();
positionTimer = new Timer();
timeToNextTest = 0;
heldTicks = 0;
rowIndex = 0;
lastPosition = "";
newLogSize = 0L;
lastRead = "";
versionLabel = "";
userCommands = new ComboBoxWrapper();
commandPending = false;
pendingCommand = "";
_slider1 = new SliderWrapper();
_lstcommands = new ListViewWrapper();
messagesLeft = 0;
tailFilePath = "";
stopped = false;
daemonLabel = "";
lastOutput = "";
return "";
}
/**
 * tailTimer, positionTimer and tickTimer are created in _initialize, while statusTimer is only
 * initialized by _startstatustimer, hence the IsInitialized check for it alone.
 */
public String  _stoptimers() throws Exception{
tailTimer.setEnabled(__c.False);
positionTimer.setEnabled(__c.False);
tickTimer.setEnabled(__c.False);
// Set before the form closes so a tail tick already waiting on SSH will not restart tailTimer when
// it finishes.
stopped = __c.True;
if (statusTimer.IsInitialized()==__c.True) { 
statusTimer.setEnabled(__c.False);
 };
if (tailForm.IsInitialized()==__c.True) { 
tailForm.Close();
logSize = (long) (0);
 };
return "";
}
/**
 * Must run before _settailpath and _showtailform: it creates the form, loads the "frmTail" layout,
 * which fills the layout-bound controls, and initializes the timers those methods enable.
 */
public String  _initialize(BA _ba,Form _modalform,int _rowindex,String _version) throws Exception{
innerInitialize(_ba);
// Drops the fixed client-version prefix so only the remaining text appears in status lines.
versionLabel = _version.replace("PRCY RPC client version ","");
if (versionLabel.length()>10) { 
 };
stopped = __c.False;
rowIndex = _rowindex;
tailForm.Initialize(ba,"TailForm",500,300);
if (_main.mainDebug==__c.True) { 
// The main form becomes the owner only when mainDebug is set.
tailForm.SetOwner(_modalform);};
tailForm.getRootPane().LoadLayout(ba,"frmTail");
tailForm.getRootPane().setStyle(("-fx-background-image:url('"+__c.File.GetUri(__c.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;"));
tailForm.setTitle("Live Debug");
tailForm.setIcon((javafx.scene.image.Image)(jfx.LoadImage(__c.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject()));
// Initialized but left disabled; _settailpath and _showtailform enable it once the log path is
// known.
tailTimer.Initialize(ba,"TailTimer",(long) (100));
_txtlivetail.setEditable(__c.False);
_txtstatus.setEditable(__c.False);
tickTimer.Initialize(ba,"TickTimer",(long) (1000));
readCount = (int) (1);
positionTimer.Initialize(ba,"PositionTimer",(long) (5000));
// Only positionTimer starts here, checking geometry every 5 seconds from creation.
positionTimer.setEnabled(__c.True);
// The event prefix "CBUsercommand" routes this combo box's events to the _cbusercommand_ subs.
userCommands.Initialize(ba,"CBUsercommand");
commandPending = __c.False;
pendingCommand = "";
return "";
}
/**
 * A double-click on the tick label forces an immediate status tick instead of waiting for the
 * timer.
 */
public String  _lbltick_mouseclicked(NodeWrapper.MouseEventWrapper _e) throws Exception{
if (_e.getClickCount()==2) { 
__c.CallSubDelayed(ba,this,"StatusTimer_Tick");
 };
return "";
}
/**
 * Copies the double-clicked entry into the combo box, whose value-change handler decides whether
 * it becomes a pending command.
 */
public String  _lstcommands_mouseclicked(NodeWrapper.MouseEventWrapper _e) throws Exception{
if (_e.getClickCount()==2) { 
userCommands.setValue(_lstcommands.getSelectedItem());
 };
return "";
}
public String  _lstcommands_selectedindexchanged(int _index) throws Exception{
return "";
}
/**
 * Stops itself while working and restarts at the end, so a slow settings write cannot overlap the
 * next tick.
 */
public String  _positiontimer_tick() throws Exception{
positionTimer.setEnabled(__c.False);
// Persist the window position only when it has changed
if (lastPosition.equals(BA.NumberToString(rowIndex)+"//"+BA.NumberToString(tailForm.getWindowTop())+"//"+BA.NumberToString(tailForm.getWindowLeft())+"//"+BA.NumberToString(tailForm.getWindowWidth())+"//"+BA.NumberToString(tailForm.getWindowHeight()))==__c.False) { 
// Saved under "Row-<rowIndex>" as row//top//left//width//height; e.g. row 3 at top 100, left 200,
// size 600x400 gives "3//100//200//600//400".
_main._putsetting("Row-"+BA.NumberToString(rowIndex),BA.NumberToString(rowIndex)+"//"+BA.NumberToString(tailForm.getWindowTop())+"//"+BA.NumberToString(tailForm.getWindowLeft())+"//"+BA.NumberToString(tailForm.getWindowWidth())+"//"+BA.NumberToString(tailForm.getWindowHeight()));
_lbltick.setText("Have set new position Debug form");
lastPosition = BA.NumberToString(rowIndex)+"//"+BA.NumberToString(tailForm.getWindowTop())+"//"+BA.NumberToString(tailForm.getWindowLeft())+"//"+BA.NumberToString(tailForm.getWindowWidth())+"//"+BA.NumberToString(tailForm.getWindowHeight());
 };
positionTimer.setEnabled(__c.True);
return "";
}
/**
 * Fills the combo box and the side list from one list whose "--" entries are section headers; the
 * value handler ignores those, and index 0 is selected so nothing is queued at start.
 */
public String  _fillcommandlists() throws Exception{
List _commandlist = null;
_commandlist = new List();
_commandlist.Initialize();
_commandlist.AddAll(__c.ArrayToList((Object[])(new String[]{"-- Extra Command --","Disable Staking","Enable Staking","getbalance","getbalances","gettxcount","getinfo","getstakingstatus","getaccountaddress","getconnectioncount","getblockchaininfo","getrawmempool","getnetworkinfo","getpeerinfo","clearbanned","listbanned","listunspent","listtransactions","-- Masternode Part --","getmasternodecount","masternode genkey","masternode outputs","listmasternodeconf","-- POA Part --","getlastpoablockheight","getlastpoablockhash","getlastpoablock","getlastpoaauditedpos","getlastpoablocktime","-- Free CLI Command --","CLI Commands"})));
userCommands.getItems().AddAll(_commandlist);
userCommands.setSelectedIndex((int) (0));
_lstcommands.getItems().AddAll(_commandlist);
_lstcommands.setSelectedIndex((int) (0));
return "";
}
/**
 * Starts the resumable setup for a row; the VPS branch waits for the remote tail command before
 * the timers start.
 */
public void  _settailpath(Object[] _row) throws Exception{
ResumableSub_SetTailPath rsub = new ResumableSub_SetTailPath(this,_row);
rsub.resume(ba, null);
}
public static class ResumableSub_SetTailPath extends BA.ResumableSub {
public ResumableSub_SetTailPath(modtailinfo parent,Object[] _row) {
this.parent = parent;
this._row = _row;
}
modtailinfo parent;
Object[] _row;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent.rowData = _row;
// Index 2 is the log folder and index 0 the daemon label, which gets " - " added for titles and
// status lines.
parent.tailFilePath = BA.ObjectToString(parent.rowData[(int) (2)]);
parent.daemonLabel = BA.ObjectToString(parent.rowData[(int) (0)])+" - ";
// Tailing pauses while the folder and type change, and is re-enabled in the final state.
parent.tailTimer.setEnabled(Common.False);
break;

case 1:
this.state = 6;
// A backslash in the path selects the separator: "C:\node" becomes "C:\node\", while
// "/home/u/node" becomes "/home/u/node/".
if (parent.tailFilePath.contains("\\")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
parent.tailFolder = parent.tailFilePath+"\\";
break;

case 5:
this.state = 6;
parent.tailFolder = parent.tailFilePath+"/";
break;

case 6:
this.state = 7;
parent.tailForm.setTitle("Live Debug "+parent.daemonLabel+parent.tailFolder);
parent.daemonType = BA.ObjectToString(_row[(int) (3)]);
break;

case 7:
this.state = 10;
// Only VPS types wait for _sendtailcommand to raise "complete"; local types go straight to
// starting the timers.
if (parent.daemonType.contains("VPS")==Common.True) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, (Object)(parent._modvpsfuntions._sendtailcommand(_row)));
this.state = 11;
return;

case 10:
this.state = -1;
// Reached by both paths: tailing resumes, command lists are filled and the status timer begins
// with a 10-second first interval.
parent.tailTimer.setEnabled(Common.True);
parent._fillcommandlists();
parent._startstatustimer();
break;

case 11:
this.state = 10;
// The reply from the VPS tail command is kept here.
_result = (String) result[0];
break;

default:
break;
            }
        }
    }
}
public void  _complete(String _data) throws Exception{
}
/**
 * Builds the status panel text; for masternode status the command line gets a running verdict,
 * e.g. a result with "Masternode successfully started" shows "masternode status Enable and
 * Running".
 */
public String  _showdaemonstatus(String _thecommand,String _theresult) throws Exception{
if (_thecommand.toLowerCase().contains("masternode status")) { 
if (_theresult.contains("Masternode successfully started")) { 
_thecommand = _thecommand+" Enable and Running";
 }else {
_thecommand = _thecommand+" NOT Running";
 };
 };
_txtstatus.setText("Type Daemon "+daemonType+" Version "+versionLabel+" "+__c.CRLF+_thecommand+__c.CRLF+_theresult);
return "";
}
/**
 * Shows the window and starts tailing; the "Start Up Tail" text is replaced as soon as the buffer
 * differs from it.
 */
public String  _showtailform(int _top,int _left,int _width,int _height) throws Exception{
tailForm.Show();
tailTimer.setEnabled(__c.True);
liveTailText = "Start Up Tail";
lineCount = (int) (0);
// Restore the saved geometry only when all values are known
if (_top!=0 && _left!=0 && _width!=0 && _height!=0) { 
tailForm.setWindowTop((double) (_top));
tailForm.setWindowLeft((double) (_left));
tailForm.setWindowWidth((double) (_width));
tailForm.setWindowHeight((double) (_height));
 };
return "";
}
/**
 * The slider value is the vertical split point: at 150 the tick label top is 137.5, the combo top
 * 136, the status area top 168, and the live tail height 129.5.
 */
public String  _slider1_valuechange(double _value) throws Exception{
_lbltick.setTop(_slider1.getValue()-12.5);
userCommands.setTop(_slider1.getValue()-14);
_txtstatus.setTop(userCommands.getTop()+32);
_txtstatus.setPrefHeight(_slider1.getMaxValue()+55-_txtstatus.getTop());
_txtlivetail.setPrefHeight(_lbltick.getTop()-8);
return "";
}
/**
 * Opens the free CLI window for this row and relays its results to the status panel until the
 * window is hidden.
 */
public void  _startclicommand() throws Exception{
ResumableSub_StartCLICommand rsub = new ResumableSub_StartCLICommand(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StartCLICommand extends BA.ResumableSub {
public ResumableSub_StartCLICommand(modtailinfo parent) {
this.parent = parent;
}
modtailinfo parent;
modfreecli _cli = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_cli = new modfreecli();
// The CLI window gets the same row data, so it talks to the same daemon.
_cli._initialize(ba,parent.rowData);
break;

case 1:
// Poll the CLI form while it is open
this.state = 8;
// Polls every second while the CLI form is visible, showing each new CLI result (_lastresult) once and then
// clearing it.
if (_cli._cliform.getVisible()==Common.True) {
this.state = 3;
}
break;

case 3:
this.state = 4;
// Waits one second per poll; resumption goes through state 12 back to the result check.
Common.Sleep(ba,this,(int) (1000));
this.state = 12;
return;

case 4:
this.state = 7;
if (_cli._lastresult.equals("")==Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.LogImpl("31638406",_cli._lastresult,0);
// Each new CLI result is shown once; clearing _lastresult stops it being shown again on the next
// poll.
parent._showdaemonstatus(_cli._lastcommand+" Command send from CLI!!",_cli._lastresult);
_cli._lastresult = "";
break;

case 7:
this.state = 1;
break;

case 8:
this.state = 11;
// Once the CLI window is hidden, polling ends and the reference is dropped.
if (_cli._cliform.getVisible()==Common.False) {
this.state = 10;
}
break;

case 10:
this.state = 11;
_cli = new modfreecli();
_cli = (modfreecli) (Common.Null);
break;

case 11:
this.state = -1;
break;

case 12:
this.state = 4;
break;

default:
break;
            }
        }
    }
}
/**
 * Chooses the status commands from the exact daemon type: wallet, staker and VPS daemon alternate
 * getbalances with getstakingstatus, both masternode types use masternode status; an unknown type
 * leaves both empty.
 */
public String  _startstatustimer() throws Exception{
switch (BA.switchObjectToInt(daemonType,"QT Wallet","Staker","VPS Daemon","Masternode","VPS Masternode")) {
case 0: 
case 1: 
case 2: {
statusCommand = "getbalances";
secondaryCommand = "getstakingstatus";
 break; }
case 3: 
case 4: {
statusCommand = "masternode status";
 break; }
default: {
 break; }
}
;
// The first tick comes after 10 seconds; that tick raises the interval to five minutes.
statusTimer.Initialize(ba,"StatusTimer",(long) (10000));
statusTimer.setEnabled(__c.True);
_txtstatus.setText("Type Daemon "+daemonType+" Version "+versionLabel);
return "";
}
/**
 * Entry for timer ticks and for the delayed calls from the combo box and the tick label; all run
 * the same resumable.
 */
public void  _statustimer_tick() throws Exception{
ResumableSub_StatusTimer_Tick rsub = new ResumableSub_StatusTimer_Tick(this);
rsub.resume(ba, null);
}
/**
 * Stops both timers, sends one command (pending, status or secondary), reports masternode state to
 * the main list, formats and shows the result, then restarts both timers.
 */
public static class ResumableSub_StatusTimer_Tick extends BA.ResumableSub {
public ResumableSub_StatusTimer_Tick(modtailinfo parent) {
this.parent = parent;
}
modtailinfo parent;
String _commandtoshow = "";
int _messagecount = 0;
modfreecommand _sendcommand = null;
String _result = "";
boolean _nojson = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_commandtoshow = "";
// Masternode reports go to the main list once per this many ticks.
_messagecount = (int) (4);
parent.statusTimer.setEnabled(Common.False);
parent.tickTimer.setEnabled(Common.False);
parent.timeToNextTest = (int) (300);
break;

case 1:
this.state = 4;
// Refill after the count runs out: 4 gives one update, then three silent ticks (3, 2, 1) before
// the next refill.
if (parent.messagesLeft<=0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.messagesLeft = _messagecount;
break;

case 4:
this.state = 7;
// Only true on the first tick after _startstatustimer (10000 ms), so later ticks keep the
// five-minute interval.
if (parent.statusTimer.getInterval()<60000) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.statusTimer.setInterval((long) (1000*60*5));
break;

case 7:
this.state = 8;
_sendcommand = new modfreecommand();
break;

case 8:
// No extra command pending: alternate between the status and the secondary command
this.state = 45;
if (parent.commandPending==Common.False) { 
this.state = 10;
}else {
this.state = 34;
}
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 32;
// Non-masternode types alternate: getbalances on one tick and getstakingstatus on the next.
// Masternode types have statusShown cleared again at state 66, so they send masternode status
// every tick.
if (parent.statusShown==Common.False) { 
this.state = 13;
}else {
this.state = 21;
}
break;

case 13:
this.state = 14;
parent._txtstatus.setText("Type Daemon "+parent.daemonType+" "+parent.statusCommand+" Version "+parent.versionLabel);
parent.statusShown = Common.True;
break;

case 14:
this.state = 19;
// Local daemons get the command through modfreecommand, VPS daemons through _sendcommanddebug;
// both answer with "complete" carrying the result string.
if (parent.daemonType.contains("VPS")==Common.False) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 19;
_sendcommand._initialize(ba,parent.rowData,parent.statusCommand,Common.False,Common.False);
Common.WaitFor("complete", ba, this, (Object)(_sendcommand._execcommand()));
this.state = 83;
return;

case 18:
this.state = 19;
Common.WaitFor("complete", ba, this, (Object)(parent._modvpsfuntions._sendcommanddebug(parent.statusCommand,parent.rowData)));
this.state = 84;
return;

case 19:
this.state = 32;
_commandtoshow = parent.statusCommand;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 31;
// Masternode types send nothing here, leaving _result and _commandtoshow empty.
if (parent.statusCommand.contains("masternode")==Common.False) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
parent._txtstatus.setText("Type Daemon "+parent.daemonType+" Version "+parent.versionLabel+" "+parent.secondaryCommand);
parent.statusShown = Common.False;
break;

case 25:
this.state = 30;
if (parent.daemonType.contains("VPS")==Common.False) { 
this.state = 27;
}else {
this.state = 29;
}
break;

case 27:
this.state = 30;
_sendcommand._initialize(ba,parent.rowData,parent.secondaryCommand,Common.False,Common.False);
Common.WaitFor("complete", ba, this, (Object)(_sendcommand._execcommand()));
this.state = 85;
return;

case 29:
this.state = 30;
Common.WaitFor("complete", ba, this, (Object)(parent._modvpsfuntions._sendcommanddebug(parent.secondaryCommand,parent.rowData)));
this.state = 86;
return;

case 30:
this.state = 31;
_commandtoshow = parent.secondaryCommand;
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 45;
break;

case 34:
this.state = 35;
break;

case 35:
this.state = 44;
// An empty pending command, or one containing "CLI", is not sent; the CLI window handles those.
if (parent.pendingCommand.length()>0 && parent.pendingCommand.contains("CLI")==Common.False) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
parent._txtstatus.setText("Type Daemon "+parent.daemonType+"  Version "+parent.versionLabel+" "+parent.pendingCommand);
break;

case 38:
this.state = 43;
if (parent.daemonType.contains("VPS")==Common.False) { 
this.state = 40;
}else {
this.state = 42;
}
break;

case 40:
this.state = 43;
_sendcommand._initialize(ba,parent.rowData,parent.pendingCommand,Common.False,Common.False);
Common.WaitFor("complete", ba, this, (Object)(_sendcommand._execcommand()));
this.state = 87;
return;

case 42:
this.state = 43;
Common.WaitFor("complete", ba, this, (Object)(parent._modvpsfuntions._sendcommanddebug(parent.pendingCommand,parent.rowData)));
this.state = 88;
return;

case 43:
this.state = 44;
_commandtoshow = parent.pendingCommand;
break;

case 44:
this.state = 45;
break;

case 45:
this.state = 48;
if (parent.commandPending==Common.True) { 
this.state = 47;
}
break;

case 47:
this.state = 48;
// Resetting to the header entry leaves the combo ready for another choice without queuing a new
// command.
parent.userCommands.setSelectedIndex((int) (0));
parent.commandPending = Common.False;
break;

case 48:
this.state = 67;
if (parent.statusCommand.contains("masternode")) { 
this.state = 50;
}
break;

case 50:
this.state = 51;
break;

case 51:
this.state = 66;
// True only on the tick that refilled messagesLeft, so the main list is updated once per four
// ticks.
if (parent.messagesLeft>=_messagecount) { 
this.state = 53;
}
break;

case 53:
this.state = 54;
break;

case 54:
this.state = 65;
// "Masternode successfully started" is reported as started, any other result containing ":28" as
// starting up, and everything else as not enabled, sent with a different first flag.
if (_result.contains("Masternode successfully started")==Common.True) { 
this.state = 56;
}else {
this.state = 58;
}
break;

case 56:
this.state = 65;
parent._main._setlvstatus(parent.daemonLabel+"Masternode successfully started. "+parent.tailFolder+"  "+parent.versionLabel,Common.False,Common.True,Common.False,Common.False);
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 64;
if (_result.contains(":28")) { 
this.state = 61;
}else {
this.state = 63;
}
break;

case 61:
this.state = 64;
parent._main._setlvstatus(parent.daemonLabel+"Masternode is starting up. "+parent.tailFolder+"  "+parent.versionLabel,Common.False,Common.True,Common.False,Common.False);
break;

case 63:
this.state = 64;
parent._main._setlvstatus(parent.daemonLabel+"Masternode not enabled !! or not running. "+parent.tailFolder+"  "+parent.versionLabel,Common.True,Common.False,Common.False,Common.False);
break;

case 64:
this.state = 65;
break;

case 65:
this.state = 66;
break;

case 66:
this.state = 67;
// Count down toward the next refill; statusShown is cleared so masternode types send masternode
// status again.
parent.messagesLeft = parent.messagesLeft-1;
parent.statusShown = Common.False;
break;

case 67:
this.state = 68;
_nojson = Common.False;
break;

case 68:
this.state = 71;
// An empty reply to anything but a CLI choice becomes a timeout message and skips JSON formatting.
if (_result.trim().equals("") && parent.pendingCommand.contains("CLI")==Common.False) {
this.state = 70;
}
break;

case 70:
this.state = 71;
_result = "No Result. Command has taken too long.";
_nojson = Common.True;
break;

case 71:
this.state = 78;
if (_nojson==Common.False) { 
this.state = 73;
}
break;

case 73:
this.state = 74;
break;

case 74:
this.state = 77;
// Only replies carrying one of these two keys are passed to _formatjsonreport; others are shown as
// returned.
if (_result.contains("lastattempt_age")==Common.True || _result.contains("keypoololdest")==Common.True) { 
this.state = 76;
}
break;

case 76:
this.state = 77;
_result = parent._modfunctions._formatjsonreport(_result);
Common.LogImpl("3983128",parent._modfunctions._formatjsonreport(_result),0);
break;

case 77:
this.state = 78;
break;

case 78:
this.state = 79;
// Shows whichever command ran this tick with its result.
parent._showdaemonstatus(_commandtoshow,_result);
break;

case 79:
this.state = 82;
if (_sendcommand.IsInitialized()==Common.True) { 
this.state = 81;
}
break;

case 81:
this.state = 82;
_sendcommand = (modfreecommand) (Common.Null);
break;

case 82:
this.state = -1;
// Both timers restart only here, so a tick never overlaps another tick's command send.
parent.tickTimer.setEnabled(Common.True);
parent.statusTimer.setEnabled(Common.True);
break;

// States 83 to 88 receive the "complete" result and return to the state after the matching send.
case 83:
this.state = 19;
_result = (String) result[0];
break;

case 84:
this.state = 19;
_result = (String) result[0];
break;

case 85:
this.state = 30;
_result = (String) result[0];
break;

case 86:
this.state = 30;
_result = (String) result[0];
break;

case 87:
this.state = 43;
_result = (String) result[0];
break;

case 88:
this.state = 43;
_result = (String) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Closes the SSH client held by _modvpsfuntions at once and stops tailing.
 */
public String  _tailform_closed() throws Exception{
_modvpsfuntions._sshclient.CloseNow();
tailTimer.setEnabled(__c.False);
return "";
}
/**
 * Removes this row's saved geometry and stops all timers.
 */
public String  _tailform_closerequest(NodeWrapper.ConcreteEventWrapper _e) throws Exception{
_main.removeFromMap("Row-"+BA.NumberToString(rowIndex));
_stoptimers();
return "";
}
/**
 * Runs the resumable resize, which keeps the window at least 500 wide and 210 high and lays out
 * the controls.
 */
public void  _tailform_resize(double _width,double _height) throws Exception{
ResumableSub_TailForm_Resize rsub = new ResumableSub_TailForm_Resize(this,_width,_height);
rsub.resume(ba, null);
}
public static class ResumableSub_TailForm_Resize extends BA.ResumableSub {
public ResumableSub_TailForm_Resize(modtailinfo parent,double _width,double _height) {
this.parent = parent;
this._width = _width;
this._height = _height;
}
modtailinfo parent;
double _width;
double _height;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// Enforce a minimum window size
this.state = 4;
if (_height<210) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.tailForm.setWindowHeight((double) (210));
break;

case 4:
this.state = 7;
if (_width<500) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.tailForm.setWindowWidth((double) (500));
break;

case 7:
this.state = -1;
// The slider's range follows the height: at height 400 the max becomes 340 and the value (340 +
// 60) / 2 = 200.
parent._slider1.setValue((parent._slider1.getMaxValue()+60)/(double)2-10);
parent._slider1.setMinValue(60);
parent._slider1.setMaxValue(_height-60);
parent._slider1.setValue((parent._slider1.getMaxValue()+60)/(double)2);
// Returns to the message loop once before control widths are read for horizontal placement.
Common.Sleep(ba,this,1);
this.state = 8;
return;

case 8:
this.state = -1;
// Controls are placed right to left: the list at the right edge, the slider to its left, and the
// text areas, combo box and label sized from the slider's left edge.
parent._lstcommands.setLeft(_width-parent._lstcommands.getWidth());
parent._lstcommands.setPrefHeight(_height-5);
parent._slider1.setLeft(parent._lstcommands.getLeft()-parent._slider1.getWidth()+2);
parent._txtlivetail.setPrefWidth(parent._slider1.getLeft());
parent._txtstatus.setPrefWidth(parent._txtlivetail.getPrefWidth());
parent.userCommands.setLeft(parent._slider1.getLeft()-parent.userCommands.getWidth());
parent._lbltick.setPrefWidth(parent.userCommands.getLeft());
break;

default:
break;
            }
        }
    }
}
/**
 * Starts one tail pass; the resumable handles the local file or SSH and schedules the next pass.
 */
public void  _tailtimer_tick() throws Exception{
ResumableSub_TailTimer_Tick rsub = new ResumableSub_TailTimer_Tick(this);
rsub.resume(ba, null);
}
public static class ResumableSub_TailTimer_Tick extends BA.ResumableSub {
public ResumableSub_TailTimer_Tick(modtailinfo parent) {
this.parent = parent;
}
modtailinfo parent;
int _counter = 0;
Object _sf = null;
boolean _success = false;
String _commandexecuted = "";
int _exitcode = 0;
String _output = "";
String _error = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// Local daemons are tailed from disk, VPS daemons over SSH
this.state = 56;
if (parent.daemonType.contains("VPS")==Common.False) { 
this.state = 3;
}else {
this.state = 32;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// newLogSize keeps its old value if debug.log is missing, so the size check below sees no change.
if (Common.File.Exists(parent.tailFolder,"debug.log")==Common.True) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.newLogSize = Common.File.Size(parent.tailFolder,"debug.log");
break;

case 7:
this.state = 12;
// An unchanged size ends the tick here with the timer still running, since it is only disabled
// after this check.
if (parent.logSize!=parent.newLogSize) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
parent.logSize = parent.newLogSize;
break;

case 11:
// Log has not grown since the last tick
this.state = 12;
return;

case 12:
this.state = 13;
// The timer stays off while this tick reads and is restarted at the end unless stopped is set.
parent.tailTimer.setEnabled(Common.False);
break;

case 13:
this.state = 30;
if (Common.File.Exists(parent.tailFolder,"debug.log")==Common.True) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
// lineCount grows by readCount (1) per read, so the buffer is cleared on the read after the 101st.
if (parent.lineCount>100) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
parent.tailBuffer = "";
parent.lineCount = (int) (0);
break;

case 19:
this.state = 20;
// Reads from the file in tailFolder; readCount is set to 1 in _initialize and never changed here,
// so this always asks for 2. The returned text is kept as lastRead and drives the toggle below.
parent.lastRead = parent.tailWrapper.Read(parent.tailFolder+"debug.log",(int) (parent.readCount+1));
break;

case 20:
this.state = 25;
// New text is appended; text already in the buffer is instead removed from it, wherever it occurs.
if (parent.tailBuffer.contains(parent.lastRead)==Common.False) { 
this.state = 22;
}else {
this.state = 24;
}
break;

case 22:
this.state = 25;
parent.tailBuffer = parent.tailBuffer+parent.lastRead;
break;

case 24:
this.state = 25;
parent.tailBuffer = parent.tailBuffer.replace(parent.lastRead,"");
break;

case 25:
this.state = 26;
parent.lineCount = (int) (parent.lineCount+parent.readCount);
break;

case 26:
this.state = 29;
// The text area is rewritten only when the buffer changed, and the caret is moved to the end of
// the text.
if (parent.liveTailText.equals(parent.tailBuffer)==Common.False) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
parent.liveTailText = parent.tailBuffer;
parent._txtlivetail.setText(parent.liveTailText);
parent._txtlivetail.SetSelection((int) (parent._txtlivetail.getText().length()),(int) (parent._txtlivetail.getText().length()));
break;

case 29:
this.state = 30;
break;

case 30:
// the local path goes on to the POA block check as well
this.state = 52;
break;

case 32:
this.state = 33;
// SSH tailing disables the timer while it waits on remote commands and starts each tick with
// lineCount and lastRead cleared.
parent.tailTimer.setEnabled(Common.False);
_counter = 0;
parent.lineCount = (int) (0);
parent.lastRead = "";
break;

case 33:
this.state = 52;
// Without an initialized SSH client nothing is read and only a log line is written.
if (parent._modvpsfuntions._sshclient.IsInitialized()==Common.True) { 
this.state = 35;
}else {
this.state = 51;
}
break;

case 35:
this.state = 36;
// "stat -c %s" prints the file size in bytes; the path is passed through _shellquote before going
// to the shell.
_sf = parent._modvpsfuntions._sshclient.Exec(ba,"stat -c %s "+modvpsfuntions._shellquote(parent.tailFilePath+"/debug.log"),(int) (1));
Common.WaitFor("sshtail_execfinished", ba, this, _sf);
this.state = 68;
return;

case 36:
this.state = 41;
// Output that is not a number, e.g. an error message, sets logSize to 0.
if (Common.IsNumber(_output)) { 
this.state = 38;
}else {
this.state = 40;
}
break;

case 38:
this.state = 41;
parent.logSize = (long) Double.parseDouble(_output);
break;

case 40:
this.state = 41;
parent.logSize = (long) (0);
break;

case 41:
this.state = 42;
// "tail -n 1" returns only the last line, so lines written between two ticks beyond the last are
// not shown.
_sf = parent._modvpsfuntions._sshclient.Exec(ba,"tail -n 1 "+modvpsfuntions._shellquote(parent.tailFilePath+"/debug.log"),(int) (1));
Common.WaitFor("sshtail_execfinished", ba, this, _sf);
this.state = 70;
return;

case 42:
this.state = 49;
// A line equal to the previous one is not appended again, so an unchanged last line is shown once.
if (parent.lastOutput.equals(_output)==Common.False) { 
this.state = 44;
}
break;

case 44:
this.state = 45;
parent.lineCount = (int) (parent.lineCount+1);
parent.lastOutput = _output;
parent.lastRead = _output;
break;

case 45:
this.state = 48;
if (parent.lineCount>100) { 
this.state = 47;
}
break;

case 47:
this.state = 48;
// After more than 100 appended lines the text area is cleared before the next line is added.
parent._txtlivetail.setText("");
parent.lineCount = (int) (0);
break;

case 48:
this.state = 49;
parent._txtlivetail.setText(parent._txtlivetail.getText()+parent.lastOutput);
parent._txtlivetail.SetSelection((int) (parent._txtlivetail.getText().length()),(int) (parent._txtlivetail.getText().length()));
Common.LogImpl("3655431","CommandsExecuted = "+_commandexecuted,0);
Common.LogImpl("3655432","Output = "+_output,0);
Common.LogImpl("3655433","Error = "+_error,0);
break;

case 49:
this.state = 52;
_counter = (int) (_counter+1);
break;

case 51:
this.state = 52;
Common.LogImpl("3655440","Have no SSH Connection.",0);
break;

case 52:
this.state = 55;
// Checks lastRead, the text this tick read: the last lines of the local log, or the new line of
// the remote one.
if (parent.lastRead.toLowerCase().contains("version=100")==Common.True) { 
this.state = 54;
}
break;

case 54:
this.state = 55;
// Records the block in liveTailText and puts the main block count into the main status list.
parent.liveTailText = parent.liveTailText+"We have a POA block"+Common.CRLF+parent.lastRead+Common.CRLF+"---------";
Common.LogImpl("3655444","We have a POA block"+Common.CRLF+parent.lastRead+Common.CRLF+"---------",0);
parent._main._setlvstatus("We have a POA !! block at "+BA.NumberToString(parent._main.blockCount),Common.True,Common.True,Common.False,Common.False);
break;

case 55:
this.state = 56;
break;

case 56:
// Poll slower while the daemon is shutting down
this.state = 61;
// Shutdown messages slow polling to 2500 ms, otherwise 250 ms; "Shutdown: done" then overrides to
// 10000 ms.
if (parent.lastOutput.contains("Shutdown: done") || parent.lastOutput.contains("torcontrol thread exit") || parent.lastOutput.contains("dnsseed thread exit") || parent.lastOutput.contains("net thread interrup") || parent.lastOutput.contains("msghand thread interrupt")) { 
this.state = 58;
}else {
this.state = 60;
}
break;

case 58:
this.state = 61;
parent.tailTimer.setInterval((long) (2500));
break;

case 60:
this.state = 61;
parent.tailTimer.setInterval((long) (250));
break;

case 61:
this.state = 64;
if (parent.lastOutput.contains("Shutdown: done")) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
parent.tailTimer.setInterval((long) (10000));
break;

case 64:
this.state = 67;
// stopped is set by _stoptimers, so a closed window does not restart tailing.
if (parent.stopped==Common.False) { 
this.state = 66;
}
break;

case 66:
this.state = 67;
parent.tailTimer.setEnabled(Common.True);
break;

case 67:
this.state = -1;
break;

// The SSH exec result holds success, command, exit code, output and error in that order; a 100 ms
// pause follows before the output is used.
case 68:
this.state = 36;
_success = (Boolean) result[0];
_commandexecuted = (String) result[1];
_exitcode = (Integer) result[2];
_output = (String) result[3];
_error = (String) result[4];
Common.Sleep(ba,this,100);
this.state = 69;
return;

case 69:
this.state = 36;
break;

case 70:
this.state = 42;
_success = (Boolean) result[0];
_commandexecuted = (String) result[1];
_exitcode = (Integer) result[2];
_output = (String) result[3];
_error = (String) result[4];
Common.Sleep(ba,this,100);
this.state = 71;
return;

case 71:
this.state = 42;
Common.LogImpl("3655420","Success = "+BA.ObjectToString(Boolean.valueOf(_success))+"  "+BA.NumberToString(_counter),0);
break;

default:
break;
            }
        }
    }
}
public void  _sshtail_execfinished(boolean _success,String _commandexecuted,int _exitcode,String _output,String _error) throws Exception{
}
/**
 * Runs each second: counts down to the next status test and shows it with the log size in Kb, e.g.
 * 2,560,000 bytes shows 2500 Kb.
 */
public String  _ticktimer_tick() throws Exception{
try {
timeToNextTest = (int) (timeToNextTest-1);
// A "Have ..." message is held: heldTicks rises by 1 per tick, and on the tick after it reaches 3
// the label is cleared and the countdown returns, about four seconds later.
if (heldTicks>=3) { 
heldTicks = (int) (0);
_lbltick.setText("");
 };
// Keep a "Have ..." message visible for a few ticks before overwriting it
if (_lbltick.getText().contains("Have")==__c.False) { 
_lbltick.setText("Time for next test "+daemonType+" "+BA.NumberToString(timeToNextTest)+" LogSize "+BA.NumberToString(__c.Round((double)(logSize/(double)1024)))+" Kb");
 }else {
heldTicks = (int) (heldTicks+1);
 };
 } 
       catch (Exception e18) {
			// Errors are logged and the timer keeps running.
			ba.setLastException(e18);
__c.LogImpl("3851985","Have missed the timer *******************",0);
 };
return "";
}
/**
 * Clamps only the height to 210 and recenters the slider, with no width clamp or horizontal
 * layout.
 */
public String  _xxxtailform_resize(double _width,double _height) throws Exception{
if (_height<210) { 
tailForm.setWindowHeight((double) (210));};
_slider1.setValue((_slider1.getMaxValue()+60)/(double)2-10);
_slider1.setMinValue(60);
_slider1.setMaxValue(_height-60);
_slider1.setValue((_slider1.getMaxValue()+60)/(double)2);
return "";
}
}
