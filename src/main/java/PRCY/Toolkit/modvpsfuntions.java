/*
 * Runs CLI commands, a tail, file deletes and transfers on a VPS, each through a new modclassvps
 * worker, and wraps each as a resumable sub that the caller can Wait For. Every Send method
 * creates its worker and starts the action inside a try. It then polls a done flag once a second
 * until the flag is true or _maxpollcount sleeps have passed. It returns the result text, or the
 * error text when the result is empty, or a fixed connection error if an exception was caught; the
 * up/down sub can also return true. The command subs read the flag and texts of their own worker,
 * while the delete, tail and up/down subs read this module's shared static flags and texts, so
 * overlapping calls of those see the same answer. _process_globals must run first, because it
 * creates the SSH client and sets the poll limit.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.dateutils;

import ro.mindful.wrapper.SSHJ.SSHJWrapper;

public class modvpsfuntions {
	public static modvpsfuntions mostCurrent = new modvpsfuntions();
	/**
	 * Module-level BA context: each Send method hands it to the first resume of its sub, which
	 * passes it to the worker's _initialize, to Sleep and to WaitFor.
	 */
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modvpsfuntions", null);
	public static Common __c;
	public static JFX _jfx;
	/**
	 * The modclassvps worker clears this flag when it starts and sets it when its command ends.
	 */
	public static boolean _commanddone;
	/**
	 * Shared texts read by the delete, tail and up/down subs after their wait; an empty
	 * _commandresult makes them return _commanderror instead.
	 */
	public static String _commandresult;
	public static String _commanderror;
	/**
	 * Cleared by the up/down sub when it starts; if true after the wait, that sub returns true
	 * instead of a text.
	 */
	public static boolean _commandsuccess;
	public static int _commandexitcode;
	/**
	 * Created by _process_globals and null until then.
	 */
	public static SSHJWrapper _sshclient;
	/**
	 * Polled by the tail sub to end its wait early; this module itself only ever sets it to false.
	 */
	public static boolean _taildone;
	public static String _lastoutput;
	/**
	 * While false, it keeps the up/down sub in its poll loop.
	 */
	public static boolean _uploaddone;
	/**
	 * Polled by the delete sub to end its wait early.
	 */
	public static boolean _deletedone;
	public static boolean _bootstrapdone;
	public static boolean _updownloadbusy;
	public static String _vpscommandtext;
	/**
	 * Number of one-second sleeps a poll loop allows before it gives up. It is 0 until
	 * _process_globals sets 120; with 0, the check 0 >= 0 ends each wait before its first sleep,
	 * so an earlier Send call returns at once with whatever text is present.
	 */
	public static int _maxpollcount;
	public static dateutils _dateutils;
	public static PRCY.Toolkit.main _main;
	public static PRCY.Toolkit.modaddnodes _addnodes;
	public static PRCY.Toolkit.fileutils _fileutils;
	public static PRCY.Toolkit.modfunctions _functions;
	public static PRCY.Toolkit.b4xcollections _collections;
	public static PRCY.Toolkit.b4xpages _pages;
	public static PRCY.Toolkit.httputils2service _httpservice;

	static {
		// Registers this class's subs with ba; the SHELL and CREATE events are raised only when ba
		// is a ShellBA.
		ba.loadHtSubs(modvpsfuntions.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "PRCY.Toolkit.modvpsfuntions", ba);
		}
		// Defaults before _process_globals runs: _jfx and _sshclient stay null and _maxpollcount
		// stays 0 until it is called.
		__c = null;
		_jfx = null;
		_commanddone = false;
		_commandresult = "";
		_commanderror = "";
		_commandsuccess = false;
		_commandexitcode = 0;
		_sshclient = null;
		_taildone = false;
		_lastoutput = "";
		_uploaddone = false;
		_deletedone = false;
		_bootstrapdone = false;
		_updownloadbusy = false;
		_vpscommandtext = "";
		_maxpollcount = 0;
		_dateutils = null;
		_main = null;
		_addnodes = null;
		_fileutils = null;
		_functions = null;
		_collections = null;
		_pages = null;
		_httpservice = null;
	}
	public static Class<?> getObject() {
		return modvpsfuntions.class;
	}

	/**
	 * Clears every shared flag and text, creates the JFX and SSH client objects and sets the poll
	 * limit to 120, which allows a wait of about two minutes at one poll per second. Calling it
	 * again replaces the SSH client reference and resets done flags that a running wait may be
	 * polling.
	 */
	public static String  _process_globals() throws Exception{
_jfx = new JFX();
_commanddone = false;
_commandresult = "";
_commanderror = "";
_commandsuccess = false;
_commandexitcode = (int) (0);
_sshclient = new SSHJWrapper();
_taildone = false;
_lastoutput = "";
_uploaddone = false;
_deletedone = false;
_bootstrapdone = false;
_updownloadbusy = false;
_vpscommandtext = "";
_maxpollcount = (int) (120);
return "";
}
public static void  _complete(String _result) throws Exception{
}
/**
 * Starts a CLI command on a new worker and returns a wrapper to wait on. The wrapper's value is
 * the worker's result text, its error text when the result is empty, or "error: No Connection to
 * the VPS Server" when an exception was caught.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendcommand(String _command,Object[] _row) throws Exception{
// The parent is passed as null; the resumable sub polls and returns the done flag, result and
// error of the modclassvps it creates, so overlapping commands keep their own answers.
ResumableSub_SendVPSCLICommand rsub = new ResumableSub_SendVPSCLICommand(null,_command,_row);
// The first resume runs synchronously up to the first Sleep or return, so the worker is already
// initialised and has the command when this method returns.
rsub.resume(ba, null);
// Wrapping the sub lets the caller Wait For it and read the value given to ReturnFromResumableSub.
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Holds its position in state between resumes. Each case is one step, and "if (true) break" leaves
 * the switch so the while loop runs the case now stored in state. Sleep records where to continue
 * and the case returns.
 */
