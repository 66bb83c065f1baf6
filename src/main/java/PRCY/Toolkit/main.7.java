package PRCY.Toolkit;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

public class main extends Application {
	public static JFX jfx;
	public static Form mainForm;
	public static TableViewWrapper _tbldirs;
	public static modvpsfuntions vpsFunctions;

	/**
	 * Runs the edit of prcycoin.conf for one table row as a resumable state machine. Each case is
	 * one step, and a return pauses until WaitFor or Sleep resumes it. Cases 153 to 162 are the
	 * resume points and the loop heads. It finishes with True, or with False when a VPS download
	 * reports failure.
	 */
	public static class ResumableSub_EditConfSettings extends BA.ResumableSub {
		public ResumableSub_EditConfSettings(main parent,boolean _isnew,int _rowindex) {
			this.parent = parent;
			this._isnew = _isnew;
			this._rowindex = _rowindex;
		}
		main parent;
		boolean _isnew;
		int _rowindex;
		String _filenametoedit = "";
		String[] _row = null;
		List _readtolist = null;
		int _counter = 0;
		String _filetoeditpath = "";
		String _tmpvalue = "";
		boolean _haveuser = false;
		boolean _havepass = false;
		boolean _haveallowip = false;
		boolean _haveserver = false;
		boolean _havedaemon = false;
		boolean _havelang = false;
		boolean _haveupnp = false;
		boolean _havelisten = false;
		boolean _havemasternode = false;
		boolean _haveexternalip = false;
		boolean _havemasternodeprivatekey = false;
		boolean _haveaddpwmess = false;
		String _messageboxtext = "";
		List _deletelist = null;
		modeditor _edit = null;
		String _vpsdaemonfunction = "";
		String _vpsdaemonname = "";
		int _selrowpos = 0;
		Object _retvalue = null;
		String _inbetween = "";
		Object _returnvalue = null;
		int _loopcounter = 0;
		int step70;
		int limit70;
		int step78;
		int limit78;
		int step83;
		int limit83;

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
_filenametoedit = "prcycoin.conf";
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_readtolist = new List();
_counter = 0;
_filetoeditpath = "";
_tmpvalue = "";
_haveuser = false;
_havepass = false;
_haveallowip = false;
_haveserver = false;
_havedaemon = false;
_havelang = false;
_haveupnp = false;
_havelisten = false;
_havemasternode = false;
_haveexternalip = false;
_havemasternodeprivatekey = false;
_haveaddpwmess = false;
_messageboxtext = "";
_deletelist = new List();
_edit = new modeditor();
_vpsdaemonfunction = "";
_vpsdaemonname = "";
_selrowpos = 0;
if (true) break;

case 1:
//try
this.state = 152;
// While catchState is 151, any exception thrown by a later step jumps to case 151, which logs it
// and still ends the sub with True.
this.catchState = 151;
this.state = 3;
if (true) break;
case 3:
this.state = 4;
this.catchState = 151;
_readtolist.Initialize();
_deletelist.Initialize();
if (true) break;

case 4:
//if
this.state = 9;
if (_isnew) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// a new entry is the last row of the table
_selrowpos = parent._tbldirs.getItems().getSize()-1;
 if (true) break;

case 8:
this.state = 9;
_selrowpos = _rowindex;
 if (true) break;

case 9:
this.state = 10;
// The row holds the daemon name in column 0, the data folder path in column 2 and the daemon
// function in column 3.
_row = (String[])(parent._tbldirs.getItems().Get(_selrowpos));
_vpsdaemonname = _row[(int) (0)]+" - ";
_vpsdaemonfunction = _row[(int) (3)];
_filetoeditpath = _row[(int) (2)];
 if (true) break;

case 10:
//if
this.state = 32;
// a VPS daemon's conf file is downloaded to the temp folder first
if (_vpsdaemonfunction.contains("VPS")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The download starts only after the message sub signals complete, so the user sees the notice
// first.
Common.WaitFor("complete", ba, this, parent.showMessage("Download from Server","Downloading prcycoin.conf from Server\nand wait until the download is finish.",5,(double) (100)));
this.state = 153;
return;
case 153:
this.state = 13;
_retvalue = result[0];
;
_inbetween = parent.vpsFunctions.pathSeparator();
// The remote path is built with "/", while the local temp path uses the separator that
// vpsFunctions reports.
Common.WaitFor("complete", ba, this, parent.vpsFunctions.downloadFile(anywheresoftware.b4a.keywords.Common.File.getDirTemp()+_inbetween+_filenametoedit,_filetoeditpath+"/"+_filenametoedit,(Object[]) _row,true,false));
this.state = 154;
return;
case 154:
this.state = 13;
_returnvalue = result[0];
;
if (true) break;

case 13:
//if
this.state = 18;
// From here on the file is read from the temp folder instead of the row's path. A trailing "/" is
// added when the temp folder starts with "/" and lacks one. For example, "/tmp" becomes "/tmp/",
// so that File calls get a well-formed folder.
if ((anywheresoftware.b4a.keywords.Common.File.getDirTemp().startsWith("/")==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.File.getDirTemp().endsWith("/")==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_filetoeditpath = (anywheresoftware.b4a.keywords.Common.File.getDirTemp()+"/");
 if (true) break;

case 17:
this.state = 18;
_filetoeditpath = anywheresoftware.b4a.keywords.Common.File.getDirTemp();
 if (true) break;

case 18:
//if
this.state = 31;
// Only a true upDownResult goes on to the wait loop. Otherwise the user is told about the data
// folder and the sub returns False without opening the editor.
if (parent.vpsFunctions.upDownResult==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 20;
}else {
this.state = 30;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("316842809","Return from download "+BA.ObjectToString(_returnvalue),0);
_loopcounter = (int) (0);
if (true) break;

case 21:
//do while
this.state = 28;
// wait until the downloaded file shows up, at most 200 times 100 ms
while ((anywheresoftware.b4a.keywords.Common.File.Exists(_filetoeditpath,_filenametoedit)==anywheresoftware.b4a.keywords.Common.False)) {
this.state = 23;
if (true) break;
}
if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 155;
return;
case 155:
this.state = 24;
;
anywheresoftware.b4a.keywords.Common.LogImpl("316842813","In wait loop for Download "+BA.NumberToString(_loopcounter),0);
_loopcounter = (int) (_loopcounter+1);
if (true) break;

case 24:
//if
this.state = 27;
// After 200 sleeps of 100 ms, about 20 seconds, the loop gives up. The steps after it then run
// even if the file never appeared.
if (_loopcounter==200) { 
this.state = 26;
}if (true) break;

case 26:
// leave the wait loop
this.state = 28;
if (true) break;

case 27:
this.state = 21;
;
 if (true) break;

case 28:
this.state = 31;
if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("316842820","Return from download "+BA.ObjectToString(_returnvalue),0);
parent.jfx.Msgbox2(parent.mainForm,"Something is wrong with your Data Folder."+"\n"+"Daemon Name = "+_vpsdaemonname+"\n"+"We can not edit prcycoin.conf."+"\n"+"Reason! maybe wrong Data Folder in the VPS settings.","Wrong VPS Data Folder","OK","","",parent.jfx.MSGBOX_ERROR);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
//if
this.state = 35;
// When the file is missing, _readtolist stays the empty list initialized in case 3, so every
// setting counts as absent.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_filetoeditpath,_filenametoedit)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_readtolist = anywheresoftware.b4a.keywords.Common.File.ReadList(_filetoeditpath,_filenametoedit);
 if (true) break;

case 35:
//if
this.state = 38;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_filetoeditpath,_filenametoedit)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
// creates an empty conf file
anywheresoftware.b4a.keywords.Common.File.OpenOutput(_filetoeditpath,_filenametoedit,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 38:
//if
this.state = 56;
// a daemon that is no masternode loses its uncommented masternode entries
if (_vpsdaemonfunction.contains("Masternode")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
//for
this.state = 52;
step70 = 1;
limit70 = (int) (_readtolist.getSize()-1);
_counter = (int) (0) ;
this.state = 156;
if (true) break;

case 156:
this.state = 52;
if ((step70 > 0 && _counter <= limit70) || (step70 < 0 && _counter >= limit70)) this.state = 43;
if (true) break;

case 157:
this.state = 156;
_counter = ((int)(0 + _counter + step70)) ;
if (true) break;

case 43:
this.state = 44;
_tmpvalue = BA.ObjectToString(_readtolist.Get(_counter));
if (true) break;

case 44:
//if
this.state = 51;
// Matching is by substring. Any line holding one of these keys counts, for example
// "masternodeprivkey=" but not a bare "masternode" without "=".
if ((_tmpvalue.contains("masternode=")==anywheresoftware.b4a.keywords.Common.True || _tmpvalue.contains("externalip=")==anywheresoftware.b4a.keywords.Common.True || _tmpvalue.contains("masternodeprivkey=")==anywheresoftware.b4a.keywords.Common.True)) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
//if
this.state = 50;
// Lines starting with "#" after trimming are kept, so commented-out masternode settings survive.
if (_tmpvalue.trim().startsWith("#")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
// Indexes are added in ascending order, which the reverse loop in case 52 relies on.
_deletelist.Add((Object)(_counter));
 if (true) break;

case 50:
this.state = 51;
;
 if (true) break;

case 51:
this.state = 157;
;
if (true) break;

case 52:
//for
this.state = 55;
// remove from the end so that the collected indexes stay valid
step78 = -1;
limit78 = (int) (0);
_counter = (int) (_deletelist.getSize()-1) ;
this.state = 158;
if (true) break;

case 158:
this.state = 55;
if ((step78 > 0 && _counter <= limit78) || (step78 < 0 && _counter >= limit78)) this.state = 54;
if (true) break;

case 159:
this.state = 158;
_counter = ((int)(0 + _counter + step78)) ;
if (true) break;

case 54:
this.state = 159;
_tmpvalue = BA.ObjectToString(_deletelist.Get(_counter));
// Each index is stored as an Object and turned back into an int through its string form.
_readtolist.RemoveAt((int)(Double.parseDouble(_tmpvalue)));
 if (true) break;

case 55:
this.state = 56;
;
 if (true) break;

case 56:
//for
this.state = 100;
// look for the settings the toolkit needs
step83 = 1;
// If the list is empty, the limit is -1 and the loop body never runs, so all have-flags stay
// false.
limit83 = (int) (_readtolist.getSize()-1);
_counter = (int) (0) ;
this.state = 160;
if (true) break;

case 160:
this.state = 100;
if ((step83 > 0 && _counter <= limit83) || (step83 < 0 && _counter >= limit83)) this.state = 58;
if (true) break;

case 161:
this.state = 160;
_counter = ((int)(0 + _counter + step83)) ;
if (true) break;

case 58:
this.state = 59;
_tmpvalue = BA.ObjectToString(_readtolist.Get(_counter));
anywheresoftware.b4a.keywords.Common.LogImpl("316842855",_tmpvalue,0);
 if (true) break;

case 59:
//if
this.state = 99;
if (_tmpvalue!= null) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
//if
this.state = 65;
if (_tmpvalue.contains("rpcuser=")) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
_haveuser = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 65:
//if
this.state = 68;
if (_tmpvalue.contains("rpcpassword=")) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
_havepass = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 68:
//if
this.state = 71;
if (_tmpvalue.contains("rpcallowip=")) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
_haveallowip = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 71:
//if
this.state = 74;
// Substring matching means a commented line such as "#server=1" also sets the flag, and so the
// entry is not offered again.
if (_tmpvalue.contains("server=")) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_haveserver = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 74:
//if
this.state = 77;
if (_tmpvalue.contains("daemon=")) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_havedaemon = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 77:
//if
this.state = 80;
if (_tmpvalue.contains("listen=")) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
_havelisten = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 80:
//if
this.state = 83;
if (_tmpvalue.contains("lang=")) { 
this.state = 82;
}if (true) break;

case 82:
this.state = 83;
_havelang = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 83:
//if
this.state = 86;
if (_tmpvalue.contains("upnp=")) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
_haveupnp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 86:
//if
this.state = 89;
if (_tmpvalue.contains("masternode=")) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
_havemasternode = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 89:
//if
this.state = 92;
if (_tmpvalue.contains("externalip=")) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
_haveexternalip = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 92:
//if
this.state = 95;
if (_tmpvalue.contains("masternodeprivkey=")) { 
this.state = 94;
}if (true) break;

case 94:
this.state = 95;
_havemasternodeprivatekey = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 95:
//if
this.state = 98;
// This marker line is tracked, but the check in case 139 does not use it.
if (_tmpvalue.contains("## Toolkit has add some entrys.")) { 
this.state = 97;
}if (true) break;

case 97:
this.state = 98;
_haveaddpwmess = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 98:
this.state = 99;
;
 if (true) break;

case 99:
this.state = 161;
;
 if (true) break;

case 100:
//if
this.state = 103;
// collect the missing entries
if (_haveuser==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 102;
}if (true) break;

case 102:
this.state = 103;
// Each missing setting adds a template line. Later ones are prefixed with "\n" to build a
// multi-line block.
_messageboxtext = _messageboxtext+"rpcuser=<fill in your own username>";
 if (true) break;

case 103:
//if
this.state = 106;
if (_havepass==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
_messageboxtext = _messageboxtext+"\n"+"rpcpassword=<fill in your own password>";
 if (true) break;

case 106:
//if
this.state = 109;
if (_haveallowip==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
_messageboxtext = _messageboxtext+"\n"+"rpcallowip=127.0.0.1";
 if (true) break;

case 109:
//if
this.state = 112;
if (_haveserver==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
_messageboxtext = _messageboxtext+"\n"+"server=1";
 if (true) break;

case 112:
//if
this.state = 115;
if (_havedaemon==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 115;
_messageboxtext = _messageboxtext+"\n"+"daemon=1";
 if (true) break;

case 115:
//if
this.state = 118;
if (_havelisten==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 117;
}if (true) break;

case 117:
this.state = 118;
_messageboxtext = _messageboxtext+"\n"+"listen=1";
 if (true) break;

case 118:
//if
this.state = 121;
if (_havelang==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 120;
}if (true) break;

case 120:
this.state = 121;
_messageboxtext = _messageboxtext+"\n"+"lang=en_US";
 if (true) break;

case 121:
//if
this.state = 124;
if (_haveupnp==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 124;
_messageboxtext = _messageboxtext+"\n"+"upnp=1";
 if (true) break;

case 124:
//if
this.state = 139;
// This tests the same column as _vpsdaemonfunction. Masternode entries are suggested only for
// masternode daemons, so they match the deletions done in case 38.
if (_row[(int) (3)].contains("Masternode")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 126;
}else {
this.state = 138;
}if (true) break;

case 126:
this.state = 127;
if (true) break;

case 127:
//if
this.state = 130;
if (_havemasternode==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 129;
}if (true) break;

case 129:
this.state = 130;
_messageboxtext = _messageboxtext+"\n"+"masternode=1";
 if (true) break;

case 130:
//if
this.state = 133;
if (_haveexternalip==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 132;
}if (true) break;

case 132:
this.state = 133;
_messageboxtext = _messageboxtext+"\n"+"externalip=<fill in your External IP (Wan IP)>";
 if (true) break;

case 133:
//if
this.state = 136;
if (_havemasternodeprivatekey==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 135;
}if (true) break;

case 135:
this.state = 136;
_messageboxtext = _messageboxtext+"\n"+"masternodeprivkey=<fill in your privatekey of the masternode>";
 if (true) break;

case 136:
this.state = 139;
;
 if (true) break;

case 138:
this.state = 139;
anywheresoftware.b4a.keywords.Common.LogImpl("316842935",_messageboxtext,0);
 if (true) break;

case 139:
//if
this.state = 142;
// Only rpcuser, rpcpassword, rpcallowip and server trigger the warning box. The other missing
// entries are still appended to the editor silently.
if (_haveuser==anywheresoftware.b4a.keywords.Common.False || _havepass==anywheresoftware.b4a.keywords.Common.False || _haveallowip==anywheresoftware.b4a.keywords.Common.False || _haveserver==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 141;
}if (true) break;

case 141:
this.state = 142;
parent.jfx.Msgbox(parent.mainForm,"You need settings in prcycoin.conf to let Prcy-Toolkit work."+"\n"+"Missing"+"\n"+"## Toolkit has add some entrys."+"\n"+_messageboxtext,"Missing entry in prcycoin.conf");
 if (true) break;

case 142:
this.state = 143;
;
// Sleep(0) lets the message box and UI events finish before the editor is built.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 162;
return;
case 162:
this.state = 143;
;
// The deletion indexes go to the editor together with the row. This lets it remove the same lines
// that were removed from _readtolist.
_edit._initialize(ba,(Object[]) _row,BA.NumberToString(6),_deletelist);
_edit.showEditor((Object[]) _row,BA.NumberToString(6));
 if (true) break;

case 143:
//if
this.state = 146;
// An empty text means every checked setting was already present, so nothing is appended.
if (_messageboxtext.length()>0) { 
this.state = 145;
}if (true) break;

case 145:
this.state = 146;
_edit.addText(_messageboxtext+"\n");
 if (true) break;

case 146:
//if
this.state = 149;
if (_edit.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 148;
}if (true) break;

case 148:
this.state = 149;
// The editor reference is dropped once it has been shown. A later call creates a new modeditor in
// case 0.
_edit = (modeditor) (anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 149:
this.state = 152;
// Working fields are reset before the normal return, which reports True.
_filenametoedit = "";
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_readtolist.Clear();
_counter = (int) (0);
_filetoeditpath = "";
_tmpvalue = "";
_messageboxtext = "";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 151:
this.state = 152;
this.catchState = 0;
// The message of the caught exception is logged, and the sub then ends through case 152 with True.
anywheresoftware.b4a.keywords.Common.LogImpl("316842966","Error readlist "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 152:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
}
                } catch (Exception e) {
                    // With catchState 0 there is no handler step, so the exception goes up to the
                    // caller of resume.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    // Storing the exception lets LastException in case 151 read its message.
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
	}
}
