package PRCY.Toolkit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import javafx.application.Application;

/**
 * JavaFX application class whose state lives in static fields shared by every handler. Each
 * ResumableSub below is a state machine: resume() runs cases until it returns, and state -1 ends
 * it.
 */
public class main extends Application {
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);

	public static anywheresoftware.b4j.objects.TableViewWrapper _tbldirs;
	public static String _appdir;
	public static boolean _filetesting;
	public static anywheresoftware.b4a.objects.collections.Map _settingsmap;
	public static anywheresoftware.b4a.objects.Timer _timertwo;
	public static boolean _daemonrunning;
	public static boolean _checkrunning;
	public static anywheresoftware.b4j.objects.MenuItemWrapper.MenuBarWrapper _menubar1;
	public static anywheresoftware.b4a.objects.collections.Map _menuitemmap;
	public static boolean _menuitemsdisabled;
	public static boolean _compactstatuslist;
	public static boolean _blockwalletactive;
	public static boolean _dirsloaded;
	public static boolean _showrowinfo;

	public static String  _tbldirs_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
return "";
}
public static String  _tbldirs_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
return "";
}
/**
 * A new state machine is started for every selection change. It runs with a null parent, so parent
 * fields resolve to the statics of this class.
 */
public static void  _tbldirs_selectedrowchanged(int _index,Object[] _row) throws Exception{
ResumableSub_tblDirs_SelectedRowChanged rsub = new ResumableSub_tblDirs_SelectedRowChanged(null,_index,_row);
rsub.resume(ba, null);
}
public static class ResumableSub_tblDirs_SelectedRowChanged extends BA.ResumableSub {
public ResumableSub_tblDirs_SelectedRowChanged(PRCY.Toolkit.main parent,int _index,Object[] _row) {
this.parent = parent;
this._index = _index;
this._row = _row;
}
PRCY.Toolkit.main parent;
int _index;
Object[] _row;
boolean _retvalue = false;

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
this.state = 16;
// Details are shown only when all of these hold: dirs loaded, row info switched on, a real row
// selected, timer and table enabled, and no block-wallet check active.
if (!parent._dirsloaded) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if (parent._showrowinfo) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// A negative index means the selection was cleared, so nothing is shown.
if (_index>=0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// All three conditions must hold. While a block-wallet check runs, or the timer or table is
// disabled, selections stay silent.
if (parent._timertwo.getEnabled() && parent._tbldirs.getEnabled() && !parent._blockwalletactive) { 
this.state = 12;
}if (true) break;

case 12:
// shows the row's details and waits for the answer, which arrives in state 17
this.state = 13;
// The row must have at least three columns: column 0 is the title, and columns 1 and 2 are joined
// by a newline as the body.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._showtimedmessage(BA.ObjectToString(_row[(int) (0)]),BA.ObjectToString(_row[(int) (1)])+"\n"+BA.ObjectToString(_row[(int) (2)]),(int) (2),300.0));
this.state = 17;
return;
case 17:
this.state = 13;
// The message's answer is stored but not otherwise used here.
_retvalue = (Boolean) result[0];
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Starts the settings check and returns a wrapper that callers can Wait For. It always completes
 * with true.
 */
public static Common.ResumableSubWrapper  _checksettings() throws Exception{
ResumableSub_TestForSettings rsub = new ResumableSub_TestForSettings(null);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Creates whichever settings files are missing; in file-testing mode the paths are logged as well.
public static class ResumableSub_TestForSettings extends BA.ResumableSub {
public ResumableSub_TestForSettings(PRCY.Toolkit.main parent) {
this.parent = parent;
}
PRCY.Toolkit.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 27;
if (!parent._filetesting) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// OpenOutput with append False creates an empty file. Files that already exist are never touched,
// so existing settings are kept.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"Settings.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"Settings.ini",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"AppSettings.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"AppSettings.ini",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("317498120","AppSettings.ini create !!!!!!!!!",0);
 if (true) break;

case 10:
this.state = 13;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"FormPos.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"FormPos.ini",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 13:
this.state = 27;
if (true) break;

// The file-testing branch creates the same three files as the normal branch, but logs the
// Settings.ini and AppSettings.ini paths first.
case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("317498126",parent._appdir+"/Settings.ini",0);
if (true) break;

case 16:
this.state = 19;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"Settings.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"Settings.ini",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("317498130",parent._appdir+"/AppSettings.ini",0);
if (true) break;

case 20:
this.state = 23;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"AppSettings.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"AppSettings.ini",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("317498133","AppSettings.ini create !!!!!!!!!",0);
 if (true) break;

case 23:
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"/FormPos.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"FormPos.ini",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;
            }
        }
    }
}
/**
 * Stripping the prefix turns "-datadir=/data/x" into "/data/x" for display.
 */
