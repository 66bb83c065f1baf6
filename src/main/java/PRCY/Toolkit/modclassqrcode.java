/*
 * Shows a fixed-size utility window with a QR code for a given text, with the application logo
 * drawn small in its centre, and lets the user save the image as PNG or copy it to the clipboard
 * by right-clicking it. `_initialize` must run first: it creates every widget through
 * `innerInitialize`, loads the layout, styles labels and draws the first code. Afterwards the
 * checkbox and text-area event handlers redraw the code, either from the plain text or from
 * `modFunctions._basecipher` output keyed with `_main._cryptkey`. `qrText`, `encryptionEnabled`
 * and `helpMessage` are the state these handlers share.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;

/**
 * Every widget field stays null until `_class_globals` runs, so no method here may be used before
 * `_initialize`.
 */
public class modclassqrcode extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is loaded once and then reused by every instance of this
     * class.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    public JFX jfxHelper = null;
    public Form qrCodeForm = null;
    public LabelWrapper _lblqrcode = null;
    public ImageViewWrapper logoView = null;
    public CanvasWrapper _cvqrcode = null;
    public ImageViewWrapper qrImageView = null;
    /**
     * Text last stored by `_initialize` or by the encrypted branches; `verifyQrText` decrypts it
     * and compares the result with the text area.
     */
    public String qrText = "";
    public TextInputControlWrapper.TextAreaWrapper _txtqr = null;
    public String decryptedText = "";
    public LabelWrapper _lblmessage = null;
    public CheckboxWrapper _chkconfirm = null;
    /**
     * Set only by the checkbox handler; the text-change handler reads it to decide whether typed
     * text is enciphered before drawing.
     */
    public boolean encryptionEnabled = false;
    public String helpMessage = "";
    /**
     * Read only inside `_initialize`, so it must be set before that call to change the help text.
     */
    public boolean clipboardOnly = false;
    public dateutils dateUtils = null;
    public main _main = null;
    public modvpsfuntions vpsFunctions = null;
    public modaddnodes addNodes = null;
    public fileutils fileUtils = null;
    public modfunctions modFunctions = null;
    public b4xcollections b4xCollections = null;
    public b4xpages b4xPages = null;
    public httputils2service httpUtils2Service = null;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is recorded even though no sub is ever dispatched here: the method always
        // returns `SubNotFound`.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
    public String _class_globals() throws Exception{
jfxHelper = new JFX();
qrCodeForm = new Form(); 
_lblqrcode = new LabelWrapper();
logoView = new ImageViewWrapper();
_cvqrcode = new CanvasWrapper();
qrImageView = new ImageViewWrapper();
qrText = "";
_txtqr = new TextInputControlWrapper.TextAreaWrapper();
decryptedText = "";
_lblmessage = new LabelWrapper();
_chkconfirm = new CheckboxWrapper();
encryptionEnabled = false;
helpMessage = "";
clipboardOnly = false;
 return "";
    }
    private void innerInitialize(BA _ba) throws Exception {
        // Creating the `FxBA` only when `ba` is null keeps repeated initialization on one instance
        // from replacing it.
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclassqrcode", this);
              if (htSubs == null) {
                  ba.loadHtSubs(this.getClass());
                  htSubs = ba.htSubs;   
              }
            ba.htSubs = htSubs;
        }
        
        // Either path ends in `_class_globals` creating the widget fields, which `_initialize`
        // uses straight after.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", modclassqrcode.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public String _initialize(BA _ba,anywheresoftware.b4j.objects.Form _ownerform,String _qrcodetext) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper _logoimage = null;
