/*
 * Runs a small fixed-size window in which a command, typed or picked from a list, is sent to a
 * node and the reply is shown in an info form. _initialize must run first: it calls
 * innerInitialize, which creates the controls through _class_globals, and then stores the
 * arguments; index 3 picks the route and index 0 goes into the title. A one-second timer shows or
 * hides the send button as text is entered, and the text-changed handler clears any text
 * containing "send". The click handler is a resumable state machine that waits for the command's
 * "complete" reply, reformats masternode output JSON through _parsejson, and builds the message
 * passed to the modinfo helper.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class modfreecli extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table loaded by reflection when the first instance is built, and shared by all later
     * instances through this static field.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Each instance creates its own FxBA once; the sub table is scanned only the first time
        // any instance is built.
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modfreecli", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is called by reflection, otherwise through the event
        // system; either way every control field is replaced with a fresh wrapper, so this must
        // run before any field is set.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", modfreecli.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public JFX _jfx = null;
public Form _cliform = null;
public ButtonWrapper _btnsendcli = null;
public LabelWrapper _label1 = null;
public LabelWrapper _lblmess = null;
public ListViewWrapper _lstclicommand = null;
public PaneWrapper.ConcretePaneWrapper _panunlock = null;
public TextInputControlWrapper.TextAreaWrapper _txtclicommand = null;
public LabelWrapper _lblcommandtosend = null;
/**
 * Arguments from _initialize: index 0 is shown in the title, index 3 is copied to _nodetype, and
 * the whole array is passed to whichever sender runs the command.
 */
public Object[] _initargs = null;
/**
 * Reply and command of the latest send; the createmasternode instruction text appends _lastresult.
 */
public String _lastresult = "";
public String _lastcommand = "";
public Timer _buttonvisibletimer = null;
public modinfo _info = null;
/**
 * Text containing "VPS" sends through modvpsfuntions; any other value sends through a new
 * modfreecommand.
 */
public String _nodetype = "";
public dateutils _dateutils = null;
public main _main = null;
public modvpsfuntions _modvpsfuntions = null;
public modaddnodes _modaddnodes = null;
public fileutils _fileutils = null;
public modfunctions _modfunctions = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
/**
 * _txt replaces the info form's live text, and IsInitialized is checked again after _show before
 * the text is written.
 */
public String  _showinfo(String _txt,int _seccontdown) throws Exception{
// The helper is initialised lazily in case _showinfo is called before _initialize has set it up;
// _show then runs on every call.
if (_info.IsInitialized()==__c.False) { 
_info._initialize(ba,_cliform);
 };
_info._show();
if (_info.IsInitialized()) { 
_info._txtliveinfo.setText(_txt);
};
return "";
}
/**
 * Starts the send as a resumable sub, so the UI thread returns while the command runs and the sub
 * continues when its complete event arrives.
 */
public void  _btnsendcli_click() throws Exception{
new ResumableSub_btnSendCLI_Click(this).resume(ba, null);
}

/**
 * Each case is one step and state holds the next one; the loop runs steps until a WaitFor returns,
 * and resume is called again with the awaited value in result[0]. States 31 and 32 store a
 * sender's reply, state 33 stores the reformatted JSON, and each then rejoins the main path.
 */
public static class ResumableSub_btnSendCLI_Click extends BA.ResumableSub {
public ResumableSub_btnSendCLI_Click(modfreecli parent) {
this.parent = parent;
}
modfreecli parent;
modfreecommand _sendcommand = null;
String _commandtosend = "";
String _result = "";
boolean _havemnoutout = false;
String _retvalue = "";
String _mess = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// mark the button red while the command is running
parent._btnsendcli.setStyle(modfunctions._getbackgroundstyle(parent._jfx.Colors.Red));
_sendcommand = new modfreecommand();
// Trimming removes the trailing space added after a picked list item; the replace is a single
// pass, so "a   b" with three spaces becomes "a  b".
_commandtosend = parent._txtclicommand.getText().trim();
_commandtosend = _commandtosend.replace("  "," ");
if (true) break;

case 1:
this.state = 6;
// The row's function picks the route: a VPS row's command goes to its server.
if (parent._nodetype.contains("VPS")==parent.__c.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// A new modfreecommand is built for every click with the form's arguments and the cleaned command.
_sendcommand._initialize(ba,parent._initargs,_commandtosend,parent.__c.False,parent.__c.False);
parent.__c.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 31;
return;

case 5:
this.state = 6;
parent.__c.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent._initargs));
this.state = 32;
return;

