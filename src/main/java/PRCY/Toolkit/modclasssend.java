/*
 * Drives a modal send-funds window for a wallet daemon: the user unlocks it with a password, a
 * timer keeps polling balances, and a send loop issues one or more stealth-address transfers with
 * an optional countdown between them. Every daemon call goes either through a local modfreecommand
 * or through modvpsfuntions._sendcommand, chosen by whether walletType contains "VPS", and each
 * reply string is awaited with WaitFor on "complete". The long-running actions are resumable subs
 * whose resume method is a switch over an integer state; a state that awaits sets a resume case
 * which copies result[0] and jumps back into the flow. The send loop, the balance timer and the
 * close handlers talk through shared fields and control tags: formClosed, checksStopped,
 * sendDelayActive, spendableAmount and the "Start"/"Stop" tags on the send button and the delay
 * combo. _initialize must be called first, since it runs innerInitialize, stores args and builds
 * the form.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class modclasssend extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
/**
 * Method table shared by every instance; the first innerInitialize fills it and each later BA is
 * handed the same table.
 */
public static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, then runs _class_globals so every field gets a fresh
     * object before _initialize overwrites args and the rest. In shell mode the sub is called by
     * reflection; otherwise it is raised as the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclasssend", this);
                        if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            

        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", modclasssend.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    
public Common  commonLib = null;
public JFX  jfx = null;
public Form  sendForm = null;
public ButtonWrapper  _btnunlock = null;
public TextInputControlWrapper.TextFieldWrapper  _txtpassword = null;
/**
 * Holds the password re-ciphered after a successful unlock; _sendform_closed overwrites it with
 * "00000".
 */
public String  storedPassword = "";
/**
 * Launch arguments from _initialize: index 0 is the title prefix, 1 the title suffix, 3 the wallet
 * type and 5 the ciphered password, and the whole array is passed on to each command call.
 */
public Object[]  args = null;
/**
 * Reset by each _checkdaemon run; in unlock mode it ends as the spendable text, or "9999999999"
 * after an empty password or a give-up.
 */
public String  unlockStatus = "";
public String  daemonResult = "";
/**
 * The ciphered password from args[5]; _hexcipher with false yields the text that the password box
 * must match.
 */
public String  encryptedPassword = "";
public Msgboxes.DialogResponses  dialogResponse = null;
public Msgboxes  messageBoxes = null;
public PaneWrapper.ConcretePaneWrapper  _panunlock = null;
public LabelWrapper  _lblmess = null;
/**
 * Mouse position inside the title label at press time, subtracted from the screen position while
 * dragging so the window keeps its grip point.
 */
public double  dragOffsetX = 0;
public double  dragOffsetY = 0;
public ComboBoxWrapper  _cbtimestosend = null;
public TextInputControlWrapper.TextAreaWrapper  _txtaddress = null;
public TextInputControlWrapper.TextFieldWrapper  _txtamount = null;
public ButtonWrapper  _btnsendfunds = null;
public LabelWrapper  _lblamounttosend = null;
/**
 * Last spendable balance parsed from getbalances; the send loop compares the amount box against it
 * before each send.
 */
public double  spendableAmount = 0;
public Timer  getBalanceTimer = null;
/**
 * Set by either close handler or by a no-funds tick; the send loop stops at its next check and the
 * timer does not re-arm.
 */
public boolean  formClosed = false;
/**
 * Timer ticks since the last successful send; the loop only waits out a delay while this is below
 * 4.
 */
public int  balanceCheckCount = 0;
/**
 * 1-based index of the current send, shown by the timer; failed sends decrement it so the same
 * slot is retried.
 */
public int  sendCounter = 0;
/**
 * Spendable plus pending plus immature, without locked; a value under 1 makes the timer report no
 * funds.
 */
public double  totalBalance = 0;
public CheckboxWrapper  _chkstaking = null;
public ButtonWrapper  _btnsendall = null;
/**
 * True once a send-all was confirmed; lets the loop use sendalltostealthaddress and forces the
 * repeat count to one.
 */
public boolean  sendAllFunds = false;
public ComboBoxWrapper  _cbdelaytime = null;
public LabelWrapper  _lbldelaytime = null;
/**
 * Set on close; ends the balance retry loop in _checkdaemon and keeps the timer from re-arming.
 */
public boolean  checksStopped = false;
public LabelWrapper  _lblbalances = null;
/**
 * Becomes true once "setgenerate false" returned "Done", so staking is turned off only once per
 * form.
 */
public boolean  stakingDisabled = false;
/**
 * True during the countdown between sends; timer ticks return at once while it is set.
 */
public boolean  sendDelayActive = false;
public CheckboxWrapper  _chklock = null;
public LabelWrapper  _lbllock = null;
/**
 * Launch argument 3; any value containing "VPS" routes commands through modvpsfuntions.
 */
public String  walletType = "";
public String  titlePrefix = "";
public dateutils  _dateutils = null;
public PRCY.Toolkit.main  _main = null;
public PRCY.Toolkit.modvpsfuntions  _modvpsfuntions = null;
public PRCY.Toolkit.modaddnodes  _modaddnodes = null;
public PRCY.Toolkit.fileutils  _fileutils = null;
public PRCY.Toolkit.modfunctions  _modfunctions = null;
public b4xcollections  _b4xcollections = null;
public b4xpages  _b4xpages = null;
public httputils2service  _httputils2service = null;
/**
 * Asks for confirmation and, on yes, fills the amount with the whole spendable balance, sets
 * sendAllFunds and forces one send. The dialog's negative button carries the yes text, so NEGATIVE
 * is the accepting answer. The form leaves always-on-top while the box is shown and returns to it
 * afterwards.
 */
