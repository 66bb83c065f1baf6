/*
 * Keeps main's explorer block count, last POA block and daemon block count current, driven by two
 * timers. _initialize creates the timers, then StartBlockChecker awaits StartBlockCountCheck,
 * starts GetLastPOABlock and enables both timers. Each ExplorerBlockCountTimer tick disables both
 * timers and awaits a fresh count. It starts GetLastPOABlock only when _blockcountchanged is set,
 * then re-enables the timers. GetLastPOABlock passes its reply to _setlastpoablock and queues
 * GetDaemonBlockCount, which queries the row left in _currentdirrow. State moves through this
 * instance's fields and main's fields, so _initialize must run before any other member.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Event subs are found by name in htSubs, filled by reflection, because callSub below reports
 * every name as not found.
 */
public class modclasshttp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method map is loaded once by the first instance and shared by every later
     * instance.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The FxBA is created only once per instance, but _class_globals runs on every call, so
     * calling _initialize again replaces both timers and resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclasshttp", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", modclasshttp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4j.objects.JFX _jfx = null;
    /**
     * Raises ExplorerBlockCountTimer_Tick every 20000 or 60000 ms, depending on
     * main._autopoaenabled.
     */
    public anywheresoftware.b4a.objects.Timer _explorertimer = null;
    /**
     * Fires once a second to count _countdown down on main._lbltick.
     */
    public anywheresoftware.b4a.objects.Timer _httpnexttimer = null;
    /**
     * Seconds until the next explorer check; reset to 20 or 60 by _initialize and by each explorer
     * tick.
     */
    public int _countdown = 0;
    /**
     * A row of main._tbldirs; index 3 is read to choose the transport, so a non-empty row needs at
     * least 4 entries.
     */
    public String[] _currentdirrow = null;
    /**
     * 0 after _initialize, then 3 in auto POA mode or 1 otherwise.
     */
    public int _checkmode = 0;
    /**
     * Compared with main.blockCount after each fetch to set _blockcountchanged.
     */
    public int _lastblockcount = 0;
    public boolean _blockcountchanged = false;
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
 * _currentdirrow starts as a zero-length array, so GetLastPOABlock returns at once until a row is
 * assigned; filling an empty array changes nothing.
 */
public String  _class_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_explorertimer = new anywheresoftware.b4a.objects.Timer();
_httpnexttimer = new anywheresoftware.b4a.objects.Timer();
_countdown = 0;
_currentdirrow = new String[(int) (0)];
java.util.Arrays.fill(_currentdirrow,"");
_checkmode = 0;
_lastblockcount = 0;
_blockcountchanged = false;
return "";
}
/**
 * Starts a new check and returns when it reaches its first wait; the explorer timer is disabled
 * first, so it cannot start a second check while this one waits.
 */
public void  _explorerblockcounttimer_tick() throws Exception{
ResumableSub_ExplorerBlockCountTimer_Tick rsub = new ResumableSub_ExplorerBlockCountTimer_Tick(this);
rsub.resume(ba, null);
}
/**
 * Each tick runs one block count check. The interval and countdown are chosen by main._autopoaenabled, and
 * the last POA block is fetched only when the explorer count moved since the check.
 */
public static class ResumableSub_ExplorerBlockCountTimer_Tick extends BA.ResumableSub {
public ResumableSub_ExplorerBlockCountTimer_Tick(PRCY.Toolkit.modclasshttp parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasshttp parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// timers are paused while the check runs
parent._explorertimer.setEnabled(parent.__c.False);
parent._httpnexttimer.setEnabled(parent.__c.False);
if (true) break;

case 1:
this.state = 6;
// With _autopoaenabled set, checks run every 20 s in mode 3; otherwise every 60 s in mode 1. _countdown
// matches the interval in seconds so the label counts down to the next tick.
if (parent._main._autopoaenabled) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._explorertimer.setInterval((long) (20000));
parent._countdown = (int) (20);
parent._checkmode = (int) (3);
 if (true) break;

case 5:
this.state = 6;
parent._countdown = (int) (60);
parent._checkmode = (int) (1);
parent._explorertimer.setInterval((long) (60000));
 if (true) break;

case 6:
this.state = 7;
// Suspends here until StartBlockCountCheck returns its success flag, then resumes at state 11 with
// it in result[0].
parent.__c.WaitFor("complete", ba, this, parent._startblockcountcheck());
this.state = 11;
return;
case 11:
this.state = 7;
_result = (Boolean) result[0];
if (true) break;

case 7:
this.state = 10;
// _blockcountchanged was just set by the awaited StartBlockCountCheck.
if (parent._blockcountchanged) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Not awaited: the timers below are re-enabled while GetLastPOABlock is still waiting for replies.
parent._getlastpoablock();
 if (true) break;

case 10:
this.state = -1;
parent._explorertimer.setEnabled(parent.__c.True);
parent._httpnexttimer.setEnabled(parent.__c.True);
if (true) break;

            }
        }
    }
}
public void _complete(boolean _result) throws Exception{
}
/**
 * Runs until its first WaitFor and then returns; GetLastPOABlock queues it by name through
 * CallSubDelayed.
 */
