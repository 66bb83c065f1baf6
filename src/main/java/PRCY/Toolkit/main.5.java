package PRCY.Toolkit;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

public class main extends Application {

	public static BA ba;

	static {
		ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	}
	public static JFX jfx;
	public static Form mainForm;

	public static TableViewWrapper _tbldirs;

	public static ComboBoxWrapper _cbfunction;

	public static boolean addNodesModule=false;
	public static ButtonWrapper _btnmail;
	public static boolean flagE = false;

	public static Msgboxes.DialogResponses dialogResponse;
	public static int mailIndex = 0;
	public static int resumeFlag = 0;
	public static boolean busy =false;
	public static Object[] mailPending;
	public static modaddnodes
	addNodesModule2;


	public static String _btndeleteselectedlist_click() throws Exception{
// Set for the length of the delete and cleared before the normal return. The early return for a
// missing selection leaves it true.
main.addNodesModule = true;

		int selectedIndex = 0;
		if(_tbldirs.getSelectedRow()<0){
			JFX.Msgbox2(main.mainForm,"You have NOT select a Daemon from the list\nSelect your daemon you like to delete first" , "No Daemon selected" , "Ok", "", "", JFX.MSGBOX_ERROR);
			return "";
		}

		int pressedButton = JFX.Msgbox2(main.mainForm," You really like to delete the selected Daemon", "Delete Selected Daemon", "No", "", "Yes", JFX.MSGBOX_CONFIRMATION);

		// "Yes" is the negative button of the dialog
		if (pressedButton== dialogResponse.NEGATIVE) {
			_tbldirs.getItems().RemoveAt(_tbldirs.getSelectedRow());

			// Called only after a row was removed, so the stored list stays in step with the
			// table.
			updateDirs(false,0);
		}
		main.addNodesModule = false;
		return "";
	}
	public static void _btnmail_click() throws Exception{
        // Runs as a resumable sub so it can sleep without blocking the UI thread. The parent
        // reference is null, but every member it touches is static, so the calls still resolve.
        new ResumableSub_btnMail_Click(null).resume(ba, null);
	}
    public static class ResumableSub_btnMail_Click extends BA.ResumableSub {
        public ResumableSub_btnMail_Click(PRCY.Toolkit.main parent) {
            this.parent = parent;
        }
        PRCY.Toolkit.main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = -1;
                        parent._btnmail.setEnabled(false);
                        parent.flagE = true;
                        // Saves the current mailIndex as resumeFlag before sending starts, so a
                        // later step can tell where this send began.
                        parent.resumeFlag = parent.mailIndex;
                        // Sleep yields to the message loop for 10 ms so the disabled button is
                        // shown before sendMail runs. Execution resumes in state 1 when the sleep
                        // ends.
                        Common.Sleep(ba, this, 10);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent.sendMail();
                        ;
                        if (true) break;

                }
            }
        }
    }
	public static String _btnstopaddnodes_click() throws Exception{
		// Asks the running add-nodes module to finish by marking its connection target as reached.
		addNodesModule2.enoughConnections = true;


		return "";
	}
	public static void _cbfunction_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
        // Same resumable pattern as the mail button. The mouse event is kept so the click count
        // can be read after the state changes.
        new ResumableSub_CBFunction_MouseClicked(null,_eventdata).resume(ba, null);
	}
    public static class ResumableSub_CBFunction_MouseClicked extends BA.ResumableSub {
        public ResumableSub_CBFunction_MouseClicked(PRCY.Toolkit.main parent, anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
            this.parent = parent;
            this._eventdata = _eventdata;
        }
        PRCY.Toolkit.main parent;
        anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
        int _pos = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        if (true) break;
                    case 1:
                        // State 14 ends the sub. The double-click handling is only reached while
                        // busy is true; when busy is false a click does nothing.
                        this.state = 14;
                        if (parent.busy) {
                            this.state = 3;
                        }
                        if (true) break;
                    case 3:
                        this.state = 4;
                        ;
                        _pos = 0;
                        if (true) break;
                    case 4:
                        this.state = 13;
                        if (_eventdata.getClickCount()==2) {
                            this.state = 6;
                        }
                        if (true) break;
                    case 6:
                        this.state = 7;
                        _pos = parent._cbfunction.getSelectedIndex();
                        if (true) break;
                    case 7:
                        this.state = 12;
                        if (_pos==0 || _pos==1) {
                            this.state = 9;
                        }
                        else {
                            this.state = 11;
                        }
                        if (true) break;
                    case 9:
                        this.state = 12;
                        if (true) return;
                        if (true) break;
                    case 11:
                        this.state = 12;
                        // Setting index 0 first and restoring the saved index after a 10 ms sleep
                        // forces a real selection change, so a double-click on the current item
                        // still fires the change events. Indexes 0 and 1 return earlier and are
                        // never reselected.
                        parent._cbfunction.setSelectedIndex((int) (0));
                        Common.Sleep(ba, this, 10);
                        this.state = 15;
                        return;
                    case 15:
                        this.state = 12;
                        parent._cbfunction.setSelectedIndex(_pos);
                        ;
                        if (true) break;
                        if (true) break;
                    case 12:
                        this.state = 13;
                        ;
                        ;
                        if (true) break;
                        if (true) break;
                    case 13:
                        this.state = 14;
                        ;
                        ;
                        if (true) break;
                        ;
                        ;
                        ;
                        ;
                        ;
                        if (true) break;
                    case 14:
                        this.state = -1;
                        ;
                        ;

                }
            }
        }
    }
	public static String _cbfunction_selectedindexchanged(int _index, Object _value) throws Exception{

		return "";
	}
	public static String _cbfunction_valuechanged(Object _value) throws Exception{
		try {

			// Only values starting with "VPS" open the VPS module, passing the current mailPending
			// array. Any other value does nothing.
			if (BA.ObjectToString(_value).startsWith("VPS")){

				new modclassvps()._initialize(ba,mailPending,false,false);
			}
		} catch (Exception e) {
			// Errors are logged rather than rethrown, so a failing VPS setup leaves the combo box
			// usable.
			ba.setLastException(e);
			Common.LogImpl("318808842", "Function Select Error " + Common.LastException(ba).getMessage(), 0);
		}

	return "";
	}
	public static void _checktimer_tick() throws Exception{
        new ResumableSub_CheckTimer_Tick(null).resume(ba, null);
	}

}