public String  _btnsendall_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mousewrapper) throws Exception{
int _returnvalue = 0;
_setformalwaysontop(commonLib.False);
messageBoxes.setDialogType("QUESTION");
messageBoxes.setDefaultButton(-1);
_returnvalue = messageBoxes.Show2("You really like to SEND all Funds."+commonLib.CRLF+"Amount = "+BA.NumberToString(spendableAmount),"Send All Funds","NO I don't like to send all","","Yes I like to send all");
// "Yes" is the third, negative button
if (_returnvalue==dialogResponse.NEGATIVE) { 
_txtamount.setText(BA.NumberToString(spendableAmount));
sendAllFunds = commonLib.True;
_cbtimestosend.setValue(commonLib.NumberFormat(1,(int) (3),(int) (0)));
 };
_setformalwaysontop(commonLib.True);
return "";
}
/**
 * Starts the send flow as a resumable sub; the same button both starts and stops sending,
 * depending on its tag.
 */
public void  _btnsendfunds_click() throws Exception{
ResumableSub_btnSendFunds_Click rsub = new ResumableSub_btnSendFunds_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for one press of the send button. The button tag is "" when idle, "Start" while a
 * send loop runs and "Stop" once a stop was asked for; a second press while "Start" flips it to
 * "Stop" and zeroes the amount, which the running instance sees at its next loop check. The flow
 * confirms a send-all, turns off staking once, validates the amount, loops the sends with retries
 * and delays, then restores the button and may re-enable staking.
 */
public static class ResumableSub_btnSendFunds_Click extends BA.ResumableSub {
public ResumableSub_btnSendFunds_Click(PRCY.Toolkit.modclasssend parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssend parent;
boolean _returnvalue = false;
PRCY.Toolkit.modfreecommand _sendcommand = null;
String _commandtosend = "";
int _senderror = 0;
String _result = "";
String _sendreply = "";
int _senddelaysec = 0;
int _delaytime = 0;
/**
 * Bounds of the send loop, stepping up by 1 from sendCounter 1 to the chosen repeat count.
 */
int sendStep;
int sendLimit;
/**
 * Bounds of the countdown loop, stepping down by 1 from the chosen delay to 1.
 */
int delayStep;
int delayLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one case and breaks to pick the next; a case that awaits or sleeps returns,
    // and the framework calls resume again with the awaited value in result.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 8;
// A send-all asks a second confirmation before anything is sent.
if (parent.sendAllFunds) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.commonLib.WaitFor("complete", ba, this, parent._sendfundsmess());
// Overrides the next state so the reply lands in case 103, which stores the boolean and goes on to
// case 4.
this.state = 103;
return;

case 4:
this.state = 7;
if (!_returnvalue) { 
this.state = 6;
}
break;

// Declined send-all: clears the flag and the amount and ends the sub without touching the button.
case 6:
this.state = 7;
parent.sendAllFunds = parent.commonLib.False;
parent._txtamount.setText("0");
return;

case 7:
this.state = 8;
break;

case 8:
this.state = 11;
// A press during a running loop turns into a stop request; the zeroed amount then fails the check
// in case 28, so this press ends in the reset branch.
if (parent._btnsendfunds.getTag().equals("Start")) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
parent._btnsendfunds.setTag("Stop");
parent._txtamount.setText("0");
break;

case 11:
this.state = 12;
// Clears any earlier stop mark on the delay combo; case 96 sets it to "Stop" to break a running
// countdown.
parent._cbdelaytime.setTag("");
break;

case 12:
this.state = 98;
// Both boxes must hold text; an empty one skips straight to the button reset.
if (!parent._txtaddress.getText().equals("") && !parent._txtamount.getText().equals("")) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
// Trimming can leave the address empty, e.g. three spaces pass the check above and are caught in
// case 34.
parent._txtaddress.setText(parent._txtaddress.getText().trim());
parent.formClosed = parent.commonLib.False;
parent._btnsendfunds.setStyle(modfunctions._getbackgroundstyle(parent.jfx.Colors.Red));
_sendcommand = new PRCY.Toolkit.modfreecommand();
_commandtosend = "";
_senderror = 0;
break;

case 15:
this.state = 28;
// Staking is turned off before the first send of this form only; the flag turns true only on a
// "Done" reply.
if (!parent.stakingDisabled) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
_commandtosend = "setgenerate false  ";
break;

case 18:
this.state = 23;
if (!parent.walletType.contains("VPS")) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 23;
// Local route: the command object is set up with the shared args and awaited; the reply string
// comes back in case 104.
_sendcommand._initialize(ba,parent.args,_commandtosend,parent.commonLib.True,parent.commonLib.False);
parent.commonLib.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 104;
return;

case 22:
this.state = 23;
// VPS route; its reply comes back in case 105.
parent.commonLib.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 105;
return;

case 23:
this.state = 24;
parent.commonLib.LogImpl("331588386","Have Send Staking disable "+_result,0);
break;

case 24:
this.state = 27;
if (_result.trim().equals("Done")) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
parent.stakingDisabled = parent.commonLib.True;
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 97;
// Amount must be numeric, positive and not above the spendable balance; e.g. spendable 10 with
// amount 12 goes to the error branch at case 92.
if (parent.commonLib.IsNumber(parent._txtamount.getText()) && parent.spendableAmount>=Double.parseDouble(parent._txtamount.getText()) && Double.parseDouble(parent._txtamount.getText())>0) { 
this.state = 30;
}else {
this.state = 92;
}
break;

case 30:
this.state = 31;
// From here the button acts as the stop control for the loop.
parent._btnsendfunds.setText("Stop sending Funds");
parent._btnsendfunds.setTag("Start");
_senderror = 0;
break;

case 31:
this.state = 34;
if (parent.sendAllFunds) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
parent._cbtimestosend.setValue(parent.commonLib.NumberFormat(1,(int) (3),(int) (0)));
break;

case 34:
this.state = 37;
if (parent._txtaddress.getText().length()==0) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
parent._lblmess.setText("No address filled in");
return;

case 37:
// loop over the number of times to send
this.state = 90;
sendStep = 1;
// The repeat count comes from the combo text, e.g. "003" gives a limit of 3.
sendLimit = (int) (BA.ObjectToNumber(parent._cbtimestosend.getValue()));
parent.sendCounter = 1;
this.state = 106;
break;

case 39:
this.state = 40;
break;

case 40:
this.state = 43;
// Stop conditions checked before every send: form closed, stop requested, or amount set to "0" by
// a stop press or a no-funds tick.
if (parent.formClosed || parent._btnsendfunds.getTag().equals("Stop") || parent._txtamount.getText().equals("0")) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
parent._lblmess.setText("Have stopped sending Funds");
this.state = 90;
break;

case 43:
this.state = 78;
// If the balance has not yet caught up with the amount, the attempt waits 2 s in case 77 and the
// slot is retried.
if (parent.spendableAmount>=Double.parseDouble(parent._txtamount.getText())) { 
this.state = 45;
}else {
this.state = 77;
}
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 51;
// The lock checkbox decides the final true/false argument of the send command; it is only visible
// for amounts 2500 and 5000.
if (parent._chklock.getChecked()) { 
this.state = 48;
}else {
this.state = 50;
}
break;

case 48:
this.state = 51;
_commandtosend = "sendtostealthaddress '"+parent._txtaddress.getText()+"' "+parent._txtamount.getText()+" true";
break;

case 50:
this.state = 51;
_commandtosend = "sendtostealthaddress '"+parent._txtaddress.getText()+"' "+parent._txtamount.getText()+" false";
break;

case 51:
this.state = 54;
// A confirmed send-all whose amount still equals the whole spendable balance uses the send-all
// command, which takes no amount.
if (parent.sendAllFunds && parent.spendableAmount==Double.parseDouble(parent._txtamount.getText())) { 
this.state = 53;
}
break;

case 53:
this.state = 54;
_commandtosend = "sendalltostealthaddress '"+parent._txtaddress.getText()+"'";
parent._cbtimestosend.setEnabled(parent.commonLib.True);
break;

case 54:
this.state = 59;
if (!parent.walletType.contains("VPS")) { 
this.state = 56;
}else {
this.state = 58;
}
break;

case 56:
this.state = 59;
_sendcommand._initialize(ba,parent.args,_commandtosend,parent.commonLib.True,parent.commonLib.False);
parent.commonLib.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 108;
return;

case 58:
this.state = 59;
parent.commonLib.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 109;
return;

case 59:
this.state = 60;
_sendreply = _result;
parent.commonLib.LogImpl("331588431","Have Send Funds "+_result,0);
break;

case 60:
this.state = 69;
// Any reply containing "error" counts as a failed send: it is logged, the counter is stepped back
// so this slot repeats, and the flow sleeps 10 s before counting the failure in case 110.
if (_sendreply.contains("error")) { 
this.state = 62;
}else {
this.state = 68;
}
break;

case 62:
this.state = 63;
modfunctions._logerror(_result,parent.commonLib.True,"");
parent._lblmess.setText("Funds Send error will try again max 20 times");
parent.commonLib.LogImpl("331588436",_result,0);
parent.sendCounter = parent.sendCounter-1;
parent.commonLib.Sleep(ba,this,10000);
this.state = 110;
return;

case 63:
this.state = 66;
// After 20 counted failures the stop tag is set, which ends the loop at the next check in case 40.
if (_senderror>=20) { 
this.state = 65;
}
break;

case 65:
this.state = 66;
parent._btnsendfunds.setTag("Stop");
break;

case 66:
this.state = 69;
break;

case 68:
this.state = 69;
parent._lblmess.setText("Last amount "+parent._txtamount.getText()+" Send.");
// A successful send resets the tick count so the next delay is allowed, and the reply goes to the
// log as the TXID.
parent.balanceCheckCount = 0;
modfunctions._logerror("Send "+parent._txtamount.getText()+" TXID "+_result,parent.commonLib.True,"");
break;

case 69:
this.state = 72;
// A malformed stealth address ends the loop and closes the form instead of retrying.
if (_sendreply.contains("error") && _sendreply.contains("-1") && _sendreply.contains("Stealth address mal-formatted")) { 
this.state = 71;
}
break;

case 71:
this.state = 72;
parent._showerrordialog("Wrong Address to Send Funds."+parent.commonLib.CRLF+"The Sendform will close.","Wrong Send Address");
parent.formClosed = parent.commonLib.True;
parent.sendForm.Close();
this.state = 90;
break;

case 72:
this.state = 75;
if (_sendreply.contains("error") && _sendreply.contains("-1")) { 
this.state = 74;
}
break;

case 74:
this.state = 75;
break;

case 75:
this.state = 78;
break;

case 77:
this.state = 78;
// Balance still too low: this slot is retried after a 2 s sleep without consuming a count.
parent.sendCounter = parent.sendCounter-1;
parent.commonLib.Sleep(ba,this,2000);
this.state = 111;
return;

case 78:
this.state = 89;
// A delay only runs when more than one send was chosen, more balance remains than the amount, and
// fewer than 4 timer ticks passed since the last success.
if (BA.ObjectToNumber(parent._cbtimestosend.getValue())>1 && parent.spendableAmount>Double.parseDouble(parent._txtamount.getText()) && parent.balanceCheckCount<4) { 
this.state = 80;
}
break;

case 80:
this.state = 81;
_senddelaysec = 0;
_delaytime = (int) (BA.ObjectToNumber(parent._cbdelaytime.getValue()));
// Pauses the balance timer's work for the length of the countdown.
parent.sendDelayActive = parent.commonLib.True;
break;

case 81:
// count down the delay before the next send
this.state = 88;
delayStep = -1;
delayLimit = 1;
// Countdown from the chosen delay down to 1, one second per pass; e.g. 60 gives 60 passes.
_senddelaysec = _delaytime;
this.state = 112;
break;

case 83:
this.state = 84;
parent._lblmess.setText("Wait for next Sending Funds. "+BA.NumberToString(_senddelaysec));
parent.commonLib.Sleep(ba,this,1000);
this.state = 114;
return;

case 84:
this.state = 87;
// A stop press or a stop mark on the delay combo cuts the countdown short.
if (parent._btnsendfunds.getTag().equals("Stop") || parent._cbdelaytime.getTag().equals("Stop")) { 
this.state = 86;
}
break;

case 86:
this.state = 87;
this.state = 88;
break;

case 87:
this.state = 113;
break;

case 88:
this.state = 89;
parent.sendDelayActive = parent.commonLib.False;
break;

case 89:
this.state = 107;
break;

case 90:
this.state = 97;
// Loop finished or broken: repeat count back to "001" and send-all cleared.
parent._cbtimestosend.setValue(parent.commonLib.NumberFormat(1,(int) (3),(int) (0)));
parent.sendAllFunds = parent.commonLib.False;
break;

case 92:
this.state = 93;
break;

case 93:
this.state = 96;
if (parent._btnsendfunds.getTag().equals("Start")) { 
this.state = 95;
}
break;

case 95:
this.state = 96;
// Shown only while the tag still reads "Start"; a stop press reaching here has set it to "Stop",
// so it ends without a dialog.
parent._showerrordialog("Amount to low or to high. ","Error Sending Funds");
break;

case 96:
this.state = 97;
// Marks the delay combo so a countdown running in another instance of this sub stops at its next
// second.
parent._cbdelaytime.setTag("Stop");
break;

case 97:
this.state = 98;
break;

case 98:
this.state = 99;
// Restores the idle look and the empty tag, and resets the repeat combo and counter.
parent._btnsendfunds.setEnabled(parent.commonLib.True);
parent._btnsendfunds.setStyle(modfunctions._getbackgroundstyle(parent.jfx.Colors.RGB((int) (0),(int) (100),(int) (0))));
parent._btnsendfunds.setTextColor(parent.jfx.Colors.White);
parent._btnsendfunds.setText("Send your Funds");
parent._btnsendfunds.setTag("");
parent._cbtimestosend.setSelectedIndex((int) (0));
parent.sendCounter = 0;
break;

case 99:
this.state = 102;
// Staking is turned back on only when the staking checkbox is ticked, through a delayed call.
if (parent._chkstaking.getChecked()) { 
this.state = 101;
}
break;

case 101:
this.state = 102;
parent.commonLib.CallSubDelayed(ba,parent,"EnableStaking");
break;

case 102:
this.state = -1;
break;

// Resume cases: each stores the awaited value from result[0] and goes back to the case after the
// await.
case 103:
this.state = 4;
_returnvalue = (Boolean) result[0];
break;

case 104:
this.state = 23;
_result = (String) result[0];
break;

case 105:
this.state = 23;
_result = (String) result[0];
break;

case 106:
this.state = 90;
// Keeps looping while sendCounter is within the limit; with step +1, a limit of 3 runs counters 1,
// 2 and 3, plus any retried slots.
if ((sendStep > 0 && parent.sendCounter <= sendLimit) || (sendStep < 0 && parent.sendCounter >= sendLimit)) this.state = 39;
break;

case 107:
this.state = 106;
parent.sendCounter = parent.sendCounter + sendStep;
break;

case 108:
this.state = 59;
_result = (String) result[0];
break;

case 109:
this.state = 59;
_result = (String) result[0];
break;

case 110:
this.state = 63;
_senderror++;
break;

case 111:
this.state = 78;
break;

case 112:
this.state = 88;
// With step -1 the countdown runs while _senddelaysec is at least 1.
if ((delayStep > 0 && _senddelaysec <= delayLimit) || (delayStep < 0 && _senddelaysec >= delayLimit)) this.state = 83;
break;

case 113:
this.state = 112;
_senddelaysec = _senddelaysec + delayStep;
break;

case 114:
this.state = 84;
break;

default:
break;
            }
        }
    }
}
/**
 * Empty target of the "complete" event name used with WaitFor.
 */