public void  _getdaemonblockcount() throws Exception{
ResumableSub_GetDaemonBlockCount rsub = new ResumableSub_GetDaemonBlockCount(this);
rsub.resume(ba, null);
}
/**
 * Asks the daemon of the current directory row for its block count. The query is sent only when
 * _autopoaenabled is set and checkCountdown is at least 60; otherwise nothing is sent.
 */
public static class ResumableSub_GetDaemonBlockCount extends BA.ResumableSub {
public ResumableSub_GetDaemonBlockCount(PRCY.Toolkit.modclasshttp parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasshttp parent;
String _tmpfunction = "";
PRCY.Toolkit.modfreecommand _sendcommand = null;
String _commandtosend = "";
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// If main._compactstatuslist is true this returns at once and nothing is queried.
if (parent._main._compactstatuslist) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return ;
if (true) break;

case 4:
this.state = 5;
// Column 3 of a directory row chooses the transport. A value containing "VPS" goes through
// modvpsfuntions._sendcommand; any other value uses a modfreecommand RPC. _currentdirrow must hold at least 4
// entries.
_tmpfunction = parent._currentdirrow[(int) (3)];
// Created on every call, even when no query is sent; state 20 drops the reference again if it was
// initialized.
_sendcommand = new PRCY.Toolkit.modfreecommand();
_commandtosend = "";
if (true) break;

case 5:
this.state = 20;
// When this condition is false _result stays empty and control goes straight to the cleanup below,
// so _daemonblock and _daemonerrortext are not changed.
if (parent._main._autopoaenabled && parent._main.checkCountdown>=60) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_commandtosend = "getblockcount";
if (true) break;

case 8:
this.state = 13;
if (_tmpfunction.contains("VPS")==parent.__c.False) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
_sendcommand._initialize(ba,parent._currentdirrow,_commandtosend,parent.__c.True,parent.__c.False);
// The reply string from _execcommand comes back in result[0] when the sub resumes at state 24.
parent.__c.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 24;
return;
case 24:
this.state = 13;
_result = (String) result[0];
if (true) break;

case 12:
this.state = 13;
parent.__c.WaitFor("complete", ba, this, parent._modvpsfuntions._sendcommand(_commandtosend,parent._currentdirrow));
this.state = 25;
return;
case 25:
this.state = 13;
_result = (String) result[0];
if (true) break;

case 13:
this.state = 14;
parent.__c.LogImpl("327525135","Last Daemon Block "+_result,0);
if (true) break;

case 14:
this.state = 19;
// A numeric reply is stored in _daemonblock, with any fraction dropped by the int cast, for example
// "1234.0" becomes 1234, and _daemonerrortext is cleared. Any other reply is shown as the label and
// _daemonblock is reset to 0.
if (parent.__c.IsNumber(_result)) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
parent._main._daemonblock = (int)(Double.parseDouble(_result));
parent._main._daemonerrortext = "";
if (true) break;

case 18:
this.state = 19;
parent._main._daemonerrortext = _result;
parent._main._daemonblock = (int) (0);
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 23;
// Reached on both paths, so the reference is dropped whether or not a query was sent.
if (_sendcommand.IsInitialized()) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_sendcommand = (PRCY.Toolkit.modfreecommand) (parent.__c.Null);
 if (true) break;

case 23:
this.state = -1;
if (true) break;

            }
        }
    }

}
public void  _getlastpoablock() throws Exception{
ResumableSub_GetLastPOABlock rsub = new ResumableSub_GetLastPOABlock(this);
rsub.resume(ba, null);
}
/**
 * Walks the directory table starting at main._poablockrow until a row returns a numeric last POA block
 * height. The first row that answers becomes the new _poablockrow, so the next call starts there.
 */