public static class ResumableSub_SendVPSCLICommand extends BA.ResumableSub {
public ResumableSub_SendVPSCLICommand(PRCY.Toolkit.modvpsfuntions parent,String _command,Object[] _row) {
this.parent = parent;
this._command = _command;
this._row = _row;
}
PRCY.Toolkit.modvpsfuntions parent;
String _command;
Object[] _row;
PRCY.Toolkit.modclassvps _vpscli = null;
/**
 * Counts finished one-second sleeps and is compared against _maxpollcount.
 */
int _exitcounter = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_vpscli = new PRCY.Toolkit.modclassvps();
_exitcounter = (int) (0);
if (true) break;

case 1:
//try
this.state = 19;
// From here on, an exception jumps to case 18 instead of leaving resume.
this.catchState = 18;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 18;
// _clicommand runs on the worker prepared by _initialize, so the order matters; a failure in
// either call lands in the catch case.
_vpscli._initialize(ba,_row,true,false);
_vpscli._clicommand(_command);
if (true) break;

case 4:
//wait once a second until the command is done or maxPollCount is reached
this.state = 11;
// If the command has already finished, the loop is skipped and the texts are read straight away.
if (_vpscli._commanddone==false) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// The limit is checked before each sleep. With _maxpollcount 120 the sub sleeps 120 times (counter
// 0 to 119) and gives up when the counter reaches 120, about two minutes after the command was
// sent.
if (_exitcounter>=parent._maxpollcount) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
// Poll limit reached: the loop ends and the sub reports whatever the worker holds, even if its
// command is still running.
this.state = 11;
if (true) break;

case 10:
this.state = 4;
// Suspends for 1000 ms without blocking the thread; execution continues in case 20.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 20;
return;

case 11:
this.state = 16;
// The result text wins; only when it is empty is the worker's error text returned.
if (_vpscli._commandresult.equals("")) {
this.state = 13;
}else {
this.state = 15;
}
if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commanderror);return;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commandresult);return;

case 16:
this.state = 19;
if (true) break;

