package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;

public class main extends Application {
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static JFX jfx;
	public static TableViewWrapper _tbldirs = null;
	public static LabelWrapper _lblmess = null;
	public static LabelWrapper _lbldaemon = null;
	public static LabelWrapper _lbldatadir = null;
	public static ComboBoxWrapper _cbfunction = null;
	public static ButtonWrapper _btndeleteselectedlist = null;
	public static ButtonWrapper _btnmail = null;
	public static long interval = 0L;
	public static ButtonWrapper _btndaemon = null;
	public static ButtonWrapper _btndatadir = null;
	public static ButtonWrapper _btnappsettings = null;
	public static int mailIndex = 0;
	public static Timer pollTimer;
	public static Timer timerTwo;
	public static int resumeFlag = 0;
	public static boolean busy = false;
	public static boolean checkingActive = false;
	public static LabelWrapper _lblvps = null;
	public static modfunctions functionsModule;
// Enables or disables the main controls and starts or stops the block check timers.
public static String enableButtons(boolean b) throws Exception{
try {
		// Nothing is changed when either path label is empty and the table has no rows; with any
		// row present the controls are toggled even if both labels are empty.
		if ((_lbldaemon.getText().length() <= 0 || _lbldatadir.getText().length() <= 0) && _tbldirs.getItems().getSize() <= 0) {
			return "";
		}
		_btndaemon.setEnabled(b);
		_btndatadir.setEnabled(b);
		timerTwo.setEnabled(b);
		_tbldirs.setEnabled(b);
		_btndeleteselectedlist.setEnabled(b);
		checkingActive = b;
		_cbfunction.setEnabled(b);
		updateControlsEnabled(b);
		if (b) {
			_btndaemon.setTextColor(jfx.Colors.White);
			_btndatadir.setTextColor(jfx.Colors.White);
			_btndeleteselectedlist.setTextColor(jfx.Colors.White);
			_lblmess.setText("Check Timer Start checking Block's");
			// a pending interval in seconds takes precedence once over the default interval
			if (resumeFlag > 0) {
				// resumeFlag is in seconds, so 30 sets a 30000 ms interval; it is reset to 0 right
				// after, so only the next enable uses it.
				timerTwo.setInterval(resumeFlag * 1000);
				resumeFlag = 0;
			}
			else {
				// interval is in milliseconds and mailIndex receives whole seconds, so 90000 ms
				// gives mailIndex 90.
				mailIndex = (int) (interval / 1000.0);
				timerTwo.setInterval(interval);
			}
			// pollTimer is enabled here only if it was initialized, but disabling below has no
			// such check.
			if (pollTimer.IsInitialized()) {
				pollTimer.setEnabled(true);
			}
		}
		else {
			// This repeats the earlier assignment of checkingActive, since b is false on this
			// path.
			checkingActive = false;
			pollTimer.setEnabled(false);
			_btndaemon.setTextColor(jfx.Colors.Gray);
			_btndatadir.setTextColor(jfx.Colors.Gray);
			_btndeleteselectedlist.setTextColor(jfx.Colors.Gray);
			_lblmess.setText("Check Timer Stop to check for correct Block's");
		}
		// updateControlsEnabled runs twice, before and after the text colors and message change.
		updateControlsEnabled(b);
	} catch (Exception e) {
		ba.setLastException(e);

		// Any exception in the toggling is logged and swallowed, so callers always get an empty
		// string and some controls may be left half updated.
		modfunctions.logError("Enable Buttons has a Error ", true, Common.LastException(ba).getMessage());
	}
return "";
}
// Enables or disables the mail and app settings buttons once the directory table has entries.
public static String setMailButtonsEnabled(boolean b) throws Exception{
// With an empty table the buttons keep their current state.
if (_tbldirs.getItems().getSize() > 0) {
	_btnmail.setEnabled(b);
	_btnappsettings.setEnabled(b);
	if (b) {
		_btnmail.setTextColor(jfx.Colors.White);
		_btnappsettings.setTextColor(jfx.Colors.White);
	}
	else {
		_btnmail.setTextColor(jfx.Colors.DarkGray);
		_btnappsettings.setTextColor(jfx.Colors.DarkGray);
	}
	return "";
}
return "";
}
public static String  _setfunctionitems() throws Exception{
_cbfunction.getItems().Clear();
_cbfunction.setTooltipText("QT Wallet is also a Staker.");
// The two VPS entries are offered only when busy is true, and the VPS label is shown only then.
if (busy) { 
_cbfunction.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"QT Wallet","Masternode","VPS Daemon","VPS Masternode"}));
_lblvps.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_cbfunction.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"QT Wallet","Masternode"}));
_lblvps.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Selection always resets to the first entry, "QT Wallet", after the list is rebuilt.
_cbfunction.setSelectedIndex((int) (0));
return "";
}
// Starts loading the app settings as a resumable sub.
public static Common.ResumableSubWrapper getAppSettings() throws Exception{
ResumableSub_GetAppSettings rsub = new ResumableSub_GetAppSettings(null);
// The sub runs until its first wait before this returns, and the returned wrapper lets callers
// wait for it to finish.
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
}
