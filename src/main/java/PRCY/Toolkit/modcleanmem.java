/*
 * Logs JVM heap figures before and after asking the runtime to collect garbage. _heapcheck reaches
 * java.lang.Runtime through JavaObject and Reflection and logs values in MB. _cleanmem, started by
 * _startmemclean or _cleanstart_1, wraps this instance in a JavaObject, calls the public Runtime
 * helper methods at the end of the class, logs values in KB and stores the free memory after
 * collection in _freeaftergc. The shared _running flag marks a check in progress, and _tr_ended
 * clears it. _initialize must run first because every path uses the ba it creates.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class modcleanmem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is built once and shared by every instance.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The FxBA is created only on the first call, so a second _initialize keeps the existing
        // one.
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modcleanmem", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
        	
        }
        // In shell mode the globals routine is invoked reflectively; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", modcleanmem.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

     public Common __c = null;
public String _threadname = "";
public boolean _running = false;
/**
 * Free memory after the last _cleanmem collection, as a KB number in text; it stays empty until a
 * check succeeds.
 */
public String _freeaftergc = "";
public dateutils _dateutils = null;
public PRCY.Toolkit.main _main = null;
public PRCY.Toolkit.modvpsfuntions _vpsfunctions = null;
public PRCY.Toolkit.modaddnodes _addnodesmodule = null;
public PRCY.Toolkit.fileutils _fileutils = null;
public PRCY.Toolkit.modfunctions _functionsmodule = null;
public PRCY.Toolkit.b4xcollections _b4xcollections = null;
public PRCY.Toolkit.b4xpages _b4xpages = null;
public PRCY.Toolkit.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_threadname = "";
_running = __c.False;
_freeaftergc = "";
return "";
}
// Logs heap sizes (in MB) before and after requesting a GC through java.lang.System.
public String  _heapcheck() throws Exception{
anywheresoftware.b4j.object.JavaObject _runtimeclass = null;
anywheresoftware.b4j.object.JavaObject _runtime = null;
anywheresoftware.b4j.object.JavaObject _runtimeaftergc = null;
long _maxkb = 0L;
long _totalkb = 0L;
long _freebeforekb = 0L;
long _freeafterkb = 0L;
long _totalafterkb = 0L;
Reflection _reflection = null;
_runtimeclass = new anywheresoftware.b4j.object.JavaObject();
try {
_running = __c.True;
__c.LogImpl("333292296","\n"+"*** HEAP Memory Check Start ***",0);
__c.LogImpl("333292297",DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow()),0);
_runtimeclass.InitializeStatic("java.lang.Runtime");
_runtime = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _runtimeclass.RunMethod("getRuntime",(Object[])(__c.Null)));
// Bytes are first reduced to KB as a long and then divided again for logging, so 2147483648 bytes
// becomes 2097152 KB and is logged as 2048 MB.
_maxkb = (long)(BA.ObjectToNumber(_runtime.RunMethod("maxMemory",(Object[])(__c.Null)))/(double)1024);
// NumberFormat with 0 minimum integer digits and at most 3 fraction digits.
__c.LogImpl("333292303","Current MAX HeapSize "+__c.NumberFormat(_maxkb/(double)1024,0,3),0);
_totalkb = (long)(BA.ObjectToNumber(_runtime.RunMethod("totalMemory",(Object[])(__c.Null)))/(double)1024);
__c.LogImpl("333292305","Current HeapSize "+__c.NumberFormat(_totalkb/(double)1024,0,3),0);
_freebeforekb = (long)(BA.ObjectToNumber(_runtime.RunMethod("freeMemory",(Object[])(__c.Null)))/(double)1024);
__c.LogImpl("333292308","Free Memory before GC "+__c.NumberFormat(_freebeforekb/(double)1024,0,3),0);
_reflection = new Reflection();
_reflection.RunStaticMethod("java.lang.System","gc",(Object[])(__c.Null),(String[])(__c.Null));
// Runtime is a singleton, so this is the same object as _runtime; only the values read from it are
// fresh.
_runtimeaftergc = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _runtimeclass.RunMethod("getRuntime",(Object[])(__c.Null)));
_freeafterkb = (long)(BA.ObjectToNumber(_runtimeaftergc.RunMethod("freeMemory",(Object[])(__c.Null)))/(double)1024);
// The difference is after minus before, so it is negative if free memory shrank during the
// collection.
__c.LogImpl("333292315","Free up Memory "+__c.NumberFormat((_freeafterkb-_freebeforekb)/(double)1024,0,3),0);
_totalafterkb = (long)(BA.ObjectToNumber(_runtimeaftergc.RunMethod("totalMemory",(Object[])(__c.Null)))/(double)1024);
__c.LogImpl("333292317","Current HeapSize after GC "+__c.NumberFormat(_totalafterkb/(double)1024,0,3),0);
__c.LogImpl("333292319","Free Memory after GC "+__c.NumberFormat(_freeafterkb/(double)1024,0,3),0);
__c.LogImpl("333292320",DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow()),0);
__c.LogImpl("333292321","*** HEAP Memory Check End ***",0);
} catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("333292323","No Cleaning Memory",0);
}
return "";
}
public Common.ResumableSubWrapper  _cleanmem() throws Exception{
ResumableSub_Cleanmem1 rsub = new ResumableSub_Cleanmem1(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs as a state machine: each resume pass advances state, and catchState names the state to jump
 * to when an exception is thrown.
 */
public static class ResumableSub_Cleanmem1 extends BA.ResumableSub {
public ResumableSub_Cleanmem1(PRCY.Toolkit.modcleanmem parent) {
this.parent = parent;
}
PRCY.Toolkit.modcleanmem parent;
anywheresoftware.b4j.object.JavaObject _jo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// There is no wait point, so one resume call runs from state 0 through state 10 before _cleanmem
// returns.
while (true) {
			try {		

        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wraps this class so its memory helper methods can be called through RunMethod.
_jo.setObject((java.lang.Object)(parent));
parent._running = parent.__c.True;
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
parent.__c.LogImpl("333357828","\n"+"*** All you see here is Debug Information from the APP ***"+"\n",0);
parent.__c.LogImpl("333357829","\n"+"*** HEAP Memory Check Start ***",0);
parent.__c.LogImpl("333357830",DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow()),0);
// The JavaObject calls go to this class's own helper methods; byte values divided by 1024 give KB,
// so a 4294967296-byte maximum logs as 4194304.
parent.__c.LogImpl("333357832","Total designated memory "+BA.NumberToString(BA.ObjectToNumber(_jo.RunMethod("getTotal",(Object[])(parent.__c.Null)))/(double)1024),0);
parent.__c.LogImpl("333357833","Before GC, Java heap currently used by instantiated objects "+BA.NumberToString(BA.ObjectToNumber(_jo.RunMethod("getUsed",(Object[])(parent.__c.Null)))/(double)1024),0);
parent.__c.LogImpl("333357834","Before GC, Current allocated free memory "+BA.NumberToString(BA.ObjectToNumber(_jo.RunMethod("getAllocatedFree",(Object[])(parent.__c.Null)))/(double)1024),0);
_jo.RunMethod("do_garbage_collection",(Object[])(parent.__c.Null));
// Stored before logging so _startmemclean can return it.
parent._freeaftergc = BA.NumberToString(BA.ObjectToNumber(_jo.RunMethod("getAllocatedFree",(Object[])(parent.__c.Null)))/(double)1024);
parent.__c.LogImpl("333357838","After GC, Current allocated free memory "+parent._freeaftergc,0);
parent.__c.LogImpl("333357839","After GC, Java heap currently used by instantiated objects "+BA.NumberToString(BA.ObjectToNumber(_jo.RunMethod("getUsed",(Object[])(parent.__c.Null)))/(double)1024),0);
parent.__c.LogImpl("333357840",DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow()),0);
parent.__c.LogImpl("333357841","*** HEAP Memory Check End ***",0);
// Reached only if every call above succeeded; after an exception _running stays true.
parent._running = parent.__c.False;
if (true) break;

case 4:
//finally
this.state = 7;
// Finally step: the wrapper releases its reference to the class only if it was initialized.
if (_jo.IsInitialized()) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
_jo.setObject((java.lang.Object)(parent.__c.Null));
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// The catch step logs the message of the exception recorded by the outer handler.
modfunctions._logerror("Error is CleanMem:",parent.__c.True,parent.__c.LastException(ba).getMessage());
if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
// Yields _running, which is false after a successful pass.
parent.__c.ReturnFromResumableSub(this, parent._running);
return;

            }
        }
    catch (Exception e) {
		// catchState 0 means no try block is active, so the exception propagates; otherwise
		// control moves to the catch state and the exception is kept for LastException.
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
 * The worker-count argument is ignored; the clean starts right away.
 */
public String  _cleanstart_1(Object _workercount) throws Exception{
_cleanmem();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_running = __c.False;
return "";
}
public Common.ResumableSubWrapper  _startmemclean() throws Exception{
ResumableSub_StartMemClean rsub = new ResumableSub_StartMemClean(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_StartMemClean extends BA.ResumableSub {
public ResumableSub_StartMemClean(PRCY.Toolkit.modcleanmem parent) {
this.parent = parent;
}
PRCY.Toolkit.modcleanmem parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
			try {		

        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
parent._cleanmem();
// _cleanmem has finished by this point, so the returned text is from this run, or the previous
// value if the check failed.
parent.__c.ReturnFromResumableSub(this, parent._freeaftergc);
return;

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
 * Completion handler: logs the outcome with _threadname and clears _running whether or not _ok is
 * true.
 */
public String  _tr_ended(boolean _ok,String _data) throws Exception{
__c.LogImpl("333423361",_threadname+" ended OK = "+BA.ObjectToString(_ok)+" "+_data,0);
if (_ok==__c.False) { 
__c.LogImpl("333423363","Thread Cleammem Error",0);
 };
_running = __c.False;
return "";
}
/**
 * Records the sender and reports every name as not found, so no sub can be called through this
 * delegator.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public void  do_garbage_collection() { 
// Only a request to the JVM; the collector may free little or nothing.
Runtime.getRuntime().gc();
;}
/**
 * Free bytes within the heap already allocated, not within the maximum.
 */
public long  getAllocatedFree() { 
return Runtime.getRuntime().freeMemory();
}
public long  getAllocatedTotal() { 
return Runtime.getRuntime().totalMemory();
}
// Bytes of heap currently in use.
public long  getUsed() { 
Runtime rt;
long usedBytes;
long totalBytes;

rt = Runtime.getRuntime();
totalBytes = rt.totalMemory();
// For example, 536870912 total bytes with 209715200 free gives 327155712 used.
usedBytes = totalBytes - rt.freeMemory();
return usedBytes;
}
public long  getTotal() { 
// Returns maxMemory, the limit the heap may grow to, which _cleanmem logs as the total designated
// memory.
return Runtime.getRuntime().maxMemory();
}
}