// Loading the layout fills `_cvqrcode`, `_txtqr`, `_lblmessage`, `_chkconfirm` and `_lblqrcode`,
// so their sizes and texts are only valid after this line.
qrCodeForm.Initialize(ba,"QRCodeForm",400,500);
qrCodeForm.getRootPane().LoadLayout(ba,"frmQRCode");
qrImageView.Initialize(ba,"");
// The background image is read from the assets folder and scaled with `cover` to fill the whole
// root pane.
qrCodeForm.getRootPane().setStyle("-fx-background-image:url('"+__c.File.GetUri(__c.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
qrCodeForm.SetFormStyle("UTILITY");
qrCodeForm.SetOwner(_ownerform);
qrCodeForm.setResizable(__c.False);
qrCodeForm.setTitle("QRCode Form");
_logoimage = new anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper();
_logoimage.Initialize(__c.File.getDirAssets(),"PRCY-Logo-Trans.png");
logoView.Initialize(ba,"");
logoView.SetImage(_logoimage.getObject());
logoView.setAlpha(1);
if (clipboardOnly==__c.False) { 
helpMessage = "Right Mouse Button on the QRCode to"+__c.CRLF+"Save your QRCode or copying to the Clipboard.";
 }else {
helpMessage = "Right Mouse Button copy to the Clipboard.";
 };
// `encryptionEnabled` is not changed here, so the first drawing below uses the plain text.
_chkconfirm.setChecked(__c.True);
// The first code is drawn from the unenciphered argument, and `qrText` then holds that same plain
// text.
generateQrCode(_qrcodetext);
qrText = _qrcodetext;
// This runs after the layout is loaded, so the recursive view walk reaches the layout's labels and
// checkbox.
applyLabelStyles();
_lblqrcode.setText(helpMessage);
qrCodeForm.Show();
return "";
}

public void _chkconfirm_checkedchange(boolean _checked) throws Exception {
    // The handler runs as a resumable state machine, so the `Sleep` inside it can pause and
    // continue later.
    new ResumableSub_chkConfirm_CheckedChange(this, _checked).resume(ba, null);
}

public static class ResumableSub_chkConfirm_CheckedChange extends BA.ResumableSub {
    modclassqrcode parent;
    boolean _checked;

    public ResumableSub_chkConfirm_CheckedChange(modclassqrcode parent, boolean _checked) {
        this.parent = parent;
        this._checked = _checked;
    }

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        // `state` 0 handles the checkbox value, state 6 yields once with `Sleep(0)`, and state 7
        // restores the help text; -1 ends the loop.
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 6;
                    if (_checked) {
                        // Encrypt the text before building the QR code
                        parent.encryptionEnabled = parent.__c.True;
                        parent._chkconfirm.setText("Disable Encryption in the QRCode");
                        parent._lblmessage.setText("Encryption is enable.");
                        // The cipher runs twice, once for drawing and once for qrText; both calls
                        // use the same inputs, so qrText matches what was drawn only if
                        // _basecipher gives the same output for the same input.
                        parent.generateQrCode(parent.modFunctions._basecipher(parent._txtqr.getText(), parent._main._cryptkey, parent.__c.True));
                        parent.qrText = parent.modFunctions._basecipher(parent._txtqr.getText(), parent._main._cryptkey, parent.__c.True);
                        parent.verifyQrText();
                    } else {
                        parent.encryptionEnabled = parent.__c.False;
                        parent._chkconfirm.setText("Enable Encryption in the QRCode");
                        parent._lblmessage.setText("Encryption is disable!!");
                        parent.generateQrCode(parent._txtqr.getText());
                    }
                    continue;
                case 6:
                    state = -1;
                    // Let the UI update before restoring the help text
                    Common.Sleep(ba, this, 0);
                    state = 7;
                    // Returning here leaves the sub; `Sleep` resumes it later in state 7.
                    return;
                case 7:
                    state = -1;
                    parent._lblqrcode.setText(parent.helpMessage);
                    continue;
            }
        }
    }
}

public String applyLabelStyles() throws Exception {

    NodeWrapper.ConcreteNodeWrapper view = null;
    int i;
    // `GetAllViewsRecursive` also returns nodes nested in containers, not just direct children of
    // the root pane.
    BA.IterableList views = qrCodeForm.getRootPane().GetAllViewsRecursive();
    for (i = 0; i < views.getSize(); i++) {
        // Get the node
        view = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) views.Get(
            i));
        // Check for Label or CheckBox
        if (view.getObjectOrNull() instanceof Label || view.getObjectOrNull()instanceof CheckBox) {
            // Apply styles for Label and CheckBox
            view.setStyle(modFunctions._getbackgroundstyle(jfxHelper.Colors.Transparent) + modFunctions._gettextfillstyle(
                jfxHelper.Colors.RGB(255, 148, 0)));
        }
    }

    return "";
}

public String verifyQrText() throws Exception {

    // Decrypt the QR text
    decryptedText = modFunctions._basecipher(qrText, _main._cryptkey, __c.False);

    // Compare decrypted text with _txtqr Text
    if (decryptedText.equals(_txtqr.getText())) {
        // Texts match, update the label
        _lblmessage.setText("Your QR Code is correct");
    }

    // Log the length of a long qrText and warn about it
    int length = qrText.length();
    // The length check runs after the match check, so a 450-character `qrText` ends with the
    // long-text warning even when the match succeeded.
    if (length > 400) {
        Common.LogImpl("330408710", "Length QRText = " + BA.NumberToString(length),
            0);
        _lblmessage.setText("This QRCode text is very long");
    }

    return "";
}

public String _txtqr_textchanged(String oldText, String newText) throws Exception {

    // Only the encrypted branch calls `verifyQrText`, so the length warning never appears for
    // plain text.
    if (encryptionEnabled == __c.True) {
        // If encryption is enabled, generate QR code for the encrypted text
        generateQrCode(modFunctions._basecipher(newText, _main._cryptkey, __c.True));
        qrText = modFunctions._basecipher(newText, _main._cryptkey, __c.True);
        verifyQrText();
    } else {
        // If encryption is disabled, generate QR code for the provided text
        _lblqrcode.setText(helpMessage);
        // Resetting the help label first clears any earlier save or copy message.
        generateQrCode(_txtqr.getText());
    }
    return "";
}

