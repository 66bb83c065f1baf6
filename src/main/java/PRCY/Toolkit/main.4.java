package PRCY.Toolkit;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.application.Application;

public class main extends Application {
	public static boolean busy;
	public static boolean pendingSelect;
	public static boolean contextMenuSet;
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static JFX jfx;
	public static Form mainForm;
	public static DirectoryChooserWrapper _dirchooser;
	public static TableViewWrapper _tbldirs;
	// set when the daemon binary has no .exe and paths use "/"
	public static boolean _flaga;
	public static LabelWrapper _lbldaemon;
	public static LabelWrapper _lbldatadir;
	public static ComboBoxWrapper _cbfunction;
	public static String _lastdir;
	public static ButtonWrapper _btnappsettings;
	public static int activeIndex;
	public static Timer timerTwo;
	public static int savedIndex;
	public static boolean settingsOpen;
	public static TextInputControlWrapper.TextFieldWrapper _txtdaemonname;
    
	public static class ResumableSub_btnAppSettings_Click extends BA.ResumableSub {
		public ResumableSub_btnAppSettings_Click(main parent) {
			this.parent = parent;
		}
		main parent;
		modclasssettings _appsettings = null;
		boolean _result = false;
		boolean _returnvalue = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
    return;

                case 0:
this.state = 1;
// Disabled before the first sleep so a second click cannot start another settings flow while this
// one runs; re-enabled only at the very end.
parent._btnappsettings.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The 10 ms sleep yields to the UI thread so the disabled state is drawn before the settings
// window is built.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (10));
this.state = 12;
return;
case 12:
this.state = 1;
_appsettings = new PRCY.Toolkit.modclasssettings();
// The row that was active is kept here so it can be told apart after the settings window closes.
main.savedIndex = main.activeIndex;
main.setControlsEnabled(Common.False);
// Cleared before the settings object is initialized and set true afterwards; the wait loop below
// polls this flag, so it must end true here for the loop to block.
main.settingsOpen = false;
_appsettings._initialize(ba, main.mainForm, false, false);
main.settingsOpen = true;
if (true) break;

case 1:
//if
this.state = 8;
if (_appsettings.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
// wait while the settings window stays open
this.state = 7;
// Loops in 10 ms sleeps until something else sets settingsOpen back to false; if that never
// happens, this sub never reaches the cleanup steps.
if (main.settingsOpen) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (10));
this.state = 13;
return;
case 13:
this.state = 4;
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
if (_appsettings.IsInitialized()) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// The reference is dropped only after the window has closed, and it is never used again in this
// sub.
_appsettings = (PRCY.Toolkit.modclasssettings) (anywheresoftware.b4a.keywords.Common.Null);
if (true) break;

case 11:
this.state = -1;
// startAppSettings and then closeSettingsSub run one after the other, each awaited to completion;
// their boolean results are stored but never checked.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.startAppSettings());
this.state = 14;
return;
case 14:
this.state = -1;
_result = (Boolean) result[0];
Common.WaitFor("complete", ba, this, main.closeSettingsSub());
this.state = 15;
return;
case 15:
this.state = -1;
_returnvalue = (Boolean) result[0];
// Controls and the settings button come back only after both awaited subs finish.
main.setControlsEnabled(Common.True);
parent._btnappsettings.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;
}
}
}
}
public static void _btnappsettings_click() throws Exception{
// A null parent is passed, so the state machine must reach everything through main's static
// fields, never through parent.
ResumableSub_btnAppSettings_Click wrapper = new ResumableSub_btnAppSettings_Click(null);
wrapper.resume(ba, null);
}
public static class ResumableSub_btnAddList_Click extends BA.ResumableSub {
	public ResumableSub_btnAddList_Click(main parent) {
		this.parent = parent;
	}
	main parent;
	String _tmpfunction = "";
	int _selrow = 0;
	boolean _result = false;
	boolean _returnvalue = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
    while (true) {
        switch (state) {
            case -1:
return;
            case 0:
this.state = 1;
_tmpfunction = BA.ObjectToString(parent._cbfunction.getValue());
break;
case 1:
// folders are only checked for non-VPS entries outside a pending selection
this.state = 8;
// Skipped for VPS entries and while a row edit is pending, since those add or update a row without
// local folders.
if (!_tmpfunction.contains("VPS") && !parent.pendingSelect) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
break;
case 4:
//if
this.state = 7;
// Both labels must name existing folders; an empty label also fails the check, so a user who never
// picked a folder gets the message.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._lbldaemon.getText(),"")== anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.File.Exists(parent._lbldatadir.getText(),"")== anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;
case 6:
this.state = 7;
parent.jfx.Msgbox(parent.mainForm,"Selected Folders not there\nSelect the correct Daemon Folder and Data Folder.","Wrong Folders");
// Returns while controls are still enabled and busy is still false, so nothing has to be restored
// here.
if (true) return ;
case 7:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
// An empty name takes the selected function name as its default.
if (parent._txtdaemonname.getText().equals("")) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._txtdaemonname.setText(_tmpfunction);
if (true) break;

case 11:
this.state = 12;
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.False);
// busy stays true from here until the final state, and timerTwo is paused meanwhile so it cannot
// act on the table while rows change.
parent.busy = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 12:
//if
this.state = 15;
if (parent.timerTwo.getEnabled()) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
main.timerTwo.setEnabled(Common.False);
if (true) break;

case 15:
this.state = 16;
_selrow = parent._tbldirs.getSelectedRow();
if (true) break;

case 16:
//if
this.state = 21;
// With a pending selection the existing row is updated, passing false to dirRowSub; otherwise a
// new row is added, passing true. In both cases the row index is read before the call.
if (parent.pendingSelect) { 
this.state = 20;
}else {
this.state = 18;
}
break;
case 20:
this.state = 21;
main.applyDirState(anywheresoftware.b4a.keywords.Common.True,(int) (0));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.dirRowSub(anywheresoftware.b4a.keywords.Common.False,_selrow));
this.state = 33;
return;
case 33:
this.state = 21;
_result = (Boolean) result[0];
if (true) break;
case 18:
this.state = 21;
main.applyDirState(anywheresoftware.b4a.keywords.Common.False,(int) (0));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.dirRowSub(anywheresoftware.b4a.keywords.Common.True,_selrow));
this.state = 32;
return;
case 32:
this.state = 21;
_result = (Boolean) result[0];
if (true) break;

