/*
 * Adds peer nodes to one or more local or remote coin daemons and checks how many connections each
 * daemon has. StartAddNodeTimer walks a list of daemon entries and a map of node commands. For
 * each command it either starts the command-line client through a Shell, with a Windows or Linux
 * variant chosen by main._isnonwindows, or hands the command to the VPS functions, then reads
 * success, exit code, stdout and stderr. Module-level fields such as _installdir, _datadirarg,
 * _currentnode, _enoughconnections and _timerstarted are shared: the shell subs read them, and the
 * timer tick clears _timerstarted to end each wait between commands. BuildActionToDo and
 * WriteActionToDo separately write a one-line script into the application directory.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.dateutils;

/**
 * All members are static, so two overlapping add-node runs would share the same fields.
 */
public class modaddnodes {
	
	/**
	 * Single instance used as the module's current object; all state lives in the static fields
	 * below.
	 */
	public static modaddnodes mostCurrent = new modaddnodes();
	/**
	 * Event and scheduling context of this module; its Timer, Sleep, WaitFor and Shell events are
	 * raised through it.
	 */
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modaddnodes", null);
	public static Class<?> getObject() {
		return modaddnodes.class;
	}
    static {
		// Registers the module's subs by name for event dispatch; under a ShellBA the SHELL and
		// CREATE events are raised as well.
		ba.loadHtSubs(modaddnodes.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "PRCY.Toolkit.modaddnodes", ba);
		}
	}
 
     
/**
 * Core keywords object; Sleep, WaitFor, File, Regex and logging calls all go through it.
 */
public static Common __c = null;
public static JFX jfxWrapper = null;
/**
 * Its tick ends each wait between node commands; StartAddNodeTimer gives it a 250 ms interval, and
 * it ticks only while enabled.
 */
public static Timer _addnodetimer = null;
/**
 * Install directory of the daemon being processed, used both as the executable prefix and as the
 * working directory; names are appended directly, so it needs a trailing separator, e.g. "/opt/n/"
 * + "prcycoin-cli".
 */
public static String _installdir = "";
/**
 * First argument passed to the client, taken from the second "@@" field of the daemon entry.
 */
public static String _datadirarg = "";
/**
 * True while StartAddNodeTimer waits for the timer; the tick handler sets it back to False.
 */
public static boolean _timerstarted = false;
public static String _currentnode = "";
/**
 * Script name chosen by BuildActionToDo: "ActionToDo.bat" on Windows, "./ActionToDo.sh" otherwise.
 */
public static String _actiontodofile = "";
/**
 * Set when a connection count above 3 is read, or when the count cannot be read; it ends the node
 * loop of the current daemon and is reset for the next daemon.
 */
public static boolean _enoughconnections = false;
/**
 * Function column (index 3) of the daemon's table row; a value containing "VPS" routes commands
 * through the VPS functions.
 */
public static String _nodefunction = "";
/**
 * Row label (index 0) plus " - ", placed in front of status messages.
 */
public static String _nodelabelprefix = "";
public static dateutils _dateutils = null;
public static PRCY.Toolkit.main _main = null;
public static PRCY.Toolkit.modvpsfuntions _vpsfunctions = null;
public static fileutils _fileutils = null;
public static PRCY.Toolkit.modfunctions _functions = null;
public static b4xcollections _collections = null;
public static b4xpages _pages = null;
public static httputils2service _httputils2service = null;
/**
 * Starts the Linux add-node sub and returns its wrapper; the caller waits first on its "complete"
 * event and then on the PrcyNodeShell process event.
 */
