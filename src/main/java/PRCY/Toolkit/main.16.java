package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.Shell;

import javafx.application.Application;

public class main extends Application {
	public static BA ba =  new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);

	public static JFX jfx;
	public static String appDir2;
	public static String dataDirArg;
	public static LabelWrapper _lblmess;
	public static boolean isNonWindows;
	public static Timer dummyFlag;
	public static Map dataMap;
	public static boolean initialized;

	/**
	 * Completes in one step: it runs the app-settings click handler synchronously and then reports
	 * true to whoever waits on it.
	 */
	public static class ResumableSub_ReinitAppSettings extends BA.ResumableSub {
		main parent;

		public ResumableSub_ReinitAppSettings(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					// State -1 is terminal: a resume after completion reports null instead of
					// re-running the body.
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						state = -1;
						main._btnappsettings_click();
						Common.ReturnFromResumableSub(this, true);
						return;
					default:
						continue;
				}
			}
		}
	}

	public static Common.ResumableSubWrapper reinitNodesAgain() throws Exception {
		// The parent is null because the body uses only static members of main.
		ResumableSub_ReinitNodesAgain again = new ResumableSub_ReinitNodesAgain(null);
		// The first resume runs straight to completion, so the returned wrapper is already
		// complete when the caller starts waiting on it.
		again.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), again);
	}

	public static class ResumableSub_ReinitNodesAgain extends BA.ResumableSub {
		main parent;

		public ResumableSub_ReinitNodesAgain(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 4;
						// Nodes are refreshed only during the first 50 seconds of each hour
						if (DateTime.GetMinute(DateTime.getNow()) == 0 && DateTime.GetSecond(DateTime.getNow()) < 50) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						// Queued rather than called directly, so RefreshNodes runs after this
						// tick's processing has returned.
						Common.CallSubDelayed(ba, main.getObject(), "RefreshNodes");
						continue;
					case 4:
						state = -1;
						Common.ReturnFromResumableSub(this, true);
						return;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Timer handler. The timer stays off from the start of the tick until both re-init steps have
	 * completed, so ticks cannot overlap.
	 */
	public static void _reinittimer_tick() throws Exception {
		new ResumableSub_ReInitTimer_Tick(null).resume(ba, null);
	}

	public static class ResumableSub_ReInitTimer_Tick extends BA.ResumableSub {
		main parent;

		public ResumableSub_ReInitTimer_Tick(main parent) {
			this.parent = parent;
		}

		boolean _returnvalue = false;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						// Disabled first, so a tick cannot fire again while this one is suspended
						// in WaitFor.
						dummyFlag.setEnabled(false);
						continue;
					case 1:
						state = 4;
						// Raises the interval to at least one minute (60000 ms). Larger intervals
						// are left as they are.
						if (dummyFlag.getInterval() < 60000L) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						dummyFlag.setInterval(60000L);
						continue;
					case 4:
						state = -1;
						// The state is set to 5 after WaitFor has registered this sub. The sub
						// then returns and later resumes with the result in os[0].
						Common.WaitFor("complete", ba, this, main.reinitAppSettings());
						state = 5;
						return;
					case 5:
						state = -1;
						_returnvalue = (Boolean) os[0];
						// Node refresh runs only after app settings have been re-initialised.
						Common.WaitFor("complete", ba, this, main.reinitNodesAgain());
						state = 6;
						return;
					case 6:
						state = -1;
						_returnvalue = (Boolean) os[0];
						// This is the only place the timer is re-enabled. If an earlier step
						// throws, the timer stays off.
						dummyFlag.setEnabled(true);
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Returns an empty string only to satisfy the string return type. Removing a key that is
	 * absent from dataMap leaves the map unchanged.
	 */
	public static String removeFromMap(String s) throws Exception {
		dataMap.Remove(s);
		Common.LogImpl("317367042", "Remove " + s, 0);
		return "";
	}

	/**
	 * Window positions are saved and awaited before any exit path, so the process does not end
	 * before the save finishes.
	 */
	public static void restartApp() throws Exception {
		new ResumableSub_RestartApp(null).resume(ba, null);
	}

	public static class ResumableSub_RestartApp extends BA.ResumableSub {
		main parent;

		public ResumableSub_RestartApp(main parent) {
			this.parent = parent;
		}

		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						// Resumes in state 7, which stores the save result and then goes on to
						// state 1. The result does not affect which exit path is taken.
						Common.WaitFor("complete", ba, this, main.savePositions());
						state = 7;
						return;
					case 1:
						state = 6;
						// Relaunches through Start.bat when neither flag is set, otherwise exits with code 100
						if (!initialized && !isNonWindows) {
							state = 3;
						} else {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						// Start.bat is resolved from the application directory. The app exits
						// right after handing the file to the OS.
						jfx.ShowExternalDocument(File.GetUri(File.getDirApp(), "Start.bat"));
						Common.ExitApplication();
						continue;
					case 5:
						state = 6;
						// Exit code 100 gives a caller of the process a way to tell a restart
						// request from a normal exit.
						Common.ExitApplication2(100);
						continue;
					case 6:
						state = -1;
						continue;
					case 7:
						state = 1;
						_result = (Boolean) os[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Shell.Run starts the process asynchronously with a timeout, here 15000 ms. Output is
	 * delivered later to the PRCYShell event handlers, so the label reports only that the launch
	 * did not throw, not the command's result.
	 */
	public static String clearLinuxBans() throws Exception {
		try {
			Shell shellClearBans = new Shell();
			// appDir2 is concatenated directly with the file name, so it must end with a path
			// separator. dataDirArg is passed as the first argument, ahead of the command.
			shellClearBans.Initialize("PRCYShell",appDir2 + "prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg," clearbanned"}));
			shellClearBans.setWorkingDirectory(appDir2);
			shellClearBans.Run(ba,15000);
			_lblmess.setText("Found Linux Prcycoin-cli and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Linux Prcycoin-cli or DataDir");
		}
		return "";
	}
	/**
	 * This uses the shorter 10000 ms timeout. Like the other checks, its result arrives through
	 * the PRCYShell events.
	 */
	public static String checkLinuxConnectionCount() throws Exception {
		try {
			Shell shellCheckConnections = new Shell();
			shellCheckConnections.Initialize("PRCYShell",appDir2 + "./prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg," getconnectioncount"}));
			shellCheckConnections.setWorkingDirectory(appDir2);
			shellCheckConnections.Run(ba,10000);
			_lblmess.setText("Check Connection Count");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Can not check Connection Count");
		}
		return "";
	}
	public static String checkLinuxBlockCount() throws Exception {
		try {
			Shell shellCheckBlock = new Shell();
			shellCheckBlock.Initialize("PRCYShell",appDir2 + "./prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg," getblockcount"}));
			shellCheckBlock.setWorkingDirectory(appDir2);
			shellCheckBlock.Run(ba,15000);
			_lblmess.setText("Found Linux Prcycoin-cli and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Linux Prcycoin-cli or DataDir");
		}
		return "";
	}
	public static String checkLinuxPeerInfo() throws Exception {
		try {
			Shell shellPeerInfo = new Shell();
			shellPeerInfo.Initialize("PRCYShell",appDir2 + "./prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg," getpeerinfo"}));
			shellPeerInfo.setWorkingDirectory(appDir2);
			shellPeerInfo.Run(ba,15000);
			_lblmess.setText("Found Linux Prcycoin-cli and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Linux Prcycoin-cli or DataDir");
		}
		return "";
	}
	/**
	 * This is the Windows counterpart of clearLinuxBans. It differs only in the .exe name and the
	 * label text.
	 */
	public static String clearWindowsBans() throws Exception {
		try {
			Shell shellClearBans = new Shell();
			shellClearBans.Initialize("PRCYShell",appDir2 + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg," clearbanned"}));
			shellClearBans.setWorkingDirectory(appDir2);
			shellClearBans.Run(ba,15000);
			_lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir");
		}
		return "";
	}
	public static String checkWindowsConnectionCount() throws Exception {
		try {
			Shell shellCheckConnections = new Shell();
			shellCheckConnections.Initialize("PRCYShell",appDir2 + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg," getconnectioncount"}));
			shellCheckConnections.setWorkingDirectory(appDir2);
			shellCheckConnections.Run(ba,10000);
			_lblmess.setText("Check Connection Count");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Can not check Connection Count");
		}
		return "";
	}
	public static String checkWindowsBlockCount() throws Exception {
		try {
			Shell shellCheckBlock = new Shell();
			shellCheckBlock.Initialize("PRCYShell",appDir2 + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg," getblockcount"}));
			shellCheckBlock.setWorkingDirectory(appDir2);
			shellCheckBlock.Run(ba,15000);
			_lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir");
		}
		return "";
	}
	public static String checkWindowsPeerInfo() throws Exception {
		try {
			Shell shellPeerInfo = new Shell();
			shellPeerInfo.Initialize("PRCYShell",appDir2 + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg," getpeerinfo"}));
			shellPeerInfo.setWorkingDirectory(appDir2);
			shellPeerInfo.Run(ba,15000);
			_lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir");
		}
		return "";
	}
}