public void _complete(boolean _returnvalue) throws Exception{
}
/**
 * Unlocks the inputs when the typed password matches the deciphered stored one; an empty box is
 * replaced by "9999999999" before the comparison. On success the balance timer starts, which
 * begins polling the daemon.
 */
public String  _btnunlock_click() throws Exception{
if (_txtpassword.getText().length()==0) { 
_txtpassword.setText("9999999999");};
if (_txtpassword.getText().equals(modfunctions._hexcipher(encryptedPassword,main._cryptkey,commonLib.False))) { 
_setinputsenabled(commonLib.True);
storedPassword = modfunctions._hexcipher(_txtpassword.getText(),main._cryptkey,commonLib.True);
_btnunlock.setEnabled(commonLib.False);
getBalanceTimer.setEnabled(commonLib.True);
_btnunlock.setStyle(modfunctions._getbackgroundstyle(jfx.Colors.Red));
_btnunlock.setTextColor(jfx.Colors.White);
 }else {
_showerrordialog("Wrong Password to Send Funds.","Wrong Password");
 };
return "";
}
/**
 * Enables the delay combo and brightens its label when the previous repeat value was above 1, and
 * greys them out otherwise.
 */
public String  _cbtimestosend_valuechanged(Object _oldvalue) throws Exception{
if (BA.ObjectToNumber(_oldvalue)>1) { 
_cbdelaytime.setEnabled(commonLib.True);
_lbldelaytime.setStyle(modfunctions._gettextfillstyle(jfx.Colors.White));
 }else {
_cbdelaytime.setEnabled(commonLib.False);
_lbldelaytime.setStyle(modfunctions._gettextfillstyle(jfx.Colors.Gray));
 };
return "";
}
/**
 * Reads balances from the daemon and, unless only a balance check is asked, unlocks the wallet
 * with the typed password. The returned wrapper lets callers await it; on reaching its end it
 * completes with true.
 */
