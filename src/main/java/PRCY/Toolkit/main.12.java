package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

public class main extends Application{

	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static Form mainForm;
	public static TableViewWrapper _tbldirs;
	public static Map settingsMap;

	public static String sendMail(String _datapath, String _message, String _sendto) throws Exception{
try {
		
		modmail _mailmodul = new modmail();
		//Send the Mail to Users
		setLVStatus("Sending mail to Users for " + _sendto, false,false,false,false);
		_mailmodul._initialize(ba, false, mainForm);
		
		_mailmodul.send(_datapath, _message);
		// The module is dropped only when it reports itself initialized; either way, the method
		// returns an empty string, and send errors are logged instead of being thrown.
		if (_mailmodul.IsInitialized()) {
			
			_mailmodul = null;
			};
} catch (Exception e) {
			ba.setLastException(e);modfunctions.logError("Error in Sending Mail", true, Common.LastException(ba).getMessage());
		};
return "";
}
public static String _lblexplorer_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{

	if (_eventdata.getClickCount() == 2) {
		
		// A double click deliberately restarts the app, and it is logged through the error log
		// even though it is not an error.
		modfunctions.logError("PRCY-Toolkit Restart for testing by Label Click this is no error", true, "");
		restartApp();
	}
	return "";
}
public static String _text;
public static Msgboxes.DialogResponses _response;
public static Msgboxes _mess = null;
public static modinfo _info = null;
public static boolean _isdaemonready = false;
public static boolean _resetallowed = false;
public static modclasssend _classsend = null;
public static boolean _flag = false;
public static modvpsfuntions _dlibvspfunt = null;
public static modfunctions _dlib = null;
public static String _lblinfo_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{

	// The info form is initialized on first use only; later clicks reuse the same instance.
	if (_info.IsInitialized()) {
		
		}else{
				_info._initialize(ba, mainForm);
		};
	_info.showInfo();
	return "";
}
public static String _lblmess_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
	// While _flag is set, clicks are consumed and do nothing; a double click otherwise queues
	// CheckTimer_Tick after the current event.
	if (_flag) {
		
		_eventdata.Consume();
		}else{
				if (_eventdata.getClickCount() == 1) {
					
					}else if(_eventdata.getClickCount() == 2) {
						
						Common.CallSubDelayed(ba, getObject(), "CheckTimer_Tick");
				};
		}; 
	return "";
}
public static String _lbltick_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
	
	if (_eventdata.getClickCount() == 1) {
		
		}else if(_eventdata.getClickCount() == 2) {
			
			// CallSubDelayed runs RefreshNodes after this handler returns, not inside the click
			// event.
			Common.CallSubDelayed(ba, getObject(), "RefreshNodes");				
	};
	return "";
}
/**
 * Starts the login state machine at once and returns a wrapper that callers can Wait For; it
 * completes with true.
 */