case 6:
this.state = 7;
_havemnoutout = parent.__c.False;
if (true) break;

case 7:
this.state = 14;
// Matches anywhere in the command, so "masternode outputs" followed by arguments also counts; the
// reply is parsed as JSON only if it also contains "outputidx".
if (_commandtosend.trim().contains("masternode outputs")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_havemnoutout = parent.__c.True;
 if (true) break;

case 10:
this.state = 13;
if (_havemnoutout==parent.__c.True && _result.contains("outputidx")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// _parsejson runs its loop without waiting and returns the formatted text through
// ReturnFromResumableSub; state 33 puts that text in place of the raw reply.
parent.__c.WaitFor("complete", ba, this, parent._parsejson(_result));
this.state = 33;
return;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 15;
// Saved before the message is built, so the createmasternode text below can append the reply.
parent._lastresult = _result;
parent._lastcommand = _commandtosend;
if (true) break;

case 15:
this.state = 18;
// A reply longer than 512 characters leads to an empty state, so its length changes nothing that
// is shown.
if (_result.length()>512) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 19;
_mess = "";
if (true) break;

case 19:
this.state = 24;
// Plain replies follow the header unchanged; masternode output replies get a line naming the
// command first.
if (_havemnoutout==parent.__c.False) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
_mess = "Your Result will also be in the Debug Form of this daemon. "+parent.__c.CRLF;
_mess = _mess+"You can Copy and Paste the Result if needed."+parent.__c.CRLF;
_mess = _mess+"You can resize this Message Form."+parent.__c.CRLF+parent.__c.CRLF;
_mess = _mess+_result+parent.__c.CRLF;
 if (true) break;

case 23:
this.state = 24;
_mess = "Your Result will also be in the Debug Form of this daemon. "+parent.__c.CRLF;
_mess = _mess+"You can Copy and Paste the Result if needed."+parent.__c.CRLF;
_mess = _mess+"You can resize this Message Form."+parent.__c.CRLF+parent.__c.CRLF;
_mess = _mess+"*** Your "+_commandtosend+parent.__c.CRLF+parent.__c.CRLF+_result+parent.__c.CRLF;
 if (true) break;

case 24:
this.state = 27;
// Exact match only: the bare command replaces the message with setup steps followed by the reply,
// while "createmasternode" with arguments keeps the normal message.
if ((_commandtosend).equals("createmasternode")) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
_mess = "Before you create Masternodes, you need to have 2 Folders."+parent.__c.CRLF;
_mess = _mess+"1. 1 Folder for your Daemons(QT Wallet)."+parent.__c.CRLF;
_mess = _mess+"2. 1 Data Folder where the chain will be."+parent.__c.CRLF;
_mess = _mess+"3. Open masternode.conf with the Toolkit or with a editor."+parent.__c.CRLF;
_mess = _mess+"4. Copy and Paste the Privatekey and Masternode Output with Index to masternode.conf."+parent.__c.CRLF;
_mess = _mess+"5. Add 'masternode=1' in prcycoin.conf"+parent.__c.CRLF;
_mess = _mess+"6. Also paste the privatekey in prcycoin.conf to 'masternodeprivkey='"+parent.__c.CRLF;
_mess = _mess+"7. Get your WanIP and paste this to 'externalip=' in prcycoinoin.conf"+parent.__c.CRLF;
_mess = _mess+parent.__c.CRLF+parent._lastresult;
 if (true) break;

case 27:
this.state = 30;
// For rescanwallettransactions no message form is shown, although the reply is still kept in
// _lastresult.
if ((_commandtosend).equals("rescanwallettransactions") == false) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
// The 2 is passed as _seccontdown.
parent._showinfo(_mess,(int) (2));
 if (true) break;

case 30:
this.state = -1;
// command finished: restore the green button
parent._btnsendcli.setStyle(modfunctions._getbackgroundstyle(parent._jfx.Colors.RGB((int) (0),(int) (100),(int) (0))));
parent._btnsendcli.setTextColor(parent._jfx.Colors.White);
if (true) break;

case 31:
this.state = 6;
// Each sender delivers its reply as a String in result[0]; state 6 joins the shared path.
_result = (String) result[0];
if (true) break;

case 32:
this.state = 6;
_result = (String) result[0];
if (true) break;

case 33:
this.state = 13;
_retvalue = (String) result[0];
_result = _retvalue;
if (true) break;

default:
if (true) break;
}
}}
}
public void  _complete(String _json) throws Exception{
}
public String  _buttonvisibletimer_tick() throws Exception{
// While the button is shown and text remains, the tick returns early with nothing to change.
if (_txtclicommand.getText().length()>0 && _btnsendcli.getVisible()==__c.True) { 
if (true) return "";
 };
// The timer is paused while visibility is adjusted and enabled again afterwards.
_buttonvisibletimer.setEnabled(__c.False);
// show the send button only once enough text has been entered
if (_btnsendcli.getVisible()==__c.True && _txtclicommand.getText().length()==0) { 
_btnsendcli.setVisible(__c.False);
 }else if(_btnsendcli.getVisible()==__c.False && _txtclicommand.getText().length()>4) { 
_btnsendcli.setVisible(__c.True);
};
_buttonvisibletimer.setEnabled(__c.True);
return "";
}
public String  _class_globals() throws Exception{
_jfx = new JFX();
_cliform = new Form();
_btnsendcli = new ButtonWrapper();
_label1 = new LabelWrapper();
_lblmess = new LabelWrapper();
_lstclicommand = new ListViewWrapper();
_panunlock = new PaneWrapper.ConcretePaneWrapper();
_txtclicommand = new TextInputControlWrapper.TextAreaWrapper();
_lblcommandtosend = new LabelWrapper();
// Starts as an empty array, so the loop fills nothing; _initialize replaces it with the caller's
// arguments.
_initargs = new Object[(int) (0)];
{
int d0 = _initargs.length;
for (int i0 = 0;i0 < d0;i0++) {
_initargs[i0] = new Object();
}
}
;
_lastresult = "";
_lastcommand = "";
_buttonvisibletimer = new Timer();
_info = new modinfo();
_nodetype = "";
return "";
}
public String  _cliform_closed() throws Exception{
return "";
}
public String  _cliform_closerequest(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
// Closing from the title bar only closes the form; _stopandclose also stops the visibility timer
// before closing.
_cliform.Close();
return "";
}
public String  _stopandclose() throws Exception{
_buttonvisibletimer.setEnabled(__c.False);
_cliform.Close();
return "";
}
public String  _populatecommands() throws Exception{
// Any entry other than "My own command" is copied into the command box by
// _lstclicommand_selectedindexchanged.
_lstclicommand.getItems().AddAll(__c.ArrayToList(new String[]{"My own command","autocombinedust","reconsiderblock","rescanwallettransactions","getblock","getblockhash","invalidateblock","erasewallettransactions","createmasternode","masternode outputs"}));
return "";
}
/**
 * Returns a wrapper around the resumable sub so the caller can WaitFor its complete event, whose
 * value is the formatted text.
 */