public Common.ResumableSubWrapper  _checkdaemon(boolean _onlycheckbalance) throws Exception{
ResumableSub_CheckDaemon rsub = new ResumableSub_CheckDaemon(this,_onlycheckbalance);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _checkdaemon. It retries getbalances every 2.5 s until a reply gives a
 * numeric balance text, giving up after nine attempts, and shows the balances in the labels. A
 * give-up marks the run as wrong; in unlock mode that skips the unlock command and, unless checks
 * were stopped, shows a dialog and closes the form.
 */
public static class ResumableSub_CheckDaemon extends BA.ResumableSub {
public ResumableSub_CheckDaemon(PRCY.Toolkit.modclasssend parent,boolean _onlycheckbalance) {
this.parent = parent;
this._onlycheckbalance = _onlycheckbalance;
}
PRCY.Toolkit.modclasssend parent;
boolean _onlycheckbalance;
PRCY.Toolkit.modfreecommand _sendcommand = null;
String _commandtosend = "";
double _tmpspendable = 0;
int _loopcounter = 0;
boolean _somethingwrong = false;
String _tmpbackresult = "";
String _result = "";
Map _root = null;
double _pending = 0;
double _immature = 0;
double _locked = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1: {
                    parent.commonLib.ReturnFromResumableSub(this,null);return;}
                case 0:
this.state = 1;
_sendcommand = new PRCY.Toolkit.modfreecommand();
_commandtosend = "";
_tmpspendable = 0;
parent.unlockStatus = "";
_loopcounter = 0;
_somethingwrong = parent.commonLib.False;
_tmpbackresult = "";
break;

case 1:
this.state = 8;
if (!_onlycheckbalance) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// An empty password box is filled with "9999999999" and the run is marked wrong, so no unlock is
// sent later.
if (parent._txtpassword.getText().length()==0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.unlockStatus = "9999999999";
parent._txtpassword.setText(parent.unlockStatus);
_somethingwrong = parent.commonLib.True;
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 71;
// With an empty box in balance-only mode the sub completes at once.
if (parent._txtpassword.getText().length()>0) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
_loopcounter = 1;
break;

case 11:
// repeat until a spendable balance was read
this.state = 45;
if (!(_tmpspendable>0)) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 17;
// _loopcounter starts at 1 and grows after each attempt, so at most nine attempts run before it
// reaches 10.
if (_loopcounter>=10) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
_somethingwrong = parent.commonLib.True;
this.state = 45;
break;

case 17:
this.state = 20;
// Closing the form ends the retries early without marking the run wrong.
if (parent.checksStopped) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
this.state = 45;
break;

case 20:
this.state = 21;
_commandtosend = "getbalances";
break;

case 21:
this.state = 26;
if (!parent.walletType.contains("VPS")) { 
this.state = 23;
}else {
this.state = 25;
}
break;

case 23:
this.state = 26;
_sendcommand._initialize(ba,parent.args,_commandtosend,parent.commonLib.True,parent.commonLib.False);
parent.commonLib.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 72;
return;

case 25:
this.state = 26;
parent.commonLib.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 73;
return;

case 26:
this.state = 41;
// A reply without "error" is treated as the balances JSON; an error reply's trimmed text is kept
// and tested as a number in case 41.
if (!_result.contains("error")) { 
this.state = 28;
}else {
this.state = 40;
}
break;

case 28:
this.state = 29;
_root = new Map();
_root = modfunctions._parsejsonobject(_result);
break;

case 29:
this.state = 38;
// Exceptions while reading the parsed map are routed to case 37 by the catch block in resume,
// which logs and continues to update the labels.
this.catchState = 37;
this.state = 31;
break;

case 31:
this.state = 32;
this.catchState = 37;
break;

case 32:
this.state = 35;
if (_root.IsInitialized()) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
parent.spendableAmount = BA.ObjectToNumber(_root.Get("spendable"));
_pending = BA.ObjectToNumber(_root.Get("pending"));
_immature = BA.ObjectToNumber(_root.Get("immature"));
_locked = BA.ObjectToNumber(_root.Get("locked"));
// Locked coins stay out of the total; e.g. spendable 5, pending 1, immature 2 and locked 2500 give
// a total of 8.
parent.totalBalance = parent.spendableAmount+_pending+_immature;
_tmpspendable = parent.spendableAmount;
break;

case 35:
this.state = 38;
_tmpbackresult = BA.NumberToString(parent.spendableAmount);
break;

case 37:
this.state = 38;
this.catchState = 0;
parent.commonLib.LogImpl("331457336","Some Error here",0);
break;

case 38:
this.state = 41;
this.catchState = 0;
parent._lblamounttosend.setText("Spendable amount you can Send "+_tmpbackresult);
parent._lblbalances.setText("Pending "+BA.NumberToString(_pending)+" Immature "+BA.NumberToString(_immature)+" Locked "+BA.NumberToString(_locked));
break;

case 40:
this.state = 41;
_tmpbackresult = _result.trim();
break;

case 41:
this.state = 44;
// A numeric result ends the loop through case 74, even when the spendable amount is zero.
if (parent.commonLib.IsNumber(_tmpbackresult)) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
main._setlvstatus("Your Daemon is ready.",parent.commonLib.False,parent.commonLib.False,parent.commonLib.False,parent.commonLib.False);
parent.commonLib.Sleep(ba,this,0);
this.state = 74;
return;

case 44:
this.state = 11;
_loopcounter = _loopcounter+1;
parent._lblmess.setText("Test Balance "+BA.NumberToString(_loopcounter));
parent.commonLib.Sleep(ba,this,2500);
this.state = 75;
return;

case 45:
this.state = 48;
if (_somethingwrong) { 
this.state = 47;
}
break;

case 47:
this.state = 48;
_tmpbackresult = "9999999999";
main._setlvstatus("Wrong startup. Please check this.",parent.commonLib.False,parent.commonLib.True,parent.commonLib.False,parent.commonLib.False);
parent.commonLib.Sleep(ba,this,0);
this.state = 76;
return;

case 48:
this.state = 67;
if (!_onlycheckbalance) { 
this.state = 50;
}
break;

case 50:
this.state = 51;
break;

case 51:
this.state = 66;
// The unlock command is only sent when the balance loop succeeded.
if (!_somethingwrong) { 
this.state = 53;
}
break;

case 53:
this.state = 54;
parent._lblmess.setText(parent.titlePrefix+"Start Unlock your Wallet");
_commandtosend = "unlockwallet '"+parent._txtpassword.getText()+"' 0";
break;

case 54:
this.state = 59;
if (!parent.walletType.contains("VPS")) { 
this.state = 56;
}else {
this.state = 58;
}
break;

case 56:
this.state = 59;
_sendcommand._initialize(ba,parent.args,_commandtosend,parent.commonLib.True,parent.commonLib.False);
parent.commonLib.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 77;
return;

case 58:
this.state = 59;
parent.commonLib.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 78;
return;

case 59:
this.state = 60;
parent.commonLib.LogImpl("331457373","Have Send Unlock Command "+_result,0);
break;

case 60:
this.state = 65;
// An empty reply is shown as the disable-staking step; any other reply is kept in daemonResult.
if (_result.trim().equals("")) { 
this.state = 62;
}else {
this.state = 64;
}
break;

case 62:
this.state = 65;
parent._lblmess.setText("Disable Staking");
main._setlvstatus(parent._lblmess.getText(),parent.commonLib.False,parent.commonLib.False,parent.commonLib.False,parent.commonLib.False);
parent.commonLib.Sleep(ba,this,0);
this.state = 79;
return;

case 64:
this.state = 65;
parent.daemonResult = _result.trim();
break;

case 65:
this.state = 66;
break;

case 66:
this.state = 67;
parent.unlockStatus = _tmpbackresult;
break;

case 67:
this.state = 70;
if (_somethingwrong && !parent.checksStopped) { 
this.state = 69;
}
break;

case 69:
this.state = 70;
parent._showerrordialog("Your daemon is not running"+parent.commonLib.CRLF+"Please start your daemon and try again."+parent.commonLib.CRLF+"Send form will close after pressing OK.","No Daemon");
parent.sendForm.Close();
break;

case 70:
this.state = 71;
break;

case 71:
this.state = -1;
parent.commonLib.ReturnFromResumableSub(this,parent.commonLib.True);
return;

case 72:
this.state = 26;
_result = (String) result[0];
break;

case 73:
this.state = 26;
_result = (String) result[0];
break;

case 74:
this.state = 44;
this.state = 45;
break;

case 75:
this.state = 11;
break;

case 76:
this.state = 48;
break;

case 77:
this.state = 59;
_result = (String) result[0];
break;

case 78:
this.state = 59;
_result = (String) result[0];
break;

case 79:
this.state = 65;
break;

default:
break;
             }
        }
        catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates; otherwise the
            // flow continues at the handler state with the exception recorded on ba.
            if (catchState == 0) { 
                 throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
    }
}
/**
 * Does nothing; the checkbox state is read when a send flow finishes.
 */
