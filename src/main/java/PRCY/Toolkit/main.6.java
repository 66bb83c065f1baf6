package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

public class main extends Application {

	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);

	public static TableViewWrapper _tbldirs;
	public static LabelWrapper _lblmess;
	public static boolean flagE;
	public static long checkInterval;
	public static Map appSettings;
	public static boolean blockQueryFailed;
	public static boolean autoAddNodes;
	public static List nodeList;
	public static ButtonWrapper _btnstopaddnodes;
	public static int mailIndex;
	public static Timer pollTimer;
	public static Timer timerTwo;
	public static boolean checkRunning;
	public static String message;
	public static boolean flagY;
	public static modaddnodes addNodesModule;
	public static modfunctions functionsModule;

	/**
	 * State machine for one block check. Each case sets the next state before doing its work. A
	 * WaitFor returns from resume, and the next call continues at the state stored just before
	 * that return.
	 */
	public static class ResumableSub_CheckTimer_Tick extends BA.ResumableSub {
		public ResumableSub_CheckTimer_Tick(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}

		PRCY.Toolkit.main parent;
		boolean _result = false;
		boolean _returnvalue = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						break;
					case 1:
						// everything below runs inside a try block, state 39 is the catch
						this.state = 40;
						this.catchState = 39;
						this.state = 3;
						break;
					case 3:
						this.state = 4;
						this.catchState = 39;
						main.timerTwo.setEnabled(false);
						main.message = "";
						main._logmessage(main.message, 1);
						main.message = ("If no message is here, all seems to work as it has to be.\n");
						main._logmessage(main.message, 1);
						break;
					case 4:
						this.state = 9;
						// Any non-zero checkInterval, in milliseconds, overrides the 30000 ms
						// default.
						if (main.checkInterval != 0L) {
							this.state = 6;
						} else {
							this.state = 8;
						}
						break;
					case 6:
						this.state = 9;
						main.timerTwo.setInterval(main.checkInterval);
						break;
					case 8:
						// default interval of 30 seconds
						this.state = 9;
						main.timerTwo.setInterval(30000L);
						break;
					case 9:
						this.state = 12;
						if (main.flagE) {
							this.state = 11;
						}
						break;
					case 11:
						this.state = 12;
						// This return skips state 40, so timerTwo stays disabled and checkRunning
						// is not cleared.
						return;
					case 12:
						this.state = 19;
						if (main._tbldirs.getItems().getSize() == 0) {
							this.state = 14;
						}
						break;
					case 14:
						this.state = 15;
						break;
					case 15:
						this.state = 18;
						if (main.pollTimer.getEnabled()) {
							this.state = 17;
						}
						break;
					case 17:
						this.state = 18;
						main.pollTimer.setEnabled(false);
						main._showstatus(5, ("Your Help is on his way. Please wait!"));
						break;
					case 18:
						this.state = 19;
						main._lblmess.setText(
								("There is no Daemon Folder selected. Press the ! on right Top for more Info"));
						main._showstatus(5, ("Setup Help"));
						// Also returns without passing through state 40.
						return;
					case 19:
						this.state = 20;
						// The list is emptied before each block check, so nodes from an earlier
						// run are not passed on again.
						main.nodeList.Clear();
						main._setbusy(false);
						Common.WaitFor("complete", ba, this, main._checkblocks());
						this.state = 41;
						return;
					case 41:
						this.state = 20;
						// The first element of the WaitFor result is the Boolean that the awaited
						// sub completed with.
						_result = (Boolean) result[0];
						break;
					case 20:
						this.state = 23;
						if (main.autoAddNodes == false) {
							if (main.blockQueryFailed == false) {
								this.state = 22;
							}
						}
						break;
					case 22:
						this.state = 23;
						main._showstatus(4, ("Add Nodes not enable."));
						break;
					case 23:
						this.state = 34;
						if (main.autoAddNodes) {
							this.state = 25;
						}
						break;
					case 25:
						this.state = 26;
						break;
					case 26:
						this.state = 33;
						if (main.nodeList.getSize() > 0) {
							this.state = 28;
						}
						break;
					case 28:
						this.state = 29;
						main._lblmess.setText(("Start add Nodes to daemons with to less connections"));
						Common.LogImpl("315597612", BA.ObjectToString(main.nodeList), 0);
						break;
					case 29:
						this.state = 32;
						if (main.appSettings.getSize() == 0) {
							this.state = 31;
						}
						break;
					case 31:
						// settings are not loaded yet
						this.state = 32;
						Common.WaitFor("complete", ba, this, main._loadappsettings());
						this.state = 42;
						return;
					case 42:
						this.state = 32;
						_returnvalue = (Boolean) result[0];
						break;
					case 32:
						this.state = 33;
						Common.LogImpl("315597617", BA.ObjectToString(main.appSettings), 0);
						main._btnstopaddnodes.setVisible(true);
						Common.WaitFor("complete", ba, this,
								modaddnodes._addnodes(main.nodeList, main.appSettings));
						this.state = 43;
						return;
					case 43:
						this.state = 33;
						_result = (Boolean) result[0];
						main._btnstopaddnodes.setVisible(false);
						// The stop flag is reset after adding ends, so the next run does not start
						// already stopped.
						modaddnodes._stopaddnodes = false;
						break;
					case 33:
						this.state = 34;
						break;
					case 34:
						// once a day between 01:00 and 01:02
						this.state = 37;
						// The hour and minute come from two separate getNow calls. With the 30000
						// ms default, ticks can fall inside the three minutes 01:00 to 01:02 about
						// six times, so the nightly tasks can run more than once.
						if ((DateTime.GetHour(DateTime.getNow()) == 1)
								&& ((DateTime.GetMinute(DateTime.getNow()) <= 2))) {
							this.state = 36;
						}
						break;
					case 36:
						this.state = 37;
						modfunctions._runnightlytasks();
						break;
					case 37:
						this.state = 40;
						main._setbusy(true);
						break;
					case 39:
						this.state = 40;
						// Clearing catchState means an exception while logging propagates instead
						// of looping back here.
						this.catchState = 0;
						Common.LogImpl("315597633", "Checktimer Sync Error. No Problem " + Common.LastException(ba)
								.getMessage(),
								0);
						break;
					case 40:
						// always re-enable the timer and clear the running flag
						this.state = -1;
						this.catchState = 0;
						main.timerTwo.setEnabled(true);
						main.checkRunning = false;
						break;
					default:
						break;
					}
				} catch (Exception e0) {
					// catchState 0 means no protected region is active, so the exception
					// propagates. Otherwise the loop jumps to the handler state and records the
					// exception for LastException.
					if (this.catchState == 0) {
						throw e0;
					}
					this.state = this.catchState;
					ba.setLastException(e0);
				}
			}

		}
	}

	/**
	 * resume runs synchronously up to the first WaitFor. The wrapper is returned at that point,
	 * and the caller waits on it for completion.
	 */
	public static Common.ResumableSubWrapper _runcleanmem() throws Exception {
		ResumableSub_cleanmemfree sub_cleanmemfree = new ResumableSub_cleanmemfree(null);
		sub_cleanmemfree.resume(ba, null);
		return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) (AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), sub_cleanmemfree));
	}

	public static class ResumableSub_cleanmemfree extends BA.ResumableSub {
		public ResumableSub_cleanmemfree(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}

		PRCY.Toolkit.main parent;
		PRCY.Toolkit.modcleanmem _cleanmem = null;
		String _result = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					this.state = 1;
					_cleanmem = new PRCY.Toolkit.modcleanmem();
					_cleanmem._initialize(ba);
					Common.WaitFor("complete", ba, this, _cleanmem._startcleanup());
					this.state = 8;
					return;
				case 8:
					// the cleanup returns the free memory in KB as text
					this.state = 1;
					// parseDouble below throws on text that is not numeric.
					_result = (String) result[0];
					_result = _result.trim();
					break;
				case 1:
					this.state = 4;
					// The module reference is dropped once the value has been read.
					if (_cleanmem.IsInitialized()) {
						this.state = 3;
					}
					break;
				case 3:
					this.state = 4;
					_cleanmem = (modcleanmem) (Common.Null);
					break;
				case 4:
					// less than 15 MB free
					this.state = 7;
					// The value is treated as KB, so 12288 / 1024 = 12 MB triggers a restart,
					// while 20480 (20 MB) does not.
					if (Double.parseDouble(_result) / (double) 1024 < 15) {
						this.state = 6;
					}
					break;
				case 6:
					this.state = 7;
					modfunctions._logerror("PRCY-Toolkit Restart Memory to low " + BA
							.NumberToString(Double.parseDouble(_result) / (double) 1024) +
							"MB this is an error and can happen sometimes.",
							true, "");
					main._restartprogram();
					break;
				case 7:
					this.state = -1;
					// Only this path completes with true. The restart path still reaches this line
					// after _restartprogram returns.
					Common.ReturnFromResumableSub(this, true);
					return;
				default:
					break;
				}
			}

		}
	}

	/**
	 * Called once per second to show the countdown. It does nothing while flagE or flagY is set or
	 * while timerTwo is initialized but disabled.
	 */
	public static String _clocktimer_tick() throws Exception {
		if (flagE || flagY) {
			return "";
		}
		if (timerTwo.IsInitialized() && timerTwo.getEnabled() == false) {
			return "";
		}
		// In the last 4 seconds before a check, the table is disabled so the folder selection
		// cannot change mid-check.
		if (mailIndex <= 4) {
			_tbldirs.setEnabled(false);
		}
		// countdown until the next block check
		_lblmess.setText(("Check Timer Start checking Block's in ") + (BA
				.NumberToString(mailIndex)) + (" Seconds"));
		// Nothing here stops at zero. mailIndex keeps decreasing into negative values until it is
		// reset elsewhere.
		mailIndex = (int) (mailIndex - 1);
		return "";
	}
}
