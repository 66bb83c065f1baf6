package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.util.Arrays;

import javafx.application.Application;

public class main extends Application{
	
    public static BA ba;
    static {
        ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
        
    }
    public static JFX jfx;
	public static Form mainForm;
	public static TableViewWrapper _tbldirs = null;
	public static String appDir;
	public static LabelWrapper _lbldaemon = null;
	public static LabelWrapper _lbldatadir = null;
	public static ComboBoxWrapper _cbfunction = null;
	public static ButtonWrapper _btnaddlist = null;
	public static Map settingsMap;
	public static boolean saving;
	public static Timer hashrateTimer;
	public static int sendIntervalMinutes;
	public static boolean mailPending;
	public static Map formPositions;
	public static modclasssend sender;
	public static boolean flagV;
	public static boolean checkRunning;
	public static Object[] lastRow;
	public static TextInputControlWrapper.TextFieldWrapper _txtdaemonname = null;
	public static LabelWrapper _lblnumber4 = null;
public static String saveRows(boolean load, int _rowneeded) throws Exception{
try {
String rowKey = BA.NumberToString(_rowneeded);
// Key index used for the newly added row; the loop below rewrites every row anyway
int addedRow = 0;
Object[] _row = new Object[0];
for (int i = 0; i < _row.length; i++) {
_row[i] = new Object();
}
Arrays.fill(new String[0],"");
String _ptn = "";
if (!load) { 
if (!saving) { 
if (BA.ObjectToString(_cbfunction.getValue()).contains("VPS")) { 
// The daemon label may hold "daemon%extra". The part before "%" stays in the label and the part
// after becomes the seventh field. For example, "d%x" gives the label "d" and the field "x".
String[] _m = Regex.Split("%",_lbldaemon.getText());
_lbldaemon.setText(_m[0]);
_ptn = _m[1];
 }else {
_ptn = "Hello from VPS Data";
 };
_row = new String[]{_txtdaemonname.getText(),_lbldaemon.getText(),_lbldatadir.getText(),BA.ObjectToString(_cbfunction.getValue()),"Enable","PW Here",_ptn};
_tbldirs.getItems().Add(_row);
settingsMap.Put("Row-"+BA.NumberToString(addedRow),_txtdaemonname.getText()+"@"+_lbldaemon.getText()+"@"+_lbldatadir.getText()+"@"+BA.ObjectToString(_cbfunction.getValue())+"@"+"Enable"+"@"+"PW Here"+"@"+_ptn);
 }else {
// With saving set, no row is added. The map is emptied and then rebuilt from the table, so rows no
// longer in the table drop out of Settings.ini.
settingsMap.Clear();
 };
int lastIndex = _tbldirs.getItems().getSize()-1;
for (int i = 0; i <= lastIndex; i++) {
// Selecting each row in turn leaves the selection moving through the table. The line after the
// loop parks it on the last row.
_tbldirs.setSelectedRow(i);
_row = (Object[]) _tbldirs.getItems().Get(i);
// Each row is stored as seven "@"-joined fields under "Row-<index>". For example, table row 2
// becomes Row-2 = name@daemon@dir@function@Enable@PW Here@ptn.
settingsMap.Put("Row-"+BA.NumberToString(i),BA.ObjectToString(_row[0])+"@"+BA.ObjectToString(_row[1])+"@"+BA.ObjectToString(_row[2])+"@"+BA.ObjectToString(_row[3])+"@"+BA.ObjectToString(_row[4])+"@"+BA.ObjectToString(_row[5])+"@"+BA.ObjectToString(_row[6]));
 }
_tbldirs.setSelectedRow(_tbldirs.getItems().getSize()-1);
File.WriteMap(File.getDirApp(),"Settings.ini",settingsMap);
// After the loop, _row holds the last table row, so lastRow changes only when that row's function
// contains "VPS".
if (BA.ObjectToString(_row[3]).contains("VPS")) { 
lastRow = _row;};
 }else {
// The load path replaces the in-memory map with the file's contents before patching a single row.
settingsMap = File.ReadMap(File.getDirApp(),"Settings.ini");
if (!checkRunning) { 
if (settingsMap.ContainsKey("Row-"+rowKey)) { 
Object[] _ss = (Object[]) _tbldirs.getItems().Get((int) Double.parseDouble(rowKey));
if (_ss.length==5) { 
settingsMap.Put("Row-"+rowKey,BA.ObjectToString(_ss[0])+"@"+BA.ObjectToString(_ss[1])+"@"+BA.ObjectToString(_ss[2])+"@"+BA.ObjectToString(_ss[3])+"@"+BA.ObjectToString(_ss[4])+"@"+BA.ObjectToString(_ss[5])+"@Hello VPS Data");
 }else {
settingsMap.Put("Row-"+rowKey,BA.ObjectToString(_ss[0])+"@"+BA.ObjectToString(_ss[1])+"@"+BA.ObjectToString(_ss[2])+"@"+BA.ObjectToString(_ss[3])+"@"+BA.ObjectToString(_ss[4])+"@"+BA.ObjectToString(_ss[5])+"@"+BA.ObjectToString(_ss[6]));
 };
File.WriteMap(File.getDirApp(),"Settings.ini",settingsMap);
 }else {
_setlvstatus("Row not found in Settings.ini",true,false,false,false);
 };
 }else {
// Edit path: the selected row takes the text fields' values, while columns 3 to 5 are carried over
// from the existing row.
String selectedKey = BA.NumberToString(_tbldirs.getSelectedRow());
Object[] _sc = (Object[]) _tbldirs.getItems().Get((int) Double.parseDouble(selectedKey));
String[] _m = Regex.Split("%",_lbldaemon.getText());
// Without a "%" in the label, the row keeps its previous seventh field.
if (_m.length>1) { 
_lbldaemon.setText(_m[0]);
_ptn = _m[1];
 }else {
_ptn = BA.ObjectToString(_sc[6]);
 };
_tbldirs.getItems().Set((int) Double.parseDouble(selectedKey),new String[]{_txtdaemonname.getText(),_lbldaemon.getText(),_lbldatadir.getText(),BA.ObjectToString(_sc[3]),BA.ObjectToString(_sc[4]),BA.ObjectToString(_sc[5]),_ptn});
settingsMap.Put("Row-"+selectedKey,_txtdaemonname.getText()+"@"+_lbldaemon.getText()+"@"+_lbldatadir.getText()+"@"+BA.ObjectToString(_sc[3])+"@"+BA.ObjectToString(_sc[4])+"@"+BA.ObjectToString(_sc[5])+"@"+_ptn);
File.WriteMap(File.getDirApp(),"Settings.ini",settingsMap);
if (BA.ObjectToString(_sc[3]).contains("VPS")) { 
lastRow = _sc;};
 };
 };
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("318743367","Save all error "+Common.LastException(ba).getMessage(),0);
}
// Cleared even when an exception was caught above, so a failed save never leaves later adds stuck
// on the rebuild-only path.
saving = false;
return "";
}
public static Common.ResumableSubWrapper  savePositions() throws Exception{
main.ResumableSub_SavePositions rsub = new main.ResumableSub_SavePositions(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SavePositions extends BA.ResumableSub {
public ResumableSub_SavePositions(PRCY.Toolkit.main parent) {
this.parent = parent;
}
PRCY.Toolkit.main parent;
boolean _returnvalue = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// Stored as top//left//width//height
main.formPositions.Put("MainForm",BA.NumberToString(main.mainForm.getWindowTop())+"//"+BA.NumberToString(main.mainForm.getWindowLeft())+"//"+BA.NumberToString(main.mainForm.getWindowWidth())+"//"+BA.NumberToString(main.mainForm.getWindowHeight()));
continue;

case 1:
this.state = 4;
// The old file is deleted first so the map is written fresh. Writing waits until checkSettings has
// completed.
if (File.Exists(main.appDir,"FormPos.ini")) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
File.Delete(main.appDir,"FormPos.ini");
continue;

case 4:
this.state = -1;
Common.WaitFor("complete", ba, this, main.checkSettings());
this.state = 5;
return;
case 5:
this.state = -1;
// The checkSettings result is kept, but the positions are written whatever it returns.
_returnvalue = (Boolean) result[0];
File.WriteMap(File.getDirApp(),"FormPos.ini",main.formPositions);
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
            }
        }
    }
}
public static void  sendFundsToWallet(Object[] _whatrow) throws Exception{
new PRCY.Toolkit.main.ResumableSub_SendFundsToWallet(null,_whatrow).resume(ba, null);
}
public static class ResumableSub_SendFundsToWallet extends BA.ResumableSub {
public ResumableSub_SendFundsToWallet(PRCY.Toolkit.main parent,Object[] _whatrow) {
this.parent = parent;
this._whatrow = _whatrow;
}
PRCY.Toolkit.main parent;
Object[] _whatrow;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
// A send is already in progress
if (main.sender.IsInitialized()) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
return;

case 4:
this.state = 5;
main.flagV = false;
main.sender._initialize(ba,main.mainForm,_whatrow,false);
continue;

case 5:
this.state = 8;
// Polls every 500 ms until the sender sets flagV.
if (!main.flagV) {
this.state = 7;
}
continue;

case 7:
this.state = 5;
Common.Sleep(ba,this,500);
this.state = 9;
return;
case 9:
this.state = 5;
continue;

case 8:
this.state = -1;
// A fresh, uninitialized sender lets the next call pass the in-progress check.
main.sender = new modclasssend();
continue;

default:
continue;
            }
        }
    }
}
public static String  _sendmailtimer_tick() throws Exception{
// The interval is only ever raised, to sendIntervalMinutes minutes in milliseconds. For example,
// 15 gives 900000. The tick itself only flags that mail is pending.
if (hashrateTimer.getInterval()<sendIntervalMinutes*60000) { 
hashrateTimer.setInterval((long) (sendIntervalMinutes*60000));
 };
mailPending = true;
return "";
}
public static String  _setaddbuttonenabled(boolean _enabledd) throws Exception{
// An empty daemon or data-dir label hides the add controls regardless of the argument.
if (_lbldaemon.getText().equals("") || _lbldatadir.getText().equals("")) { 
_enabledd = false;};
// The name field and its label are shown or hidden together with the add button.
_btnaddlist.setVisible(_enabledd);
_lblnumber4.setVisible(_enabledd);
_txtdaemonname.setVisible(_enabledd);
if (_enabledd) { 
_btnaddlist.setTextColor(JFX.Colors.White);}
else {
_btnaddlist.setTextColor(JFX.Colors.DarkGray);};
return "";
}
public static Common.ResumableSubWrapper  setDebugForm(int _left,int _top,int _width,int _height) throws Exception{
main.ResumableSub_SetDebugForm rsub = new main.ResumableSub_SetDebugForm(null,_left,_top,_width,_height);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
}