public String  _chkstaking_checkedchange(boolean _oldvalue) throws Exception{
return "";
}
/**
 * Resets every field to a new object or default; args starts as an empty array, so the fill loop
 * does nothing until _initialize replaces it.
 */
public String  _class_globals() throws Exception{
jfx = new JFX();
sendForm = new Form();
_btnunlock = new ButtonWrapper();
_txtpassword = new TextInputControlWrapper.TextFieldWrapper();
storedPassword = "";
args = new Object[0];
{
int d0 = args.length;
for (int i0 = 0;i0 < d0;i0++) {
args[i0] = new Object();
}
}
;
unlockStatus = "";
daemonResult = "";
encryptedPassword = "";
dialogResponse = new Msgboxes.DialogResponses();
messageBoxes = new Msgboxes();
_panunlock = new PaneWrapper.ConcretePaneWrapper();
_lblmess = new LabelWrapper();
dragOffsetX = 0;
dragOffsetY = 0;
_cbtimestosend = new ComboBoxWrapper();
_txtaddress = new TextInputControlWrapper.TextAreaWrapper();
_txtamount = new TextInputControlWrapper.TextFieldWrapper();
_btnsendfunds = new ButtonWrapper();
_lblamounttosend = new LabelWrapper();
spendableAmount = 0;
getBalanceTimer = new Timer();
formClosed = Common.False;
balanceCheckCount = 0;
sendCounter = 0;
spendableAmount = 0;
totalBalance = 0;
_chkstaking = new CheckboxWrapper();
_btnsendall = new ButtonWrapper();
sendAllFunds = Common.False;
_cbdelaytime = new ComboBoxWrapper();
_lbldelaytime = new LabelWrapper();
checksStopped = Common.False;
_lblbalances = new LabelWrapper();
stakingDisabled = Common.False;
sendDelayActive = Common.False;
_chklock = new CheckboxWrapper();
_lbllock = new LabelWrapper();
walletType = "";
titlePrefix = "";
return "";
}
public String  _closeform() throws Exception{
sendForm.Close();
return "";
}
/**
 * Turns staking back on after a send flow; reached through CallSubDelayed.
 */
