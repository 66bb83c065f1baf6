/*
 * Runs one wallet or daemon command line as an external process and hands back its text output.
 * Initialize splits the command line into a command and up to three arguments and stores the
 * folder, data directory and flags in instance fields. ExecCommand clears the output, then calls
 * the Windows or Linux runner, which picks the executable and argument list from those fields and
 * starts the shell. ExecCommand then waits for the shell's completion event and stores stdout,
 * stderr or "error" in the output field. SetHaveResult can poll that same field until it is
 * filled, so Initialize must run before either of them.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.Shell;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class modfreecommand extends B4AClass.ImplB4AClass implements BA.SubDelegator  {
    /**
     * Static, so every instance shares one sub table; only the first instance loads it, and later
     * instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Runs once per instance, because ba is set on the first call. It then runs class_globals
     * through reflection in shell mode, or as a raised event otherwise, so every field is reset to
     * its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modfreecommand", this);
            if (htSubs == null) {
			    ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
			
        }
        if (BA.isShellModeRuntimeCheck(ba)) 	 {
			this.getClass().getMethod("_class_globals", modfreecommand.class).invoke(this, new Object[] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX _jfx = null;
/**
 * Used as a raw prefix for executable paths, so it must end with a path separator (for example
 * "dir/" + "./prcycoin-cli").
 */
public String _appdir = "";
/**
 * Holds the whole "-datadir=..." option and is always passed as the first process argument.
 */
public String _datadirarg = "";
public String _extraarg = "";
/**
 * Command and the three arguments are filled left to right by Initialize, and the runners pick a
 * branch from which of them are non-empty.
 */
public String _command = "";
public String _arg1 = "";
public String _arg2 = "";
public String _arg3 = "";
public String _fullargs = "";
public boolean _usedaemon = false;
public boolean _usebypass = false;
/**
 * Set by the runners: True after a failure in their try block, False once the shell has been
 * started.
 */
public boolean _haserror = false;
/**
 * Reset to "" by ExecCommand. SetHaveResult treats an empty value as "not finished yet".
 */
public String _output = "";
public dateutils _dateutils = null;
public PRCY.Toolkit.main _main = null;
public PRCY.Toolkit.modvpsfuntions _modvpsfuntions = null;
public PRCY.Toolkit.modaddnodes _modaddnodes = null;
public PRCY.Toolkit.fileutils _fileutils = null;
public PRCY.Toolkit.modfunctions _modfunctions = null;
public PRCY.Toolkit.b4xcollections _b4xcollections = null;
public PRCY.Toolkit.b4xpages _b4xpages = null;
public PRCY.Toolkit.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_appdir = "";
_datadirarg = "";
_extraarg = "";
_command = "";
_arg1 = "";
_arg2 = "";
_arg3 = "";
_fullargs = "";
_usedaemon = anywheresoftware.b4a.keywords.Common.False;
_usebypass = anywheresoftware.b4a.keywords.Common.False;
_haserror = anywheresoftware.b4a.keywords.Common.False;
_output = "";
return "";
}
/**
 * Starts the resumable sub at once and returns a wrapper, so callers can Wait For it to get the
 * final output string.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _execcommand() throws Exception{
ResumableSub_ExexCommand rsub = new ResumableSub_ExexCommand(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ExexCommand extends BA.ResumableSub {
public ResumableSub_ExexCommand(PRCY.Toolkit.modfreecommand parent) {
this.parent = parent;
}
PRCY.Toolkit.modfreecommand parent;
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// Catch state 28 covers every step up to the return. An exception from a runner or from the result
// casts ends up there instead of escaping.
this.state = 29;
this.catchState = 28;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 28;
// Cleared first, so a value left by an earlier run cannot be mistaken for this run's result.
parent._output = "";
if (true) break;

case 4:
this.state = 9;
// The runner is called synchronously and runs until it finishes or until its first Sleep, so in
// most paths the shell has already started and _haserror is set by the time state 9 reads it.
if (main._isnonwindows == false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._runwindowsshell();
 if (true) break;

case 8:
this.state = 9;
parent._runlinuxshell();
 if (true) break;

case 9:
this.state = 26;
// A runner failure skips the wait entirely, because no completion event will come. The output then
// becomes "error".
if (parent._haserror==parent.__c.False) { 
this.state = 11;
}else {
this.state = 25;
}if (true) break;

case 11:
this.state = 12;
// Suspends until the shell raises ProcessCompleted under the "PRCYShell" prefix that the runners
// use.
parent.__c.WaitFor("prcyshell_processcompleted", ba, this, null);
this.state = 30;
return;
case 30:
this.state = 12;
// The event values arrive in the order success, exit code, stdout, stderr.
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
if (true) break;

case 12:
this.state = 23;
// Only a successful run with exit code 0 takes stdout directly. Any other result goes through the
// stderr test below.
if (_success && _exitcode==0) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 23;
parent._output = _stdout;
 if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
// Example: exit code 1 with stderr "error: no connection" gives stderr. Exit code 28 with the same
// stderr gives stdout. Exit code 14 gives stderr whatever its text.
this.state = 22;
// exit code 28 keeps stdout even when stderr mentions an error
if (_exitcode==14 || (_stderr.toLowerCase().contains("error") && _exitcode!=28)) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
parent._output = _stderr;
 if (true) break;

case 21:
this.state = 22;
parent._output = _stdout;
 if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
parent._output = "error";
 if (true) break;

case 26:
this.state = 29;
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
// Only the label is updated here. The output keeps whatever value it had when the exception was
// thrown, often "".
main._lblmess.setText("Can not start the command. Please check your settings ");
 if (true) break;

case 29:
this.state = -1;
this.catchState = 0;
// Every path ends here, returning the output field to the caller that waits on the wrapper.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._output);
return;
            }
        } catch (Exception e) {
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
 * Has no body. The completion values reach ExecCommand through its WaitFor on this event name.
 */