public static Common.ResumableSubWrapper  _addnodeslinuxshell() throws Exception{
ResumableSub_AddNodesLinuxShell rsub = new ResumableSub_AddNodesLinuxShell(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs the client with the data-dir argument and the first three tokens of _currentnode. Run
 * starts the process asynchronously, so True only means it was launched; the output arrives later
 * in prcynodeshell_processcompleted. A node string with fewer than three tokens throws, and the
 * catch state turns that into a False return.
 */
public static class ResumableSub_AddNodesLinuxShell extends BA.ResumableSub {
public ResumableSub_AddNodesLinuxShell(PRCY.Toolkit.modaddnodes parent) {
this.parent = parent;
}
PRCY.Toolkit.modaddnodes parent;
anywheresoftware.b4j.objects.Shell _prcynodeshell = null;
String[] _tmpnodesplit = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass executes one state; "if (true) break" leaves the switch so the loop re-enters with
    // the new state, while return suspends or ends the sub.
    while (true) {
try {
        switch (state) {
            case -1:
__c.ReturnFromResumableSub(this,null);
return ;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// From here on, an exception jumps to state 5 instead of propagating.
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_prcynodeshell = new anywheresoftware.b4j.objects.Shell();
_tmpnodesplit = new String[(int) (0)];
java.util.Arrays.fill(_tmpnodesplit,"");
_tmpnodesplit = __c.Regex.Split(" ",_currentnode);
__c.LogImpl("33932166","Node "+_currentnode,0);
// Arguments are the data dir, then tokens 0, 1 and 2; any further tokens of the node string are
// dropped.
_prcynodeshell.Initialize("PrcyNodeShell",_installdir+"prcycoin-cli",__c.ArrayToList(new String[]{_datadirarg,_tmpnodesplit[(int) (0)],_tmpnodesplit[(int) (1)],_tmpnodesplit[(int) (2)]}));
_prcynodeshell.setWorkingDirectory(_installdir);
// Asynchronous start with a 10 000 ms timeout; the process result comes later through the
// PrcyNodeShell event.
_prcynodeshell.Run(ba,(long) (10000));
_functions._logerror("Have found Linux Prcycoin-cli and DataDir to Add Nodes",__c.False,"");
__c.ReturnFromResumableSub(this,__c.True);
return;

case 5:
this.state = 6;
this.catchState = 0;
// Reached only through catchState; resetting catchState to 0 lets any further exception propagate.
_functions._logerror("Error: In AddNodesLinuxShell",__c.False,"");
__c.ReturnFromResumableSub(this,__c.False);
return;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
}
catch (Exception e) {
// catchState 0 means no handler is active, so the exception leaves the sub; otherwise execution
// continues in the handler state and the exception is kept for LastException.
if (catchState == 0)
    throw e;
else {
    state = catchState;
    ba.setLastException(e);
}
}
        }
    }
}
/**
 * Windows counterpart of AddNodesLinuxShell, used when main._isnonwindows is False.
 */
public static Common.ResumableSubWrapper  _addnodeswindowsshell() throws Exception{
ResumableSub_AddNodesWindowsShell rsub = new ResumableSub_AddNodesWindowsShell(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same steps as the Linux sub, and it also logs the current _actiontodofile name.
 */
public static class ResumableSub_AddNodesWindowsShell extends BA.ResumableSub {
public ResumableSub_AddNodesWindowsShell(PRCY.Toolkit.modaddnodes parent) {
this.parent = parent;
}
PRCY.Toolkit.modaddnodes parent;
anywheresoftware.b4j.objects.Shell _prcynodeshell = null;
String[] _tmpnodesplit = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
__c.ReturnFromResumableSub(this,null);
return ;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_prcynodeshell = new anywheresoftware.b4j.objects.Shell();
_tmpnodesplit = new String[(int) (0)];
java.util.Arrays.fill(_tmpnodesplit,"");
_tmpnodesplit = __c.Regex.Split(" ",_currentnode);
__c.LogImpl("33866629","Node "+_currentnode,0);
_prcynodeshell.Initialize("PrcyNodeShell",_installdir+"prcycoin-cli",__c.ArrayToList(new String[]{_datadirarg,_tmpnodesplit[(int) (0)],_tmpnodesplit[(int) (1)],_tmpnodesplit[(int) (2)]}));
__c.LogImpl("33866633",_actiontodofile,0);
_prcynodeshell.setWorkingDirectory(_installdir);
_prcynodeshell.Run(ba,(long) (10000));
_functions._logerror("Have found Windows Prcycoin-cli.exe and DataDir to Add Nodes",__c.False,"");
__c.ReturnFromResumableSub(this,__c.True);
return;

case 5:
this.state = 6;
this.catchState = 0;
// Any exception in the launch step, such as too few tokens in _currentnode, ends here with a False
// result.
_functions._logerror("Have not found Windows Prcycoin-cli.exe or DataDir",__c.False,"");
__c.ReturnFromResumableSub(this,__c.False);
return;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
}
catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    ba.setLastException(e);
}
}
        }
    }
}
/**
 * Timer event; it runs once per tick while _addnodetimer is enabled and ends the current wait in
 * StartAddNodeTimer.
 */
public static void  _addnodetimer_tick() throws Exception{
ResumableSub_AddNodeTimer_Tick rsub = new ResumableSub_AddNodeTimer_Tick(null);
rsub.resume(ba, null);
}
/**
 * Disables the timer first, then checks _enoughconnections up to six times (counter 0 to 5) with
 * 10 ms sleeps. It then clears _timerstarted, which lets StartAddNodeTimer move on.
 */
