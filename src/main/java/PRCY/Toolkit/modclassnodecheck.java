/*
 * Periodically checks the peers of each configured PRCY node and bans or disconnects peers that
 * run too old a version or whose headers lag too far behind. A timer tick runs TestPeerInfo, which
 * reads Settings.ini, walks the Row-N entries and, for each row, stores the daemon folder and
 * datadir argument in this object's fields before waiting on TestPeers. TestPeers gets getpeerinfo
 * output from the local prcycoin-cli through a Shell, whose completion arrives as
 * prcyshell_processcompleted, or from a remote host through modvpsfuntions. It then parses the
 * JSON array and sends setban or disconnectnode commands. The timer stays off while a check runs,
 * and main's flags and lists are shared with the rest of the program.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class modclassnodecheck extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance. It is filled by the first instance to initialize
     * and then handed to each later instance's BA, so the class is scanned only once.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the FxBA on first use only, so calling this again on the same instance keeps its BA.
     * It then runs class_globals, by reflection in shell mode and by raising the event otherwise,
     * which resets the fields to fresh objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclassnodecheck", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba))
            this.getClass().getMethod("_class_globals", modclassnodecheck.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public JFX _jfxhelper = null;
/**
 * Holds the key/value pairs read from Settings.ini. TestPeerInfo replaces it on every run, so the
 * Row-N entries always reflect the file as it was at the last timer tick.
 */
public Map _settings = null;
/**
 * Drives the whole check. Its tick event name "NodesTimer" matches _nodestimer_tick below.
 */
public Timer _nodestimer = null;
/**
 * Shared state written by TestPeerInfo for the row being checked, such as "-datadir=" plus the
 * row's third field. The run*peerinfo methods read it when they start the CLI, so it must be set
 * before they are called.
 */
public String _datadirarg = "";
/**
 * Daemon folder from the row's second field. It is used both as the prefix of the CLI path and as
 * the Shell's working directory, so it is joined to the executable name with no separator added.
 */
public String _daemondir = "";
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
 * Runs from innerInitialize before _initialize touches the timer or map. It gives each a new
 * instance and empties both path strings.
 */
public String _class_globals() throws Exception{
_jfxhelper = new JFX();
_settings = new Map();
_nodestimer = new Timer();
_datadirarg = "";
_daemondir = "";
return "";
}
/**
 * _milliseconds sets only the first tick interval. After the first run the tick forces the
 * interval to 30000 ms, so this value does not last.
 */
public String _initialize(BA _ba,int _milliseconds) throws Exception{
// innerInitialize must run first because it creates ba and the Timer and Map objects used by the
// next lines.
innerInitialize(_ba);
_nodestimer.Initialize(this.ba,"NodesTimer",(long) (_milliseconds));
_nodestimer.setEnabled(true);
// The map is initialized here, but TestPeerInfo later replaces it with the map read from
// Settings.ini.
_settings.Initialize();
return "";
}
/**
 * Each tick starts a fresh resumable run. Overlap is avoided only because state 4 of that run
 * disables the timer before waiting.
 */
public void _nodestimer_tick() throws Exception{
new ResumableSub_NodesTimer_Tick(this).resume(ba, null);
}
/**
 * Resumable body of the timer tick. It skips the round when main reports other work, or else runs
 * TestPeerInfo with the timer paused.
 */
public static class ResumableSub_NodesTimer_Tick extends BA.ResumableSub {
public ResumableSub_NodesTimer_Tick(modclassnodecheck parent) {
this.parent = parent;
}
modclassnodecheck parent;
boolean _returnvalue = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                continue;

            // Guard step. state 4 is the normal path, and state 3 is taken instead when any of the
            // three busy conditions holds.
            case 1:
                this.state = 4;
                // Skip this round while another job is busy or nodes are being added
                if (main.bootstrapFormOpen || main.blockWalletActive || main._btnstopaddnodes.getVisible()) {
                    this.state = 3;
                }
                continue;

            // A skipped round just ends. The timer is still enabled with its current interval, so
            // the next tick tries again.
            case 3:
                this.state = 4;
                return;

            // Disabling the timer before waiting stops a new tick from starting a second check
            // while TestPeerInfo is still running. The 30000 ms interval set here applies from the
            // next enable onward.
            case 4:
                this.state = -1;
                parent._nodestimer.setEnabled(false);
                parent._nodestimer.setInterval(30000L);
                Common.WaitFor("complete", ba, this, parent._testpeerinfo());
                // Set after WaitFor so that the "complete" event raised by TestPeerInfo resumes
                // here with its Boolean result.
                this.state = 5;
                return;