public void  _prcyshell_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
}
/**
 * _args needs at least four elements: index 1 is the app folder, 2 is the data directory and 3 is
 * the full argument text.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object[] _args,String _commandline,boolean _daemon,boolean _bypass) throws Exception{
// Must run before the fields below are set, since innerInitialize resets them all through
// class_globals.
innerInitialize(_ba);
String _cmdline = _commandline.trim();
String[] _cmdparts = null;
_appdir = BA.ObjectToString(_args[(int)(1)]);
// Example: a data directory ending in "/testnet4" with the command line "-daemon" becomes
// "-datadir=" plus the parent folder. String.replace removes every occurrence of the separator and
// "testnet4", not just the last one.
_datadirarg = "-datadir="+BA.ObjectToString(_args[(int)(2)]);
_fullargs = BA.ObjectToString(_args[(int)(3)]);
if (_datadirarg.endsWith("testnet4") && _cmdline.equals("-daemon")) { 
if (main._isnonwindows) { 
_datadirarg = _datadirarg.replace("/testnet4","");
 }else {
_datadirarg = _datadirarg.replace("\\testnet4","");
 };
 };
// The four fields are cleared before parsing, so words from a previous call never stay behind when
// this line has fewer words.
_extraarg = _fullargs;
_usedaemon = _daemon;
_usebypass = _bypass;
_command = "";
_arg1 = "";
_arg2 = "";
_arg3 = "";
// Splits on each single space, so doubled spaces produce empty words. For example "a  b" gives
// ["a","","b"], where arg1 is "" and arg2 is "b", and that matches none of the runner branches.
_cmdparts = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cmdline);
// No shell runs here: a word in shell quotes ('ab'\''c') loses them as a shell would take them off.
for (int _q = 0;_q < _cmdparts.length;_q++) { if (_cmdparts[_q].length() > 1 && _cmdparts[_q].startsWith("'") && _cmdparts[_q].endsWith("'")) { _cmdparts[_q] = _cmdparts[_q].substring(1,_cmdparts[_q].length()-1).replace("'\\''","'"); } }
// The word count 1..4 maps to switch cases 0..3. Five or more words match no case, so command and
// all arguments stay "".
switch (BA.switchObjectToInt(_cmdparts.length,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
_command = _cmdparts[(int)(0)];
 break; }
case 1: {
_command = _cmdparts[(int)(0)];
_arg1 = _cmdparts[(int)(1)];
 break; }
case 2: {
_command = _cmdparts[(int)(0)];
_arg1 = _cmdparts[(int)(1)];
_arg2 = _cmdparts[(int)(2)];
 break; }
case 3: {
_command = _cmdparts[(int)(0)];
_arg1 = _cmdparts[(int)(1)];
_arg2 = _cmdparts[(int)(2)];
_arg3 = _cmdparts[(int)(3)];
 break; }
}
;
if (_cmdparts.length>0) { 
Arrays.fill(new String[0],"");};
return "";
}
/**
 * Applies the same stdout/stderr choice as ExecCommand, but writes straight to _output and returns
 * nothing.
 */