public static class ResumableSub_AddNodeTimer_Tick extends BA.ResumableSub {
public ResumableSub_AddNodeTimer_Tick(PRCY.Toolkit.modaddnodes parent) {
this.parent = parent;
}
PRCY.Toolkit.modaddnodes parent;
int _counter = 0;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// Disabling first stops further ticks from starting more copies of this sub while it sleeps.
_disableaddnodetimer();
if (true) break;

case 1:
this.state = 8;
step2 = 1;
limit2 = 5;
_counter = (int) (0) ;
this.state = 9;
if (true) break;

case 9:
this.state = 8;
// Loop test for counter 0..5 inclusive with step 1, so at most six 10 ms sleeps.
if ((step2 > 0 && _counter <= limit2) || (step2 < 0 && _counter >= limit2)) this.state = 3;
if (true) break;

case 3:
this.state = 4;
// Suspends; the sub resumes in state 11 after about 10 ms.
__c.Sleep(ba,this,(int) (10));
this.state = 11;
return;
case 11:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (parent._enoughconnections==__c.True) { 
this.state = 6;
}if (true) break;

case 6:
// enough connections: leave the loop
this.state = 7;
this.state = 8;
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 10:
this.state = 9;
_counter = (int) (_counter + step2);
if (true) break;

// Reached after six polls, or earlier when enough connections exist; both paths release the
// waiting loop.
case 8:
this.state = -1;
parent._timerstarted = __c.False;
if (true) break;

            }
        }
    }
}
/**
 * Writes one command line for the client into the action script and returns "" in every case.
 * Example off Windows: target "/opt/n/" with arguments "a" and "b" gives "#!/bin/bash" + CRLF +
 * "/opt/n/prcycoin-cli a b" in ./ActionToDo.sh.
 */
public static String  _buildactiontodo(String _targetdir,String _arg1,String _arg2) throws Exception{
String _result = "";
String _tmpvalue = "";
_result = "";
// Built as dir + executable + two arguments separated by single spaces; empty arguments leave
// extra spaces.
_tmpvalue = _targetdir+"prcycoin-cli.exe "+_arg1+" "+_arg2;
if (_main._isnonwindows==__c.False) { 
_actiontodofile = "ActionToDo.bat";
 };
if (_main._isnonwindows==__c.True) { 
// Every ".exe" occurrence is removed, not only the executable suffix, and each backslash becomes
// "//".
_tmpvalue = _tmpvalue.replace(".exe","").replace("\\","//");
// A shebang line ending in CRLF precedes the command.
_tmpvalue = "#!/bin/bash"+__c.CRLF+_tmpvalue;
_actiontodofile = "./ActionToDo.sh";
 };
// The file name set above decides which file is written.
_writeactiontodo(_tmpvalue);
return _result;
}
/**
 * Overwrites the script in the application directory and logs its content as read back; returns ""
 * whether or not writing fails.
 */
public static String  _writeactiontodo(String _texttowrite) throws Exception{
String _result = "";
String _filecontent = "";
_result = "";
try {
// Creates an empty file when none exists; OpenOutput with append False followed by Close leaves it
// empty.
if (__c.File.Exists(__c.File.getDirApp(),_actiontodofile)==__c.False) { 
__c.File.OpenOutput(__c.File.getDirApp(),_actiontodofile,__c.False).Close();
 };
// WriteString replaces the whole content, so the script holds only the latest command.
__c.File.WriteString(__c.File.getDirApp(),_actiontodofile,_texttowrite);
// Read back so the log shows what is actually on disk.
_filecontent = __c.File.ReadString(__c.File.getDirApp(),_actiontodofile);
_functions._logerror(_filecontent,__c.False,"");
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Failures are logged with the flag True and the exception message rather than rethrown.
_functions._logerror("Error create ActionToDo Script.",__c.True,__c.LastException(ba).getMessage());
 };
return _result;
}
/**
 * Resets module state to new JFX and Timer objects, empty strings and False flags; the timer is
 * only created here and gets its interval in StartAddNodeTimer.
 */
public static String  _process_globals() throws Exception{
jfxWrapper = new JFX();
_addnodetimer = new Timer();
_installdir = "";
_datadirarg = "";
_timerstarted = __c.False;
_currentnode = "";
_actiontodofile = "";
_enoughconnections = __c.False;
_nodefunction = "";
_nodelabelprefix = "";
return "";
}
/**
 * Starts the Linux connection-count sub and returns its wrapper for the caller to wait on.
 */