case 18:
//catch
this.state = 19;
this.catchState = 0;
// An exception from initialising, sending or waiting ends here. The caller gets this fixed text
// instead of the exception, which setLastException keeps on ba.
anywheresoftware.b4a.keywords.Common.LogImpl("31835030","No Connection to the VPS Server",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error: No Connection to the VPS Server");return;

case 19:
this.state = -1;
this.catchState = 0;
if (true) break;

case 20:
this.state = 4;
// Counts the finished sleep, then the done flag is checked again.
_exitcounter = (int) (_exitcounter+1);
if (true) break;
            }
        }
       catch (Exception e) {
            // catchState 0 means no try is active, so the exception leaves resume; otherwise
            // control moves to the catch case.
            if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Same flow as _sendcommand, with its own worker, the same poll loop and the same three possible
 * answers; only the catch case's log entry differs.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendcommanddebug(String _command,Object[] _row) throws Exception{
ResumableSub_SendVPSCLICommandDebug rsub = new ResumableSub_SendVPSCLICommandDebug(null,_command,_row);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SendVPSCLICommandDebug extends BA.ResumableSub {
public ResumableSub_SendVPSCLICommandDebug(PRCY.Toolkit.modvpsfuntions parent,String _command,Object[] _row) {
this.parent = parent;
this._command = _command;
this._row = _row;
}
PRCY.Toolkit.modvpsfuntions parent;
String _command;
Object[] _row;
PRCY.Toolkit.modclassvps _vpscli = null;
int _exitcounter = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_vpscli = new PRCY.Toolkit.modclassvps();
_exitcounter = (int) (0);
if (true) break;

case 1:
//try
this.state = 19;
this.catchState = 18;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 18;
_vpscli._initialize(ba,_row,true,false);
_vpscli._clicommand(_command);
if (true) break;

case 4:
//wait once a second until the command is done or maxPollCount is reached
this.state = 11;
if (_vpscli._commanddone==false) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// The same limit as in _sendcommand applies: up to _maxpollcount one-second sleeps before giving
// up.
if (_exitcounter>=parent._maxpollcount) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
this.state = 11;
if (true) break;

case 10:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 20;
return;

case 11:
this.state = 16;
// As in _sendcommand, an empty result text returns the worker's error text.
if (_vpscli._commandresult.equals("")) {
this.state = 13;
}else {
this.state = 15;
}
if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commanderror);return;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commandresult);return;

case 16:
this.state = 19;
if (true) break;

case 18:
//catch
this.state = 19;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("32031638","No Connection to the VPS Server",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error: No Connection to the VPS Server");return;

case 19:
this.state = -1;
this.catchState = 0;
if (true) break;

case 20:
this.state = 4;
_exitcounter = (int) (_exitcounter+1);
if (true) break;
            }
        }
       catch (Exception e) {
            if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Like _sendcommand, but the two flags choose the action. Both false sends _command, only
 * _start_vpsqt calls _startqtdaemon and only _start_vpsdaemon calls _startdaemon, and in those two
 * start cases _command is not sent. With both flags true no action starts, and the sub only waits
 * on the worker's done flag.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendcommandmain(String _command,Object[] _row,boolean _start_vpsqt,boolean _start_vpsdaemon) throws Exception{
ResumableSub_SendVPSCLICommandMain rsub = new ResumableSub_SendVPSCLICommandMain(null,_command,_row,_start_vpsqt,_start_vpsdaemon);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SendVPSCLICommandMain extends BA.ResumableSub {
public ResumableSub_SendVPSCLICommandMain(PRCY.Toolkit.modvpsfuntions parent,String _command,Object[] _row,boolean _start_vpsqt,boolean _start_vpsdaemon) {
this.parent = parent;
this._command = _command;
this._row = _row;
this._start_vpsqt = _start_vpsqt;
this._start_vpsdaemon = _start_vpsdaemon;
}
PRCY.Toolkit.modvpsfuntions parent;
String _command;
Object[] _row;
boolean _start_vpsqt;
boolean _start_vpsdaemon;
PRCY.Toolkit.modclassvps _vpscli = null;
int _exitcounter = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_vpscli = new PRCY.Toolkit.modclassvps();
_exitcounter = (int) (0);
if (true) break;

case 1:
//try
this.state = 28;
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 27;
_vpscli._initialize(ba,_row,true,false);
if (true) break;

case 4:
this.state = 7;
// Each pair of flag values matches at most one of the three tests that follow.
if (_start_vpsqt==false && _start_vpsdaemon==false) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
_vpscli._clicommand(_command);
if (true) break;

case 7:
this.state = 10;
if (_start_vpsqt==true && _start_vpsdaemon==false) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
_vpscli._startqtdaemon();
if (true) break;

case 10:
this.state = 13;
if (_start_vpsqt==false && _start_vpsdaemon==true) {
this.state = 12;
}
if (true) break;

case 12:
this.state = 13;
_vpscli._startdaemon();
if (true) break;

case 13:
//wait once a second until the command is done or maxPollCount is reached
this.state = 20;
// The sub waits on the worker's own done flag, as the command sub does, for up to _maxpollcount
// one-second sleeps.
if (_vpscli._commanddone==false) {
this.state = 15;
}
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
if (_exitcounter>=parent._maxpollcount) {
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
this.state = 20;
if (true) break;

case 19:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 29;
return;

case 20:
this.state = 25;
// The result text wins over the error text; after a daemon start, these are whatever texts that
// start call left on the worker.
if (_vpscli._commandresult.equals("")) {
this.state = 22;
}else {
this.state = 24;
}
if (true) break;

case 22:
this.state = 25;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commanderror);return;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commandresult);return;

case 25:
this.state = 28;
if (true) break;

case 27:
//catch
this.state = 28;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("32162715","No Connection to the VPS Server",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error: No Connection to the VPS Server");return;

case 28:
this.state = -1;
this.catchState = 0;
if (true) break;

case 29:
this.state = 13;
_exitcounter = (int) (_exitcounter+1);
if (true) break;
            }
        }
       catch (Exception e) {
            if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Same flow as _sendcommand: its own worker, one command, the same poll loop and the same return
 * values; only the catch case's log entry differs.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendcommandnodecheck(String _command,Object[] _row) throws Exception{
ResumableSub_SendVPSCLICommandNodeCheck rsub = new ResumableSub_SendVPSCLICommandNodeCheck(null,_command,_row);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SendVPSCLICommandNodeCheck extends BA.ResumableSub {
public ResumableSub_SendVPSCLICommandNodeCheck(PRCY.Toolkit.modvpsfuntions parent,String _command,Object[] _row) {
this.parent = parent;
this._command = _command;
this._row = _row;
}
PRCY.Toolkit.modvpsfuntions parent;
String _command;
Object[] _row;
PRCY.Toolkit.modclassvps _vpscli = null;
int _exitcounter = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_vpscli = new PRCY.Toolkit.modclassvps();
_exitcounter = (int) (0);
if (true) break;

case 1:
//try
this.state = 19;
this.catchState = 18;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 18;
_vpscli._initialize(ba,_row,true,false);
_vpscli._clicommand(_command);
if (true) break;

case 4:
//wait once a second until the command is done or maxPollCount is reached
this.state = 11;
if (_vpscli._commanddone==false) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// With the limit at 120, the sub gives up after 120 one-second sleeps if the worker's flag is
// still false.
if (_exitcounter>=parent._maxpollcount) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
this.state = 11;
if (true) break;

case 10:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 20;
return;

case 11:
this.state = 16;
if (_vpscli._commandresult.equals("")) {
this.state = 13;
}else {
this.state = 15;
}
if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commanderror);return;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_vpscli._commandresult);return;