public static String  _reportblockerror(int _explorerblockcount,int _lokalblockcount,int _blockdiffrent,String _daemon,String _datadir,String _functiontxt,boolean _blockwalletmode,String _blockwalletinfo) throws Exception{
String _datadirshort;
_datadirshort = _datadir.replace("-datadir=","");
// A count difference is reported only at 20 or more blocks. A difference of 19 stays silent.
if (!_blockwalletmode && _daemonrunning && _checkrunning && _blockdiffrent>=20) {
_showmessage("\n"+"Your Block Count differs from explorer Block Count"+"\n"+"Your Block Count "+BA.NumberToString(_lokalblockcount)+"\n"+"Explorer Block Count "+BA.NumberToString(_explorerblockcount)+"\n"+"Difference "+BA.NumberToString(_blockdiffrent)+" Blocks"+"\n"+"Daemon "+_daemon+"\n"+"Data Dir "+_datadirshort+"\n"+"Daemon Function "+_functiontxt+"\n","Error: Block Count Is different.",_functiontxt+" "+_datadirshort);
 };
// In block-wallet mode the count comparison is skipped, and the wallet error text is shown
// instead. Both messages need the daemon and the check to be running.
if (_daemonrunning && _checkrunning && _blockwalletmode) {
_showmessage("\n"+"You have a error daemon seems not to work"+"\n"+"Daemon "+_daemon+"\n"+"Data Dir "+_datadirshort+"\n"+"Daemon Function "+_functiontxt+"\n"+"Error "+_blockwalletinfo,"Error with your your daemon.",_functiontxt+" "+_datadirshort);
 };
return "";
}
public static String  _updatemenuitems() throws Exception{
anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper _menuitm = null;
try {
// The map is cleared and rebuilt from the current menu bar, so later lookups see only the menus
// that exist now.
_menuitemmap.Initialize();
_collectmenuitems(_menuitemmap,_menubar1.getMenus());
_menuitm = new anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper();
// Menu item key "3" is the one that _setmenuitemsdisabled also toggles.
_menuitm.setObject((javafx.scene.control.MenuItem)(_menuitemmap.Get((Object)("3"))));
if (_filetesting && _compactstatuslist) { 
// In this mode the item is both disabled and hidden. The other branch only re-enables it, so
// visibility is left as it was.
_menuitm.setEnabled(Common.False);
_menuitm.setVisible(Common.False);
 }else {
_menuitm.setEnabled(Common.True);
 };
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
Common.LogImpl("317694733","Can not get menubar Items "+Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Relies on _menuitemmap already being filled by _updatemenuitems. The flag is stored even if the
 * lookup fails afterwards.
 */
public static String  _setmenuitemsdisabled(boolean _disabled) throws Exception{
anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper _mnu = null;
_menuitemsdisabled = _disabled;
_mnu = new anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper();
_mnu.setObject((javafx.scene.control.MenuItem)(_menuitemmap.Get((Object)("3"))));
if (_menuitemsdisabled==Common.False) { 
_mnu.setEnabled(Common.True);
 }else {
_mnu.setEnabled(Common.False);
 };
return "";
}
/**
 * Normalises Settings.ini rows. It always completes with true, even when an error was logged.
 */
public static Common.ResumableSubWrapper  _testsettingsfile() throws Exception{
ResumableSub_TestSettingsFile rsub = new ResumableSub_TestSettingsFile(null);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Completes rows of Settings.ini that have only three or four "@"-separated parts and writes the file back if any changed.
public static class ResumableSub_TestSettingsFile extends BA.ResumableSub {
public ResumableSub_TestSettingsFile(PRCY.Toolkit.main parent) {
this.parent = parent;
}
PRCY.Toolkit.main parent;
int _counter = 0;
String _rowvalue = "";
boolean _mustwrite = false;
String[] _rowsplit = null;
int limit7;
int step7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 19;
// catchState 18 routes any exception in the try region to the logging case. catchState 0 rethrows
// it.
this.catchState = 18;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 18;
_counter = 0;
_rowvalue = "";
_mustwrite = Common.False;
_rowsplit = new String[(int) (0)];
java.util.Arrays.fill(_rowsplit,"");
// This reads from the application directory via getDirApp, not from _appdir.
parent._settingsmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Settings.ini");
if (true) break;

case 4:
this.state = 13;
step7 = 1;
// With an empty map the limit is -1, so the loop body never runs and nothing is written.
limit7 = (int) (parent._settingsmap.getSize()-1);
_counter = (int) (0) ;
this.state = 20;
if (true) break;

case 20:
this.state = 13;
// This generic for-loop test also covers negative steps. Here the step is always 1.
if ((step7 > 0 && _counter <= limit7) || (step7 < 0 && _counter >= limit7)) this.state = 6;
if (true) break;

case 21:
this.state = 20;
_counter = _counter + step7 ;
if (true) break;

case 6:
this.state = 7;
_rowvalue = BA.ObjectToString(parent._settingsmap.GetValueAt(_counter));
// "@" is used as a regex pattern. "a@b@c" splits into 3 parts.
_rowsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("@",_rowvalue);
if (true) break;

case 7:
this.state = 12;
// Rows with 3 or 4 parts are padded to 5. Any other count is left unchanged.
switch (BA.switchObjectToInt(_rowsplit.length,(int) (3),(int) (4))) {
case 0: {
this.state = 9;
break; }
case 1: {
this.state = 11;
break; }
}
if (true) break;

case 9:
this.state = 12;
// "a@b@c" becomes "a@b@c@Enable@PW Here".
_rowvalue = _rowvalue+"@Enable@"+"PW Here";
// Putting to an existing key keeps its position, so GetValueAt(_counter) still points to the same
// row on later passes.
parent._settingsmap.Put(parent._settingsmap.GetKeyAt(_counter),(Object)(_rowvalue));
_mustwrite = Common.True;
 if (true) break;

case 11:
this.state = 12;
// "a@b@c@d" becomes "a@b@c@d@PW Here".
_rowvalue = _rowvalue+"@"+"PW Here";
parent._settingsmap.Put(parent._settingsmap.GetKeyAt(_counter),(Object)(_rowvalue));
_mustwrite = Common.True;
 if (true) break;

case 12:
this.state = 21;
if (true) break;

case 13:
this.state = 16;
// The file is rewritten only if at least one row changed, so an already complete file is never
// rewritten.
if (_mustwrite) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Settings.ini",parent._settingsmap);
 if (true) break;

case 16:
this.state = 19;
if (true) break;

case 18:
this.state = 19;
// catchState is reset before the log, so an exception while logging is rethrown instead of
// looping.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("318219034","Error TestSettings File "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
if (true) break;

case 19:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;
            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