public String  _prcyshell_processcompletedxxx(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.True && (_exitcode==0)) { 
_output = _stdout;
 }else 
{
if (_exitcode==14 || (_stderr.toLowerCase().contains("error") && _exitcode!=28)) { 
_output = _stderr;
 }else {
_output = _stdout;
 }};
return "";
}
/**
 * Decodes the received bytes as UTF-8 and writes them to the log with an "Error" prefix.
 */
public String  _prcyshell_stderr(byte[] _buffer,int _length) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("335127297","Error "+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_length,"UTF8"),0);
return "";
}
/**
 * Same as the stderr handler, with a "Good" prefix.
 */
public String  _prcyshell_stdout(byte[] _buffer,int _length) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("335192833","Good "+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_length,"UTF8"),0);
return "";
}
/**
 * Returns to the caller when the sub finishes or first sleeps. The caller gets no wrapper, so it
 * cannot wait on it.
 */
public void  _runlinuxshell() throws Exception{
ResumableSub_RunLinuxShell rsub = new ResumableSub_RunLinuxShell(this);
rsub.resume(ba, null);
}
public static class ResumableSub_RunLinuxShell extends BA.ResumableSub {
public ResumableSub_RunLinuxShell(PRCY.Toolkit.modfreecommand parent) {
this.parent = parent;
}
PRCY.Toolkit.modfreecommand parent;
anywheresoftware.b4j.objects.Shell _prcyshell = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 59;
// Catch state 58 covers everything from creating the shell to starting it.
this.catchState = 58;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 58;
_prcyshell = new anywheresoftware.b4j.objects.Shell();
if (true) break;

case 4:
this.state = 19;
// One word only. Daemon and bypass together start the daemon, unless the word contains
// "-bypasslogin=1", in which case the Qt wallet starts. Otherwise the CLI is used.
if ((parent._command.equals("") == false) && (parent._arg1.equals("")) && (parent._arg2.equals("")) && (parent._arg3.equals(""))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
if (parent._usedaemon && parent._usebypass) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if (parent._command.contains("-bypasslogin=1")==parent.__c.False) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// "./" is appended to _appdir, so a folder "/x/" yields "/x/./prcycoind".
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoind",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command}));
 if (true) break;

case 14:
this.state = 15;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoin-qt",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command}));
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoin-cli",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command}));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 32;
// Two words: daemon and bypass start the daemon. Otherwise the CLI is used after a five-second
// pause.
if ((parent._command.equals("") == false) && (parent._arg1.equals("") == false) && (parent._arg2.equals("")) && (parent._arg3.equals(""))) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 31;
if (parent._usedaemon && parent._usebypass) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 31;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoind",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1}));
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 30;
if (parent._arg1.contains("stop") && parent._fullargs.contains("Masternode")==parent.__c.False) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
 if (true) break;

case 30:
this.state = 31;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoin-cli",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1}));
// The pause hands control back to ExecCommand, which goes on to wait for the completion event. The
// process starts only when this sub resumes at state 60 and falls through states 31, 32 and 41 to
// the run step.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,5000);
this.state = 60;
return;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 41;
// Three words use the same daemon-or-CLI choice, with both arguments appended.
if ((parent._command.equals("") == false) && (parent._arg1.equals("") == false) && (parent._arg2.equals("") == false) && (parent._arg3.equals(""))) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
if (parent._usedaemon && parent._usebypass) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoind",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2}));
 if (true) break;

case 39:
this.state = 40;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoin-cli",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2}));
 if (true) break;

case 40:
this.state = 41;
 if (true) break;

case 41:
this.state = 50;
// Four words pass all three arguments. No branch above sets up the shell when command is empty or
// all words were cleared, for example with five or more words.
if ((parent._command.equals("") == false) && (parent._arg1.equals("") == false) && (parent._arg2.equals("") == false) && (parent._arg3.equals("") == false)) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
if (true) break;

case 44:
this.state = 49;
if (parent._usedaemon && parent._usebypass) { 
this.state = 46;
}else {
this.state = 48;
}if (true) break;

case 46:
this.state = 49;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoind",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2,parent._arg3}));
 if (true) break;

case 48:
this.state = 49;
_prcyshell.Initialize("PRCYShell",parent._appdir+"./prcycoin-cli",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2,parent._arg3}));
 if (true) break;