public static Common.ResumableSubWrapper  _runlinuxconnectionshell() throws Exception{
ResumableSub_RunLinuxConnectionShell rsub = new ResumableSub_RunLinuxConnectionShell(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs "getconnectioncount" with the data-dir argument through a Shell named PRCYConnShell, so the
 * count arrives in prcyconnshell_processcompleted; True only means the process was started.
 */
public static class ResumableSub_RunLinuxConnectionShell extends BA.ResumableSub {
public ResumableSub_RunLinuxConnectionShell(PRCY.Toolkit.modaddnodes parent) {
this.parent = parent;
}
PRCY.Toolkit.modaddnodes parent;
anywheresoftware.b4j.objects.Shell _prcynodeshell = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
__c.ReturnFromResumableSub(this,null);
return ;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_prcynodeshell = new anywheresoftware.b4j.objects.Shell();
// The path is joined as installDir + "./prcycoin-cli".
_prcynodeshell.Initialize("PRCYConnShell",_installdir+"./prcycoin-cli",__c.ArrayToList(new String[]{_datadirarg,"getconnectioncount"}));
_prcynodeshell.setWorkingDirectory(_installdir);
_prcynodeshell.Run(ba,(long) (10000));
// The status label is set before any output exists.
_main._lblmess.setText("Check Connection Count");
__c.ReturnFromResumableSub(this,__c.True);
return;

case 5:
this.state = 6;
this.catchState = 0;
// A failure to start sets the label and returns False.
_main._lblmess.setText("Can not check Connection Count");
__c.ReturnFromResumableSub(this,__c.False);
return;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
}
catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    ba.setLastException(e);
}
}
        }
    }
}
/**
 * Windows variant that runs prcycoin-cli.exe from the install dir with the same arguments.
 */
public static Common.ResumableSubWrapper  _runwindowsconnectionshell() throws Exception{
ResumableSub_RunWindowsConnectionShell rsub = new ResumableSub_RunWindowsConnectionShell(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RunWindowsConnectionShell extends BA.ResumableSub {
public ResumableSub_RunWindowsConnectionShell(PRCY.Toolkit.modaddnodes parent) {
this.parent = parent;
}
PRCY.Toolkit.modaddnodes parent;
anywheresoftware.b4j.objects.Shell _prcynodeshell = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
__c.ReturnFromResumableSub(this,null);
return ;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_prcynodeshell = new anywheresoftware.b4j.objects.Shell();
_prcynodeshell.Initialize("PRCYConnShell",_installdir+"prcycoin-cli.exe",__c.ArrayToList(new String[]{_datadirarg,"getconnectioncount"}));
_prcynodeshell.setWorkingDirectory(_installdir);
_prcynodeshell.Run(ba,(long) (10000));
_main._lblmess.setText("Check Connection Count");
__c.ReturnFromResumableSub(this,__c.True);
return;

case 5:
this.state = 6;
this.catchState = 0;
_main._lblmess.setText("Can not check Connection Count");
__c.ReturnFromResumableSub(this,__c.False);
return;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
}
catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    ba.setLastException(e);
}
}
        }
    }
}
/**
 * Entry point of the module. Each list item is an "@@"-separated string of install dir, data-dir
 * argument and table row index; the map holds node commands under keys containing "Row-". Both
 * collections are cleared when the run ends, including after an error, and the sub always returns
 * True.
 */
