/*
 * Runs a settings form for a remote node reached over SSH and SFTP. The user enters host, port,
 * user and password, browses remote folders into a tree table to pick the daemon and data folders,
 * and adds the entry, which first uploads two start scripts. The same instance also holds
 * connection data for _clicommand, _startdaemon, _startqtdaemon, _tail, _deletevpsfiles and
 * _upanddownload. Each of these opens its own SSH session from _host, _port, _username and
 * _password and publishes its results through static fields on modvpsfuntions such as
 * _commanddone, _deletedone and _uploaddone. Long operations are resumable subs: nested state
 * machines whose resume method runs until a WaitFor or Sleep, returns, and is re-entered with the
 * awaited event's arguments in result. The browsing subs share _sshfolder, _sshactive,
 * _seenfolders, _isclosed and _daemonmode.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TreeTableViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import net.schmizz.sshj.sftp.RemoteResourceInfo;

import ro.mindful.wrapper.SSHJ.SFTPClientWrapper;
import ro.mindful.wrapper.SSHJ.SSHJWrapper;

/**
 * Implements SubDelegator beside the B4X class base. All state lives in instance fields, apart
 * from the static htSubs table that every instance shares.
 */
public class modclassvps extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table from sub name to Method, filled by reflection when the first instance initializes and
     * handed to every later instance's BA, so the scan runs only once while the class stays
     * loaded.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Must run before anything touches ba or the view fields. It creates the FxBA on the first
     * call only, attaches the shared htSubs table, then runs _class_globals to create fresh field
     * wrappers. _initialize calls it first for that reason.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclassvps", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
			
        }
        // In shell-mode runtime _class_globals is invoked directly by reflection; otherwise it is
        // raised through ba as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", modclassvps.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public JFX jfx = null;
public anywheresoftware.b4j.objects.Form form = null;
/**
 * Connection data read by every SSH sub. _initialize fills it from the settings or from sample
 * values, and both browse buttons refresh it from the text fields before connecting.
 */
public String _host = "";
public int _port = 0;
public String _username = "";
public String _password = "";
public String _vpsname = "";
/**
 * Joined directly with file names (the CLI binary, the start scripts), so it must end with a path
 * separator. Both browse buttons also store their start folder here.
 */
public String _daemonfolder = "";
/**
 * Passed to the CLI as -datadir after shell quoting. Outside _class_globals it is set only in
 * _initialize.
 */
public String _datafolder = "";
/**
 * Browsing connection. _initsshfolder reconnects it and makes _sshactive refer to the same
 * wrapper, so closing either reference closes the shared session.
 */
public ro.mindful.wrapper.SSHJ.SSHJWrapper _sshfolder = null;
public ro.mindful.wrapper.SSHJ.SSHJWrapper _sshactive = null;
/**
 * Column 0 holds full folder paths. Column 1 holds the filter name for folders that contain the
 * filter file.
 */
public anywheresoftware.b4j.objects.TreeTableViewWrapper _ttview = null;
public ImageViewWrapper.ImageWrapper _foldericon = null;
public ImageViewWrapper.ImageWrapper _fileicon = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btndaemon = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txturl = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtport = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtun = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtpw = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtdaemon = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtdatadir = null;
/**
 * Set by _vpsform_closed. AddFolder, GetFolders and ListFolders check it before each item so they
 * stop adding to a closed form.
 */
public boolean _isclosed = false;
public anywheresoftware.b4j.objects.ButtonWrapper _btndatadir = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtdaemonfilter = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtdatadirfilter = null;
/**
 * True after the daemon browse and false after the data-folder browse. It selects which filter
 * field is matched and shown, and which text field a double click fills.
 */
public boolean _daemonmode = false;
/**
 * Parent paths of remote files whose names equal the active filter. It is cleared at the start of
 * each browse and initialized only when _initialize shows the form.
 */
public anywheresoftware.b4a.objects.collections.List _seenfolders = null;
public anywheresoftware.b4a.objects.collections.List _seenfiles = null;
public anywheresoftware.b4j.objects.LabelWrapper _lblmess = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btnadd = null;
/**
 * Copied from _initialize's _enableadd. When it is false, the Add flow attaches the encrypted
 * connection data to the daemon folder entry.
 */
public boolean _addenabled = false;
// this command's own answer, beside the shared statics of modvpsfuntions
public boolean _commanddone = false;
public String _commandresult = "";
public String _commanderror = "";
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtvpsname = null;
public b4j.example.dateutils _dateutils = null;
public PRCY.Toolkit.main _main = null;
public PRCY.Toolkit.modvpsfuntions _vpsfunctions = null;
public PRCY.Toolkit.modaddnodes _addnodes = null;
public PRCY.Toolkit.fileutils _fileutils = null;
public PRCY.Toolkit.modfunctions _modfunctions = null;
public PRCY.Toolkit.b4xcollections _b4xcollections = null;
public PRCY.Toolkit.b4xpages _b4xpages = null;
public PRCY.Toolkit.httputils2service _httputils2service = null;