public void  _enablestaking() throws Exception{
ResumableSub_EnableStaking rsub = new ResumableSub_EnableStaking(this);
rsub.resume(ba, null);
}
/**
 * Sends "setgenerate true", or "setgenerate true 1" when main._compactstatuslist is set, on the
 * route chosen by walletType. A reply containing "done" in any case closes the form; any other
 * reply is logged as an error.
 */
public static class ResumableSub_EnableStaking extends BA.ResumableSub {
public ResumableSub_EnableStaking(PRCY.Toolkit.modclasssend parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssend parent;
PRCY.Toolkit.modfreecommand _sendcommand = null;
String _commandtosend = "";
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sendcommand = new PRCY.Toolkit.modfreecommand();
_commandtosend = "";
break;

case 1:
this.state = 6;
if (!main._compactstatuslist) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_commandtosend = "setgenerate true";
break;

case 5:
this.state = 6;
_commandtosend = "setgenerate true 1";
break;

case 6:
this.state = 11;
if (!parent.walletType.contains("VPS")) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 8:
this.state = 11;
_sendcommand._initialize(ba,parent.args,_commandtosend,parent.commonLib.True,parent.commonLib.False);
parent.commonLib.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 17;
return;

case 10:
this.state = 11;
parent.commonLib.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,parent.args));
this.state = 18;
return;

