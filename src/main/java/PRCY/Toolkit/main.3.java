package PRCY.Toolkit;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

public class main extends Application {

	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static JFX jfx;
	public static Form mainForm;
	public static TableViewWrapper _tbldirs;
	public static LabelWrapper _lblmess;
	public static String appDir;
	public static String textValueB;
	public static boolean flagA;
	public static String appDirB;
	public static List nodeList;
	public static Timer checkTimer;
	public static Timer pollTimer;
	public static Timer hashrateTimer;
	public static Timer dummyFlag;
	public static modinfo infoModule;
	public static modclasshttp httpModule;
	public static modclassbootstrap bootstrapModule;
	public static Map settingsMap;
	public static modclasspoa poaModule;
	public static boolean bootstrapFormOpen;
	public static boolean compactStatusList;
	public static Map statusMap;
	public static List intA;
	public static String versionText;
	public static modfunctions functionsModule;

	/**
	 * Startup runs as a state machine: each WaitFor stores the next state, returns, and resume()
	 * is re-entered with the awaited sub's result in result[0].
	 */
	public static class ResumableSub_AppStart extends BA.ResumableSub {
		public ResumableSub_AppStart(PRCY.Toolkit.main parent, Form form1, String[] args) {
			this.parent = parent;
			_form1 = form1;
			_args = args;
		}
		PRCY.Toolkit.main parent;
		Form _form1;
		String[] _args;
		boolean _result = false;
		boolean _returnvalue = false;
		PRCY.Toolkit.modclassnodecheck _testnodesclass = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					parent.appDir = anywheresoftware.b4a.keywords.Common.File.getDirApp();
					parent.mainForm = _form1;
					parent.mainForm.getRootPane().LoadLayout(ba,"MainPage");
					parent.mainForm.setTitle("PRivaCY Coin PRCY Toolkit VPS Version "+parent.versionText);
					parent.mainForm.getRootPane().setStyle("-fx-background-image:url('"+anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
					parent.mainForm.setIcon(parent.jfx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
					parent.mainForm.SetWindowSizeLimits(600,600,1200,1200);
					parent.mainForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menubar.css"));
					parent.mainForm.Show();
					refreshStatus();
					// The check timer is created here but enabled only in case 7, after settings,
					// status and menu steps have finished.
					parent.checkTimer.Initialize(ba,"CheckTimer",(long) (15000));
					parent.settingsMap.Initialize();
					checkSettings();
					readStartupSettings();
					loadSettings();
					setMenuEnabled(anywheresoftware.b4a.keywords.Common.False);
					// State 5 is set after WaitFor, so the "complete" result resumes in case 5;
					// the statements after Show() run before any awaited step.
					anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, startupWaitSub());
					this.state = 5;
					return;
				// Every awaited step sets state 1 before returning, so after each resume the
				// compact-list check and cases 3 and 4 run again unless a later state is set.
				case 1:
					this.state = 4;
					if (parent.compactStatusList) {
						this.state = 3;
					}
					continue;
				case 3:
					this.state = 4;
					// With a compact status list the poa module is dropped and flagA is raised
					// before the logging and node-check setup in case 4.
					parent.poaModule = (PRCY.Toolkit.modclasspoa)(anywheresoftware.b4a.keywords.Common.Null);
					parent.flagA = anywheresoftware.b4a.keywords.Common.True;
					continue;
				case 4:
					this.state = -1;
					parent.functionsModule.clearOldLogFiles();
					parent.functionsModule.logError("PRCY-Toolkit StartUp this is no error",anywheresoftware.b4a.keywords.Common.True,"");
					_testnodesclass = new PRCY.Toolkit.modclassnodecheck();
					// The node checker is built with 31000; it is held only in this local field of
					// the resumable sub.
					_testnodesclass._initialize(ba,(int) (31000));
					parent.intA.Initialize();
					continue;
				case 5:
					this.state = 1;
					// The startup wait result is stored but never checked, so the chain continues
					// even when it returns false.
					_result = (Boolean) result[0];
					parent.statusMap.Initialize();
					anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, checkSubWrapper());
					this.state = 6;
					return;
				case 6:
					this.state = 1;
					_returnvalue = (Boolean) result[0];
					anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, setMenuEnabledFlag());
					this.state = 7;
					return;
				case 7:
					this.state = 1;
					_returnvalue = (Boolean) result[0];
					parent.appDirB = anywheresoftware.b4a.keywords.Common.File.getDirApp();
					parent._lblmess.setText(parent.textValueB);
					parent.functionsModule.ensureLogsFolder();
					parent.nodeList.Initialize();
					parent.infoModule._initialize(ba,parent.mainForm);
					parent.checkTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
					parent.pollTimer.Initialize(ba,"ClockTimer",(long) (1000));
					parent.hashrateTimer.Initialize(ba,"SendMailTimer",(long) (5000));
					parent.httpModule._initialize(ba);
					parent._tbldirs.RequestFocus();
					// This timer starts with a 20000 ms interval and is enabled at once, unlike
					// the clock and mail timers which are only initialized.
					parent.dummyFlag.Initialize(ba,"ReInitTimer",(long) (20000));
					parent.dummyFlag.setEnabled(anywheresoftware.b4a.keywords.Common.True);
					continue;
				default:
					continue;
				}
			}
		}
	}

	// target of the "complete" events awaited by the resumable subs
	public static void _complete(boolean result) throws Exception {}

	public static void _bootstrapchain() throws Exception {
		new ResumableSub_BootsTrapChain(null).resume(ba, null);
	}

	public static class ResumableSub_BootsTrapChain extends BA.ResumableSub {
		public ResumableSub_BootsTrapChain(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}
		PRCY.Toolkit.main parent;
		double _leftpos = 0.0;
		double _toppos = 0.0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							continue;
						// Errors in states 3 to 14 are routed to case 16 through catchState; case
						// 17 is the shared exit that restores timers and controls.
						case 1:
							this.state = 17;
							this.catchState = 16;
							this.state = 3;
							continue;
						case 3:
							this.state = 4;
							this.catchState = 16;
							continue;
						case 4:
							this.state = 7;
							if (parent._tbldirs.getItems().getSize() == 0) {
								this.state = 6;
							}
							continue;
						// Returning here exits without reaching case 17, so timers and controls
						// stay as they were; nothing was disabled yet.
						case 6:
							this.state = 7;
							parent._lblmess.setText("No Daemon or QT-Wallet Folder selected. We can not Bootstrap!!");
							return;
						case 7:
							this.state = 10;
							if (parent.bootstrapModule.IsInitialized()) {
								this.state = 9;
							}
							continue;
						// An already initialized bootstrap module means a run is in progress, so
						// this call returns at once.
						case 9:
							this.state = 10;
							return;
						case 10:
							this.state = 11;
							setControlsEnabled(false);
							setTimersEnabled(false);
							parent.bootstrapModule = new PRCY.Toolkit.modclassbootstrap();
							// The bootstrap window opens offset 150 px right and down from the
							// main window, e.g. main at (100, 50) gives (250, 200).
							_leftpos = parent.mainForm.getWindowLeft() + 150.0;
							_toppos = parent.mainForm.getWindowTop() + 150.0;
							parent.bootstrapModule._initialize(ba, _leftpos, _toppos);
							continue;
						case 11:
							// wait while the bootstrap window is open
							this.state = 14;
							if (parent.bootstrapFormOpen) {
								this.state = 13;
							}
							continue;
						// Polls every 100 ms; state 18 leads back to case 11 to recheck
						// bootstrapFormOpen.
						case 13:
							this.state = 11;
							anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
							this.state = 18;
							return;
						case 14:
							this.state = 17;
							continue;
						case 16:
							this.state = 17;
							this.catchState = 0;
							parent.functionsModule.logError("BootsTrapChain: Have a error here:",anywheresoftware.b4a.keywords.Common.True,BA.ObjectToString(true));
							continue;
						case 17:
							this.state = -1;
							this.catchState = 0;
							// A fresh, uninitialized module replaces the used one so the
							// IsInitialized guard lets the next run start.
							parent.bootstrapModule = new PRCY.Toolkit.modclassbootstrap();
							setTimersEnabled(true);
							setControlsEnabled(true);
							continue;
						case 18:
							this.state = 11;
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception propagates to the
					// caller.
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static void _btnaddlist_click() throws Exception {
		new ResumableSub_btnAddList_Click(null).resume(ba, null);
	}
}