// Adds the subfolders of a remote folder below the given tree item, recursing into each
public Common.ResumableSubWrapper _addfolder(TreeTableViewWrapper.TreeTableItemWrapper _parent,String _folder) throws Exception{
// Runs the state machine synchronously up to its first wait, then returns a wrapper the caller can
// Wait For on the complete event. Every sub below that returns a ResumableSubWrapper follows the
// same pattern.
ResumableSub_AddFolder rsub = new ResumableSub_AddFolder(this,_parent,_folder);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The sub's locals are fields so they survive each return from resume. folderGroup, folderIndex
 * and folderCount hold the position of the For Each loop over the returned paths.
 */
public static class ResumableSub_AddFolder extends BA.ResumableSub {
public ResumableSub_AddFolder(PRCY.Toolkit.modclassvps parent,TreeTableViewWrapper.TreeTableItemWrapper _parent,String _folder) {
this.parent = parent;
this._parent = _parent;
this._folder = _folder;
}
PRCY.Toolkit.modclassvps parent;
TreeTableViewWrapper.TreeTableItemWrapper _parent;
String _folder;
boolean _isdir = false;
List _folderlist = null;
String _f = "";
TreeTableViewWrapper.TreeTableItemWrapper _tti = null;
String _name = "";
int _filepos = 0;
boolean _returnvalue = false;
BA.IterableList folderGroup;
int folderIndex;
int folderCount;

/**
 * Each case is one step. state names the next step and catchState names the step an exception
 * jumps to, where 0 means rethrow. Returning without reaching state -1 means resume is called
 * again when the awaited event or timer fires.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        // Opens the try region: from here until state 51, any exception resumes at
                        // state 50.
                        state = 51;
                        catchState = 50;
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        catchState = 50;
                        _isdir = false;
                        continue;
                    case 4:
                        state = 7;
                        // An absolute folder sets _isdir here, but each loop item sets _isdir
                        // again before it is read.
                        if (_folder.startsWith("/")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _isdir = true;
                        continue;
                    case 7:
                        state = 8;
                        // Lists the subfolders through _sshactive. State 52 then takes the List
                        // from result[0] and stores it before the loop starts in state 8.
                        Common.WaitFor("complete", ba, this, parent._getfolders(parent._sshactive, _folder));
                        state = 52;
                        return;
                    case 8:
                        state = 48;
                        // Loop setup over the returned paths. Each iteration ends in state 54,
                        // which advances folderIndex and returns to the bound check in state 53.
                        folderGroup = _folderlist;
                        folderIndex = 0;
                        folderCount = folderGroup.getSize();
                        state = 53;
                        continue;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 14;
                        // A closed form ends the loop through state 48 without creating more
                        // items.
                        if (parent._isclosed) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 48;
                        continue;
                    case 14:
                        state = 15;
                        // Column 0 gets the full path and column 1 starts empty. The item is
                        // attached to _parent before recursion, so its children appear under it as
                        // they load.
                        _tti = new TreeTableViewWrapper.TreeTableItemWrapper();
                        _name = _f;
                        _tti.Initialize(ba, "tti", new Object[]{_name, ""});
                        _parent.getChildren().Add(_tti.getObject());
                        // The 10 ms Sleep hands control back to the UI thread between items, so
                        // the tree can repaint during a long scan.
                        Common.Sleep(ba, this, 10);
                        state = 55;
                        return;
                    case 15:
                        state = 24;
                        // A path found in _seenfolders is compared again at its own IndexOf
                        // position, which matches, and any other path is taken as a folder too. So
                        // each listed path reaches the recursion in state 26.
                        if (parent._seenfolders.IndexOf(_name) != -1) {
                            state = 17;
                            continue;
                        }
                        state = 23;
                        continue;
                    case 17:
                        state = 18;
                        _isdir = false;
                        _filepos = 0;
                        _filepos = parent._seenfolders.IndexOf(_name);
                        continue;
                    case 18:
                        state = 21;
                        if (parent._seenfolders.Get(_filepos).equals(_name)) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 21;
                        _isdir = true;
                        continue;
                    case 21:
                        state = 24;
                        continue;
                    case 23:
                        state = 24;
                        _isdir = true;
                        continue;
                    case 24:
                        state = 47;
                        if (_isdir) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        // Recurses into the path and waits for its whole subtree to finish before
                        // this item is styled. Recursion depth follows the depth of the remote
                        // folders.
                        Common.WaitFor("complete", ba, this, parent._addfolder(_tti, _f));
                        state = 56;
                        return;
                    case 27:
                        state = 46;
                        // Paths in _seenfolders are folders that directly hold the filter file.
                        // They get the active filter name in column 1 and the file icon; all other
                        // paths get the folder icon.
                        if (parent._seenfolders.IndexOf(_name) != -1) {
                            state = 29;
                            continue;
                        }
                        state = 45;
                        continue;
                    case 29:
                        state = 30;
                        continue;
                    case 30:
                        state = 43;
                        // The mode chooses which filter text is shown. An empty filter field
                        // leaves column 1 blank but still gives the file icon.
                        if (parent._daemonmode) {
                            state = 32;
                            continue;
                        }
                        state = 38;
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 36;
                        if (!parent._txtdaemonfilter.getText().equals("")) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 36;
                        _tti.SetValue(1, parent._txtdaemonfilter.getText());
                        continue;
                    case 36:
                        state = 43;
                        continue;
                    case 38:
                        state = 39;
                        continue;
                    case 39:
                        state = 42;
                        if (!parent._txtdatadirfilter.getText().equals("")) {
                            state = 41;
                        }
                        continue;
                    case 41:
                        state = 42;
                        _tti.SetValue(1, parent._txtdatadirfilter.getText());
                        continue;
                    case 42:
                        state = 43;
                        continue;
                    case 43:
                        state = 46;
                        _tti.setImage(parent._fileicon.getObject());
                        continue;
                    case 45:
                        state = 46;
                        _tti.setImage(parent._foldericon.getObject());
                        continue;
                    case 46:
                        state = 47;
                        // The item is expanded only after styling, so the loaded subtree shows
                        // under it.
                        _tti.setExpanded(true);
                        continue;
                    case 47:
                        state = 54;
                        continue;
                    case 48:
                        state = 51;
                        continue;
                    case 50:
                        // Listing or item errors are logged and swallowed. Flow continues to state
                        // 51, so the sub still completes with true.
                        state = 51;
                        catchState = 0;
                        Common.LogImpl("321758010", "ADD Folder Error ***************************", 0);
                        continue;
                    case 51:
                        state = -1;
                        catchState = 0;
                        // Normal and error paths both finish here with true.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 52:
                        state = 8;
                        // result[0] is the value GetFolders completed with: a List of path
                        // strings, possibly headed by a parent path it inserted.
                        _folderlist = (List) result[0];
                        continue;
                    case 53:
                        state = 48;
                        if (folderIndex < folderCount) {
                            state = 10;
                            // Reads the next path as a string before jumping to the item body in
                            // state 10.
                            _f = BA.ObjectToString(folderGroup.Get(folderIndex));
                        }
                        continue;
                    case 54:
                        state = 53;
                        folderIndex++;
                        continue;
                    case 55:
                        state = 15;
                        continue;
                    case 56:
                        state = 27;
                        // The child's boolean is stored, but the styling that follows does not
                        // depend on it.
                        _returnvalue = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // A failed step resumes at catchState, with the exception saved for LastException.
            // With catchState 0 the exception leaves resume and goes to the caller.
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
 * Empty sub for the complete event. The waiting resumable subs receive that event's value in
 * result[0], so nothing has to run here.
 */
public void _complete(List _directorylist) throws Exception{
}
/**
 * Starts the Add flow as a resumable sub, so it can wait for both script uploads without blocking
 * the UI.
 */
public void _btnadd_click() throws Exception{
new ResumableSub_btnAdd_Click(this).resume(ba, null);
}
public static class ResumableSub_btnAdd_Click extends BA.ResumableSub {
public ResumableSub_btnAdd_Click(PRCY.Toolkit.modclassvps parent) {
this.parent = parent;
}
PRCY.Toolkit.modclassvps parent;
String _tmpdaemontext = "";
boolean _returnvalue = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Add is disabled first, so the button cannot be clicked again while the uploads are pending.
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
                parent._setaddbuttonstate(false);
                _tmpdaemontext = parent._txtdaemon.getText();
                continue;
            case 1:
                state = 6;
                // Appends a separator in the path's own style: text with any '/' gets '/',
                // otherwise '\'. Example: '/home/pi' becomes '/home/pi/', while '/home/pi/'
                // becomes '/home/pi//', which state 8 collapses back to '/home/pi/'.
                if (_tmpdaemontext.contains("/")) {
                    state = 3;
                    continue;
                }
                state = 5;
                continue;
            case 3:
                state = 6;
                _tmpdaemontext = _tmpdaemontext + "/";
                continue;
            case 5:
                state = 6;
                _tmpdaemontext = _tmpdaemontext + "\\";
                continue;
            case 6:
                state = 9;
                if (_tmpdaemontext.endsWith("/")) {
                    state = 8;
                }
                continue;
            case 8:
                state = 9;
                // replace changes every '//' in the text, not only the trailing one.
                _tmpdaemontext = _tmpdaemontext.replace("//", "/");
                continue;
            case 9:
                state = 10;
                // Uploads the daemon start script first, and state 23 stores its boolean. Only on
                // success does state 12 upload the QT script to the same folder, and that result
                // then replaces _returnvalue.
                Common.WaitFor("complete", ba, this, parent._createdaemonscript(_tmpdaemontext, parent._txtdatadir.getText(), false));
                state = 23;
                return;
            case 10:
                state = 15;
                if (_returnvalue) {
                    state = 12;
                    continue;
                }
                state = 14;
                continue;
            case 12:
                state = 15;
                Common.WaitFor("complete", ba, this, parent._createdaemonscript(_tmpdaemontext, parent._txtdatadir.getText(), true));
                state = 24;
                return;
            case 14:
                state = 15;
                // After the error box the sub returns without reaching states 18 to 22. No entry
                // is added, the form stays open and Add stays disabled.
                JFX.Msgbox2(parent.form, "The Daemon Folder don't exist on the VPS Server." + "\n" + "We can not upload the script.", "Wrong Daemon Folder", "OK", "", "", JFX.MSGBOX_ERROR);
                return;
            case 15:
                state = 18;
                // Needs both conditions: adding disabled and a true result from the last upload.
                // The entry then takes the form folder%cipher, where the cipher covers
                // host%port%user%password as typed in the form.
                if (!parent._addenabled && _returnvalue) {
                    state = 17;
                }
                continue;
            case 17:
                state = 18;
                // Appends the encrypted connection data to the daemon folder entry
                _tmpdaemontext = _tmpdaemontext + "%" + modfunctions._hexcipher(parent._txturl.getText() + "%" + parent._txtport.getText() + "%" + parent._txtun.getText() + "%" + parent._txtpw.getText(), main._cryptkey, true);
                continue;
            case 18:
                state = 19;
                // Reached only after the daemon script upload succeeded, whatever the QT upload
                // returned. The entry goes to main together with the data folder text, the VPS
                // name and _addenabled.
                main.addDaemonEntry(_tmpdaemontext, parent._txtdatadir.getText(), parent._txtvpsname.getText(), parent._addenabled);
                continue;
            case 19:
                state = 22;
                if (parent.form.getShowing()) {
                    state = 21;
                }
                continue;
            case 21:
                state = 22;
                parent.form.Close();
                continue;
            case 22:
                state = -1;
                continue;
            case 23:
                state = 10;
                // result[0] is the boolean that CreateDaemonScript completed with.
                _returnvalue = (Boolean) result[0];
                continue;
            case 24:
                state = 15;
                _returnvalue = (Boolean) result[0];
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Starts a browse for folders that hold the daemon filter file. It copies the connection fields
 * into the instance, normalizes the start path and launches _getvpsfolder, which this method does
 * not wait for.
 */
public String  _btndaemon_click() throws Exception{
_daemonmode = true;
_host = _txturl.getText();
// Parsed as a double and then truncated, so '22' and '22.0' both give 22. Empty or non-numeric
// text throws NumberFormatException before any connection is tried.
_port = (int)(Double.parseDouble(_txtport.getText()));
_username = _txtun.getText();
_password = _txtpw.getText();
// An empty start folder means the remote root. Backslashes become forward slashes, so 'home\pi' is
// listed as 'home/pi'.
if (_txtdaemon.getText().equals("")) { 
_txtdaemon.setText("/");};
if (_txtdaemon.getText().contains("\\")) { 
_txtdaemon.setText(_txtdaemon.getText().replace("\\","/"));};
_daemonfolder = _txtdaemon.getText();
// Clears matches from an earlier browse so they do not carry into this scan's tree.
_seenfolders.Clear();
_getvpsfolder(_daemonfolder);
return "";
}
/**
 * Same as the daemon browse except that _daemonmode is false. Matches use the data-folder filter
 * (wallet.dat by default) and double clicks fill the data-folder field. The start folder is still
 * stored in _daemonfolder.
 */
public String  _btndatadir_click() throws Exception{
_host = _txturl.getText();
_port = (int)(Double.parseDouble(_txtport.getText()));
_username = _txtun.getText();
_password = _txtpw.getText();
_daemonmode = false;
if (_txtdatadir.getText().equals("")) { 
_txtdatadir.setText("/");};
if (_txtdatadir.getText().contains("\\")) { 
_txtdatadir.setText(_txtdatadir.getText().replace("\\","/"));};
_daemonfolder = _txtdatadir.getText();
_seenfolders.Clear();
_getvpsfolder(_daemonfolder);
return "";
}
/**
 * Creates fresh, uninitialized wrappers for every field. The view fields get their views when
 * _initialize loads the layout, and the icons and the two lists are set up there too.
 */
public String  _class_globals() throws Exception{
jfx = new JFX();
form = new anywheresoftware.b4j.objects.Form();
_host = "";
_port = 0;
_username = "";
_password = "";
_vpsname = "";
_daemonfolder = "";
_datafolder = "";
_sshfolder = new ro.mindful.wrapper.SSHJ.SSHJWrapper();
_sshactive = new ro.mindful.wrapper.SSHJ.SSHJWrapper();
_ttview = new anywheresoftware.b4j.objects.TreeTableViewWrapper();
_foldericon = new ImageViewWrapper.ImageWrapper();
_fileicon = new ImageViewWrapper.ImageWrapper();
_btndaemon = new anywheresoftware.b4j.objects.ButtonWrapper();
_txturl = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtport = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtun = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtpw = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtdaemon = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtdatadir = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_isclosed = false;
_btndatadir = new anywheresoftware.b4j.objects.ButtonWrapper();
_txtdaemonfilter = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txtdatadirfilter = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_daemonmode = false;
_txtdaemon = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_seenfolders = new anywheresoftware.b4a.objects.collections.List();
_seenfiles = new anywheresoftware.b4a.objects.collections.List();
_lblmess = new anywheresoftware.b4j.objects.LabelWrapper();
_btnadd = new anywheresoftware.b4j.objects.ButtonWrapper();
_addenabled = false;
_txtvpsname = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
return "";
}
// Runs a prcycoin-cli command on the VPS and stores the result in modvpsfuntions
public void _clicommand(String _commandtosend) throws Exception{
// Nothing is returned to wait on. Completion shows only through _commanddone turning true, both on
// this instance and on modvpsfuntions.
new ResumableSub_CLICommand(this,_commandtosend).resume(ba, null);
}
public static class ResumableSub_CLICommand extends BA.ResumableSub {
public ResumableSub_CLICommand(PRCY.Toolkit.modclassvps parent,String _commandtosend) {
this.parent = parent;
this._commandtosend = _commandtosend;
}
PRCY.Toolkit.modclassvps parent;
String _commandtosend;
ro.mindful.wrapper.SSHJ.SSHJWrapper _sshclicommand = null;
boolean _success = false;
Object _sf = null;
String _commandexecuted = "";
int _exitcode = 0;
String _output = "";
String _error = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 12;
                        catchState = 11;
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        catchState = 11;
                        // Both done flags read false from here until this command has published
                        // its result.
                        parent._commanddone = modvpsfuntions._commanddone = false;
                        _sshclicommand = new SSHJWrapper();
                        // Each command gets its own client. The event prefix 'SSHCLICommand' is
                        // what the lowercase Wait For names in this sub match, and the connect
                        // timeout is 5000 ms.
                        _sshclicommand.Initialize2("SSHCLICommand", 15);
                        _sshclicommand.AddHostKeyPromiscuousVerifier();
                        _sshclicommand.SetConnectTimeout(5000);
                        _sshclicommand.AddAuthPassword(parent._password);
                        _sshclicommand.ConnectAsync(ba, parent._host, parent._port, parent._username);
                        Common.WaitFor("sshclicommand_connectionready", ba, this, null);
                        state = 13;
                        return;
                    case 4:
                        state = 9;
                        // The command runs only over a successful connection. Otherwise state 8
                        // publishes the no-connection error with an empty result.
                        if (_success) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        // Runs the CLI binary from _daemonfolder with the shell-quoted data folder
                        // as -datadir. _commandtosend is appended unquoted, so it can carry
                        // several arguments. Example: folder '/opt/node/' and command 'getinfo'
                        // give 'nohup /opt/node/<cli> -datadir=<quoted> getinfo'.
                        _sf = _sshclicommand.Exec(ba, "export DISPLAY=:0 && nohup " + parent._daemonfolder + "prcycoin-cli -datadir=" + modvpsfuntions._shellquote(parent._datafolder) + " " + _commandtosend, 1);
                        Common.WaitFor("sshclicommand_execfinished", ba, this, _sf);
                        state = 14;
                        return;
                    case 8:
                        state = 9;
                        parent._commanderror = modvpsfuntions._commanderror = "error: No Connection to the VPS Server";
                        parent._commandresult = modvpsfuntions._commandresult = "";
                        continue;
                    case 9:
                        state = 12;
                        // Both the exec path and the no-connection path pass here, and the catch
                        // path in state 11 sets the flag as well, so every outcome sets done.
                        parent._commanddone = modvpsfuntions._commanddone = true;
                        continue;
                    case 11:
                        state = 12;
                        catchState = 0;
                        // Any exception in the try region is reported as a lost connection with an
                        // empty result.
                        Common.LogImpl("321299230", "No Connection to the VPS Server", 0);
                        parent._commanderror = modvpsfuntions._commanderror = "error: No Connection to the VPS Server";
                        parent._commandresult = modvpsfuntions._commandresult = "";
                        parent._commanddone = modvpsfuntions._commanddone = true;
                        continue;
                    case 12:
                        state = -1;
                        catchState = 0;
                        continue;
                    case 13:
                        state = 4;
                        // result[0] is the ConnectionReady success flag, which is also logged.
                        _success = (Boolean) result[0];
                        Common.LogImpl("321299212", BA.ObjectToString(_success), 0);
                        continue;
                    case 14:
                        state = 9;
                        // ExecFinished arguments arrive in handler order: success, command, exit
                        // code, output, error. The session is closed as soon as they are read,
                        // before anything is published.
                        _success = (Boolean) result[0];
                        _commandexecuted = (String) result[1];
                        _exitcode = (Integer) result[2];
                        _output = (String) result[3];
                        _error = (String) result[4];
                        _sshclicommand.CloseNow();
                        parent._commandresult = modvpsfuntions._commandresult = _output;
                        parent._commanderror = modvpsfuntions._commanderror = _error;
                        modvpsfuntions._commandsuccess = _success;
                        modvpsfuntions._commandexitcode = _exitcode;
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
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
 * Empty handler. Its parameter list matches the order in which the waiting sub reads result[].
 */
public void _sshclicommand_connectionready(boolean _success) throws Exception{
}
/**
 * Parameter order here is the order the CLI sub reads from result[0] to result[4].
 */
public void _sshclicommand_execfinished(boolean _success,String _command,int _exitcode,String _output,String _error) throws Exception{
}
// Writes the start script locally and uploads it to the daemon folder on the VPS
public Common.ResumableSubWrapper _createdaemonscript(String _daemonfolder,String _datafolder,boolean _isqtdaemon) throws Exception{
ResumableSub_CreateDaemonStartupScript rsub = new ResumableSub_CreateDaemonStartupScript(this,_daemonfolder,_datafolder,_isqtdaemon);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CreateDaemonStartupScript extends BA.ResumableSub {
public ResumableSub_CreateDaemonStartupScript(PRCY.Toolkit.modclassvps parent,String _daemonfolder,String _datafolder,boolean _isqtdaemon) {
this.parent = parent;
this._daemonfolder = _daemonfolder;
this._datafolder = _datafolder;
this._isqtdaemon = _isqtdaemon;
}
PRCY.Toolkit.modclassvps parent;
String _daemonfolder;
String _datafolder;
boolean _isqtdaemon;
String _scripttext = "";
String _scriptname = "";
String _inbetween = "";
boolean _returnvalue = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case of this sub is one step; WaitFor on the upload's complete event is its only pause.
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                _scripttext = "";
                _scriptname = "";
                continue;
            case 1:
                // _isqtdaemon picks the template. False gives the daemon script started with
                // -daemon. True gives the GUI wallet script, run under nohup with DISPLAY :0 and
                // -server.
                state = 6;
                if (!_isqtdaemon) {
                    state = 3;
                    continue;
                }
                state = 5;
                continue;
            case 3:
                state = 6;
                _scriptname = "start-VPS-Daemon.sh";
                // Both folders are spliced into quoted variables. STARTPRCY joins folder and
                // binary name with no separator, so _daemonfolder must end with one.
                _scripttext = new StringBuilder().append("#!/bin/bash ")
                        .append("\n").append("# Start PRCY VPS Daemon")
                        .append("\n")
                        .append("\n").append("echo 'Starting PRCY VPS Daemon...'")
                        .append("\n")
                        .append("\n").append("# Set variables")
                        .append("\n").append("PRCYDAEMON='prcycoind'")
                        .append("\n").append("PRCYDAEMONFOLDER='").append(_daemonfolder).append("'")
                        .append("\n").append("CHAINFOLDER='").append(_datafolder).append("'")
                        .append("\n").append("COMMAND='-daemon'")
                        .append("\n").append("STARTPRCY='$PRCYDAEMONFOLDER$PRCYDAEMON'")
                        .append("\n")
                        .append("\n").append("# Start the PRCY VPS daemon process in the background")
                        .append("\n").append("'$STARTPRCY' $COMMAND -datadir='$CHAINFOLDER' > /dev/null 2>&1 &")
                        .append("\n")
                        .append("\n").append("# Check if process was started successfully")
                        .append("\n")
                        .append("\n").append("if [ $? -eq 0 ]; then")
                        .append("\n").append("\techo 'PRCY VPS Daemon started successfully.'")
                        .append("\n").append("else")
                        .append("\n").append("\techo 'Error: Failed To start PRCY VPS Daemon.'")
                        .append("\n").append("\texit 1")
                        .append("\n").append("fi")
                        .append("\n").toString();
                continue;
            case 5:
                state = 6;
                _scriptname = "start-VPS-QT-Wallet.sh";
                _scripttext = new StringBuilder().append("#!/bin/bash ")
                        .append("\n").append("# Start PRCY QT VPS Daemon")
                        .append("\n")
                        .append("\n").append("echo 'Starting PRCY QT VPS Daemon...'")
                        .append("\n")
                        .append("\n").append("# Set variables")
                        .append("\n").append("PRCYDAEMON='prcycoin-qt'")
                        .append("\n").append("PRCYDAEMONFOLDER='").append(_daemonfolder).append("'")
                        .append("\n").append("CHAINFOLDER='").append(_datafolder).append("'")
                        .append("\n").append("COMMAND='-bypasslogin=1'")
                        .append("\n")
                        .append("\n").append("# # Set the display for the X server")
                        .append("\n").append("export DISPLAY=:0")
                        .append("\n")
                        .append("\n").append("STARTPRCY='$PRCYDAEMONFOLDER$PRCYDAEMON'")
                        .append("\n")
                        .append("\n").append("# Start the PRCY VPS daemon process in the background")
                        .append("\n").append("nohup '$STARTPRCY' -datadir='$CHAINFOLDER' '$COMMAND' -server > /dev/null 2>&1 &")
                        .append("\n")
                        .append("\n").append("# Check if nohup was started successfully")
                        .append("\n")
                        .append("\n").append("if [ $? -eq 0 ]; then")
                        .append("\n").append("\techo 'PRCY QT VPS Daemon started successfully.'")
                        .append("\n").append("else")
                        .append("\n").append("\techo 'Error: Failed To start PRCY QT VPS Daemon.'")
                        .append("\n").append("\texit 1")
                        .append("\n").append("fi")
                        .append("\n").toString();
                continue;
            case 6:
                state = 7;
                // Logged before conversion. Once converted, every quoted value is double-quoted,
                // and bash expands variables inside double quotes, so
                // '$PRCYDAEMONFOLDER$PRCYDAEMON' becomes the joined binary path. Left in single
                // quotes, the variables would stay literal text.
                Common.LogImpl("322609967", _scripttext, 0);
                // Single quotes in the template become double quotes
                _scripttext = _scripttext.replace("'", BA.ObjectToString(Character.valueOf(Common.Chr(34))));
                // The script is written to the app folder under its fixed name, replacing any
                // earlier copy, and is uploaded from there.
                File.WriteString(File.getDirApp(), _scriptname, _scripttext);
                _inbetween = "";
                continue;
            case 7:
                state = 12;
                // The local separator follows the app folder's own style: a backslash anywhere in
                // its path selects '\', otherwise '/'.
                if (File.getDirApp().contains("\\")) {
                    state = 9;
                    continue;
                }
                state = 11;
                continue;
            case 9:
                state = 12;
                _inbetween = "\\";
                continue;
            case 11:
                state = 12;
                _inbetween = "/";
                continue;
            case 12:
                state = -1;
                // Uploads to _daemonfolder plus the script name with download and bootstrap both
                // false, a mode that also runs chmod 755 after a successful upload. State 13
                // returns that final success flag.
                Common.WaitFor("complete", ba, this, parent._upanddownload(File.getDirApp() + _inbetween + _scriptname, _daemonfolder + _scriptname, false, false));
                state = 13;
                return;
            case 13:
                state = -1;
                _returnvalue = (Boolean) result[0];
                Common.ReturnFromResumableSub(this, _returnvalue);
                return;
            default:
                continue;
        }
    }
}
}
/**
 * Deletes a file or folder under the given data folder over its own SSH session. Results go to the
 * static fields on modvpsfuntions, and _deletedone signals completion.
 */
public Common.ResumableSubWrapper _deletevpsfiles(String _filename,String _datafolder) throws Exception{
ResumableSub_DeleteVPSFiles rsub = new ResumableSub_DeleteVPSFiles(this,_filename,_datafolder);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DeleteVPSFiles extends BA.ResumableSub {
public ResumableSub_DeleteVPSFiles(PRCY.Toolkit.modclassvps parent,String _filename,String _datafolder) {
this.parent = parent;
this._filename = _filename;
this._datafolder = _datafolder;
}
PRCY.Toolkit.modclassvps parent;
String _filename;
String _datafolder;
ro.mindful.wrapper.SSHJ.SSHJWrapper _sshdeletecommand = null;
boolean _success = false;
Object _sf = null;
String _commandexecuted = "";
int _exitcode = 0;
String _output = "";
String _error = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 21;
                        catchState = 20;
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        catchState = 20;
                        // _deletedone goes false here, and each of the three exits in states 6, 18
                        // and 20 sets it true again.
                        modvpsfuntions._deletedone = false;
                        _sshdeletecommand = new SSHJWrapper();
                        _sshdeletecommand.Initialize2("SSHDeleteCommand", 15);
                        _sshdeletecommand.AddHostKeyPromiscuousVerifier();
                        _sshdeletecommand.SetConnectTimeout(5000);
                        _sshdeletecommand.AddAuthPassword(parent._password);
                        _sshdeletecommand.ConnectAsync(ba, parent._host, parent._port, parent._username);
                        Common.WaitFor("sshdeletecommand_connectionready", ba, this, null);
                        state = 22;
                        return;
                    case 4:
                        state = 7;
                        // On a failed connection the sub publishes the no-connection error, marks
                        // done and completes with false.
                        if (!_success) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        modvpsfuntions._commandresult = "";
                        modvpsfuntions._commanderror = "error: No Connection to the VPS Server";
                        modvpsfuntions._deletedone = true;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 7:
                        state = 12;
                        // A name without '/' is removed with rm -f, and a name containing '/' is
                        // removed recursively with rm -R. Example: 'peers.dat' runs rm -f -v on
                        // '<data>/peers.dat', while 'blocks/index' runs rm -R -v on
                        // '<data>/blocks/index'. The joined path is shell-quoted in both cases.
                        if (!_filename.contains("/")) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        _sf = _sshdeletecommand.Exec(ba, "rm -f -v " + modvpsfuntions._shellquote(_datafolder + "/" + _filename), 1);
                        continue;
                    case 11:
                        state = 12;
                        _sf = _sshdeletecommand.Exec(ba, "rm -R -v " + modvpsfuntions._shellquote(_datafolder + "/" + _filename), 1);
                        continue;
                    case 12:
                        state = 13;
                        // Both command forms share this single wait for the ExecFinished event.
                        Common.WaitFor("sshdeletecommand_execfinished", ba, this, _sf);
                        state = 23;
                        return;
                    case 13:
                        state = 18;
                        // Sets a short message by outcome, but state 18 then replaces
                        // commandresult and commanderror with the command's own output and error.
                        if (_success) {
                            state = 15;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 15:
                        state = 18;
                        modvpsfuntions._commandresult = "Have delete " + _filename;
                        continue;
                    case 17:
                        state = 18;
                        modvpsfuntions._commanderror = "Have NOT delete " + _filename;
                        continue;
                    case 18:
                        state = 21;
                        modvpsfuntions._commandresult = _output;
                        modvpsfuntions._commanderror = _error;
                        modvpsfuntions._commandsuccess = _success;
                        modvpsfuntions._commandexitcode = _exitcode;
                        modvpsfuntions._deletedone = true;
                        // Completes with true once the command has run, whatever its exit code.
                        // _commandsuccess and _commandexitcode carry the outcome.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 20:
                        state = 21;
                        catchState = 0;
                        // Exceptions, such as a failed Exec, are logged and reported as not
                        // deleted. The sub completes with false.
                        Common.LogImpl("321364773", " Error Delete File", 0);
                        modvpsfuntions._commandresult = "";
                        modvpsfuntions._commanderror = "Have NOT delete " + _filename;
                        modvpsfuntions._deletedone = true;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 21:
                        state = -1;
                        catchState = 0;
                        continue;
                    case 22:
                        state = 4;
                        _success = (Boolean) result[0];
                        continue;
                    case 23:
                        state = 13;
                        _success = (Boolean) result[0];
                        _commandexecuted = (String) result[1];
                        _exitcode = (Integer) result[2];
                        _output = (String) result[3];
                        _error = (String) result[4];
                        // The session closes right after the exec result arrives, and the success
                        // flag is published at once.
                        _sshdeletecommand.CloseNow();
                        modvpsfuntions._commandsuccess = _success;
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
public void _sshdeletecommand_connectionready(boolean _success) throws Exception{
}
public void _sshdeletecommand_execfinished(boolean _success,String _command,int _exitcode,String _output,String _error) throws Exception{
}
/**
 * Enabled shows dark green (RGB 0, 100, 0) and disabled shows red, both with white text. The style
 * string comes from modfunctions._getbackgroundstyle.
 */
public String  _setaddbuttonstate(boolean _buttonstate) throws Exception{
if (_buttonstate) { 
_btnadd.setStyle(modfunctions._getbackgroundstyle(jfx.Colors.RGB((int) (0),(int) (100),(int) (0))));
_btnadd.setTextColor(jfx.Colors.White);
 }else {
_btnadd.setStyle(modfunctions._getbackgroundstyle(jfx.Colors.Red));
_btnadd.setTextColor(jfx.Colors.White);
 };
_btnadd.setEnabled(_buttonstate);
return "";
}
/**
 * Toggles both browse buttons and the tree together, and a browse runs with all three off.
 * Enabling also turns Add on through _setaddbuttonstate(true), whatever _addenabled holds;
 * disabling leaves Add unchanged.
 */
public String  _setdaemonbuttonsstate(boolean _buttonstate) throws Exception{
if (_buttonstate) { 
_btndaemon.setStyle(modfunctions._getbackgroundstyle(jfx.Colors.RGB((int) (0),(int) (100),(int) (0))));
_btndaemon.setTextColor(jfx.Colors.White);
_btndatadir.setStyle(modfunctions._getbackgroundstyle(jfx.Colors.RGB((int) (0),(int) (100),(int) (0))));
_btndatadir.setTextColor(jfx.Colors.White);
_setaddbuttonstate(_buttonstate);
 }else {
_btndaemon.setStyle(modfunctions._getbackgroundstyle(jfx.Colors.Red));
_btndaemon.setTextColor(jfx.Colors.White);
_btndatadir.setStyle(modfunctions._getbackgroundstyle(jfx.Colors.Red));
_btndatadir.setTextColor(jfx.Colors.White);
 };
_btndaemon.setEnabled(_buttonstate);
_btndatadir.setEnabled(_buttonstate);
_ttview.setEnabled(_buttonstate);
return "";
}
// Returns the parent path of a remote file path
public Common.ResumableSubWrapper _getfilefolder(String _parent) throws Exception{
// Completes without any wait, yet still returns a wrapper, so callers can Wait For the complete
// event and read the string result.
ResumableSub_GetFileFolder rsub = new ResumableSub_GetFileFolder(this,_parent);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetFileFolder extends BA.ResumableSub {
public ResumableSub_GetFileFolder(PRCY.Toolkit.modclassvps parent,String _parent) {
this.parent = parent;
this._parent = _parent;
}
PRCY.Toolkit.modclassvps parent;
String _parent;
String[] _parentsplit = null;
String _returnparent = "";
int _foldercounter = 0;
int counterStep;
int counterLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                _parentsplit = new String[0];
                _returnparent = "";
                _foldercounter = 0;
                // Splits the trimmed path on '/' and rebuilds every part except the last, each
                // with a leading '/'. Example: '/home/pi/data' gives '', 'home', 'pi', 'data'.
                // Parts 0 to 2 build '/', then '//home', then '//home/pi', and the '//'
                // replacement turns that into '/home/pi'.
                _parentsplit = Regex.Split("/", _parent.trim());
                continue;
            case 1:
                state = 14;
                // A path with no '/' splits into one part and returns an empty string. '/data'
                // splits into '' and 'data' and returns '/'.
                if (_parentsplit.length > 1) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                continue;
            case 4:
                state = 7;
                counterStep = 1;
                counterLimit = _parentsplit.length - 2;
                _foldercounter = 0;
                state = 15;
                continue;
            case 6:
                state = 16;
                _returnparent = _returnparent + "/" + _parentsplit[_foldercounter];
                continue;
            case 7:
                state = 10;
                if (_returnparent.startsWith("//")) {
                    state = 9;
                }
                continue;
            case 9:
                state = 10;
                _returnparent = _returnparent.replace("//", "/");
                continue;
            case 10:
                state = 13;
                // A trailing '/' on the input is added to the result too.
                if (_parent.endsWith("/")) {
                    state = 12;
                }
                continue;
            case 12:
                state = 13;
                _returnparent = _returnparent + "/";
                continue;
            case 13:
                state = 14;
                continue;
            case 14:
                state = -1;
                Common.ReturnFromResumableSub(this, _returnparent);
                return;
            case 15:
                state = 7;
                // Generic For-loop test for either step direction. Here the step is always 1, so
                // it counts up to counterLimit inclusive.
                if (counterStep > 0 && _foldercounter <= counterLimit || counterStep < 0 && _foldercounter >= counterLimit) {
                    state = 6;
                }
                continue;
            case 16:
                state = 15;
                _foldercounter = 0 + _foldercounter + counterStep;
                continue;
            default:
                continue;
        }
    }
}
}
// Lists the subfolders of a remote folder and records the folders that hold the filter file
public Common.ResumableSubWrapper _getfolders(SSHJWrapper _ssh,String _folder) throws Exception{
// Completes with a List of path strings, or with false when no SFTP client can be opened on the
// given client or after a reconnect.
ResumableSub_GetFolders rsub = new ResumableSub_GetFolders(this,_ssh,_folder);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetFolders extends BA.ResumableSub {
public ResumableSub_GetFolders(PRCY.Toolkit.modclassvps parent,SSHJWrapper _ssh,String _folder) {
this.parent = parent;
this._ssh = _ssh;
this._folder = _folder;
}
PRCY.Toolkit.modclassvps parent;
SSHJWrapper _ssh;
String _folder;
List _directorylist = null;
SFTPClientWrapper _sftp = null;
boolean _returnvalue = false;
Object _sendfilter = null;
boolean _success = false;
String _path = "";
List _listofresourceinfo = null;
SFTPClientWrapper.ResourceInfo _i = null;
String _returnparent = "";
BA.IterableList resourceGroup;
int resourceIndex;
int resourceCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _directorylist = new List();
                        _directorylist.Initialize();
                        continue;
                    case 1:
                        state = 10;
                        catchState = 5;
                        state = 3;
                        continue;
                    case 3:
                        state = 10;
                        catchState = 5;
                        // First tries an SFTP channel on the given client. If that throws, state 5
                        // reconnects through _initsshfolder and state 9 opens the channel on
                        // _sshfolder instead.
                        _sftp = _ssh.GetSFTPClient();
                        continue;
                    case 5:
                        state = 6;
                        catchState = 0;
                        Common.LogImpl("321823497", "Error Can not get Folder " + Common.LastException(ba).getMessage(), 0);
                        // A successful reconnect also makes _sshactive refer to _sshfolder again.
                        Common.WaitFor("complete", ba, this, parent._initsshfolder());
                        state = 59;
                        return;
                    case 6:
                        state = 9;
                        if (!_returnvalue) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 9;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 9:
                        state = 10;
                        _sftp = parent._sshfolder.GetSFTPClient();
                        continue;
                    case 10:
                        state = 55;
                        catchState = 0;
                        // From here on, failures go to state 54, which logs and then closes the
                        // channel and returns whatever list was built so far.
                        catchState = 54;
                        state = 12;
                        continue;
                    case 12:
                        state = 13;
                        catchState = 54;
                        // List raises sftplistfinished with success, path and entry list. State 60
                        // keeps the entries for the loop.
                        _sendfilter = _sftp.List(ba, _folder);
                        Common.WaitFor("sftplistfinished", ba, this, _sendfilter);
                        state = 60;
                        return;
                    case 13:
                        state = 52;
                        // _i is rewrapped around each entry in state 61 before the loop body reads
                        // it.
                        _i = new SFTPClientWrapper.ResourceInfo();
                        resourceGroup = _listofresourceinfo;
                        resourceIndex = 0;
                        resourceCount = resourceGroup.getSize();
                        state = 61;
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 19;
                        if (parent._isclosed) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 52;
                        continue;
                    case 19:
                        state = 44;
                        // A regular file counts as a match only if its name equals the filter
                        // exactly. The parent folder of a match is recorded only the first time it
                        // is seen.
                        if (_i.IsRegularFile()) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = 43;
                        if (parent._daemonmode) {
                            state = 24;
                            continue;
                        }
                        state = 34;
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 32;
                        if (_i.GetName().equals(parent._txtdaemonfilter.getText())) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        state = 31;
                        // The parent is checked here, before the wait, and recorded in state 63
                        // after it. The parent path itself goes into _seenfolders, while the path
                        // from _getfilefolder, one level higher, goes to the head of the returned
                        // list.
                        if (parent._seenfolders.IndexOf(_i.GetParent()) == -1) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        // Shows the match on the form's message label while the scan goes on.
                        parent._lblmess.setText("Found " + _i.GetParent() + " Name " + _i.GetName());
                        Common.WaitFor("complete", ba, this, parent._getfilefolder(_i.GetParent()));
                        state = 63;
                        return;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 43;
                        continue;
                    case 34:
                        state = 35;
                        continue;
                    case 35:
                        state = 42;
                        if (_i.GetName().equals(parent._txtdatadirfilter.getText())) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 38;
                        continue;
                    case 38:
                        state = 41;
                        if (parent._seenfolders.IndexOf(_i.GetParent()) == -1) {
                            state = 40;
                        }
                        continue;
                    case 40:
                        state = 41;
                        parent._lblmess.setText("Found " + _i.GetParent() + " Name " + _i.GetName());
                        Common.WaitFor("complete", ba, this, parent._getfilefolder(_i.GetParent()));
                        state = 64;
                        return;
                    case 41:
                        state = 42;
                        continue;
                    case 42:
                        state = 43;
                        continue;
                    case 43:
                        state = 44;
                        continue;
                    case 44:
                        state = 51;
                        // Directories are collected by full path, except names starting with '.',
                        // so hidden folders never reach the tree.
                        if (_i.IsDirectory()) {
                            state = 46;
                        }
                        continue;
                    case 46:
                        state = 47;
                        continue;
                    case 47:
                        state = 50;
                        if (!_i.GetName().startsWith(".")) {
                            state = 49;
                        }
                        continue;
                    case 49:
                        state = 50;
                        _directorylist.Add(_i.GetPath());
                        continue;
                    case 50:
                        state = 51;
                        continue;
                    case 51:
                        state = 62;
                        // Each entry is logged, whether or not it was used.
                        Common.LogImpl("321823556", BA.ObjectToString(_i), 0);
                        continue;
                    case 52:
                        state = 55;
                        continue;
                    case 54:
                        state = 55;
                        catchState = 0;
                        Common.LogImpl("321823559", "Error: GetFolders *********************", 0);
                        continue;
                    case 55:
                        state = 58;
                        catchState = 0;
                        // Reached on both the normal and the error path, so the SFTP channel is
                        // closed before the list is returned.
                        if (_sftp.IsInitialized()) {
                            state = 57;
                        }
                        continue;
                    case 57:
                        state = 58;
                        _sftp.CloseNow();
                        continue;
                    case 58:
                        state = -1;
                        Common.ReturnFromResumableSub(this, _directorylist);
                        return;
                    case 59:
                        state = 6;
                        _returnvalue = (Boolean) result[0];
                        continue;
                    case 60:
                        state = 13;
                        _success = (Boolean) result[0];
                        _path = (String) result[1];
                        _listofresourceinfo = (List) result[2];
                        continue;
                    case 61:
                        state = 52;
                        if (resourceIndex < resourceCount) {
                            state = 15;
                            // Entries arrive as raw RemoteResourceInfo objects and are wrapped so
                            // the ResourceInfo helpers can be used.
                            _i = (SFTPClientWrapper.ResourceInfo) AbsObjectWrapper.ConvertToWrapper(new SFTPClientWrapper.ResourceInfo(), (RemoteResourceInfo) resourceGroup.Get(resourceIndex));
                        }
                        continue;
                    case 62:
                        state = 61;
                        resourceIndex++;
                        continue;
                    case 63:
                        state = 31;
                        _returnparent = (String) result[0];
                        parent._seenfolders.Add(_i.GetParent());
                        // InsertAt(0) puts each found path ahead of the subfolders, so AddFolder
                        // handles it first.
                        _directorylist.InsertAt(0, _returnparent);
                        continue;
                    case 64:
                        state = 41;
                        _returnparent = (String) result[0];
                        parent._seenfolders.Add(_i.GetParent());
                        _directorylist.InsertAt(0, _returnparent);
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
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
 * Empty handler. Its parameters give the result[] order the SFTP listing waits read: success,
 * path, entry list.
 */
public void _sftplistfinished(boolean _success,String _path,List _listofresourceinfo) throws Exception{
}
// Connects and fills the tree view with the folders below the start folder
public void _getvpsfolder(String _folderstart) throws Exception{
// The browse buttons do not wait on this sub. It disables and re-enables the browse controls
// itself.
new ResumableSub_GetVPSFolder(this,_folderstart).resume(ba, null);
}
public static class ResumableSub_GetVPSFolder extends BA.ResumableSub {
public ResumableSub_GetVPSFolder(PRCY.Toolkit.modclassvps parent,String _folderstart) {
this.parent = parent;
this._folderstart = _folderstart;
}
PRCY.Toolkit.modclassvps parent;
String _folderstart;
boolean _returnvalue = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 20;
                        catchState = 19;
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        catchState = 19;
                        // Controls stay off for the whole scan. If the reconnect fails, state 6
                        // returns, and by then _initsshfolder has already shown the error and
                        // re-enabled them.
                        parent._setdaemonbuttonsstate(false);
                        Common.WaitFor("complete", ba, this, parent._initsshfolder());
                        state = 21;
                        return;
                    case 4:
                        state = 7;
                        if (!_returnvalue) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        return;
                    case 7:
                        state = 8;
                        // The old tree is cleared only after a good connection. ListFolders then
                        // builds the new tree over _sshfolder.
                        parent._ttview.getRoot().getChildren().Clear();
                        Common.WaitFor("complete", ba, this, parent._listfolders(parent._sshfolder, _folderstart));
                        state = 22;
                        return;
                    case 8:
                        state = 11;
                        if (parent._sshfolder.IsInitialized()) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        parent._sshfolder.CloseNow();
                        continue;
                    case 11:
                        state = 14;
                        // _sshactive normally refers to the same wrapper as _sshfolder. Each
                        // reference is checked and closed in turn.
                        if (parent._sshactive.IsInitialized()) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        parent._sshactive.CloseNow();
                        continue;
                    case 14:
                        state = 17;
                        // Controls are re-enabled only while the form is still open.
                        if (!parent._isclosed) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        parent._setdaemonbuttonsstate(true);
                        continue;
                    case 17:
                        state = 20;
                        continue;
                    case 19:
                        state = 20;
                        catchState = 0;
                        // An exception in this flow is logged and skips the re-enable step, so the
                        // browse controls stay off.
                        Common.LogImpl("321626902", "SSH Close error", 0);
                        continue;
                    case 20:
                        state = -1;
                        catchState = 0;
                        continue;
                    case 21:
                        state = 4;
                        _returnvalue = (Boolean) result[0];
                        continue;
                    case 22:
                        state = 8;
                        _returnvalue = (Boolean) result[0];
                        // Waits 500 ms after the tree is built, then closes the browsing
                        // connection in states 8 to 13.
                        Common.Sleep(ba, this, 500);
                        state = 23;
                        return;
                    case 23:
                        state = 8;
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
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
 * Builds the form and the connection data. A non-empty _settings must have at least seven
 * elements; indexes 0, 1, 2 and 6 are read. With _hideform true no view is set up, and the
 * instance serves the SSH command subs, which read only the connection and folder fields set
 * before that branch.
 */
public String _initialize(BA _ba,Object[] _settings,boolean _hideform,boolean _enableadd) throws Exception{
innerInitialize(_ba);
form.Initialize(ba, "VPSForm", 600.0, 850.0);
form.getRootPane().LoadLayout(ba, "frmVPSSettings");
form.getRootPane().setStyle("-fx-background-image:url('" + File.GetUri(File.getDirAssets(), "background.jpg") + "');-fx-background-size: cover;");
form.setResizable(false);
form.setTitle("VPS Settings");
form.setIcon(JFX.LoadImage(File.getDirAssets(), "PRCY-Logo-Trans.png").getObject());
if (_settings.length > 0) {
    // Element 6 holds the encrypted "host%port%user%password" string
    String decoded = modfunctions._hexcipher(BA.ObjectToString(_settings[6]), main._cryptkey, false);
    // Splits the decrypted text on '%' into host, port, user and password, in that order. Fewer
    // than four parts throws ArrayIndexOutOfBoundsException.
    String[] parts = Regex.Split("%", decoded);
    _host = parts[0];
    // A stored port of '0' becomes the SSH default 22 before parsing.
    if (parts[1].equals(BA.NumberToString(0))) {
        parts[1] = BA.NumberToString(22);
    }
    _port = (int) Double.parseDouble(parts[1]);
    _username = parts[2];
    _password = parts[3];
    // Empty folders fall back to a default share path. The default is also written into the
    // settings array, so the caller's array holds it afterwards.
    if (_settings[1].equals("")) {
        _settings[1] = "/media/pi/USB-SSD/share";
    }
    _daemonfolder = BA.ObjectToString(_settings[1]);
    if ("".equals(_settings[2])) {
        _settings[2] = "/media/pi/USB-SSD/share";
    }
    _datafolder = BA.ObjectToString(_settings[2]);
    _vpsname = BA.ObjectToString(_settings[0]);
} else {
    // With no settings, sample values fill the form; the name field labels them as samples.
    _port = 22;
    _daemonfolder = "/media/pi/USB-SSD/share";
    _datafolder = "/media/pi/USB-SSD/share";
    _host = "192.168.2.240";
    _username = "pi";
    _password = "YOUR_PASSWORD";
    _vpsname = "This are sample settings";
}
_addenabled = _enableadd;
if (!_hideform) {
    // The form stays above other windows while it is open.
    form.setAlwaysOnTop(true);
    form.Show();
    // Icons and both lists are set up only in this branch, so browsing needs a form that was
    // shown.
    _foldericon = JFX.LoadImage(File.getDirAssets(), "Folder.png");
    _fileicon = JFX.LoadImage(File.getDirAssets(), "File-img.png");
    _isclosed = false;
    _seenfolders.Initialize();
    _seenfiles.Initialize();
    // Default filters: the CLI binary name for daemon browsing and wallet.dat for data browsing. A
    // folder counts as found when it directly holds a file with exactly this name.
    _txtdaemonfilter.setText("prcycoin-cli");
    _txtdatadirfilter.setText("wallet.dat");
    _txtvpsname.setText(_vpsname);
    _txtdaemon.setText(_daemonfolder);
    _txtdatadir.setText(_datafolder);
    _txturl.setText(_host);
    _txtport.setText(BA.NumberToString(_port));
    _txtpw.setText(_password);
    _txtpw.setTooltipText(_password);
    _txtun.setText(_username);
    if (_txtport.getText().equals("")) {
        _txtport.setText("22");
    }
    _setupttview();
    // Enabling the browse buttons also turns Add on, so the Add state is then set again from
    // _addenabled.
    _setdaemonbuttonsstate(true);
    if (_addenabled) {
        _setaddbuttonstate(true);
    } else {
        _setaddbuttonstate(false);
    }
    // main's buttons stay disabled until _vpsform_closed re-enables them.
    main.enableButtons(false);
}
return "";
}
// Opens a fresh SSH connection for browsing the VPS folders
public Common.ResumableSubWrapper _initsshfolder() throws Exception{
// Completes with true once connected, or with false after showing an error box.
ResumableSub_InitSSHFolder rsub = new ResumableSub_InitSSHFolder(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_InitSSHFolder extends BA.ResumableSub {
public ResumableSub_InitSSHFolder(PRCY.Toolkit.modclassvps parent) {
this.parent = parent;
}
PRCY.Toolkit.modclassvps parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 13;
                        catchState = 12;
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        catchState = 12;
                        continue;
                    case 4:
                        state = 7;
                        // Closes any earlier session on either reference first, with a 10 ms Sleep
                        // after each close, before reconnecting.
                        if (parent._sshfolder.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        parent._sshfolder.CloseNow();
                        Common.Sleep(ba, this, 10);
                        state = 14;
                        return;
                    case 7:
                        state = 10;
                        if (parent._sshactive.IsInitialized()) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        parent._sshactive.CloseNow();
                        Common.Sleep(ba, this, 10);
                        state = 15;
                        return;
                    case 10:
                        state = 13;
                        // Reuses the same wrapper with an empty event name and connects with
                        // Connect rather than ConnectAsync, so no ConnectionReady event is
                        // awaited. The password comes straight from the form field, while host,
                        // port and user come from the instance fields, with a 10000 ms timeout.
                        parent._sshfolder.Initialize("");
                        parent._sshfolder.AddHostKeyPromiscuousVerifier();
                        parent._sshfolder.AddAuthPassword(parent._txtpw.getText());
                        parent._sshfolder.SetConnectTimeout(10000);
                        parent._sshfolder.Connect(parent._host, parent._port, parent._username);
                        // _sshactive becomes another reference to _sshfolder. GetFolders and
                        // AddFolder list through it.
                        parent._sshactive = parent._sshfolder;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 12:
                        state = 13;
                        catchState = 0;
                        // On failure the error is shown and the browse controls are re-enabled
                        // here, because the caller just returns.
                        Common.LogImpl("322085653", "Connection Error\t" + Common.LastException(ba).getMessage(), 0);
                        JFX.Msgbox(parent.form, "We can NOT Connect to the VPS" + "\n" + "You have to fix this first.", "VPS Connection Error");
                        parent._setdaemonbuttonsstate(true);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 13:
                        state = -1;
                        catchState = 0;
                        continue;
                    case 14:
                        state = 7;
                        continue;
                    case 15:
                        state = 10;
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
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
 * Builds the top level of the tree for a start folder and completes with true.
 */
public Common.ResumableSubWrapper _listfolders(SSHJWrapper _ssh,String _folder) throws Exception{
ResumableSub_ListFolders rsub = new ResumableSub_ListFolders(this,_ssh,_folder);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ListFolders extends BA.ResumableSub {
public ResumableSub_ListFolders(PRCY.Toolkit.modclassvps parent,SSHJWrapper _ssh,String _folder) {
this.parent = parent;
this._ssh = _ssh;
this._folder = _folder;
}
PRCY.Toolkit.modclassvps parent;
SSHJWrapper _ssh;
String _folder;
SFTPClientWrapper _sftp = null;
Object _sendfilter = null;
boolean _success = false;
String _path = "";
List _listofresourceinfo = null;
List _directorylist = null;
List _folderlist = null;
String _directoryname = "";
boolean _returnvalue = false;
BA.IterableList directoryGroup;
int directoryIndex;
int directoryCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                // Lists the start folder on the given client and waits for sftplistfinished before
                // the scan in state 13.
                _sftp = _ssh.GetSFTPClient();
                _sendfilter = _sftp.List(ba, _folder);
                Common.WaitFor("sftplistfinished", ba, this, _sendfilter);
                state = 13;
                return;
            case 1:
                state = 12;
                directoryGroup = _directorylist;
                directoryIndex = 0;
                directoryCount = directoryGroup.getSize();
                state = 15;
                continue;
            case 3:
                state = 4;
                continue;
            case 4:
                state = 7;
                // A closed form ends the top-level loop through state 12, which still closes the
                // channel.
                if (parent._isclosed) {
                    state = 6;
                }
                continue;
            case 6:
                state = 12;
                continue;
            case 7:
                state = 8;
                Common.LogImpl("321692430", _directoryname, 0);
                continue;
            case 8:
                state = 11;
                // Paths with a dot anywhere are skipped at this level, for example
                // '/srv/node-1.2'. That includes the start folder itself if it has a dot.
                if (!_directoryname.contains(".")) {
                    state = 10;
                }
                continue;
            case 10:
                state = 11;
                Common.WaitFor("complete", ba, this, parent._addfolder(parent._ttview.getRoot(), _directoryname));
                state = 17;
                return;
            case 11:
                state = 16;
                continue;
            case 12:
                state = -1;
                // The channel opened in state 0 is closed once every top-level item is done.
                _sftp.CloseNow();
                Common.ReturnFromResumableSub(this, true);
                return;
            case 13:
                state = 1;
                _success = (Boolean) result[0];
                _path = (String) result[1];
                _listofresourceinfo = (List) result[2];
                // _sshactive is set to the given client, which AddFolder then uses for every
                // deeper listing.
                parent._sshactive = _ssh;
                _directorylist = new List();
                _directorylist.Initialize();
                Common.WaitFor("complete", ba, this, parent._getfolders(parent._sshfolder, _folder));
                state = 14;
                return;
            case 14:
                state = 1;
                _folderlist = (List) result[0];
                _directorylist = _folderlist;
                // The start folder goes first, so the root gets an item for it, followed by one
                // top-level item for each path that GetFolders returned.
                _directorylist.InsertAt(0, _folder);
                continue;
            case 15:
                state = 12;
                if (directoryIndex < directoryCount) {
                    state = 3;
                    _directoryname = BA.ObjectToString(directoryGroup.Get(directoryIndex));
                }
                continue;
            case 16:
                state = 15;
                directoryIndex++;
                continue;
            case 17:
                state = 11;
                _returnvalue = (Boolean) result[0];
                continue;
            default:
                continue;
        }
    }
}
}
/**
 * Column 0 (450 px) holds folder paths and column 1 (125 px) the filter name for matching folders;
 * both can be sorted.
 */
public String _setupttview() throws Exception{
_ttview.SetColumns(Common.ArrayToList(new String[]{"Folders", "Filter File"}));
_ttview.SetColumnSortable(0, true);
_ttview.SetColumnSortable(1, true);
_ttview.SetColumnWidth(0, 450.0);
_ttview.SetColumnWidth(1, 125.0);
return "";
}
/**
 * Receives byte counts during uploads and returns without using them.
 */
public String _sshupdown_sftpuploadprogress(long _count,long _total,String _localfilepath,String _remotefilepath) throws Exception{
return "";
}
public void _startdaemon() throws Exception{
// Runs start-VPS-Daemon.sh from _daemonfolder over a new SSH session. That script is written,
// uploaded and made executable by _createdaemonscript. Results and _commanddone go to the same
// fields _clicommand uses.
new ResumableSub_StartDaemon(this).resume(ba, null);
}
public static class ResumableSub_StartDaemon extends BA.ResumableSub {
public ResumableSub_StartDaemon(PRCY.Toolkit.modclassvps parent) {
this.parent = parent;
}
PRCY.Toolkit.modclassvps parent;
SSHJWrapper _sshstartdaemon = null;
boolean _success = false;
Object _sf = null;
String _commandexecuted = "";
int _exitcode = 0;
String _output = "";
String _error = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        catchState = 5;
                        state = 3;
                        continue;
                    case 3:
                        state = 6;
                        catchState = 5;
                        parent._commanddone = modvpsfuntions._commanddone = false;
                        _sshstartdaemon = new SSHJWrapper();
                        _sshstartdaemon.Initialize2("SSHStartDaemon", 15);
                        _sshstartdaemon.AddHostKeyPromiscuousVerifier();
                        // No connect timeout is set here, unlike the CLI and upload subs.
                        _sshstartdaemon.AddAuthPassword(parent._password);
                        _sshstartdaemon.ConnectAsync(ba, parent._host, parent._port, parent._username);
                        Common.WaitFor("sshstartdaemon_connectionready", ba, this, null);
                        state = 7;
                        return;
                    case 5:
                        state = 6;
                        catchState = 0;
                        Common.LogImpl("321233684", "No Connection to the VPS Server", 0);
                        parent._commanderror = modvpsfuntions._commanderror = "error: No Connection to the VPS Server";
                        parent._commanddone = modvpsfuntions._commanddone = true;
                        continue;
                    case 6:
                        state = -1;
                        catchState = 0;
                        continue;
                    case 7:
                        state = 6;
                        _success = (Boolean) result[0];
                        Common.LogImpl("321233673", BA.ObjectToString(_success), 0);
                        // Exec runs without checking _success. If it throws, state 5 publishes the
                        // no-connection error and sets done.
                        _sf = _sshstartdaemon.Exec(ba, parent._daemonfolder + "start-VPS-Daemon.sh", 1);
                        Common.WaitFor("sshstartdaemon_execfinished", ba, this, _sf);
                        state = 8;
                        return;
                    case 8:
                        state = 6;
                        _success = (Boolean) result[0];
                        _commandexecuted = (String) result[1];
                        _exitcode = (Integer) result[2];
                        _output = (String) result[3];
                        _error = (String) result[4];
                        // Waits 100 ms after ExecFinished, then state 9 closes the session and
                        // publishes output, error, success and exit code, with done set last so
                        // all values are in place when it turns true.
                        Common.Sleep(ba, this, 100);
                        state = 9;
                        return;
                    case 9:
                        state = 6;
                        _sshstartdaemon.CloseNow();
                        parent._commandresult = modvpsfuntions._commandresult = _output;
                        parent._commanderror = modvpsfuntions._commanderror = _error;
                        modvpsfuntions._commandsuccess = _success;
                        modvpsfuntions._commandexitcode = _exitcode;
                        parent._commanddone = modvpsfuntions._commanddone = true;
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
public void _sshstartdaemon_connectionready(boolean _success) throws Exception{
}
public void _sshstartdaemon_execfinished(boolean _success,String _command,int _exitcode,String _output,String _error) throws Exception{
}
public void _startqtdaemon() throws Exception{
// Same flow as _startdaemon but runs start-VPS-QT-Wallet.sh. Its own event prefix, SSHStartQT,
// keeps its events apart from the daemon sub's waits.
new ResumableSub_StartQTDaemon(this).resume(ba, null);
}
public static class ResumableSub_StartQTDaemon extends BA.ResumableSub {
public ResumableSub_StartQTDaemon(PRCY.Toolkit.modclassvps parent) {
this.parent = parent;
}
PRCY.Toolkit.modclassvps parent;
SSHJWrapper _sshstartqt = null;
boolean _success = false;
Object _sf = null;
String _commandexecuted = "";
int _exitcode = 0;
String _output = "";
String _error = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        catchState = 5;
                        state = 3;
                        continue;
                    case 3:
                        state = 6;
                        catchState = 5;
                        parent._commanddone = modvpsfuntions._commanddone = false;
                        _sshstartqt = new SSHJWrapper();
                        _sshstartqt.Initialize2("SSHStartQT", 15);
                        _sshstartqt.AddHostKeyPromiscuousVerifier();
                        _sshstartqt.AddAuthPassword(parent._password);
                        _sshstartqt.ConnectAsync(ba, parent._host, parent._port, parent._username);
                        Common.WaitFor("sshstartqt_connectionready", ba, this, null);
                        state = 7;
                        return;
                    case 5:
                        state = 6;
                        catchState = 0;
                        Common.LogImpl("321168148", "No Connection to the VPS Server", 0);
                        parent._commanderror = modvpsfuntions._commanderror = "error: No Connection to the VPS Server";
                        parent._commanddone = modvpsfuntions._commanddone = true;
                        continue;
                    case 6:
                        state = -1;
                        catchState = 0;
                        continue;
                    case 7:
                        state = 6;
                        _success = (Boolean) result[0];
                        // Logs the connection flag, then runs the QT start script without checking
                        // it.
                        Common.LogImpl("321168137", BA.ObjectToString(_success), 0);
                        _sf = _sshstartqt.Exec(ba, parent._daemonfolder + "start-VPS-QT-Wallet.sh", 1);
                        Common.WaitFor("sshstartqt_execfinished", ba, this, _sf);
                        state = 8;
                        return;
                    case 8:
                        state = 6;
                        _success = (Boolean) result[0];
                        _commandexecuted = (String) result[1];
                        _exitcode = (Integer) result[2];
                        _output = (String) result[3];
                        _error = (String) result[4];
                        // Waits 100 ms, then publishes the results with done set last, as in
                        // _startdaemon.
                        Common.Sleep(ba, this, 100);
                        state = 9;
                        return;
                    case 9:
                        state = 6;
                        _sshstartqt.CloseNow();
                        parent._commandresult = modvpsfuntions._commandresult = _output;
                        parent._commanderror = modvpsfuntions._commanderror = _error;
                        modvpsfuntions._commandsuccess = _success;
                        modvpsfuntions._commandexitcode = _exitcode;
                        parent._commanddone = modvpsfuntions._commanddone = true;
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
public void _sshstartqt_connectionready(boolean _success) throws Exception{
}
public void _sshstartqt_execfinished(boolean _success,String _command,int _exitcode,String _output,String _error) throws Exception{
}
// Opens an SSH connection and hands it to modvpsfuntions for tailing
public void _tail() throws Exception{
// _taildone turns true after the connection attempt, whether or not it worked. _commandsuccess
// shows which, so it must be checked before modvpsfuntions._sshclient is used.
new ResumableSub_Tail(this).resume(ba, null);
}
public static class ResumableSub_Tail extends BA.ResumableSub {
public ResumableSub_Tail(PRCY.Toolkit.modclassvps parent) {
this.parent = parent;
}
PRCY.Toolkit.modclassvps parent;
SSHJWrapper _sshtail = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = -1;
                modvpsfuntions._taildone = false;
                _sshtail = new SSHJWrapper();
                _sshtail.Initialize2("SSHTail", 15);
                _sshtail.AddHostKeyPromiscuousVerifier();
                _sshtail.AddAuthPassword(parent._password);
                _sshtail.ConnectAsync(ba, parent._host, parent._port, parent._username);
                Common.WaitFor("sshtail_connectionready", ba, this, null);
                state = 1;
                return;
            case 1:
                state = -1;
                _success = (Boolean) result[0];
                modvpsfuntions._commandsuccess = _success;
                // The open session is handed over to modvpsfuntions; no code in this class closes
                // it.
                modvpsfuntions._sshclient = _sshtail;
                modvpsfuntions._taildone = true;
                continue;
            default:
                continue;
        }
    }
}
}
public void _sshtail_connectionready(boolean _success) throws Exception{
}
/**
 * A double click on a selected item copies its column 0 path into the daemon or data-folder field,
 * chosen by _daemonmode. An uninitialized selection, an empty tree or any other click count is
 * consumed with no effect.
 */
public String  _ttview_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
if (!_ttview.getSelectedItem().IsInitialized()) {
    _mouseevent.Consume();
    return "";
}
try {
    if (_ttview.getRoot().getChildren().getSize() <= 0) {
        _mouseevent.Consume();
        return "";
    }
    if (_mouseevent.getClickCount() != 2) {
        _mouseevent.Consume();
        return "";
    }
    if (_daemonmode) { 
        _txtdaemon.setText(BA.ObjectToString(_ttview.getSelectedItem().GetValue((int) (0))));
    } else {
        _txtdatadir.setText(BA.ObjectToString(_ttview.getSelectedItem().GetValue((int) (0))));
    }
    _mouseevent.Consume();
    return "";
} catch (Exception e) {
    ba.setLastException(e);
    Common.LogImpl("322020119", "TTView Mouse Click Error " + Common.LastException(ba).getMessage(), 0);
    return "";
}
}
/**
 * Walks from the new item up to the root, putting each item's column 0 value at the front with a
 * separator between. The separator is '/' once the text so far holds a '/', otherwise a backslash.
 * The walk ends at the root or when the form has closed, and any error is logged.
 */
public String  _ttview_selecteditemchanged(TreeTableViewWrapper.TreeTableItemWrapper _newvalue) throws Exception{
try {
    if (!_newvalue.IsInitialized()) {
        return "";
    }
    StringBuilderWrapper _sb = new StringBuilderWrapper();
    _sb.Initialize();
    TreeTableViewWrapper.TreeTableItemWrapper _tti = _newvalue;
    while (true) {
        if (_tti.getRoot()) {
            return "";
        }
        if (_isclosed) {
            return "";
        }
        if (_sb.getLength() > 0) {
            if (_sb.ToString().contains("/")) {
                _sb.Insert(0, "/");
            } else {
                _sb.Insert(0, "\\");
            }
        }
        _sb.Insert(0, BA.ObjectToString(_tti.GetValue(0)));
        _tti = _tti.getParent();
    }
} catch (Exception e) {
    ba.setLastException(e);
    Common.LogImpl("321954586", "Some Error in Select Change", 0);
}
return "";
}
/**
 * Empty handler for edits to the VPS name field; the name is read from the field when Add runs.
 */
public String  _txtvpsname_textchanged(String _oldvalue,String _newvalue) throws Exception{
return "";
}
// Uploads or downloads a file; in bootstrap mode uploads the blocks, blocks/index and chainstate folders
public Common.ResumableSubWrapper _upanddownload(String _localfile,String _updownloadfolder,boolean _download,boolean _bootstrap) throws Exception{
// Completes with the success flag of the last awaited step, and marks the transfer on
// modvpsfuntions through _uploaddone and _updownloadbusy.
ResumableSub_UpAndDownLoad rsub = new ResumableSub_UpAndDownLoad(this,_localfile,_updownloadfolder,_download,_bootstrap);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UpAndDownLoad extends BA.ResumableSub {
public ResumableSub_UpAndDownLoad(PRCY.Toolkit.modclassvps parent,String _localfile,String _updownloadfolder,boolean _download,boolean _bootstrap) {
this.parent = parent;
this._localfile = _localfile;
this._updownloadfolder = _updownloadfolder;
this._download = _download;
this._bootstrap = _bootstrap;
}
PRCY.Toolkit.modclassvps parent;
String _localfile;
String _updownloadfolder;
boolean _download;
boolean _bootstrap;
ro.mindful.wrapper.SSHJ.SSHJWrapper _sshupdown = null;
boolean _success = false;
ro.mindful.wrapper.SSHJ.SFTPClientWrapper _sftp = null;
String _dirblocks = "";
String _dirblocksindex = "";
String _dirchainstate = "";
anywheresoftware.b4a.objects.collections.List _files = null;
String _datafile = "";
String _localfilepath = "";
String _remotefilepath = "";
Object _sf = null;
String _commandexecuted = "";
int _exitcode = 0;
String _output = "";
String _error = "";
BA.IterableList blocksGroup;
int blocksPos;
int blocksCount;
BA.IterableList indexGroup;
int indexPos;
int indexCount;
BA.IterableList chainGroup;
int chainPos;
int chainCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;
            case 0:
                state = 1;
                // Busy goes true and done goes false before connecting. The no-connection exit and
                // state 64 both restore them.
                modvpsfuntions._uploaddone = false;
                modvpsfuntions._updownloadbusy = true;
                _sshupdown = new SSHJWrapper();
                _sshupdown.Initialize2("SSHUpDown", 15);
                _sshupdown.AddHostKeyPromiscuousVerifier();
                // Uses a 15000 ms connect timeout with its own SSHUpDown event prefix.
                _sshupdown.SetConnectTimeout(15000);
                _sshupdown.AddAuthPassword(parent._password);
                _sshupdown.ConnectAsync(ba, parent._host, parent._port, parent._username);
                Common.WaitFor("sshupdown_connectionready", ba, this, null);
                state = 65;
                return;
            case 1:
                state = 4;
                // Without a connection the sub publishes the no-connection error and returns false
                // at once.
                if (!_success) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                modvpsfuntions._commandresult = "";
                modvpsfuntions._commanderror = "error: No Connection to the VPS Server";
                modvpsfuntions._uploaddone = true;
                modvpsfuntions._updownloadbusy = false;
                Common.ReturnFromResumableSub(this, false);
                return;
            case 4:
                state = 5;
                _sftp = _sshupdown.GetSFTPClient();
                continue;
            case 5:
                state = 51;
                // Bootstrap uploads the contents of a local data folder's blocks, blocks/index and
                // chainstate folders. Otherwise state 51 chooses between a single upload and a
                // download.
                if (_bootstrap) {
                    state = 7;
                }
                continue;
            case 7:
                state = 8;
                // The three remote folders are requested with MkDir, and the uploads follow
                // without waiting on it. Remote paths use '/' throughout this branch.
                _updownloadfolder = _updownloadfolder + "/";
                _dirblocks = _updownloadfolder + "/blocks";
                _dirblocksindex = _updownloadfolder + "/blocks/index";
                _dirchainstate = _updownloadfolder + "/chainstate";
                _sftp.MkDir(ba, _dirblocks);
                _sftp.MkDir(ba, _dirblocksindex);
                _sftp.MkDir(ba, _dirchainstate);
                continue;
            case 8:
                state = 13;
                // main._isnonwindows picks the local separator: backslashes when it is false,
                // slashes when it is true.
                if (!main._isnonwindows) {
                    state = 10;
                    continue;
                }
                state = 12;
                continue;
            case 10:
                state = 13;
                Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, _localfile + "\\blocks"));
                state = 66;
                return;
            case 12:
                state = 13;
                Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, _localfile + "/blocks"));
                state = 67;
                return;
            case 13:
                state = 22;
                blocksGroup = _files;
                blocksPos = 0;
                blocksCount = blocksGroup.getSize();
                state = 68;
                continue;
            case 15:
                state = 16;
                continue;
            case 16:
                state = 21;
                if (!main._isnonwindows) {
                    state = 18;
                    continue;
                }
                state = 20;
                continue;
            case 18:
                state = 21;
                _sftp.Upload(ba, _localfile + "\\blocks\\" + _datafile, _dirblocks + "/" + _datafile, false);
                continue;
            case 20:
                state = 21;
                _sftp.Upload(ba, _localfile + "/blocks/" + _datafile, _dirblocks + "/" + _datafile, false);
                continue;
            case 21:
                state = 69;
                // Publishes the name of the file in flight. The next file starts only after
                // sftpuploadfinished arrives for this one.
                modvpsfuntions._vpscommandtext = "Upload to blocks " + _datafile;
                Common.WaitFor("sshupdown_sftpuploadfinished", ba, this, null);
                state = 70;
                return;
            case 22:
                state = 27;
                if (!main._isnonwindows) {
                    state = 24;
                    continue;
                }
                state = 26;
                continue;
            case 24:
                state = 27;
                Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, _localfile + "\\blocks\\index"));
                state = 71;
                return;
            case 26:
                state = 27;
                Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, _localfile + "/blocks/index"));
                state = 72;
                return;
            case 27:
                state = 36;
                indexGroup = _files;
                indexPos = 0;
                indexCount = indexGroup.getSize();
                state = 73;
                continue;
            case 29:
                state = 30;
                continue;
            case 30:
                state = 35;
                if (!main._isnonwindows) {
                    state = 32;
                    continue;
                }
                state = 34;
                continue;
            case 32:
                state = 35;
                _sftp.Upload(ba, _localfile + "\\blocks\\index\\" + _datafile, _dirblocksindex + "/" + _datafile, false);
                continue;
            case 34:
                state = 35;
                _sftp.Upload(ba, _localfile + "/blocks/index/" + _datafile, _dirblocksindex + "/" + _datafile, false);
                continue;
            case 35:
                state = 74;
                // Same per-file upload as for blocks, this time for the index folder.
                modvpsfuntions._vpscommandtext = "Upload to blocks\\index " + _datafile;
                Common.WaitFor("sshupdown_sftpuploadfinished", ba, this, null);
                state = 75;
                return;
            case 36:
                state = 41;
                if (!main._isnonwindows) {
                    state = 38;
                    continue;
                }
                state = 40;
                continue;
            case 38:
                state = 41;
                Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, _localfile + "\\chainstate"));
                state = 76;
                return;
            case 40:
                state = 41;
                Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, _localfile + "/chainstate"));
                state = 77;
                return;
            case 41:
                state = 50;
                chainGroup = _files;
                chainPos = 0;
                chainCount = chainGroup.getSize();
                state = 78;
                continue;
            case 43:
                state = 44;
                continue;
            case 44:
                state = 49;
                if (!main._isnonwindows) {
                    state = 46;
                    continue;
                }
                state = 48;
                continue;
            case 46:
                state = 49;
                _sftp.Upload(ba, _localfile + "\\chainstate\\" + _datafile, _dirchainstate + "/" + _datafile, false);
                continue;
            case 48:
                state = 49;
                _sftp.Upload(ba, _localfile + "/chainstate/" + _datafile, _dirchainstate + "/" + _datafile, false);
                continue;
            case 49:
                state = 79;
                // Same per-file upload, for the chainstate folder.
                modvpsfuntions._vpscommandtext = "Upload to chainstate " + _datafile;
                Common.WaitFor("sshupdown_sftpuploadfinished", ba, this, null);
                state = 80;
                return;
            case 50:
                state = 51;
                // _success now holds only the flag from the most recent event.
                modvpsfuntions._commandsuccess = _success;
                continue;
            case 51:
                state = 64;
                // With neither download nor bootstrap, _localfile is uploaded to the remote path
                // _updownloadfolder. On success chmod 755 follows, which lets the uploaded start
                // scripts run.
                if (!_download && !_bootstrap) {
                    state = 53;
                    continue;
                }
                state = 59;
                continue;
            case 53:
                state = 54;
                _sftp.Upload(ba, _localfile, _updownloadfolder, false);
                Common.WaitFor("sshupdown_sftpuploadfinished", ba, this, null);
                state = 81;
                return;
            case 54:
                state = 57;
                if (_success) {
                    state = 56;
                }
                continue;
            case 56:
                state = 57;
                // chmod uses the remote path reported by the upload event, and its exec result
                // becomes _success.
                _sf = _sshupdown.Exec(ba, "chmod 755 " + _remotefilepath, 1);
                Common.WaitFor("sshupdown_execfinished", ba, this, _sf);
                state = 82;
                return;
            case 57:
                state = 64;
                modvpsfuntions._commandsuccess = _success;
                continue;
            case 59:
                state = 60;
                continue;
            case 60:
                state = 63;
                // For a download, _updownloadfolder is the remote source and _localfile the local
                // target.
                if (_download) {
                    state = 62;
                }
                continue;
            case 62:
                state = 63;
                _sftp.Download(ba, _updownloadfolder, _localfile, false);
                Common.WaitFor("sshupdown_sftpdownloadfinished", ba, this, null);
                state = 83;
                return;
            case 63:
                state = 64;
                continue;
            case 64:
                state = -1;
                // Every path except the no-connection exit ends here: the session closes, both
                // flags reset and the current _success is returned.
                _sshupdown.CloseNow();
                modvpsfuntions._uploaddone = true;
                modvpsfuntions._updownloadbusy = false;
                Common.ReturnFromResumableSub(this, _success);
                return;
            case 65:
                state = 1;
                _success = (Boolean) result[0];
                continue;
            case 66:
            case 67:
                state = 13;
                _success = (Boolean) result[0];
                // result[1] is the List of file names in the local folder. Each name is joined to
                // the folder path for its upload.
                _files = (List) result[1];
                continue;
            case 68:
                state = 22;
                if (blocksPos < blocksCount) {
                    state = 15;
                    _datafile = BA.ObjectToString(blocksGroup.Get(blocksPos));
                }
                continue;
            case 69:
                state = 68;
                blocksPos++;
                continue;
            case 70:
                state = 69;
                _success = (Boolean) result[0];
                // Upload events report the local path first and the remote path second.
                _localfilepath = (String) result[1];
                _remotefilepath = (String) result[2];
                continue;
            case 71:
            case 72:
                state = 27;
                _success = (Boolean) result[0];
                _files = (List) result[1];
                continue;
            case 73:
                state = 36;
                if (indexPos < indexCount) {
                    state = 29;
                    _datafile = BA.ObjectToString(indexGroup.Get(indexPos));
                }
                continue;
            case 74:
                state = 73;
                indexPos++;
                continue;
            case 75:
                state = 74;
                _success = (Boolean) result[0];
                _localfilepath = (String) result[1];
                _remotefilepath = (String) result[2];
                continue;
            case 76:
            case 77:
                state = 41;
                _success = (Boolean) result[0];
                _files = (List) result[1];
                continue;
            case 78:
                state = 50;
                if (chainPos < chainCount) {
                    state = 43;
                    _datafile = BA.ObjectToString(chainGroup.Get(chainPos));
                }
                continue;
            case 79:
                state = 78;
                chainPos++;
                continue;
            case 80:
                state = 79;
                _success = (Boolean) result[0];
                _localfilepath = (String) result[1];
                _remotefilepath = (String) result[2];
                continue;
            case 81:
                state = 54;
                _success = (Boolean) result[0];
                _localfilepath = (String) result[1];
                _remotefilepath = (String) result[2];
                Common.LogImpl("321430351", "***UPLOAD** LocalPath " + _localfilepath + " " + _remotefilepath + " ********" + "\n" + _localfile, 0);
                continue;
            case 82:
                state = 57;
                _success = (Boolean) result[0];
                _commandexecuted = (String) result[1];
                _exitcode = (Integer) result[2];
                _output = (String) result[3];
                _error = (String) result[4];
                Common.LogImpl("321430355", "Have set CHMOD to " + _remotefilepath + " " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                continue;
            case 83:
                state = 63;
                _success = (Boolean) result[0];
                // DownloadFinished reports the remote path before the local path, the reverse of
                // the upload event.
                _remotefilepath = (String) result[1];
                _localfilepath = (String) result[2];
                Common.LogImpl("321430363", "***DOWNLOAD** LocalPath " + _localfilepath + " " + _remotefilepath + " ********" + "\n" + _localfile, 0);
                modvpsfuntions._commandsuccess = _success;
                continue;
            default:
                continue;
        }
    }
}
}
public void _sshupdown_connectionready(boolean _success) throws Exception{
}
/**
 * Parameter order matches the result[] reads after each upload wait: success, local path, remote
 * path.
 */