case 21:
//if
this.state = 24;
if (parent.pendingSelect) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
// The pending flag is cleared only after the row write has finished.
parent.pendingSelect = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 24:
//if
this.state = 27;
// When the table has no context menu yet, contextMenuSet is raised.
if (parent._tbldirs.getContextMenu().IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
parent.contextMenuSet = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 27:
this.state = 28;
// The table is emptied and refilled so that it shows the new state; the inputs are cleared only
// after the refresh completes.
parent._tbldirs.getItems().Clear();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.refreshTable());
this.state = 34;
return;
case 34:
this.state = 28;
_returnvalue = (Boolean) result[0];
parent._lbldaemon.setText("");
parent._lbldatadir.setText("");
main._txtdaemonname.setText("");
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.True);
break;

case 28:
//if
this.state = 31;
// timerTwo is turned back on even when it was off before this click.
if (parent.timerTwo.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
parent.timerTwo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 31:
this.state = -1;
parent.busy = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
public static String  _btndaemon_click() throws Exception{
String _fd = "";
String _tmpfolder = "";
try {
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.False);
_fd = "";
_dirchooser.Initialize();
_dirchooser.setTitle("Select your Daemon Folder");
// The default install folder is only offered on the first entry, when the table is empty and the
// daemon file is the one ending in .exe.
if (_flaga==anywheresoftware.b4a.keywords.Common.False && _tbldirs.getItems().getSize()==0) { 
_tmpfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.GetEnvironmentVariable("ProgramFiles",""),"PrcyCoin");
_dirchooser.setInitialDirectory(_tmpfolder);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_tmpfolder,"")==anywheresoftware.b4a.keywords.Common.False) { 
_dirchooser.setInitialDirectory(_lastdir);
jfx.Msgbox2(main.mainForm,"prcycoin-cli.exe is not in this folder\nPlease search for the correct folder","QT-Wallet or Daemon not Found","Ok","","",anywheresoftware.b4j.objects.JFX.MSGBOX_ERROR);
 };
 }else {
_dirchooser.setInitialDirectory(_lastdir);
 };
_fd = _dirchooser.Show(main.mainForm);
// An empty result means the chooser was cancelled; controls are re-enabled, then the method
// returns.
if (_fd.length()==0) { 
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.True);};
if ((_fd).equals("")) { 
if (true) return "";};
if (_flaga==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fd,"prcycoin-cli.exe")) { 
// A trailing separator is added because the label later serves as a folder prefix: backslash for
// the .exe layout, forward slash otherwise.
_lbldaemon.setText(_fd+"\\");
// The last folder is only remembered after a valid pick, so an invalid folder is not suggested
// next time.
_lastdir = _fd;
 }else {
jfx.Msgbox2(main.mainForm,"prcycoin-cli.exe don't exist in this folder","Wrong Folder","Ok","","",anywheresoftware.b4j.objects.JFX.MSGBOX_ERROR);
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fd,"prcycoin-cli")) { 
_lbldaemon.setText(_fd+"/");
_lastdir = _fd;
 }else {
jfx.Msgbox2(main.mainForm,"prcycoin-cli don't exist in this folder","Wrong Folder","Ok","","",anywheresoftware.b4j.objects.JFX.MSGBOX_ERROR);
 };
 };
 } 
       catch (Exception e1) {
			ba.setLastException(e1);
anywheresoftware.b4a.keywords.Common.LogImpl("316580652",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
// Runs after both success and a caught exception, so controls are always re-enabled.
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btndatadir_click() throws Exception{
String _fd = "";
String _tmpfolder = "";
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.False);
_fd = "";
_dirchooser.Initialize();
_dirchooser.setTitle("Select your DataDir Folder");
if (_flaga==anywheresoftware.b4a.keywords.Common.False && _tbldirs.getItems().getSize()==0) { 
_tmpfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.GetEnvironmentVariable("AppData",""),"PRCYcoin");
_dirchooser.setInitialDirectory(_tmpfolder);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_tmpfolder,"")) { 
 }else {
_dirchooser.setInitialDirectory(_lastdir);
 };
 }else {
_dirchooser.setInitialDirectory(_lastdir);
 };
_fd = _dirchooser.Show(main.mainForm);
if (_fd.length()==0) { 
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.True);};
if ((_fd).equals("")) { 
if (true) return "";};
// Unlike the daemon folder, any chosen path is accepted here without checking its content and
// without a trailing separator; _lastdir is not updated.
_lbldatadir.setText(_fd);
main.setControlsEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