public static class ResumableSub_GetLastPOABlock extends BA.ResumableSub {
public ResumableSub_GetLastPOABlock(PRCY.Toolkit.modclasshttp parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasshttp parent;
String _tmpfunction = "";
PRCY.Toolkit.modfreecommand _sendcommand = null;
String _commandtosend = "";
int _runningcounter = 0;
String _result = "";
int step10;
int limit10;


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
_tmpfunction = "";
if (true) break;

case 1:
this.state = 29;
// From here until the handler, any exception moves control to state 28, which logs it and then
// runs the cleanup at state 29.
this.catchState = 28;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 28;
if (true) break;

case 4:
this.state = 7;
// An empty row returns before any query, logging nothing and leaving _lastpoablock unchanged.
if (parent._currentdirrow.length==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) return ;
if (true) break;

case 7:
this.state = 8;
// One modfreecommand serves every row; it is initialized again for each row before the call.
_sendcommand = new PRCY.Toolkit.modfreecommand();
_commandtosend = "";
_runningcounter = (int) (0);
_commandtosend = "getlastpoablockheight";
if (true) break;

case 8:
// loop over the directory rows, starting at the last row that answered
this.state = 26;
step10 = 1;
// The loop bound is inclusive: with 5 rows limit10 is 4, so indexes _poablockrow through 4 are tried. An
// _poablockrow past the end skips the loop, and the last _result, possibly empty, is still reported.
limit10 = (int) (parent._main._tbldirs.getItems().getSize()-1);
// Starting at the row that last answered avoids asking rows that gave no height before.
_runningcounter = parent._main._poablockrow;
this.state = 33;
if (true) break;

case 33:
this.state = 26;
// step10 is always 1 here, so only the upward test applies.
if ((step10 > 0 && _runningcounter <= limit10) || (step10 < 0 && _runningcounter >= limit10)) this.state = 10;
if (true) break;

case 34:
this.state = 33;
_runningcounter = ((int)(0 + _runningcounter + step10)) ;
if (true) break;

case 10:
this.state = 11;
// Writing the row into parent._currentdirrow means the row that finally answers is the one
// GetDaemonBlockCount queries next.
parent._currentdirrow = (String[])(parent._main._tbldirs.getItems().Get(_runningcounter));
_tmpfunction = parent._currentdirrow[(int) (3)];
if (true) break;

case 11:
this.state = 16;
if (_tmpfunction.contains("VPS")==parent.__c.False) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
_sendcommand._initialize(ba,parent._currentdirrow,_commandtosend,parent.__c.True,parent.__c.False);
parent.__c.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 35;
return;
case 35:
this.state = 16;
_result = (String) result[0];
if (true) break;

case 15:
this.state = 16;
parent.__c.WaitFor("complete", ba, this, parent._modvpsfuntions._sendcommand(_commandtosend,parent._currentdirrow));
this.state = 36;
return;
case 36:
this.state = 16;
_result = (String) result[0];
if (true) break;

case 16:
this.state = 25;
// A reply containing "error" stops the loop and sets _poablockrow back to 0. The next call then starts
// again from the first row. A non-numeric reply without "error" moves on to the next row.
if (_result.contains("error")==parent.__c.False) { 
this.state = 18;
}else {
this.state = 24;
}if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 22;
if (parent.__c.IsNumber(_result)) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Remembers the answering row and leaves the loop by jumping to state 26.
parent._main._poablockrow = _runningcounter;
this.state = 26;
 if (true) break;

case 22:
this.state = 25;
if (true) break;

case 24:
this.state = 25;
parent._main._poablockrow = (int) (0);
this.state = 26;
if (true) break;

case 25:
this.state = 34;
 if (true) break;

case 26:
this.state = 29;
// The reply is passed on whether or not any row answered; with no numeric reply _setlastpoablock
// takes its "No POA Block" branch.
parent.__c.LogImpl("327394080","Last POA Block "+_result,0);
parent._setlastpoablock(_result.trim());
// Queued instead of called, so GetDaemonBlockCount runs after this sub yields, against the row
// chosen above.
parent.__c.CallSubDelayed(ba,parent,"GetDaemonBlockCount");
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
// After an exception neither _setlastpoablock nor GetDaemonBlockCount runs for this pass.
parent.__c.LogImpl("327394087","Error can not get last POA Block "+parent.__c.LastException(ba).getMessage(),0);
 if (true) break;

case 29:
this.state = 32;
this.catchState = 0;
if (_sendcommand.IsInitialized()) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
_sendcommand = (PRCY.Toolkit.modfreecommand) (parent.__c.Null);
 if (true) break;

case 32:
this.state = -1;
if (true) break;

        }
        }
    }
    catch (Exception e) {
        // catchState 0 means the exception came from outside the protected states, so it is thrown
        // on; otherwise control resumes at the handler state and LastException holds the error.
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
        }
        ba.setLastException(e);
    }
    }

}
}
/**
 * Counts down by one each second; with _countdown at 20 the label shows "Check in 19".
 */
