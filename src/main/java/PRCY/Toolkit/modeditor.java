/*
 * Edits a wallet or masternode configuration file in an always-on-top JavaFX form. _initialize
 * builds and shows the form and stores the data array and the indexes of lines to hide;
 * _loadcontent then picks the directory, file name and edit header from that data, reads the file
 * and fills the text area. Clicking save runs a resumable state machine that puts a fresh header
 * in front of the text, copies the old file to the application folder and asks for confirmation.
 * On the Yes answer it writes the file and, for VPS targets, waits for an upload before closing
 * the form.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

//Version 2.1.2
public class modeditor extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance and caches the sub lookup table in the static htSubs,
     * so later instances reuse it. It then runs class_globals, which resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("PRCY.Toolkit", "PRCY.Toolkit.modeditor", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", modeditor.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX _jfx = null;
public anywheresoftware.b4j.objects.Form _editform = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _txtedittext = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btnsave = null;
public String _directory = "";
public String _fn = "";
public String _headertext = "";
public anywheresoftware.b4a.objects.collections.List _linestoignore = null;
public String _target = "";
public Object[] _items = null;
public b4j.example.dateutils _dateutils = null;
public PRCY.Toolkit.main _main = null;
public PRCY.Toolkit.modvpsfuntions _modvpsfuntions = null;
public PRCY.Toolkit.modaddnodes _modaddnodes = null;
public PRCY.Toolkit.fileutils _fileutils = null;
public PRCY.Toolkit.modfunctions _modfunctions = null;
public PRCY.Toolkit.b4xcollections _b4xcollections = null;
public PRCY.Toolkit.b4xpages _b4xpages = null;
public PRCY.Toolkit.httputils2service _httputils2service = null;
/**
 * The text is always joined with CRLF, so appending "x" to an empty area gives CRLF followed by
 * "x", a leading blank line.
 */
public String  _appendline(String _line) throws Exception{
_txtedittext.setText(BA.ObjectToString((_txtedittext.getText())+__c.CRLF+_line));
return "";
}
public void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(this);
rsub.resume(ba, null);
}
/**
 * The state machine runs these steps: 0 splits the text, 1/3/5 choose the start line, 6/18/8/19
 * rebuild the text, 9 backs up and asks, 10/12 write, 13/15/20 optionally upload, 16 closes and 17
 * ends. Returning from resume at the WaitFor step suspends it until "complete" fires.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(PRCY.Toolkit.modeditor parent) {
this.parent = parent;
}
PRCY.Toolkit.modeditor parent;

int _countstart = 0;
String[] _editsplit = null;
int _button = 0;
int _i = 0;
Object _retvalue = null;
int step;
int limit;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_countstart = 0;
_editsplit = new String[(int) (0)];
java.util.Arrays.fill(_editsplit,"");
_button = 0;
// Clearing the area right after splitting lets the loop below rebuild it from the header onward.
_editsplit = parent.__c.Regex.Split(parent.__c.CRLF,parent._txtedittext.getText());
parent._txtedittext.setText(BA.ObjectToString(""));
if (true) break;

case 1:
this.state = 6;
// an existing edit header in the first line gets replaced by a new one
if (_editsplit[(int) (0)].contains("#Edit")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

// Starting at index 1 drops the old header. Lines ["#Edit old", "a", "b"] become the new header
// followed by "a" and "b".
case 3:
this.state = 6;
_countstart = (int) (1);
parent._txtedittext.setText(BA.ObjectToString(parent._headertext+parent.__c.CRLF));
if (true) break;

case 5:
this.state = 6;
_countstart = (int) (0);
parent._txtedittext.setText(BA.ObjectToString(parent._headertext+parent.__c.CRLF));
if (true) break;

// This loops i from countstart to the last index. Each line is written with a trailing CRLF, so
// the saved text ends in a line break.
case 6:
this.state = 9;
step = 1;
limit = (int) (_editsplit.length-1);
_i = (int) (_countstart) ;
this.state = 18;
if (true) break;

case 8:
this.state = 19;
parent._txtedittext.setText(BA.ObjectToString(parent._txtedittext.getText()+_editsplit[_i]+parent.__c.CRLF));
 if (true) break;

case 9:
this.state = 10;
// A copy of the file as it was goes to the application folder before the user confirms. The target
// file is only overwritten after the Yes answer.
if (parent.__c.File.Exists(parent._directory,parent._fn)) { 
parent.__c.File.Copy(parent._directory,parent._fn,parent.__c.File.getDirApp(),parent._fn);}
_button = parent._jfx.Msgbox2(parent._editform,"Is this edit correct to replace "+parent._fn+" in "+parent._target+parent.__c.CRLF+"Backup "+parent._fn+" you can find in your PRCY-Toolkit Folder.","Save "+parent._fn,"No","Yes","",parent._jfx.MSGBOX_CONFIRMATION);
if (true) break;

case 10:
this.state = 17;
// -3 is the response of the "Yes" button
if (_button==-3) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The file gets the full rebuilt text, including the header line.
parent.__c.File.WriteString(parent._directory,parent._fn,parent._txtedittext.getText());
if (true) break;

case 13:
this.state = 16;
if (parent._target.contains("VPS")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent._main._messageset("Upload to Server","Uploading "+parent._fn+" to Server",(int) (5),(double) (100));
parent.__c.LogImpl("333685530","Save "+parent._fn+" to Server",0);
// The local path is directory and fn concatenated, and the remote path is items[2], "/", fn.
// Execution resumes at state 20 once the upload sub raises "complete".
parent.__c.WaitFor("complete", ba, this, (Object)(parent._modvpsfuntions._sendupdowncommand(parent._directory+parent._fn,BA.ObjectToString(parent._items[(int) (2)])+"/"+parent._fn,parent._items,parent.__c.False,parent.__c.False)));
this.state = 20;
return;

case 16:
this.state = 17;
// The form also closes on the "No" answer, but only after the application folder copy has already
// been made.
parent._editform.Close();
if (true) break;

case 17:
this.state = -1;
;
if (true) break;

case 18:
this.state = 9;
// Step is always 1 here, so only the first condition applies. If countstart is past the last
// index, the loop body never runs.
if (step > 0 && _i <= limit || step < 0 && _i >= limit) this.state = 8;
if (true) break;

case 19:
this.state = 18;
_i = (int) (_i + step);
 if (true) break;

// The upload result is kept but not examined before the form closes.
case 20:
this.state = 16;
_retvalue = result[0];
;
if (true) break;
}
}
}
}

/**
 * This is the empty handler whose name matches the event awaited in the save flow.
 */
