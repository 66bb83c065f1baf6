package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

public class main extends Application {
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static TableViewWrapper _tbldirs;
	public static String _osname;
	public static boolean _isunix;
	public static Map _settingsmap;
	public static boolean _compactstatuslist;
	public static Map _rowresults;
	public static modvpsfuntions _vpsfunctions;
	public static modfunctions _functionsmodule;

	public static void _prcyshell_processcompleted(boolean success, int exitCode, String stdOut, String stdErr) throws Exception {
	}

	public static Common.ResumableSubWrapper getDaemonVersion(boolean _frommenu, int _rowtouse) throws Exception {
		// The sub runs until its first WaitFor and then returns the wrapper, so the caller must
		// wait for "complete" to get the True result.
		ResumableSub_GetDaemonVersion rsub = new ResumableSub_GetDaemonVersion(null, _frommenu, _rowtouse);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_GetDaemonVersion extends BA.ResumableSub {
		public ResumableSub_GetDaemonVersion(PRCY.Toolkit.main parent,
			boolean _frommenu, int _rowtouse) {
			this.parent = parent;
			this._frommenu = _frommenu;
			this._rowtouse = _rowtouse;
		}
		PRCY.Toolkit.main parent;
		boolean _frommenu;
		int _rowtouse;
		Object[] _row = null;
		int _counter = 0;
		int _tmprow = 0;
		String _commandtosend = "";
		String _daemonfunction = "";
		PRCY.Toolkit.modfreecommand _sendcommand = null;
		String _result = "";
		int step9;
		int limit9;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					// Each case is one resume point; a case that sets state and breaks falls
					// through to the next loop pass, while a case that returns after WaitFor waits
					// for the callee's "complete" and comes back with its values in result.
					switch (state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;
						case 0:
							state = 1;
							// Zero-length placeholder; the real row array is taken from the table
							// before any use.
							_row = new Object[(int) (0)];
							{
								int d0 = _row.length;
								for (int i0 = 0; i0 < d0; i0++) {
									_row[i0] = new Object();
								}
							}
							_counter = 0;
							_tmprow = 0;
							_commandtosend = "";
							_daemonfunction = "";
							_sendcommand = new PRCY.Toolkit.modfreecommand();
							break;

						case 1:
							// try
							this.state = 34;
							this.catchState = 33;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 33;
							break;

						case 4:
							// all rows, or only the one picked from the menu
							this.state = 31;
							if (_frommenu == Common.False) {
								this.state = 6;
							} else {
								this.state = 21;
							}
							break;

						case 6:
							this.state = 7;
							break;

						case 7:
							// for counter = 0 to rows - 1
							this.state = 19;
							step9 = 1;
							// Limit is rows minus one, so with an empty table it is -1 and case 35
							// skips the body; the row count is read once, so rows added during the
							// awaits are not visited.
							limit9 = (int) (_tbldirs.getItems().getSize() - 1);
							_counter = (int) (0);
							this.state = 35;
							break;

						case 9:
							this.state = 10;
							// The row is selected before it is read, so the table's visible
							// selection follows the scan; the row is then fetched by the selected
							// index rather than by the counter.
							_tbldirs.setSelectedRow(_counter);
							_tmprow = _tbldirs.getSelectedRow();
							_row = (Object[]) (_tbldirs.getItems().Get(_tmprow));
							_commandtosend = "-version";
							// Column 3 decides the route: values containing "VPS" go through
							// modvpsfuntions, all others through modfreecommand.
							_daemonfunction = BA.ObjectToString(_row[(int) (3)]);
							break;

						case 10:
							this.state = 15;
							if (_daemonfunction.contains("VPS") == Common.False) {
								this.state = 12;
							} else {
								this.state = 14;
							}
							break;

						case 12:
							this.state = 15;
							_sendcommand._initialize(ba, _row, _commandtosend, Common.False, Common.False);
							Common.WaitFor("complete", ba, this, _sendcommand.sendCommandMain());
							this.state = 37;
							return;
						case 37:
							this.state = 15;
							_result = (String) result[0];
							break;

						case 14:
							this.state = 15;
							Common.WaitFor("complete", ba, this, modvpsfuntions.sendCommandMain(_commandtosend, _row, Common.False, Common.False));
							this.state = 38;
							return;
						case 38:
							this.state = 15;
							_result = (String) result[0];
							break;

						case 15:
							// _result keeps the previous row's reply, so an empty reply is not
							// stored here but the log still prints the older text.
							this.state = 18;
							if (_result.length() > 0) {
								this.state = 17;
							}
							break;

						case 17:
							this.state = 18;
							// Results are keyed by the boxed counter, so they match rows by table
							// position, and a later scan overwrites the same keys.
							main._rowresults.Put((Object) (_counter), (Object) (_result.trim()));
							break;

						case 18:
							this.state = 36;
							Common.LogImpl("315335449", _result.trim(), 0);
							break;

						case 36:
							this.state = 35;
							_counter = (int) (0 + _counter + step9);
							break;

						case 35:
							this.state = 19;
							if ((step9 > 0 && _counter <= limit9) || (step9 < 0 && _counter >= limit9)) this.state = 9;
							break;

						case 19:
							this.state = 31;
							break;

						case 21:
							this.state = 22;
							_tbldirs.setSelectedRow(_rowtouse);
							_tmprow = _tbldirs.getSelectedRow();
							_row = (Object[]) (_tbldirs.getItems().Get(_tmprow));
							_commandtosend = "-version";
							_daemonfunction = BA.ObjectToString(_row[(int) (3)]);
							break;

						case 22:
							this.state = 27;
							if (_daemonfunction.contains("VPS") == Common.False) {
								this.state = 24;
							} else {
								this.state = 26;
							}
							break;

						case 24:
							this.state = 27;
							_sendcommand._initialize(ba, _row, _commandtosend, Common.False, Common.False);
							Common.WaitFor("complete", ba, this, _sendcommand.sendCommandMain());
							this.state = 39;
							return;
						case 39:
							this.state = 27;
							_result = (String) result[0];
							break;

						case 26:
							this.state = 27;
							Common.WaitFor("complete", ba, this, modvpsfuntions.sendCommandMain(_commandtosend, _row, Common.False, Common.False));
							this.state = 40;
							return;
						case 40:
							this.state = 27;
							_result = (String) result[0];
							break;

						case 27:
							this.state = 30;
							if (_result.length() > 0) {
								this.state = 29;
							}
							break;

						case 29:
							this.state = 30;
							// The menu path keys by the row the caller asked for, which matches
							// the loop's keys as long as the selection reads back that same index.
							main._rowresults.Put((Object) (_rowtouse), (Object) (_result.trim()));
							break;

						case 30:
							this.state = 31;
							Common.LogImpl("315335466", " From Menu  " + _result.trim(), 0);
							break;

						case 31:
							this.state = 34;
							break;

						case 33:
							// catch
							this.state = 34;
							// Clearing catchState first means an exception while logging is
							// rethrown to the caller instead of looping back here.
							this.catchState = 0;
							Common.LogImpl("315335469", Common.LastException(ba).getMessage(), 0);
							break;

						case 34:
							this.state = -1;
							this.catchState = 0;
							// Both the normal path and the catch path end here and return True, so
							// callers cannot tell a failed query from a completed one.
							Common.ReturnFromResumableSub(this, Common.True);
							return;

						default:
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					// An exception thrown inside the try region jumps to the catch state (33), so
					// a failing row stops the whole scan instead of skipping to the next row.
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static String _putsetting(String _setpath, String _value) throws Exception {
		_settingsmap.Put((Object) (_setpath), (Object) (_value));
		// Each write logs the whole settings map.
		Common.LogImpl("317301506", BA.ObjectToString(_settingsmap), 0);
		return "";
	}

	public static String _detectplatform() throws Exception {
		_osname = Common.GetSystemProperty("os.name", "");
		// Matching is on the lowercased name; an OS name matching none of these leaves _isunix as
		// it was.
		if (_osname.toLowerCase().contains("windows") == Common.True) {
			_isunix = Common.False;
		}
		if (_osname.toLowerCase().contains("linux") == Common.True) {
			_isunix = Common.True;
		}
		if (_osname.toLowerCase().contains("mac") == Common.True) {
			_isunix = Common.True;
		}
		// On ARM the status list is set to its compact form.
		_compactstatuslist = modfunctions._isarmarchitecture();
		return "";
	}

	public static Common.ResumableSubWrapper getSettings() throws Exception {
		ResumableSub_GetSettings rsub = new ResumableSub_GetSettings(null);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
}