public String  _httpnexttick_tick() throws Exception{
_countdown = (int) (_countdown-1);
_main._lbltick.setText("Check in "+BA.NumberToString(_countdown));
return "";
}
/**
 * innerInitialize must come first, because it creates ba and the timer objects that the lines
 * below initialize.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_checkmode = (int) (0);
// With an empty directory table _currentdirrow stays empty until GetLastPOABlock assigns a row.
if (_main._tbldirs.getItems().getSize()>0) { 
_currentdirrow = (String[])(_main._tbldirs.getItems().Get((int) (0)));
 };
if (_main._autopoaenabled) { 
// The interval is chosen from _autopoaenabled at this moment; each explorer tick chooses it again.
_explorertimer.Initialize(ba,"ExplorerBlockCountTimer",(long) (20000));
_countdown = (int) (20);
 }else {
_explorertimer.Initialize(ba,"ExplorerBlockCountTimer",(long) (60000));
_countdown = (int) (60);
 };
_httpnexttimer.Initialize(ba,"HttpNextTick",(long) (1000));
// The timers are not enabled here; StartBlockChecker enables them after the first count check.
_startblockchecker();
return "";
}
/**
 * Expects a trimmed height from GetLastPOABlock; any non-numeric text, including an empty string,
 * takes the else branch.
 */
public String  _setlastpoablock(String _poablockcount) throws Exception{
if (__c.IsNumber(_poablockcount)) { 
_main._lastpoablock = _poablockcount.trim();
// _blockstopoa is 59 minus the distance between the explorer tip and the POA block. For a tip of 1000 and
// a POA block of 950 it is 59 - 50 = 9.
_main._blockstopoa = (int) (59-(_main.blockCount-(double)(Double.parseDouble(_main._lastpoablock))));
_main._lblexplorer.setText("Blockcount Explorer = "+BA.NumberToString(_main.blockCount)+" POA Block over "+BA.NumberToString(_main._blockstopoa)+" Block's");
_main._nopoablock = __c.False;
// A gap of 80 or more counts as out of sync; a tip of 1000 and a POA block of 915 give 85.
if ((_main.blockCount-(double)(Double.parseDouble(_main._lastpoablock)))>=80) { 
__c.LogImpl("327459591","POA out of Sync "+BA.NumberToString(__c.DateTime.GetHour(__c.DateTime.getNow()))+" "+BA.NumberToString(__c.DateTime.GetMinute(__c.DateTime.getNow())),0);
// report only at minute 15 of hours 0, 6, 12, 18 and 23
switch (BA.switchObjectToInt(__c.DateTime.GetHour(__c.DateTime.getNow()),0,6,12,18,23)) {
case 0:
case 1:
case 2:
case 3:
case 4: {
switch (BA.switchObjectToInt(__c.DateTime.GetMinute(__c.DateTime.getNow()),(int) (15))) {
case 0: {
_main._setlvstatus("POA is out of Sync Current Explorer Block "+BA.NumberToString(_main.blockCount)+" Last POA Block "+_main._lastpoablock,__c.False,__c.True,__c.False,__c.True);
 break; }
}
;
break; }
}
;
 };
 }else {
// _blockstopoa keeps its previous value here; only the label, _lastpoablock and the flag change.
_main._lblexplorer.setText("Blockcount Explorer = "+BA.NumberToString(_main.blockCount)+" No POA Block ");
_main._lastpoablock = BA.NumberToString(0);
// _nopoablock is true only when no numeric POA height was received.
_main._nopoablock = __c.True;
 };
return "";
}
/**
 * Called once from _initialize; it returns when the first count check starts waiting.
 */
public void  _startblockchecker() throws Exception{
ResumableSub_StartBlockChecker rsub = new ResumableSub_StartBlockChecker(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StartBlockChecker extends BA.ResumableSub {
public ResumableSub_StartBlockChecker(PRCY.Toolkit.modclasshttp parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasshttp parent;
boolean _result = false;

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
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// The first count must finish before the POA lookup, because GetLastPOABlock is started only after
// it.
parent.__c.WaitFor("complete", ba, this, parent._startblockcountcheck());
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
// Not awaited: both timers are enabled right away and the countdown starts while the POA lookup
// runs.
parent._getlastpoablock();
parent._explorertimer.setEnabled(parent.__c.True);
parent._httpnexttimer.setEnabled(parent.__c.True);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// An exception before the lines above skips them, so both timers stay disabled.
parent._modfunctions._logerror("StartBlockChecker: Some error her",parent.__c.True,BA.ObjectToString(parent.__c.True));
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

        }
        }
    }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
        }
        ba.setLastException(e);
    }
    }

}
}
/**
 * Returns a wrapper that callers wait on with WaitFor "complete"; the sub has already run up to
 * its first wait by the time it is returned.
 */