public void  _complete(Object _result) throws Exception{
}
public String  _class_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_editform = new anywheresoftware.b4j.objects.Form();
_txtedittext = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
_btnsave = new anywheresoftware.b4j.objects.ButtonWrapper();
_directory = "";
_fn = "";
_headertext = "";
_linestoignore = new anywheresoftware.b4a.objects.collections.List();
_target = "";
_items = new Object[(int) (0)];
{
int length = _items.length;
for (int i = 0;i < length;i++) {
_items[i] = new Object();
}
}
;
return "";
}
/**
 * Returning without consuming the event lets the window close normally.
 */
public String  _editform_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper event) throws Exception{
return "";
}
public String  _loadcontent(Object[] _data,String _project) throws Exception{
String _ignoredlines = "";
anywheresoftware.b4a.objects.collections.List _readlist = null;
int _i = 0;
String _item = "";
String _firstline = "";
// data[3] names the target; an entry containing "VPS" means the file was fetched to the temp
// folder. Otherwise data[2] is the local directory.
_target = BA.ObjectToString(_data[(int) (3)]);
if (_target.contains("VPS")) { 
_directory = __c.File.getDirTemp();
}else {
_directory = BA.ObjectToString(_data[(int) (2)]);
 };
// Indexes 0 to 3 of data are appended to the header in order, separated by spaces.
_headertext = "#Edit last by PRCY-Toolkit VPS Date "+__c.DateTime.Date(__c.DateTime.getNow())+" "+__c.DateTime.Time(__c.DateTime.getNow())+" "+BA.ObjectToString(_data[(int) (0)])+" "+BA.ObjectToString(_data[(int) (1)])+" "+BA.ObjectToString(_data[(int) (2)])+" "+BA.ObjectToString(_data[(int) (3)]);
_readlist = new anywheresoftware.b4a.objects.collections.List();
_readlist.Initialize();
// project 6: wallet configuration
if ((_project).equals(BA.NumberToString(6))) { 
_fn = "prcycoin.conf";
if (__c.File.Exists(_directory,_fn)) { 
_readlist = __c.File.ReadList(_directory,_fn);
};
};
// project 7: masternode configuration
if ((_project).equals(BA.NumberToString(7))) { 
_fn = "masternode.conf";
if (__c.File.Exists(_directory,_fn)) { 
_readlist = __c.File.ReadList(_directory,_fn);
};
};
// The first line is read only when the list has content, so an empty file leaves firstline as "".
if (_readlist.getSize()>0) { 
_firstline = BA.ObjectToString(_readlist.Get((int) (0)));};
if (_firstline.contains("#Edit")) { 
};
_btnsave.setText(BA.ObjectToString("Save "+_fn));
_editform.setTitle("Edit "+_fn);
// Entries are parsed as doubles and removed from the last entry back to the first. With ascending
// indexes [0, 2], item 2 goes first, so removing 0 doesn't shift it. Each index must be within the
// list, or RemoveAt fails.
if (_linestoignore.IsInitialized()==__c.True) { 
{
final int step = -1;
final int limit = (int) (0);
_i = (int) (_linestoignore.getSize()-1) ;
for (;_i >= limit ;_i = _i + step ) {
_readlist.RemoveAt((int) (Double.parseDouble(BA.ObjectToString(_linestoignore.Get(_i)))));
 }
};
 };
{
final anywheresoftware.b4a.BA.IterableList group = _readlist;
final int groupLen = group.getSize()
;int index = 0;
;
// Each line is logged. The first line goes into the empty area without a separator, and later ones
// are joined with CRLF.
for (; index < groupLen;index++){
_item = BA.ObjectToString(group.Get(index));
__c.LogImpl("333620014",_item,0);
if (_txtedittext.getText().length()==0) { 
_txtedittext.setText(BA.ObjectToString(_item));
 }else {
_txtedittext.setText(BA.ObjectToString(_txtedittext.getText()+__c.CRLF+_item));
 };
 }
};
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object[] _data,String _project,anywheresoftware.b4a.objects.collections.List _ignoredlines) throws Exception{
innerInitialize(_ba);
// The form is 600 by 500 and takes its controls from the "frmEdit" layout, which supplies
// txtedittext and btnsave.
_editform.Initialize(ba,"EditForm",(double) (600),(double) (500));
_editform.getRootPane().LoadLayout(ba,"frmEdit");
_editform.setTitle("Prcy Editor Version 2.1.2");
_editform.getRootPane().setStyle("-fx-background-image:url('"+__c.File.GetUri(__c.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
_editform.setIcon(_jfx.LoadImage(__c.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
_editform.setResizable(__c.False);
_editform.setAlwaysOnTop(__c.True);
_editform.Show();
// These fields are assigned after innerInitialize, because class_globals there would otherwise
// reset them.
_linestoignore = _ignoredlines;
_items = _data;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