public Common.ResumableSubWrapper  _parsejson(String _json) throws Exception{
ResumableSub_GetJSON rsub = new ResumableSub_GetJSON(this,_json);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetJSON extends BA.ResumableSub {
public ResumableSub_GetJSON(modfreecli parent,String _json) {
this.parent = parent;
this._json = _json;
}
modfreecli parent;
String _json;
JSONParser _parser = null;
int _rowcounter = 0;
StringBuilderWrapper _sb = null;
List _jroot = null;
Map _coljroot = null;
int _outputidx = 0;
String _txhash = "";
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_parser = new JSONParser();
_rowcounter = (int) (1);
_sb = new StringBuilderWrapper();
_sb.Initialize();
_parser.Initialize(_json);
_jroot = new List();
// The text must start with a JSON array; each element is read as a map with outputidx and txhash
// keys.
_jroot = _parser.NextArray();
if (true) break;

case 1:
this.state = 4;
_coljroot = new Map();
group = _jroot;
index = 0;
// An empty array never reaches state 3 and returns an empty string.
groupLen = group.getSize();
this.state = 5;
if (true) break;

case 3:
this.state = 6;
// Each entry adds three CRLF-ended lines and a log line; a first entry with outputidx 1 gives "Row
// 1", "outputidx 1" and "txhash " followed by its hash.
_outputidx = (int) (BA.ObjectToNumber(_coljroot.Get((Object)("outputidx"))));
_txhash = BA.ObjectToString(_coljroot.Get((Object)("txhash")));
_sb.Append("Row "+BA.NumberToString(_rowcounter)).Append(parent.__c.CRLF);
_sb.Append("outputidx "+BA.NumberToString(_outputidx)).Append(parent.__c.CRLF);
_sb.Append("txhash "+_txhash).Append(parent.__c.CRLF);
parent.__c.LogImpl("334603021","JSON "+BA.NumberToString(_outputidx)+" "+_txhash+" ***************",0);
_rowcounter = (int) (_rowcounter+1);
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_sb.ToString());
return;

case 5:
// iterate over every masternode output entry of the JSON array
this.state = 4;
if (index < groupLen) {
this.state = 3;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group.Get(index));}
if (true) break;