            // Reached once TestPeerInfo finishes, whatever it returned. The result is kept, but
            // the timer is switched back on in every case.
            case 5:
                this.state = -1;
                _returnvalue = (Boolean) result[0];
                parent._nodestimer.setEnabled(true);
                continue;

            default:
                continue;
        }
    }
}
}
// Event target for Wait For; the waiting sub reads the result
public void _complete(boolean _returnvalue) throws Exception{
}
/**
 * Starts prcycoin-cli with the datadir argument and getpeerinfo. The Shell event prefix
 * "PRCYShell" makes its completion arrive as prcyshell_processcompleted, which TestPeers waits
 * for. The call returns at once, and 10000 ms is the process timeout given to Run.
 */
public String _runlinuxpeerinfo() throws Exception{
Shell _shell = null;
try {
_shell = new Shell();
// The "./" prefix joins with _daemondir to form the executable path, and the argument list is the
// datadir option followed by the RPC name.
_shell.Initialize("PRCYShell",_daemondir+"./prcycoin-cli",Common.ArrayToList(new String[]{_datadirarg,"getpeerinfo"}));
_shell.setWorkingDirectory(_daemondir);
_shell.Run(ba,(long) (10000));
 }
       catch (Exception e8) {
			ba.setLastException(e8);
main._lblmess.setText("Have not found Linux Prcycoin-cli or DataDir from Peers Check");
 };
return "";
}
/**
 * Windows form of _runlinuxpeerinfo. It uses the same event prefix, arguments, working folder and
 * timeout, and runs prcycoin-cli.exe from _daemondir.
 */
public String _runwindowspeerinfo() throws Exception{
Shell _shell = null;
try {
_shell = new Shell();
_shell.Initialize("PRCYShell",_daemondir+"prcycoin-cli.exe",Common.ArrayToList(new String[]{_datadirarg,"getpeerinfo"}));
_shell.setWorkingDirectory(_daemondir);
_shell.Run(ba,(long) (10000));
 }
       catch (Exception e8) {
			ba.setLastException(e8);
main._lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir from Peers Check");
 };
return "";
}
/**
 * Starts the resumable sub at once, so it runs up to its first wait, then returns its wrapper so
 * the caller can Wait For its "complete" event.
 */
