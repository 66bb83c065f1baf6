package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

// Shared state fields and the resumable routine that polls each daemon's block count and
// connection count, clears banned nodes where needed and checks masternode status.
public class main extends Application {

		public static BA ba;
		
		static {
			ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
		}
		
		
		public static TableViewWrapper _tbldirs;
	
		// Selects the Linux command path instead of the Windows one.
		public static boolean isLinuxHost;
		
		/**
		 * Reference block count that each wallet's reported count is compared against.
		 */
		public static long blockCount;
		/**
		 * Suppresses the low-connection log and the clear-banned step.
		 */
		public static boolean skipLowCount;
		public static boolean blockQueryFailed;
		
		public static boolean autoAddNodes;
		public static List nodeList;
		
		// Block count reported by the wallet in the first table row.
		public static int firstRowBlock;
		public static String appDir2;
		public static String dataDirArg;
		public static Timer hashrateTimer;
		public static boolean checkRunning;
		
		// Set when a wallet is more than five blocks away from the expected count.
		public static boolean blockGapTooLarge;
		/**
		 * Set while getBlockWallet is looping over the rows.
		 */
		public static boolean blockWalletActive;
		
		public static modvpsfuntions vpsFunctions;
		public static modfunctions functionsModule;
	
	/**
	 * Starts the per-row wallet check and returns a wrapper that callers can Wait For. The routine
	 * runs synchronously until the first Sleep, and its final return value is always true.
	 */
	public static Common.ResumableSubWrapper getBlockWallet() throws Exception{
		ResumableSub_GetBlockWallet rsub = new ResumableSub_GetBlockWallet(null);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	/**
	 * Resumable state machine for getBlockWallet. Each pass of the loop runs the case for `state`
	 * and either breaks to the next case or returns while a Sleep or WaitFor is pending. The
	 * framework then calls resume again with `result` filled in. Do not reorder or renumber cases
	 * without updating every `state` and `catchState` that points at them.
	 */
	public static class ResumableSub_GetBlockWallet extends BA.ResumableSub {
		public ResumableSub_GetBlockWallet(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}
		PRCY.Toolkit.main parent;
		int _counter = 0;
		String _linuxmess = "";
		String _windowsmess = "";
		boolean _ismasternode = false;
		boolean _isenable = false;
		int _conncount = 0;
		String _daemontype = "";
		Object[] _mnrow = null;
		Object[] _row = null;
		String _tmpfunction = "";
		String _daemonname = "";
		boolean _success = false;
		int _exitcode = 0;
		String _stdout = "";
		String _stderr = "";
		String _result = "";
		int _tmpblock = 0;
		int _tmpblockdiffer = 0;
		modfreecommand _sendcommand = null;
		String _extracommand = "";
		int step15;
		int limit15;
		
		@Override
		public void resume(BA processBA, Object[] result) throws Exception{

			while (true) {
				try {
				switch (state) {
					case -1:
						 Common.ReturnFromResumableSub(this,null);return;
					case 0:
						this.state = 1;
						_counter = 0;
						_linuxmess = "";
						_windowsmess = "";
						_ismasternode = false;
						_isenable = false;
						_conncount = 0;
						_daemontype = "";
						// The zero-length arrays are placeholders until a row is read; the copy
						// loops never run.
						_mnrow = new Object[(int) (0)];
						for (int i0 = 0;i0 < _mnrow.length;i0++) {
							_mnrow[i0] = new Object();
						}
						;
						_row = new Object[(int) (0)];
						for (int i1 = 0;i1 < _row.length;i1++) {
							_row[i1] = new Object();
						}
						;
						_tmpfunction = "";
						_daemonname = "";
						if (true) break;
					case 1:
						this.state = 357;
						this.catchState = 356;
						this.state = 3;
						if (true) break;
					case 3:
						this.state = 4;
						this.catchState = 356;
						setWalletBusy(false);
						parent.blockWalletActive = true;
						if (true) break;
					case 4:
						// loop over every row of the directory table
						this.state = 354;
						step15 = (int) (1);
						// limit15 is read once, so rows added to the table during the loop are not
						// visited.
						limit15 = (int) (parent._tbldirs.getItems().getSize()-1);
						_counter = (int) (0) ;
						this.state = 358;
						if (true) break;
					case 6:
						this.state = 7;
						// Yields for 50 ms before touching the next row. The row is then selected
						// and scrolled, and a second 50 ms sleep follows before its columns are
						// read.
						Common.Sleep(processBA,this,50);
						this.state = 360;
						return;
					case 7:
						this.state = 12;
						if (_daemontype.contains("Masternode")) { 
							this.state = 9;
						}
						else {
							this.state = 11;
						}if (true) break;
					case 9:
						this.state = 12;
						_ismasternode = true;
						if (true) break;
					case 11:
						this.state = 12;
						_ismasternode = false;
						if (true) break;
					case 12:
						this.state = 17;
						// Only the exact text "Enable" enables a row. Any other value sends the
						// row to the "Disabled from Testing" status at 352.
						if ((_row[(int) (4)]).equals((Object)("Enable"))) { 
							this.state = 14;
						}
						else {
							this.state = 16;
						}if (true) break;
					case 14:
						this.state = 17;
						_isenable = true;
						if (true) break;
					case 16:
						this.state = 17;
						_isenable = false;
						if (true) break;
					case 17:
						this.state = 20;
						if (_daemontype.contains("VPS")) {
							this.state = 19;
						}
						if (true) break;
					case 19:
						this.state = 20;
						if (true) break;
					case 20:
						this.state = 353;
						if (_isenable) { 
							this.state = 22;
						}
						else {
							this.state = 352;
						}if (true) break;
					case 22:
						this.state = 23;
						if (true) break;
					case 23:
						this.state = 324;
						if (!parent.isLinuxHost) {
							this.state = 25;
						}
						else {
							this.state = 175;
						}if (true) break;

					// Windows path: block count
					case 25:
						this.state = 26;
						if (true) break;
					case 26:
						this.state = 31;
						if (!_daemontype.contains("VPS")) { 
							this.state = 28;
						}
						else {
							this.state = 30;
						}if (true) break;
					case 28:
						this.state = 31;
						checkWindowsBlockCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 362;
						return;
					case 30:
						this.state = 31;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommandlinux("getblockcount",_row));
						this.state = 363;
						return;
					case 31:
						this.state = 100;
						this.catchState = 99;
						this.state = 33;
						if (true) break;
					case 33:
						this.state = 34;
						this.catchState = 99;
						// The flag is cleared before each block query so that a failure on an
						// earlier row does not skip this row's connection check.
						parent.blockQueryFailed = false;
						if (true) break;
					case 34:
						this.state = 97;
						if (_success && _exitcode == 0) { 
							this.state = 36;
						}
						else {
							this.state = 84;
						}if (true) break;
					case 36:
						this.state = 37;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 37:
						this.state = 40;
						if (!Common.IsNumber(_stdout)) { 
							this.state = 39;
						}
						if (true) break;
					case 39:
						this.state = 40;
						// Non-numeric output on a successful call is replaced by blockCount-2,
						// which keeps the row under the alarm threshold. Example: blockCount 1000
						// gives "998", a gap of 2, which is not over 3.
						_stdout = BA.NumberToString(parent.blockCount-2L);
						if (true) break;
					case 40:
						this.state = 41;
						_windowsmess = _daemonname+" Wallet BlockCount "+_stdout+" "+parent.appDir2+" "+parent.dataDirArg;
						modfunctions._logerror(_windowsmess,false,"");
						// Reset so that empty or non-numeric output compares as block 0.
						_tmpblock = (int) (0);
						if (true) break;
					case 41:
						this.state = 56;
						if (_stdout.length() != 0) { 
							this.state = 43;
						}
						else {
							this.state = 55;
						}if (true) break;
					case 43:
						this.state = 44;
						if (true) break;
					case 44:
						this.state = 53;
						if (Common.IsNumber(_stdout)) { 
							this.state = 46;
						}
						else {
							this.state = 52;
						}if (true) break;
					case 46:
						this.state = 47;
						// Parsed as a double and truncated to int, so output such as "1234.0" is
						// also accepted.
						_tmpblock = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 47:
						this.state = 50;
						// The reference value is stored only while row 0 is selected, so
						// firstRowBlock follows the first table row.
						if (parent._tbldirs.getSelectedRow()==0) { 
							this.state = 49;
						}
						if (true) break;
					case 49:
						this.state = 50;
						parent.firstRowBlock = _tmpblock;
						if (true) break;
					case 50:
						this.state = 53;
						if (true) break;
					case 52:
						this.state = 53;
						_tmpblock = (int) (0);
						if (true) break;
					case 53:
						this.state = 56;
						if (true) break;
					case 55:
						this.state = 56;
						_tmpblock = (int) (0);
						if (true) break;
					case 56:
						this.state = 57;
						// Equal counts leave the gap at 0.
						_tmpblockdiffer = (int) (0);
						if (true) break;
					case 57:
						this.state = 66;
						// The gap is the absolute difference. Example: blockCount 1000 with a
						// wallet at 1004 or at 996 both give 4.
						if (parent.blockCount != _tmpblock) { 
							this.state = 59;
						}
						if (true) break;
					case 59:
						this.state = 60;
						if (true) break;
					case 60:
						this.state = 65;
						if (parent.blockCount > _tmpblock) { 
							this.state = 62;
						}
						else {
							this.state = 64;
						}if (true) break;
					case 62:
						this.state = 65;
						// The long difference is narrowed to int.
						_tmpblockdiffer = (int) (parent.blockCount-_tmpblock);
						if (true) break;
					case 64:
						this.state = 65;
						_tmpblockdiffer = (int) (_tmpblock-parent.blockCount);
						if (true) break;
					case 65:
						this.state = 66;
						if (true) break;
					case 66:
						this.state = 82;
						// Over 3 blocks flags the row and enables the hashrate timer if it exists.
						// Over 5 also sets blockGapTooLarge. A gap of 4 or 5 leaves
						// blockGapTooLarge as an earlier row left it; only a gap of 3 or less
						// clears it.
						if (_tmpblockdiffer>3) { 
							this.state = 68;
						}
						else {
							this.state = 77;
						}if (true) break;
					case 68:
						this.state = 69;
						setLVStatus(_windowsmess,true,false,false,false);
						logBlockDifference((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.appDir2,parent.dataDirArg,_daemontype,false,"");
						if (true) break;
					case 69:
						this.state = 72;
						if (parent.hashrateTimer.IsInitialized()) { 
							this.state = 71;
						}
						if (true) break;
					case 71:
						this.state = 72;
						parent.hashrateTimer.setEnabled(true);
						if (true) break;
					case 72:
						this.state = 75;
						// Example: blockCount 1000 with a wallet at 1007 gives a gap of 7. This
						// flags the row and sets blockGapTooLarge, which later triggers clearing
						// banned nodes.
						if (_tmpblockdiffer>5) { 
							this.state = 74;
						}
						if (true) break;
					case 74:
						this.state = 75;
						parent.blockGapTooLarge = true;
						if (true) break;
					case 75:
						this.state = 82;
						if (true) break;
					case 77:
						this.state = 78;
						setLVStatus(_windowsmess,false,false,false,false);
						if (true) break;
					case 78:
						this.state = 81;
						if (parent.hashrateTimer.IsInitialized()) { 
							this.state = 80;
						}
						if (true) break;
					case 80:
						this.state = 81;
						parent.hashrateTimer.setEnabled(false);
						if (true) break;
					// Only the in-sync branch stops the hashrate timer.
					case 81:
						this.state = 82;
						parent.blockGapTooLarge = false;
						if (true) break;
					case 82:
						this.state = 97;
						if (true) break;
					case 84:
						this.state = 85;
						if (true) break;
					case 85:
						this.state = 88;
						// An "apache" error text is replaced with a readable message before it is
						// logged and shown.
						if (_stderr.contains("apache")) { 
							this.state = 87;
						}
						if (true) break;
					case 87:
						this.state = 88;
						_stderr = "Have not found Prcycoin-cli.exe";
						logDaemonEvent((int) (1),_stderr+" "+parent.appDir2+"\n");
						if (true) break;
					case 88:
						this.state = 89;
						_windowsmess = _daemonname+"Error: Daemon is busy or not running "+_daemontype+" "+_stderr;
						modfunctions._logerror(_windowsmess,false,"");
						setLVStatus(_windowsmess,true,false,false,false);
						if (true) break;
					case 89:
						this.state = 96;
						// Only a connection-refused error is passed to logBlockDifference, with
						// the failure flag true. The block and gap values passed are whatever
						// earlier rows left, or 0 for the first row.
						if (_stderr.contains("error: couldn't connect to")) { 
							this.state = 91;
						}
						if (true) break;
					case 91:
						this.state = 92;
						logBlockDifference((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.appDir2,parent.dataDirArg,_daemontype,true,_stderr);
						if (true) break;
					case 92:
						this.state = 95;
						if (parent.hashrateTimer.IsInitialized()) { 
							this.state = 94;
						}
						if (true) break;
					case 94:
						this.state = 95;
						parent.hashrateTimer.setEnabled(true);
						if (true) break;
					case 95:
						this.state = 96;
						logDaemonEvent((int) (2),_stderr+" "+parent.appDir2+"\n");
						if (true) break;
					case 96:
						this.state = 97;
						// Marks the row so the connection-count and clear-banned steps are
						// skipped.
						parent.blockQueryFailed = true;
						if (true) break;
					case 97:
						this.state = 100;
						if (true) break;
					case 99:
						this.state = 100;
						this.catchState = 356;
						modfunctions._logerror("Error in Wallet BlockCount ",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 100:
						this.state = 101;
						this.catchState = 356;
						// The short sleep lets the UI update between the block query and the
						// connection query.
						Common.Sleep(processBA,this,10);
						this.state = 364;
						return;
					case 101:
						this.state = 173;
						if (!parent.blockQueryFailed) { 
							this.state = 103;
						}
						if (true) break;

					// Windows path: connection count
					case 103:
						this.state = 104;
						// Reset so that a failed or non-numeric reply counts as 0 connections.
						_conncount = (int) (0);
						if (true) break;
					case 104:
						this.state = 109;
						if (!_daemontype.contains("VPS")) { 
							this.state = 106;
						}
						else {
							this.state = 108;
						}if (true) break;
					case 106:
						this.state = 109;
						checkWindowsConnectionCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 365;
						return;
					case 108:
						this.state = 109;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommandlinux("getconnectioncount",_row));
						this.state = 366;
						return;
					case 109:
						this.state = 145;
						this.catchState = 144;
						this.state = 111;
						if (true) break;
					case 111:
						this.state = 112;
						this.catchState = 144;
						if (true) break;
					case 112:
						this.state = 139;
						if (_success && _exitcode == 0) { 
							this.state = 114;
						}
						else {
							this.state = 131;
						}if (true) break;
					case 114:
						this.state = 115;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 115:
						this.state = 120;
						if (Common.IsNumber(_stdout)) { 
							this.state = 117;
						}
						else {
							this.state = 119;
						}if (true) break;
					case 117:
						this.state = 120;
						_conncount = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 119:
						this.state = 120;
						_conncount = (int) (0);
						if (true) break;
					case 120:
						this.state = 129;
						// Fewer than 3 connections counts as too low.
						if (_conncount<3) { 
							this.state = 122;
						}
						else {
							this.state = 128;
						}if (true) break;
					case 122:
						this.state = 123;
						setLVStatus(_daemonname+" Connection Count Too Low = "+BA.NumberToString(_conncount),true,false,false,false);
						if (true) break;
					case 123:
						this.state = 126;
						// A node-add request is queued only when the command itself succeeded and
						// autoAddNodes is on. The entry format is appDir + "@@" + dataDirArg +
						// "@@" + selected row index.
						if (_success && _exitcode == 0 && parent.autoAddNodes) { 
							this.state = 125;
						}
						if (true) break;
					case 125:
						this.state = 126;
						parent.nodeList.Add(parent.appDir2+"@@"+parent.dataDirArg+"@@"+BA.NumberToString(parent._tbldirs.getSelectedRow()));
						if (true) break;
					case 126:
						this.state = 129;
						if (true) break;
					case 128:
						this.state = 129;
						setLVStatus(_daemonname+" Connection Count = "+BA.NumberToString(_conncount),false,false,false,false);
						if (true) break;
					case 129:
						this.state = 139;
						if (true) break;
					case 131:
						this.state = 132;
						if (true) break;
					case 132:
						this.state = 135;
						if (_stderr.contains("apache")) { 
							this.state = 134;
						}
						if (true) break;
					case 134:
						this.state = 135;
						_stderr = "Have not found Prcycoin-cli.exe";
						if (true) break;
					case 135:
						this.state = 138;
						// On failure a non-numeric stdout is shown as 0. _conncount stays 0, so
						// the low-count checks below still apply.
						if (!Common.IsNumber(_stdout)) {
							this.state = 137;
						}
						if (true) break;
					case 137:
						this.state = 138;
						_stdout = BA.NumberToString(0);
						if (true) break;
					case 138:
						this.state = 139;
						setLVStatus(_daemonname+" Connection Count "+_stdout+" "+parent.appDir2,true,false,false,false);
						setLVStatus(_windowsmess,true,false,false,false);
						if (true) break;
					case 139:
						this.state = 142;
						// On Windows this log sits inside the try block. The Linux path logs it
						// after the try, at 1102.
						if (_conncount<3 && !parent.skipLowCount) { 
							this.state = 141;
						}
						if (true) break;
					case 141:
						this.state = 142;
						logDaemonEvent((int) (3),_daemonname+" Connection Count is too low");
						if (true) break;
					case 142:
						this.state = 145;
						if (true) break;
					case 144:
						this.state = 145;
						this.catchState = 356;
						modfunctions._logerror(_daemonname+" Error in Connection Count",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 145:
						this.state = 172;
						this.catchState = 356;
						// Banned nodes are cleared when connections are low or the block gap was
						// over 5. skipLowCount suppresses both triggers.
						if ((_conncount<3 && !parent.skipLowCount) || (parent.blockGapTooLarge && !parent.skipLowCount)) { 
							this.state = 147;
						}
						if (true) break;

					// Windows path: clear banned nodes
					case 147:
						this.state = 148;
						logDaemonEvent((int) (6),_daemonname+" Connection Count "+_stdout+" "+parent.appDir2+" "+"\n"+"First we clear banned nodes and Add new Nodes");
						if (true) break;
					case 148:
						this.state = 153;
						if (!_daemontype.contains("VPS")) { 
							this.state = 150;
						}
						else {
							this.state = 152;
						}if (true) break;
					case 150:
						this.state = 153;
						clearWindowsBanned();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 367;
						return;
					case 152:
						this.state = 153;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommandlinux("clearbanned",_row));
						this.state = 368;
						return;
					case 153:
						this.state = 171;
						this.catchState = 170;
						this.state = 155;
						if (true) break;
					case 155:
						this.state = 156;
						this.catchState = 170;
						if (true) break;
					case 156:
						this.state = 159;
						// Empty output is given placeholder text so the status message is never
						// blank.
						if (_stdout.length() == 0) {
							this.state = 158;
						}
						if (true) break;
					case 158:
						this.state = 159;
						_stdout = " Nodes not Clear ";
						if (true) break;
					case 159:
						this.state = 168;
						if (_success && _exitcode == 0) { 
							this.state = 161;
						}
						else {
							this.state = 163;
						}if (true) break;
					case 161:
						this.state = 168;
						modfunctions._logerror("Success",false,"");
						setLVStatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),false,false,false,false);
						if (true) break;
					case 163:
						this.state = 164;
						if (true) break;
					case 164:
						this.state = 167;
						if (_stderr.contains("apache")) { 
							this.state = 166;
						}
						if (true) break;
					case 166:
						this.state = 167;
						_stderr = "Have not found Prcycoin-cli";
						if (true) break;
					case 167:
						this.state = 168;
						setLVStatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 168:
						this.state = 171;
						if (true) break;
					case 170:
						this.state = 171;
						this.catchState = 356;
						modfunctions._logerror("Error in Clear Banned Windows",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 171:
						this.state = 172;
						this.catchState = 356;
						if (true) break;
					case 172:
						this.state = 173;
						if (true) break;
					case 173:
						this.state = 324;
						if (true) break;

					// Linux path: block count
					case 175:
						this.state = 176;
						if (true) break;
					case 176:
						this.state = 181;
						if (!_daemontype.contains("VPS")) { 
							this.state = 178;
						}
						else {
							this.state = 180;
						}if (true) break;
					case 178:
						this.state = 181;
						checkLinuxBlockCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 369;
						return;
					case 180:
						this.state = 181;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommandlinux("getblockcount",_row));
						this.state = 370;
						return;
					case 181:
						this.state = 250;
						this.catchState = 249;
						this.state = 183;
						if (true) break;
					case 183:
						this.state = 184;
						this.catchState = 249;
						parent.blockQueryFailed = false;
						if (true) break;
					case 184:
						this.state = 247;
						if (_success && _exitcode == 0) { 
							this.state = 186;
						}
						else {
							this.state = 234;
						}if (true) break;
					case 186:
						this.state = 187;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 187:
						this.state = 190;
						if (!Common.IsNumber(_stdout)) { 
							this.state = 189;
						}
						if (true) break;
					case 189:
						this.state = 190;
						_stdout = BA.NumberToString(parent.blockCount-2L);
						if (true) break;
					case 190:
						this.state = 191;
						_linuxmess = _daemonname+" Wallet BlockCount "+_stdout+" "+parent.appDir2+" "+parent.dataDirArg;
						modfunctions._logerror(_linuxmess,false,"");
						_tmpblock = (int) (0);
						if (true) break;
					case 191:
						this.state = 206;
						if (_stdout.length() != 0) { 
							this.state = 193;
						}
						else {
							this.state = 205;
						}if (true) break;
					case 193:
						this.state = 194;
						if (true) break;
					case 194:
						this.state = 203;
						if (Common.IsNumber(_stdout)) { 
							this.state = 196;
						}
						else {
							this.state = 202;
						}if (true) break;
					case 196:
						this.state = 197;
						_tmpblock = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 197:
						this.state = 200;
						if (parent._tbldirs.getSelectedRow()==0) { 
							this.state = 199;
						}
						if (true) break;
					case 199:
						this.state = 200;
						parent.firstRowBlock = _tmpblock;
						if (true) break;
					case 200:
						this.state = 203;
						if (true) break;
					case 202:
						this.state = 203;
						_tmpblock = (int) (0);
						if (true) break;
					case 203:
						this.state = 206;
						if (true) break;
					case 205:
						this.state = 206;
						_tmpblock = (int) (0);
						if (true) break;
					case 206:
						this.state = 207;
						_tmpblockdiffer = (int) (0);
						if (true) break;
					case 207:
						this.state = 216;
						if (parent.blockCount != _tmpblock) { 
							this.state = 209;
						}
						if (true) break;
					case 209:
						this.state = 210;
						if (true) break;
					case 210:
						this.state = 215;
						if (parent.blockCount > _tmpblock) { 
							this.state = 212;
						}
						else {
							this.state = 214;
						}if (true) break;
					case 212:
						this.state = 215;
						_tmpblockdiffer = (int) (parent.blockCount-_tmpblock);
						if (true) break;
					case 214:
						this.state = 215;
						_tmpblockdiffer = (int) (_tmpblock-parent.blockCount);
						if (true) break;
					case 215:
						this.state = 216;
						if (true) break;
					case 216:
						this.state = 232;
						if (_tmpblockdiffer>3) { 
							this.state = 218;
						}
						else {
							this.state = 227;
						}if (true) break;
					case 218:
						this.state = 219;
						setLVStatus(_linuxmess,true,false,false,false);
						logBlockDifference((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.appDir2,parent.dataDirArg,_daemontype,false,"");
						if (true) break;
					case 219:
						this.state = 222;
						if (parent.hashrateTimer.IsInitialized()) { 
							this.state = 221;
						}
						if (true) break;
					case 221:
						this.state = 222;
						parent.hashrateTimer.setEnabled(true);
						if (true) break;
					case 222:
						this.state = 225;
						if (_tmpblockdiffer>5) { 
							this.state = 224;
						}
						if (true) break;
					case 224:
						this.state = 225;
						parent.blockGapTooLarge = true;
						if (true) break;
					case 225:
						this.state = 232;
						if (true) break;
					case 227:
						this.state = 228;
						setLVStatus(_linuxmess,false,false,false,false);
						if (true) break;
					case 228:
						this.state = 231;
						if (parent.hashrateTimer.IsInitialized()) { 
							this.state = 230;
						}
						if (true) break;
					case 230:
						this.state = 231;
						parent.hashrateTimer.setEnabled(false);
						if (true) break;
					case 231:
						this.state = 232;
						parent.blockGapTooLarge = false;
						if (true) break;
					case 232:
						this.state = 247;
						if (true) break;
					case 234:
						this.state = 235;
						if (true) break;
					case 235:
						this.state = 238;
						if (_stderr.contains("apache")) { 
							this.state = 237;
						}
						if (true) break;
					case 237:
						this.state = 238;
						_stderr = "Have not found Prcycoin-cli";
						logDaemonEvent((int) (1),_stderr+" "+parent.appDir2+"\n");
						if (true) break;
					case 238:
						this.state = 239;
						_linuxmess = _daemonname+"Error: Daemon is busy or not running "+_daemontype+" "+_stderr;
						modfunctions._logerror(_linuxmess,false,"");
						setLVStatus(_linuxmess,true,false,false,false);
						if (true) break;
					case 239:
						this.state = 246;
						if (_stderr.contains("error: couldn't connect to")) { 
							this.state = 241;
						}
						if (true) break;
					case 241:
						this.state = 242;
						logBlockDifference((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.appDir2,parent.dataDirArg,_daemontype,true,_stderr);
						if (true) break;
					case 242:
						this.state = 245;
						if (parent.hashrateTimer.IsInitialized()) { 
							this.state = 244;
						}
						if (true) break;
					case 244:
						this.state = 245;
						parent.hashrateTimer.setEnabled(true);
						if (true) break;
					case 245:
						this.state = 246;
						logDaemonEvent((int) (2),_stderr+" "+parent.appDir2+"\n");
						if (true) break;
					case 246:
						this.state = 247;
						parent.blockQueryFailed = true;
						if (true) break;
					case 247:
						this.state = 250;
						if (true) break;
					case 249:
						this.state = 250;
						this.catchState = 356;
						modfunctions._logerror("Error in Wallet BlockCount ",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 250:
						this.state = 251;
						this.catchState = 356;
						Common.Sleep(processBA,this,10);
						this.state = 371;
						return;
					case 251:
						this.state = 323;
						if (!parent.blockQueryFailed) { 
							this.state = 253;
						}
						if (true) break;

					// Linux path: connection count
					case 253:
						this.state = 254;
						_conncount = (int) (0);
						if (true) break;
					case 254:
						this.state = 259;
						if (!_daemontype.contains("VPS")) { 
							this.state = 256;
						}
						else {
							this.state = 258;
						}if (true) break;
					case 256:
						this.state = 259;
						checkLinuxConnectionCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 372;
						return;
					case 258:
						this.state = 259;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommandlinux("getconnectioncount",_row));
						this.state = 373;
						return;
					case 259:
						this.state = 292;
						this.catchState = 291;
						this.state = 261;
						if (true) break;
					case 261:
						this.state = 262;
						this.catchState = 291;
						if (true) break;
					case 262:
						this.state = 289;
						if (_success && _exitcode == 0) { 
							this.state = 264;
						}
						else {
							this.state = 281;
						}if (true) break;
					case 264:
						this.state = 265;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 265:
						this.state = 270;
						if (Common.IsNumber(_stdout)) { 
							this.state = 267;
						}
						else {
							this.state = 269;
						}if (true) break;
					case 267:
						this.state = 270;
						_conncount = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 269:
						this.state = 270;
						_conncount = (int) (0);
						if (true) break;
					case 270:
						this.state = 279;
						if (_conncount<3) { 
							this.state = 272;
						}
						else {
							this.state = 278;
						}if (true) break;
					case 272:
						this.state = 273;
						// Unlike the Windows branch, the Linux low-count status passes true as the
						// second flag.
						setLVStatus(_daemonname+" Connection Count Too Low = "+BA.NumberToString(_conncount),true,true,false,false);
						if (true) break;
					case 273:
						this.state = 276;
						if (_success && _exitcode == 0 && parent.autoAddNodes) { 
							this.state = 275;
						}
						if (true) break;
					case 275:
						this.state = 276;
						parent.nodeList.Add(parent.appDir2+"@@"+parent.dataDirArg+"@@"+BA.NumberToString(parent._tbldirs.getSelectedRow()));
						if (true) break;
					case 276:
						this.state = 279;
						if (true) break;
					case 278:
						this.state = 279;
						setLVStatus(_daemonname+" Connection Count = "+BA.NumberToString(_conncount),false,false,false,false);
						if (true) break;
					case 279:
						this.state = 289;
						if (true) break;
					case 281:
						this.state = 282;
						if (true) break;
					case 282:
						this.state = 285;
						if (_stderr.contains("apache")) { 
							this.state = 284;
						}
						if (true) break;
					case 284:
						this.state = 285;
						_stderr = "Have not found Prcycoin-cli";
						if (true) break;
					case 285:
						this.state = 288;
						if (!Common.IsNumber(_stdout)) {
							this.state = 287;
						}
						if (true) break;
					case 287:
						this.state = 288;
						_stdout = BA.NumberToString(0);
						if (true) break;
					case 288:
						this.state = 289;
						setLVStatus(_daemonname+" Connection Count "+_stdout+" "+parent.appDir2,true,false,false,false);
						setLVStatus(_linuxmess,true,false,false,false);
						if (true) break;
					case 289:
						this.state = 292;
						if (true) break;
					case 291:
						this.state = 292;
						this.catchState = 356;
						modfunctions._logerror(_daemonname+" Error in Connection Count ",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 292:
						this.state = 295;
						this.catchState = 356;
						// Outside the try block, so this runs even after an exception in the
						// connection parsing.
						if (_conncount<3 && !parent.skipLowCount) { 
							this.state = 294;
						}
						if (true) break;
					case 294:
						this.state = 295;
						logDaemonEvent((int) (3),_daemonname+" Connection Count is too low");
						if (true) break;
					case 295:
						this.state = 322;
						if ((_conncount<3 && !parent.skipLowCount) || (parent.blockGapTooLarge && !parent.skipLowCount)) {
							this.state = 297;
						}
						if (true) break;

					// Linux path: clear banned nodes
					case 297:
						this.state = 298;
						logDaemonEvent((int) (6),_daemonname+" Connection Count "+_stdout+" "+parent.appDir2+" "+"\n"+"First we clear banned nodes and Add new Nodes");
						if (true) break;
					case 298:
						this.state = 303;
						if (!_daemontype.contains("VPS")) { 
							this.state = 300;
						}
						else {
							this.state = 302;
						}if (true) break;
					case 300:
						this.state = 303;
						clearLinuxBanned();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 374;
						return;
					case 302:
						this.state = 303;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommandlinux("clearbanned",_row));
						this.state = 375;
						return;
					case 303:
						this.state = 321;
						this.catchState = 320;
						this.state = 305;
						if (true) break;
					case 305:
						this.state = 306;
						this.catchState = 320;
						if (true) break;
					case 306:
						this.state = 309;
						if (_stdout.length() == 0) {
							this.state = 308;
						}
						if (true) break;
					case 308:
						this.state = 309;
						_stdout = " Nodes not Clear ";
						if (true) break;
					case 309:
						this.state = 318;
						if (_success && _exitcode == 0) { 
							this.state = 311;
						}
						else {
							this.state = 313;
						}if (true) break;
					case 311:
						this.state = 318;
						modfunctions._logerror("Success",false,"");
						setLVStatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),false,false,false,false);
						if (true) break;
					case 313:
						this.state = 314;
						if (true) break;
					case 314:
						this.state = 317;
						if (_stderr.contains("apache")) { 
							this.state = 316;
						}
						if (true) break;
					case 316:
						this.state = 317;
						_stderr = "Have not found Prcycoin-cli";
						if (true) break;
					case 317:
						this.state = 318;
						setLVStatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 318:
						this.state = 321;
						if (true) break;
					case 320:
						this.state = 321;
						this.catchState = 356;
						modfunctions._logerror("Error in Clear Banned Linux",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 321:
						this.state = 322;
						this.catchState = 356;
						if (true) break;
					case 322:
						this.state = 323;
						if (true) break;
					case 323:
						this.state = 324;
						if (true) break;

					// Masternode status check
					case 324:
						this.state = 350;
						// Runs for enabled masternode rows after the platform branch, whether or
						// not the block query failed.
						if (_ismasternode && parent.checkRunning) { 
							this.state = 326;
						}
						if (true) break;
					case 326:
						this.state = 327;
						// A new command object is created per row and released again at 1299.
						_sendcommand = new modfreecommand();
						_extracommand = "masternode status";
						if (true) break;
					case 327:
						this.state = 332;
						if (!_tmpfunction.contains("VPS")) { 
							this.state = 329;
						}
						else {
							this.state = 331;
						}if (true) break;
					case 329:
						this.state = 332;
						_sendcommand._initialize(processBA,_mnrow,_extracommand,false,false);
						Common.WaitFor("complete", processBA, this, _sendcommand.getResult());
						this.state = 376;
						return;
					case 331:
						this.state = 332;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommandlinux(_extracommand,_mnrow));
						this.state = 377;
						return;
					case 332:
						this.state = 349;
						// A fixed substring match on the status output. Other text falls through
						// to the ":28" check and then to the "cannot get status" message.
						if (_result.contains("Masternode successfully started")) { 
							this.state = 334;
						}
						else {
							this.state = 336;
						}if (true) break;
					case 334:
						this.state = 349;
						setLVStatus(_daemonname+"Masternode successfully started. "+parent.dataDirArg.replace("-datadir=",""),false,true,false,false);
						if (true) break;
					case 336:
						this.state = 337;
						if (true) break;
					case 337:
						this.state = 348;
						if (_result.contains(":28")) { 
							this.state = 339;
						}
						else {
							this.state = 341;
						}if (true) break;
					case 339:
						this.state = 348;
						setLVStatus("Masternode is starting up. "+parent.dataDirArg.replace("-datadir=",""),false,true,false,false);
						if (true) break;
					case 341:
						this.state = 342;
						if (true) break;
					case 342:
						this.state = 347;
						// Both branches show the same message.
						if (_isenable) { 
							this.state = 344;
						}
						else {
							this.state = 346;
						}if (true) break;
					case 344:
						this.state = 347;
						setLVStatus(_daemonname+"Can not get Status Masternode. Masternode not enabled !! or not running. "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 346:
						this.state = 347;
						setLVStatus(_daemonname+"Can not get Status Masternode. Masternode not enabled !! or not running. "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 347:
						this.state = 348;
						if (true) break;
					case 348:
						this.state = 349;
						if (true) break;
					case 349:
						this.state = 350;
						// Clears the row reference before the next iteration. This does not affect
						// _row or the table contents.
						_mnrow = new Object[(int) (0)];
						for (int i0 = 0;i0 < _mnrow.length;i0++) {
							_mnrow[i0] = new Object();
						}
						;
						_sendcommand = (modfreecommand) (Common.Null);
						if (true) break;
					case 350:
						this.state = 353;
						if (true) break;
					case 352:
						this.state = 353;
						// Disabled rows skip every query and only report their status.
						setLVStatus(_daemonname+_daemontype+" Disabled from Testing "+parent.appDir2+" "+parent.dataDirArg,true,true,false,false);
						if (true) break;
					case 353:
						this.state = 359;
						if (true) break;
					case 354:
						this.state = 357;
						// Cleared only on normal completion of the loop.
						parent.blockWalletActive = false;
						if (true) break;

					// Outer handler. On this path blockWalletActive is never cleared, because case
					// 354 only runs after the loop completes normally.
					case 356:
						this.state = 357;
						this.catchState = 0;
						modfunctions._logerror("Error GetBlockWallet",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 357:
						this.state = -1;
						this.catchState = 0;
						// Both normal completion and the outer error path end here and return
						// true.
						Common.ReturnFromResumableSub(this,true);
						return;
					case 358:
						this.state = 354;
						// The table holds rows 0 to size-1. With an empty table the limit is -1,
						// so the body never runs and control goes straight to 354.
						if ((step15 > 0 && _counter <= limit15) || (step15 < 0 && _counter >= limit15)) this.state = 6;
						if (true) break;
					case 359:
						this.state = 358;
						_counter = (int) (_counter + step15) ;
						if (true) break;
					case 360:
						this.state = 7;
						parent._tbldirs.setSelectedRow(_counter);
						// Column layout used below: 0 is the name, 1 the app directory, 2 the data
						// directory, 3 the daemon type and 4 the enable flag.
						_row = (Object[]) (parent._tbldirs.getItems().Get(_counter));
						// _mnrow refers to the same array as _row, not a copy, so the masternode
						// command sees this row.
						_mnrow = _row;
						// _tmpfunction holds the same column 3 text as _daemontype. It decides
						// whether the masternode command goes over the VPS path.
						_tmpfunction = BA.ObjectToString(_mnrow[(int) (3)]);
						parent._tbldirs.ScrollTo(_counter);
						Common.Sleep(processBA,this,50);
						this.state = 361;
						return;
					case 361:
						this.state = 7;
						parent.appDir2 = BA.ObjectToString(_row[(int) (1)]);
						// The argument carries the "-datadir=" prefix. Status messages strip it
						// again with replace for display.
						parent.dataDirArg = "-datadir="+BA.ObjectToString(_row[(int) (2)]);
						_daemontype = BA.ObjectToString(_row[(int) (3)]);
						// The " - " suffix separates the name from the message text that follows
						// it directly.
						_daemonname = BA.ObjectToString(_row[(int) (0)])+" - ";
						if (true) break;
					case 362:
						this.state = 31;
						// Local shell completion delivers result as [success, exit code, stdout,
						// stderr]. The casts fail if that order changes.
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 363:
						this.state = 31;
						// The VPS path gets only a result string from the event. Output, error,
						// success and exit code are read from static fields of modvpsfuntions, so
						// they reflect the most recent VPS command.
						_result = (String) result[0];
						_stdout = modvpsfuntions.connectionResult;
						_stderr = modvpsfuntions.connectionError;
						_success = modvpsfuntions.upDownResult;
						_exitcode = modvpsfuntions.connectionState;
						if (true) break;
					case 364:
						this.state = 101;
						if (true) break;
					case 365:
						this.state = 109;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 366:
						this.state = 109;
						_result = (String) result[0];
						_stdout = modvpsfuntions.connectionResult;
						_stderr = modvpsfuntions.connectionError;
						_success = modvpsfuntions.upDownResult;
						_exitcode = modvpsfuntions.connectionState;
						if (true) break;
					case 367:
						this.state = 153;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 368:
						this.state = 153;
						_result = (String) result[0];
						_stdout = modvpsfuntions.connectionResult;
						_stderr = modvpsfuntions.connectionError;
						_success = modvpsfuntions.upDownResult;
						_exitcode = modvpsfuntions.connectionState;
						if (true) break;
					case 369:
						this.state = 181;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 370:
						this.state = 181;
						_result = (String) result[0];
						_stdout = modvpsfuntions.connectionResult;
						_stderr = modvpsfuntions.connectionError;
						_success = modvpsfuntions.upDownResult;
						_exitcode = modvpsfuntions.connectionState;
						if (true) break;
					case 371:
						this.state = 251;
						if (true) break;
					case 372:
						this.state = 259;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 373:
						this.state = 259;
						_result = (String) result[0];
						_stdout = modvpsfuntions.connectionResult;
						_stderr = modvpsfuntions.connectionError;
						_success = modvpsfuntions.upDownResult;
						_exitcode = modvpsfuntions.connectionState;
						if (true) break;
					case 374:
						this.state = 303;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 375:
						this.state = 303;
						_result = (String) result[0];
						_stdout = modvpsfuntions.connectionResult;
						_stderr = modvpsfuntions.connectionError;
						_success = modvpsfuntions.upDownResult;
						_exitcode = modvpsfuntions.connectionState;
						if (true) break;
					case 376:
						this.state = 332;
						_result = (String) result[0];
						if (true) break;
					case 377:
						this.state = 332;
						_result = (String) result[0];
						if (true) break;
					default:
						if (true) break;
					}
				} catch (Exception e) {
					// A catchState of 0 means no handler is active, so the exception escapes
					// resume. Otherwise execution jumps to the handler case, and that case reads
					// the stored exception through LastException.
					if (this.catchState == 0) {
						throw e;
					}
					// Only the catchState active when the exception was thrown decides where
					// execution goes. Each inner try block resets catchState to 356 on exit, so
					// later errors fall through to the outer handler.
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

}