case 11:
this.state = 16;
if (_result.toLowerCase().contains("done")) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
parent.sendForm.Close();
break;

case 15:
this.state = 16;
modfunctions._logerror(_result,parent.commonLib.True,"");
break;

case 16:
this.state = -1;
break;

case 17:
this.state = 11;
_result = (String) result[0];
break;

case 18:
this.state = 11;
_result = (String) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Fills the repeat combo with "001" to "100" and the delay combo with 480 down to 30 in steps of
 * 30, 16 entries. Index 14 selects 60 (480 minus 14 times 30) as the default delay.
 */
public String  _fillcomboboxes() throws Exception{
int _i = 0;
int _k = 0;
{
final int step1 = 1;
final int limit1 = (int) (100);
_i = (int) (1) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_cbtimestosend.getItems().Add((Object)(commonLib.NumberFormat(_i,(int) (3),(int) (0))));
 }
};
_cbtimestosend.setSelectedIndex((int) (0));
{
final int step4 = -30;
final int limit4 = (int) (30);
_k = (int) (480) ;
for (;_k >= limit4 ;_k = _k + step4 ) {
_cbdelaytime.getItems().Add((Object)(commonLib.NumberFormat(_k,(int) (2),(int) (0))));
 }
};
_cbdelaytime.setSelectedIndex((int) (14));
return "";
}
/**
 * Runs on each tick of the balance timer.
 */
public void  _getbalancetimer_tick() throws Exception{
ResumableSub_GetBalanceTimer_Tick rsub = new ResumableSub_GetBalanceTimer_Tick(this);
rsub.resume(ba, null);
}
/**
 * One balance poll. It is skipped while a send countdown runs; otherwise the timer is stopped
 * during the await so ticks cannot overlap, its interval is raised to at least 10 s after the
 * first 1 s tick, and _checkdaemon(true) refreshes the balances. A total below 1 reports no funds,
 * zeroes the amount (stopping any send loop) and marks the form closed, which keeps the timer off.
 */
public static class ResumableSub_GetBalanceTimer_Tick extends BA.ResumableSub {
public ResumableSub_GetBalanceTimer_Tick(PRCY.Toolkit.modclasssend parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssend parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (parent.sendDelayActive) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Returns without touching the timer, so ticks continue and polling resumes once the countdown
// ends.
return;

case 4:
this.state = 5;
parent.getBalanceTimer.setEnabled(parent.commonLib.False);
break;

case 5:
this.state = 8;
if (parent.getBalanceTimer.getInterval()<10000) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
parent.getBalanceTimer.setInterval((long) (10000));
break;

case 8:
this.state = 9;
parent._lblmess.setText("Check Balances "+BA.NumberToString(parent.balanceCheckCount)+" Send funds "+parent.commonLib.NumberFormat(parent.sendCounter,(int) (3),(int) (0))+" out of "+BA.ObjectToString(parent._cbtimestosend.getValue()));
parent.commonLib.WaitFor("complete", ba, this, parent._checkdaemon(parent.commonLib.True));
this.state = 16;
return;

case 9:
this.state = 12;
if (parent.totalBalance<1 && !parent.checksStopped) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
parent.formClosed = parent.commonLib.True;
parent._lblmess.setText("There is not enough Funds to Send");
parent._showerrordialog(parent._lblmess.getText()+parent.commonLib.CRLF+"You can Close the form after press OK or just wait","No Funds");
parent._txtamount.setText("0");
break;

case 12:
this.state = 15;
// Re-arms only while the form is open and checks were not stopped.
if (!parent.formClosed && !parent.checksStopped) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
parent.getBalanceTimer.setEnabled(parent.commonLib.True);
break;

case 15:
this.state = -1;
break;

case 16:
this.state = 9;
_result = (Boolean) result[0];
// Counts completed checks; the send loop reads this to decide whether another delay may start.
parent.balanceCheckCount = parent.balanceCheckCount+1;
break;

default:
break;
            }
        }
    }
}
/**
 * Must be called once before any other member: runs innerInitialize, keeps the launch args, loads
 * the layout and shows the form with inputs disabled. With _prefillpassword the deciphered
 * password is put in the box, unless the ciphered value is "PW Here" or empty; "PW Here" shows a
 * dialog and closes the form. The balance timer is set to 1 s here but only started by a
 * successful unlock.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.objects.Form _parentform,Object[] _prcyargs,boolean _prefillpassword) throws Exception{
innerInitialize(_ba);
args = _prcyargs;
titlePrefix = BA.ObjectToString(args[(int) (0)])+" - ";
walletType = BA.ObjectToString(args[(int) (3)]);
encryptedPassword = BA.ObjectToString(args[(int) (5)]);
sendForm.Initialize(ba,"SendForm",520,400);
_setformalwaysontop(commonLib.True);
sendForm.getRootPane().LoadLayout(ba,"frmPRCYSend");
sendForm.getRootPane().setStyle("-fx-background-image:url('"+commonLib.File.GetUri(commonLib.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
sendForm.SetFormStyle("UTILITY");
sendForm.setTitle("Send to PRCY-Address from "+titlePrefix+BA.ObjectToString(args[(int) (1)]));
sendForm.setIcon(jfx.LoadImage(commonLib.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
if (!encryptedPassword.equals("PW Here") && !encryptedPassword.equals("")) { 
if (_prefillpassword) { 
_txtpassword.setText(modfunctions._hexcipher(encryptedPassword,main._cryptkey,commonLib.False));
_txtpassword.setTooltipText(_txtpassword.getText());
sendForm.Show();
 }else {
sendForm.Show();
 };
 }else {
sendForm.Show();
 };
sendForm.setResizable(Common.False);
_setinputsenabled(commonLib.False);
if (encryptedPassword.equals("PW Here")) { 
_showerrordialog("There is no Password."+commonLib.CRLF+"Please start your daemon first.","No Password");
sendForm.Close();
 };
_txtamount.setText("0");
_fillcomboboxes();
getBalanceTimer.Initialize(ba,"GetBalanceTimer",1000L);
checksStopped = commonLib.False;
stakingDisabled = commonLib.False;
return "";
}
/**
 * Moves the window so the point grabbed at mouse press stays under the cursor; e.g. pressed at x
 * 40 and dragged to screen x 500 puts the window's left edge at 460.
 */