case 49:
this.state = 50;
 if (true) break;

case 50:
this.state = 51;
// Logged before the working directory is set, so the logged folder is the shell's default and not
// _appdir.
anywheresoftware.b4a.keywords.Common.LogImpl("335061803",_prcyshell.getWorkingDirectory()+" "+_prcyshell.getExecutable(),0);
_prcyshell.setWorkingDirectory(parent._appdir);
 if (true) break;

case 51:
this.state = 56;
// daemon and wallet run without a timeout, cli calls time out after 30 seconds
if (_prcyshell.getExecutable().contains("prcycoind")==anywheresoftware.b4a.keywords.Common.False && _prcyshell.getExecutable().contains("prcycoin-qt")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 55;
}else {
this.state = 53;
}if (true) break;

case 53:
this.state = 56;
_prcyshell.Run(ba,-1L);
 if (true) break;

case 55:
this.state = 56;
_prcyshell.Run(ba,30000L);
 if (true) break;

case 56:
this.state = 59;
// Reached only after Run returned without an exception. It does not mean the command succeeded.
parent._haserror = parent.__c.False;
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
// Any exception from the shell steps shows this label text and error dialog, then sets _haserror
// so ExecCommand skips its wait.
main._lblmess.setText("Have not found any Windows Daemon or DataDir"+anywheresoftware.b4a.keywords.Common.CRLF+parent._appdir);
parent._jfx.Msgbox2((Form) (parent.__c.Null),"You have a Daemon that is not existing in the Daemon List."+anywheresoftware.b4a.keywords.Common.CRLF+"You have to DELETE this Daemon from the list."+anywheresoftware.b4a.keywords.Common.CRLF+"You have to RESTART the Toolkit.","Bad Folder","Ok","","",parent._jfx.MSGBOX_ERROR);
parent._haserror = parent.__c.True;
 if (true) break;

case 59:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 60:
this.state = 31;
 if (true) break;
            }
        } catch (Exception e) {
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
 * Same branch rules as the Linux runner, but it uses ".exe" names with no "./" prefix and logs
 * after setting the working directory.
 */
public void  _runwindowsshell() throws Exception{
ResumableSub_RunWindowsShell rsub = new ResumableSub_RunWindowsShell(this);
rsub.resume(ba, null);
}
public static class ResumableSub_RunWindowsShell extends BA.ResumableSub {
public ResumableSub_RunWindowsShell(PRCY.Toolkit.modfreecommand parent) {
this.parent = parent;
}
PRCY.Toolkit.modfreecommand parent;
anywheresoftware.b4j.objects.Shell _prcyshell = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 59;
this.catchState = 58;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 58;
_prcyshell = new anywheresoftware.b4j.objects.Shell();
if (true) break;

case 4:
this.state = 19;
if ((parent._command.equals("") == false) && (parent._arg1.equals("")) && (parent._arg2.equals("")) && (parent._arg3.equals(""))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
if (parent._usedaemon && parent._usebypass) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if (parent._command.contains("-bypasslogin=1")==parent.__c.False) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// The name is joined straight onto _appdir, so the folder needs a trailing backslash.
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoind.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command}));
 if (true) break;

case 14:
this.state = 15;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoin-qt.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command}));
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoin-cli.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command}));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 32;
if ((parent._command.equals("") == false) && (parent._arg1.equals("") == false) && (parent._arg2.equals("")) && (parent._arg3.equals(""))) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 31;
if (parent._usedaemon && parent._usebypass) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 31;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoind.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1}));
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 30;
if (parent._arg1.contains("stop") && parent._fullargs.contains("Masternode")==parent.__c.False) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
 if (true) break;