public String generateQrCode(String qrCodeText) throws Exception {
    // Declare variables
    anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper qrCodeBitmap = null;
    anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper logoBitmap = null;
    qrgenerator qr = null;
    double logoX = 0;
    double logoY = 0;
    qrCodeBitmap = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
    logoBitmap = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
    qr = new qrgenerator();

    // Initialize QR code generator
    qr._initialize(ba, (int) _cvqrcode.getWidth());

    // Load QR code image as B4 bitmap
    qrImageView.SetImage(qr.CreateQRCode(qrCodeText).getObject());
    qrCodeBitmap = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) 
        AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), qrImageView.GetImage().getObject());

    // Load logo image as B4 bitmap
    logoBitmap = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) 
        AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), logoView.GetImage().getObject());


    // Calculate logo position
    logoX = _cvqrcode.getWidth() / 2.0 - _cvqrcode.getWidth() / 14.0 / 2.0;
    logoY = _cvqrcode.getHeight() / 2.0 - _cvqrcode.getHeight() / 14.0 / 2.0;

    // Combine QR code and logo
    _cvqrcode.DrawImage(qrCodeBitmap.getObject(), __c.DipToCurrent(1),
            __c.DipToCurrent(1), _cvqrcode.getWidth(), _cvqrcode.getHeight());
    // The logo's drawn size comes from the generated bitmap's dimensions, while its position comes
    // from the canvas dimensions.
    _cvqrcode.DrawImage(logoBitmap.getObject(), logoX, logoY, qrCodeBitmap.getWidth() / 14.0, 
        qrCodeBitmap.getHeight() / 14.0);

    // Display a snapshot of the canvas
    qrImageView.SetImage(_cvqrcode.Snapshot().getObject());
    
    // Returns its argument unchanged; callers ignore the result.
    return qrCodeText;
}

public String _cvqrcode_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper mouseEvent) throws Exception{
FileChooserWrapper saveDialog = null;
String filename = "";
int response = 0;
boolean saved = false;
ImageViewWrapper.ImageWrapper qrImage = null;
File.OutputStreamWrapper out = null;
saveDialog = new FileChooserWrapper();
saveDialog.Initialize();
saved = __c.False;
try { 
// Only a secondary-button click does anything; primary clicks fall through to the final return.
if (mouseEvent.getSecondaryButtonPressed()==__c.True) { 
if (_txtqr.getText().length()>0) { 
_main.messageBoxes.setDialogType("QUESTION");
// In the dialog constants, -2 is the negative answer, so "No" is preselected and -1 is "Yes".
_main.messageBoxes.setDefaultButton(-2);
response = _main.messageBoxes.Show2("Save QRCode to the disk or to the Clipboard","Save QRCode","Yes","","No");
if (response==-1) { 
saveDialog.setInitialFileName("YourChoiceOfName");
saveDialog.setTitle("Save QRCode");
// The chooser offers only the `*.png` filter.
saveDialog.SetExtensionFilter("PRCY-QRCode",__c.ArrayToList(new String[]{"*.png"}));
filename = saveDialog.ShowSave(qrCodeForm);
// a cancelled chooser gives "": nothing is saved
if (filename.length()==0) { 
return "";};
// `replace` removes every occurrence, so "qr.png" becomes "qr" and then "qr.png" again, while
// "a.png.b" becomes "a.b.png".
if (filename.contains(".jpg")) { 
filename = filename.replace(".jpg","");};
if (filename.contains(".png")) { 
filename = filename.replace(".png","");};
qrImage = qrImageView.GetImage();
// `filename` already carries the full path from the chooser and is passed as the file name.
out = __c.File.OpenOutput(filename+".png","",__c.False);
qrImage.WriteToStream(out.getObject());
out.Close();
_lblqrcode.setText("QRCode is saved to "+filename);
saved = __c.True;
}else { 
jfxHelper.Clipboard_2.SetImage(qrImageView.GetImage().getObject());
_lblqrcode.setText("QRCode is copied to the Clipboard.");
 };
 };
// This runs even after the dialog branch: answering "No" copies to the clipboard a second time,
// and only a completed save skips the copy.
if (_txtqr.getText().length()==0) { 
_lblqrcode.setText("There is no valid QRCode to copy.");
 }else if(saved==__c.False) { 
jfxHelper.Clipboard_2.SetImage(qrImageView.GetImage().getObject());
_lblqrcode.setText("QRCode is copied to the Clipboard.");
 };
 };
 } 
       catch (Exception e37) {
			ba.setLastException(e37);
// Any failure in the dialog, the file write or the clipboard is logged through `_logerror` with
// the exception message instead of being thrown.
modFunctions._logerror("Error: Copy image or Save",__c.True,__c.LastException(ba).getMessage());
 };
return "";
}
}
