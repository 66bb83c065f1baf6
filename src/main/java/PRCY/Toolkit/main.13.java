package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import javafx.application.Application;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class main extends Application {

	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static JFX jfx;
	public static Form mainForm;
	public static LabelWrapper _lblmess;
	public static ListViewWrapper _lvstatus;
	public static String sessionCounter;
	public static Timer pollTimer;
	public static Timer hashrateTimer;
	public static Timer timerTwo;
	public static Timer dummyFlag;
	public static modclassbootstrap bootstrapForm;
	public static boolean flagK;
	public static modclasspoa poaModule;
	public static boolean bootstrapFormOpen;
	public static boolean initialized;
	public static boolean dirsLoaded;
	public static modfunctions functionsModule;

	/**
	 * Runs as a resumable state machine so it can pause for Sleep and WaitFor without blocking the
	 * UI thread; every local sits in a field so it survives each pause.
	 */
	public static class ResumableSub_LVStatus_MouseClicked extends BA.ResumableSub {
		public ResumableSub_LVStatus_MouseClicked(main parent, NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		main parent;
		NodeWrapper.MouseEventWrapper _eventdata;
		PaneWrapper.ConcretePaneWrapper _pane = null;
		String _listtext = "";
		B4XViewWrapper _c = null;
		boolean _retvalue = false;
		BA.IterableList group14;
		int index14;
		int groupLen14;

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
							this.state = 25;
							this.catchState = 24;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 24;
							break;

						case 4:
							this.state = 7;
							if (_eventdata.getClickCount() == 2) {
								this.state = 6;
							}
							break;

						// A double click clears the whole status list and resets sessionCounter,
						// then ends the sub without the pause or the single-click path.
						case 6:
							this.state = 7;
							main._lvstatus.getItems().Clear();
							main.sessionCounter = "";
							_eventdata.Consume();
							return;

						case 7:
							this.state = 8;
							// The 500 ms pause comes before the single-click check, so a click
							// that becomes a double click within that time is not also handled as
							// a single click.
							Common.Sleep(ba, this, 500);
							this.state = 26;
							return;

						case 26:
							this.state = 8;
							break;

						case 8:
							this.state = 22;
							if (_eventdata.getClickCount() == 1) {
								this.state = 10;
							}
							break;

						case 10:
							this.state = 11;
							_pane = new PaneWrapper.ConcretePaneWrapper();
							_pane.Initialize(ba, "");
							// The selected item is expected to be a Pane; with no selection or
							// another item type the cast or the view walk throws, and catchState
							// 24 logs "Nothing to click" instead of failing.
							_pane = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane) main._lvstatus.getSelectedItem());
							_listtext = "";
							break;

						case 11:
							this.state = 18;
							_c = new B4XViewWrapper();
							// The view list is captured once with its size, so the loop walks a
							// fixed snapshot of the pane's children.
							this.group14 = _pane.GetAllViewsRecursive();
							this.index14 = 0;
							this.groupLen14 = group14.getSize();
							this.state = 27;
							break;

						case 13:
							this.state = 14;
							break;

						case 14:
							this.state = 17;
							if (_c.getObjectOrNull() instanceof Label) {
								this.state = 16;
							}
							break;

						case 16:
							this.state = 17;
							_listtext = _c.getText();
							// the first label found ends the loop
							this.state = 18;
							break;

						case 17:
							this.state = 28;
							break;

						case 18:
							this.state = 21;
							// The message box only shows while dirsLoaded is false; otherwise the
							// label text is read and then dropped.
							if (!main.dirsLoaded) {
								this.state = 20;
							}
							break;

						case 20:
							this.state = 21;
							// Waits for showMessage to raise "complete"; the result arrives in
							// result[0] when the sub resumes in state 29.
							Common.WaitFor("complete", ba, this, main.showMessage("Message from StatusList", _listtext, 5, 100.0));
							this.state = 29;
							return;

						case 29:
							this.state = 21;
							_retvalue = (Boolean) result[0];
							break;

						case 21:
							this.state = 22;
							break;

						case 22:
							this.state = 25;
							break;

						case 24:
							this.state = 25;
							this.catchState = 0;
							Common.LogImpl("319005472", "Nothing to click", 0);
							break;

						case 25:
							this.state = -1;
							this.catchState = 0;
							break;

						case 27:
							this.state = 18;
							if (index14 < groupLen14) {
								this.state = 13;
								_c = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group14.Get(index14));
							}
							break;

						case 28:
							this.state = 27;
							index14++;
							break;
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception goes to the
					// caller; otherwise control jumps to the handler state with the exception
					// stored for LastException.
					if (catchState == 0) throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * POA is killed only while initialized is false and poaModule is set up, then the whole
	 * application exits whatever the result.
	 */
	public static String _mainform_closed() throws Exception {
		if (!main.initialized && main.poaModule.IsInitialized()) {
			main.poaModule._killpoa();
		}
		Common.ExitApplication();
		return "";
	}

	public static void _mainform_closerequest(NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception {
		// Passes null as parent because every field it uses is static on main.
		new ResumableSub_MainForm_CloseRequest(null, _eventdata).resume(ba, null);
	}

	/**
	 * Any exception inside the sub is logged at state 24 and the close goes ahead without the
	 * checks that follow the failing step.
	 */
	public static class ResumableSub_MainForm_CloseRequest extends BA.ResumableSub {
		public ResumableSub_MainForm_CloseRequest(main parent, NodeWrapper.ConcreteEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		main parent;
		NodeWrapper.ConcreteEventWrapper _eventdata;
		boolean _result = false;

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
							this.state = 25;
							this.catchState = 24;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 24;
							break;

						case 4:
							this.state = 11;
							// The bootstrap form check comes first: while it is open the close
							// request is consumed and the main form stays up.
							if (main.bootstrapForm.IsInitialized()) {
								this.state = 6;
							}
							break;

						case 6:
							this.state = 7;
							break;

						case 7:
							this.state = 10;
							if (main.bootstrapFormOpen) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							main._lblmess.setText("You can not close PRCY-Toolkit when the Bootstrap Form is still Open!!");
							JFX.Msgbox2(main.bootstrapForm.bootstrapForm, main._lblmess.getText() + "\n" + "Please close the Bootstrap Form first!!", "Bootstrap Form Open", "Ok", "", "", JFX.MSGBOX_ERROR);
							// Consuming the event cancels the window close; the sub ends here
							// without saving positions.
							_eventdata.Consume();
							return;

						case 10:
							this.state = 11;
							break;

						case 11:
							this.state = 22;
							// The POA check only runs while initialized is false, matching the
							// condition under which _mainform_closed kills POA.
							if (!main.initialized) {
								this.state = 13;
							}
							break;

						case 13:
							this.state = 14;
							break;

						case 14:
							this.state = 21;
							if (main.poaModule.IsInitialized()) {
								this.state = 16;
							}
							break;

						case 16:
							this.state = 17;
							break;

						case 17:
							this.state = 20;
							if (main.flagK) {
								this.state = 19;
							}
							break;

						case 19:
							this.state = 20;
							main._lblmess.setText("You can not close PRCY-Toolkit when the POA Form is still open!!");
							JFX.Msgbox2(main.poaModule.poaForm, main._lblmess.getText() + "\n" + "Please close the POA Form first!!" + "\n" + "POA Miner will stop mining when you close the POA Form!!", "POA Form Open", "Ok", "", "", JFX.MSGBOX_ERROR);
							_eventdata.Consume();
							return;

						case 20:
							this.state = 21;
							break;

						case 21:
							this.state = 22;
							break;

						case 22:
							this.state = 25;
							// Positions are saved before the timers stop and the form closes, so
							// the saved layout reflects the form as it still stands.
							Common.WaitFor("complete", ba, this, main.savePositions());
							this.state = 26;
							return;

						case 26:
							this.state = 25;
							_result = (Boolean) result[0];
							// All four timers are stopped before Close so none fires against a
							// closing form.
							main.pollTimer.setEnabled(false);
							main.hashrateTimer.setEnabled(false);
							main.timerTwo.setEnabled(false);
							main.dummyFlag.setEnabled(false);
							modfunctions.logError("PRCY-Toolkit Shutdown by User.", true, "");
							// Closing the form leads on to _mainform_closed, which exits the
							// application.
							main.mainForm.Close();
							break;

						case 24:
							this.state = 25;
							this.catchState = 0;
							Common.LogImpl("319333158", "Closing Error Sucks : " + Common.LastException(ba).getMessage(), 0);
							break;

						case 25:
							this.state = -1;
							this.catchState = 0;
							break;
					}
				} catch (Exception e) {
					if (catchState == 0) throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static String _mainform_focuschanged(boolean _hasfocus) throws Exception {
		return "";
	}

	public static void _menubar1_action() throws Exception {
		new ResumableSub_Menubar1_Action(null).resume(ba, null);
	}
}