case 30:
this.state = 31;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoin-cli.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,5000);
this.state = 60;
return;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 41;
if ((parent._command.equals("") == false) && (parent._arg1.equals("") == false) && (parent._arg2.equals("") == false) && (parent._arg3.equals(""))) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
if (parent._usedaemon && parent._usebypass) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoind.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2}));
 if (true) break;

case 39:
this.state = 40;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoin-cli.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2}));
 if (true) break;

case 40:
this.state = 41;
 if (true) break;

case 41:
this.state = 50;
if ((parent._command.equals("") == false) && (parent._arg1.equals("") == false) && (parent._arg2.equals("") == false) && (parent._arg3.equals("") == false)) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
if (true) break;

case 44:
this.state = 49;
if (parent._usedaemon && parent._usebypass) { 
this.state = 46;
}else {
this.state = 48;
}if (true) break;

case 46:
this.state = 49;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoind.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2,parent._arg3}));
 if (true) break;

case 48:
this.state = 49;
_prcyshell.Initialize("PRCYShell",parent._appdir+"prcycoin-cli.exe",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._datadirarg,parent._command,parent._arg1,parent._arg2,parent._arg3}));
 if (true) break;

case 49:
this.state = 50;
 if (true) break;

case 50:
this.state = 51;
// Set before logging, so the log shows _appdir as the working directory.
_prcyshell.setWorkingDirectory(parent._appdir);
anywheresoftware.b4a.keywords.Common.LogImpl("334996267",_prcyshell.getWorkingDirectory()+" "+_prcyshell.getExecutable(),0);
 if (true) break;

case 51:
this.state = 56;
// daemon and wallet run without a timeout, cli calls time out after 30 seconds
if (_prcyshell.getExecutable().contains("prcycoind.exe")==anywheresoftware.b4a.keywords.Common.False && _prcyshell.getExecutable().contains("prcycoin-qt.exe")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 55;
}else {
this.state = 53;
}if (true) break;

case 53:
this.state = 56;
_prcyshell.Run(ba,-1L);
 if (true) break;

case 55:
this.state = 56;
_prcyshell.Run(ba,30000L);
 if (true) break;

case 56:
this.state = 59;
parent._haserror = parent.__c.False;
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
main._lblmess.setText("Have not found any Windows Daemon or DataDir"+anywheresoftware.b4a.keywords.Common.CRLF+parent._appdir);
parent._jfx.Msgbox2((Form) (parent.__c.Null),"You have a Daemon that is not existing in the Daemon List."+anywheresoftware.b4a.keywords.Common.CRLF+"You have to DELETE this Daemon from the list."+anywheresoftware.b4a.keywords.Common.CRLF+"You have to RESTART the Toolkit.","Bad Folder","Ok","","",parent._jfx.MSGBOX_ERROR);
parent._haserror = parent.__c.True;
 if (true) break;

case 59:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 60:
this.state = 31;
 if (true) break;
            }
        } catch (Exception e) {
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
 * Polls _output until it is non-empty or the retry limit is reached. The wrapper always resolves
 * to True, so callers must read _output to tell an answer from "error".
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sethaveresult() throws Exception{
ResumableSub_SetHaveResult rsub = new ResumableSub_SetHaveResult(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SetHaveResult extends BA.ResumableSub {
public ResumableSub_SetHaveResult(PRCY.Toolkit.modfreecommand parent) {
this.parent = parent;
}
PRCY.Toolkit.modfreecommand parent;
int _resultcounter = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Counts sleeps, and the limit check runs after each sleep.
_resultcounter = (int) (0);
if (true) break;

case 1:
// poll every 500 ms until output is set
this.state = 8;
// An output that is already filled returns True at once, without sleeping.
if (parent._output.length()<=0) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,500);
this.state = 9;
return;
case 9:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (_resultcounter>=100) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Jumps straight to the return state, so the counter is not increased again.
parent._output = "error";
this.state = 8;
 if (true) break;

case 7:
this.state = 1;
_resultcounter = (int) (_resultcounter+1);
 if (true) break;

case 8:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub as not found, so all calls by name fall back to the
// framework's own lookup.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
