/*
 * Drives a window that stops the wallet daemons listed in Settings.ini, downloads a bootstrap
 * archive once, unzips it into the temp folder and replaces each flagged daemon's chain data with
 * it. The work happens on local disk or, for rows whose function contains "VPS", through
 * modvpsfuntions. Public fields such as the selection values, daemonFolder, dataDirOption and the
 * flags bootstrapBusy, bootstrapDownloaded, unzipFinished and daemonsStopped carry state between
 * the resumable subs and across their waits. _initialize must run first. The Stop run must finish
 * before the Bootstrap button acts, and StartBootstrap then chains CheckDaemon, GetBootsTrap and
 * UnZipBootsTrap for each flagged row.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TableViewWrapper;

import b4j.example.dateutils;

import flm.b4a.archiver.ArchiverForB4A;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements SubDelegator so that callSub can route calls made by name, such as the delayed
 * SetMess call, to methods of this instance. The ba each instance uses is created in
 * innerInitialize.
 */
public class modclassbootstrap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Name-to-method table for this class. loadHtSubs fills it for the first instance only, and it
     * is then handed to every later instance's ba, so all instances share one map.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's FxBA on the first call only, since ba is checked for null. It then
     * runs class_globals, which resets every field, so a second call would wipe the form and all
     * flags. _initialize calls this before touching any field.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modclassbootstrap", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // The runtime check picks how class_globals is run: by reflection in shell mode, otherwise
        // through raiseEvent2 by its lower-case name.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", modclassbootstrap.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public JFX jfx = null;
    public Form bootstrapForm = null;
    public B4XViewWrapper.XUI xuiHelper = null;
    /**
     * Download progress in whole percent. TrackProgress writes it, and SetProgressBar turns it
     * into the 0..1 fraction the bar takes.
     */
    public int progressPercent = 0;
    /**
     * Value of the os.name system property, read once in _initialize.
     */
    public String osName = "";
    /**
     * True when os.name contains "linux" or "mac". It chooses forward-slash paths and the
     * prcycoin-cli binary without .exe, and stays false for any other os.name.
     */
    public boolean isUnixLike = false;
    public ButtonWrapper _btnbootstrap = null;
    public LabelWrapper _lblmess = null;
    /**
     * Daemon table. Each item is an Object[] of seven columns laid out by _createtable: index 1 is
     * the daemon folder, 2 the data dir, 3 the function, 5 the Yes/No bootstrap flag and 6 the VPS
     * text.
     */
    public TableViewWrapper _tbldirs = null;
    /**
     * Key-value contents of Settings.ini, replaced wholesale by GetSettings.
     */
    public Map settings = null;
    public ListViewWrapper _lvstatus = null;
    /**
     * Daemon folder and data dir of the row last selected or clicked. The Bootstrap button refuses
     * to start while either is empty, and UnZipBootsTrap deletes from and copies into
     * selectedDataDir for local rows.
     */
    public String selectedDaemonFolder = "";
    public String selectedDataDir = "";
    public Msgboxes.DialogResponses dialogResponses = null;
    /**
     * Set once the archive has been fetched, so a later flagged row, or a later run, reuses
     * bootstrap.zip instead of downloading again. Only StartAllUp clears it.
     */
    public boolean bootstrapDownloaded = false;
    /**
     * False until an unzip succeeds. While it is true, UnZipBootsTrap skips extraction and goes
     * straight to replacing the data folders.
     */
    public boolean unzipFinished = false;
    /**
     * Folder and "-datadir=" argument read by _runwindowscli and _runlinuxcli. CheckDaemon fills
     * them from its row and StopDaemon from the current selection, so they must be set before
     * either runner is called.
     */
    public String daemonFolder = "";
    public String dataDirOption = "";
    /**
     * Stderr text of the most recent CheckDaemon, logged by StartBootstrap after its second check.
     */
    public String lastStderr = "";
    public ButtonWrapper _btnstop = null;
    /**
     * True while StartBootstrap runs; the close request is refused while it is set.
     */
    public boolean bootstrapBusy = false;
    /**
     * Completion flag copied from the last arch_unzipdone event. UnZipBootsTrap stops with false
     * when it is false after an extraction.
     */
    public boolean unzipCompletedWithoutError = false;
    public ProgressIndicatorWrapper.ProgressBarWrapper _progressbar1 = null;
    /**
     * Set at the end of StopAllDaemons, whatever each row reported. The Bootstrap button only
     * shows a hint until it is true.
     */
    public boolean daemonsStopped = false;
    /**
     * Function column of the current row. When it contains "VPS", every step is sent through
     * modvpsfuntions instead of being run or done locally.
     */
    public String selectedDaemonFunction = "";
    /**
     * Values of the row last reported by the table's SelectedRowChanged event. StopDaemon passes
     * them to the VPS stop command.
     */
    public Object[] selectedRow = null;
    /**
     * Ticks into _vpsbootstraptimer_tick every 2500 ms, but only while UnZipBootsTrap is uploading
     * to a VPS, to mirror the remote command text into the label.
     */
    public Timer vpsTimer = null;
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
     * Progress event of the archiver started with the prefix "Arch". The label update is not done
     * here; it is queued with CallSubDelayed2, which later reaches _setmess through callSub.
     */
    public String _arch_unzipprogression(int perc, String filename) throws Exception {
        Common.LogImpl("326476545", BA.NumberToString(perc) + " " + filename, 0);
        Common.CallSubDelayed2(ba, this, "SetMess", filename);
        return "";
    }

    public String _bootstrapform_closed() throws Exception {
        return "";
    }

    /**
     * Starts the close-request sub, which returns to here at its first wait. When the bootstrap is
     * busy, the event is consumed inside that first run.
     */
    public void _bootstrapform_closerequest(NodeWrapper.ConcreteEventWrapper eventData) throws Exception {
        new ResumableSub_BootsTrapForm_CloseRequest(this, eventData).resume(ba, null);
    }

    /**
     * Handles a request to close the form. If a bootstrap is running, it consumes the event and
     * the form stays open. Otherwise, only when bootstrap.zip still lies in the temp folder, it
     * informs the user and then deletes the extracted folder's blocks and chainstate, the folder
     * itself and finally the zip, waiting for each delete before the next. Without the zip it
     * closes at once and leaves any extracted folder in place.
     */
    public static class ResumableSub_BootsTrapForm_CloseRequest extends BA.ResumableSub {
        modclassbootstrap parent;
        NodeWrapper.ConcreteEventWrapper _eventdata;

        public ResumableSub_BootsTrapForm_CloseRequest(modclassbootstrap parent,
                NodeWrapper.ConcreteEventWrapper eventData) {
            this.parent = parent;
            _eventdata = eventData;
        }

        /**
         * Holds the Boolean of the latest delete; no step branches on it.
         */
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each resume runs cases in order until a case returns after starting a Sleep or
            // WaitFor. The runtime then calls resume again with the awaited event's values in
            // result, and the state set just before the return picks where to go on.
            while (true) {
                switch (state) {
                    // Reached after the form is closed. This sub hands back no value, so it ends
                    // without ReturnFromResumableSub.
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // Tested before any wait, so the Consume in case 3 still happens while the
                        // close request is being handled.
                        if (parent.bootstrapBusy) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Consuming the event keeps the window open. The sub then ends without a
                        // wait, so nothing resumes it.
                        _eventdata.Consume();
                        parent._lblmess.setText("Can not Close when the bootstrap is busy!!");
                        return;
                    case 4:
                        state = 24;
                        if (File.Exists(File.getDirTemp(), "bootstrap.zip")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // Blocks until the user presses the only button, Ok. The close cannot be
                        // cancelled from this dialog.
                        JFX.Msgbox2(parent.bootstrapForm,
                                "Closing PRCYBootstrapper will cleanup temporary files before closing.",
                                "Close PRCY Bootstrapper.", "Ok", "", "", JFX.MSGBOX_INFORMATION);
                        parent._lblmess.setText("Delete temporary bootstrap Folder.");
                        parent._addstatusmessage(parent._lblmess.getText(), false);
                        // Yielding once lets the label and status list repaint before the deletes
                        // start. Resume comes back through case 25 to the platform branch.
                        Common.Sleep(ba, this, 0);
                        state = 25;
                        return;
                    case 7:
                        // Windows paths use backslashes, Unix-like systems forward slashes
                        state = 20;
                        if (!parent.isUnixLike) {
                            state = 9;
                            continue;
                        }
                        state = 15;
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 13;
                        // With an empty file name, File.Exists tests the folder path itself.
                        if (File.Exists(File.getDirTemp() + "\\bootstrap", "")) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        // Deletes run in the order blocks, chainstate, then the bootstrap folder,
                        // each waited for in turn through states 26, 27 and 28.
                        Common.WaitFor("complete", ba, this,
                                parent._deleteasync(File.getDirTemp() + "\\bootstrap\\blocks", ""));
                        state = 26;
                        return;
                    case 13:
                        state = 20;
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 19;
                        if (File.Exists(File.getDirTemp() + "/bootstrap", "")) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 19;
                        Common.WaitFor("complete", ba, this,
                                parent._deleteasync(File.getDirTemp() + "/bootstrap/blocks", ""));
                        state = 29;
                        return;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = 23;
                        // Both platform branches rejoin here, so the zip is removed after the
                        // extracted folder on either system.
                        if (File.Exists(File.getDirTemp(), "bootstrap.zip")) {
                            state = 22;
                        }
                        continue;
                    case 22:
                        state = 23;
                        Common.WaitFor("complete", ba, this, parent._deleteasync(File.getDirTemp(), "bootstrap.zip"));
                        state = 32;
                        return;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = -1;
                        // Closing the form and clearing main.bootstrapFormOpen happen on every
                        // path except the busy one, with or without cleanup.
                        parent.bootstrapForm.Close();
                        main.bootstrapFormOpen = false;
                        continue;
                    case 25:
                        state = 7;
                        continue;
                    case 26:
                        state = 13;
                        _result = (Boolean) result[0];
                        Common.WaitFor("complete", ba, this,
                                parent._deleteasync(File.getDirTemp() + "\\bootstrap\\chainstate", ""));
                        state = 27;
                        return;
                    case 27:
                        state = 13;
                        _result = (Boolean) result[0];
                        Common.WaitFor("complete", ba, this,
                                parent._deleteasync(File.getDirTemp() + "\\bootstrap", ""));
                        state = 28;
                        return;
                    case 28:
                        state = 13;
                        _result = (Boolean) result[0];
                        continue;
                    case 29:
                        state = 19;
                        _result = (Boolean) result[0];
                        Common.WaitFor("complete", ba, this,
                                parent._deleteasync(File.getDirTemp() + "/bootstrap/chainstate", ""));
                        state = 30;
                        return;
                    case 30:
                        state = 19;
                        _result = (Boolean) result[0];
                        Common.WaitFor("complete", ba, this,
                                parent._deleteasync(File.getDirTemp() + "/bootstrap", ""));
                        state = 31;
                        return;
                    case 31:
                        state = 19;
                        _result = (Boolean) result[0];
                        continue;
                    case 32:
                        state = 23;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Empty handler whose name matches the "complete" event that the WaitFor calls on resumable
     * subs in this class wait for. The awaited value arrives in result[0].
     */
    public void _complete(boolean result) throws Exception {}

    /**
     * Guards the bootstrap run. Without a prior Stop run it only shows a hint, and without a
     * selected folder and data dir it shows an error box. Otherwise it asks for confirmation and
     * starts StartBootstrap, which runs on asynchronously and walks every row flagged Yes, not
     * only the selected one.
     */
    public String _btnbootstrap_click() throws Exception {
        int _result = 0;
        if (!daemonsStopped) {
            _lblmess.setText("First Stop your daemons with press button 1!");
            return "";
        }
        if (!selectedDaemonFolder.equals("") && !selectedDataDir.equals("")) {
            // Msgbox2 returns -2 for the button given third. Any other answer returns without
            // starting anything.
            _result = JFX.Msgbox2(bootstrapForm,
                    "If you would like to apply the bootstrap to your selected Daemon." + "\n"
                    + "Click Yes, otherwise click No.",
                    "Bootstrap QT-Wallet or Daemon", "No", "", "Yes", JFX.MSGBOX_CONFIRMATION);
            // "Yes" is the dialog's negative button
            if (_result == -2) {
                _startbootstrap();
            }
            return "";
        }
        JFX.Msgbox2(bootstrapForm, "You have not selected a Daemon from the list.", "No Daemon Selected", "Ok", "", "",
                JFX.MSGBOX_ERROR);
        return "";
    }

    /**
     * Runs StopAllDaemons, which returns here at its first wait. The Bootstrap button stays
     * blocked until that run sets daemonsStopped.
     */
    public String _btnstop_click() throws Exception {
        _stopalldaemons();
        return "";
    }

    /**
     * Starts CheckDaemon and hands the caller a wrapper to wait on with "complete". The Boolean
     * delivered is true when the daemon is taken as still running.
     */
    public Common.ResumableSubWrapper _checkdaemon(Object[] row) throws Exception {
        ResumableSub_CheckDaemon rsub = new ResumableSub_CheckDaemon(this, row);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Decides whether one row's daemon still runs. It copies the row's folder, data dir and
     * function into the parent's shared fields, then asks for the balance: locally by running the
     * command-line tool and waiting for PRCYShell's ProcessCompleted, or, for VPS rows, through
     * modvpsfuntions, whose static result fields it reads afterwards. A numeric answer shows a
     * message box and returns true. Otherwise it returns false only when the command ran and
     * exited non-zero; any other outcome counts as running.
     */
    public static class ResumableSub_CheckDaemon extends BA.ResumableSub {
        modclassbootstrap parent;
        Object[] _row;

        public ResumableSub_CheckDaemon(modclassbootstrap parent, Object[] row) {
            this.parent = parent;
            _row = row;
        }

        boolean _success = false;
        int _exitcode = 0;
        String _stdout = "";
        String _stderr = "";
        String _result = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // _runwindowscli and _runlinuxcli read these parent fields, so they must
                        // be set before either runner starts.
                        parent.daemonFolder = BA.ObjectToString(_row[1]);
                        // Example: a data dir column of D:\prcydata gives the argument
                        // -datadir=D:\prcydata.
                        parent.dataDirOption = "-datadir=" + BA.ObjectToString(_row[2]);
                        parent.selectedDaemonFunction = BA.ObjectToString(_row[3]);
                        continue;
                    case 1:
                        state = 12;
                        if (!parent.selectedDaemonFunction.contains("VPS")) {
                            state = 3;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        if (!parent.isUnixLike) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        // true selects the getbalance call. The runner only starts the process;
                        // the four values of its completion event arrive in state 31.
                        parent._runwindowscli(true);
                        Common.WaitFor("prcyshell_processcompleted", ba, this, null);
                        state = 31;
                        return;
                    case 8:
                        state = 9;
                        parent._runlinuxcli(true);
                        Common.WaitFor("prcyshell_processcompleted", ba, this, null);
                        state = 32;
                        return;
                    case 9:
                        state = 12;
                        continue;
                    case 11:
                        state = 12;
                        // The VPS call hands back only a String in result, so its outcome is read
                        // from modvpsfuntions' static fields in state 33.
                        Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand("getbalance", _row));
                        state = 33;
                        return;
                    case 12:
                        state = 17;
                        // This test only picks the status line to log; the decision comes in the
                        // states after it.
                        if (_success && _exitcode == 0) {
                            state = 14;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 14:
                        state = 17;
                        parent._addstatusmessage("Test for running QT-Wallet, Daemon", false);
                        continue;
                    case 16:
                        state = 17;
                        parent._addstatusmessage("Running QT-Wallet, Daemon " + _stderr, true);
                        continue;
                    case 17:
                        state = 24;
                        // A non-zero exit skips the balance check, unless stderr is exactly
                        // "timeout", which still goes through it.
                        if (_exitcode != 0 && !_stderr.equals("timeout")) {
                            continue;
                        }
                        state = 19;
                        continue;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = 23;
                        // A balance such as 12.5 on stdout shows the daemon answered, so it is
                        // reported as running and the sub returns true at once.
                        if (Common.IsNumber(_stdout)) {
                            state = 22;
                        }
                        continue;
                    case 22:
                        state = 23;
                        JFX.Msgbox2(parent.bootstrapForm,
                                "Your QT-Wallet or daemon is still running." + "\n"
                                + "Shutdown the QT-Wallet or daemon manually",
                                "Shutdown your QT-Wallet or Daemon", "Ok", "", "", JFX.MSGBOX_ERROR);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 25;
                        // Saved so StartBootstrap can log why the last check ended as it did.
                        parent.lastStderr = _stderr;
                        continue;
                    case 25:
                        state = 30;
                        // Worked cases: success with exit 1 returns false, meaning not running.
                        // Success with exit 0 but a non-numeric stdout returns true. A run with
                        // success false returns true whatever the exit code.
                        if (_success && _exitcode != 0) {
                            state = 27;
                            continue;
                        }
                        state = 29;
                        continue;
                    case 27:
                        state = 30;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 29:
                        state = 30;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 30:
                        state = -1;
                        continue;
                    case 31:
                        state = 9;
                        // Values of PRCYShell's ProcessCompleted, in event order: success, exit
                        // code, stdout, stderr.
                        _success = (Boolean) result[0];
                        _exitcode = (Integer) result[1];
                        _stdout = (String) result[2];
                        _stderr = (String) result[3];
                        continue;
                    case 32:
                        state = 9;
                        _success = (Boolean) result[0];
                        _exitcode = (Integer) result[1];
                        _stdout = (String) result[2];
                        _stderr = (String) result[3];
                        continue;
                    case 33:
                        state = 12;
                        _result = (String) result[0];
                        // The VPS outcome is mapped onto the same four variables, so the checks
                        // from state 12 on treat both paths alike.
                        _stdout = modvpsfuntions._commandresult;
                        _stderr = modvpsfuntions._commanderror;
                        _success = modvpsfuntions._commandsuccess;
                        _exitcode = modvpsfuntions._commandexitcode;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Empty handler whose name matches the prcyshell_processcompleted event that CheckDaemon and
     * StopDaemon wait for. Its four parameters become result[0] to result[3] there.
     */
    public void _prcyshell_processcompleted(boolean success, int exitcode, String stdout, String stderr)
            throws Exception {}

    /**
     * Resets every field to its starting value and creates fresh, still uninitialized wrappers. It
     * is called through innerInitialize, so any state from an earlier run is lost. The loop over
     * selectedRow makes no passes because the array is empty.
     */
    public String _class_globals() throws Exception {
        jfx = new JFX();
        bootstrapForm = new Form();
        xuiHelper = new B4XViewWrapper.XUI();
        progressPercent = 0;
        osName = "";
        isUnixLike = false;
        _btnbootstrap = new ButtonWrapper();
        _lblmess = new LabelWrapper();
        _tbldirs = new TableViewWrapper();
        settings = new Map();
        _lvstatus = new ListViewWrapper();
        selectedDaemonFolder = "";
        selectedDataDir = "";
        dialogResponses = new Msgboxes.DialogResponses();
        bootstrapDownloaded = false;
        unzipFinished = false;
        daemonFolder = "";
        dataDirOption = "";
        lastStderr = "";
        _btnstop = new ButtonWrapper();
        bootstrapBusy = false;
        unzipCompletedWithoutError = false;
        _progressbar1 = new ProgressIndicatorWrapper.ProgressBarWrapper();
        daemonsStopped = false;
        selectedDaemonFunction = "";
        selectedRow = new Object[0];
        int length = selectedRow.length;
        for (int i = 0; i < length; i++) {
            selectedRow[i] = new Object();
        }
        vpsTimer = new Timer();
        return "";
    }

    /**
     * Closes the form directly, without the temp cleanup of the close-request sub and without
     * changing main.bootstrapFormOpen.
     */
    public String _closeform() throws Exception {
        bootstrapForm.Close();
        return "";
    }

    /**
     * Starts a recursive copy and returns a wrapper to wait on with "complete". The Boolean
     * delivered is true only when every copy inside reported success.
     */
    public Common.ResumableSubWrapper _copyasync(String dirSource, String fileSource, String dirTarget,
            String fileTarget) throws Exception {
        ResumableSub_CopyAsync rsub = new ResumableSub_CopyAsync(this, dirSource, fileSource, dirTarget, fileTarget);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Copies a file or a whole folder tree. On Unix-like systems it first turns every backslash in
     * the four arguments into a slash, so callers can pass Windows-style paths such as temp plus
     * "\bootstrap\blocks". A directory source is listed, its target created, and each entry copied
     * by a nested CopyAsync that is waited for before the next; a plain file goes through
     * File.CopyAsync. Results are combined with AND, so one false makes the whole copy false while
     * the remaining entries still run.
     */
    public static class ResumableSub_CopyAsync extends BA.ResumableSub {
        modclassbootstrap parent;
        String _dirsource;
        String _filesource;
        String _dirtarget;
        String _filetarget;

        public ResumableSub_CopyAsync(modclassbootstrap parent, String dirSource, String fileSource,
                String dirTarget, String fileTarget) {
            this.parent = parent;
            _dirsource = dirSource;
            _filesource = fileSource;
            _dirtarget = dirTarget;
            _filetarget = fileTarget;
        }

        boolean _innersuccess = false;
        String _sourcepath = "";
        String _targetpath = "";
        List _sourcefiles = null;
        Object _entrycopy = null;
        Object _filecopy = null;
        String _name = "";
        boolean _success = false;
        BA.IterableList group19;
        int index19;
        int groupLen19;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _innersuccess = true;
                        _sourcepath = "";
                        _targetpath = "";
                        _sourcefiles = new List();
                        _entrycopy = new Object();
                        _filecopy = new Object();
                        continue;
                    case 1:
                        state = 4;
                        if (parent.isUnixLike) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _dirtarget = _dirtarget.replace("\\", "/");
                        _filetarget = _filetarget.replace("\\", "/");
                        _dirsource = _dirsource.replace("\\", "/");
                        _filesource = _filesource.replace("\\", "/");
                        continue;
                    case 4:
                        state = 5;
                        // The combined paths serve as the folder to list, the folder to create and
                        // the parent handed to each nested copy.
                        _sourcepath = File.Combine(_dirsource, _filesource);
                        _targetpath = File.Combine(_dirtarget, _filetarget);
                        continue;
                    case 5:
                        state = 20;
                        if (File.IsDirectory(_dirsource, _filesource)) {
                            state = 7;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 7:
                        state = 8;
                        // An unreadable or missing folder yields an uninitialized list, which ends
                        // the copy with false before any target folder is made.
                        _sourcefiles = File.ListFiles(_sourcepath);
                        continue;
                    case 8:
                        state = 13;
                        if (!_sourcefiles.IsInitialized()) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 13;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 13:
                        state = 14;
                        // The target folder is made before any entry is copied into it; MakeDir
                        // also creates missing parent folders.
                        File.MakeDir(_dirtarget, _filetarget);
                        continue;
                    case 14:
                        state = 17;
                        group19 = _sourcefiles;
                        index19 = 0;
                        groupLen19 = group19.getSize();
                        state = 21;
                        continue;
                    case 16:
                        // copy each entry of the folder recursively
                        state = 22;
                        _entrycopy = parent._copyasync(_sourcepath, _name, _targetpath, _name);
                        // Waiting here keeps the copies strictly one at a time, so entries of a
                        // folder never copy in parallel.
                        Common.WaitFor("complete", ba, this, _entrycopy);
                        state = 23;
                        return;
                    case 17:
                        state = 20;
                        continue;
                    case 19:
                        state = 20;
                        // File.CopyAsync does the copy in the background; its Boolean comes back
                        // through the "complete" wait in state 24.
                        _filecopy = File.CopyAsync(ba, _sourcepath, _name, _targetpath, _name);
                        Common.WaitFor("complete", ba, this, _filecopy);
                        state = 24;
                        return;
                    case 20:
                        state = -1;
                        // Runs for both branches. The label shows only the last part of the source
                        // path, followed by the full target.
                        Common.LogImpl("325559073", _sourcepath + " to " + _targetpath, 0);
                        parent._lblmess.setText(File.GetName(_sourcepath) + " to " + _targetpath);
                        Common.ReturnFromResumableSub(this, _innersuccess);
                        return;
                    case 21:
                        state = 17;
                        if (index19 < groupLen19) {
                            state = 16;
                            _name = BA.ObjectToString(group19.Get(index19));
                        }
                        continue;
                    case 22:
                        state = 21;
                        index19++;
                        continue;
                    case 23:
                        state = 22;
                        _success = (Boolean) result[0];
                        // Example: nested results true, false, true leave _innersuccess false.
                        _innersuccess = _innersuccess && _success;
                        continue;
                    case 24:
                        state = 20;
                        _success = (Boolean) result[0];
                        _innersuccess = _innersuccess && _success;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Sets up the seven table columns. Other methods address columns by index, so this order fixes
     * what indexes 1, 2, 3, 5 and 6 mean. Sorting is off on every column, the Enable column is
     * hidden here without condition, and the VPS column shows only when main._vpsenabled is true.
     */
    public String _createtable() throws Exception {
        _tbldirs.SetColumns(Common.ArrayToList(new String[]{"Daemon Name", "Daemon Folder", "DataDir Folder",
                "Daemon Function", "Enable", "BootsTrap", "VPS"}));
        _tbldirs.SetColumnWidth(0, 130.0);
        _tbldirs.SetColumnWidth(1, 130.0);
        _tbldirs.SetColumnWidth(2, 130.0);
        _tbldirs.SetColumnWidth(3, 80.0);
        _tbldirs.SetColumnWidth(4, 80.0);
        _tbldirs.SetColumnWidth(5, 80.0);
        _tbldirs.SetColumnWidth(6, 80.0);
        _tbldirs.SetColumnSortable(0, false);
        _tbldirs.SetColumnSortable(1, false);
        _tbldirs.SetColumnSortable(2, false);
        _tbldirs.SetColumnSortable(3, false);
        _tbldirs.SetColumnSortable(4, false);
        _tbldirs.SetColumnSortable(5, false);
        _tbldirs.SetColumnSortable(6, false);
        _tbldirs.SetColumnVisible(4, false);
        if (!main._vpsenabled) {
            _tbldirs.SetColumnVisible(6, false);
        } else {
            _tbldirs.SetColumnVisible(6, true);
        }
        return "";
    }

    /**
     * Starts a recursive delete and returns a wrapper for a "complete" wait. The Boolean is false
     * only when an exception was caught.
     */
    public Common.ResumableSubWrapper _deleteasync(String folder, String filename) throws Exception {
        ResumableSub_Delete rsub = new ResumableSub_Delete(this, folder, filename);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Deletes a file or a folder tree. Paths are normalized first: on Unix-like systems
     * backslashes become slashes and a doubled slash becomes one; on Windows a doubled backslash
     * becomes one. For a folder, each entry is deleted, and a subfolder is first emptied by a
     * nested _deleteasync. This sub has no Sleep or WaitFor, so a nested call finishes inside the
     * step that starts it. An exception after state 1 jumps to state 22, which logs it and returns
     * false.
     */
    public static class ResumableSub_Delete extends BA.ResumableSub {
        modclassbootstrap parent;
        String _folder;
        String _filename;

        public ResumableSub_Delete(modclassbootstrap parent, String folder, String filename) {
            this.parent = parent;
            _folder = folder;
            _filename = filename;
        }

        String _completepath = "";
        List _files = null;
        String _name = "";
        BA.IterableList group13;
        int index13;
        int groupLen13;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // The outer loop re-enters the switch after a caught exception. catchState names
                // the case to jump to, and 0 means the exception is thrown on.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                _completepath = "";
                                _files = new List();
                                continue;
                            case 1:
                                state = 23;
                                catchState = 22;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 22;
                                continue;
                            case 4:
                                state = 9;
                                if (parent.isUnixLike) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                // Example: "/tmp\bootstrap\blocks" becomes
                                // "/tmp/bootstrap/blocks", and "/tmp//bootstrap" becomes
                                // "/tmp/bootstrap".
                                _folder = _folder.replace("\\", "/");
                                _folder = _folder.replace("//", "/");
                                continue;
                            case 8:
                                state = 9;
                                // Example: "C:\Temp\\bootstrap" becomes "C:\Temp\bootstrap";
                                // single backslashes are left alone.
                                _folder = _folder.replace("\\\\", "\\");
                                continue;
                            case 9:
                                state = 20;
                                // A plain file or a missing path skips the listing and goes
                                // straight to the final delete.
                                if (File.IsDirectory(_folder, _filename)) {
                                    state = 11;
                                }
                                continue;
                            case 11:
                                state = 12;
                                _completepath = File.Combine(_folder, _filename);
                                _files = File.ListFiles(_completepath);
                                continue;
                            case 12:
                                state = 19;
                                group13 = _files;
                                index13 = 0;
                                groupLen13 = group13.getSize();
                                state = 24;
                                continue;
                            case 14:
                                state = 15;
                                continue;
                            case 15:
                                state = 18;
                                if (File.IsDirectory(_completepath, _name)) {
                                    state = 17;
                                }
                                continue;
                            case 17:
                                state = 18;
                                // Empties the subfolder so the File.Delete below can remove it.
                                // The nested call's Boolean is neither waited for nor checked.
                                parent._deleteasync(_completepath, _name);
                                continue;
                            case 18:
                                state = 25;
                                // Removes each entry, files and emptied subfolders alike.
                                File.Delete(_completepath, _name);
                                continue;
                            case 19:
                                state = 20;
                                continue;
                            case 20:
                                state = 23;
                                // Removes the target itself last. The sub reports true here
                                // whether or not File.Delete removed anything, since its result is
                                // not checked.
                                File.Delete(_folder, _filename);
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 22:
                                state = 23;
                                catchState = 0;
                                // Reached only through the catch below, with the exception stored
                                // by setLastException.
                                Common.LogImpl("325493529",
                                        "Can not delete folder or file" + Common.LastException(ba).getMessage(), 0);
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 23:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 24:
                                state = 19;
                                if (index13 < groupLen13) {
                                    state = 14;
                                    _name = BA.ObjectToString(group13.Get(index13));
                                }
                                continue;
                            case 25:
                                state = 24;
                                index13++;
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
     * Turns both buttons and the table on or off together and recolors the button text: white when
     * on, dark gray when off. With an empty table it changes nothing, so the controls keep
     * whatever state they had.
     */
    public String _setcontrolsenabled(boolean onoff) throws Exception {
        if (_tbldirs.getItems().getSize() > 0) {
            _btnbootstrap.setEnabled(onoff);
            _btnstop.setEnabled(onoff);
            _tbldirs.setEnabled(onoff);
            if (onoff) {
                _btnbootstrap.setTextColor(JFX.Colors.White);
                _btnstop.setTextColor(JFX.Colors.White);
            } else {
                _btnbootstrap.setTextColor(JFX.Colors.DarkGray);
                _btnstop.setTextColor(JFX.Colors.DarkGray);
            }
            return "";
        }
        return "";
    }

    /**
     * Starts the download sub. The wrapper delivers the job's success flag through "complete" once
     * the file is on disk and the job is released.
     */
    public Common.ResumableSubWrapper _downloadbootstrap() throws Exception {
        ResumableSub_GetBootsTrap rsub = new ResumableSub_GetBootsTrap(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Downloads the bootstrap archive with an httpjob while tracking its progress. After starting
     * the job, it finds the task id the http service gave it in the service's task map, starts
     * TrackProgress with a one-element stop flag and waits for jobdone. When the job ends, it
     * stops the tracker, writes bootstrap.zip to the temp folder on success and releases the job
     * before handing back the job's success.
     */
    public static class ResumableSub_GetBootsTrap extends BA.ResumableSub {
        modclassbootstrap parent;

        public ResumableSub_GetBootsTrap(modclassbootstrap parent) {
            this.parent = parent;
        }

        boolean _returnvalue = false;
        int _taskid = 0;
        httpjob _j = null;
        Map _tasktojob = null;
        int _id = 0;
        boolean[] _stop = null;
        File.OutputStreamWrapper _out = null;
        BA.IterableList group11;
        int index11;
        int groupLen11;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _returnvalue = false;
                        _taskid = 0;
                        _j = new httpjob();
                        _j._initialize(ba, "", parent);
                        _j._download("https://bootstrap.example/bootstrap.zip");
                        // A short pause lets the service pick up the job before its task map is
                        // read. State 26 then takes a reference to that map.
                        Common.Sleep(ba, this, 10);
                        state = 26;
                        return;
                    case 1:
                        // wait until the http service has its task map ready
                        state = 4;
                        if (!httputils2service._taskjobs.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 1;
                        Common.Sleep(ba, this, 30);
                        state = 27;
                        return;
                    case 4:
                        // find the task id of this download job
                        state = 11;
                        group11 = _tasktojob.Keys();
                        index11 = 0;
                        groupLen11 = group11.getSize();
                        state = 28;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 10;
                        // Entries are compared with the job object itself, so only this job's task
                        // id is taken; a miss leaves _taskid at 0.
                        if (_tasktojob.Get(_id).equals(_j)) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        // Setting state 11 after the match leaves the key loop early.
                        _taskid = _id;
                        state = 11;
                        continue;
                    case 10:
                        state = 29;
                        continue;
                    case 11:
                        state = 12;
                        // The stop flag is an array, so TrackProgress and this sub share one
                        // mutable cell. State 30 sets it to true to end the tracker.
                        _stop = new boolean[]{false};
                        parent._trackprogress(_j, _stop, _taskid);
                        // a short download can end before this wait (its jobdone has gone by): it has
                        // then left the task map, and is taken as done
                        if (_taskid == 0) {
                            state = 30;
                            result = new Object[]{_j};
                            continue;
                        }
                        Common.WaitFor("jobdone", ba, this, _j);
                        state = 30;
                        return;
                    case 12:
                        state = 21;
                        if (_returnvalue) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 20;
                        // There are two ways to get the bytes into bootstrap.zip. The job's input
                        // stream can be copied into a new file, or, when main._compactstatuslist
                        // is true, the service's download file, named by the task id, can be
                        // renamed.
                        if (!main._compactstatuslist) {
                            state = 17;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 17:
                        state = 20;
                        _out = File.OpenOutput(File.getDirTemp(), "bootstrap.zip", false);
                        // Copy2 copies the whole stream. The output is closed right after so the
                        // zip is complete on disk when the method goes on.
                        File.Copy2(_j._getinputstream().getObject(), _out.getObject());
                        _out.Close();
                        continue;
                    case 19:
                        state = 20;
                        // Example: task id 5 renames the temp file "5" to bootstrap.zip.
                        fileutils._renamefile(File.getDirTemp(), BA.NumberToString(_taskid), "bootstrap.zip");
                        continue;
                    case 20:
                        state = 21;
                        Common.LogImpl("325231403", "Have all written to disk", 0);
                        parent._addstatusmessage("Have all written to disk", false);
                        continue;
                    case 21:
                        state = 22;
                        // Yields once before the job is released in state 33.
                        Common.Sleep(ba, this, 0);
                        state = 33;
                        return;
                    case 22:
                        state = 25;
                        // _out was created uninitialized in state 30, so this holds only after the
                        // stream branch opened the file.
                        if (_out.IsInitialized()) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        // Drops the reference to the already closed stream.
                        _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new File.OutputStreamWrapper(), (OutputStream) Common.Null);
                        continue;
                    case 25:
                        state = -1;
                        Common.ReturnFromResumableSub(this, _returnvalue);
                        return;
                    case 26:
                        state = 1;
                        // The new Map is replaced at once by a reference to the service's live
                        // map, so tasks added later show up in it too.
                        _tasktojob = new Map();
                        _tasktojob = httputils2service._taskjobs;
                        continue;
                    case 27:
                        state = 1;
                        continue;
                    case 28:
                        state = 11;
                        if (index11 < groupLen11) {
                            state = 6;
                            _id = (int) BA.ObjectToNumber(group11.Get(index11));
                        }
                        continue;
                    case 29:
                        state = 28;
                        index11++;
                        continue;
                    case 30:
                        state = 12;
                        // The finished job, taken from the jobdone event or set directly when the
                        // wait was skipped.
                        _j = (httpjob) result[0];
                        _out = new File.OutputStreamWrapper();
                        // Ends the TrackProgress loop at its next 50 ms check.
                        _stop[0] = true;
                        Common.LogImpl("325231390", "Download done", 0);
                        Common.Sleep(ba, this, 10);
                        state = 31;
                        return;
                    case 31:
                        state = 12;
                        parent._lblmess.setText("Finish Download Bootstrap. Start to Unzip Please Wait!!");
                        Common.Sleep(ba, this, 10);
                        state = 32;
                        return;
                    case 32:
                        state = 12;
                        // False for a failed request, which makes StartBootstrap report the
                        // download as wrong.
                        _returnvalue = _j._success;
                        continue;
                    case 33:
                        state = 22;
                        // Release comes only after the bytes are saved, since state 17 reads the
                        // job's stream.
                        _j._release();
                        _j = (httpjob) Common.Null;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Empty handler whose name matches the jobdone event GetBootsTrap waits for; the job comes
     * back as result[0].
     */
    public void _jobdone(httpjob job) throws Exception {}

    /**
     * Starts GetSettings. Its wrapper delivers true through "complete" once every row is in the
     * table.
     */
    public Common.ResumableSubWrapper _loadsettings() throws Exception {
        ResumableSub_GetSettings rsub = new ResumableSub_GetSettings(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Fills the table from Settings.ini in the app folder. A counter runs from 0 to the map size
     * minus one and reads the key "Row-" plus the counter, so the file is read as holding keys
     * Row-0 upward, one per entry. Each value is split on "@" into columns. The bootstrap column
     * is set to "No" for every row, so nothing is flagged until the user double-clicks a row.
     */
    public static class ResumableSub_GetSettings extends BA.ResumableSub {
        modclassbootstrap parent;

        public ResumableSub_GetSettings(modclassbootstrap parent) {
            this.parent = parent;
        }

        int _counter = 0;
        String[] _valuesplit = null;
        Object[] _row = null;
        String _tmpvalue = "";
        int step6;
        int limit6;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        {
                            state = 1;
                            _counter = 0;
                            _valuesplit = new String[0];
                            Arrays.fill(_valuesplit, "");
                            _row = new Object[0];
                            int length = _row.length;
                            for (int i = 0; i < length; i++) {
                                _row[i] = new Object();
                            }
                            _tmpvalue = "";
                            // ReadMap parses the key=value file, and the resulting map replaces
                            // parent.settings.
                            parent.settings = File.ReadMap(File.getDirApp(), "Settings.ini");
                            continue;
                        }
                    case 1:
                        state = 10;
                        step6 = 1;
                        // The step/limit pair is the general for-loop form; with step 1, state 11
                        // tests counter <= limit. Example: 3 entries give limit 2 and rows 0, 1,
                        // 2. An empty map gives limit -1 and no rows.
                        limit6 = parent.settings.getSize() - 1;
                        _counter = 0;
                        state = 11;
                        continue;
                    case 3:
                        state = 4;
                        _tmpvalue = BA.ObjectToString(parent.settings.Get("Row-" + BA.NumberToString(_counter)));
                        // Regex.Split treats "@" as a plain character. Example: "n@f@d@fn@en"
                        // splits into 5 fields.
                        _valuesplit = Regex.Split("@", _tmpvalue);
                        continue;
                    case 4:
                        state = 9;
                        if (_valuesplit.length == 5) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        // Example: "n@f@d@fn@en" becomes [n, f, d, fn, en, "No", fixed text].
                        _row = (Object[]) new String[]{_valuesplit[0], _valuesplit[1], _valuesplit[2], _valuesplit[3],
                                _valuesplit[4], "No", "Hello from VPS Data"};
                        continue;
                    case 8:
                        state = 9;
                        // Example: "n@f@d@fn@en@x@v" becomes [n, f, d, fn, en, "No", v]; the sixth
                        // field, x, is not copied.
                        _row = (Object[]) new String[]{_valuesplit[0], _valuesplit[1], _valuesplit[2], _valuesplit[3],
                                _valuesplit[4], "No", _valuesplit[6]};
                        continue;
                    case 9:
                        state = 12;
                        // Rows are appended in counter order, so table row n comes from key Row-n.
                        parent._tbldirs.getItems().Add(_row);
                        continue;
                    case 10:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 11:
                        state = 10;
                        if (step6 > 0 && _counter <= limit6 || step6 < 0 && _counter >= limit6) {
                            state = 3;
                        }
                        continue;
                    case 12:
                        state = 11;
                        _counter = 0 + _counter + step6;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Scans the temp folder for entries named 0 through 100 and returns the highest that exists,
     * or 0 when none does. Example: with "3" and "17" present it returns 17.
     */
    public int _findlatesttaskfolder() throws Exception {
        int _founddatafolder = 0;
        for (int _x = 0; _x <= 100; _x++) {
            if (File.Exists(File.getDirTemp(), BA.NumberToString(_x))) {
                _founddatafolder = _x;
            }
        }
        return _founddatafolder;
    }

    /**
     * Must be called once before anything else. It runs innerInitialize, then builds, styles and
     * shows a 620 x 500 always-on-top window at the given position, detects the platform and
     * starts the table load. The timer is created disabled, because it only runs during a VPS
     * upload.
     */
    public String _initialize(BA _ba, double _left, double _top) throws Exception {
        innerInitialize(_ba);
        // The event prefix "BootsTrapForm" ties the form's events to the _bootstrapform_ handlers.
        bootstrapForm.Initialize(this.ba, "BootsTrapForm", 620.0, 500.0);
        bootstrapForm.getRootPane().LoadLayout(this.ba, "frmBootstrap");
        bootstrapForm.setTitle("Prcy Toolkit VPS Bootstrapper Version 3.0.0");
        // The background image is set by CSS on the root pane and scaled to cover it.
        bootstrapForm.getRootPane().setStyle("-fx-background-image:url('"
                + File.GetUri(File.getDirAssets(), "background.jpg") + "');-fx-background-size: cover;");
        bootstrapForm.setIcon(JFX.LoadImage(File.getDirAssets(), "PRCY-Logo-Trans.png").getObject());
        bootstrapForm.setResizable(false);
        bootstrapForm.setAlwaysOnTop(true);
        bootstrapForm.setWindowLeft(_left);
        bootstrapForm.setWindowTop(_top);
        bootstrapForm.Show();
        main.bootstrapFormOpen = true;
        osName = Common.GetSystemProperty("os.name", "");
        // The checks run in order. os.name "Windows 10" gives false, "Linux" and "Mac OS X" give
        // true, and anything else keeps the false set by class_globals.
        if (osName.toLowerCase().contains("windows")) {
            isUnixLike = false;
        }
        if (osName.toLowerCase().contains("linux")) {
            isUnixLike = true;
        }
        if (osName.toLowerCase().contains("mac")) {
            isUnixLike = true;
        }
        // The event name VPSBootsTrapTimer ties the ticks to _vpsbootstraptimer_tick, with 2500 ms
        // between ticks.
        vpsTimer.Initialize(this.ba, "VPSBootsTrapTimer", 2500L);
        vpsTimer.setEnabled(false);
        // Starts the table fill. It returns at its first wait, so _initialize returns before the
        // rows are loaded.
        _startallup();
        return "";
    }

    /**
     * A double click on the status list empties it; single clicks are ignored.
     */
    public String _lvstatus_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        if (eventData.getClickCount() == 2) {
            _lvstatus.getItems().Clear();
        }
        return "";
    }

    /**
     * Starts prcycoin-cli in daemonFolder under the event name PRCYShell, with a 10 s limit; the
     * caller waits for prcyshell_processcompleted to get the outcome. false sends "stop" with
     * -daemon, and true asks for getbalance. daemonFolder is joined to the binary name as is, so
     * it needs its trailing separator: "/opt/prcy/" gives "/opt/prcy/./prcycoin-cli".
     */
    public String _runlinuxcli(boolean useStdOutResults) throws Exception {
        try {
            Shell _sh = new Shell();
            if (!useStdOutResults) {
                _sh.Initialize("PRCYShell", daemonFolder + "./prcycoin-cli",
                        Common.ArrayToList(new String[]{dataDirOption, "-daemon", "stop"}));
                _sh.setWorkingDirectory(daemonFolder);
                // Run only starts the process, so the label reports the tool as found as soon as
                // Run returns, before the process answers.
                _sh.Run(ba, 10000L);
                _lblmess.setText("Found Linux Prcycoin-cli and DataDir");
            } else {
                _sh.Initialize("PRCYShell", daemonFolder + "./prcycoin-cli",
                        Common.ArrayToList(new String[]{dataDirOption, "getbalance"}));
                _sh.setWorkingDirectory(daemonFolder);
                _sh.Run(ba, 10000L);
                _lblmess.setText("Found Linux Prcycoin-cli and DataDir");
            }
        } catch (Exception e) {
            // A failed start is recorded as the last exception and shown in the label instead of
            // being thrown.
            ba.setLastException(e);
            _lblmess.setText("Have not found Linux Prcycoin-cli or DataDir");
        }
        return "";
    }

    /**
     * Windows counterpart of _runlinuxcli, with the same arguments, 10 s limit and PRCYShell event
     * name. daemonFolder is joined directly to prcycoin-cli.exe, for example "C:\prcy\" gives
     * "C:\prcy\prcycoin-cli.exe".
     */
    public String _runwindowscli(boolean useStdOutResults) throws Exception {
        try {
            Shell _sh = new Shell();
            if (!useStdOutResults) {
                _sh.Initialize("PRCYShell", daemonFolder + "prcycoin-cli.exe",
                        Common.ArrayToList(new String[]{dataDirOption, "-daemon", "stop"}));
                _sh.setWorkingDirectory(daemonFolder);
                _sh.Run(ba, 10000L);
                _lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
            } else {
                _sh.Initialize("PRCYShell", daemonFolder + "prcycoin-cli.exe",
                        Common.ArrayToList(new String[]{dataDirOption, "getbalance"}));
                _sh.setWorkingDirectory(daemonFolder);
                _sh.Run(ba, 10000L);
                _lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir");
        }
        return "";
    }

    /**
     * Adds a line to the status list without the caller waiting; wrong picks the red mark instead
     * of the green one.
     */
    public void _addstatusmessage(String message, boolean wrong) throws Exception {
        new ResumableSub_SetLVStatus(this, message, wrong).resume(ba, null);
    }

    /**
     * Prepends one status line: a 15 px check or cross icon followed by the date, time and
     * message. The newest line therefore sits at the top.
     */
    public static class ResumableSub_SetLVStatus extends BA.ResumableSub {
        modclassbootstrap parent;
        String _message;
        boolean _wrong;

        public ResumableSub_SetLVStatus(modclassbootstrap parent, String message, boolean wrong) {
            this.parent = parent;
            _message = message;
            _wrong = wrong;
        }

        String _currentdatetime = "";
        ImageViewWrapper.ImageWrapper _img = null;
        ImageViewWrapper _imgview = null;
        PaneWrapper.ConcretePaneWrapper _pane = null;
        LabelWrapper _lbl = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // Keeps the list bounded. Once it holds more than 200 lines it is emptied
                        // in full, so the new line becomes the only one.
                        if (parent._lvstatus.getItems().getSize() > 200) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._lvstatus.getItems().Clear();
                        continue;
                    case 4:
                        state = 5;
                        _currentdatetime = "";
                        _img = new ImageViewWrapper.ImageWrapper();
                        _imgview = new ImageViewWrapper();
                        _pane = new PaneWrapper.ConcretePaneWrapper();
                        _currentdatetime = DateTime.Date(DateTime.getNow()) + " " + DateTime.Time(DateTime.getNow());
                        _pane.Initialize(ba, "");
                        _imgview.Initialize(ba, "");
                        continue;
                    case 5:
                        state = 10;
                        if (!_wrong) {
                            state = 7;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 7:
                        state = 10;
                        _img.Initialize(File.getDirAssets(), "small-white-check-mark-on-green-circle-hi.png");
                        continue;
                    case 9:
                        state = 10;
                        _img.Initialize(File.getDirAssets(), "small-red-x-mark-hi.png");
                        continue;
                    case 10:
                        state = -1;
                        _imgview.SetImage(_img.getObject());
                        _imgview.setPreserveRatio(true);
                        _imgview.setHeight(15.0);
                        _imgview.setWidth(15.0);
                        _lbl = new LabelWrapper();
                        _lbl.Initialize(ba, "");
                        // Carriage returns are dropped and line feeds turned into spaces, keeping
                        // each entry on one line: "a\r\nb" shows as "a b".
                        _message = _message.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))), "");
                        _message = _message.replace(BA.ObjectToString(Character.valueOf(Common.Chr(10))), " ");
                        _lbl.setText(_currentdatetime + " " + _message);
                        // The icon takes the first 15 px. The label starts at x = 25, and the -1
                        // sizes keep the label's own size.
                        _pane.AddNode(_imgview.getObject(), 0.0, 0.0, 15.0, 20.0);
                        _pane.AddNode(_lbl.getObject(), 25.0, 0.0, -1.0, -1.0);
                        parent._lvstatus.getItems().InsertAt(0, _pane.getObject());
                        // Yields so the list repaints before the caller's next step runs.
                        Common.Sleep(ba, this, 0);
                        state = 11;
                        return;
                    case 11:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Reached through callSub from the CallSubDelayed2 queued by _arch_unzipprogression. It shows
     * the name part of the file being unzipped and copies it into the status list.
     */
    public String _setmess(String filename) throws Exception {
        _lblmess.setText("Unzip " + File.GetName(filename));
        _addstatusmessage(_lblmess.getText(), false);
        return "";
    }

    /**
     * Updates the progress bar from progressPercent without the caller waiting.
     */
    public void _setprogressbar() throws Exception {
        new ResumableSub_SetProgressBar(this).resume(ba, null);
    }

    public static class ResumableSub_SetProgressBar extends BA.ResumableSub {
        modclassbootstrap parent;

        public ResumableSub_SetProgressBar(modclassbootstrap parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // The bar takes a fraction, so the whole percent is divided by 100: 42
                        // becomes 0.42.
                        parent._progressbar1.setProgress(parent.progressPercent / 100.0);
                        // Yields so the bar repaints between progress ticks.
                        Common.Sleep(ba, this, 0);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts the setup run: first the table columns, then the rows from the settings file.
     */
    public void _startallup() throws Exception {
        new ResumableSub_StartAllUp(this).resume(ba, null);
    }

    /**
     * Builds the table columns and waits for GetSettings to add the rows. It then clears
     * bootstrapDownloaded, unzipFinished and bootstrapBusy, so a new run downloads and unzips
     * again, and selects the first row when there is one.
     */
    public static class ResumableSub_StartAllUp extends BA.ResumableSub {
        modclassbootstrap parent;

        public ResumableSub_StartAllUp(modclassbootstrap parent) {
            this.parent = parent;
        }

        boolean _returnvalue = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // _createtable runs first because the rows loaded next need their columns.
                        parent._createtable();
                        Common.WaitFor("complete", ba, this, parent._loadsettings());
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // With no rows, nothing is selected and the selection fields stay empty,
                        // so the Bootstrap button reports that no daemon is selected.
                        if (parent._tbldirs.getItems().getSize() > 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._tbldirs.setSelectedRow(0);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _returnvalue = (Boolean) result[0];
                        parent.bootstrapDownloaded = false;
                        parent.unzipFinished = false;
                        parent.bootstrapBusy = false;
                        parent._lblmess.setText("Start all up");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts the bootstrap run over every row flagged Yes; the caller does not wait for it.
     */
    public void _startbootstrap() throws Exception {
        new ResumableSub_StartBootstrap(this).resume(ba, null);
    }

    /**
     * Walks every table row in order. For each row flagged Yes, it waits for the daemon to stop,
     * makes sure the archive is downloaded, checks the daemon once more and only then replaces its
     * data with UnZipBootsTrap. The form is marked busy and the controls disabled for the whole
     * walk; both are restored at the end, whatever the rows' outcomes.
     */
    public static class ResumableSub_StartBootstrap extends BA.ResumableSub {
        modclassbootstrap parent;

        public ResumableSub_StartBootstrap(modclassbootstrap parent) {
            this.parent = parent;
        }

        Object[] _row = null;
        String _statustext = "";
        int _daemoncounter = 0;
        int _exitcounter = 0;
        boolean _daemonrunning = false;
        boolean _returnvalue = false;
        boolean _result = false;
        int step6;
        int limit6;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            _row = new Object[0];
                            int length = _row.length;
                            for (int i = 0; i < length; i++) {
                                _row[i] = new Object();
                            }
                            _statustext = "";
                            // Set before any wait, so a close request during the run is refused.
                            parent.bootstrapBusy = true;
                            parent._setcontrolsenabled(false);
                            _daemoncounter = 0;
                            continue;
                        }
                    case 1:
                        state = 34;
                        step6 = 1;
                        limit6 = parent._tbldirs.getItems().getSize() - 1;
                        _daemoncounter = 0;
                        state = 35;
                        continue;
                    case 3:
                        state = 4;
                        // Selecting and scrolling to the row shows in the table which daemon is
                        // being handled.
                        parent._tbldirs.setSelectedRow(_daemoncounter);
                        parent._tbldirs.ScrollTo(_daemoncounter);
                        // Rows are read straight from the table items by index, so the Yes flag as
                        // toggled by a double click is what counts.
                        _row = (Object[]) parent._tbldirs.getItems().Get(_daemoncounter);
                        continue;
                    case 4:
                        state = 33;
                        // Rows not flagged "Yes" go straight to the next index.
                        if (_row[5].equals("Yes")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _exitcounter = 0;
                        // Starts as running so the poll loop makes at least one check.
                        _daemonrunning = true;
                        continue;
                    case 7:
                        // poll the daemon once a second, at most 120 times
                        state = 14;
                        if (_daemonrunning) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _exitcounter++;
                        Common.WaitFor("complete", ba, this, parent._checkdaemon(_row));
                        state = 37;
                        return;
                    case 10:
                        state = 13;
                        // Example: a daemon that still answers on checks 1 to 3 and stops before
                        // check 4 ends the loop after four checks, about four seconds plus the
                        // checks' own time. A daemon that never stops ends it after the 120th
                        // check.
                        if (_exitcounter >= 120) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        state = 14;
                        continue;
                    case 13:
                        state = 7;
                        continue;
                    case 14:
                        state = 15;
                        parent._lblmess.setText("Start Download Bootstrap. Please give it Time and Wait!!");
                        parent._addstatusmessage(parent._lblmess.getText(), false);
                        continue;
                    case 15:
                        state = 26;
                        // The archive is fetched once per StartAllUp; later flagged rows reuse
                        // bootstrap.zip.
                        if (!parent.bootstrapDownloaded) {
                            state = 17;
                            continue;
                        }
                        state = 25;
                        continue;
                    case 17:
                        state = 18;
                        Common.WaitFor("complete", ba, this, parent._downloadbootstrap());
                        state = 39;
                        return;
                    case 18:
                        state = 23;
                        // After either message, the run goes on to the second daemon check,
                        // whether or not the download succeeded.
                        if (!_result) {
                            state = 20;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 20:
                        state = 23;
                        parent._addstatusmessage("Something wrong Download the bootstrap.", true);
                        parent.bootstrapDownloaded = false;
                        continue;
                    case 22:
                        state = 23;
                        parent._addstatusmessage("Have Download the bootstrap.", false);
                        parent.bootstrapDownloaded = true;
                        continue;
                    case 23:
                        state = 26;
                        continue;
                    case 25:
                        state = 26;
                        parent._addstatusmessage("Bootstrap already download", false);
                        continue;
                    case 26:
                        state = 27;
                        parent._lblmess.setText("Start Shutdown Daemon");
                        // This second check decides the outcome: false lets the unzip run, and
                        // true leaves the data untouched.
                        Common.WaitFor("complete", ba, this, parent._checkdaemon(_row));
                        state = 40;
                        return;
                    case 27:
                        state = 32;
                        if (!_result) {
                            state = 29;
                            continue;
                        }
                        state = 31;
                        continue;
                    case 29:
                        state = 32;
                        parent._lblmess.setText("We can Bootstrap QT-Wallet or Daemon.");
                        parent._addstatusmessage(parent._lblmess.getText(), false);
                        parent._lblmess.setText("Unzip prcy_bootstrap.zip");
                        parent._addstatusmessage(parent._lblmess.getText(), false);
                        // Yields so both status lines show before the unzip starts.
                        Common.Sleep(ba, this, 0);
                        state = 41;
                        return;
                    case 31:
                        state = 32;
                        _statustext = "Bootstrap is NOT finish. Maybe your QT-Wallet or Daemon is still running";
                        parent._addstatusmessage(_statustext, true);
                        parent._lblmess.setText(_statustext);
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 36;
                        continue;
                    case 34:
                        state = -1;
                        parent._setcontrolsenabled(true);
                        parent.bootstrapBusy = false;
                        parent._lblmess.setText("Finish Bootstrap");
                        continue;
                    case 35:
                        state = 34;
                        // Example: 3 rows give limit 2 and indexes 0, 1, 2. An empty table gives
                        // limit -1, so the run ends at once with the controls restored.
                        if (step6 > 0 && _daemoncounter <= limit6 || step6 < 0 && _daemoncounter >= limit6) {
                            state = 3;
                        }
                        continue;
                    case 36:
                        state = 35;
                        _daemoncounter = 0 + _daemoncounter + step6;
                        continue;
                    case 37:
                        state = 10;
                        _returnvalue = (Boolean) result[0];
                        // Feeds the loop condition in state 7: a false from CheckDaemon ends the
                        // polling.
                        _daemonrunning = _returnvalue;
                        // One second between polls.
                        Common.Sleep(ba, this, 1000);
                        state = 38;
                        return;
                    case 38:
                        state = 10;
                        continue;
                    case 39:
                        state = 18;
                        _result = (Boolean) result[0];
                        continue;
                    case 40:
                        state = 27;
                        _result = (Boolean) result[0];
                        // lastStderr was just written by that check, so this logs the stderr
                        // behind its verdict.
                        Common.LogImpl("326083372", "Message from Stop daemon " + parent.lastStderr, 0);
                        continue;
                    case 41:
                        state = 32;
                        // The row is passed for its function and VPS target; the local data folder
                        // comes from parent.selectedDataDir instead.
                        Common.WaitFor("complete", ba, this, parent._unzipbootstrap(_row));
                        state = 42;
                        return;
                    case 42:
                        state = 32;
                        _result = (Boolean) result[0];
                        // On success the user is told to start the wallet again; failure adds the
                        // red mark.
                        _statustext = _result ? "Bootstrap is finish Please start your QT Wallet or Daemon" : "Bootstrap is NOT finish";
                        parent._addstatusmessage(_statustext, !_result);
                        parent._lblmess.setText(_statustext);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts the stop run over all rows flagged Yes; the caller does not wait.
     */
    public void _stopalldaemons() throws Exception {
        new ResumableSub_StopAllDaemons(this).resume(ba, null);
    }

    /**
     * Shuts down the daemon of every row flagged Yes. For each, it asks for the balance, locally
     * through a modfreecommand or, for VPS rows, through modvpsfuntions. A numeric answer means
     * the daemon runs, so staking is turned off with "setgenerate false" and, a second later,
     * "-daemon stop" is sent. Every row is followed by a one-second pause. At the end the controls
     * come back and daemonsStopped is set, which unlocks the Bootstrap button.
     */
    public static class ResumableSub_StopAllDaemons extends BA.ResumableSub {
        modclassbootstrap parent;

        public ResumableSub_StopAllDaemons(modclassbootstrap parent) {
            this.parent = parent;
        }

        Object[] _row = null;
        modfreecommand _sendcommand = null;
        int _rowcounter = 0;
        String _commandtosend = "";
        String _result = "";
        int step6;
        int limit6;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            _row = new Object[0];
                            int length = _row.length;
                            for (int i = 0; i < length; i++) {
                                _row[i] = new Object();
                            }
                            // One command object is reused for every send and re-initialized each
                            // time with the row and command text.
                            _sendcommand = new modfreecommand();
                            _rowcounter = 0;
                            _commandtosend = "";
                            parent._setcontrolsenabled(false);
                            continue;
                        }
                    case 1:
                        state = 31;
                        step6 = 1;
                        limit6 = parent._tbldirs.getItems().getSize() - 1;
                        _rowcounter = 0;
                        state = 32;
                        continue;
                    case 3:
                        state = 4;
                        parent._tbldirs.setSelectedRow(_rowcounter);
                        parent._tbldirs.ScrollTo(_rowcounter);
                        // The row values are read back from the table's selection right after
                        // selecting it.
                        _row = parent._tbldirs.getSelectedRowValues();
                        parent.selectedDaemonFunction = BA.ObjectToString(_row[3]);
                        continue;
                    case 4:
                        state = 30;
                        if (_row[5].equals("Yes")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        // a numeric balance means the daemon is running
                        state = 7;
                        _commandtosend = "getbalance";
                        continue;
                    case 7:
                        state = 12;
                        // The same VPS test picks the route for each of the three commands.
                        if (!parent.selectedDaemonFunction.contains("VPS")) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        _sendcommand._initialize(ba, _row, _commandtosend, true, false);
                        Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
                        state = 34;
                        return;
                    case 11:
                        state = 12;
                        Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend, _row));
                        state = 35;
                        return;
                    case 12:
                        state = 29;
                        if (Common.IsNumber(_result)) {
                            state = 14;
                            continue;
                        }
                        state = 28;
                        continue;
                    case 14:
                        state = 15;
                        parent._addstatusmessage("Start Shutdown daemon " + BA.ObjectToString(_row[1]) + " "
                                + BA.ObjectToString(_row[2]), false);
                        // Staking off is the next command; it goes out before the stop request.
                        _commandtosend = "setgenerate false";
                        continue;
                    case 15:
                        state = 20;
                        if (!parent.selectedDaemonFunction.contains("VPS")) {
                            state = 17;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 17:
                        state = 20;
                        _sendcommand._initialize(ba, _row, _commandtosend, true, false);
                        Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
                        state = 36;
                        return;
                    case 19:
                        state = 20;
                        Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend, _row));
                        state = 37;
                        return;
                    case 20:
                        state = 21;
                        Common.LogImpl("326935326", "Disable Staking" + _result, 0);
                        parent._addstatusmessage("Have disable Staking " + BA.ObjectToString(_row[1]) + " "
                                + BA.ObjectToString(_row[2]), false);
                        // One second between disabling staking and sending the stop; state 38 then
                        // switches the command to "-daemon stop".
                        Common.Sleep(ba, this, 1000);
                        state = 38;
                        return;
                    case 21:
                        state = 26;
                        if (!parent.selectedDaemonFunction.contains("VPS")) {
                            state = 23;
                            continue;
                        }
                        state = 25;
                        continue;
                    case 23:
                        state = 26;
                        _sendcommand._initialize(ba, _row, _commandtosend, true, false);
                        Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
                        state = 39;
                        return;
                    case 25:
                        state = 26;
                        Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend, _row));
                        state = 40;
                        return;
                    case 26:
                        state = 29;
                        Common.LogImpl("326935338", "Daemon stop Send " + _result, 0);
                        parent._addstatusmessage("Have Shutdown daemon " + BA.ObjectToString(_row[1]) + " "
                                + BA.ObjectToString(_row[2]), false);
                        continue;
                    case 28:
                        state = 29;
                        parent._addstatusmessage("Daemon not Running " + BA.ObjectToString(_row[1]) + " "
                                + BA.ObjectToString(_row[2]), false);
                        continue;
                    case 29:
                        state = 30;
                        continue;
                    case 30:
                        state = 33;
                        // A one-second pause after each row, flagged or not.
                        Common.Sleep(ba, this, 1000);
                        state = 41;
                        return;
                    case 31:
                        state = -1;
                        // A short yield before the controls are restored.
                        Common.Sleep(ba, this, 10);
                        state = 42;
                        return;
                    case 32:
                        state = 31;
                        if (step6 > 0 && _rowcounter <= limit6 || step6 < 0 && _rowcounter >= limit6) {
                            state = 3;
                        }
                        continue;
                    case 33:
                        state = 32;
                        _rowcounter = 0 + _rowcounter + step6;
                        continue;
                    case 34:
                        state = 12;
                        _result = (String) result[0];
                        continue;
                    case 35:
                        state = 12;
                        _result = (String) result[0];
                        continue;
                    case 36:
                        state = 20;
                        _result = (String) result[0];
                        continue;
                    case 37:
                        state = 20;
                        _result = (String) result[0];
                        continue;
                    case 38:
                        state = 21;
                        _commandtosend = "-daemon stop";
                        continue;
                    case 39:
                        state = 26;
                        _result = (String) result[0];
                        continue;
                    case 40:
                        state = 26;
                        _result = (String) result[0];
                        continue;
                    case 41:
                        state = 33;
                        continue;
                    case 42:
                        state = -1;
                        parent._setcontrolsenabled(true);
                        // Set once the loop ends, even when a row reported an error.
                        parent.daemonsStopped = true;
                        parent._lblmess.setText("Check in the Debug Form if the daemons are shutdown.");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Stops the daemon of the current selection only, using the selected folder, data dir and
     * function rather than a row argument.
     */
    public void _stopdaemon() throws Exception {
        new ResumableSub_StopDaemon(this).resume(ba, null);
    }

    /**
     * Single-row stop. It copies the selected folder and data dir into the shared runner fields,
     * then either runs the command-line stop on Windows or Linux and reports from its completion
     * event, or, for a VPS row, sends "-daemon stop" with the selected row's values. The status
     * lines only relay what the tool returned, and the user is asked to check the daemon is really
     * down.
     */
    public static class ResumableSub_StopDaemon extends BA.ResumableSub {
        modclassbootstrap parent;

        public ResumableSub_StopDaemon(modclassbootstrap parent) {
            this.parent = parent;
        }

        boolean _success = false;
        int _exitcode = 0;
        String _stdout = "";
        String _stderr = "";
        String _result = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Must come before the runner call, which reads these fields.
                        parent.daemonFolder = parent.selectedDaemonFolder;
                        parent.dataDirOption = "-datadir=" + parent.selectedDataDir;
                        continue;
                    case 1:
                        state = 24;
                        if (!parent.selectedDaemonFunction.contains("VPS")) {
                            state = 3;
                            continue;
                        }
                        state = 23;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 21;
                        if (!parent.isUnixLike) {
                            state = 6;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 6:
                        state = 7;
                        // false selects the stop arguments.
                        parent._runwindowscli(false);
                        Common.WaitFor("prcyshell_processcompleted", ba, this, null);
                        state = 25;
                        return;
                    case 7:
                        state = 12;
                        if (_success && _exitcode == 0) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        parent._addstatusmessage("Have NOT stop your QT-Wallet, Daemon " + _stderr, true);
                        parent._lblmess.setText("Shutdown command is Send. Please wait !!. Don't force to shutdown");
                        parent._addstatusmessage(parent._lblmess.getText(), true);
                        continue;
                    case 11:
                        state = 12;
                        parent._addstatusmessage("Have stop your QT-Wallet, Daemon " + _stderr, false);
                        parent._addstatusmessage("Please check if your QT-Wallet or Daemon is really shutdown.", true);
                        continue;
                    case 12:
                        state = 21;
                        continue;
                    case 14:
                        state = 15;
                        parent._runlinuxcli(false);
                        Common.WaitFor("prcyshell_processcompleted", ba, this, null);
                        state = 26;
                        return;
                    case 15:
                        state = 20;
                        if (_success && _exitcode == 0) {
                            state = 17;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 17:
                        state = 20;
                        parent._addstatusmessage("Have NOT stop your QT-Wallet, Daemon " + _stderr, false);
                        parent._lblmess.setText("Shutdown command is Send. Please wait !!. Don't force to shutdown");
                        parent._addstatusmessage(parent._lblmess.getText(), true);
                        continue;
                    case 19:
                        state = 20;
                        parent._addstatusmessage("Have stop your QT-Wallet, Daemon " + _stderr, true);
                        parent._addstatusmessage("Please check if your QT-Wallet or Daemon is really shutdown.", true);
                        continue;
                    case 20:
                        state = 21;
                        continue;
                    case 21:
                        state = 24;
                        continue;
                    case 23:
                        state = 24;
                        Common.WaitFor("complete", ba, this,
                                modvpsfuntions._sendcommand("-daemon stop", parent.selectedRow));
                        state = 27;
                        return;
                    case 24:
                        state = -1;
                        continue;
                    case 25:
                        state = 7;
                        _success = (Boolean) result[0];
                        _exitcode = (Integer) result[1];
                        _stdout = (String) result[2];
                        _stderr = (String) result[3];
                        continue;
                    case 26:
                        state = 15;
                        _success = (Boolean) result[0];
                        _exitcode = (Integer) result[1];
                        _stdout = (String) result[2];
                        _stderr = (String) result[3];
                        continue;
                    case 27:
                        state = 24;
                        _result = (String) result[0];
                        // The VPS outcome is read from modvpsfuntions' static fields once the call
                        // completes; no later state reads it.
                        _stdout = modvpsfuntions._commandresult;
                        _stderr = modvpsfuntions._commanderror;
                        _success = modvpsfuntions._commandsuccess;
                        _exitcode = modvpsfuntions._commandexitcode;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Copies the clicked row's values into the selection fields and, on a double click, flips its
     * bootstrap column between Yes and No. An exception, for instance from an index with no row
     * behind it, is logged and the click ignored.
     */
    public String _tbldirs_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        int _rowindex = 0;
        Object[] _row = new Object[0];
        int length = _row.length;
        for (int i = 0; i < length; i++) {
            _row[i] = new Object();
        }
        try {
            if (_tbldirs.getItems().getSize() > 0) {
                _rowindex = _tbldirs.getSelectedRow();
                _row = (Object[]) _tbldirs.getItems().Get(_rowindex);
                selectedDaemonFolder = BA.ObjectToString(_row[1]);
                selectedDataDir = BA.ObjectToString(_row[2]);
                selectedDaemonFunction = BA.ObjectToString(_row[3]);
                // a double click toggles the bootstrap flag of the row
                if (eventData.getClickCount() == 2) {
                    // Example: [n, f, d, fn, en, "No", v] is replaced by [n, f, d, fn, en, "Yes",
                    // v]; the other columns are copied unchanged.
                    if (_row[5].equals("Yes")) {
                        // Set puts a new row array at that index instead of editing the old array
                        // in place.
                        _tbldirs.getItems()
                                .Set(_rowindex, new Object[]{_row[0], _row[1], _row[2], _row[3], _row[4], "No", _row[6]});
                    } else {
                        _tbldirs.getItems()
                                .Set(_rowindex, new Object[]{_row[0], _row[1], _row[2], _row[3], _row[4], "Yes", _row[6]});
                    }
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("325755668", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * Called when the table selection changes. It keeps selectedRow and the three selection fields
     * in step with the selection and clears the fields when the table is empty. An exception is
     * logged through modfunctions._logerror rather than thrown.
     */
    public String _tbldirs_selectedrowchanged(int row, Object[] values) throws Exception {
        try {
            selectedRow = values;
            if (_tbldirs.getItems().getSize() > 0) {
                selectedDaemonFolder = BA.ObjectToString(values[1]);
                selectedDataDir = BA.ObjectToString(values[2]);
                selectedDaemonFunction = BA.ObjectToString(values[3]);
            } else {
                selectedDaemonFolder = "";
                selectedDataDir = "";
                selectedDaemonFunction = "";
            }
        } catch (Exception e) {
            ba.setLastException(e);
            modfunctions._logerror("Nothing to Display.", false, Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Starts the progress loop without waiting; it runs until stop[0] turns true.
     */
    public void _trackprogress(httpjob job, boolean[] stop, int taskId) throws Exception {
        new ResumableSub_TrackProgress(this, job, stop, taskId).resume(ba, null);
    }

    /**
     * Polls the download every 50 ms until the shared stop flag is set. Once the job's stream
     * exists, it compares the size of the service's download file, named by task id, with the
     * response's content length, and shows the percent in the bar and the label.
     */
    public static class ResumableSub_TrackProgress extends BA.ResumableSub {
        modclassbootstrap parent;
        httpjob _j;
        boolean[] _stop;
        int _taskid;

        public ResumableSub_TrackProgress(modclassbootstrap parent, httpjob job, boolean[] stop, int taskId) {
            this.parent = parent;
            _j = job;
            _stop = stop;
            _taskid = taskId;
        }

        int _bytesperpercent = 0;
        long _totallength = 0L;
        long _size = 0L;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _bytesperpercent = 0;
                        _totallength = 0L;
                        _size = 0L;
                        continue;
                    case 1:
                        state = 8;
                        if (!_stop[0]) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (_j._stream.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _totallength = _j._response.getContentLength();
                        _size = File.Size(httputils2service._downloaddir, BA.NumberToString(_taskid));
                        Common.LogImpl("325296905",
                                BA.NumberToString(_size) + ", " + BA.NumberToString(_totallength) + " "
                                + BA.NumberToString(_taskid), 0);
                        // Example: a content length of 250,000,000 bytes gives 2,500,000 bytes per
                        // percent, so a file of 100,000,000 bytes shows 40 %.
                        _bytesperpercent = (int) (_totallength / 100.0);
                        parent.progressPercent = (int) Common.Round((double) _size / _bytesperpercent);
                        parent._setprogressbar();
                        Common.LogImpl("325296911",
                                BA.NumberToString(parent.progressPercent) + " "
                                + BA.NumberToString(Common.Round((double) _size / _bytesperpercent)), 0);
                        // Byte counts are divided by 1024 once and shown with no decimal places.
                        parent._lblmess.setText(BA.NumberToString(parent.progressPercent) + " % "
                                + Common.NumberFormat(_size / 1024.0, 5, 0) + "MB Size to Download "
                                + Common.NumberFormat(_totallength / 1024.0, 5, 0) + "MB ID "
                                + BA.NumberToString(_taskid));
                        continue;
                    case 7:
                        state = 1;
                        // 50 ms between polls keeps the label moving while yielding to the UI
                        // between ticks.
                        Common.Sleep(ba, this, 50);
                        state = 9;
                        return;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts the unzip-and-replace sub. The wrapper delivers true through "complete" unless the
     * unzip failed or an exception was caught.
     */
    public Common.ResumableSubWrapper _unzipbootstrap(Object[] row) throws Exception {
        ResumableSub_UnZipBootsTrap rsub = new ResumableSub_UnZipBootsTrap(this, row);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Replaces one daemon's chain data with the bootstrap. Unless unzipFinished is already set, it
     * unzips bootstrap.zip from the temp folder into temp plus bootstrap. It then deletes the old
     * blocks, chainstate and database folders and the files peers.dat, banlist.dat, debug.log and
     * db.log, and copies the new blocks and chainstate in. Local rows work on
     * parent.selectedDataDir with backslash paths, which _deleteasync and _copyasync convert on
     * Unix; VPS rows go through modvpsfuntions with the row's data dir. Step results are stored
     * but not checked.
     */
    public static class ResumableSub_UnZipBootsTrap extends BA.ResumableSub {
        modclassbootstrap parent;
        Object[] _row;

        public ResumableSub_UnZipBootsTrap(modclassbootstrap parent, Object[] row) {
            this.parent = parent;
            _row = row;
        }

        ArchiverForB4A _arch = null;
        String _zippath = "";
        boolean _completedwithouterror = false;
        int _nboffiles = 0;
        boolean _result = false;
        String _vpsresult = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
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
                                state = 68;
                                // Every step after this runs under catchState 67, so an exception
                                // anywhere logs the error and returns false.
                                catchState = 67;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 67;
                                _arch = new ArchiverForB4A();
                                _zippath = "";
                                // The function column decides local or VPS for every step below.
                                parent.selectedDaemonFunction = BA.ObjectToString(_row[3]);
                                continue;
                            case 4:
                                // the archive is unzipped only once
                                state = 17;
                                if (!parent.unzipFinished) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 12;
                                if (!parent.isUnixLike) {
                                    state = 9;
                                    continue;
                                }
                                state = 11;
                                continue;
                            case 9:
                                state = 12;
                                _zippath = File.getDirTemp() + "\\bootstrap.zip";
                                // Example: the temp path plus "\bootstrap.zip" unzips into the
                                // same path without ".zip", that is, temp plus "\bootstrap". The
                                // "Arch" prefix sends progress to _arch_unzipprogression and
                                // completion to the arch_unzipdone wait.
                                _arch.AsyncUnZip(ba, File.getDirTemp() + "\\bootstrap.zip", "",
                                        _zippath.replace(".zip", ""), "Arch");
                                continue;
                            case 11:
                                state = 12;
                                _zippath = File.getDirTemp() + "/bootstrap.zip";
                                _arch.AsyncUnZip(ba, File.getDirTemp() + "/bootstrap.zip", "",
                                        _zippath.replace(".zip", ""), "Arch");
                                continue;
                            case 12:
                                state = 13;
                                // the wait starts before the unzip thread can end: a Sleep here let a short
                                // unzip's done event go by
                                state = 69;
                                continue;
                            case 13:
                                state = 16;
                                // unzipCompletedWithoutError was written in state 70 from the done
                                // event.
                                if (!parent.unzipCompletedWithoutError) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                parent._lblmess.setText("Error Unzip. This can be of not enough DiskSpace");
                                parent._addstatusmessage(parent._lblmess.getText(), true);
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 18;
                                // Set here as well so later rows skip the extraction; the failure
                                // path above has already returned.
                                parent.unzipFinished = true;
                                parent._lblmess.setText("Delete blocks Folder.");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                // Each step yields once after its status line, so the label
                                // repaints before the delete or copy starts.
                                Common.Sleep(ba, this, 0);
                                state = 71;
                                return;
                            case 18:
                                state = 23;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 20;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 20:
                                state = 23;
                                Common.WaitFor("complete", ba, this,
                                        parent._deleteasync(parent.selectedDataDir + "\\blocks", ""));
                                state = 72;
                                return;
                            case 22:
                                state = 23;
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._senddeletecommand("/blocks", BA.ObjectToString(_row[2]), _row));
                                state = 73;
                                return;
                            case 23:
                                state = 24;
                                parent._lblmess.setText("Delete chainstate Folder.");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 74;
                                return;
                            case 24:
                                state = 29;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 26;
                                    continue;
                                }
                                state = 28;
                                continue;
                            case 26:
                                state = 29;
                                Common.WaitFor("complete", ba, this,
                                        parent._deleteasync(parent.selectedDataDir + "\\chainstate", ""));
                                state = 75;
                                return;
                            case 28:
                                state = 29;
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._senddeletecommand("/chainstate", BA.ObjectToString(_row[2]),
                                        _row));
                                state = 76;
                                return;
                            case 29:
                                state = 30;
                                parent._lblmess.setText("Delete database Folder if exist.");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 77;
                                return;
                            case 30:
                                state = 35;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 32;
                                    continue;
                                }
                                state = 34;
                                continue;
                            case 32:
                                state = 35;
                                Common.WaitFor("complete", ba, this,
                                        parent._deleteasync(parent.selectedDataDir + "\\database", ""));
                                state = 78;
                                return;
                            case 34:
                                state = 35;
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._senddeletecommand("/database", BA.ObjectToString(_row[2]),
                                        _row));
                                state = 79;
                                return;
                            case 35:
                                state = 36;
                                parent._lblmess.setText("Delete peers.dat.");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 80;
                                return;
                            case 36:
                                state = 41;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 38;
                                    continue;
                                }
                                state = 40;
                                continue;
                            case 38:
                                state = 41;
                                Common.WaitFor("complete", ba, this,
                                        parent._deleteasync(parent.selectedDataDir, "peers.dat"));
                                state = 81;
                                return;
                            case 40:
                                state = 41;
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._senddeletecommand("peers.dat", BA.ObjectToString(_row[2]),
                                        _row));
                                state = 82;
                                return;
                            case 41:
                                state = 42;
                                parent._lblmess.setText("Delete banlist.dat");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 83;
                                return;
                            case 42:
                                state = 47;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 44;
                                    continue;
                                }
                                state = 46;
                                continue;
                            case 44:
                                state = 47;
                                Common.WaitFor("complete", ba, this,
                                        parent._deleteasync(parent.selectedDataDir, "banlist.dat"));
                                state = 84;
                                return;
                            case 46:
                                state = 47;
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._senddeletecommand("banlist.dat", BA.ObjectToString(_row[2]),
                                        _row));
                                state = 85;
                                return;
                            case 47:
                                state = 48;
                                parent._lblmess.setText("Delete debug.log");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 86;
                                return;
                            case 48:
                                state = 53;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 50;
                                    continue;
                                }
                                state = 52;
                                continue;
                            case 50:
                                state = 53;
                                Common.WaitFor("complete", ba, this,
                                        parent._deleteasync(parent.selectedDataDir, "debug.log"));
                                state = 87;
                                return;
                            case 52:
                                state = 53;
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._senddeletecommand("debug.log", BA.ObjectToString(_row[2]),
                                        _row));
                                state = 88;
                                return;
                            case 53:
                                state = 54;
                                parent._lblmess.setText("Delete db.log");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 89;
                                return;
                            case 54:
                                state = 59;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 56;
                                    continue;
                                }
                                state = 58;
                                continue;
                            case 56:
                                state = 59;
                                Common.WaitFor("complete", ba, this,
                                        parent._deleteasync(parent.selectedDataDir, "db.log"));
                                state = 90;
                                return;
                            case 58:
                                state = 59;
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._senddeletecommand("db.log", BA.ObjectToString(_row[2]), _row));
                                state = 91;
                                return;
                            case 59:
                                state = 60;
                                parent._lblmess.setText("Copy blocks to new " + parent.selectedDataDir + " Folder.");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 92;
                                return;
                            case 60:
                                state = 65;
                                if (!parent.selectedDaemonFunction.contains("VPS")) {
                                    state = 62;
                                    continue;
                                }
                                state = 64;
                                continue;
                            case 62:
                                state = 65;
                                // Only blocks is copied here; chainstate follows from state 93
                                // once this copy is done.
                                Common.WaitFor("complete", ba, this,
                                        parent._copyasync(File.getDirTemp() + "\\bootstrap\\blocks", "",
                                        parent.selectedDataDir + "\\blocks", ""));
                                state = 93;
                                return;
                            case 64:
                                // the timer mirrors the VPS transfer status into the label
                                state = 65;
                                parent._lblmess.setText("Copy BootsTrap to VPS Server " + BA.ObjectToString(_row[2]));
                                // Enabled before the upload starts and disabled in state 96 when
                                // it ends.
                                parent.vpsTimer.setEnabled(true);
                                Common.WaitFor("complete", ba, this,
                                        modvpsfuntions._sendupdowncommand(File.getDirTemp() + "bootstrap",
                                        BA.ObjectToString(_row[2]), _row, false, true));
                                state = 96;
                                return;
                            case 65:
                                state = 68;
                                continue;
                            case 67:
                                state = -1;
                                catchState = 0;
                                // Logs the caught exception's message and hands false back to
                                // StartBootstrap.
                                modfunctions._logerror("UnZipBootsTrap: Have a error ", true, Common.LastException(ba).getMessage());
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 68:
                                state = -1;
                                catchState = 0;
                                // Reached after the last copy or upload, whatever the step results
                                // were.
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 69:
                                state = 13;
                                // The two event values arrive in state 70: the completion flag,
                                // then the file count.
                                Common.WaitFor("arch_unzipdone", ba, this, null);
                                state = 70;
                                return;
                            case 70:
                                state = 13;
                                _completedwithouterror = (Boolean) result[0];
                                _nboffiles = (Integer) result[1];
                                parent.unzipCompletedWithoutError = _completedwithouterror;
                                // A failed unzip leaves unzipFinished false, so a later call tries
                                // the extraction again.
                                parent.unzipFinished = _completedwithouterror;
                                continue;
                            case 71:
                                state = 18;
                                continue;
                            case 72:
                                state = 23;
                                _result = (Boolean) result[0];
                                continue;
                            case 73:
                                state = 23;
                                _vpsresult = (String) result[0];
                                continue;
                            case 74:
                                state = 24;
                                continue;
                            case 75:
                                state = 29;
                                _result = (Boolean) result[0];
                                continue;
                            case 76:
                                state = 29;
                                _vpsresult = (String) result[0];
                                continue;
                            case 77:
                                state = 30;
                                continue;
                            case 78:
                                state = 35;
                                _result = (Boolean) result[0];
                                continue;
                            case 79:
                                state = 35;
                                _vpsresult = (String) result[0];
                                continue;
                            case 80:
                                state = 36;
                                continue;
                            case 81:
                                state = 41;
                                _result = (Boolean) result[0];
                                continue;
                            case 82:
                                state = 41;
                                _vpsresult = (String) result[0];
                                continue;
                            case 83:
                                state = 42;
                                continue;
                            case 84:
                                state = 47;
                                _result = (Boolean) result[0];
                                continue;
                            case 85:
                                state = 47;
                                _vpsresult = (String) result[0];
                                continue;
                            case 86:
                                state = 48;
                                continue;
                            case 87:
                                state = 53;
                                _result = (Boolean) result[0];
                                continue;
                            case 88:
                                state = 53;
                                _vpsresult = (String) result[0];
                                continue;
                            case 89:
                                state = 54;
                                continue;
                            case 90:
                                state = 59;
                                _result = (Boolean) result[0];
                                continue;
                            case 91:
                                state = 59;
                                _vpsresult = (String) result[0];
                                continue;
                            case 92:
                                state = 60;
                                continue;
                            case 93:
                                state = 65;
                                _result = (Boolean) result[0];
                                // Chainstate is copied only after blocks has finished.
                                parent._lblmess.setText("Copy chainstate new to " + parent.selectedDataDir + " Folder.");
                                parent._addstatusmessage(parent._lblmess.getText(), false);
                                Common.Sleep(ba, this, 0);
                                state = 94;
                                return;
                            case 94:
                                state = 65;
                                Common.WaitFor("complete", ba, this,
                                        parent._copyasync(File.getDirTemp() + "\\bootstrap\\chainstate", "",
                                        parent.selectedDataDir + "\\chainstate", ""));
                                state = 95;
                                return;
                            case 95:
                                state = 65;
                                _result = (Boolean) result[0];
                                continue;
                            case 96:
                                state = 65;
                                // The upload result is converted with ObjectToBoolean rather than
                                // cast.
                                _result = BA.ObjectToBoolean(result[0]);
                                parent.vpsTimer.setEnabled(false);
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
     * Empty handler whose name matches the arch_unzipdone event that UnZipBootsTrap waits for.
     */
    public void _arch_unzipdone(boolean completedWithoutError, int nbOfFiles) throws Exception {}

    /**
     * Runs every 2500 ms while vpsTimer is enabled. The label and status list change only when the
     * VPS command text differs from the label, so an unchanged text adds no repeated status lines.
     */
    public String _vpsbootstraptimer_tick() throws Exception {
        if (!_lblmess.getText().equals(modvpsfuntions._vpscommandtext)) {
            _lblmess.setText(modvpsfuntions._vpscommandtext);
            _addstatusmessage(modvpsfuntions._vpscommandtext, false);
        }
        return "";
    }

    /**
     * Entry point for calls made by name, such as CallSubDelayed2. The sender is stored first so
     * the called method can read it. Only SetMess is routed; any other name returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "SETMESS")) {
            return _setmess((String) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