public static Common.ResumableSubWrapper _startlogin(Object[] _whatrow,final int _pos) throws Exception{
ResumableSub_LoginStaker rsub = new ResumableSub_LoginStaker(null,_whatrow,_pos);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_LoginStaker extends BA.ResumableSub {
public ResumableSub_LoginStaker(main parent,Object[] _whatrow,final int _pos) {
this.parent = parent;
this._whatrow = _whatrow;
this._pos = _pos;
}
main parent;
Object[] _whatrow;
int _pos;
PRCY.Toolkit.modclassunlock _unlock = null;
PRCY.Toolkit.modfreecommand _sendcommand = null;
String _commandtosend = "";
String _tmppw = "";
String _unlockerror = "";
boolean _resetpw = false;
int _button = 0;
boolean _haserror = false;
boolean _shutdown = false;
String _function = "";
String _daemonname = "";
int _loopbreakcounter = 0;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_unlock = new PRCY.Toolkit.modclassunlock();
_sendcommand = new PRCY.Toolkit.modfreecommand();
_commandtosend = "";
_tmppw = "";
_unlockerror = "";
_resetpw = false;
_button = 0;
_haserror = false;
_shutdown = false;
_function = BA.ObjectToString(_whatrow[3]);
_daemonname = BA.ObjectToString(_whatrow[0])+" - ";
break;

case 1:
this.state = 46;
// A login is only tried for Staker, VPS Daemon or QT rows, and only when resetting is allowed or
// the daemon is ready; otherwise it jumps straight to the cleanup in state 46.
if ((parent._resetallowed || parent._isdaemonready)
		&& (_function.equals("Staker") || _function.equals("VPS Daemon") || _function.contains("QT"))) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_unlock._initialize(ba,parent.mainForm,_whatrow,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("318546702","Start login Form "+_unlock.unlockStatus,0);
_loopbreakcounter = (int) (0);
break;

// Wait loop: leaves as soon as unlockStatus is numeric, or after 960 rounds of 500 ms, which is
// 480 seconds (8 minutes); each round passes through Sleep, so the UI thread stays free.
case 4:
//wait until the unlock form delivers a numeric status, at most 960 rounds of 500 ms
this.state = 11;
if (!anywheresoftware.b4a.keywords.Common.IsNumber(_unlock.unlockStatus)) {
this.state = 6;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("318546706","Wait for unlock Result",0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 51;
return;

case 51:
this.state = 7;
_loopbreakcounter = (int) (_loopbreakcounter+1);
break;

case 7:
this.state = 10;
// The counter only grows in state 51, after a Sleep returns, so 960 means 960 completed waits, not
// 960 checks.
if (_loopbreakcounter>=960) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("318546710","Login Screen has no result we exit the login",0);
// Leaving the loop on timeout goes on to state 11 just as a real result would, so the password is
// still read from whatever the unlock form holds.
this.state = 11;
break;

case 10:
this.state = 4;
break;

case 11:
this.state = 12;
parent.setLVStatus(_daemonname+"Daemon is Running",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("318546716","AES Password  received",0);
_tmppw = modfunctions.hexCipher(_unlock.encryptedPassword,parent._text,anywheresoftware.b4a.keywords.Common.False);
_unlockerror = _unlock.daemonStatus;
break;

case 12:
this.state = 25;
// A decrypted value of "9999999999" or a daemon status containing "14" or "15" counts as a failed
// unlock; the stored password is then replaced with the placeholder.
if (_tmppw.equals("9999999999") || _unlockerror.contains("14") || _unlockerror.contains("15")) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
_resetpw = anywheresoftware.b4a.keywords.Common.True;
_tmppw = "PW Here";
parent._mess.setDialogType("ERROR");
parent._mess.setDefaultButton(-2);
_button = parent._mess.Show2(("Your Daemon is not unlocked wrong Password or has NONE!!."+"\n"+"Your Password has been reset."),"Error Login Daemon","Keep running","","Shutdown Daemon");
break;

case 15:
this.state = 24;
// -2 is the third button, "Shutdown Daemon", which is also the default button set above.
if (_button==-2) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
_commandtosend = "-daemon stop";
break;

case 18:
this.state = 23;
// Daemons other than "VPS Daemon" get the stop command through modfreecommand; the VPS one goes
// through modvpsfuntions. Both paths resume with the result string in result[0].
if (!_function.contains("VPS Daemon")) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 23;
_sendcommand._initialize(ba,_whatrow,_commandtosend,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// The state is set to 52 after WaitFor and before returning, so the "complete" event resumes in
// state 52; moving that assignment would resume in the wrong state.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _sendcommand.getResult());
this.state = 52;
return;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, modvpsfuntions.sendCommand(_commandtosend,_whatrow));
this.state = 53;
return;

case 52:
this.state = 23;
_result = (String) result[0];
break;

case 53:
this.state = 23;
_result = (String) result[0];
break;

case 23:
this.state = 24;
_shutdown = anywheresoftware.b4a.keywords.Common.True;
break;

case 24:
this.state = 25;
parent.setLVStatus(_daemonname+"Daemon has wrong Password",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_haserror = anywheresoftware.b4a.keywords.Common.True;
break;

case 25:
this.state = 28;
// When the daemon is already marked ready, the password is always reset to the placeholder, even
// after a successful unlock.
if (parent._isdaemonready) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
_resetpw = anywheresoftware.b4a.keywords.Common.True;
_tmppw = "PW Here";
break;

case 28:
this.state = 33;
if (_resetpw==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}else {
this.state = 32;
}
break;

case 30:
this.state = 33;
// Column 5 of the row holds the password; the other six columns are copied unchanged from
// _whatrow. _whatrow needs at least 7 elements.
parent._tbldirs.getItems().Set(_pos,new String[]{BA.ObjectToString(_whatrow[0]),BA.ObjectToString(_whatrow[1]),BA.ObjectToString(_whatrow[2]),BA.ObjectToString(_whatrow[3]),BA.ObjectToString(_whatrow[4]),_unlock.encryptedPassword,BA.ObjectToString(_whatrow[6])});
// The settings entry "Row-<pos>" is the same seven fields joined with "@"; for example, pos 2
// gives the key "Row-2". A field holding "@" would shift the columns when read back.
parent.settingsMap.Put((Object)("Row-"+BA.NumberToString(_pos)),(Object)(BA.ObjectToString(_whatrow[0])+"@"+BA.ObjectToString(_whatrow[1])+"@"+BA.ObjectToString(_whatrow[2])+"@"+BA.ObjectToString(_whatrow[3])+"@"+BA.ObjectToString(_whatrow[4])+"@"+_unlock.encryptedPassword+"@"+BA.ObjectToString(_whatrow[6])));
break;

case 32:
this.state = 33;
parent._tbldirs.getItems().Set(_pos,new String[]{BA.ObjectToString(_whatrow[0]),BA.ObjectToString(_whatrow[1]),BA.ObjectToString(_whatrow[2]),BA.ObjectToString(_whatrow[3]),BA.ObjectToString(_whatrow[4]),_tmppw,BA.ObjectToString(_whatrow[6])});
parent.settingsMap.Put((Object)("Row-"+BA.NumberToString(_pos)),(Object)(BA.ObjectToString(_whatrow[0])+"@"+BA.ObjectToString(_whatrow[1])+"@"+BA.ObjectToString(_whatrow[2])+"@"+BA.ObjectToString(_whatrow[3])+"@"+BA.ObjectToString(_whatrow[4])+"@"+_tmppw+"@"+BA.ObjectToString(_whatrow[6])));
break;

case 33:
this.state = 34;
// Settings.ini is written on every login attempt, including a failed one, so the reset password
// persists.
File.WriteMap(File.getDirApp(),"Settings.ini",parent.settingsMap);
parent.updateRow(anywheresoftware.b4a.keywords.Common.True,_pos);
break;

case 34:
this.state = 45;
if (_haserror==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 36;
}else {
this.state = 38;
}
break;

case 36:
this.state = 45;
parent.setLVStatus(_daemonname+"Daemon is Running and Wallet is unlocked",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 44;
if (_shutdown) { 
this.state = 41;
}else {
this.state = 43;
}
break;

case 41:
this.state = 44;
parent.setLVStatus(_daemonname+"Daemon ShutDown by User. Wrong Password",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
break;

case 43:
this.state = 44;
parent.setLVStatus(_daemonname+"Daemon is Running but Wallet is NOT unlocked. Wrong Password",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
break;

case 44:
this.state = 45;
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 47;
anywheresoftware.b4a.keywords.Common.LogImpl("318546763","End login Form "+_unlock.unlockStatus,0);
//clear class
_unlock = new PRCY.Toolkit.modclassunlock();
break;

case 47:
this.state = 50;
// Every path ends here, including the one where the function check failed, so an open _classsend
// is closed after any login attempt.
if (parent._classsend.IsInitialized()) { 
this.state = 49;
}
break;

case 49:
this.state = 50;
parent._classsend.close(anywheresoftware.b4a.keywords.Common.True);
break;

case 50:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;

default:
break;
}
}
}
}
public static String _lstdatadir_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
return "";
}
public static String _lstdatadir_selectedindexchanged(int _index) throws Exception{
return "";
}
public static void _lvstatus_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
new ResumableSub_LVStatus_MouseClicked(null,_eventdata).resume(ba, null);
}
}