case 6:
this.state = 5;
// Advancing in a separate state lets state 5 check the bound again before the next entry.
index++;
 if (true) break;

default:
if (true) break;
}
}}
}

public String  _initialize(BA ba,Object[] _args) throws Exception{
innerInitialize(ba);
// innerInitialize must run before these assignments, because _class_globals resets _initargs and
// _nodetype.
_initargs = _args;
// The arguments need at least four entries, since index 3 is read here.
_nodetype = BA.ObjectToString(_initargs[(int) (3)]);
_cliform.Initialize(this.ba,"CLIForm",490,300);
_cliform.setAlwaysOnTop(__c.True);
_cliform.getRootPane().LoadLayout(this.ba,"frmFreeCLI");
_cliform.getRootPane().setStyle("-fx-background-image:url('"+__c.File.GetUri(__c.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
_cliform.SetFormStyle("UTILITY");
_cliform.setResizable(__c.False);
// Equal minimum and maximum sizes keep the window at 490 by 300.
_cliform.SetWindowSizeLimits(490,300,490,300);
_panunlock.SetSize(490,300);
_cliform.setTitle("Send your CLI Command to "+_nodetype+" "+BA.ObjectToString(_initargs[(int) (0)]));
// Ticks every 1000 ms to run _buttonvisibletimer_tick.
_buttonvisibletimer.Initialize(this.ba,"ButtonVisibleTimer",(long) (1000));
_buttonvisibletimer.setEnabled(__c.True);
_populatecommands();
_cliform.Show();
// The info helper is tied to this form here, so _showinfo normally only needs to call _show.
_info._initialize(this.ba,_cliform);
return "";
}
public String  _lstclicommand_selectedindexchanged(int _index) throws Exception{
// "My own command" clears the box for free text; any other entry fills it with the command and a
// trailing space for arguments, and the label shows the pick in both cases.
if ((_lstclicommand.getSelectedItem()).equals("My own command")) { 
_lblcommandtosend.setText(BA.ObjectToString(_lstclicommand.getSelectedItem()));
_txtclicommand.setText("");
 }else {
_lblcommandtosend.setText(BA.ObjectToString(_lstclicommand.getSelectedItem()));
_txtclicommand.setText(BA.ObjectToString(_lstclicommand.getSelectedItem())+" ");
 };
return "";
}
public String  _txtclicommand_textchanged(String _oldvalue,String _newvalue) throws Exception{
// commands that send coins are not allowed here
if (_newvalue.contains("send")==__c.True) { 
// Matches "send" anywhere, so text such as "sendtoaddress" is cleared at once.
_lblmess.setText("You can not use this command in CLI");
// Clearing the box fires this handler again with empty text, which passes the check.
_txtclicommand.setText("");
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    // Records the sender and reports SubNotFound for every name, so no sub is called through this
    // method.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