public String  _lbltitle_mousedragged(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _mouseevent.getObject());
sendForm.setWindowLeft(BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(Common.Null)))-dragOffsetX);
sendForm.setWindowTop(BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(Common.Null)))-dragOffsetY);
return "";
}
/**
 * Records where in the title label the press happened, for the drag handler.
 */
public String  _lbltitle_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
dragOffsetX = _mouseevent.getX();
dragOffsetY = _mouseevent.getY();
return "";
}
/**
 * Sets the flags that the send loop, the balance retries and the timer check, so each of them
 * stops; also tells main the form is gone.
 */
public String  _sendform_closed() throws Exception{
formClosed = commonLib.True;
storedPassword = "00000";
main.sendFormClosed = commonLib.True;
getBalanceTimer.setEnabled(commonLib.False);
checksStopped = commonLib.True;
return "";
}
/**
 * Sets formClosed before closing so a running send loop stops at its next check.
 */
public String  _sendform_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
formClosed = commonLib.True;
sendForm.Close();
return "";
}
/**
 * Second confirmation for a send-all; completes with true only when the user picks the yes answer,
 * which sits on the negative button.
 */
public Common.ResumableSubWrapper  _sendfundsmess() throws Exception{
ResumableSub_SendFundsMess rsub = new ResumableSub_SendFundsMess(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _sendfundsmess; it awaits nothing, so it runs through in a single resume
 * call.
 */
public static class ResumableSub_SendFundsMess extends BA.ResumableSub {
public ResumableSub_SendFundsMess(PRCY.Toolkit.modclasssend parent) {
this.parent = parent;
}
PRCY.Toolkit.modclasssend parent;
int _button = 0;
boolean _returnvalue = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.commonLib.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_button = 0;
_returnvalue = parent.commonLib.False;
parent._setformalwaysontop(parent.commonLib.False);
parent.messageBoxes.setDialogType("INFO");
parent.messageBoxes.setDefaultButton(-1);
_button = parent.messageBoxes.Show2("You have select to SEND all Funds."+parent.commonLib.CRLF+"Amount = "+BA.NumberToString(parent.spendableAmount)+parent.commonLib.CRLF+"Be sure you have the correct Address.","Selected Send All Funds","NO I don't like to send all","","Yes I like to send all");
break;

case 1:
// "Yes" is the third, negative button
this.state = 6;
if (_button==parent.dialogResponse.NEGATIVE) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_returnvalue = parent.commonLib.True;
break;

case 5:
this.state = 6;
_returnvalue = parent.commonLib.False;
break;

case 6:
this.state = -1;
parent._setformalwaysontop(parent.commonLib.True);
parent.commonLib.ReturnFromResumableSub(this,_returnvalue);
return;

default:
break;
            }
        }
    }
}
/**
 * The form is kept always on top and lowered only while a message box is shown.
 */
public String  _setformalwaysontop(boolean _ontop) throws Exception{
sendForm.setAlwaysOnTop(_ontop);
return "";
}
/**
 * Toggles the controls used for sending; the unlock controls stay as they are.
 */
public String  _setinputsenabled(boolean _enabled) throws Exception{
_cbtimestosend.setEnabled(_enabled);
_txtaddress.setEnabled(_enabled);
_txtamount.setEnabled(_enabled);
_btnsendfunds.setEnabled(_enabled);
_btnsendall.setEnabled(_enabled);
return "";
}
/**
 * Shows a modal error box with the form lowered from always-on-top meanwhile.
 */
public String  _showerrordialog(String _message,String _caption) throws Exception{
_setformalwaysontop(commonLib.False);
messageBoxes.setDialogType("ERROR");
messageBoxes.Show(_message,_caption);
_setformalwaysontop(commonLib.True);
return "";
}
/**
 * Keeps only digits and points, e.g. "12a.5" becomes "12.5". A 20-character value is rejected in
 * favour of the old one, and longer ones let no character through, leaving the box empty. The
 * caret is moved to the end after each rewrite. Amounts 2500 and 5000 show the lock checkbox.
 * Errors are logged and swallowed.
 */
public String  _txtamount_textchanged(String _oldvalue,String _newvalue) throws Exception{
StringBuilderWrapper _tb = null;
int _i = 0;
try {
_tb = new StringBuilderWrapper();
_tb.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_newvalue.length()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// keep only digits and the decimal point
if (("0123456789.").indexOf(BA.ObjectToString(_newvalue.charAt(_i)))>-1 && _newvalue.length()<=20) { 
_tb.Append(BA.ObjectToString(_newvalue.charAt(_i)));
 };
 }
};
if (_newvalue.length()==20) { 
_txtamount.setText(_oldvalue);
 }else {
_txtamount.setText(_tb.ToString());
 };
_txtamount.SetSelection(_txtamount.getText().length(),_txtamount.getText().length());
if (_txtamount.getText().equals("2500") || _txtamount.getText().equals("5000")) { 
_lbllock.setVisible(commonLib.True);
_chklock.setVisible(commonLib.True);
 }else {
_lbllock.setVisible(commonLib.False);
_chklock.setVisible(commonLib.False);
 };
 } 
       catch (Exception e) {
	ba.setLastException(e);
commonLib.LogImpl("332047127","txtammount Change error "+commonLib.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Mirrors the password as the tooltip.
 */
public String  _txtpassword_textchanged(String _oldvalue,String _newvalue) throws Exception{
_txtpassword.setTooltipText(_newvalue);
return "";
}

/**
 * Records the sender and returns SubNotFound, so no sub is dispatched by name here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