public static Common.ResumableSubWrapper  _startaddnodetimer(final List _nodetoaddtodaemonlist,final Map _nodesmap) throws Exception{
ResumableSub_StartAddNodeTimer rsub = new ResumableSub_StartAddNodeTimer(null,_nodetoaddtodaemonlist,_nodesmap);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Nested loops run over daemon entries (_counter) and, inside, over sorted node keys
 * (_counternodes). Shell and VPS results are stored in _success, _exitcode, _stdout and _stderr,
 * which the following states read. States 128 to 144 take the resumed values and jump back into
 * the flow.
 */
public static class ResumableSub_StartAddNodeTimer extends BA.ResumableSub {
public ResumableSub_StartAddNodeTimer(PRCY.Toolkit.modaddnodes parent,List _nodetoaddtodaemonlist,Map _nodesmap) {
this.parent = parent;
this._nodetoaddtodaemonlist = _nodetoaddtodaemonlist;
this._nodesmap = _nodesmap;
}
PRCY.Toolkit.modaddnodes parent;
List _nodetoaddtodaemonlist;
Map _nodesmap;
int _counter = 0;
int _counternodes = 0;
String[] _addnodessplit = null;
List _tmplist = null;
Object[] _row = null;
String _tmpvalue = "";
Object _nodekey = null;
int _conncount = 0;
String[] _tmpnodesplit = null;
String _tmpaddr = "";
int _addrpos = 0;
String _nodeaddr = "";
boolean _returnvalue = false;
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";
String _result = "";
int step9;
int limit9;
BA.IterableList group18;
int index18;
int groupLen18;
int step27;
int limit27;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
__c.ReturnFromResumableSub(this,null);
return ;
case 0:
this.state = 1;
_counter = (int) (0);
_counternodes = (int) (0);
_addnodessplit = new String[(int) (0)];
java.util.Arrays.fill(_addnodessplit,"");
_tmplist = new List();
_tmplist.Initialize();
_row = new Object[(int) (0)];
{
int d0 = _row.length;
for (int i0 = 0;i0 < d0;i0++) {
_row[i0] = new Object();
}
}
// Initialize sets the 250 ms interval and leaves the timer disabled until a command has been
// handled.
_addnodetimer.Initialize(ba,"AddNodeTimer",(long) (250));
if (true) break;

case 1:
this.state = 121;
// Any exception from here on goes to state 120, which logs it; state 121 then clears the inputs.
this.catchState = 120;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 120;
if (true) break;

case 4:
this.state = 118;
step9 = 1;
// Bounds 0..size-1; an empty list goes straight to the cleanup in state 121.
limit9 = _nodetoaddtodaemonlist.getSize()-1;
_counter = (int) (0) ;
this.state = 122;
if (true) break;

case 6:
this.state = 7;
// Reset per daemon so that a previous daemon's result does not skip this one.
_enoughconnections = __c.False;
// Example: "/opt/n/@@argX@@2" gives install dir "/opt/n/", argument "argX" and row 2 of
// main._tbldirs.
_addnodessplit = __c.Regex.Split("@@",BA.ObjectToString(_nodetoaddtodaemonlist.Get(_counter)));
_installdir = _addnodessplit[(int) (0)];
_datadirarg = _addnodessplit[(int) (1)];
// Field 2 is parsed as a double and truncated, so "2" and "2.0" both select row 2; a missing field
// or an out-of-range index throws into state 120.
_row = (Object[])(_main._tbldirs.getItems().Get((int)(Double.parseDouble(_addnodessplit[(int) (2)]))));
_nodefunction = BA.ObjectToString(_row[(int) (3)]);
_nodelabelprefix = BA.ObjectToString(_row[(int) (0)])+" - ";
_tmpvalue = "";
if (true) break;

case 7:
this.state = 14;
// the keys are gathered again for each daemon of the list
_tmplist.Clear();
// Only keys whose text contains "Row-" are kept; other map entries are ignored.
group18 = _nodesmap.Keys();
index18 = 0;
groupLen18 = group18.getSize();
this.state = 124;
if (true) break;

case 9:
this.state = 10;
_tmpvalue = BA.ObjectToString(_nodekey);
if (true) break;

case 10:
this.state = 13;
if (_tmpvalue.contains("Row-")==__c.True) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tmplist.Add(_nodekey);
if (true) break;

case 13:
this.state = 125;
if (true) break;

case 14:
this.state = 17;
if (_tmplist.getSize()>0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// Sort(True) orders string keys ascending by text, so "Row-10" comes before "Row-2".
_tmplist.Sort(__c.True);
if (true) break;

case 17:
this.state = 114;
step27 = 1;
limit27 = _tmplist.getSize()-1;
_counternodes = (int) (0) ;
this.state = 126;
if (true) break;

case 19:
this.state = 20;
// The map value, not the key, is the command text.
_currentnode = BA.ObjectToString(_nodesmap.Get(_tmplist.Get(_counternodes)));
_conncount = (int) (0);
if (true) break;

case 20:
this.state = 102;
// Values without "addnode" send no command and skip to state 102, where the timer wait still runs.
if (_currentnode.contains("addnode")==__c.True) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_tmpnodesplit = new String[(int) (0)];
java.util.Arrays.fill(_tmpnodesplit,"");
_tmpnodesplit = __c.Regex.Split(" ",_currentnode);
_tmpaddr = _tmpnodesplit[(int) (1)];
_addrpos = _tmpaddr.lastIndexOf(":");
_tmpaddr = _tmpaddr.substring((int) (0),_addrpos);
_nodeaddr = "";
if (true) break;

case 23:
this.state = 26;
// An empty host leaves _nodeaddr empty for the ban check.
if (_tmpaddr.length()>0) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_nodeaddr = _tmpaddr.trim();
if (true) break;

case 26:
this.state = 101;
// Windows (state 28) and other systems (state 65) differ in the shell subs called, in an extra
// sleep before the count query, and in the status-list entry for banned nodes.
if (_main._isnonwindows==__c.False) { 
this.state = 28;
}else {
this.state = 65;
}if (true) break;

case 28:
this.state = 29;
// Short pause before each command; the sub resumes via state 128.
__c.Sleep(ba,this,(int) (100));
this.state = 128;
return;

case 29:
this.state = 45;
// IndexOf returning -1 means the host is not in main._bannednodes, so the command is sent; banned
// hosts are only reported.
if (_main._bannednodes.IndexOf(_nodeaddr)==-1) { 
this.state = 31;
}else {
this.state = 44;
}if (true) break;

case 31:
this.state = 32;
__c.LogImpl("33670072",__c.NumberFormat2(_counternodes,(int) (5),(int) (0),(int) (0),__c.False)+" Node "+_currentnode,0);
if (true) break;

case 32:
this.state = 37;
// A daemon function containing "VPS" sends the command through the VPS functions using the table
// row; otherwise a local prcycoin-cli process is started.
if (_nodefunction.contains("VPS")==__c.False) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 37;
// Two waits: first for the sub's "complete" event (state 129), then for the shell's
// process-completed event, which carries the actual outcome.
__c.WaitFor("complete", ba, this, _addnodeswindowsshell());
this.state = 129;
return;

case 36:
this.state = 37;
// The VPS result is not carried by the event; state 131 reads it afterwards from the command
// fields of the VPS functions.
__c.WaitFor("complete", ba, this, parent._vpsfunctions._sendcommand(_currentnode,_row));
this.state = 131;
return;

case 37:
this.state = 42;
// Success needs both a completed process and exit code 0.
if (_success==__c.True && _exitcode==0) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 42;
_main._lblmess.setText(_nodelabelprefix+"Have add node "+_currentnode);
__c.LogImpl("33670086",_main._lblmess.getText(),0);
if (true) break;

case 41:
this.state = 42;
_main._lblmess.setText("Have Not add node "+_currentnode);
__c.LogImpl("33670089",_stderr,0);
__c.LogImpl("33670090",_main._lblmess.getText(),0);
if (true) break;

case 42:
this.state = 45;
if (true) break;

case 44:
this.state = 45;
__c.LogImpl("33670093","Have Not add node is Ban "+_currentnode+" !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",0);
// Only the Windows branch adds banned nodes to the status list.
_main._setlvstatus(_nodelabelprefix+"Have Not add node is Ban "+_currentnode,__c.False,__c.True,__c.False,__c.False);
if (true) break;

case 45:
this.state = 50;
if (_nodefunction.contains("VPS")==__c.False) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 50;
// The connection count is queried after each add attempt, whether the node was banned or not.
__c.WaitFor("complete", ba, this, _runwindowsconnectionshell());
this.state = 132;
return;

case 49:
this.state = 50;
__c.WaitFor("complete", ba, this, parent._vpsfunctions._sendcommand("getconnectioncount",_row));
this.state = 134;
return;

case 50:
this.state = 51;
// Replaces "onetry" for display with the index padded to five digits, e.g. index 7 gives "NR:
// 00007"; _currentnode sends no further command in this iteration.
_currentnode = _currentnode.replace("onetry","NR: "+__c.NumberFormat2(_counternodes,(int) (5),(int) (0),(int) (0),__c.False));
if (true) break;

case 51:
this.state = 63;
if (_success==__c.True && _exitcode==0) { 
this.state = 53;
}else {
this.state = 62;
}if (true) break;

case 53:
this.state = 54;
_main._lblmess.setText(_nodelabelprefix+"Have connections "+_stdout+" "+_installdir+" "+_currentnode);
__c.LogImpl("33670110",_main._lblmess.getText(),0);
if (true) break;

case 54:
this.state = 57;
// Non-numeric output leaves _conncount at 0, which is not above 3.
if (__c.IsNumber(_stdout)) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
_conncount = (int)(Double.parseDouble(_stdout));
if (true) break;

case 57:
this.state = 60;
// More than 3 connections, e.g. 4, ends node adding for this daemon; exactly 3 does not.
if (_conncount > 3) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
_enoughconnections = __c.True;
if (true) break;

case 60:
this.state = 63;
if (true) break;

case 62:
this.state = 63;
_main._lblmess.setText(_nodelabelprefix+"Can not get connection Count  "+_installdir+" "+_currentnode);
__c.LogImpl("33670119",_stderr,0);
__c.LogImpl("33670120",_main._lblmess.getText(),0);
// A failed count query also sets the flag, so the remaining nodes of this daemon are skipped.
_enoughconnections = __c.True;
if (true) break;

case 63:
this.state = 101;
if (true) break;

case 65:
this.state = 66;
// Linux branch: the same pause before the add command, resuming via state 135.
__c.Sleep(ba,this,(int) (100));
this.state = 135;
return;

case 66:
this.state = 82;
if (_main._bannednodes.IndexOf(_nodeaddr)==-1) { 
this.state = 68;
}else {
this.state = 81;
}if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
this.state = 74;
if (_nodefunction.contains("VPS")==__c.False) { 
this.state = 71;
}else {
this.state = 73;
}if (true) break;

case 71:
this.state = 74;
__c.WaitFor("complete", ba, this, _addnodeslinuxshell());
this.state = 136;
return;

case 73:
this.state = 74;
__c.WaitFor("complete", ba, this, parent._vpsfunctions._sendcommand(_currentnode,_row));
this.state = 138;
return;

case 74:
this.state = 79;
if (_success==__c.True && _exitcode==0) { 
this.state = 76;
}else {
this.state = 78;
}if (true) break;

case 76:
this.state = 79;
_main._lblmess.setText(_nodelabelprefix+"Have add node "+_currentnode);
__c.LogImpl("33670143",_main._lblmess.getText(),0);
if (true) break;

case 78:
this.state = 79;
_main._lblmess.setText(_nodelabelprefix+"Have Not add node "+_currentnode);
__c.LogImpl("33670146",_stderr,0);
__c.LogImpl("33670147",_main._lblmess.getText(),0);
if (true) break;

case 79:
this.state = 82;
if (true) break;

case 81:
this.state = 82;
// On this branch banned nodes are only logged.
__c.LogImpl("33670150","Have Not add node is Ban "+_currentnode+" !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",0);
if (true) break;

case 82:
this.state = 83;
// Extra 100 ms pause before querying the count, resuming via state 139.
__c.Sleep(ba,this,(int) (100));
this.state = 139;
return;

case 83:
this.state = 88;
if (_nodefunction.contains("VPS")==__c.False) { 
this.state = 85;
}else {
this.state = 87;
}if (true) break;

case 85:
this.state = 88;
__c.WaitFor("complete", ba, this, _runlinuxconnectionshell());
this.state = 140;
return;

case 87:
this.state = 88;
__c.WaitFor("complete", ba, this, parent._vpsfunctions._sendcommand("getconnectioncount",_row));
this.state = 142;
return;

case 88:
this.state = 100;
if (_success==__c.True && _exitcode==0) { 
this.state = 90;
}else {
this.state = 99;
}if (true) break;

case 90:
this.state = 91;
// On this branch the "onetry" replacement happens only when the count query succeeded.
_currentnode = _currentnode.replace("onetry","NR: "+__c.NumberFormat2(_counternodes,(int) (5),(int) (0),(int) (0),__c.False));
_main._lblmess.setText(_nodelabelprefix+"Have connections "+_stdout+" "+_installdir+" "+_currentnode);
__c.LogImpl("33670168",_main._lblmess.getText(),0);
if (true) break;

case 91:
this.state = 94;
if (__c.IsNumber(_stdout)) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 94;
_conncount = (int)(Double.parseDouble(_stdout));
if (true) break;

case 94:
this.state = 97;
if (_conncount > 3) { 
this.state = 96;
}if (true) break;

case 96:
this.state = 97;
_enoughconnections = __c.True;
if (true) break;

case 97:
this.state = 100;
if (true) break;

case 99:
this.state = 100;
_main._lblmess.setText(_nodelabelprefix+"Can not get connection Count  "+_installdir+" "+_currentnode);
__c.LogImpl("33670177",_stderr,0);
__c.LogImpl("33670178",_main._lblmess.getText(),0);
_enoughconnections = __c.True;
if (true) break;

case 100:
this.state = 101;
if (true) break;

case 101:
this.state = 102;
if (true) break;

case 102:
this.state = 103;
// Enabling the timer starts the wait; its first tick, about 250 ms later, disables it and then
// clears _timerstarted.
_addnodetimer.setEnabled(__c.True);
_timerstarted = __c.True;
if (true) break;

case 103:
// wait while the timer runs, unless enough connections were reached
this.state = 110;
if (_timerstarted==__c.True) {
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
// Polls every 100 ms, resuming via state 143.
__c.Sleep(ba,this,(int) (100));
this.state = 143;
return;

case 106:
this.state = 109;
// Enough connections end the wait early, before the tick clears _timerstarted.
if (_enoughconnections==__c.True) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
this.state = 110;
if (true) break;

case 109:
this.state = 103;
if (true) break;

case 110:
this.state = 113;
// After the wait, enough connections leave the node loop (state 114); otherwise the next node
// follows via state 127.
if (_enoughconnections==__c.True) { 
this.state = 112;
}if (true) break;

case 112:
this.state = 113;
this.state = 114;
if (true) break;

case 113:
this.state = 127;
if (true) break;

case 114:
this.state = 117;
// When _enoughconnections is set, a 1000 ms pause comes before the next daemon entry.
if (_enoughconnections==__c.True) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 117;
__c.Sleep(ba,this,(int) (1000));
this.state = 144;
return;

case 117:
this.state = 123;
if (true) break;

case 118:
this.state = 121;
if (true) break;

case 120:
this.state = 121;
this.catchState = 0;
// Logs the exception message, then falls through to the cleanup state.
_functions._logerror(_nodelabelprefix+"Error: Can not get nodes modAddNodes",__c.True,__c.LastException(ba).getMessage());
if (true) break;

case 121:
this.state = -1;
this.catchState = 0;
// The caller's list and map are emptied, so they must be refilled before another run.
_nodetoaddtodaemonlist.Clear();
_nodesmap.Clear();
// Returns True on both the normal path and the error path.
__c.ReturnFromResumableSub(this,__c.True);
return;

case 122:
this.state = 118;
// Loop test over the daemon entries.
if ((step9 > 0 && _counter <= limit9) || (step9 < 0 && _counter >= limit9)) this.state = 6;
if (true) break;

case 123:
this.state = 122;
_counter = (int) (_counter + step9) ;
if (true) break;

case 124:
this.state = 14;
// Iterates over the map keys captured in state 7.
if (index18 < groupLen18) {
this.state = 9;
_nodekey = group18.Get(index18);
}if (true) break;

case 125:
this.state = 124;
index18++;
if (true) break;

case 126:
this.state = 114;
if ((step27 > 0 && _counternodes <= limit27) || (step27 < 0 && _counternodes >= limit27)) this.state = 19;
if (true) break;

case 127:
this.state = 126;
_counternodes = (int) (_counternodes + step27) ;
if (true) break;

case 128:
this.state = 29;
if (true) break;

case 129:
this.state = 37;
// result[0] is the launch flag of the shell sub; the process outcome comes from the event awaited
// next.
_returnvalue = (Boolean) result[0];
__c.WaitFor("prcynodeshell_processcompleted", ba, this, null);
this.state = 130;
return;

case 130:
this.state = 37;
// Event parameters arrive in the order success, exit code, stdout, stderr.
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
if (true) break;

case 131:
this.state = 37;
_result = (String) result[0];
// result[0] is the VPS command's returned string; its output and status are read from fields of
// the VPS functions.
_stdout = parent._vpsfunctions._commandresult;
_stderr = parent._vpsfunctions._commanderror;
_success = parent._vpsfunctions._commandsuccess;
_exitcode = parent._vpsfunctions._commandexitcode;
if (true) break;

case 132:
this.state = 50;
_returnvalue = (Boolean) result[0];
__c.WaitFor("prcyconnshell_processcompleted", ba, this, null);
this.state = 133;
return;

case 133:
this.state = 50;
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
if (true) break;

case 134:
this.state = 50;
_result = (String) result[0];
_stdout = parent._vpsfunctions._commandresult;
_stderr = parent._vpsfunctions._commanderror;
_success = parent._vpsfunctions._commandsuccess;
_exitcode = parent._vpsfunctions._commandexitcode;
if (true) break;

case 135:
this.state = 66;
if (true) break;

case 136:
this.state = 74;
_returnvalue = (Boolean) result[0];
__c.WaitFor("prcynodeshell_processcompleted", ba, this, null);
this.state = 137;
return;

case 137:
this.state = 74;
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
if (true) break;

case 138:
this.state = 74;
_result = (String) result[0];
_stdout = parent._vpsfunctions._commandresult;
_stderr = parent._vpsfunctions._commanderror;
_success = parent._vpsfunctions._commandsuccess;
_exitcode = parent._vpsfunctions._commandexitcode;
if (true) break;

case 139:
this.state = 83;
if (true) break;

case 140:
this.state = 88;
_returnvalue = (Boolean) result[0];
__c.WaitFor("prcyconnshell_processcompleted", ba, this, null);
this.state = 141;
return;

case 141:
this.state = 88;
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
if (true) break;

case 142:
this.state = 88;
_result = (String) result[0];
_stdout = parent._vpsfunctions._commandresult;
_stderr = parent._vpsfunctions._commanderror;
_success = parent._vpsfunctions._commandsuccess;
_exitcode = parent._vpsfunctions._commandexitcode;
if (true) break;

case 143:
this.state = 106;
if (true) break;

case 144:
this.state = 117;
if (true) break;

            }
}
catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    ba.setLastException(e);
}
}
        }
    }
}
/**
 * Empty handlers; the values of these events are taken by the WaitFor calls in StartAddNodeTimer.
 */
public static void  _complete(boolean _success) throws Exception{
}
public static void  _prcynodeshell_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
}
public static void  _prcyconnshell_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
}
/**
 * Stops further ticks; the tick handler calls it before anything else.
 */
public static String  _disableaddnodetimer() throws Exception{
_addnodetimer.setEnabled(__c.False);
return "";
}
}
