/*
 * Refreshes the stored peer list by downloading peer entries from an explorer service and keeping
 * those whose version is at least main.lowestNodeVersion. The text it gets back is split on
 * brackets, braces and commas, not parsed as JSON, and fields are taken by position. Each kept
 * peer becomes an "addnode host:port onetry" line in nodeList, and nodes on the default ports come
 * first. The resumable sub shares nodeList and httpJob with the instance and ends by calling
 * writeSettings, which rebuilds AppSettings.ini from the listed settings plus those node rows.
 * _initialize must run first, since it creates ba and resets the globals.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements SubDelegator, but callSub only records the sender and reports every sub as not found.
 */
public class modclassrefreshnodes extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance loads the sub table by
     * reflection, and later instances reuse it instead of loading it again.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call, so calling initialize again reruns class_globals
        // without rebuilding ba.
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclassrefreshnodes", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", modclassrefreshnodes.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common commonLib = null;
    public Map settingsMap= null ;
    public boolean clearBan = false;
    public boolean addNodes =false;
    public String checkTime = "";
    public boolean sendMail = false;
    public String sendMailTime = "";
	/**
	 * Holds "addnode host:port onetry" strings, which writeSettings stores as numbered Row- keys.
	 */
	public List nodeList = null;	
	public httpjob httpJob = null; 
    public boolean noOption = false;
    public boolean askOption = false;
    public boolean saveOption = false;
    public boolean deleteOption = false;	
	public String nodeVersion = "";
	public dateutils dateUtils = null;
	public main _main	 = null;
	public modvpsfuntions vpsFunctions = null;
	public modaddnodes addNodesModule = null;
    public fileutils fileUtils  = null;
    public modfunctions functionsModule = null;
    public b4xcollections collectionsHelper = null;
    public b4xpages pages = null;
    
    public httputils2service httpService = null;

/**
 * Resets the settings fields and creates a fresh nodeList and httpJob. The module references such
 * as commonLib and fileUtils are not touched here.
 */
public String _class_globals() throws Exception{
settingsMap = new Map();
clearBan = false;
addNodes = false;
checkTime = "";
sendMail = false;
sendMailTime = "";
nodeList = new List();
httpJob = new httpjob();
noOption = false;
askOption = false;
saveOption = false;
deleteOption = false;
nodeVersion = "";
return "";
}

// Code to handle writing to the program settings
public String  writeSettings() throws Exception{
    try { 
     
    		// Only the nine keys read below are carried over into the new file. Any other key,
    		// including the previous Row- entries, is lost once the map is cleared.
    		settingsMap = commonLib.File.ReadMap(commonLib.File.getDirApp(),"AppSettings.ini");
 
     clearBan = BA.ObjectToBoolean(settingsMap.Get("ClearBan")) ;
     addNodes = BA.ObjectToBoolean(settingsMap.Get("AddNodes"));
     checkTime = BA.ObjectToString(settingsMap.Get("CheckTime"));
     sendMail = BA.ObjectToBoolean(settingsMap.Get("SendMail"));
     sendMailTime = BA.ObjectToString(settingsMap.Get("SendMailTime"));
     noOption = BA.ObjectToBoolean(settingsMap.Get("NO"));
     askOption = BA.ObjectToBoolean(settingsMap.Get("ASK"));
     saveOption = BA.ObjectToBoolean(settingsMap.Get("SAVE"));
     deleteOption = BA.ObjectToBoolean(settingsMap.Get("DELETE"));
     // Read back but not written: NODEVERSION is always stored from main.lowestNodeVersion below.
     nodeVersion  = BA.ObjectToString(settingsMap.Get("NODEVERSION"));

     // The file is deleted before WriteMap recreates it, so the written file holds only the keys
     // put below.
     if(commonLib.File.Exists(commonLib.File.getDirApp(),"AppSettings.ini")){
        commonLib.File.Delete(commonLib.File.getDirApp(),"AppSettings.ini"); 
        }
 
     settingsMap.Clear();  
    
     settingsMap.Put("ClearBan", clearBan);
     settingsMap.Put("AddNodes", addNodes);
     settingsMap.Put("CheckTime", checkTime);
     settingsMap.Put("SendMail", sendMail);
     settingsMap.Put("SendMailTime", sendMailTime);
     
     settingsMap.Put("NO", noOption);
     settingsMap.Put("ASK", askOption);
     settingsMap.Put("SAVE", saveOption);
     settingsMap.Put("DELETE", deleteOption);

     settingsMap.Put("NODEVERSION", main.lowestNodeVersion);

        // VPS is stored as the hexCipher output of main._vpsenabled keyed by main._encryptionkey, not as plain
        // text.
        settingsMap.Put("VPS", modfunctions._hexcipher(BA.ObjectToString(main._vpsenabled), main._encryptionkey, true));
        settingsMap.Put("NOPOP", main._nopop);

    // set peers
    
    int nodeIndex = 0;    
    // Runs from 0 to size-1, so an empty nodeList writes no Row- keys at all.
    for(nodeIndex=0;nodeIndex<=(nodeList.getSize()-1);nodeIndex++){
     // NumberFormat2 with five minimum integer digits and no grouping pads the index, so index 7
     // becomes the key "Row-00007".
     settingsMap.Put("Row-"+commonLib.NumberFormat2( nodeIndex , 5, 0, 0, false), nodeList.Get(nodeIndex));
      } 
     
     commonLib.File.WriteMap(commonLib.File.getDirApp(),"AppSettings.ini", settingsMap);
          anywheresoftware.b4a.keywords.Common.LogImpl("330867493","Write Settings",0);
    }catch(Exception e){
        // Stores the exception so LastException returns it for the log. The method returns ""
        // whether or not the write succeeded.
        ba.setLastException(e);
        modfunctions._logerror("Can not Save App Settings", true, commonLib.LastException(ba).getMessage());
       
    }

  return "" ;
}