public Common.ResumableSubWrapper _testpeerinfo() throws Exception{
ResumableSub_TestPeerInfo rsub = new ResumableSub_TestPeerInfo(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Reads Settings.ini and runs TestPeers for each non-empty Row-N entry in turn. It waits for each
 * one to finish before the next, so the shared _daemondir and _datadirarg fields hold only one row
 * at a time.
 */
public static class ResumableSub_TestPeerInfo extends BA.ResumableSub {
public ResumableSub_TestPeerInfo(modclassnodecheck parent) {
this.parent = parent;
}
modclassnodecheck parent;
int _counter = 0;
String[] _valuesplit = null;
Object[] _row = null;
String _tmpvalue = "";
String _daemonname = "";
boolean _returnvalue = false;
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    // Local variables start empty. The zero-length arrays make the fill and loop
                    // below do nothing.
                    case 0:
                        this.state = 1;
                        _counter = 0;
                        _valuesplit = new String[0];
                        Arrays.fill(_valuesplit, "");
                        _row = new Object[0];
                        {
                            int d0 = _row.length;
                            for (int i0 = 0; i0 < d0; i0++) {
                                _row[i0] = new Object();
                            }
                        }
                        _tmpvalue = "";
                        _daemonname = "";
                        continue;

                    // From here on, any exception jumps to state 34, which logs it and then ends
                    // through state 35 returning false.
                    case 1:
                        this.state = 35;
                        this.catchState = 34;
                        this.state = 3;
                        continue;

                    case 3:
                        this.state = 4;
                        this.catchState = 34;
                        continue;

                    // Without Settings.ini there are no rows, so state 8 returns false at once.
                    case 4:
                        this.state = 9;
                        if (File.Exists(File.getDirApp(), "Settings.ini")) {
                            this.state = 6;
                            continue;
                        }
                        this.state = 8;
                        continue;

                    case 6:
                        this.state = 9;
                        parent._settings.Clear();
                        // The map read from the file replaces _settings outright. The earlier
                        // Clear only empties the old object.
                        parent._settings = File.ReadMap(File.getDirApp(), "Settings.ini");
                        continue;

                    case 8:
                        this.state = 9;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 9:
                        this.state = 10;
                        Common.LogImpl("34390926", "Start testing Nodes from Timer  *****************", 0);
                        continue;

                    // Loop bounds are taken from the map's total size, so counters 0 to size-1 are
                    // probed. For example, a map with three entries checks Row-0, Row-1 and Row-2,
                    // and a Row-3 key would not be visited.
                    case 10:
                        this.state = 32;
                        step14 = 1;
                        limit14 = parent._settings.getSize() - 1;
                        _counter = 0;
                        this.state = 36;
                        continue;

                    case 12:
                        this.state = 13;
                        continue;

                    // A missing Row-N key is treated like an empty value, which state 18 sends to
                    // the "No Data here" log.
                    case 13:
                        this.state = 18;
                        if (parent._settings.ContainsKey("Row-" + BA.NumberToString(_counter))) {
                            this.state = 15;
                            continue;
                        }
                        this.state = 17;
                        continue;

                    case 15:
                        this.state = 18;
                        _tmpvalue = BA.ObjectToString(parent._settings.Get("Row-" + BA.NumberToString(_counter)));
                        continue;

                    case 17:
                        this.state = 18;
                        _tmpvalue = "";
                        continue;

                    case 18:
                        this.state = 31;
                        if (_tmpvalue.length() > 0) {
                            this.state = 20;
                            continue;
                        }
                        this.state = 30;
                        continue;

                    // Row values are fields joined by "@". The fields are used below as index 0
                    // the display name, 1 the daemon folder, 2 the datadir and 3 the function text
                    // that TestPeers checks for "VPS".
                    case 20:
                        this.state = 21;
                        _valuesplit = Regex.Split("@", _tmpvalue);
                        continue;

                    // A value that splits into exactly five parts gets the fixed text "@Hello VPS
                    // Data" appended and is split again before the seven-field row is built.
                    case 21:
                        this.state = 24;
                        if (_valuesplit.length == 5) {
                            this.state = 23;
                        }
                        continue;

                    case 23:
                        this.state = 24;
                        _tmpvalue = _tmpvalue + "@Hello VPS Data";
                        _valuesplit = Regex.Split("@", _tmpvalue);
                        continue;

                    // For example, "A@B@C@D@E@F@G" gives daemon name "A - ", _daemondir "B" and
                    // _datadirarg "-datadir=C". The whole row is then passed to TestPeers.
                    case 24:
                        this.state = 25;
                        _row = (Object[]) (new String[]{_valuesplit[0], _valuesplit[1], _valuesplit[2],
                                _valuesplit[3], _valuesplit[4], _valuesplit[5], _valuesplit[6]});
                        _daemonname = BA.ObjectToString(_row[0]) + " - ";
                        parent._daemondir = BA.ObjectToString(_row[1]);
                        parent._datadirarg = "-datadir=" + BA.ObjectToString(_row[2]);
                        main._lblmess.setText(_daemonname + "Peers List Check " + parent._daemondir + " " + parent._datadirarg);
                        // The resume point is set to state 38, which reads the Boolean sent with
                        // TestPeers' "complete" event into _returnvalue.
                        Common.WaitFor("complete", ba, this, parent._testpeers(_row));
                        this.state = 38;
                        return;

                    // A false result from TestPeers means the node was skipped, because the CLI or
                    // remote call failed or the output was empty.
                    case 25:
                        this.state = 28;
                        if (!_returnvalue) {
                            this.state = 27;
                        }
                        continue;

                    case 27:
                        this.state = 28;
                        main._lblmess.setText(_daemonname + "Node Skip. Not Running or Busy " + parent._daemondir + " " + parent._datadirarg);
                        // The 100 ms pause gives the status label time to show the skip message
                        // before the next row.
                        Common.Sleep(ba, this, 100);
                        this.state = 39;
                        return;

                    case 28:
                        this.state = 31;
                        continue;

                    case 30:
                        this.state = 31;
                        Common.LogImpl("34390951", "No Data here **********************************", 0);
                        continue;

                    case 31:
                        this.state = 37;
                        continue;

                    // Loop finished normally. The state is set to 35 first, but the return here
                    // happens before state 35 runs, so the end log is not written on this path.
                    case 32:
                        this.state = 35;
                        Common.ReturnFromResumableSub(this, true);
                        return;

                    // Error handler for the whole run. catchState is cleared so that an exception
                    // raised here is rethrown instead of looping back.
                    case 34:
                        this.state = 35;
                        this.catchState = 0;
                        Common.LogImpl("34390956", "Error in TestPeersInfo " + Common.LastException(ba).getMessage(), 0);
                        continue;

                    // Shared exit for errors. It writes the end log and returns false.
                    case 35:
                        this.state = -1;
                        this.catchState = 0;
                        Common.LogImpl("34390958", "End testing Nodes from Timer **********************", 0);
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    // Loop test. While counter is within limit14 the next row is processed through
                    // state 12, and otherwise state 32 returns true.
                    case 36:
                        this.state = 32;
                        if ((step14 > 0 && _counter <= limit14) || (step14 < 0 && _counter >= limit14)) {
                            this.state = 12;
                        }
                        continue;

                    case 37:
                        this.state = 36;
                        _counter = 0 + _counter + step14;
                        continue;

                    // Resume point after TestPeers completes, where result[0] holds its Boolean.
                    case 38:
                        this.state = 25;
                        _returnvalue = (Boolean) result[0];
                        continue;

                    case 39:
                        this.state = 28;
                        continue;

                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // With no handler set, the exception propagates to the caller. Otherwise it is stored
            // as the last exception and the matching handler state runs.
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
 * Same start-and-wrap pattern as _testpeerinfo. _row must be the Object[] row built by
 * TestPeerInfo, since TestPeers casts it and reads indexes 0 to 3.
 */
public Common.ResumableSubWrapper _testpeers(Object _row) throws Exception{
ResumableSub_TestPeers rsub = new ResumableSub_TestPeers(this,_row);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Checks one node's peers. It fetches getpeerinfo output, parses it as a JSON array of peer
 * objects and, for each "/PRCY:" peer that fails the version or header rules, sends setban, or
 * disconnectnode if setban reports an error.
 */
public static class ResumableSub_TestPeers extends BA.ResumableSub {
public ResumableSub_TestPeers(modclassnodecheck parent,Object _row) {
this.parent = parent;
this._row = _row;
}
modclassnodecheck parent;
Object _row;
Object[] _tmprow = null;
String _tmpfunction = "";
String _daemonname = "";
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";
String _result = "";
String _jsonstr = "";
String _commandtosend = "";
modfreecommand _sendcommand = null;
int _badindex = 0;
JSONParser _parser = null;
List _jroot = null;
Map _coljroot = null;
int _synced_headers = 0;
String _addr = "";
String _subver = "";
int _versiontosearch = 0;
boolean _havebansync = false;
String _peerhost = "";
String _messban = "";
BA.IterableList group51;
int index51;
int groupLen51;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    // main.nodeCheckRunning is true while this runs. It is cleared in state 107 and when the
                    // JSON is empty. The early false returns in states 12, 19 and 25 leave it set.
                    case 0:
                        this.state = 1;
                        main.nodeCheckRunning = true;
                        _tmprow = (Object[]) _row;
                        _tmpfunction = BA.ObjectToString(_tmprow[3]);
                        _daemonname = BA.ObjectToString(_tmprow[0]) + " - ";
                        continue;

                    // Errors in the fetch phase go to state 106. That state posts a status line
                    // and then exits through state 107, which returns true.
                    case 1:
                        this.state = 107;
                        this.catchState = 106;
                        this.state = 3;
                        continue;

                    case 3:
                        this.state = 4;
                        this.catchState = 106;
                        Common.LogImpl("34521993", "************************* Test PeerList **********************", 0);
                        continue;

                    // Function text containing "VPS" fetches peers through modvpsfuntions in state
                    // 22, and any other text runs the local CLI.
                    case 4:
                        this.state = 27;
                        if (!_tmpfunction.contains("VPS")) {
                            this.state = 6;
                            continue;
                        }
                        this.state = 22;
                        continue;

                    case 6:
                        this.state = 7;
                        continue;

                    // main._isnonwindows picks the Linux CLI. When it is false the Windows exe is used.
                    case 7:
                        this.state = 16;
                        if (!main._isnonwindows) {
                            this.state = 9;
                            continue;
                        }
                        this.state = 15;
                        continue;

                    // The Shell is started first and then waited on. Its completion event resumes
                    // at state 108, which copies its four values into the locals.
                    case 9:
                        this.state = 10;
                        parent._runwindowspeerinfo();
                        Common.WaitFor("prcyshell_processcompleted", ba, this, null);
                        this.state = 108;
                        return;

                    // Failure test for the Windows path. "error" or "timeout" in stderr, or empty
                    // stdout, ends the sub with false.
                    case 10:
                        this.state = 13;
                        if (_stderr.contains("error") || _stderr.contains("timeout") || _stdout.equals("")) {
                            this.state = 12;
                        }
                        continue;

                    case 12:
                        this.state = 13;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 13:
                        this.state = 16;
                        continue;

                    // Linux path. It resumes at state 109, which unpacks the same four values, and
                    // skips the check in state 10.
                    case 15:
                        this.state = 16;
                        parent._runlinuxpeerinfo();
                        Common.WaitFor("prcyshell_processcompleted", ba, this, null);
                        this.state = 109;
                        return;

                    case 16:
                        this.state = 17;
                        Common.LogImpl("34522005", _stdout, 0);
                        continue;

                    // Check shared by both local paths, so Windows output is tested twice and
                    // Linux output once.
                    case 17:
                        this.state = 20;
                        if (_stderr.contains("error") || _stderr.contains("timeout") || _stdout.equals("")) {
                            this.state = 19;
                        }
                        continue;

                    case 19:
                        this.state = 20;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 20:
                        this.state = 27;
                        continue;

                    // Remote fetch. The result string arrives with the "complete" event, and state
                    // 110 takes stdout, stderr, success and exit code from modvpsfuntions' shared
                    // fields.
                    case 22:
                        this.state = 23;
                        Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandnodecheck("getpeerinfo", (Object[]) _row));
                        this.state = 110;
                        return;

                    case 23:
                        this.state = 26;
                        if (_stderr.contains("error") || _stderr.contains("timeout") || _stdout.equals("")) {
                            this.state = 25;
                        }
                        continue;

                    case 25:
                        this.state = 26;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 26:
                        this.state = 27;
                        continue;

                    // The JSON text comes from the Shell's stdout for local nodes and from the
                    // returned string for remote ones.
                    case 27:
                        this.state = 32;
                        if (!_tmpfunction.contains("VPS")) {
                            this.state = 29;
                            continue;
                        }
                        this.state = 31;
                        continue;

                    case 29:
                        this.state = 32;
                        _jsonstr = _stdout;
                        continue;

                    case 31:
                        this.state = 32;
                        _jsonstr = _result;
                        continue;

                    // A single modfreecommand instance is created per run and reused for every
                    // local setban and disconnectnode sent below.
                    case 32:
                        this.state = 33;
                        _commandtosend = "";
                        _sendcommand = new modfreecommand();
                        _badindex = 0;
                        continue;

                    // From here on, errors go to state 103, which logs "Some Error here" and jumps
                    // to the final 1 s pause. An exception on one peer therefore ends the walk for
                    // all remaining peers.
                    case 33:
                        this.state = 104;
                        this.catchState = 103;
                        this.state = 35;
                        continue;

                    case 35:
                        this.state = 36;
                        this.catchState = 103;
                        _parser = new JSONParser();
                        continue;

                    case 36:
                        this.state = 39;
                        if (_jsonstr.toLowerCase().contains("done")) {
                            this.state = 38;
                        }
                        continue;

                    case 38:
                        this.state = 39;
                        Common.LogImpl("34522031", _jsonstr, 0);
                        continue;

                    case 39:
                        this.state = 42;
                        if (_jsonstr.equals("")) {
                            this.state = 41;
                        }
                        continue;

                    // Empty JSON is the one case here that clears main.nodeCheckRunning and
                    // returns false.
                    case 41:
                        this.state = 42;
                        main.nodeCheckRunning = false;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    // NextArray expects the output to be a JSON array. Any other shape throws and
                    // is handled by state 103.
                    case 42:
                        this.state = 43;
                        _parser.Initialize(_jsonstr);
                        _jroot = new List();
                        _jroot = _parser.NextArray();
                        continue;

                    // Sets up the per-peer loop. States 111 and 112 step index51 through the
                    // parsed list, and each element is wrapped as a Map in _coljroot.
                    case 43:
                        this.state = 101;
                        _coljroot = new Map();
                        group51 = _jroot;
                        index51 = 0;
                        groupLen51 = group51.getSize();
                        this.state = 111;
                        continue;

                    // Reads the three fields the rules need. _havebansync starts false for every
                    // peer so one peer's result never carries into the next.
                    case 45:
                        this.state = 46;
                        _synced_headers = (int) BA.ObjectToNumber(_coljroot.Get("synced_headers"));
                        _addr = BA.ObjectToString(_coljroot.Get("addr"));
                        _subver = BA.ObjectToString(_coljroot.Get("subver"));
                        _versiontosearch = 0;
                        _havebansync = false;
                        continue;

                    // Peers whose subver does not begin with "/PRCY:" are skipped without any
                    // command being sent.
                    case 46:
                        this.state = 100;
                        if (_subver.startsWith("/PRCY:")) {
                            this.state = 48;
                            continue;
                        }
                        this.state = 99;
                        continue;

                    // For example, "/PRCY:2.0.1/" becomes "201", and a main.lowestNodeVersion of "2.0.1"
                    // becomes 201. Dropping the dots only compares correctly when every part has
                    // one digit.
                    case 48:
                        // Turn "/PRCY:x.y.z/" into a plain number for comparing versions
                        this.state = 49;
                        _subver = _subver.substring(6);
                        _subver = _subver.replace(".", "");
                        _subver = _subver.replace("/", "");
                        _subver = _subver.trim();
                        _versiontosearch = (int) Double.parseDouble(main.lowestNodeVersion.replace(".", ""));
                        continue;

                    // Only writes a log line for versions up to 200. It does not change what
                    // happens to the peer.
                    case 49:
                        this.state = 52;
                        if ((int) Double.parseDouble(_subver) <= 200) {
                            this.state = 51;
                        }
                        continue;

                    case 51:
                        this.state = 52;
                        Common.LogImpl("34522070", "Have It", 0);
                        continue;

                    // A peer on the wanted version is also banned when its headers are 20 or more
                    // blocks behind main.blockCount. For example, with a blockcount of 1000,
                    // synced_headers 980 is banned and 981 is not.
                    case 52:
                        this.state = 55;
                        if ((int) Double.parseDouble(_subver) == _versiontosearch
                                && (long) _synced_headers <= main.blockCount - 20L) {
                            this.state = 54;
                        }
                        continue;

                    case 54:
                        this.state = 55;
                        _havebansync = true;
                        continue;

                    // Peers at or above the wanted version without header lag go straight to state
                    // 97. Older versions and lagging peers continue toward a ban.
                    case 55:
                        this.state = 97;
                        if ((int) Double.parseDouble(_subver) >= _versiontosearch && !_havebansync) {
                            continue;
                        }
                        this.state = 57;
                        continue;

                    case 57:
                        this.state = 58;
                        continue;

                    // A synced_headers of -1 with a version at or above the wanted one is let
                    // through. This spares a peer on the wanted version whose header count is
                    // unknown, even though state 52 flagged it.
                    case 58:
                        this.state = 96;
                        if (_synced_headers == -1 && (int) Double.parseDouble(_subver) >= _versiontosearch) {
                            continue;
                        }
                        this.state = 60;
                        continue;

                    // The host is the address up to its last colon, for example "host:59682"
                    // becomes "host". The trailing "0" is passed to setban as its ban time
                    // argument.
                    case 60:
                        this.state = 61;
                        _peerhost = _addr.substring(0, _addr.lastIndexOf(":"));
                        _commandtosend = "setban " + _peerhost + " add 0";
                        continue;

                    case 61:
                        this.state = 66;
                        if (!_tmpfunction.contains("VPS")) {
                            this.state = 63;
                            continue;
                        }
                        this.state = 65;
                        continue;

                    // Local nodes send the command through modfreecommand, and remote nodes send
                    // it through modvpsfuntions. Both resume with the reply string in _result,
                    // through state 113 or 114.
                    case 63:
                        this.state = 66;
                        _sendcommand._initialize(ba, (Object[]) _row, _commandtosend, false, false);
                        Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
                        this.state = 113;
                        return;

                    case 65:
                        this.state = 66;
                        Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandnodecheck(_commandtosend, (Object[]) _row));
                        this.state = 114;
                        return;

                    // A reply without "error" counts as a successful ban. Any reply containing it
                    // goes to state 78 to check the banned list and possibly disconnect.
                    case 66:
                        this.state = 95;
                        if (!_result.contains("error")) {
                            this.state = 68;
                            continue;
                        }
                        this.state = 78;
                        continue;

                    case 68:
                        this.state = 69;
                        continue;

                    // The fork message is sent only for header-lag bans. The address is added to
                    // main._bannednodes once, since IndexOf checks for duplicates.
                    case 69:
                        this.state = 76;
                        if (_havebansync && _synced_headers != -1) {
                            this.state = 71;
                        }
                        continue;

                    case 71:
                        this.state = 72;
                        _messban = _daemonname + "Have set Ban to Prevent Fork. Explorer Block "
                                + BA.NumberToString(main.blockCount) + " Banned Node Header Block "
                                + BA.NumberToString(_synced_headers);
                        main._setlvstatus(_messban, true, false, false, false);
                        modfunctions._logerror("\n" + _messban, true,
                                BA.ObjectToString(_tmprow[2]) + " " + BA.ObjectToString(_coljroot.Get("subver")) + " " + _peerhost);
                        _badindex = main._bannednodes.IndexOf(_peerhost);
                        continue;

                    case 72:
                        this.state = 75;
                        if (_badindex == -1) {
                            this.state = 74;
                        }
                        continue;

                    // The host is recorded so that a later failed setban for it is treated as
                    // already banned.
                    case 74:
                        this.state = 75;
                        main._bannednodes.Add(_peerhost);
                        continue;

                    case 75:
                        this.state = 76;
                        continue;

                    // Status line posted for every successful ban, whether or not the fork message
                    // was also sent.
                    case 76:
                        this.state = 95;
                        main._setlvstatus(_daemonname + _result + " Have setban for node " + _peerhost + " "
                                + BA.ObjectToString(_coljroot.Get("subver")) + " " + BA.ObjectToString(_tmprow[2]),
                                false, true, false, false);
                        continue;

                    // main._bannednodes lists addresses this app has already handled. A match means the
                    // ban failed because it was already banned, so only a log entry is made.
                    case 78:
                        this.state = 79;
                        _badindex = main._bannednodes.IndexOf(_peerhost);
                        continue;

                    case 79:
                        this.state = 94;
                        if (_badindex > -1) {
                            this.state = 81;
                            continue;
                        }
                        this.state = 83;
                        continue;

                    case 81:
                        this.state = 94;
                        Common.LogImpl("34522100", "Found bad Node " + _peerhost + " ******************************", 0);
                        modfunctions._logerror("\n" + _result, true,
                                BA.ObjectToString(_tmprow[1]) + " " + BA.ObjectToString(_coljroot.Get("subver")) + " " + _peerhost);
                        main._setlvstatus(_daemonname + "Subnet already banned " + _addr + " "
                                + BA.ObjectToString(_coljroot.Get("subver")) + " " + BA.ObjectToString(_tmprow[2]),
                                true, false, false, false);
                        continue;

                    case 83:
                        this.state = 84;
                        continue;

                    case 84:
                        this.state = 87;
                        if (_badindex == -1) {
                            this.state = 86;
                        }
                        continue;

                    // A host not seen before is recorded now, so the next failure for it follows
                    // the "already banned" branch instead of disconnecting again.
                    case 86:
                        this.state = 87;
                        main._bannednodes.Add(_peerhost);
                        continue;

                    // disconnectnode uses the full address with its port, unlike setban, which
                    // uses only the host.
                    case 87:
                        this.state = 88;
                        _commandtosend = "disconnectnode " + _addr;
                        continue;

                    case 88:
                        this.state = 93;
                        if (!_tmpfunction.contains("VPS")) {
                            this.state = 90;
                            continue;
                        }
                        this.state = 92;
                        continue;

                    // Same two ways of sending as the setban step. Replies resume through state
                    // 115 or 116 into _result before the status and error log in state 93.
                    case 90:
                        this.state = 93;
                        _sendcommand._initialize(ba, (Object[]) _row, _commandtosend, false, false);
                        Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
                        this.state = 115;
                        return;

                    case 92:
                        this.state = 93;
                        Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandnodecheck(_commandtosend, (Object[]) _row));
                        this.state = 116;
                        return;

                    case 93:
                        this.state = 94;
                        main._setlvstatus(_daemonname + "Have Disconnect node " + _addr + " "
                                + BA.ObjectToString(_coljroot.Get("subver")) + " " + BA.ObjectToString(_tmprow[2]),
                                true, false, false, false);
                        modfunctions._logerror("\n" + _result, true,
                                BA.ObjectToString(_tmprow[2]) + " " + BA.ObjectToString(_coljroot.Get("subver")) + " " + _peerhost);
                        continue;

                    case 94:
                        this.state = 95;
                        continue;

                    // Every ban attempt, whether it succeeded, was already banned or ended in a
                    // disconnect, is followed by a 250 ms pause before the next peer.
                    case 95:
                        this.state = 96;
                        Common.Sleep(ba, this, 250);
                        this.state = 117;
                        return;

                    case 96:
                        this.state = 97;
                        continue;

                    case 97:
                        this.state = 100;
                        continue;

                    case 99:
                        this.state = 100;
                        continue;

                    case 100:
                        this.state = 112;
                        continue;

                    case 101:
                        this.state = 104;
                        continue;

                    // Per-peer error handler. catchState goes back to 106 so the closing pause
                    // still has a handler.
                    case 103:
                        this.state = 104;
                        this.catchState = 106;
                        Common.LogImpl("34522132", "Some Error here", 0);
                        continue;

                    // Every path through the list ends with a 1 s pause, then state 107 clears
                    // main.nodeCheckRunning and returns true.
                    case 104:
                        this.state = 107;
                        this.catchState = 106;
                        Common.Sleep(ba, this, 1000);
                        this.state = 118;
                        return;

                    // Outer error handler. It posts a status line naming the address being
                    // handled, then falls through to the normal exit, so the sub still returns
                    // true.
                    case 106:
                        this.state = 107;
                        this.catchState = 0;
                        main._setlvstatus(_daemonname + " Error get the Node to Ban " + _addr, true, false, false, false);
                        continue;

                    case 107:
                        this.state = -1;
                        this.catchState = 0;
                        main.nodeCheckRunning = false;
                        Common.ReturnFromResumableSub(this, true);
                        return;

                    // Shell completion values arrive in the order success, exit code, stdout and
                    // stderr, matching _prcyshell_processcompleted's parameters.
                    case 108:
                        this.state = 10;
                        _success = (Boolean) result[0];
                        _exitcode = (Integer) result[1];
                        _stdout = (String) result[2];
                        _stderr = (String) result[3];
                        continue;

                    case 109:
                        this.state = 16;
                        _success = (Boolean) result[0];
                        _exitcode = (Integer) result[1];
                        _stdout = (String) result[2];
                        _stderr = (String) result[3];
                        continue;

                    // The remote call returns only its result string through the event. The other
                    // values are read from modvpsfuntions' shared fields right after it completes.
                    case 110:
                        this.state = 23;
                        _result = (String) result[0];
                        _stdout = modvpsfuntions._commandresult;
                        _stderr = modvpsfuntions._commanderror;
                        _success = modvpsfuntions._commandsuccess;
                        _exitcode = modvpsfuntions._commandexitcode;
                        continue;

                    // When index51 reaches the list size, state 101 leaves the loop, which also
                    // covers an empty peer list.
                    case 111:
                        this.state = 101;
                        if (index51 < groupLen51) {
                            this.state = 45;
                            _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group51.Get(index51));
                        }
                        continue;

                    case 112:
                        this.state = 111;
                        index51++;
                        continue;

                    case 113:
                        this.state = 66;
                        _result = (String) result[0];
                        continue;

                    case 114:
                        this.state = 66;
                        _result = (String) result[0];
                        continue;

                    case 115:
                        this.state = 93;
                        _result = (String) result[0];
                        continue;

                    case 116:
                        this.state = 93;
                        _result = (String) result[0];
                        continue;

                    case 117:
                        this.state = 96;
                        continue;

                    case 118:
                        this.state = 107;
                        continue;

                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // Same dispatch as TestPeerInfo. With no handler the exception propagates, and
            // otherwise control resumes at the handler state with the exception stored.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
// Event target for Wait For; the waiting sub reads the shell output
public void _prcyshell_processcompleted(boolean _csuccess,int _cexitcode,String _cstdout,String _cstderr) throws Exception{
}
/**
 * Saves the sender for the framework and reports SubNotFound for every name, leaving event routing
 * to the subs loaded into htSubs.
 */
@Override
public Object callSub(String _sub,Object _sender,Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
