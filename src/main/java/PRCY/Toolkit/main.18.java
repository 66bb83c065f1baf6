package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;

public class main extends Application {

    public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
    public static Form mainForm;
    public static TableViewWrapper _tbldirs;
    public static ListViewWrapper _lvstatus;
    public static String sessionCounter;
    public static boolean masternodeErrorsEnabled;
    public static Map formPositions;
    public static boolean compactStatusList;
    public static Map dirPaths;
    public static boolean checkRunning;

public static class ResumableSub_SetDebugForm extends BA.ResumableSub {
	public ResumableSub_SetDebugForm(main parent, int t,int l,int w,int h) {
		this.parent = parent;
		_t=t;
		 _l=l;
		 _w=w;
		 _h=h;
    }
    
    main parent;
    int _t,_l,_w,_h;
    modtailinfo _tmpdebug = null;
Object[] _row = null;
    @Override
    public void resume(BA ba, Object[] result) throws Exception {
while (true)
   try {

        switch (state) {
            case -1:
{Common.ReturnFromResumableSub(this,null);return ;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
case 3:
this.state = 4;
this.catchState = 13;
_tmpdebug = new modtailinfo();
if (true) break;

case 4:
this.state = 11;
if (_tmpdebug.IsInitialized()) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 10;
if (_tmpdebug.tailForm.getVisible()) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 10;
;
// An already visible debug form has its timers stopped before it is initialized again.
_tmpdebug.stopTimers();
if (true) break;

case 10:
this.state = 11;
;
if (true) break;

case 11:
this.state = 14;
;
_row = new Object[(int) (0)];
{
int d0 = _row.length;
for (int i0 = 0;i0 < d0;i0++) {
_row[i0] = new Object();
}
}
;
// The selected table row supplies the tail path and the directory for the debug form
_row = (Object[])(parent._tbldirs.getItems().Get(parent._tbldirs.getSelectedRow()));
_tmpdebug._initialize(ba,parent.mainForm,parent._tbldirs.getSelectedRow(),BA.ObjectToString(parent.dirPaths.GetValueAt(parent._tbldirs.getSelectedRow())));
_tmpdebug.setTailPath(_row);
_tmpdebug.showTailForm(_t,_l,_w,_h);
if (true) break;

// Any failure while building or showing the debug form ends with False instead of throwing.
case 13:
this.state = 14;
this.catchState = 0;
if (true) {
Common.ReturnFromResumableSub(this,Common.False);return;};
if (true) break;

case 14:
this.state = -1;
this.catchState = 0;
;
if (true) {
Common.ReturnFromResumableSub(this,Common.True);return;};
if (true) break;

            }
        } 
       catch (Exception e) {
			if (catchState == 0) { 
				throw e;
			}
			state = catchState;
			ba.setLastException(e);
		} 
    }
}
/**
 * Starts the restore at once and hands back a wrapper the caller can wait on; the result is False
 * when nothing was restored and True otherwise.
 */
public static Common.ResumableSubWrapper  _setformpositions() throws Exception{
ResumableSub_SetFormPositions rsub = new ResumableSub_SetFormPositions(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Reads the saved positions from FormPos.ini: entries with four values place the main form,
// entries with five values reopen a debug form for the given table row.
public static class ResumableSub_SetFormPositions extends BA.ResumableSub {
	public ResumableSub_SetFormPositions(main parent){
		this.parent = parent;
    
    }
	main parent;
	int _top = 0;
int _left = 0;
int _width = 0;
int _height = 0;
String _positionstr = "";
String[] _positionsplit = null;
String _pos = "";
boolean _result = false;
BA.IterableList valueGroup;
int valueIndex;
int valueCount;
    @Override
    public void resume(BA ba, Object[] result) throws Exception {
while (true)
   try {

        switch (state) {
            case -1:
{Common.ReturnFromResumableSub(this,null);return ;}
case 0:
this.state = 1;
_top = (int) (0);
_left = (int) (0);
_width = (int) (0);
_height = (int) (0);
_positionstr = "";
_positionsplit = new String[(int) (0)];
java.util.Arrays.fill(_positionsplit,"");
if (true) break;

case 1:
this.state = 23;
this.catchState = 22;
this.state = 3;
case 3:
this.state = 4;
this.catchState = 22;
parent.formPositions = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"FormPos.ini");
if (true) break;

case 4:
this.state = 7;
// Nothing is restored when the file has no entries or the table is empty, because five-part
// entries index into the table rows.
if (parent.formPositions.getSize()==0 || parent._tbldirs.getItems().getSize()==0) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this,Common.False);return;

case 7:
this.state = 10;
// A pending check cancels this restore once and clears the flag, so the next call restores
// normally.
if (parent.checkRunning) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
parent.checkRunning = anywheresoftware.b4a.keywords.Common.False;
Common.ReturnFromResumableSub(this,Common.False);return;

case 10:
this.state = 20;
valueGroup = parent.formPositions.Values();
valueIndex = 0;
valueCount = valueGroup.getSize();
this.state = 24;
if (true) break;

case 12:
this.state = 13;
_positionstr = _pos;
_positionsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("//",_positionstr);
if (true) break;

case 13:
this.state = 16;
// Only entries of exactly four parts move the main form; the parts are top, left, width and
// height, parsed as doubles and truncated, so "120.0//80//900//600" gives top 120.
if (_positionsplit.length==4) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_top = (int)(Double.parseDouble(_positionsplit[(int) (0)]));
_left = (int)(Double.parseDouble(_positionsplit[(int) (1)]));
_width = (int)(Double.parseDouble(_positionsplit[(int) (2)]));
_height = (int)(Double.parseDouble(_positionsplit[(int) (3)]));
parent.mainForm.setWindowTop(_top);
parent.mainForm.setWindowLeft(_left);
parent.mainForm.setWindowWidth(_width);
parent.mainForm.setWindowHeight(_height);
if (true) break;

case 16:
this.state = 19;
// A five-part entry starts with a table row index, so "2//10//20//640//480" selects row 2 and
// opens its debug form at top 10, left 20, 640 by 480. Entries of any other length are ignored.
if (_positionsplit.length==5) {
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
parent._tbldirs.setSelectedRow((int)(Double.parseDouble(_positionsplit[(int) (0)])));
_top = (int)(Double.parseDouble(_positionsplit[(int) (1)]));
_left = (int)(Double.parseDouble(_positionsplit[(int) (2)]));
_width = (int)(Double.parseDouble(_positionsplit[(int) (3)]));
_height = (int)(Double.parseDouble(_positionsplit[(int) (4)]));
// The loop waits for the debug form to finish opening before reading the next entry, so debug
// forms are restored one at a time in map order.
Common.WaitFor("complete", ba, this, _setdebugform(_top,_left,_width,_height));
this.state = 26;
return;
case 26:
this.state = 19;
_result = (Boolean) result[0];
;
if (true) break;

case 19:
this.state = 25;
;
// A 100 ms pause follows every entry, including skipped ones, before the index advances.
Common.Sleep(ba,this,(int) (100));
this.state = 27;
return;
case 27:
this.state = 25;
;
if (true) break;

case 20:
this.state = 23;
;
if (true) break;

case 22:
this.state = 23;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("318153513","Can not get Debug Positions "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
if (true) break;

case 23:
this.state = -1;
this.catchState = 0;
;
if (true) {
Common.ReturnFromResumableSub(this,Common.True);return;};
if (true) break;

case 24:
this.state = 20;
if (valueIndex < valueCount) {
this.state = 12;
_pos = BA.ObjectToString(valueGroup.Get(valueIndex));
}
if (true) break;

case 25:
this.state = 24;
valueIndex++;
if (true) break;

            }
        } 
       catch (Exception e) {
			if (catchState == 0) { 
				throw e;
			}
			state = catchState;
			ba.setLastException(e);
		} 
    }
}
public static void  _setlvstatus(String _message,boolean _wrong,boolean _warning,boolean _sendmasternodeerrormail,boolean _badpoa) throws Exception{
new ResumableSub_SetLVStatus(null,_message,_wrong,_warning,_sendmasternodeerrormail,_badpoa).resume(ba, null);
}
// Adds a timestamped status line with an icon to the top of the status list;
// a message equal to the last one is skipped.
public static class ResumableSub_SetLVStatus extends BA.ResumableSub {
	public ResumableSub_SetLVStatus(main parent, String _message,boolean _wrong,boolean _warning,boolean _sendmasternodeerrormail,boolean _badpoa) {
		this.parent = parent;
		this._message = _message;
		this._wrong = _wrong;
		this._warning = _warning;
		this._sendmasternodeerrormail = _sendmasternodeerrormail;
		this._badpoa = _badpoa;
	}
	main parent;
	String _message;
	boolean _wrong;
	boolean _warning;
	boolean _sendmasternodeerrormail;
	boolean _badpoa;
	
	String _currentdatetime = "";
	int _maxitems = 0;
	PaneWrapper.ConcretePaneWrapper _pane = null;
	ImageViewWrapper.ImageWrapper _img = null;
	ImageViewWrapper _imgview = null;
	LabelWrapper _lbl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_currentdatetime = "";
_maxitems = 0;
_pane = new PaneWrapper.ConcretePaneWrapper();
_img = new ImageViewWrapper.ImageWrapper();
_imgview = new ImageViewWrapper();
_lbl = new LabelWrapper();
if (true) break;

case 1:
this.state = 6;
// Equal consecutive messages are dropped here, before anything is built, so a repeated message
// also raises no alert. sessionCounter must be non-null before the first call.
if (parent.sessionCounter.equals(_message) == false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.sessionCounter = _message;
if (true) break;

case 5:
this.state = 6;
return;

case 6:
this.state = 11;
if (parent.compactStatusList) {
this.state = 8;
}else {
this.state = 10;
}
if (true) break;

case 8:
this.state = 11;
_maxitems = (int) (100);
if (true) break;

case 10:
this.state = 11;
_maxitems = (int) (200);
if (true) break;

case 11:
this.state = 14;
// The list is not trimmed: once it holds more than the limit it is emptied completely, then the
// new line is added. The limit is 100 in compact mode and 200 otherwise.
if (parent._lvstatus.getItems().getSize() > _maxitems) {
this.state = 13;
}
if (true) break;

case 13:
this.state = 14;
parent._lvstatus.getItems().Clear();
if (true) break;

case 14:
this.state = 15;
;
_currentdatetime = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_pane.Initialize(ba,"");
_imgview.Initialize(ba,"");
if (true) break;

case 15:
this.state = 18;
// The icon is picked by later checks overriding earlier ones: warning wins over wrong, and the
// check mark is used only when both flags are false.
if (_wrong==anywheresoftware.b4a.keywords.Common.False && _warning==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_img.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"small-white-check-mark-on-green-circle-hi.png");
if (true) break;

case 18:
this.state = 21;
if (_wrong && !_warning) {
this.state = 20;
}
if (true) break;

case 20:
this.state = 21;
_img.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"small-red-x-mark-hi.png");
if (true) break;

case 21:
this.state = 24;
if (_warning) {
this.state = 23;
}
if (true) break;

case 23:
this.state = 24;
_img.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"warning.png");
if (true) break;

case 24:
this.state = 25;
;
_imgview.SetImage((javafx.scene.image.Image)(_img.getObject()));
_imgview.setPreserveRatio(anywheresoftware.b4a.keywords.Common.True);
_imgview.setHeight((double) (15));
_imgview.setWidth((double) (15));
_lbl.Initialize(ba,"");
// Line feeds become spaces and carriage returns are removed, so a CRLF inside a message turns into
// one space and the status line stays on a single row.
_message = _message.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))," ");
_message = _message.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"");
_lbl.setText(_currentdatetime+" "+_message);
_pane.AddNode((javafx.scene.Node)(_imgview.getObject()),(double) (0),(double) (0),(double) (15),(double) (20));
_pane.AddNode((javafx.scene.Node)(_lbl.getObject()),(double) (25),(double) (0),(double) (-1),(double) (-1));
// New lines are inserted at index 0, so the newest status is always on top.
parent._lvstatus.getItems().InsertAt((int) (0),(Object)(_pane.getObject()));
if (true) break;