public String  _initialize(BA ba) throws Exception {
innerInitialize(ba);
return "";
}
/**
 * Runs the sub until its first Wait For, then returns the wrapper. A caller can wait on it for the
 * boolean result.
 */
public Common.ResumableSubWrapper  refreshFromExplorer() throws Exception{
 ResumableSub_RefreshFromExplorer rsub = new ResumableSub_RefreshFromExplorer(this);
 rsub.resume(ba, null);
 return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * A state machine standing in for one sequential sub. Its fields keep the sub's locals alive
 * across the pause for the download.
 */
public static class ResumableSub_RefreshFromExplorer extends BA.ResumableSub {
public ResumableSub_RefreshFromExplorer(PRCY.Toolkit.modclassrefreshnodes parent) {
this.parent = parent;
}
PRCY.Toolkit.modclassrefreshnodes parent;
httpjob _job = null;
int _nodecounter = 0;
String _jsonstr = "";
String[] _nodesplit = null;
String[] _subnodesplit = null;
String _tmpaddress = "";
String _tmpport = "";
String _peerentry = "";
String _tmpversion = "";
List _tmpnodelist = null;
/**
 * Bounds of the loop over the split peer entries, checked in state 39 and advanced in state 40.
 */
int step22;
int limit22;


@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks out of the switch to loop again. The method leaves only
// at the Wait For pause or after ReturnFromResumableSub.
while (true) {
try {

    switch (state) {
        case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
        return;

case 0:
this.state = 1;
if (true) break;

case 1:
// any error from here on continues at state 36
this.state = 37;
this.catchState = 36;
this.state = 3;
if (true) break;
case 3:
this.state = 4;
this.catchState = 36;
// a new job each run: the one before is released and dropped at its end
parent.httpJob = new httpjob();
parent.httpJob._initialize(ba,"Addnodejob",parent);
parent.nodeList.Initialize();
parent.httpJob._download("https://explorer.example/ext/getnetworkpeers");
// Pauses until httpJob raises jobdone. The sub resumes in state 38, where result[0] is the
// finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, parent.httpJob);
this.state = 38;
return;
case 38:
this.state = 4;
_job = (httpjob) result[0];
;
_nodecounter = (int) (0);
_jsonstr = "";
_nodesplit = new String[(int) (0)];
Arrays.fill(_nodesplit,"");
_subnodesplit = new String[(int) (0)];
Arrays.fill(_subnodesplit,"");
_tmpaddress = "";
_tmpport = "";
_peerentry = "";
_tmpversion = "";
_tmpnodelist = new anywheresoftware.b4a.objects.collections.List();
_tmpnodelist.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("330801941","JobName = "+_job._jobname +", Success = "+anywheresoftware.b4a.BA.ObjectToString(_job._success ),0);

if (true) break;
case 4:
//if
this.state = 34;
// A failed download goes to state 33, which returns False without rewriting the settings.
if (_job._success ==parent.commonLib.True) { 
this.state = 6;
}else {
this.state = 33;
}if (true) break;

case 6:
this.state = 7;
_jsonstr = _job._getstring();
_jsonstr = _jsonstr.replace("[","");
_jsonstr = _jsonstr.replace("]","");
// Brackets are removed first, then ",{" is deleted, and the rest is split on "}". For example,
// [{"a":1},{"b":2}] becomes {"a":1 and "b":2, so each element holds one peer's fields.
_nodesplit = parent.commonLib.Regex.Split("}",_jsonstr.replace(",{",""));
if (true) break;

case 7:
//for
this.state = 31;
step22 = 1;
limit22 = (int) (_nodesplit.length-1);
_nodecounter = (int) (0) ;
this.state = 39;
if (true) break;

case 9:
this.state = 10;
_peerentry = _nodesplit[_nodecounter];
_subnodesplit = parent.commonLib.Regex.Split(",",_peerentry.trim());
// The address is read from field 1, the port from field 2 and the version from field 4. Stripping
// the quotes and the key name leaves ":value", so "address":"host" becomes ":host".
_tmpaddress = _subnodesplit[(int) (1)].replace("\"","").replace("address","");
if (true) break;

case 10:
//if
this.state = 13;
if (_tmpaddress.startsWith(":")==parent.commonLib.True) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tmpaddress = _tmpaddress.substring((int) (1));
if (true) break;

case 13:
this.state = 14;
// The port keeps its leading colon, so appending it to the address gives "host:59682" with no
// separator added.
_tmpport = _subnodesplit[(int) (2)].replace("\"","").replace("port","");
_tmpversion = _subnodesplit[(int) (4)].replace("\"","").replace("version","");
if (true) break;

case 14:
//if
this.state = 19;
if (_tmpversion.startsWith(":PRCY:")) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
// Removes ":PRCY:" (six characters) and the dots, so ":PRCY:2.0.1" becomes "201" for a numeric
// comparison against main.lowestNodeVersion with its dots removed.
_tmpversion = _tmpversion.substring((int) (6));
_tmpversion = _tmpversion.replace(".","");
 if (true) break;

case 18:
this.state = 19;
// An entry without the prefix gets version 0, so it is kept only when lowestNodeVersion is itself
// 0.
_tmpversion = BA.NumberToString(0);
 if (true) break;

case 19:
//if
this.state = 30;
// Both sides are compared as plain numbers with the dots removed. For example, a lowest version
// "2.0.0" becomes 200, so a peer at 201 passes. A version that is not numeric throws, and the
// catch state 36 handles it.
if (Double.parseDouble(_tmpversion)>=Double.parseDouble(main.lowestNodeVersion.replace(".",""))) { 
this.state = 21;
}else {
this.state = 29;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
//if
this.state = 27;
// nodes on the default ports go straight into the node list
if (_tmpport.trim().equals(":59682") || _tmpport.trim().equals(":59683")) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
parent.nodeList.Add((Object)("addnode"+" "+_tmpaddress+_tmpport+" "+"onetry"));
 if (true) break;

case 26:
this.state = 27;
// Peers on other ports are gathered here and appended after the loop in state 31, so default-port
// nodes stay at the front of nodeList.
_tmpnodelist.Add((Object)("addnode"+" "+_tmpaddress+_tmpport+" "+"onetry"));
 if (true) break;

case 27:
this.state = 30;
;
 if (true) break;

case 29:
this.state = 30;
// Logs the raw address and version fields of a skipped peer.
anywheresoftware.b4a.keywords.Common.LogImpl("330801981","Version number too low "+_subnodesplit[(int) (1)]+"  "+_subnodesplit[(int) (4)]+" *************************************************",0);
 if (true) break;

case 30:
this.state = 40;
;
 if (true) break;

case 31:
this.state = 34;
;
parent.nodeList.AddAll(_tmpnodelist);
 if (true) break;

case 33:
this.state = 34;
modfunctions._logerror("Error: "+_job._errormessage+" "+"Network Issue",parent.commonLib.True,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
// nothing is written: the stored nodes stay
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent.commonLib.False);
return;

case 34:
this.state = 37;
;
// Runs after a download: it releases the job, then rewrites settings with the nodes found.
_job._release();
// Both the local job and the shared httpJob are released and cleared before the settings are
// written.
_job = (httpjob) (anywheresoftware.b4a.keywords.Common.Null);
parent.httpJob._release();
parent.httpJob = (httpjob) (anywheresoftware.b4a.keywords.Common.Null);
_jsonstr = "";
anywheresoftware.b4a.keywords.Common.LogImpl("330801993","Add Node to List Finish",0);
// The old Row- entries are dropped with the file.
parent.writeSettings();
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
// Reached through catchState when any exception is thrown after state 1. It returns False.
modfunctions._logerror("Getting Nodes: Job Done We have a Connection Issue.",parent.commonLib.True,BA.ObjectToString(parent.commonLib.True));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent.commonLib.False);
return;

case 37:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent.commonLib.True);
return;

case 39:
//for
this.state = 31;
// When the split produced no entries, limit22 is -1, so the loop body is skipped and state 31 runs
// directly.
if ((step22 > 0 && _nodecounter <= limit22) || (step22 < 0 && _nodecounter >= limit22)) this.state = 9;
if (true) break;
case 40:
this.state = 39;
_nodecounter = _nodecounter + step22 ;
if (true) break;

        }
    } 
   catch (Exception e) {
			// With catchState 0 the exception escapes to the caller. Otherwise the machine
			// continues at the catch state, with the exception stored in ba.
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
 * An empty handler. The jobdone event is consumed by the Wait For in the resumable sub.
 */
public void  _jobdone(httpjob job) throws Exception {
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Sets the sender so it can be read during the call, even though no sub is dispatched.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