public void _sshupdown_sftpuploadfinished(boolean _success,String _localfilepath,String _remotefilepath) throws Exception{
}
public void _sshupdown_execfinished(boolean _success,String _command,int _exitcode,String _output,String _error) throws Exception{
}
/**
 * Parameter order matches the download wait: success, remote path, local path.
 */
public void _sshupdown_sftpdownloadfinished(boolean _success,String _remotefilepath,String _localfilepath) throws Exception{
}
/**
 * Sets _isclosed first so running scans stop at their next item, then closes both browse
 * references. main's buttons are re-enabled even if closing throws.
 */
public String _vpsform_closed() throws Exception{
try {
    _isclosed = true;
    if (_sshfolder.IsInitialized()) {
        _sshfolder.CloseNow();
    }
    if (_sshactive.IsInitialized()) {
        _sshactive.CloseNow();
    }
} catch (Exception e) {
    ba.setLastException(e);
    Common.LogImpl("322347786", " Close error " + Common.LastException(ba).getMessage(), 0);
}
main.enableButtons(true);
return "";
}
/**
 * Handles the window's close request by closing the form itself.
 */
public String _vpsform_closerequest(NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
form.Close();
return "";
}
/**
 * Records the sender and reports SubNotFound for every name, so no sub is called through this
 * delegate.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