case 25:
this.state = 28;
if (_pane.IsInitialized()) {
this.state = 27;
}
if (true) break;

case 27:
this.state = 28;
// Only the local wrappers are reset to null here; the pane already added to the list stays on
// screen.
_pane = new PaneWrapper.ConcretePaneWrapper();
_pane = (PaneWrapper.ConcretePaneWrapper)(AbsObjectWrapper.ConvertToWrapper(_pane, (Pane)(anywheresoftware.b4a.keywords.Common.Null)));
if (true) break;

case 28:
this.state = 31;
if (_img.IsInitialized()) {
this.state = 30;
}
if (true) break;

case 30:
this.state = 31;
_img = new ImageViewWrapper.ImageWrapper();
_img = (ImageViewWrapper.ImageWrapper)(AbsObjectWrapper.ConvertToWrapper(_img, (Image)(anywheresoftware.b4a.keywords.Common.Null)));
if (true) break;

case 31:
this.state = 34;
if (_imgview.IsInitialized()) {
this.state = 33;
}
if (true) break;

case 33:
this.state = 34;
_imgview = new ImageViewWrapper();
_imgview = (ImageViewWrapper)(AbsObjectWrapper.ConvertToWrapper(_imgview, (ImageView)(anywheresoftware.b4a.keywords.Common.Null)));
if (true) break;

case 34:
this.state = 37;
// The masternode alert needs both the caller's request and the global switch; a bad POA alert
// depends on the caller's flag alone.
if (_sendmasternodeerrormail && parent.masternodeErrorsEnabled) {
this.state = 36;
}
if (true) break;

case 36:
this.state = 37;
_showalert(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_message,"MasterNode Error","Masternode Error Not Enable or not working.");
if (true) break;

case 37:
this.state = 40;
if (_badpoa) {
this.state = 39;
}
if (true) break;

case 39:
this.state = 40;
_showalert(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_message,"POA is out of Sync","POA has a Error");
if (true) break;

case 40:
this.state = -1;
;
// The zero-length sleep lets the UI process the insert before this resumable sub ends.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 41;
return;
case 41:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
}