public Common.ResumableSubWrapper  _startblockcountcheck() throws Exception{
ResumableSub_StartBlockCountCheck rsub = new ResumableSub_StartBlockCountCheck(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_StartBlockCountCheck extends BA.ResumableSub {
public ResumableSub_StartBlockCountCheck(PRCY.Toolkit.modclasshttp parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasshttp parent;
boolean _returnvalue = false;
PRCY.Toolkit.httpjob _blockcountjob = null;
PRCY.Toolkit.httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 26;
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 25;
// Stays false if an exception moves control to the handler at state 25.
_returnvalue = false;
_blockcountjob = new PRCY.Toolkit.httpjob();
// Passing parent makes this instance the job's event target, so the WaitFor on "jobdone" below
// resumes when the download ends.
_blockcountjob._initialize(ba,"Job1",parent);
_blockcountjob._download("https://explorer.blockchain.example/api/getblockcount");
parent.__c.WaitFor("jobdone", ba, this, _blockcountjob);
this.state = 34;
return;
case 34:
this.state = 4;
_job = (PRCY.Toolkit.httpjob) result[0];
parent.__c.LogImpl("327197451","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 4:
this.state = 20;
if (_job._success) { 
this.state = 6;
}else {
this.state = 19;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// An empty body gives a count of 0; otherwise the text is parsed as a double and cut to a long, so
// "1500000.0" becomes 1500000. Text that is not a number throws and goes to the handler.
if (_job._getstring().length()==0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent._main.blockCount = (long) (0);
 if (true) break;

case 11:
this.state = 12;
parent._main.blockCount = (long) (Double.parseDouble(_job._getstring()));
 if (true) break;

case 12:
this.state = 17;
if ((parent._lastblockcount!=parent._main.blockCount)) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
parent._blockcountchanged = parent.__c.True;
 if (true) break;

case 16:
this.state = 17;
parent._blockcountchanged = parent.__c.False;
 if (true) break;

case 17:
this.state = 20;
parent._main._lblexplorer.setFont(parent._jfx.DefaultFont((double) (12)));
parent._main._lblexplorer.setText("Blockcount Explorer = "+BA.NumberToString(parent._main.blockCount));
parent.__c.LogImpl("327197473",parent._main._lblexplorer.getText()+parent.__c.CRLF+parent.__c.CRLF,0);
 if (true) break;

case 19:
this.state = 20;
parent.__c.LogImpl("327197477","Error: "+_job._errormessage,0);
// On a failed download main.blockCount keeps the value from the previous check, and
// _blockcountchanged keeps its earlier value.
parent._main._setlvstatus(_job._errormessage+" Network Issue",parent.__c.True,parent.__c.False,parent.__c.False,parent.__c.False);
 if (true) break;

case 20:
this.state = 23;
// Runs on success and failure alike whenever the directory table is still empty.
if (parent._main._tbldirs.getItems().getSize()==0) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._main.getSettings();
 if (true) break;

case 23:
this.state = 26;
// The caller receives the job's success flag, not whether the count changed.
_returnvalue = _job._success;
if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
parent._modfunctions._logerror("StartBlockCountCheck: We have a Connection Issue.",parent.__c.True,BA.ObjectToString(parent.__c.False));
 if (true) break;

case 26:
this.state = 27;
this.catchState = 0;
_job._release();
_blockcountjob._release();
if (true) break;

case 27:
this.state = 30;
if (_job.IsInitialized()) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_job = (PRCY.Toolkit.httpjob) (parent.__c.Null);
 if (true) break;

case 30:
this.state = 33;
if (_blockcountjob.IsInitialized()) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
_blockcountjob = (PRCY.Toolkit.httpjob) (parent.__c.Null);
 if (true) break;

case 33:
this.state = -1;
// Hands _returnvalue to the sub waiting on "complete".
parent.__c.ReturnFromResumableSub(this, _returnvalue);
return;

        }
        }
    }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
        }
        ba.setLastException(e);
    }
    }

}
}
public void  _jobdone(PRCY.Toolkit.httpjob _job) throws Exception{
}

/**
 * Stores the sender and reports SubNotFound for every name, so no sub is dispatched here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