case 16:
this.state = 19;
if (true) break;

case 18:
//catch
this.state = 19;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("32097174","No Connection to the VPS Server",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error: No Connection to the VPS Server");return;

case 19:
this.state = -1;
this.catchState = 0;
if (true) break;

case 20:
this.state = 4;
_exitcounter = (int) (_exitcounter+1);
if (true) break;
            }
        }
       catch (Exception e) {
            if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Calls a new worker's _deletevpsfiles with _filename and _datafolder. It then waits on this
 * module's shared _deletedone flag, not the worker's, and returns this module's _commandresult or
 * _commanderror, logging whichever it returns.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _senddeletecommand(String _filename,String _datafolder,Object[] _row) throws Exception{
ResumableSub_SendVPSDeleteCommand rsub = new ResumableSub_SendVPSDeleteCommand(null,_filename,_datafolder,_row);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SendVPSDeleteCommand extends BA.ResumableSub {
public ResumableSub_SendVPSDeleteCommand(PRCY.Toolkit.modvpsfuntions parent,String _filename,String _datafolder,Object[] _row) {
this.parent = parent;
this._filename = _filename;
this._datafolder = _datafolder;
this._row = _row;
}
PRCY.Toolkit.modvpsfuntions parent;
String _filename;
String _datafolder;
Object[] _row;
PRCY.Toolkit.modclassvps _vpscli = null;
int _exitcounter = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_vpscli = new PRCY.Toolkit.modclassvps();
_exitcounter = (int) (0);
if (true) break;

case 1:
//try
this.state = 19;
this.catchState = 18;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 18;
_vpscli._initialize(ba,_row,true,false);
_vpscli._deletevpsfiles(_filename,_datafolder);
if (true) break;

case 4:
//wait once a second until the delete is done or maxPollCount is reached
this.state = 11;
// parent is null, but _deletedone is static, so Java reads the module field through the null
// reference without throwing. This sub does not clear the flag first, so the wait ends as soon as
// the flag reads true.
if (parent._deletedone==false) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
if (_exitcounter>=parent._maxpollcount) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
this.state = 11;
if (true) break;

case 10:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 20;
return;

case 11:
this.state = 16;
// These are module-wide texts: overlapping delete, tail or up/down calls all read the same pair.
if (parent._commandresult.equals("")) {
this.state = 13;
}else {
this.state = 15;
}
if (true) break;

case 13:
this.state = 16;
// The text is logged before it is returned.
anywheresoftware.b4a.keywords.Common.LogImpl("31900562",parent._commanderror,0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._commanderror);return;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("31900565",parent._commandresult,0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._commandresult);return;

case 16:
this.state = 19;
if (true) break;

case 18:
//catch
this.state = 19;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("31900569","No Connection to the VPS Server",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error: No Connection to the VPS Server");return;

case 19:
this.state = -1;
this.catchState = 0;
if (true) break;

case 20:
this.state = 4;
_exitcounter = (int) (_exitcounter+1);
if (true) break;
            }
        }
       catch (Exception e) {
            if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Calls a new worker's _tail, waits on the shared _taildone flag, then returns the shared result
 * or error text without logging it.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendtailcommand(Object[] _row) throws Exception{
ResumableSub_SendVPSTailCommand rsub = new ResumableSub_SendVPSTailCommand(null,_row);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SendVPSTailCommand extends BA.ResumableSub {
public ResumableSub_SendVPSTailCommand(PRCY.Toolkit.modvpsfuntions parent,Object[] _row) {
this.parent = parent;
this._row = _row;
}
PRCY.Toolkit.modvpsfuntions parent;
Object[] _row;
PRCY.Toolkit.modclassvps _vpscli = null;
int _exitcounter = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_vpscli = new PRCY.Toolkit.modclassvps();
_exitcounter = (int) (0);
if (true) break;

case 1:
//try
this.state = 19;
this.catchState = 18;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 18;
_vpscli._initialize(ba,_row,true,false);
_vpscli._tail();
if (true) break;

case 4:
//wait once a second until the tail is done or maxPollCount is reached
this.state = 11;
// The wait ends early only when _taildone reads true; otherwise the loop gives up after
// _maxpollcount sleeps.
if (parent._taildone==false) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
if (_exitcounter>=parent._maxpollcount) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
this.state = 11;
if (true) break;

case 10:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 20;
return;

case 11:
this.state = 16;
// An empty shared result text returns the shared error text instead.
if (parent._commandresult.equals("")) {
this.state = 13;
}else {
this.state = 15;
}
if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._commanderror);return;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._commandresult);return;

case 16:
this.state = 19;
if (true) break;

case 18:
//catch
this.state = 19;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("31769491","No Connection to the VPS Server",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error: No Connection to the VPS Server");return;

case 19:
this.state = -1;
this.catchState = 0;
if (true) break;

case 20:
this.state = 4;
_exitcounter = (int) (_exitcounter+1);
if (true) break;
            }
        }
       catch (Exception e) {
            if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Rebuilds the local path inside the temp folder and passes it, with _updownloadfolder, _download
 * and _bootstrap, to a new worker's _upanddownload. It waits for that sub, then polls the shared
 * upload flag, and returns true if _commandsuccess is set, otherwise the shared result or error
 * text.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendupdowncommand(String _localfile,String _updownloadfolder,Object[] _row,boolean _download,boolean _bootstrap) throws Exception{
ResumableSub_SendVPSUpDownCommand rsub = new ResumableSub_SendVPSUpDownCommand(null,_localfile,_updownloadfolder,_row,_download,_bootstrap);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SendVPSUpDownCommand extends BA.ResumableSub {
public ResumableSub_SendVPSUpDownCommand(PRCY.Toolkit.modvpsfuntions parent,String _localfile,String _updownloadfolder,Object[] _row,boolean _download,boolean _bootstrap) {
this.parent = parent;
this._localfile = _localfile;
this._updownloadfolder = _updownloadfolder;
this._row = _row;
this._download = _download;
this._bootstrap = _bootstrap;
}
PRCY.Toolkit.modvpsfuntions parent;
String _localfile;
String _updownloadfolder;
Object[] _row;
boolean _download;
boolean _bootstrap;
PRCY.Toolkit.modclassvps _vpsupdown = null;
int _exitcounter = 0;
String _onlytemppath = "";
String _filenametoprocess = "";
String _retvalue = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_vpsupdown = new PRCY.Toolkit.modclassvps();
_exitcounter = (int) (0);
// Cleared before anything runs, so a true left by an earlier transfer is never returned for this
// one.
parent._commandsuccess = false;
if (true) break;

case 1:
//try
this.state = 32;
this.catchState = 31;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 31;
_onlytemppath = "";
_filenametoprocess = "";
_onlytemppath = __c.File.getDirTemp();
// String.replace removes every occurrence of the temp path and keeps the rest of _localfile; a
// bare name such as "node.conf" passes through unchanged.
_filenametoprocess = _localfile.replace(_onlytemppath,"");
if (true) break;

case 4:
//rebuild the local path inside the temp folder
this.state = 9;
// A separator is inserted only for a Unix-style temp path without a trailing '/': temp "/tmp" and
// "node.conf" give "/tmp/node.conf". Any other temp path is joined to the name as it stands.
if (_onlytemppath.startsWith("/") && _onlytemppath.endsWith("/")==false) {
this.state = 6;
}else {
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
_localfile = _onlytemppath+"/"+_filenametoprocess;
if (true) break;

case 8:
this.state = 9;
_localfile = _onlytemppath+_filenametoprocess;
if (true) break;

case 9:
this.state = 10;
_vpsupdown._initialize(ba,_row,true,false);
// Suspends until the worker's _upanddownload sub completes; its return value arrives in result[0]
// when this sub resumes in case 33.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba,this,_vpsupdown._upanddownload(_localfile,_updownloadfolder,_download,_bootstrap));
this.state = 33;
return;

case 33:
this.state = 10;
// What this sub returns is decided by the loop and shared fields that follow, not by this value.
_retvalue = BA.ObjectToString(result[0]);
anywheresoftware.b4a.keywords.Common.LogImpl("31966100","Hello I'm Back from Bootstrap or Edit Conf files.",0);
if (true) break;

case 10:
//wait once a second until the upload and bootstrap are done or maxPollCount is reached
this.state = 21;
// Polling continues while the upload is pending; the poll limit below applies while the bootstrap
// flag is false, and nothing sets that flag true.
if (parent._uploaddone==false) {
this.state = 12;
}
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 20;
if (parent._bootstrapdone==false) {
this.state = 15;
}
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
// With the limit at 120, the counter reaching 120 ends the loop after 120 one-second sleeps.
if (_exitcounter>=parent._maxpollcount) {
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
this.state = 21;
if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 10;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 34;
return;

case 34:
this.state = 10;
// Counts each sleep, including those on the path where the limit is not checked.
_exitcounter = (int) (_exitcounter+1);
if (true) break;

case 21:
this.state = 24;
// On success the Boolean true is returned instead of a text, so callers must handle both a Boolean
// and a String.
if (parent._commandsuccess==true) {
this.state = 23;
}
if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._commandsuccess);return;

case 24:
this.state = 29;
// Without success, the shared result text is returned if there is one, otherwise the shared error
// text, each logged first.
if (parent._commandresult.equals("")) {
this.state = 26;
}else {
this.state = 28;
}
if (true) break;

case 26:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("31966114",parent._commanderror,0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._commanderror);return;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("31966117",parent._commandresult,0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._commandresult);return;

case 29:
this.state = 32;
if (true) break;

case 31:
//catch
this.state = 32;
this.catchState = 0;
// Any exception raised while catchState is 31 ends here with the fixed connection text.
anywheresoftware.b4a.keywords.Common.LogImpl("31966121","No Connection to the VPS Server",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"error: No Connection to the VPS Server");return;

case 32:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
       catch (Exception e) {
            if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Quotes a text for the shell, so that a path with spaces or a password stays one argument: each
 * single quote inside is closed, escaped and opened again, so ab'c becomes 'ab'\''c'.
 */
public static String  _shellquote(String _text) throws Exception{
// A null _text makes replace throw a NullPointerException.
return "'"+_text.replace("'","'\\''")+"'";
}
/**
 * Gives the separator that joins File.DirTemp to a name: "/" for a temp path like "/tmp" and "\\"
 * for one that starts with a backslash. It gives "" when the path already ends with its separator,
 * as with "/tmp/", or starts with anything else, such as a drive letter in "C:\\Temp".
 */
public static String  _getpathseparator() throws Exception{
if (__c.File.getDirTemp().startsWith("/")) { 
if (__c.File.getDirTemp().endsWith("/")==false) { 
return "/";
 }
 }
// Checked second, so a path that starts and ends with '/' fails both tests and gets the empty
// result.
if (__c.File.getDirTemp().startsWith("\\")) { 
if (__c.File.getDirTemp().endsWith("\\")==false) { 
return "\\";
 }
 }
return "";
}
}
