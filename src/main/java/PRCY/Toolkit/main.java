/*
 * Runs the main window of a desktop tool that watches a table of coin daemons, local or on a VPS.
 * Rows come from Settings.ini and flags from AppSettings.ini. A check timer then walks every
 * enabled row, asks it for its block count and connection count, clears banned peers when needed
 * and posts each result to the status list. Nearly every handler is a BA.ResumableSub state
 * machine: resume starts in state 0, each case picks the next state, and a return after WaitFor or
 * Sleep parks the sub until the awaited complete, shell or http event resumes it with its results.
 * All state sits in static fields shared by these subs: the table, the four timers, flags such as
 * busy, deletingRow and pendingSelect, and the settings and form-position maps. Order matters:
 * process globals before AppStart, the app settings before any flag is read, and
 * enableButtons(false) and enableButtons(true) around long jobs, because those calls also stop and
 * restart the block checks.
 */
package PRCY.Toolkit;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.dateutils;

import javafx.application.Application;
import javafx.event.Event;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {
    /**
     * A single instance created at class load; the handlers below are static and every resumable
     * sub is built with a null parent, so none of them reaches its fields through this object.
     */
    public static main mostCurrent = new main();
    /**
     * Process context for the whole window: timers, shells, http jobs and every resumable sub are
     * bound to it, and raiseEvent, CallSubDelayed and CallSubNew look handler names up on this
     * class through it.
     */
    public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);

    public static Common __c;
    public static JFX jfx;

    public static Form mainForm;

    /**
     * Folder of the cli for the row being handled, taken from column 1 of a table row. The Windows
     * and Linux shell helpers append the binary name to it directly, which is why the folder
     * chooser stores it with a trailing separator.
     */
    public static String cliFolder;
    /**
     * Holds "-datadir=" plus column 2 of the row being handled. It is passed as the first cli
     * argument and stripped back to the bare folder with replace wherever it is shown or mailed.
     */
    public static String dataDirArg;

    //DirectoryChooserWrapper
    public static DirectoryChooserWrapper _dirchooser;
    //TableView
    public static TableViewWrapper _tbldirs;

    /**
     * Single-line status text under the table. The countdown, the shell helpers and most handlers
     * overwrite it, and a double click on it queues a check pass.
     */
    public static LabelWrapper _lblmess;

    /**
     * Application folder, set at AppStart before _checksettings and SavePositions build the .ini
     * file paths from it.
     */
    public static String _appdir;

    /**
     * Raw os.name value. _detectplatform derives _isnonwindows from it, and AppStart shows it in
     * _lblmess.
     */
    public static String _osname;

    // set when the daemon binary has no .exe and paths use "/"
    // Selects the Linux command path instead of the Windows one.
    public static boolean _isnonwindows;
    /**
     * Reference block count that each wallet's reported count is compared against.
     * Kept as a long so large block numbers do not overflow an int.
     */
    public static long blockCount;
    //Labels
    public static LabelWrapper _lblexplorer;
    /**
     * A double click on this label queues RefreshNodes.
     */
    public static LabelWrapper _lbltick;
    /**
     * Daemon folder chosen with btnDaemon, ending in the OS separator. For VPS entries saveRows
     * splits it at "%": the part before stays as the folder and the part after becomes column 6 of
     * the row.
     */
    public static LabelWrapper _lbldaemon;
    /**
     * Data folder chosen with btnDataDir, kept without a trailing separator; _setaddbuttonenabled
     * keeps the add controls hidden while this label or _lbldaemon is empty.
     */
    public static LabelWrapper _lbldatadir;
    //Combo Box
    public static ComboBoxWrapper _cbfunction;
    //Buttons
    public static ButtonWrapper _btnaddlist;
    public static ButtonWrapper _btndeleteselectedlist;
    /**
     * Contents of Settings.ini. Row entries use keys "Row-N" with seven "@"-joined fields: name,
     * daemon folder, data folder, function, Enable flag, password field and VPS data, the same
     * order as the table columns.
     */
    public static Map settingsMap;
    /**
     * Tells saveRows to rebuild Settings.ini from the table instead of appending a row; saveRows
     * clears it again on its way out, also after an error.
     */
    public static boolean deletingRow;
    /**
     * Start folder for the next directory chooser. AppStart sets it to the app folder, and a
     * daemon folder that holds the cli replaces it.
     */
    public static String _lastdir;
    /**
     * AppSettings ClearBan: the block check logs low connections and clears the bans.
     */
    public static boolean clearBanEnabled;
    public static ButtonWrapper _btnmail;
    public static boolean smtpSettingsLoaded;
    /**
     * Set when the mail settings are opened. While it is set, ClockTimer_Tick shows nothing and
     * CheckTimer_Tick returns before checking any row.
     */
    public static boolean smtpFormOpen;
    /**
     * Key handed to hexCipher when LoginStaker reads the password returned by the unlock form;
     * filled in _process_globals.
     */
    public static String _cryptkey;
    /**
     * Key handed to hexCipher when GetAppSettings reads the VPS entry; filled in _process_globals,
     * which therefore has to run before the first settings read.
     */
    public static String _encryptionkey;
    public static String logFileTag;
    /**
     * Status list. Each item is a Pane with a 15-pixel icon and a timestamped label, newest first,
     * added by SetLVStatus and read back by the list's click handler.
     */
    public static ListViewWrapper _lvstatus;
    public static String lowestNodeVersion;
    /**
     * Check interval in milliseconds, the CheckTime setting in seconds times 1000; GetAppSettings
     * turns 0 into 30000, and enableButtons derives the countdown seconds from it.
     */
    public static long checkTimeMs;
    public static ButtonWrapper _btndaemon;
    public static ButtonWrapper _btndatadir;
    /**
     * Only its NEGATIVE constant is read, to compare the button number returned by JFX.Msgbox2 in
     * the delete handler.
     */
    public static Msgboxes.DialogResponses dialogResponse;
    /**
     * Dialog helper used for the login error box, where the third button answers -2.
     */
    public static Msgboxes messageBoxes;
    public static ButtonWrapper _btnappsettings;
    /**
     * Contents of AppSettings.ini. Each GetAppSettings run replaces the map with a fresh ReadMap,
     * and the add-node run receives it as it stands.
     */
    public static Map appSettings;
    /**
     * Set by GetBlockWallet for each row: false before the row's block-count answer is read, true
     * when that query failed. A failed row skips its connection step, and after the pass
     * CheckTimer_Tick sees what the last row left here.
     */
    public static boolean blockQueryFailed;
    /**
     * AddNodes setting. When it is set, rows with fewer than three connections are queued in
     * nodeList and handed to modaddnodes after the pass.
     */
    public static boolean autoAddNodes;
    public static List nodeList;
    /**
     * Shown while the add-node run is awaited; its click sets the modaddnodes stop flag.
     */
    public static ButtonWrapper _btnstopaddnodes;

    /**
     * Seconds shown by the countdown. enableButtons(true) sets it from checkTimeMs, and
     * ClockTimer_Tick lowers it by one per second.
     */
    public static int checkCountdown;
    /**
     * One-second countdown timer that raises ClockTimer_Tick.
     */
    public static Timer clockTimer;
    /**
     * Starts at 5000 ms; its first tick raises the interval to SendMailTime minutes, and each tick
     * marks a mail as due for the next check pass.
     */
    public static Timer sendMailTimer;
    /**
     * Raises CheckTimer_Tick, the block check pass. AppStart initializes it at 15000 ms; later
     * passes use checkTimeMs.
     */
    public static Timer checkTimer;
    /**
     * Starts at 20000 ms and is raised to 60000 ms by its first tick. Each tick reloads
     * AppSettings.ini and may queue the hourly node refresh.
     */
    public static Timer reInitTimer;

    /**
     * SendMail setting; both block-error mails in _reportblockerror need it.
     */
    public static boolean sendMailEnabled;
    /**
     * Mail interval in minutes from SendMailTime; SendMailTimer_Tick turns it into milliseconds.
     */
    public static int sendIntervalMinutes;
    /**
     * Set by each SendMailTimer tick and cleared when a check pass ends. One tick therefore lets
     * the following pass send block mails and run the masternode status check.
     */
    public static boolean mailPending;
    /**
     * Info label; _showinfo colours it green for type 1 and red for any other type.
     */
    public static LabelWrapper _lblinfo;
    public static modinfo infoModule;
    public static String infoText;

    /**
     * Seconds still left on the countdown when the settings or mail form opened. The next
     * enableButtons(true) turns it into the check interval once and resets it to 0.
     */
    public static int savedCountdown;
    public static modclasshttp httpModule;

    /**
     * Gates the masternode error mail in SetLVStatus together with the caller's mail flag; both
     * must be true.
     */
    public static boolean masternodeErrorsEnabled;
    /**
     * Bootstrap window object. IsInitialized tells BootsTrapChain and the close request that a
     * bootstrap is under way, and a fresh uninitialized instance replaces it when the chain ends.
     */
    public static modclassbootstrap bootstrapModule;
    /**
     * Contents of FormPos.ini: the main form as top//left//width//height, debug forms as
     * row//top//left//width//height. SetFormPositions tells them apart by the number of parts.
     */
    public static Map formPositions;
    public static MenuItemWrapper.MenuBarWrapper _menubar1;
    /**
     * Menu bar items by their tag, filled by _collectmenuitems. Tag "3" is the POA item, which
     * several subs switch on and off.
     */
    public static Map _menuitemmap;
    /**
     * The table's context menu. Its items are in the order of _buildcontextmenu's texts, so a
     * position in the list and an item's tag are the same number.
     */
    public static MenuItemWrapper.ContextMenuWrapper contextMenu;
    public static boolean _poaformopen;
    public static modclasspoa poaModule;
    public static boolean _autopoaenabled;
    public static String _lastpoablock;
    public static int _blockstopoa;
    public static boolean _nopoablock;
    // Block count reported by the wallet in the first table row.
    public static int _daemonblock;
    public static String _daemonerrortext;
    /**
     * Set while the bootstrap window is open. BootsTrapChain polls it every 100 ms, and the close
     * request refuses to close the main window while it is set.
     */
    public static boolean bootstrapFormOpen;
    /**
     * While set, RefreshNodes returns without refreshing.
     */
    public static boolean addingNodes;
    public static boolean _menuitemsdisabled;
    /**
     * Set on ARM machines by _detectplatform. It lowers the status list limit to 100, opens web
     * pages through the browser shell, drops the POA module and makes a restart exit with code
     * 100.
     */
    public static boolean _compactstatuslist;
    /**
     * Version text per row index from GetDaemonVersion. SetDebugForm reads it by position for the
     * selected row.
     */
    public static Map _rowresults;
    public static boolean sendFormClosed;
    public static boolean askEnabled;
    public static boolean saveEnabled;
    /**
     * While set, ClockTimer_Tick leaves the countdown alone.
     */
    public static boolean nodeCheckRunning;
    /**
     * Send form object. IsInitialized means a send form is in use, which makes SendFundsToWallet
     * return and LoginStaker close that form.
     */
    public static modclasssend sender;
    public static boolean _vpsenabled;
    /**
     * Set by addDaemonEntry's edit flag. btnAddList then updates the selected row instead of
     * appending one, and SetFormPositions stops early and clears it.
     */
    public static boolean pendingSelect;
    /**
     * Last message added to the status list. A new message equal to it is dropped, and a double
     * click on the list resets it.
     */
    public static String lastStatusText;
    /**
     * Polled by btnAppSettings every 10 ms; the sub waits while it is true.
     */
    public static boolean settingsOpen;
    public static boolean answerNo;
    /**
     * True while GetBlockWallet walks the rows. It keeps row details from popping up as each row
     * is selected in turn.
     */
    public static boolean blockWalletActive;
    public static List _bannednodes;
    public static boolean deleteEnabled;
    public static boolean mainDebug;
    /**
     * Last saved VPS row. Choosing a VPS function in the combo box opens modclassvps with this
     * array.
     */
    public static Object[] lastRow;
    // Set when a wallet is more than five blocks away from the expected count.
    public static boolean blockGapTooLarge;
    public static int _poablockrow;
    public static boolean _nopop;
    public static String toolkitVersion;
    public static LabelWrapper _lblvps;
    public static TextInputControlWrapper.TextFieldWrapper _txtdaemonname;
    public static LabelWrapper _lblnumber4;
    // set while btnAddList_Click adds or updates a row
    public static boolean busy;
    public static boolean contextMenuSet;
    public static boolean checkingActive;
    public static boolean _messclicksblocked;
    public static boolean _showrowinfo;
    public static dateutils dateUtilsModule;
    public static modvpsfuntions vpsFunctions;
    public static modaddnodes addNodesModule;
    public static fileutils fileUtilsModule;
    /**
     * Calls through this field reach static methods of modfunctions, the same ones called by class
     * name elsewhere, so they work even while the field is null.
     */
    public static modfunctions functionsModule;
    public static b4xcollections collectionsModule;
    public static b4xpages pagesModule;
    public static httputils2service httpUtilsService;
    /**
     * Guard that makes initializeProcessGlobals set the globals up only once.
     */
    private static boolean processGlobalsRun;
    /**
     * Key byte arrays for decodeString. The first two are built on the first call; the third is
     * rebuilt from the index on every call.
     */
    private static byte[][] bb;

    static {
        // Registers the subs of this class by name so raiseEvent, CallSubDelayed and CallSubNew
        // can find handlers such as appstart or checktimer_tick.
        ba.loadHtSubs(main.class);
        // When running inside the B4J shell, raise the shell creation events
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "PRCY.Toolkit.main", ba);
        }
        // The fields get plain defaults here. The objects they hold are created later by
        // _process_globals, so UI wrappers and timers stay null until initializeProcessGlobals has
        // run.
        __c = null;
        jfx = null;
        mainForm = null;
        cliFolder = "";
        dataDirArg = "";
        _dirchooser = null;
        _tbldirs = null;
        _lblmess = null;
        _appdir = "";
        _osname = "";
        _isnonwindows = false;
        blockCount = 0L;
        _lblexplorer = null;
        _lbltick = null;
        _lbldaemon = null;
        _lbldatadir = null;
        _cbfunction = null;
        _btnaddlist = null;
        _btndeleteselectedlist = null;
        settingsMap = null;
        deletingRow = false;
        _lastdir = "";
        clearBanEnabled = false;
        _btnmail = null;
        smtpSettingsLoaded = false;
        smtpFormOpen = false;
        _cryptkey = "";
        _encryptionkey = "";
        logFileTag = "";
        _lvstatus = null;
        lowestNodeVersion = "";
        checkTimeMs = 0L;
        _btndaemon = null;
        _btndatadir = null;
        dialogResponse = null;
        messageBoxes = null;
        _btnappsettings = null;
        appSettings = null;
        blockQueryFailed = false;
        autoAddNodes = false;
        nodeList = null;
        _btnstopaddnodes = null;
        checkCountdown = 0;
        clockTimer = null;
        sendMailTimer = null;
        checkTimer = null;
        reInitTimer = null;
        sendMailEnabled = false;
        sendIntervalMinutes = 0;
        mailPending = false;
        _lblinfo = null;
        infoModule = null;
        infoText = "";
        savedCountdown = 0;
        httpModule = null;
        masternodeErrorsEnabled = false;
        bootstrapModule = null;
        formPositions = null;
        _menubar1 = null;
        _menuitemmap = null;
        contextMenu = null;
        _poaformopen = false;
        poaModule = null;
        _autopoaenabled = false;
        _lastpoablock = "";
        _blockstopoa = 0;
        _nopoablock = false;
        _daemonblock = 0;
        _daemonerrortext = "";
        bootstrapFormOpen = false;
        addingNodes = false;
        _menuitemsdisabled = false;
        _compactstatuslist = false;
        _rowresults = null;
        sendFormClosed = false;
        askEnabled = false;
        saveEnabled = false;
        nodeCheckRunning = false;
        sender = null;
        _vpsenabled = false;
        pendingSelect = false;
        lastStatusText = "";
        settingsOpen = false;
        answerNo = false;
        blockWalletActive = false;
        _bannednodes = null;
        deleteEnabled = false;
        mainDebug = false;
        lastRow = null;
        blockGapTooLarge = false;
        _poablockrow = 0;
        _nopop = false;
        toolkitVersion = "";
        _lblvps = null;
        _txtdaemonname = null;
        _lblnumber4 = null;
        dateUtilsModule = null;
        vpsFunctions = null;
        addNodesModule = null;
        fileUtilsModule = null;
        functionsModule = null;
        collectionsModule = null;
        pagesModule = null;
        httpUtilsService = null;
    }

    /**
     * CallSubDelayed and CallSubNew take this class as the module whose sub they call by name.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    public static void main(String[] args) {
        // launch makes JavaFX build a new instance and call start on its application thread.
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        try {
            // Turns off LCD subpixel text rendering; it is set before the stage shows anything.
            System.setProperty("prism.lcdtext", "false");
            FxBA.application = this;
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
            // Must come before the form: _process_globals creates the wrappers, timers, maps and
            // keys that AppStart uses right away.
            initializeProcessGlobals();
            Form form = new Form();
            // Wraps the stage in a 600 by 600 Form bound to ba.
            form.initWithStage(ba, stage, 600.0, 600.0);
            // Raises appstart with the form and the raw command-line arguments, which lands in
            // _appstart; any failure is printed and ends the process with exit code 1.
            ba.raiseEvent(null, "appstart", form, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable t) {
            BA.printException(t, true);
            System.exit(1);
        }

    }

    /**
     * Returns an empty string, as every B4X-style sub here does. The text reaches only the info
     * module's live field, and only once that module is initialized.
     */
    public static String _showinfo(String m, int type) throws Exception {
        if (type == 1) {
            _lblinfo.setTextColor(jfx.Colors.Green);
        } else {
            _lblinfo.setTextColor(jfx.Colors.Red);
        }

        if (infoModule.IsInitialized()) {
            infoModule._txtliveinfo.setText(m);
        }

        return "";
    }

    /**
     * Status notifier of the block check: writes the text to the log and puts it in the status
     * list, marked by its code (1 cli not found and 2 daemon error as errors, 3 low connections and 6
     * clearing bans as warnings, 4 and 5 as notes).
     */
    public static void logDaemonEvent(int code, String text) throws Exception {
        modfunctions._logerror(text, false, "");
        // Code 3 passes wrong false and warning true, so SetLVStatus picks the warning icon; code
        // 5 passes both as false and gets the green check.
        _setlvstatus(text, code == 1 || code == 2, code == 3 || code == 6, false, false);
    }

    public static boolean _application_error(B4AException error, String stackTrace) throws Exception {
        // The error is logged with its stack trace. Then the normal close request runs as if the
        // user had closed the window, given a wrapper around a null event.
        functionsModule._logerror("Application Error", true, error.getMessage() + "\n" + stackTrace);
        _mainform_closerequest((NodeWrapper.ConcreteEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), (Event) Common.Null));
        return true;
    }

    public static void _appstart(Form form, String[] args) throws Exception {
        // parent is null in this and every other resumable sub. Each parent.x access reaches a
        // static field, so no instance of main is needed.
        new ResumableSub_AppStart(null, form, args).resume(ba, null);
    }

	public static class ResumableSub_AppStart extends BA.ResumableSub {
		public ResumableSub_AppStart(PRCY.Toolkit.main parent, Form form1, String[] args) {
			this.parent = parent;
			_form1 = form1;
			_args = args;
		}
		PRCY.Toolkit.main parent;
		Form _form1;
		String[] _args;
		boolean _result = false;
		boolean _returnvalue = false;
		PRCY.Toolkit.modclassnodecheck _testnodesclass = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					// Set first because _checksettings and SavePositions build their file paths
					// from it.
					parent._appdir = anywheresoftware.b4a.keywords.Common.File.getDirApp();
					parent.mainForm = _form1;
					// Loads the MainPage layout, which fills the view fields such as _tbldirs,
					// _lblmess and the buttons used by everything below.
					parent.mainForm.getRootPane().LoadLayout(ba,"MainPage");
					parent.mainForm.setTitle("PRivaCY Coin PRCY Toolkit VPS Version "+parent.toolkitVersion);
					// The background picture comes from the assets folder as a CSS url and is
					// stretched to cover the window.
					parent.mainForm.getRootPane().setStyle("-fx-background-image:url('"+anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg")+"');-fx-background-size: cover;");
					parent.mainForm.setIcon(parent.jfx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
					// The window can be resized between 600 and 1200 pixels in each direction.
					parent.mainForm.SetWindowSizeLimits(600,600,1200,1200);
					parent.mainForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menubar.css"));
					parent.mainForm.Show();
					// Must run before _checksettings: it decides which branch that sub takes and
					// sets _compactstatuslist, which later states read.
					_detectplatform();
					// Initialized here but enabled only in state 7, after the settings are read;
					// its event is CheckTimer_Tick.
					parent.checkTimer.Initialize(ba,"CheckTimer",(long) (15000));
					parent.settingsMap.Initialize();
					// _checksettings and _testsettingsfile are not awaited, but neither pauses, so
					// both have finished their file work before the next line runs.
					_checksettings();
					_testsettingsfile();
					// getSettings does not pause either, so the table is filled from Settings.ini
					// before the menus are built.
					getSettings();
					_buildmenu();
					// Builds the table's context menu and attaches it to _tbldirs.
					_buildcontextmenu();
					// Must follow _buildmenu, because _updatemenuitems maps the menu items it
					// created by their tags.
					_updatemenuitems();
					// Enables the POA item, which _setmenuitemsdisabled finds by tag "3".
					_setmenuitemsdisabled(anywheresoftware.b4a.keywords.Common.False);
					// The app settings are awaited before the title, versions and positions, since
					// those read _vpsenabled and the other flags. If AppSettings.ini is empty,
					// this also waits for the settings form to close.
					anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, getAppSettings());
					// Resumes in case 5 when GetAppSettings raises complete.
					this.state = 5;
					return;
				case 1:
					this.state = 4;
					// Reached only after case 7 has finished, so the compact-mode changes come
					// after all timers are set up.
					if (parent._compactstatuslist) {
						this.state = 3;
					}
					continue;
				case 3:
					this.state = 4;
					// With a compact status list the poa module is dropped and _isnonwindows is raised
					// before the logging and node-check setup in case 4.
					parent.poaModule = (PRCY.Toolkit.modclasspoa)(anywheresoftware.b4a.keywords.Common.Null);
					parent._isnonwindows = anywheresoftware.b4a.keywords.Common.True;
					continue;
				case 4:
					this.state = -1;
					// Old log files are cleared before the start-up line is written to the log.
					parent.functionsModule._clearlogfiles();
					parent.functionsModule._logerror("PRCY-Toolkit StartUp this is no error",anywheresoftware.b4a.keywords.Common.True,"");
					// A node-check object is created and initialized with 31000; this sub keeps it
					// only in its local field.
					_testnodesclass = new PRCY.Toolkit.modclassnodecheck();
					_testnodesclass._initialize(ba,(int) (31000));
					// The banned-node list is initialized last, as AppStart ends.
					parent._bannednodes.Initialize();
					continue;
				case 5:
					this.state = 1;
					// The boolean from GetAppSettings is stored and not checked, so a missing
					// AppSettings.ini does not stop the start-up.
					_result = (Boolean) result[0];
					// updateTitle reloads the rows and sets the title and the password column for
					// the VPS mode just read.
					updateTitle();
					// Must be initialized before GetDaemonVersion stores each row's version in it.
					parent._rowresults.Initialize();
					// false fetches the version of every row, one row after another, and the sub
					// waits for all of them.
					anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, getDaemonVersion(anywheresoftware.b4a.keywords.Common.False,(int) (0)));
					this.state = 6;
					return;
				case 6:
					this.state = 1;
					_returnvalue = (Boolean) result[0];
					// Positions come after the versions because restoring a debug form reads that
					// row's version from _rowresults.
					anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _setformpositions());
					this.state = 7;
					return;
				case 7:
					this.state = 1;
					_returnvalue = (Boolean) result[0];
					// From here on the folder chooser starts in the app folder.
					parent._lastdir = anywheresoftware.b4a.keywords.Common.File.getDirApp();
					parent._lblmess.setText(parent._osname);
					parent.functionsModule._createlogfolder();
					// nodeList must exist before the first check tick clears and fills it.
					parent.nodeList.Initialize();
					parent.infoModule._initialize(ba,parent.mainForm);
					// The first check runs about 15 seconds after start-up.
					parent.checkTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
					// The clock timer is initialized disabled; enableButtons(true) at the end of
					// the first check pass starts the countdown.
					parent.clockTimer.Initialize(ba,"ClockTimer",(long) (1000));
					// The 5000 ms start is raised to the SendMailTime interval by the first tick.
					parent.sendMailTimer.Initialize(ba,"SendMailTimer",(long) (5000));
					parent.httpModule._initialize(ba);
					parent._tbldirs.RequestFocus();
					// The first settings reload comes 20 seconds after start-up, later ones every
					// 60 seconds.
					parent.reInitTimer.Initialize(ba,"ReInitTimer",(long) (20000));
					parent.reInitTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
					continue;
				default:
					continue;
				}
			}
		}
	}

	// target of the "complete" events awaited by the resumable subs
	public static void _complete(boolean result) throws Exception {}

	/**
	 * Queued by the Tools menu with CallSubDelayed. The chain runs as a resumable sub so the main
	 * window stays responsive while it waits on the bootstrap form.
	 */
	public static void _bootstrapchain() throws Exception {
		new ResumableSub_BootsTrapChain(null).resume(ba, null);
	}

	public static class ResumableSub_BootsTrapChain extends BA.ResumableSub {
		public ResumableSub_BootsTrapChain(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}
		PRCY.Toolkit.main parent;
		double _leftpos = 0.0;
		double _toppos = 0.0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							continue;
						case 1:
							this.state = 17;
							this.catchState = 16;
							this.state = 3;
							continue;
						case 3:
							this.state = 4;
							this.catchState = 16;
							continue;
						case 4:
							this.state = 7;
							// With no rows there is nothing to bootstrap. This exit comes before
							// buttons and timers are touched, so nothing needs restoring.
							if (parent._tbldirs.getItems().getSize() == 0) {
								this.state = 6;
							}
							continue;
						case 6:
							this.state = 7;
							parent._lblmess.setText("No Daemon or QT-Wallet Folder selected. We can not Bootstrap!!");
							return;
						case 7:
							this.state = 10;
							// An initialized module means a bootstrap is already running, so a
							// second request leaves at once.
							if (parent.bootstrapModule.IsInitialized()) {
								this.state = 9;
							}
							continue;
						case 9:
							this.state = 10;
							return;
						case 10:
							this.state = 11;
							// Buttons and all three timers stop, so no check pass runs while the
							// bootstrap works on the data folders.
							enableButtons(false);
							setTimersEnabled(false);
							parent.bootstrapModule = new PRCY.Toolkit.modclassbootstrap();
							// The bootstrap form opens 150 pixels right of and below the main
							// window's corner.
							_leftpos = parent.mainForm.getWindowLeft() + 150.0;
							_toppos = parent.mainForm.getWindowTop() + 150.0;
							parent.bootstrapModule._initialize(ba, _leftpos, _toppos);
							continue;
						case 11:
							// wait while the bootstrap window is open
							this.state = 14;
							if (parent.bootstrapFormOpen) {
								this.state = 13;
							}
							continue;
						case 13:
							this.state = 11;
							// Polls every 100 ms; case 18 only returns to case 11 for the next
							// look at bootstrapFormOpen.
							anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
							this.state = 18;
							return;
						case 14:
							this.state = 17;
							continue;
						case 16:
							this.state = 17;
							this.catchState = 0;
							parent.functionsModule._logerror("BootsTrapChain: Have a error here:",anywheresoftware.b4a.keywords.Common.True,BA.ObjectToString(true));
							continue;
						case 17:
							this.state = -1;
							this.catchState = 0;
							// A fresh uninitialized module lets the next bootstrap pass the test
							// in case 7. Timers and buttons come back on after both the normal and
							// the error path.
							parent.bootstrapModule = new PRCY.Toolkit.modclassbootstrap();
							setTimersEnabled(true);
							enableButtons(true);
							continue;
						case 18:
							this.state = 11;
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static void _btnaddlist_click() throws Exception {
		new ResumableSub_btnAddList_Click(null).resume(ba, null);
	}
    
	/**
	 * Opens the app settings form, pauses the checks and the countdown while it is open, then
	 * reloads the settings and the table once it has closed.
	 */
	public static class ResumableSub_btnAppSettings_Click extends BA.ResumableSub {
		public ResumableSub_btnAppSettings_Click(main parent) {
			this.parent = parent;
		}
		main parent;
		modclasssettings _appsettings = null;
		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
    return;

                case 0:
this.state = 1;
// The button is disabled first so a second click cannot open another settings form.
parent._btnappsettings.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// A 10 ms Sleep hands control back to the message loop once before the form is built.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (10));
this.state = 12;
return;
case 12:
this.state = 1;
_appsettings = new PRCY.Toolkit.modclasssettings();
// The seconds left to the next check are kept, so the check timer resumes with them afterwards.
main.savedCountdown = main.checkCountdown;
// enableButtons(false) also stops checkTimer and the countdown while the settings are edited; the
// saved seconds above let them resume later.
main.enableButtons(Common.False);
main.settingsOpen = false;
_appsettings._initialize(ba, main.mainForm, false, false);
main.settingsOpen = true;
if (true) break;

case 1:
//if
this.state = 8;
// State 4 is reached only when the settings object initialized; otherwise the sub goes straight to
// the reload in state 11.
if (_appsettings.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
// wait while the settings window stays open
this.state = 7;
// Rechecked every 10 ms through states 6 and 13 until the flag drops.
if (main.settingsOpen) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (10));
this.state = 13;
return;
case 13:
this.state = 4;
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
if (_appsettings.IsInitialized()) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// The settings object is dropped before the reload.
_appsettings = (PRCY.Toolkit.modclasssettings) (anywheresoftware.b4a.keywords.Common.Null);
if (true) break;

case 11:
this.state = -1;
// The app settings are read again and awaited; the boolean result is stored but never checked.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.getAppSettings());
this.state = 14;
return;
case 14:
this.state = -1;
_result = (Boolean) result[0];
// updateTitle reads the rows again and shows the title and Password column of the VPS setting;
// controls and the settings button come back after that.
main.updateTitle();
main.enableButtons(Common.True);
parent._btnappsettings.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;
}
}
}
}
/**
 * Returns the wrapper so ReinitAppSettings can wait for this sub's complete event.
 */
public static Common.ResumableSubWrapper _btnappsettings_click() throws Exception{
ResumableSub_btnAppSettings_Click wrapper = new ResumableSub_btnAppSettings_Click(null);
wrapper.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wrapper);
}
/**
 * Adds the entered folders as a new table row, or updates the selected row when pendingSelect is
 * set, then opens that row's conf file for editing and reloads the table from Settings.ini.
 */
public static class ResumableSub_btnAddList_Click extends BA.ResumableSub {
	public ResumableSub_btnAddList_Click(main parent) {
		this.parent = parent;
	}
	main parent;
	String _tmpfunction = "";
	int _selrow = 0;
	boolean _result = false;
	boolean _returnvalue = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
    while (true) {
        switch (state) {
            case -1:
return;
            case 0:
this.state = 1;
// The chosen function decides whether local folders must exist; VPS entries have no local folders
// to test.
_tmpfunction = BA.ObjectToString(parent._cbfunction.getValue());
break;
case 1:
// folders are only checked for non-VPS entries outside a pending selection
this.state = 8;
if (!_tmpfunction.contains("VPS") && !parent.pendingSelect) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
break;
case 4:
//if
this.state = 7;
// File.Exists with an empty name tests the folder itself, and both folders must be there.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._lbldaemon.getText(),"")== anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.File.Exists(parent._lbldatadir.getText(),"")== anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;
case 6:
this.state = 7;
// Returns before busy is set or buttons are disabled, so nothing has to be restored.
parent.jfx.Msgbox(parent.mainForm,"Selected Folders not there\nSelect the correct Daemon Folder and Data Folder.","Wrong Folders");
if (true) return ;
case 7:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
// An empty name field takes the function text as the row name, such as "Masternode".
if (parent._txtdaemonname.getText().equals("")) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._txtdaemonname.setText(_tmpfunction);
if (true) break;

case 11:
this.state = 12;
main.enableButtons(anywheresoftware.b4a.keywords.Common.False);
// busy stays true from here until the final state, and checkTimer is paused meanwhile so it cannot
// act on the table while rows change.
parent.busy = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 12:
//if
this.state = 15;
// Only an enabled timer is switched off here.
if (parent.checkTimer.getEnabled()) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
main.checkTimer.setEnabled(Common.False);
if (true) break;

case 15:
this.state = 16;
// The selected row is read before saveRows moves the selection to the last row.
_selrow = parent._tbldirs.getSelectedRow();
if (true) break;

case 16:
//if
this.state = 21;
// pendingSelect updates the selected row in place; otherwise a new row is appended at the end.
if (parent.pendingSelect) { 
this.state = 20;
}else {
this.state = 18;
}
break;
case 20:
this.state = 21;
// With pendingSelect set, saveRows(true, ...) takes the selected row and rewrites it from the
// input fields, keeping its function, Enable flag and password.
main.saveRows(anywheresoftware.b4a.keywords.Common.True,(int) (0));
// Waits while the conf file of the updated row is checked and opened in the editor.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.dirRowSub(anywheresoftware.b4a.keywords.Common.False,_selrow));
this.state = 33;
return;
case 33:
this.state = 21;
_result = (Boolean) result[0];
if (true) break;
case 18:
this.state = 21;
// saveRows(false, ...) appends a row built from the input fields and rewrites every Row-N entry of
// Settings.ini.
main.saveRows(anywheresoftware.b4a.keywords.Common.False,(int) (0));
// true makes the conf edit work on the last row, the one just appended.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.dirRowSub(anywheresoftware.b4a.keywords.Common.True,_selrow));
this.state = 32;
return;
case 32:
this.state = 21;
_result = (Boolean) result[0];
// the new row's version, which its Live Debug form reads, is got as the start gets it for each row
main.getDaemonVersion(anywheresoftware.b4a.keywords.Common.True,parent._tbldirs.getItems().getSize()-1);
if (true) break;

case 21:
//if
this.state = 24;
if (parent.pendingSelect) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
// Cleared so the next add appends again.
parent.pendingSelect = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 24:
//if
this.state = 27;
if (parent._tbldirs.getContextMenu().IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
// Only records that the table had no initialized context menu; the menu itself is built at
// start-up.
parent.contextMenuSet = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 27:
this.state = 28;
// The table is emptied and refilled from Settings.ini, so its rows match what was just written.
parent._tbldirs.getItems().Clear();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, main.getSettings());
this.state = 34;
return;
case 34:
this.state = 28;
_returnvalue = (Boolean) result[0];
// Input labels and name field are emptied for the next entry, which keeps the add controls hidden
// until both folders are chosen again.
parent._lbldaemon.setText("");
parent._lbldatadir.setText("");
main._txtdaemonname.setText("");
main.enableButtons(anywheresoftware.b4a.keywords.Common.True);
break;

case 28:
//if
this.state = 31;
// checkTimer is turned back on even when it was off before this click.
if (parent.checkTimer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
parent.checkTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 31:
this.state = -1;
// Cleared as the last step, after the check timer is running again.
parent.busy = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
/**
 * Lets the user pick the daemon folder and stores it, with a trailing separator, in _lbldaemon
 * once the cli binary is found in it.
 */
public static String  _btndaemon_click() throws Exception{
String _fd = "";
String _tmpfolder = "";
try {
main.enableButtons(anywheresoftware.b4a.keywords.Common.False);
_fd = "";
_dirchooser.Initialize();
_dirchooser.setTitle("Select your Daemon Folder");
// For the first row on Windows the chooser starts in the default install folder under
// ProgramFiles.
if (_isnonwindows==anywheresoftware.b4a.keywords.Common.False && _tbldirs.getItems().getSize()==0) { 
_tmpfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.GetEnvironmentVariable("ProgramFiles",""),"PrcyCoin");
_dirchooser.setInitialDirectory(_tmpfolder);
// If that folder is missing, the chooser falls back to _lastdir and the user is told to search.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_tmpfolder,"")==anywheresoftware.b4a.keywords.Common.False) { 
_dirchooser.setInitialDirectory(_lastdir);
jfx.Msgbox2(main.mainForm,"prcycoin-cli.exe is not in this folder\nPlease search for the correct folder","QT-Wallet or Daemon not Found","Ok","","",anywheresoftware.b4j.objects.JFX.MSGBOX_ERROR);
 };
 }else {
_dirchooser.setInitialDirectory(_lastdir);
 };
_fd = _dirchooser.Show(main.mainForm);
// An empty path means the chooser was cancelled: buttons come back and the sub returns before the
// checks.
if (_fd.length()==0) { 
main.enableButtons(anywheresoftware.b4a.keywords.Common.True);};
if ((_fd).equals("")) { 
if (true) return "";};
if (_isnonwindows==anywheresoftware.b4a.keywords.Common.False) { 
// On Windows the folder must hold the .exe cli; the trailing backslash lets the shell helpers
// append the file name directly.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fd,"prcycoin-cli.exe")) { 
_lbldaemon.setText(_fd+"\\");
_lastdir = _fd;
 }else {
jfx.Msgbox2(main.mainForm,"prcycoin-cli.exe don't exist in this folder","Wrong Folder","Ok","","",anywheresoftware.b4j.objects.JFX.MSGBOX_ERROR);
 };
 }else {
// Elsewhere the cli has no extension and the folder gets a trailing slash.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fd,"prcycoin-cli")) { 
_lbldaemon.setText(_fd+"/");
_lastdir = _fd;
 }else {
jfx.Msgbox2(main.mainForm,"prcycoin-cli don't exist in this folder","Wrong Folder","Ok","","",anywheresoftware.b4j.objects.JFX.MSGBOX_ERROR);
 };
 };
 } 
       catch (Exception e1) {
			ba.setLastException(e1);
// Any failure is only logged; the buttons are re-enabled below either way.
anywheresoftware.b4a.keywords.Common.LogImpl("316580652",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
main.enableButtons(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Lets the user pick the data folder; unlike the daemon folder, nothing inside it is checked.
 */
public static String  _btndatadir_click() throws Exception{
String _fd = "";
String _tmpfolder = "";
main.enableButtons(anywheresoftware.b4a.keywords.Common.False);
_fd = "";
_dirchooser.Initialize();
_dirchooser.setTitle("Select your DataDir Folder");
if (_isnonwindows==anywheresoftware.b4a.keywords.Common.False && _tbldirs.getItems().getSize()==0) { 
// For the first row on Windows the chooser starts in the coin's folder under AppData, if that
// folder exists.
_tmpfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.GetEnvironmentVariable("AppData",""),"PRCYcoin");
_dirchooser.setInitialDirectory(_tmpfolder);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_tmpfolder,"")) { 
 }else {
_dirchooser.setInitialDirectory(_lastdir);
 };
 }else {
_dirchooser.setInitialDirectory(_lastdir);
 };
_fd = _dirchooser.Show(main.mainForm);
// Cancel re-enables the buttons and returns without changing the label.
if (_fd.length()==0) { 
main.enableButtons(anywheresoftware.b4a.keywords.Common.True);};
if ((_fd).equals("")) { 
if (true) return "";};
// Stored without a trailing separator; dataDirArg and the remote conf path add what they need.
_lbldatadir.setText(_fd);
main.enableButtons(anywheresoftware.b4a.keywords.Common.True);
return "";
}


	public static String _btndeleteselectedlist_click() throws Exception{
// Set for the length of the delete and cleared before each return (left set, the next add would
// only rebuild Settings.ini and lose its row).
main.deletingRow = true;

		int selectedIndex = 0;
		// getSelectedRow returns -1 when no row is selected.
		if(_tbldirs.getSelectedRow()<0){
			JFX.Msgbox2(main.mainForm,"You have NOT select a Daemon from the list\nSelect your daemon you like to delete first" , "No Daemon selected" , "Ok", "", "", JFX.MSGBOX_ERROR);
			main.deletingRow = false;
			return "";
		}

		int pressedButton = JFX.Msgbox2(main.mainForm," You really like to delete the selected Daemon", "Delete Selected Daemon", "No", "", "Yes", JFX.MSGBOX_CONFIRMATION);

		// "Yes" is the negative button of the dialog
		if (pressedButton== dialogResponse.NEGATIVE) {
			// The row leaves the table first, so saveRows rebuilds Settings.ini from what remains:
			// deleting row 1 of rows 0, 1 and 2 writes the old rows 0 and 2 as Row-0 and Row-1.
			_tbldirs.getItems().RemoveAt(_tbldirs.getSelectedRow());

			// With deletingRow set, saveRows clears the map and writes every remaining row.
			saveRows(false,0);
		}
		main.deletingRow = false;
		return "";
	}
	/**
	 * Starts the mail settings flow as a resumable sub.
	 */
	public static void _btnmail_click() throws Exception{
        new ResumableSub_btnMail_Click(null).resume(ba, null);
	}
    public static class ResumableSub_btnMail_Click extends BA.ResumableSub {
        public ResumableSub_btnMail_Click(PRCY.Toolkit.main parent) {
            this.parent = parent;
        }
        PRCY.Toolkit.main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = -1;
                        // The mail button stays disabled until StartMail has seen the form close.
                        parent._btnmail.setEnabled(false);
                        parent.smtpFormOpen = true;
                        // Keeps the seconds left to the next check, so the check timer resumes with
                        // them once the mail form is closed.
                        parent.savedCountdown = parent.checkCountdown;
                        // StartMail runs after a 10 ms Sleep, once the click has been handled.
                        Common.Sleep(ba, this, 10);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent.startMail();
                        ;
                        if (true) break;

                }
            }
        }
    }
	public static String _btnstopaddnodes_click() throws Exception{
		// Sets the flag that tells modaddnodes there are enough connections; CheckTimer_Tick sets
		// it back to false once the add-node run has completed.
		modaddnodes._enoughconnections = true;


		return "";
	}
	public static void _cbfunction_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
        // Runs the click handling as a resumable sub so it can pause between two selections.
        new ResumableSub_CBFunction_MouseClicked(null,_eventdata).resume(ba, null);
	}
    public static class ResumableSub_CBFunction_MouseClicked extends BA.ResumableSub {
        public ResumableSub_CBFunction_MouseClicked(PRCY.Toolkit.main parent, anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
            this.parent = parent;
            this._eventdata = _eventdata;
        }
        PRCY.Toolkit.main parent;
        anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
        int _pos = 0;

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
                        // State 14 ends the sub. The double-click handling is only reached while
                        // _vpsenabled is true; when _vpsenabled is false a click does nothing.
                        this.state = 14;
                        if (parent._vpsenabled) {
                            this.state = 3;
                        }
                        if (true) break;
                    case 3:
                        this.state = 4;
                        ;
                        _pos = 0;
                        if (true) break;
                    case 4:
                        this.state = 13;
                        if (_eventdata.getClickCount()==2) {
                            this.state = 6;
                        }
                        if (true) break;
                    case 6:
                        this.state = 7;
                        // Indexes 0 and 1 are "QT Wallet" and "Masternode", which have no form to
                        // open.
                        _pos = parent._cbfunction.getSelectedIndex();
                        if (true) break;
                    case 7:
                        this.state = 12;
                        if (_pos==0 || _pos==1) {
                            this.state = 9;
                        }
                        else {
                            this.state = 11;
                        }
                        if (true) break;
                    case 9:
                        this.state = 12;
                        if (true) return;
                        if (true) break;
                    case 11:
                        this.state = 12;
                        // For a VPS entry the box jumps to index 0 and, 10 ms later, back.
                        // ValueChanged fires only on a change, so this makes the VPS form open
                        // again for the entry that was already selected.
                        parent._cbfunction.setSelectedIndex((int) (0));
                        Common.Sleep(ba, this, 10);
                        this.state = 15;
                        return;
                    case 15:
                        this.state = 12;
                        parent._cbfunction.setSelectedIndex(_pos);
                        ;
                        if (true) break;
                        if (true) break;
                    case 12:
                        this.state = 13;
                        ;
                        ;
                        if (true) break;
                        if (true) break;
                    case 13:
                        this.state = 14;
                        ;
                        ;
                        if (true) break;
                        ;
                        ;
                        ;
                        ;
                        ;
                        if (true) break;
                    case 14:
                        this.state = -1;
                        ;
                        ;

                }
            }
        }
    }
	public static String _cbfunction_selectedindexchanged(int _index, Object _value) throws Exception{

		return "";
	}
	public static String _cbfunction_valuechanged(Object _value) throws Exception{
		try {

			// Only values starting with "VPS" open the VPS module, passing the current lastRow
			// array. Any other value does nothing.
			if (BA.ObjectToString(_value).startsWith("VPS")){

				// A new modclassvps is created on every such change, with both flags false.
				new modclassvps()._initialize(ba,lastRow,false,false);
			}
		} catch (Exception e) {
			ba.setLastException(e);
			// Any failure is only logged.
			Common.LogImpl("318808842", "Function Select Error " + Common.LastException(ba).getMessage(), 0);
		}

	return "";
	}
	public static void _checktimer_tick() throws Exception{
        // Timer event of the block check pass; also queued by a double click on _lblmess.
        new ResumableSub_CheckTimer_Tick(null).resume(ba, null);
	}

	/**
	 * One block check pass: stops the timer, checks every row through GetBlockWallet, starts
	 * adding nodes if rows need peers, runs the nightly clean-up, then restarts buttons and timer.
	 */
	public static class ResumableSub_CheckTimer_Tick extends BA.ResumableSub {
		public ResumableSub_CheckTimer_Tick(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}

		PRCY.Toolkit.main parent;
		boolean _result = false;
		boolean _returnvalue = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						break;
					case 1:
						// everything below runs inside a try block, state 39 is the catch
						this.state = 40;
						this.catchState = 39;
						this.state = 3;
						break;
					case 3:
						this.state = 4;
						this.catchState = 39;
						// The timer is stopped first, so a tick cannot start a second pass while
						// this one waits on shells and VPS commands.
						main.checkTimer.setEnabled(false);
						main.infoText = "";
						// The info field is cleared and then given the default text; messages from
						// later steps replace it.
						main._showinfo(main.infoText, 1);
						main.infoText = ("If no message is here, all seems to work as it has to be.\n");
						main._showinfo(main.infoText, 1);
						break;
					case 4:
						this.state = 9;
						// Any non-zero checkTimeMs, in milliseconds, overrides the 30000 ms
						// default.
						if (main.checkTimeMs != 0L) {
							this.state = 6;
						} else {
							this.state = 8;
						}
						break;
					case 6:
						this.state = 9;
						// The interval is set here, but enableButtons(true) in state 37 sets it
						// again from checkTimeMs or savedCountdown.
						main.checkTimer.setInterval(main.checkTimeMs);
						break;
					case 8:
						// default interval of 30 seconds
						this.state = 9;
						main.checkTimer.setInterval(30000L);
						break;
					case 9:
						this.state = 12;
						if (main.smtpFormOpen) {
							this.state = 11;
						}
						break;
					case 11:
						this.state = 12;
						// This return skips state 40, so checkTimer stays disabled and mailPending
						// is not cleared.
						return;
					case 12:
						this.state = 19;
						// An empty table skips the checks and shows setup help instead.
						if (main._tbldirs.getItems().getSize() == 0) {
							this.state = 14;
						}
						break;
					case 14:
						this.state = 15;
						break;
					case 15:
						this.state = 18;
						// The clock is stopped on the first empty tick; later ticks find it
						// stopped and go straight to the help text.
						if (main.clockTimer.getEnabled()) {
							this.state = 17;
						}
						break;
					case 17:
						this.state = 18;
						main.clockTimer.setEnabled(false);
						main.logDaemonEvent(5, ("Your Help is on his way. Please wait!"));
						break;
					case 18:
						this.state = 19;
						main._lblmess.setText(
								("There is no Daemon Folder selected. Press the ! on right Top for more Info"));
						main.logDaemonEvent(5, ("Setup Help"));
						// This return also skips state 40, so with an empty table the check timer
						// stays off until something enables it again.
						return;
					case 19:
						this.state = 20;
						// Each pass starts with an empty node list, so only rows found short of
						// peers in this pass are queued.
						main.nodeList.Clear();
						// enableButtons(false) also stops the countdown for the length of the
						// pass.
						main.enableButtons(false);
						// Waits while every row is checked; the boolean result is stored and not
						// read.
						Common.WaitFor("complete", ba, this, main.getBlockWallet());
						this.state = 41;
						return;
					case 41:
						this.state = 20;
						_result = (Boolean) result[0];
						break;
					case 20:
						this.state = 23;
						// The note is logged only when AddNodes is off and the last row's block
						// query worked.
						if (main.autoAddNodes == false) {
							if (main.blockQueryFailed == false) {
								this.state = 22;
							}
						}
						break;
					case 22:
						this.state = 23;
						main.logDaemonEvent(4, ("Add Nodes not enable."));
						break;
					case 23:
						this.state = 34;
						if (main.autoAddNodes) {
							this.state = 25;
						}
						break;
					case 25:
						this.state = 26;
						break;
					case 26:
						this.state = 33;
						// Nothing to add when every checked row had three or more connections.
						if (main.nodeList.getSize() > 0) {
							this.state = 28;
						}
						break;
					case 28:
						this.state = 29;
						main._lblmess.setText(("Start add Nodes to daemons with to less connections"));
						Common.LogImpl("315597612", BA.ObjectToString(main.nodeList), 0);
						break;
					case 29:
						this.state = 32;
						// An empty settings map is loaded first, because the add-node timer
						// receives it.
						if (main.appSettings.getSize() == 0) {
							this.state = 31;
						}
						break;
					case 31:
						// settings are not loaded yet
						this.state = 32;
						Common.WaitFor("complete", ba, this, main.getAppSettings());
						this.state = 42;
						return;
					case 42:
						this.state = 32;
						_returnvalue = (Boolean) result[0];
						break;
					case 32:
						this.state = 33;
						Common.LogImpl("315597617", BA.ObjectToString(main.appSettings), 0);
						main._btnstopaddnodes.setVisible(true);
						// Waits until modaddnodes has worked through nodeList or the stop button
						// has set its flag.
						Common.WaitFor("complete", ba, this,
								modaddnodes._startaddnodetimer(main.nodeList, main.appSettings));
						this.state = 43;
						return;
					case 43:
						this.state = 33;
						_result = (Boolean) result[0];
						main._btnstopaddnodes.setVisible(false);
						// Reset so the next run is not stopped at once.
						modaddnodes._enoughconnections = false;
						break;
					case 33:
						this.state = 34;
						break;
					case 34:
						// once a day between 01:00 and 01:02
						this.state = 37;
						if ((DateTime.GetHour(DateTime.getNow()) == 1)
								&& ((DateTime.GetMinute(DateTime.getNow()) <= 2))) {
							this.state = 36;
						}
						break;
					case 36:
						this.state = 37;
						// With the default 30-second interval, minutes 0 to 2 past one o'clock can
						// see up to six ticks, so the log clean-up and the memory check may run
						// more than once that night.
						modfunctions._clearlogfiles();
						// Not awaited; the memory check may restart the application.
						main._runcleanmem();
						break;
					case 37:
						this.state = 40;
						// Restarts buttons, countdown and check timer with the interval taken from
						// checkTimeMs or savedCountdown.
						main.enableButtons(true);
						break;
					case 39:
						this.state = 40;
						this.catchState = 0;
						// Errors in the pass are only logged; state 40 then restarts the timer.
						Common.LogImpl("315597633", "Checktimer Sync Error. No Problem " + Common.LastException(ba)
								.getMessage(),
								0);
						break;
					case 40:
						// always re-enable the timer and clear the running flag
						this.state = -1;
						this.catchState = 0;
						main.checkTimer.setEnabled(true);
						// Clearing the flag means mails and the masternode status check need a
						// fresh SendMailTimer tick before a later pass.
						main.mailPending = false;
						break;
					default:
						break;
					}
				} catch (Exception e0) {
					if (this.catchState == 0) {
						throw e0;
					}
					this.state = this.catchState;
					ba.setLastException(e0);
				}
			}

		}
	}

	/**
	 * Returns a wrapper so a caller could wait; CheckTimer_Tick does not.
	 */
	public static Common.ResumableSubWrapper _runcleanmem() throws Exception {
		ResumableSub_cleanmemfree sub_cleanmemfree = new ResumableSub_cleanmemfree(null);
		sub_cleanmemfree.resume(ba, null);
		return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) (AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), sub_cleanmemfree));
	}

	public static class ResumableSub_cleanmemfree extends BA.ResumableSub {
		public ResumableSub_cleanmemfree(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}

		PRCY.Toolkit.main parent;
		PRCY.Toolkit.modcleanmem _cleanmem = null;
		String _result = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					this.state = 1;
					// The memory cleaner reports the free memory as text when its complete event
					// arrives.
					_cleanmem = new PRCY.Toolkit.modcleanmem();
					_cleanmem._initialize(ba);
					Common.WaitFor("complete", ba, this, _cleanmem._startmemclean());
					this.state = 8;
					return;
				case 8:
					// the cleanup returns the free memory in KB as text
					this.state = 1;
					_result = (String) result[0];
					// Trimmed so parseDouble in state 4 sees only the number.
					_result = _result.trim();
					break;
				case 1:
					this.state = 4;
					// The cleaner object is released before the check.
					if (_cleanmem.IsInitialized()) {
						this.state = 3;
					}
					break;
				case 3:
					this.state = 4;
					_cleanmem = (modcleanmem) (Common.Null);
					break;
				case 4:
					// less than 15 MB free
					this.state = 7;
					// KB divided by 1024 gives MB: "12288" is 12 MB and triggers a restart,
					// "20480" is 20 MB and does not.
					if (Double.parseDouble(_result) / (double) 1024 < 15) {
						this.state = 6;
					}
					break;
				case 6:
					this.state = 7;
					modfunctions._logerror("PRCY-Toolkit Restart Memory to low " + BA
							.NumberToString(Double.parseDouble(_result) / (double) 1024) +
							"MB this is an error and can happen sometimes.",
							true, "");
					// restartApp first saves the window positions, then exits or relaunches.
					main.restartApp();
					break;
				case 7:
					this.state = -1;
					// Only this path completes with true. The restart path still reaches this line
					// after restartApp returns.
					Common.ReturnFromResumableSub(this, true);
					return;
				default:
					break;
				}
			}

		}
	}

	/**
	 * Called once per second to show the countdown. It does nothing while smtpFormOpen or nodeCheckRunning is set or
	 * while checkTimer is initialized but disabled.
	 */
	public static String _clocktimer_tick() throws Exception {
		if (smtpFormOpen || nodeCheckRunning) {
			return "";
		}
		if (checkTimer.IsInitialized() && checkTimer.getEnabled() == false) {
			return "";
		}
		// In the last seconds before the pass the table is disabled, so a row click cannot start
		// something as the check begins; with 30 seconds the label counts 30, 29 and so on, and
		// the table locks from 4.
		if (checkCountdown <= 4) {
			_tbldirs.setEnabled(false);
		}
		// countdown until the next block check
		_lblmess.setText(("Check Timer Start checking Block's in ") + (BA
				.NumberToString(checkCountdown)) + (" Seconds"));
		// Nothing here stops at zero. checkCountdown keeps decreasing into negative values until it is
		// reset elsewhere.
		checkCountdown = (int) (checkCountdown - 1);
		return "";
	}

	/**
	 * Starts ResumableSub_EditConfSettings for a new row (the table's last) or for the given row;
	 * the caller waits for it to complete.
	 */
	public static Common.ResumableSubWrapper dirRowSub(boolean _isnew, int _rowindex) throws Exception {
		// The sub runs until its first pause; the wrapper lets btnAddList wait for its result.
		ResumableSub_EditConfSettings rsub = new ResumableSub_EditConfSettings(null, _isnew, _rowindex);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Runs the edit of prcycoin.conf for one table row as a resumable state machine. Each case is
	 * one step, and a return pauses until WaitFor or Sleep resumes it. Cases 153 to 162 are the
	 * resume points and the loop heads. It finishes with True, or with False when a VPS download
	 * reports failure or a step fails.
	 */
	public static class ResumableSub_EditConfSettings extends BA.ResumableSub {
		public ResumableSub_EditConfSettings(main parent,boolean _isnew,int _rowindex) {
			this.parent = parent;
			this._isnew = _isnew;
			this._rowindex = _rowindex;
		}
		main parent;
		boolean _isnew;
		int _rowindex;
		String _filenametoedit = "";
		String[] _row = null;
		List _readtolist = null;
		int _counter = 0;
		String _filetoeditpath = "";
		String _tmpvalue = "";
		boolean _haveuser = false;
		boolean _havepass = false;
		boolean _haveallowip = false;
		boolean _haveserver = false;
		boolean _havedaemon = false;
		boolean _havelang = false;
		boolean _haveupnp = false;
		boolean _havelisten = false;
		boolean _havemasternode = false;
		boolean _haveexternalip = false;
		boolean _havemasternodeprivatekey = false;
		boolean _haveaddpwmess = false;
		String _messageboxtext = "";
		List _deletelist = null;
		modeditor _edit = null;
		String _vpsdaemonfunction = "";
		String _vpsdaemonname = "";
		int _selrowpos = 0;
		Object _retvalue = null;
		String _inbetween = "";
		Object _returnvalue = null;
		int _loopcounter = 0;
		int step70;
		int limit70;
		int step78;
		int limit78;
		int step83;
		int limit83;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// The conf file name; for VPS rows the same name is used for the local copy in the temp folder.
_filenametoedit = "prcycoin.conf";
// A zero-length placeholder until state 9 takes the row from the table.
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_readtolist = new List();
_counter = 0;
_filetoeditpath = "";
_tmpvalue = "";
_haveuser = false;
_havepass = false;
_haveallowip = false;
_haveserver = false;
_havedaemon = false;
_havelang = false;
_haveupnp = false;
_havelisten = false;
_havemasternode = false;
_haveexternalip = false;
_havemasternodeprivatekey = false;
_haveaddpwmess = false;
_messageboxtext = "";
_deletelist = new List();
_edit = new modeditor();
_vpsdaemonfunction = "";
_vpsdaemonname = "";
_selrowpos = 0;
if (true) break;

case 1:
//try
this.state = 152;
// While catchState is 151, any exception thrown by a later step jumps to case 151, which logs it
// and ends the sub with False.
this.catchState = 151;
this.state = 3;
if (true) break;
case 3:
this.state = 4;
this.catchState = 151;
// Both lists must be initialized before the reads below and before the delete list is filled.
_readtolist.Initialize();
_deletelist.Initialize();
if (true) break;

case 4:
//if
this.state = 9;
if (_isnew) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// a new entry is the last row of the table
_selrowpos = parent._tbldirs.getItems().getSize()-1;
 if (true) break;

case 8:
this.state = 9;
// An existing row is edited at the index the caller passed.
_selrowpos = _rowindex;
 if (true) break;

case 9:
this.state = 10;
// Columns: 0 name, 1 daemon folder, 2 data folder, 3 function.
_row = (String[])(parent._tbldirs.getItems().Get(_selrowpos));
_vpsdaemonname = _row[(int) (0)]+" - ";
_vpsdaemonfunction = _row[(int) (3)];
// The conf file lives in the row's data folder; VPS rows switch to the temp folder in states 15
// and 17.
_filetoeditpath = _row[(int) (2)];
 if (true) break;

case 10:
//if
this.state = 32;
// a VPS daemon's conf file is downloaded to the temp folder first
if (_vpsdaemonfunction.contains("VPS")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Shows a five-second message first and waits for it to end.
Common.WaitFor("complete", ba, this, parent._messageset("Download from Server","Downloading prcycoin.conf from Server\nand wait until the download is finish.",5,(double) (100)));
this.state = 153;
return;
case 153:
this.state = 13;
_retvalue = result[0];
;
// Separator for the local temp path, as the VPS module reports it.
_inbetween = parent.vpsFunctions._getpathseparator();
// Downloads the remote conf (data folder plus "/" plus file name) into the local temp folder,
// passing the row so the module knows which server to use.
Common.WaitFor("complete", ba, this, parent.vpsFunctions._sendupdowncommand(anywheresoftware.b4a.keywords.Common.File.getDirTemp()+_inbetween+_filenametoedit,_filetoeditpath+"/"+_filenametoedit,(Object[]) _row,true,false));
this.state = 154;
return;
case 154:
this.state = 13;
_returnvalue = result[0];
;
if (true) break;

case 13:
//if
this.state = 18;
// From here the file is read from the temp folder: a path like "/tmp" gets a trailing slash and
// becomes "/tmp/", other temp paths are used as they are.
if ((anywheresoftware.b4a.keywords.Common.File.getDirTemp().startsWith("/")==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.File.getDirTemp().endsWith("/")==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_filetoeditpath = (anywheresoftware.b4a.keywords.Common.File.getDirTemp()+"/");
 if (true) break;

case 17:
this.state = 18;
_filetoeditpath = anywheresoftware.b4a.keywords.Common.File.getDirTemp();
 if (true) break;

case 18:
//if
this.state = 31;
// The VPS module's success flag from the download decides between the wait loop and the error box.
if (parent.vpsFunctions._commandsuccess==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 20;
}else {
this.state = 30;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("316842809","Return from download "+BA.ObjectToString(_returnvalue),0);
_loopcounter = (int) (0);
if (true) break;

case 21:
//do while
this.state = 28;
// wait until the downloaded file shows up, at most 200 times 100 ms
while ((anywheresoftware.b4a.keywords.Common.File.Exists(_filetoeditpath,_filenametoedit)==anywheresoftware.b4a.keywords.Common.False)) {
this.state = 23;
if (true) break;
}
if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 155;
return;
case 155:
this.state = 24;
;
anywheresoftware.b4a.keywords.Common.LogImpl("316842813","In wait loop for Download "+BA.NumberToString(_loopcounter),0);
_loopcounter = (int) (_loopcounter+1);
if (true) break;

case 24:
//if
this.state = 27;
// After 200 rounds, about 20 seconds, the loop ends even without the file; state 32 then finds
// none and state 37 creates an empty one.
if (_loopcounter==200) { 
this.state = 26;
}if (true) break;

case 26:
// leave the wait loop
this.state = 28;
if (true) break;

case 27:
this.state = 21;
;
 if (true) break;

case 28:
this.state = 31;
if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("316842820","Return from download "+BA.ObjectToString(_returnvalue),0);
// A failed download shows the error box and completes with False without opening the editor.
parent.jfx.Msgbox2(parent.mainForm,"Something is wrong with your Data Folder."+"\n"+"Daemon Name = "+_vpsdaemonname+"\n"+"We can not edit prcycoin.conf."+"\n"+"Reason! maybe wrong Data Folder in the VPS settings.","Wrong VPS Data Folder","OK","","",parent.jfx.MSGBOX_ERROR);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
//if
this.state = 35;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_filetoeditpath,_filenametoedit)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
// Each line of the conf file becomes one list item.
_readtolist = anywheresoftware.b4a.keywords.Common.File.ReadList(_filetoeditpath,_filenametoedit);
 if (true) break;

case 35:
//if
this.state = 38;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_filetoeditpath,_filenametoedit)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
// creates an empty conf file
anywheresoftware.b4a.keywords.Common.File.OpenOutput(_filetoeditpath,_filenametoedit,anywheresoftware.b4a.keywords.Common.False).Close();
 if (true) break;

case 38:
//if
this.state = 56;
// a daemon that is no masternode loses its uncommented masternode entries
if (_vpsdaemonfunction.contains("Masternode")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
//for
this.state = 52;
step70 = 1;
// An empty file gives a limit of -1, so the loop body never runs.
limit70 = (int) (_readtolist.getSize()-1);
_counter = (int) (0) ;
this.state = 156;
if (true) break;

case 156:
this.state = 52;
if ((step70 > 0 && _counter <= limit70) || (step70 < 0 && _counter >= limit70)) this.state = 43;
if (true) break;

case 157:
this.state = 156;
_counter = ((int)(0 + _counter + step70)) ;
if (true) break;

case 43:
this.state = 44;
_tmpvalue = BA.ObjectToString(_readtolist.Get(_counter));
if (true) break;

case 44:
//if
this.state = 51;
// "masternodeprivkey=" does not contain "masternode=", so each key needs its own test.
if ((_tmpvalue.contains("masternode=")==anywheresoftware.b4a.keywords.Common.True || _tmpvalue.contains("externalip=")==anywheresoftware.b4a.keywords.Common.True || _tmpvalue.contains("masternodeprivkey=")==anywheresoftware.b4a.keywords.Common.True)) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
//if
this.state = 50;
// Commented-out lines stay; only active masternode lines are collected.
if (_tmpvalue.trim().startsWith("#")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
// The line index is stored, not the text.
_deletelist.Add((Object)(_counter));
 if (true) break;

case 50:
this.state = 51;
;
 if (true) break;

case 51:
this.state = 157;
;
if (true) break;

case 52:
//for
this.state = 55;
// remove from the end so that the collected indexes stay valid
step78 = -1;
limit78 = (int) (0);
_counter = (int) (_deletelist.getSize()-1) ;
this.state = 158;
if (true) break;

case 158:
this.state = 55;
if ((step78 > 0 && _counter <= limit78) || (step78 < 0 && _counter >= limit78)) this.state = 54;
if (true) break;

case 159:
this.state = 158;
_counter = ((int)(0 + _counter + step78)) ;
if (true) break;

case 54:
this.state = 159;
_tmpvalue = BA.ObjectToString(_deletelist.Get(_counter));
_readtolist.RemoveAt((int)(Double.parseDouble(_tmpvalue)));
 if (true) break;

case 55:
this.state = 56;
;
 if (true) break;

case 56:
//for
this.state = 100;
// look for the settings the toolkit needs
step83 = 1;
// The scan runs over the list after the masternode lines are gone.
limit83 = (int) (_readtolist.getSize()-1);
_counter = (int) (0) ;
this.state = 160;
if (true) break;

case 160:
this.state = 100;
if ((step83 > 0 && _counter <= limit83) || (step83 < 0 && _counter >= limit83)) this.state = 58;
if (true) break;

case 161:
this.state = 160;
_counter = ((int)(0 + _counter + step83)) ;
if (true) break;

case 58:
this.state = 59;
_tmpvalue = BA.ObjectToString(_readtolist.Get(_counter));
anywheresoftware.b4a.keywords.Common.LogImpl("316842855",_tmpvalue,0);
 if (true) break;

case 59:
//if
this.state = 99;
if (_tmpvalue!= null) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
//if
this.state = 65;
// contains is a substring test, so a commented "#rpcuser=" line also counts as present.
if (_tmpvalue.contains("rpcuser=")) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
_haveuser = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 65:
//if
this.state = 68;
if (_tmpvalue.contains("rpcpassword=")) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
_havepass = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 68:
//if
this.state = 71;
if (_tmpvalue.contains("rpcallowip=")) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
_haveallowip = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 71:
//if
this.state = 74;
if (_tmpvalue.contains("server=")) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_haveserver = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 74:
//if
this.state = 77;
if (_tmpvalue.contains("daemon=")) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_havedaemon = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 77:
//if
this.state = 80;
if (_tmpvalue.contains("listen=")) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
_havelisten = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 80:
//if
this.state = 83;
if (_tmpvalue.contains("lang=")) { 
this.state = 82;
}if (true) break;

case 82:
this.state = 83;
_havelang = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 83:
//if
this.state = 86;
if (_tmpvalue.contains("upnp=")) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
_haveupnp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 86:
//if
this.state = 89;
if (_tmpvalue.contains("masternode=")) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
_havemasternode = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 89:
//if
this.state = 92;
if (_tmpvalue.contains("externalip=")) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
_haveexternalip = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 92:
//if
this.state = 95;
if (_tmpvalue.contains("masternodeprivkey=")) { 
this.state = 94;
}if (true) break;

case 94:
this.state = 95;
_havemasternodeprivatekey = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 95:
//if
this.state = 98;
// The marker line that the toolkit writes together with its added entries.
if (_tmpvalue.contains("## Toolkit has add some entrys.")) { 
this.state = 97;
}if (true) break;

case 97:
this.state = 98;
_haveaddpwmess = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 98:
this.state = 99;
;
 if (true) break;

case 99:
this.state = 161;
;
 if (true) break;

case 100:
//if
this.state = 103;
// collect the missing entries
if (_haveuser==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 102;
}if (true) break;

case 102:
this.state = 103;
// The first missing entry has no leading newline and later ones start with one: missing rpcuser
// and server gives "rpcuser=<...>" followed by a newline and "server=1".
_messageboxtext = _messageboxtext+"rpcuser=<fill in your own username>";
 if (true) break;

case 103:
//if
this.state = 106;
if (_havepass==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
_messageboxtext = _messageboxtext+"\n"+"rpcpassword=<fill in your own password>";
 if (true) break;

case 106:
//if
this.state = 109;
if (_haveallowip==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
_messageboxtext = _messageboxtext+"\n"+"rpcallowip=127.0.0.1";
 if (true) break;

case 109:
//if
this.state = 112;
if (_haveserver==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
_messageboxtext = _messageboxtext+"\n"+"server=1";
 if (true) break;

case 112:
//if
this.state = 115;
if (_havedaemon==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 115;
_messageboxtext = _messageboxtext+"\n"+"daemon=1";
 if (true) break;

case 115:
//if
this.state = 118;
if (_havelisten==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 117;
}if (true) break;

case 117:
this.state = 118;
_messageboxtext = _messageboxtext+"\n"+"listen=1";
 if (true) break;

case 118:
//if
this.state = 121;
if (_havelang==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 120;
}if (true) break;

case 120:
this.state = 121;
_messageboxtext = _messageboxtext+"\n"+"lang=en_US";
 if (true) break;

case 121:
//if
this.state = 124;
if (_haveupnp==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 124;
_messageboxtext = _messageboxtext+"\n"+"upnp=1";
 if (true) break;

case 124:
//if
this.state = 139;
// Masternode rows also need the three masternode entries; other rows only log the text gathered so
// far.
if (_row[(int) (3)].contains("Masternode")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 126;
}else {
this.state = 138;
}if (true) break;

case 126:
this.state = 127;
if (true) break;

case 127:
//if
this.state = 130;
if (_havemasternode==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 129;
}if (true) break;

case 129:
this.state = 130;
_messageboxtext = _messageboxtext+"\n"+"masternode=1";
 if (true) break;

case 130:
//if
this.state = 133;
if (_haveexternalip==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 132;
}if (true) break;

case 132:
this.state = 133;
_messageboxtext = _messageboxtext+"\n"+"externalip=<fill in your External IP (Wan IP)>";
 if (true) break;

case 133:
//if
this.state = 136;
if (_havemasternodeprivatekey==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 135;
}if (true) break;

case 135:
this.state = 136;
_messageboxtext = _messageboxtext+"\n"+"masternodeprivkey=<fill in your privatekey of the masternode>";
 if (true) break;

case 136:
this.state = 139;
;
 if (true) break;

case 138:
this.state = 139;
anywheresoftware.b4a.keywords.Common.LogImpl("316842935",_messageboxtext,0);
 if (true) break;

case 139:
//if
this.state = 142;
// Only a missing RPC user, password, allowip or server raises the message box; the other entries
// are appended without asking.
if (_haveuser==anywheresoftware.b4a.keywords.Common.False || _havepass==anywheresoftware.b4a.keywords.Common.False || _haveallowip==anywheresoftware.b4a.keywords.Common.False || _haveserver==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 141;
}if (true) break;

case 141:
this.state = 142;
parent.jfx.Msgbox(parent.mainForm,"You need settings in prcycoin.conf to let Prcy-Toolkit work."+"\n"+"Missing"+"\n"+"## Toolkit has add some entrys."+"\n"+_messageboxtext,"Missing entry in prcycoin.conf");
 if (true) break;

case 142:
this.state = 143;
;
// Sleep(0) yields once to the message loop before the editor is built.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 162;
return;
case 162:
this.state = 143;
;
// The editor gets the row, project "6" and the collected indexes, the lines it leaves out.
_edit._initialize(ba,(Object[]) _row,BA.NumberToString(6),_deletelist);
_edit._loadcontent((Object[]) _row,BA.NumberToString(6));
 if (true) break;

case 143:
//if
this.state = 146;
if (_messageboxtext.length()>0) { 
this.state = 145;
}if (true) break;

case 145:
this.state = 146;
// The gathered entries go to the end of the file, with a closing newline.
_edit._appendline(_messageboxtext+"\n");
 if (true) break;

case 146:
//if
this.state = 149;
if (_edit.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 148;
}if (true) break;

case 148:
this.state = 149;
// The editor reference is dropped once the content is loaded.
_edit = (modeditor) (anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 149:
this.state = 152;
_filenametoedit = "";
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_readtolist.Clear();
_counter = (int) (0);
_filetoeditpath = "";
_tmpvalue = "";
_messageboxtext = "";
// Completes with True after the locals are reset.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 151:
this.state = 152;
this.catchState = 0;
// The message of the caught exception is logged, and the sub then ends through case 152 with False.
anywheresoftware.b4a.keywords.Common.LogImpl("316842966","Error readlist "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 152:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;
}
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
	}
// Enables or disables the main controls and starts or stops the block check timers.
public static String enableButtons(boolean b) throws Exception{
try {
		// With either folder label empty and an empty table nothing changes, not even for true, so
		// on a fresh install the controls stay as the layout left them.
		if ((_lbldaemon.getText().length() <= 0 || _lbldatadir.getText().length() <= 0) && _tbldirs.getItems().getSize() <= 0) {
			return "";
		}
		_btndaemon.setEnabled(b);
		_btndatadir.setEnabled(b);
		// Switching checkTimer here means every enableButtons(false) also stops the block checks
		// until the matching enableButtons(true).
		checkTimer.setEnabled(b);
		_tbldirs.setEnabled(b);
		_btndeleteselectedlist.setEnabled(b);
		// checkingActive follows b.
		checkingActive = b;
		_cbfunction.setEnabled(b);
		setMailButtonsEnabled(b);
		if (b) {
			_btndaemon.setTextColor(jfx.Colors.White);
			_btndatadir.setTextColor(jfx.Colors.White);
			_btndeleteselectedlist.setTextColor(jfx.Colors.White);
			// The label says the checks are running again; ClockTimer_Tick replaces it at the next
			// second.
			_lblmess.setText("Check Timer Start checking Block's");
			// a pending interval in seconds takes precedence once over the default interval
			if (savedCountdown > 0) {
				// savedCountdown is in seconds, so 30 sets a 30000 ms interval; it is reset to 0 right
				// after, so only the next enable uses it.
				checkTimer.setInterval(savedCountdown * 1000);
				savedCountdown = 0;
			}
			else {
				// checkTimeMs is in milliseconds and checkCountdown receives whole seconds, so 90000 ms
				// gives checkCountdown 90.
				checkCountdown = (int) (checkTimeMs / 1000.0);
				checkTimer.setInterval(checkTimeMs);
			}
			// clockTimer is enabled here only if it was initialized, but disabling below has no
			// such check.
			if (clockTimer.IsInitialized()) {
				clockTimer.setEnabled(true);
			}
		}
		else {
			checkingActive = false;
			clockTimer.setEnabled(false);
			_btndaemon.setTextColor(jfx.Colors.Gray);
			_btndatadir.setTextColor(jfx.Colors.Gray);
			_btndeleteselectedlist.setTextColor(jfx.Colors.Gray);
			_lblmess.setText("Check Timer Stop to check for correct Block's");
		}
		// setMailButtonsEnabled runs twice, before and after the text colors and message change.
		setMailButtonsEnabled(b);
	} catch (Exception e) {
		ba.setLastException(e);

		// Errors are only logged; the method still returns normally.
		modfunctions._logerror("Enable Buttons has a Error ", true, Common.LastException(ba).getMessage());
	}
return "";
}
// Enables or disables the mail and app settings buttons once the directory table has entries.
public static String setMailButtonsEnabled(boolean b) throws Exception{
// With an empty table the mail and settings buttons are left unchanged.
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
// Stops or restarts the clock, block check and re-init timers around a long job such as the bootstrap.
public static void setTimersEnabled(boolean b) throws Exception {
    // Uninitialized timers are skipped, so this can run before all three are initialized.
    for (Timer t : new Timer[]{clockTimer, checkTimer, reInitTimer}) {
        if (t.IsInitialized()) {
            t.setEnabled(b);
        }
    }
}
public static String  _setfunctionitems() throws Exception{
// Rebuilt only when the VPS mode changed: the ReInitTimer reloads the app settings every minute, and
// a rebuild then undid the function chosen for a row still being set up (a VPS row in its form).
if (_cbfunction.getItems().getSize()==(_vpsenabled ? 4 : 2)) { 
return "";};
// Items are replaced, not appended.
_cbfunction.getItems().Clear();
_cbfunction.setTooltipText("QT Wallet is also a Staker.");
// The two VPS entries are offered only when _vpsenabled is true, and the VPS label is shown only then.
if (_vpsenabled) { 
_cbfunction.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"QT Wallet","Masternode","VPS Daemon","VPS Masternode"}));
_lblvps.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_cbfunction.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"QT Wallet","Masternode"}));
_lblvps.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Selecting index 0 raises ValueChanged with "QT Wallet", which opens nothing.
_cbfunction.setSelectedIndex((int) (0));
return "";
}
// Starts loading the app settings as a resumable sub.
public static Common.ResumableSubWrapper getAppSettings() throws Exception{
ResumableSub_GetAppSettings rsub = new ResumableSub_GetAppSettings(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    // Loads AppSettings.ini into the settings map and applies its values to the static flags.
    public static class ResumableSub_GetAppSettings extends BA.ResumableSub {

        public ResumableSub_GetAppSettings(PRCY.Toolkit.main parent) {
            this.parent = parent;
        }

        PRCY.Toolkit.main parent;
        boolean result = false;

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
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 80;
                                this.catchState = 79;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 79;
                                // clearBanEnabled defaults to true before the file is read, so a missing
                                // ClearBan key leaves bans cleared.
                                this.parent.clearBanEnabled = true;
                                continue;
                            case 4:
                                this.state = 7;
                                // Without the file the sub logs and returns false at once; no flag
                                // other than clearBanEnabled is touched in that case.
                                if (Common.File.Exists(Common.File.getDirApp(), "AppSettings.ini") == false) {
                                    this.state = 6;
                                    continue;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                Common.LogImpl("318677764", "AppSettings.ini Not Found !!!!!!!", 0);
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 7:
                                this.state = 10;
                                // A previous map is cleared before ReadMap replaces it.
                                if (this.parent.appSettings.IsInitialized()) {
                                    this.state = 9;
                                    continue;
                                }
                                continue;
                            case 9:
                                this.state = 10;
                                this.parent.appSettings.Clear();
                                continue;
                            case 10:
                                this.state = 11;
                                // ReadMap returns a new map, so every value below comes from the
                                // file as it is now.
                                this.parent.appSettings = Common.File.ReadMap(Common.File.getDirApp(), "AppSettings.ini");
                                continue;
                            case 11:
                                this.state = 14;
                                // An empty file opens the settings form through ReinitAppSettings
                                // and waits for it; if the map is still empty afterwards, state 14
                                // skips every value and the combo box rebuild.
                                if (this.parent.appSettings.getSize() == 0) {
                                    this.state = 13;
                                    continue;
                                }
                                continue;
                            case 13:
                                this.state = 14;
                                Common.WaitFor("complete", ba, this, main._reinitappsettings());
                                this.state = 81;
                                return;
                            case 14:
                                this.state = 77;
                                if (this.parent.appSettings.getSize() > 0) {
                                    this.state = 16;
                                    continue;
                                }
                                continue;
                            case 16:
                                this.state = 17;
                            case 17:
                                this.state = 20;
                                if (this.parent.appSettings.Get((Object) ("CheckTime")) != null) {
                                    this.state = 19;
                                    continue;
                                }
                                continue;
                            case 19:
                                this.state = 20;
                                // CheckTime is in seconds: "45" gives 45000 ms.
                                this.parent.checkTimeMs = (long) (BA.ObjectToNumber(this.parent.appSettings.Get((Object) ("CheckTime"))) * 1000.0);
                                continue;
                            case 20:
                                this.state = 23;
                                if (this.parent.checkTimeMs == 0) {
                                    this.state = 22;
                                    continue;
                                }
                                continue;
                            case 22:
                                this.state = 23;
                                this.parent.checkTimeMs = 30*1000;
                                continue;
                            case 23:
                                this.state = 26;
                                if (this.parent.appSettings.Get((Object) ("ClearBan")) != null) {
                                    this.state = 25;
                                    continue;
                                }
                                continue;
                            case 25:
                                this.state = 26;
                                // A ClearBan key overwrites the true default from state 3.
                                this.parent.clearBanEnabled = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("ClearBan")));
                                continue;
                            case 26:
                                this.state = 29;
                                if (this.parent.appSettings.Get((Object) ("AddNodes")) != null) {
                                    this.state = 28;
                                    continue;
                                }
                                continue;
                            case 28:
                                this.state = 29;
                                this.parent.autoAddNodes = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("AddNodes")));
                                continue;
                            case 29:
                                this.state = 32;
                                if (this.parent.appSettings.Get((Object) ("SendMail")) != null) {
                                    this.state = 31;
                                    continue;
                                }
                                continue;
                            case 31:
                                this.state = 32;
                                // The SendMail key drives sendMailEnabled.
                                this.parent.sendMailEnabled = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("SendMail")));
                                continue;
                            case 32:
                                this.state = 35;
                                if (this.parent.appSettings.Get((Object) ("SendMailTime")) != null) {
                                    this.state = 34;
                                    continue;
                                }
                                continue;
                            case 34:
                                this.state = 35;
                                // SendMailTime is in minutes; SendMailTimer_Tick multiplies it by
                                // 60000.
                                this.parent.sendIntervalMinutes = (int) (BA.ObjectToNumber(this.parent.appSettings.Get((Object) ("SendMailTime"))));
                                continue;
                            case 35:
                                this.state = 40;
                                if (this.parent.appSettings.Get((Object) ("NO")) != null) {
                                    this.state = 37;
                                    continue;
                                } else {
                                    this.state = 39;
                                    continue;
                                }
                            case 37:
                                this.state = 40;
                                this.parent.answerNo = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("NO")));
                                continue;
                            case 39:
                                this.state = 40;
                                // Without a NO key answerNo defaults to true.
                                this.parent.answerNo = true;
                                continue;
                            case 40:
                                this.state = 45;
                                if (this.parent.appSettings.Get((Object) ("ASK")) != null) {
                                    this.state = 42;
                                    continue;
                                } else {
                                    this.state = 44;
                                    continue;
                                }
                            case 42:
                                this.state = 45;
                                this.parent.askEnabled = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("ASK")));
                                continue;
                            case 44:
                                this.state = 45;
                                this.parent.askEnabled = false;
                                continue;
                            case 45:
                                this.state = 50;
                                if (this.parent.appSettings.Get((Object) ("SAVE")) != null) {
                                    this.state = 47;
                                    continue;
                                } else {
                                    this.state = 49;
                                    continue;
                                }
                            case 47:
                                this.state = 50;
                                this.parent.saveEnabled = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("SAVE")));
                                continue;
                            case 49:
                                this.state = 50;
                                this.parent.saveEnabled = false;
                                continue;
                            case 50:
                                this.state = 55;
                                if (this.parent.appSettings.Get((Object) ("DELETE")) != null) {
                                    this.state = 52;
                                    continue;
                                } else {
                                    this.state = 54;
                                    continue;
                                }
                            case 52:
                                this.state = 55;
                                this.parent.deleteEnabled = (BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("DELETE"))));
                                continue;
                            case 54:
                                this.state = 55;
                                this.parent.deleteEnabled = false;
                                continue;
                            case 55:
                                this.state = 60;
                                if (this.parent.appSettings.Get((Object) ("NODEVERSION")) != null) {
                                    this.state = 57;
                                    continue;
                                } else {
                                    this.state = 59;
                                    continue;
                                }
                            case 57:
                                this.state = 60;
                                this.parent.lowestNodeVersion = (BA.ObjectToString(this.parent.appSettings.Get((Object) ("NODEVERSION"))));
                                continue;
                            case 59:
                                this.state = 60;
                                this.parent.lowestNodeVersion = "2.0.0.6";
                                continue;
                            case 60:
                                this.state = 65;
                                if (this.parent.appSettings.Get((Object) ("MAINDEBUG")) != null) {
                                    this.state = 62;
                                    continue;
                                } else {
                                    this.state = 64;
                                    continue;
                                }
                            case 62:
                                this.state = 65;
                                this.parent.mainDebug = (BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("MAINDEBUG"))));
                                continue;
                            case 64:
                                this.state = 65;
                                // Without a MAINDEBUG key mainDebug defaults to true.
                                this.parent.mainDebug = true;
                                continue;
                            case 65:
                                this.state = 66;
                                // _vpsenabled is reset here and then overwritten by the VPS branch, so it
                                // is always set by the time state 71 runs.
                                this.parent._vpsenabled = false;
                                continue;
                            case 66:
                                this.state = 71;
                                if (this.parent.appSettings.Get((Object) ("VPS")) != null) {
                                    this.state = 68;
                                    continue;
                                } else {
                                    this.state = 70;
                                    continue;
                                }
                            case 68:
                                this.state = 71;
                                // The VPS value is passed through hexCipher with _encryptionkey and its
                                // output is read as a boolean; _encryptionkey must be set before this
                                // runs.
                                parent._vpsenabled = BA.ObjectToBoolean(modfunctions._hexcipher(BA.ObjectToString(this.parent.appSettings.Get((Object) ("VPS"))), parent._encryptionkey, false));
                                continue;
                            case 70:
                                this.state = 71;
                                // Without a VPS key VPS mode is off.
                                this.parent._vpsenabled = false;
                                continue;
                            case 71:
                                this.state = 76;
                                if (this.parent.appSettings.Get((Object) ("NOPOP")) != null) {
                                    this.state = 73;
                                    continue;
                                } else {
                                    this.state = 75;
                                    continue;
                                }
                            case 73:
                                this.state = 76;
                                // The NOPOP key drives _nopop, defaulting to false.
                                this.parent._nopop = (BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("NOPOP"))));
                                continue;
                            case 75:
                                this.state = 76;
                                this.parent._nopop = false;
                                continue;
                            case 76:
                                this.state = 77;
                                // The combo box is rebuilt only when the VPS mode changed its item
                                // count.
                                _setfunctionitems();
                                continue;
                            case 77:
                                this.state = 80;
                                continue;
                            case 79:
                                this.state = 80;
                                this.catchState = 0;
                                // Errors are logged and the sub still completes with true through
                                // state 80; only a missing file gives false.
                                modfunctions._logerror("Error Get App Settings", true, Common.LastException(ba).getMessage());
                                continue;
                            case 80:
                                this.state = -1;
                                this.catchState = 0;
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 81:
                                this.state = 14;
                                this.result = (Boolean) result[0];
                                ;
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
	 * Runs the per-row check; CheckTimer_Tick waits for its complete event.
	 */
	public static Common.ResumableSubWrapper getBlockWallet() throws Exception{
		ResumableSub_GetBlockWallet rsub = new ResumableSub_GetBlockWallet(null);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	/**
	 * Checks each table row in turn: block count against blockCount, then connection count and
	 * banned peers, and the masternode status when a mail is due. Local rows go through the cli in
	 * a shell, VPS rows through the VPS module.
	 */
	public static class ResumableSub_GetBlockWallet extends BA.ResumableSub {
		public ResumableSub_GetBlockWallet(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}
		PRCY.Toolkit.main parent;
		int _counter = 0;
		String _linuxmess = "";
		String _windowsmess = "";
		boolean _ismasternode = false;
		boolean _isenable = false;
		int _conncount = 0;
		String _daemontype = "";
		Object[] _mnrow = null;
		Object[] _row = null;
		String _tmpfunction = "";
		String _daemonname = "";
		boolean _success = false;
		int _exitcode = 0;
		String _stdout = "";
		String _stderr = "";
		String _result = "";
		int _tmpblock = 0;
		int _tmpblockdiffer = 0;
		modfreecommand _sendcommand = null;
		String _extracommand = "";
		int step15;
		int limit15;
		
		@Override
		public void resume(BA processBA, Object[] result) throws Exception{

			while (true) {
				try {
				switch (state) {
					case -1:
						 Common.ReturnFromResumableSub(this,null);return;
					case 0:
						this.state = 1;
						_counter = 0;
						_linuxmess = "";
						_windowsmess = "";
						_ismasternode = false;
						_isenable = false;
						_conncount = 0;
						_daemontype = "";
						// Zero-length placeholders until state 360 loads the row.
						_mnrow = new Object[(int) (0)];
						for (int i0 = 0;i0 < _mnrow.length;i0++) {
							_mnrow[i0] = new Object();
						}
						;
						_row = new Object[(int) (0)];
						for (int i1 = 0;i1 < _row.length;i1++) {
							_row[i1] = new Object();
						}
						;
						_tmpfunction = "";
						_daemonname = "";
						if (true) break;
					case 1:
						this.state = 357;
						this.catchState = 356;
						this.state = 3;
						if (true) break;
					case 3:
						this.state = 4;
						this.catchState = 356;
						// Buttons and check timer stop for the whole pass; blockWalletActive keeps
						// row details from popping up while each row is selected.
						enableButtons(false);
						parent.blockWalletActive = true;
						if (true) break;
					case 4:
						// loop over every row of the directory table
						this.state = 354;
						step15 = (int) (1);
						// An empty table gives a limit of -1 and ends the loop at once.
						limit15 = (int) (parent._tbldirs.getItems().getSize()-1);
						_counter = (int) (0) ;
						this.state = 358;
						if (true) break;
					case 6:
						this.state = 7;
						// A 50 ms pause before each row; state 360 then selects it.
						Common.Sleep(processBA,this,50);
						this.state = 360;
						return;
					case 7:
						this.state = 12;
						// Any function containing "Masternode", VPS or local, counts as a
						// masternode.
						if (_daemontype.contains("Masternode")) { 
							this.state = 9;
						}
						else {
							this.state = 11;
						}if (true) break;
					case 9:
						this.state = 12;
						_ismasternode = true;
						if (true) break;
					case 11:
						this.state = 12;
						_ismasternode = false;
						if (true) break;
					case 12:
						this.state = 17;
						// Column 4 holds "Enable" for rows to check; any other text skips the row.
						if ((_row[(int) (4)]).equals((Object)("Enable"))) { 
							this.state = 14;
						}
						else {
							this.state = 16;
						}if (true) break;
					case 14:
						this.state = 17;
						_isenable = true;
						if (true) break;
					case 16:
						this.state = 17;
						_isenable = false;
						if (true) break;
					case 17:
						this.state = 20;
						if (_daemontype.contains("VPS")) {
							this.state = 19;
						}
						if (true) break;
					case 19:
						this.state = 20;
						if (true) break;
					case 20:
						this.state = 353;
						// Disabled rows only get a status line, in state 352.
						if (_isenable) { 
							this.state = 22;
						}
						else {
							this.state = 352;
						}if (true) break;
					case 22:
						this.state = 23;
						if (true) break;
					case 23:
						this.state = 324;
						// Windows runs states 25 to 173, other systems states 175 to 323; both do
						// the same steps with their own shell helpers.
						if (!parent._isnonwindows) {
							this.state = 25;
						}
						else {
							this.state = 175;
						}if (true) break;

					// Windows path: block count
					case 25:
						this.state = 26;
						if (true) break;
					case 26:
						this.state = 31;
						if (!_daemontype.contains("VPS")) { 
							this.state = 28;
						}
						else {
							this.state = 30;
						}if (true) break;
					case 28:
						this.state = 31;
						// The helper starts the cli in a shell named PRCYShell; WaitFor catches
						// its ProcessCompleted event, and state 362 takes success, exit code,
						// stdout and stderr.
						checkWindowsBlockCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 362;
						return;
					case 30:
						this.state = 31;
						// VPS rows send the command through the VPS module; state 363 copies its
						// result fields.
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommand("getblockcount",_row));
						this.state = 363;
						return;
					case 31:
						this.state = 100;
						this.catchState = 99;
						this.state = 33;
						if (true) break;
					case 33:
						this.state = 34;
						this.catchState = 99;
						// Reset for every row, so after the pass it reflects the last row checked.
						parent.blockQueryFailed = false;
						if (true) break;
					case 34:
						this.state = 97;
						if (_success && _exitcode == 0) { 
							this.state = 36;
						}
						else {
							this.state = 84;
						}if (true) break;
					case 36:
						this.state = 37;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 37:
						this.state = 40;
						// A successful answer that is no number is replaced by blockCount - 2,
						// which counts as in sync: with blockCount 1000 it becomes 998, a gap of
						// 2.
						if (!Common.IsNumber(_stdout)) { 
							this.state = 39;
						}
						if (true) break;
					case 39:
						this.state = 40;
						_stdout = BA.NumberToString(parent.blockCount-2L);
						if (true) break;
					case 40:
						this.state = 41;
						// This message is reused in the status lines of later steps.
						_windowsmess = _daemonname+" Wallet BlockCount "+_stdout+" "+parent.cliFolder+" "+parent.dataDirArg;
						modfunctions._logerror(_windowsmess,false,"");
						_tmpblock = (int) (0);
						if (true) break;
					case 41:
						this.state = 56;
						if (_stdout.length() != 0) { 
							this.state = 43;
						}
						else {
							this.state = 55;
						}if (true) break;
					case 43:
						this.state = 44;
						if (true) break;
					case 44:
						this.state = 53;
						if (Common.IsNumber(_stdout)) { 
							this.state = 46;
						}
						else {
							this.state = 52;
						}if (true) break;
					case 46:
						this.state = 47;
						// parseDouble, then a cast, so "12345" becomes 12345.
						_tmpblock = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 47:
						this.state = 50;
						// The reference value is stored only while row 0 is selected, so
						// _daemonblock follows the first table row.
						if (parent._tbldirs.getSelectedRow()==0) { 
							this.state = 49;
						}
						if (true) break;
					case 49:
						this.state = 50;
						parent._daemonblock = _tmpblock;
						if (true) break;
					case 50:
						this.state = 53;
						if (true) break;
					case 52:
						this.state = 53;
						_tmpblock = (int) (0);
						if (true) break;
					case 53:
						this.state = 56;
						if (true) break;
					case 55:
						this.state = 56;
						_tmpblock = (int) (0);
						if (true) break;
					case 56:
						this.state = 57;
						_tmpblockdiffer = (int) (0);
						if (true) break;
					case 57:
						this.state = 66;
						// The gap is the absolute difference: blockCount 1000 with a wallet at 994
						// gives 6, with a wallet at 1004 gives 4.
						if (parent.blockCount != _tmpblock) { 
							this.state = 59;
						}
						if (true) break;
					case 59:
						this.state = 60;
						if (true) break;
					case 60:
						this.state = 65;
						if (parent.blockCount > _tmpblock) { 
							this.state = 62;
						}
						else {
							this.state = 64;
						}if (true) break;
					case 62:
						this.state = 65;
						_tmpblockdiffer = (int) (parent.blockCount-_tmpblock);
						if (true) break;
					case 64:
						this.state = 65;
						_tmpblockdiffer = (int) (_tmpblock-parent.blockCount);
						if (true) break;
					case 65:
						this.state = 66;
						if (true) break;
					case 66:
						this.state = 82;
						// Over 3 blocks flags the row and enables the mail timer if it exists.
						// Over 5 also sets blockGapTooLarge. A gap of 4 or 5 leaves
						// blockGapTooLarge as an earlier row left it; only a gap of 3 or less
						// clears it.
						if (_tmpblockdiffer>3) { 
							this.state = 68;
						}
						else {
							this.state = 77;
						}if (true) break;
					case 68:
						this.state = 69;
						_setlvstatus(_windowsmess,true,false,false,false);
						// false marks a count mismatch rather than a failed query;
						// _reportblockerror mails only for a gap of 20 or more.
						_reportblockerror((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.cliFolder,parent.dataDirArg,_daemontype,false,"");
						if (true) break;
					case 69:
						this.state = 72;
						if (parent.sendMailTimer.IsInitialized()) { 
							this.state = 71;
						}
						if (true) break;
					case 71:
						this.state = 72;
						// Its next tick marks a mail as due for a following pass.
						parent.sendMailTimer.setEnabled(true);
						if (true) break;
					case 72:
						this.state = 75;
						if (_tmpblockdiffer>5) { 
							this.state = 74;
						}
						if (true) break;
					case 74:
						this.state = 75;
						parent.blockGapTooLarge = true;
						if (true) break;
					case 75:
						this.state = 82;
						if (true) break;
					case 77:
						this.state = 78;
						_setlvstatus(_windowsmess,false,false,false,false);
						if (true) break;
					case 78:
						this.state = 81;
						if (parent.sendMailTimer.IsInitialized()) { 
							this.state = 80;
						}
						if (true) break;
					case 80:
						this.state = 81;
						parent.sendMailTimer.setEnabled(false);
						if (true) break;
					// Only the in-sync branch stops the mail timer.
					case 81:
						this.state = 82;
						parent.blockGapTooLarge = false;
						if (true) break;
					case 82:
						this.state = 97;
						if (true) break;
					case 84:
						this.state = 85;
						if (true) break;
					case 85:
						this.state = 88;
						if (_stderr.contains("apache")) { 
							this.state = 87;
						}
						if (true) break;
					case 87:
						this.state = 88;
						// "apache" in stderr is read as a missing cli; the text is replaced and
						// logged with code 1.
						_stderr = "Have not found Prcycoin-cli.exe";
						logDaemonEvent((int) (1),_stderr+" "+parent.cliFolder+"\n");
						if (true) break;
					case 88:
						this.state = 89;
						// Covers every failed block query, whatever the error.
						_windowsmess = _daemonname+"Error: Daemon is busy or not running "+_daemontype+" "+_stderr;
						modfunctions._logerror(_windowsmess,false,"");
						_setlvstatus(_windowsmess,true,false,false,false);
						if (true) break;
					case 89:
						this.state = 96;
						// Only a connection-refused error is passed to _reportblockerror, with
						// the failure flag true. The block and gap values passed are whatever
						// earlier rows left, or 0 for the first row.
						if (_stderr.contains("error: couldn't connect to")) { 
							this.state = 91;
						}
						if (true) break;
					case 91:
						this.state = 92;
						_reportblockerror((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.cliFolder,parent.dataDirArg,_daemontype,true,_stderr);
						if (true) break;
					case 92:
						this.state = 95;
						if (parent.sendMailTimer.IsInitialized()) { 
							this.state = 94;
						}
						if (true) break;
					case 94:
						this.state = 95;
						parent.sendMailTimer.setEnabled(true);
						if (true) break;
					case 95:
						this.state = 96;
						logDaemonEvent((int) (2),_stderr+" "+parent.cliFolder+"\n");
						if (true) break;
					case 96:
						this.state = 97;
						// A failed block query skips this row's connection step; state 101 tests
						// it.
						parent.blockQueryFailed = true;
						if (true) break;
					case 97:
						this.state = 100;
						if (true) break;
					case 99:
						this.state = 100;
						this.catchState = 356;
						// Errors in the block step are logged, and the pass goes on with
						// catchState back on the outer handler.
						modfunctions._logerror("Error in Wallet BlockCount ",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 100:
						this.state = 101;
						this.catchState = 356;
						// A 10 ms pause between the block step and the connection step.
						Common.Sleep(processBA,this,10);
						this.state = 364;
						return;
					case 101:
						this.state = 173;
						if (!parent.blockQueryFailed) { 
							this.state = 103;
						}
						if (true) break;

					// Windows path: connection count
					case 103:
						this.state = 104;
						// Reset before the query, so a failed or non-numeric answer leaves 0,
						// which counts as too few peers below.
						_conncount = (int) (0);
						if (true) break;
					case 104:
						this.state = 109;
						if (!_daemontype.contains("VPS")) { 
							this.state = 106;
						}
						else {
							this.state = 108;
						}if (true) break;
					case 106:
						this.state = 109;
						checkWindowsConnectionCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 365;
						return;
					case 108:
						this.state = 109;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommand("getconnectioncount",_row));
						this.state = 366;
						return;
					case 109:
						this.state = 145;
						this.catchState = 144;
						this.state = 111;
						if (true) break;
					case 111:
						this.state = 112;
						this.catchState = 144;
						if (true) break;
					case 112:
						this.state = 139;
						if (_success && _exitcode == 0) { 
							this.state = 114;
						}
						else {
							this.state = 131;
						}if (true) break;
					case 114:
						this.state = 115;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 115:
						this.state = 120;
						if (Common.IsNumber(_stdout)) { 
							this.state = 117;
						}
						else {
							this.state = 119;
						}if (true) break;
					case 117:
						this.state = 120;
						_conncount = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 119:
						this.state = 120;
						_conncount = (int) (0);
						if (true) break;
					case 120:
						this.state = 129;
						// Fewer than 3 peers is too low: 2 is flagged red, 3 is shown as normal.
						if (_conncount<3) { 
							this.state = 122;
						}
						else {
							this.state = 128;
						}if (true) break;
					case 122:
						this.state = 123;
						_setlvstatus(_daemonname+" Connection Count Too Low = "+BA.NumberToString(_conncount),true,false,false,false);
						if (true) break;
					case 123:
						this.state = 126;
						// A node-add request is queued only when the command itself succeeded and
						// autoAddNodes is on. The entry format is cliFolder + "@@" + dataDirArg +
						// "@@" + selected row index.
						if (_success && _exitcode == 0 && parent.autoAddNodes) { 
							this.state = 125;
						}
						if (true) break;
					case 125:
						this.state = 126;
						parent.nodeList.Add(parent.cliFolder+"@@"+parent.dataDirArg+"@@"+BA.NumberToString(parent._tbldirs.getSelectedRow()));
						if (true) break;
					case 126:
						this.state = 129;
						if (true) break;
					case 128:
						this.state = 129;
						_setlvstatus(_daemonname+" Connection Count = "+BA.NumberToString(_conncount),false,false,false,false);
						if (true) break;
					case 129:
						this.state = 139;
						if (true) break;
					case 131:
						this.state = 132;
						if (true) break;
					case 132:
						this.state = 135;
						if (_stderr.contains("apache")) { 
							this.state = 134;
						}
						if (true) break;
					case 134:
						this.state = 135;
						_stderr = "Have not found Prcycoin-cli.exe";
						if (true) break;
					case 135:
						this.state = 138;
						// A non-numeric answer shows as 0 in the status line.
						if (!Common.IsNumber(_stdout)) {
							this.state = 137;
						}
						if (true) break;
					case 137:
						this.state = 138;
						_stdout = BA.NumberToString(0);
						if (true) break;
					case 138:
						this.state = 139;
						_setlvstatus(_daemonname+" Connection Count "+_stdout+" "+parent.cliFolder,true,false,false,false);
						// The row's block message is shown again as an error beside the connection
						// error.
						_setlvstatus(_windowsmess,true,false,false,false);
						if (true) break;
					case 139:
						this.state = 142;
						// On Windows this log sits inside the try block. The Linux path logs it
						// after the try, in case 292.
						if (_conncount<3 && parent.clearBanEnabled) { 
							this.state = 141;
						}
						if (true) break;
					case 141:
						this.state = 142;
						logDaemonEvent((int) (3),_daemonname+" Connection Count is too low");
						if (true) break;
					case 142:
						this.state = 145;
						if (true) break;
					case 144:
						this.state = 145;
						this.catchState = 356;
						modfunctions._logerror(_daemonname+" Error in Connection Count",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 145:
						this.state = 172;
						this.catchState = 356;
						// Banned nodes are cleared when connections are low or the block gap was
						// over 5, both only with ClearBan (clearBanEnabled) on.
						if ((_conncount<3 && parent.clearBanEnabled) || (parent.blockGapTooLarge && parent.clearBanEnabled)) { 
							this.state = 147;
						}
						if (true) break;

					// Windows path: clear banned nodes
					case 147:
						this.state = 148;
						// Code 6 logs it and adds a warning line before the bans are cleared.
						logDaemonEvent((int) (6),_daemonname+" Connection Count "+_stdout+" "+parent.cliFolder+" "+"\n"+"First we clear banned nodes and Add new Nodes");
						if (true) break;
					case 148:
						this.state = 153;
						if (!_daemontype.contains("VPS")) { 
							this.state = 150;
						}
						else {
							this.state = 152;
						}if (true) break;
					case 150:
						this.state = 153;
						// Same shell flow as the block count, with the clearbanned command.
						clearWindowsBans();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 367;
						return;
					case 152:
						this.state = 153;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommand("clearbanned",_row));
						this.state = 368;
						return;
					case 153:
						this.state = 171;
						this.catchState = 170;
						this.state = 155;
						if (true) break;
					case 155:
						this.state = 156;
						this.catchState = 170;
						if (true) break;
					case 156:
						this.state = 159;
						// An empty answer is shown as "Nodes not Clear".
						if (_stdout.length() == 0) {
							this.state = 158;
						}
						if (true) break;
					case 158:
						this.state = 159;
						_stdout = " Nodes not Clear ";
						if (true) break;
					case 159:
						this.state = 168;
						if (_success && _exitcode == 0) { 
							this.state = 161;
						}
						else {
							this.state = 163;
						}if (true) break;
					case 161:
						this.state = 168;
						modfunctions._logerror("Success",false,"");
						// The data folder is shown without its "-datadir=" prefix.
						_setlvstatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),false,false,false,false);
						if (true) break;
					case 163:
						this.state = 164;
						if (true) break;
					case 164:
						this.state = 167;
						if (_stderr.contains("apache")) { 
							this.state = 166;
						}
						if (true) break;
					case 166:
						this.state = 167;
						_stderr = "Have not found Prcycoin-cli";
						if (true) break;
					case 167:
						this.state = 168;
						_setlvstatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 168:
						this.state = 171;
						if (true) break;
					case 170:
						this.state = 171;
						this.catchState = 356;
						// Errors while clearing are logged and the pass goes on.
						modfunctions._logerror("Error in Clear Banned Windows",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 171:
						this.state = 172;
						this.catchState = 356;
						if (true) break;
					case 172:
						this.state = 173;
						if (true) break;
					case 173:
						this.state = 324;
						if (true) break;

					// Linux path: block count
					case 175:
						this.state = 176;
						if (true) break;
					case 176:
						this.state = 181;
						if (!_daemontype.contains("VPS")) { 
							this.state = 178;
						}
						else {
							this.state = 180;
						}if (true) break;
					case 178:
						this.state = 181;
						// The Linux helper runs the cli through "./" in the same folder.
						checkLinuxBlockCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 369;
						return;
					case 180:
						this.state = 181;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommand("getblockcount",_row));
						this.state = 370;
						return;
					case 181:
						this.state = 250;
						this.catchState = 249;
						this.state = 183;
						if (true) break;
					case 183:
						this.state = 184;
						this.catchState = 249;
						parent.blockQueryFailed = false;
						if (true) break;
					case 184:
						this.state = 247;
						if (_success && _exitcode == 0) { 
							this.state = 186;
						}
						else {
							this.state = 234;
						}if (true) break;
					case 186:
						this.state = 187;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 187:
						this.state = 190;
						if (!Common.IsNumber(_stdout)) { 
							this.state = 189;
						}
						if (true) break;
					case 189:
						this.state = 190;
						_stdout = BA.NumberToString(parent.blockCount-2L);
						if (true) break;
					case 190:
						this.state = 191;
						_linuxmess = _daemonname+" Wallet BlockCount "+_stdout+" "+parent.cliFolder+" "+parent.dataDirArg;
						modfunctions._logerror(_linuxmess,false,"");
						_tmpblock = (int) (0);
						if (true) break;
					case 191:
						this.state = 206;
						if (_stdout.length() != 0) { 
							this.state = 193;
						}
						else {
							this.state = 205;
						}if (true) break;
					case 193:
						this.state = 194;
						if (true) break;
					case 194:
						this.state = 203;
						if (Common.IsNumber(_stdout)) { 
							this.state = 196;
						}
						else {
							this.state = 202;
						}if (true) break;
					case 196:
						this.state = 197;
						_tmpblock = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 197:
						this.state = 200;
						if (parent._tbldirs.getSelectedRow()==0) { 
							this.state = 199;
						}
						if (true) break;
					case 199:
						this.state = 200;
						parent._daemonblock = _tmpblock;
						if (true) break;
					case 200:
						this.state = 203;
						if (true) break;
					case 202:
						this.state = 203;
						_tmpblock = (int) (0);
						if (true) break;
					case 203:
						this.state = 206;
						if (true) break;
					case 205:
						this.state = 206;
						_tmpblock = (int) (0);
						if (true) break;
					case 206:
						this.state = 207;
						_tmpblockdiffer = (int) (0);
						if (true) break;
					case 207:
						this.state = 216;
						if (parent.blockCount != _tmpblock) { 
							this.state = 209;
						}
						if (true) break;
					case 209:
						this.state = 210;
						if (true) break;
					case 210:
						this.state = 215;
						if (parent.blockCount > _tmpblock) { 
							this.state = 212;
						}
						else {
							this.state = 214;
						}if (true) break;
					case 212:
						this.state = 215;
						_tmpblockdiffer = (int) (parent.blockCount-_tmpblock);
						if (true) break;
					case 214:
						this.state = 215;
						_tmpblockdiffer = (int) (_tmpblock-parent.blockCount);
						if (true) break;
					case 215:
						this.state = 216;
						if (true) break;
					case 216:
						this.state = 232;
						if (_tmpblockdiffer>3) { 
							this.state = 218;
						}
						else {
							this.state = 227;
						}if (true) break;
					case 218:
						this.state = 219;
						_setlvstatus(_linuxmess,true,false,false,false);
						_reportblockerror((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.cliFolder,parent.dataDirArg,_daemontype,false,"");
						if (true) break;
					case 219:
						this.state = 222;
						if (parent.sendMailTimer.IsInitialized()) { 
							this.state = 221;
						}
						if (true) break;
					case 221:
						this.state = 222;
						parent.sendMailTimer.setEnabled(true);
						if (true) break;
					case 222:
						this.state = 225;
						if (_tmpblockdiffer>5) { 
							this.state = 224;
						}
						if (true) break;
					case 224:
						this.state = 225;
						parent.blockGapTooLarge = true;
						if (true) break;
					case 225:
						this.state = 232;
						if (true) break;
					case 227:
						this.state = 228;
						_setlvstatus(_linuxmess,false,false,false,false);
						if (true) break;
					case 228:
						this.state = 231;
						if (parent.sendMailTimer.IsInitialized()) { 
							this.state = 230;
						}
						if (true) break;
					case 230:
						this.state = 231;
						parent.sendMailTimer.setEnabled(false);
						if (true) break;
					case 231:
						this.state = 232;
						parent.blockGapTooLarge = false;
						if (true) break;
					case 232:
						this.state = 247;
						if (true) break;
					case 234:
						this.state = 235;
						if (true) break;
					case 235:
						this.state = 238;
						if (_stderr.contains("apache")) { 
							this.state = 237;
						}
						if (true) break;
					case 237:
						this.state = 238;
						_stderr = "Have not found Prcycoin-cli";
						logDaemonEvent((int) (1),_stderr+" "+parent.cliFolder+"\n");
						if (true) break;
					case 238:
						this.state = 239;
						_linuxmess = _daemonname+"Error: Daemon is busy or not running "+_daemontype+" "+_stderr;
						modfunctions._logerror(_linuxmess,false,"");
						_setlvstatus(_linuxmess,true,false,false,false);
						if (true) break;
					case 239:
						this.state = 246;
						if (_stderr.contains("error: couldn't connect to")) { 
							this.state = 241;
						}
						if (true) break;
					case 241:
						this.state = 242;
						_reportblockerror((int) (parent.blockCount),_tmpblock,_tmpblockdiffer,_daemonname+parent.cliFolder,parent.dataDirArg,_daemontype,true,_stderr);
						if (true) break;
					case 242:
						this.state = 245;
						if (parent.sendMailTimer.IsInitialized()) { 
							this.state = 244;
						}
						if (true) break;
					case 244:
						this.state = 245;
						parent.sendMailTimer.setEnabled(true);
						if (true) break;
					case 245:
						this.state = 246;
						logDaemonEvent((int) (2),_stderr+" "+parent.cliFolder+"\n");
						if (true) break;
					case 246:
						this.state = 247;
						parent.blockQueryFailed = true;
						if (true) break;
					case 247:
						this.state = 250;
						if (true) break;
					case 249:
						this.state = 250;
						this.catchState = 356;
						modfunctions._logerror("Error in Wallet BlockCount ",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 250:
						this.state = 251;
						this.catchState = 356;
						Common.Sleep(processBA,this,10);
						this.state = 371;
						return;
					case 251:
						this.state = 323;
						if (!parent.blockQueryFailed) { 
							this.state = 253;
						}
						if (true) break;

					// Linux path: connection count
					case 253:
						this.state = 254;
						_conncount = (int) (0);
						if (true) break;
					case 254:
						this.state = 259;
						if (!_daemontype.contains("VPS")) { 
							this.state = 256;
						}
						else {
							this.state = 258;
						}if (true) break;
					case 256:
						this.state = 259;
						checkLinuxConnectionCount();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 372;
						return;
					case 258:
						this.state = 259;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommand("getconnectioncount",_row));
						this.state = 373;
						return;
					case 259:
						this.state = 292;
						this.catchState = 291;
						this.state = 261;
						if (true) break;
					case 261:
						this.state = 262;
						this.catchState = 291;
						if (true) break;
					case 262:
						this.state = 289;
						if (_success && _exitcode == 0) { 
							this.state = 264;
						}
						else {
							this.state = 281;
						}if (true) break;
					case 264:
						this.state = 265;
						modfunctions._logerror("Success",false,"");
						if (true) break;
					case 265:
						this.state = 270;
						if (Common.IsNumber(_stdout)) { 
							this.state = 267;
						}
						else {
							this.state = 269;
						}if (true) break;
					case 267:
						this.state = 270;
						_conncount = (int) (Double.parseDouble(_stdout));
						if (true) break;
					case 269:
						this.state = 270;
						_conncount = (int) (0);
						if (true) break;
					case 270:
						this.state = 279;
						if (_conncount<3) { 
							this.state = 272;
						}
						else {
							this.state = 278;
						}if (true) break;
					case 272:
						this.state = 273;
						// On this path a low count passes warning true as well, so the line gets
						// the warning icon where the Windows path shows the red cross.
						_setlvstatus(_daemonname+" Connection Count Too Low = "+BA.NumberToString(_conncount),true,true,false,false);
						if (true) break;
					case 273:
						this.state = 276;
						if (_success && _exitcode == 0 && parent.autoAddNodes) { 
							this.state = 275;
						}
						if (true) break;
					case 275:
						this.state = 276;
						parent.nodeList.Add(parent.cliFolder+"@@"+parent.dataDirArg+"@@"+BA.NumberToString(parent._tbldirs.getSelectedRow()));
						if (true) break;
					case 276:
						this.state = 279;
						if (true) break;
					case 278:
						this.state = 279;
						_setlvstatus(_daemonname+" Connection Count = "+BA.NumberToString(_conncount),false,false,false,false);
						if (true) break;
					case 279:
						this.state = 289;
						if (true) break;
					case 281:
						this.state = 282;
						if (true) break;
					case 282:
						this.state = 285;
						if (_stderr.contains("apache")) { 
							this.state = 284;
						}
						if (true) break;
					case 284:
						this.state = 285;
						_stderr = "Have not found Prcycoin-cli";
						if (true) break;
					case 285:
						this.state = 288;
						if (!Common.IsNumber(_stdout)) {
							this.state = 287;
						}
						if (true) break;
					case 287:
						this.state = 288;
						_stdout = BA.NumberToString(0);
						if (true) break;
					case 288:
						this.state = 289;
						_setlvstatus(_daemonname+" Connection Count "+_stdout+" "+parent.cliFolder,true,false,false,false);
						_setlvstatus(_linuxmess,true,false,false,false);
						if (true) break;
					case 289:
						this.state = 292;
						if (true) break;
					case 291:
						this.state = 292;
						this.catchState = 356;
						modfunctions._logerror(_daemonname+" Error in Connection Count ",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 292:
						this.state = 295;
						this.catchState = 356;
						if (_conncount<3 && parent.clearBanEnabled) { 
							this.state = 294;
						}
						if (true) break;
					case 294:
						this.state = 295;
						logDaemonEvent((int) (3),_daemonname+" Connection Count is too low");
						if (true) break;
					case 295:
						this.state = 322;
						if ((_conncount<3 && parent.clearBanEnabled) || (parent.blockGapTooLarge && parent.clearBanEnabled)) {
							this.state = 297;
						}
						if (true) break;

					// Linux path: clear banned nodes
					case 297:
						this.state = 298;
						logDaemonEvent((int) (6),_daemonname+" Connection Count "+_stdout+" "+parent.cliFolder+" "+"\n"+"First we clear banned nodes and Add new Nodes");
						if (true) break;
					case 298:
						this.state = 303;
						if (!_daemontype.contains("VPS")) { 
							this.state = 300;
						}
						else {
							this.state = 302;
						}if (true) break;
					case 300:
						this.state = 303;
						clearLinuxBans();
						Common.WaitFor("prcyshell_processcompleted", processBA, this, (Object)(null));
						this.state = 374;
						return;
					case 302:
						this.state = 303;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommand("clearbanned",_row));
						this.state = 375;
						return;
					case 303:
						this.state = 321;
						this.catchState = 320;
						this.state = 305;
						if (true) break;
					case 305:
						this.state = 306;
						this.catchState = 320;
						if (true) break;
					case 306:
						this.state = 309;
						if (_stdout.length() == 0) {
							this.state = 308;
						}
						if (true) break;
					case 308:
						this.state = 309;
						_stdout = " Nodes not Clear ";
						if (true) break;
					case 309:
						this.state = 318;
						if (_success && _exitcode == 0) { 
							this.state = 311;
						}
						else {
							this.state = 313;
						}if (true) break;
					case 311:
						this.state = 318;
						modfunctions._logerror("Success",false,"");
						_setlvstatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),false,false,false,false);
						if (true) break;
					case 313:
						this.state = 314;
						if (true) break;
					case 314:
						this.state = 317;
						if (_stderr.contains("apache")) { 
							this.state = 316;
						}
						if (true) break;
					case 316:
						this.state = 317;
						_stderr = "Have not found Prcycoin-cli";
						if (true) break;
					case 317:
						this.state = 318;
						_setlvstatus(_daemonname+"Clear Banned nodes "+_stdout+" "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 318:
						this.state = 321;
						if (true) break;
					case 320:
						this.state = 321;
						this.catchState = 356;
						modfunctions._logerror("Error in Clear Banned Linux",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 321:
						this.state = 322;
						this.catchState = 356;
						if (true) break;
					case 322:
						this.state = 323;
						if (true) break;
					case 323:
						this.state = 324;
						if (true) break;

					// Masternode status check
					case 324:
						this.state = 350;
						// Masternode rows get the status check only when SendMailTimer has marked
						// a mail as due; it runs even when the row's block query failed.
						if (_ismasternode && parent.mailPending) { 
							this.state = 326;
						}
						if (true) break;
					case 326:
						this.state = 327;
						// A new command object is created per row and released again in case 349.
						_sendcommand = new modfreecommand();
						_extracommand = "masternode status";
						if (true) break;
					case 327:
						this.state = 332;
						// _tmpfunction holds the same column 3 as _daemontype, taken from _mnrow,
						// which is the same array as _row.
						if (!_tmpfunction.contains("VPS")) { 
							this.state = 329;
						}
						else {
							this.state = 331;
						}if (true) break;
					case 329:
						this.state = 332;
						// The local command runs the cli with "masternode status", both flags
						// false.
						_sendcommand._initialize(processBA,_mnrow,_extracommand,false,false);
						Common.WaitFor("complete", processBA, this, _sendcommand._execcommand());
						this.state = 376;
						return;
					case 331:
						this.state = 332;
						Common.WaitFor("complete", processBA, this, modvpsfuntions._sendcommand(_extracommand,_mnrow));
						this.state = 377;
						return;
					case 332:
						this.state = 349;
						// A started masternode gets the warning icon, since warning is true and
						// wrong false.
						if (_result.contains("Masternode successfully started")) { 
							this.state = 334;
						}
						else {
							this.state = 336;
						}if (true) break;
					case 334:
						this.state = 349;
						_setlvstatus(_daemonname+"Masternode successfully started. "+parent.dataDirArg.replace("-datadir=",""),false,true,false,false);
						if (true) break;
					case 336:
						this.state = 337;
						if (true) break;
					case 337:
						this.state = 348;
						// Output containing ":28" is shown as starting up.
						if (_result.contains(":28")) { 
							this.state = 339;
						}
						else {
							this.state = 341;
						}if (true) break;
					case 339:
						this.state = 348;
						_setlvstatus("Masternode is starting up. "+parent.dataDirArg.replace("-datadir=",""),false,true,false,false);
						if (true) break;
					case 341:
						this.state = 342;
						if (true) break;
					case 342:
						this.state = 347;
						// Both branches show the same red line.
						if (_isenable) { 
							this.state = 344;
						}
						else {
							this.state = 346;
						}if (true) break;
					case 344:
						this.state = 347;
						_setlvstatus(_daemonname+"Can not get Status Masternode. Masternode not enabled !! or not running. "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 346:
						this.state = 347;
						_setlvstatus(_daemonname+"Can not get Status Masternode. Masternode not enabled !! or not running. "+parent.dataDirArg.replace("-datadir=",""),true,false,false,false);
						if (true) break;
					case 347:
						this.state = 348;
						if (true) break;
					case 348:
						this.state = 349;
						if (true) break;
					case 349:
						this.state = 350;
						// A fresh placeholder replaces the row alias and the command object is
						// dropped.
						_mnrow = new Object[(int) (0)];
						for (int i0 = 0;i0 < _mnrow.length;i0++) {
							_mnrow[i0] = new Object();
						}
						;
						_sendcommand = (modfreecommand) (Common.Null);
						if (true) break;
					case 350:
						this.state = 353;
						if (true) break;
					case 352:
						this.state = 353;
						// Disabled rows get the warning icon, since wrong and warning are both
						// true.
						_setlvstatus(_daemonname+_daemontype+" Disabled from Testing "+parent.cliFolder+" "+parent.dataDirArg,true,true,false,false);
						if (true) break;
					case 353:
						this.state = 359;
						if (true) break;
					case 354:
						this.state = 357;
						// Cleared when the loop ends normally.
						parent.blockWalletActive = false;
						if (true) break;

					case 356:
						this.state = 357;
						this.catchState = 0;
						modfunctions._logerror("Error GetBlockWallet",true,Common.LastException(processBA).getMessage());
						if (true) break;
					case 357:
						this.state = -1;
						this.catchState = 0;
						// Completes with true after the loop and after an error alike; the tick
						// does not read it.
						Common.ReturnFromResumableSub(this,true);
						return;
					case 358:
						this.state = 354;
						// Counts rows from 0 up to the size taken before the loop.
						if ((step15 > 0 && _counter <= limit15) || (step15 < 0 && _counter >= limit15)) this.state = 6;
						if (true) break;
					case 359:
						this.state = 358;
						_counter = (int) (_counter + step15) ;
						if (true) break;
					case 360:
						this.state = 7;
						// Selecting and scrolling shows which row is being checked; getSelectedRow
						// then gives this row's index for nodeList and for the row-0 test.
						parent._tbldirs.setSelectedRow(_counter);
						_row = (Object[]) (parent._tbldirs.getItems().Get(_counter));
						// _mnrow and _row point to the same array.
						_mnrow = _row;
						_tmpfunction = BA.ObjectToString(_mnrow[(int) (3)]);
						parent._tbldirs.ScrollTo(_counter);
						// Another 50 ms so the selection shows before the row's fields are read.
						Common.Sleep(processBA,this,50);
						this.state = 361;
						return;
					case 361:
						this.state = 7;
						// These shared fields now describe this row, for the shell helpers and the
						// messages.
						parent.cliFolder = BA.ObjectToString(_row[(int) (1)]);
						parent.dataDirArg = "-datadir="+BA.ObjectToString(_row[(int) (2)]);
						_daemontype = BA.ObjectToString(_row[(int) (3)]);
						_daemonname = BA.ObjectToString(_row[(int) (0)])+" - ";
						if (true) break;
					case 362:
						this.state = 31;
						// Results of the shell event: success, exit code, stdout and stderr.
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 363:
						this.state = 31;
						_result = (String) result[0];
						// The VPS module leaves its last result in static fields, which are copied
						// here.
						_stdout = modvpsfuntions._commandresult;
						_stderr = modvpsfuntions._commanderror;
						_success = modvpsfuntions._commandsuccess;
						_exitcode = modvpsfuntions._commandexitcode;
						if (true) break;
					case 364:
						this.state = 101;
						if (true) break;
					case 365:
						this.state = 109;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 366:
						this.state = 109;
						_result = (String) result[0];
						_stdout = modvpsfuntions._commandresult;
						_stderr = modvpsfuntions._commanderror;
						_success = modvpsfuntions._commandsuccess;
						_exitcode = modvpsfuntions._commandexitcode;
						if (true) break;
					case 367:
						this.state = 153;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 368:
						this.state = 153;
						_result = (String) result[0];
						_stdout = modvpsfuntions._commandresult;
						_stderr = modvpsfuntions._commanderror;
						_success = modvpsfuntions._commandsuccess;
						_exitcode = modvpsfuntions._commandexitcode;
						if (true) break;
					case 369:
						this.state = 181;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 370:
						this.state = 181;
						_result = (String) result[0];
						_stdout = modvpsfuntions._commandresult;
						_stderr = modvpsfuntions._commanderror;
						_success = modvpsfuntions._commandsuccess;
						_exitcode = modvpsfuntions._commandexitcode;
						if (true) break;
					case 371:
						this.state = 251;
						if (true) break;
					case 372:
						this.state = 259;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 373:
						this.state = 259;
						_result = (String) result[0];
						_stdout = modvpsfuntions._commandresult;
						_stderr = modvpsfuntions._commanderror;
						_success = modvpsfuntions._commandsuccess;
						_exitcode = modvpsfuntions._commandexitcode;
						if (true) break;
					case 374:
						this.state = 303;
						_success = (Boolean) result[0];
						_exitcode = (Integer) result[1];
						_stdout = (String) result[2];
						_stderr = (String) result[3];
						if (true) break;
					case 375:
						this.state = 303;
						_result = (String) result[0];
						_stdout = modvpsfuntions._commandresult;
						_stderr = modvpsfuntions._commanderror;
						_success = modvpsfuntions._commandsuccess;
						_exitcode = modvpsfuntions._commandexitcode;
						if (true) break;
					case 376:
						this.state = 332;
						_result = (String) result[0];
						if (true) break;
					case 377:
						this.state = 332;
						_result = (String) result[0];
						if (true) break;
					default:
						if (true) break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	// the answer of a check started from the table's menu: the cli's output, or its error when it failed
	public static void _prcyshell_processcompleted(boolean success, int exitCode, String stdOut, String stdErr) throws Exception {
		// A run counts as failed when success is false or the exit code is not 0.
		boolean _failed = !success || exitCode != 0;
		// The chosen text is trimmed and followed by the bare data folder; a failed run gets the
		// red cross.
		_setlvstatus((_failed ? stdErr : stdOut).trim() + " " + dataDirArg.replace("-datadir=", ""), _failed, false, false, false);
	}

	/**
	 * false walks all rows; true fetches the version of _rowtouse only.
	 */
	public static Common.ResumableSubWrapper getDaemonVersion(boolean _frommenu, int _rowtouse) throws Exception {
		ResumableSub_GetDaemonVersion rsub = new ResumableSub_GetDaemonVersion(null, _frommenu, _rowtouse);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_GetDaemonVersion extends BA.ResumableSub {
		public ResumableSub_GetDaemonVersion(PRCY.Toolkit.main parent,
			boolean _frommenu, int _rowtouse) {
			this.parent = parent;
			this._frommenu = _frommenu;
			this._rowtouse = _rowtouse;
		}
		PRCY.Toolkit.main parent;
		boolean _frommenu;
		int _rowtouse;
		Object[] _row = null;
		int _counter = 0;
		int _tmprow = 0;
		String _commandtosend = "";
		String _daemonfunction = "";
		PRCY.Toolkit.modfreecommand _sendcommand = null;
		String _result = "";
		int step9;
		int limit9;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;
						case 0:
							state = 1;
							_row = new Object[(int) (0)];
							{
								int d0 = _row.length;
								for (int i0 = 0; i0 < d0; i0++) {
									_row[i0] = new Object();
								}
							}
							_counter = 0;
							_tmprow = 0;
							_commandtosend = "";
							_daemonfunction = "";
							// One command object serves every row; it is initialized again for
							// each.
							_sendcommand = new PRCY.Toolkit.modfreecommand();
							break;

						case 1:
							// try
							this.state = 34;
							this.catchState = 33;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 33;
							break;

						case 4:
							// all rows, or only the one picked from the menu
							this.state = 31;
							if (_frommenu == Common.False) {
								this.state = 6;
							} else {
								this.state = 21;
							}
							break;

						case 6:
							this.state = 7;
							break;

						case 7:
							// for counter = 0 to rows - 1
							this.state = 19;
							step9 = 1;
							limit9 = (int) (_tbldirs.getItems().getSize() - 1);
							_counter = (int) (0);
							this.state = 35;
							break;

						case 9:
							this.state = 10;
							// Each row is selected in turn; the version is keyed by the loop
							// counter, the row index.
							_tbldirs.setSelectedRow(_counter);
							_tmprow = _tbldirs.getSelectedRow();
							_row = (Object[]) (_tbldirs.getItems().Get(_tmprow));
							// Every row is asked for "-version".
							_commandtosend = "-version";
							_daemonfunction = BA.ObjectToString(_row[(int) (3)]);
							break;

						case 10:
							this.state = 15;
							// Local rows run the cli; VPS rows go through the VPS module.
							if (_daemonfunction.contains("VPS") == Common.False) {
								this.state = 12;
							} else {
								this.state = 14;
							}
							break;

						case 12:
							this.state = 15;
							_sendcommand._initialize(ba, _row, _commandtosend, Common.False, Common.False);
							Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
							this.state = 37;
							return;
						case 37:
							this.state = 15;
							_result = (String) result[0];
							break;

						case 14:
							this.state = 15;
							Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandmain(_commandtosend, _row, Common.False, Common.False));
							this.state = 38;
							return;
						case 38:
							this.state = 15;
							_result = (String) result[0];
							break;

						case 15:
							this.state = 18;
							// An empty answer stores nothing, so that index then has no entry.
							if (_result.length() > 0) {
								this.state = 17;
							}
							break;

						case 17:
							this.state = 18;
							main._rowresults.Put((Object) (_counter), (Object) (_result.trim()));
							break;

						case 18:
							this.state = 36;
							Common.LogImpl("315335449", _result.trim(), 0);
							break;

						case 36:
							this.state = 35;
							_counter = (int) (0 + _counter + step9);
							break;

						case 35:
							this.state = 19;
							if ((step9 > 0 && _counter <= limit9) || (step9 < 0 && _counter >= limit9)) this.state = 9;
							break;

						case 19:
							this.state = 31;
							break;

						case 21:
							this.state = 22;
							// The menu path selects the requested row first and reads it back.
							_tbldirs.setSelectedRow(_rowtouse);
							_tmprow = _tbldirs.getSelectedRow();
							_row = (Object[]) (_tbldirs.getItems().Get(_tmprow));
							_commandtosend = "-version";
							_daemonfunction = BA.ObjectToString(_row[(int) (3)]);
							break;

						case 22:
							this.state = 27;
							if (_daemonfunction.contains("VPS") == Common.False) {
								this.state = 24;
							} else {
								this.state = 26;
							}
							break;

						case 24:
							this.state = 27;
							_sendcommand._initialize(ba, _row, _commandtosend, Common.False, Common.False);
							Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
							this.state = 39;
							return;
						case 39:
							this.state = 27;
							_result = (String) result[0];
							break;

						case 26:
							this.state = 27;
							Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandmain(_commandtosend, _row, Common.False, Common.False));
							this.state = 40;
							return;
						case 40:
							this.state = 27;
							_result = (String) result[0];
							break;

						case 27:
							this.state = 30;
							if (_result.length() > 0) {
								this.state = 29;
							}
							break;

						case 29:
							this.state = 30;
							// Keyed by the requested row, replacing any earlier version text.
							main._rowresults.Put((Object) (_rowtouse), (Object) (_result.trim()));
							break;

						case 30:
							this.state = 31;
							Common.LogImpl("315335466", " From Menu  " + _result.trim(), 0);
							break;

						case 31:
							this.state = 34;
							break;

						case 33:
							// catch
							this.state = 34;
							this.catchState = 0;
							// Errors are only logged; the sub still completes with True.
							Common.LogImpl("315335469", Common.LastException(ba).getMessage(), 0);
							break;

						case 34:
							this.state = -1;
							this.catchState = 0;
							Common.ReturnFromResumableSub(this, Common.True);
							return;

						default:
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static String _putsetting(String _setpath, String _value) throws Exception {
		// Only the map changes; FormPos.ini is written by SavePositions.
		formPositions.Put((Object) (_setpath), (Object) (_value));
		Common.LogImpl("317301506", BA.ObjectToString(formPositions), 0);
		return "";
	}

	public static String _detectplatform() throws Exception {
		_osname = Common.GetSystemProperty("os.name", "");
		// Matching is on the lowercased name; an OS name matching none of these leaves _isnonwindows as
		// it was.
		if (_osname.toLowerCase().contains("windows") == Common.True) {
			_isnonwindows = Common.False;
		}
		if (_osname.toLowerCase().contains("linux") == Common.True) {
			_isnonwindows = Common.True;
		}
		if (_osname.toLowerCase().contains("mac") == Common.True) {
			_isnonwindows = Common.True;
		}
		// ARM machines switch to the compact status list.
		_compactstatuslist = modfunctions._isarmarchitecture();
		return "";
	}

	public static Common.ResumableSubWrapper getSettings() throws Exception {
		ResumableSub_GetSettings rsub = new ResumableSub_GetSettings(null);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	/**
	 * Reads Settings.ini into settingsMap and its daemon rows into tblDirs, in the order of N. Each
	 * "Row-N" value is name@daemonDir@dataDir@function@Enable@password@extra, as saveRows writes it;
	 * shorter rows are filled with "Enable", "PW Here" and "". Completes with true.
	 */
	public static class ResumableSub_GetSettings extends BA.ResumableSub {
		public ResumableSub_GetSettings(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}
		PRCY.Toolkit.main parent;
		java.util.TreeMap<Integer, String> _rows = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = -1;
						try {
							// ReadMap replaces settingsMap with the whole file.
							parent.settingsMap = Common.File.ReadMap(Common.File.getDirApp(), "Settings.ini");
							_rows = new java.util.TreeMap<Integer, String>();
							for (int i = 0; i < parent.settingsMap.getSize(); i++) {
								String _key = BA.ObjectToString(parent.settingsMap.GetKeyAt(i));
								// Keys other than "Row-" plus a number are ignored, and the
								// TreeMap puts rows in number order whatever their order in the
								// file, so Row-10 comes after Row-9.
								if (_key.startsWith("Row-") && Common.IsNumber(_key.substring(4))) {
									_rows.put((int) Double.parseDouble(_key.substring(4)), BA.ObjectToString(parent.settingsMap.GetValueAt(i)));
								}
							}
							// The table is emptied before the rows from the file are added.
							parent._tbldirs.getItems().Clear();
							for (String _value : _rows.values()) {
								// Defaults fill missing columns: a value "a@b@c" gives a, b, c,
								// "", "Enable", "PW Here", "".
								String[] _row = new String[]{"", "", "", "", "Enable", "PW Here", ""};
								String[] _parts = Common.Regex.Split("@", _value);
								// Parts after the seventh are dropped.
								System.arraycopy(_parts, 0, _row, 0, Math.min(_parts.length, _row.length));
								parent._tbldirs.getItems().Add(_row);
							}
						} catch (Exception e) {
							ba.setLastException(e);
							// A failed read is logged; rows added so far stay and the sub still
							// completes with true.
							modfunctions._logerror("Error Get Settings", true, Common.LastException(ba).getMessage());
						}
						Common.ReturnFromResumableSub(this, true);
						return;
					default:
						return;
				}
			}
		}
	}

	public static String sendMail(String _text, String _subject, String _about) throws Exception{
try {
		
		// A new mail object for each call.
		modmail _mailmodul = new modmail();
		//Send the Mail to Users
		_setlvstatus("Sending mail to Users for " + _about, false,false,false,false);
		// false selects sending; StartMail passes true to show the settings form.
		_mailmodul._initialize(ba, false, mainForm);
		
		_mailmodul._sendmail(_text, _subject);
		if (_mailmodul.IsInitialized()) {
			
			// Only the local reference is dropped.
			_mailmodul = null;
			};
} catch (Exception e) {
			ba.setLastException(e);modfunctions._logerror("Error in Sending Mail", true, Common.LastException(ba).getMessage());
		};
return "";
}
public static String _lblexplorer_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{

	// Only a double click restarts; restartApp saves the positions first.
	if (_eventdata.getClickCount() == 2) {
		
		modfunctions._logerror("PRCY-Toolkit Restart for testing by Label Click this is no error", true, "");
		restartApp();
	}
	return "";
}
public static String _lblinfo_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{

	// The info module is initialized on first use and shown on every click.
	if (infoModule.IsInitialized()) {
		
		}else{
				infoModule._initialize(ba, mainForm);
		};
	infoModule._show();
	return "";
}
public static String _lblmess_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
	// While _messclicksblocked is set, clicks are consumed and do nothing; a double click
	// otherwise queues CheckTimer_Tick after the current event.
	if (_messclicksblocked) {
		
		_eventdata.Consume();
		}else{
				if (_eventdata.getClickCount() == 1) {
					
					}else if(_eventdata.getClickCount() == 2) {
						
						Common.CallSubDelayed(ba, getObject(), "CheckTimer_Tick");
				};
		}; 
	return "";
}
public static String _lbltick_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
	
	if (_eventdata.getClickCount() == 1) {
		
		}else if(_eventdata.getClickCount() == 2) {
			
			// RefreshNodes is queued by a double click and runs after this event has finished.
			Common.CallSubDelayed(ba, getObject(), "RefreshNodes");				
	};
	return "";
}
public static Common.ResumableSubWrapper _startlogin(Object[] _whatrow,final int _pos) throws Exception{
// The context menu does not wait on it; the wrapper is returned anyway.
ResumableSub_LoginStaker rsub = new ResumableSub_LoginStaker(null,_whatrow,_pos);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Opens the unlock form for a row, waits for its answer, stores or resets the password in the
 * table and in Settings.ini, and reports the result in the status list.
 */
public static class ResumableSub_LoginStaker extends BA.ResumableSub {
public ResumableSub_LoginStaker(main parent,Object[] _whatrow,final int _pos) {
this.parent = parent;
this._whatrow = _whatrow;
this._pos = _pos;
}
main parent;
Object[] _whatrow;
int _pos;
PRCY.Toolkit.modclassunlock _unlock = null;
PRCY.Toolkit.modfreecommand _sendcommand = null;
String _commandtosend = "";
String _tmppw = "";
String _unlockerror = "";
boolean _resetpw = false;
int _button = 0;
boolean _haserror = false;
boolean _shutdown = false;
String _function = "";
String _daemonname = "";
int _loopbreakcounter = 0;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
// A new unlock form object for this attempt; state 46 replaces it again.
_unlock = new PRCY.Toolkit.modclassunlock();
_sendcommand = new PRCY.Toolkit.modfreecommand();
_commandtosend = "";
_tmppw = "";
_unlockerror = "";
_resetpw = false;
_button = 0;
_haserror = false;
_shutdown = false;
// Column 3, the function, decides below whether a login is tried.
_function = BA.ObjectToString(_whatrow[3]);
_daemonname = BA.ObjectToString(_whatrow[0])+" - ";
break;

case 1:
this.state = 46;
// A login is only tried for Staker, VPS Daemon or QT rows, and only when the unlock saves (SAVE) or
// asks for (ASK) the password; otherwise it jumps straight to the cleanup in state 46.
if ((parent.saveEnabled || parent.askEnabled)
		&& (_function.equals("Staker") || _function.equals("VPS Daemon") || _function.contains("QT"))) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// true is passed as the last flag of the unlock form.
_unlock._initialize(ba,parent.mainForm,_whatrow,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("318546702","Start login Form "+_unlock.unlockStatus,0);
_loopbreakcounter = (int) (0);
break;

case 4:
//wait until the unlock form delivers a numeric status, at most 960 rounds of 500 ms
this.state = 11;
// The form sets unlockStatus to a number when done; until then the sub waits.
if (!anywheresoftware.b4a.keywords.Common.IsNumber(_unlock.unlockStatus)) {
this.state = 6;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("318546706","Wait for unlock Result",0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 51;
return;

case 51:
this.state = 7;
_loopbreakcounter = (int) (_loopbreakcounter+1);
break;

case 7:
this.state = 10;
// 960 rounds of 500 ms is 8 minutes.
if (_loopbreakcounter>=960) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("318546710","Login Screen has no result we exit the login",0);
// Leaving the loop on timeout skips the password handling: nothing is stored or reported unlocked.
this.state = 46;
break;

case 10:
this.state = 4;
break;

case 11:
this.state = 12;
// Reached once unlockStatus is numeric.
parent._setlvstatus(_daemonname+"Daemon is Running",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("318546716","AES Password  received",0);
// The password from the form passes through hexCipher with _cryptkey before the tests below.
_tmppw = modfunctions._hexcipher(_unlock.encryptedPassword,parent._cryptkey,anywheresoftware.b4a.keywords.Common.False);
// The daemon status text reported by the form.
_unlockerror = _unlock.daemonStatus;
break;

case 12:
this.state = 25;
// A fixed value as password or either of these two status codes counts as a failed unlock.
if (_tmppw.equals("9999999999") || _unlockerror.contains("14") || _unlockerror.contains("15")) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
_resetpw = anywheresoftware.b4a.keywords.Common.True;
// The stored password is reset to the placeholder.
_tmppw = "PW Here";
parent.messageBoxes.setDialogType("ERROR");
// -2 is the third button, "Shutdown Daemon", which is also the default.
parent.messageBoxes.setDefaultButton(-2);
_button = parent.messageBoxes.Show2(("Your Daemon is not unlocked wrong Password or has NONE!!."+"\n"+"Your Password has been reset."),"Error Login Daemon","Keep running","","Shutdown Daemon");
break;

case 15:
this.state = 24;
// Only the shutdown answer sends the stop command.
if (_button==-2) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
_commandtosend = "-daemon stop";
break;

case 18:
this.state = 23;
// VPS Daemon rows are stopped through the VPS module.
if (!_function.contains("VPS Daemon")) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 23;
_sendcommand._initialize(ba,_whatrow,_commandtosend,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
this.state = 52;
return;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(_commandtosend,_whatrow));
this.state = 53;
return;

case 52:
this.state = 23;
_result = (String) result[0];
break;

case 53:
this.state = 23;
_result = (String) result[0];
break;

case 23:
this.state = 24;
_shutdown = anywheresoftware.b4a.keywords.Common.True;
break;

case 24:
this.state = 25;
parent._setlvstatus(_daemonname+"Daemon has wrong Password",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
// Both answers end as an error; _shutdown picks the message later.
_haserror = anywheresoftware.b4a.keywords.Common.True;
break;

case 25:
this.state = 28;
// With ASK the password is asked for each time, so it is always reset to the placeholder, even
// after a successful unlock.
if (parent.askEnabled) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
_resetpw = anywheresoftware.b4a.keywords.Common.True;
_tmppw = "PW Here";
break;

case 28:
this.state = 33;
// Without a reset the row keeps the encrypted password from the form in column 5; with one, the
// placeholder goes there.
if (_resetpw==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}else {
this.state = 32;
}
break;

case 30:
this.state = 33;
// The table row and its Row-pos entry are rebuilt with the new password column.
parent._tbldirs.getItems().Set(_pos,new String[]{BA.ObjectToString(_whatrow[0]),BA.ObjectToString(_whatrow[1]),BA.ObjectToString(_whatrow[2]),BA.ObjectToString(_whatrow[3]),BA.ObjectToString(_whatrow[4]),_unlock.encryptedPassword,BA.ObjectToString(_whatrow[6])});
parent.settingsMap.Put((Object)("Row-"+BA.NumberToString(_pos)),(Object)(BA.ObjectToString(_whatrow[0])+"@"+BA.ObjectToString(_whatrow[1])+"@"+BA.ObjectToString(_whatrow[2])+"@"+BA.ObjectToString(_whatrow[3])+"@"+BA.ObjectToString(_whatrow[4])+"@"+_unlock.encryptedPassword+"@"+BA.ObjectToString(_whatrow[6])));
break;

case 32:
this.state = 33;
parent._tbldirs.getItems().Set(_pos,new String[]{BA.ObjectToString(_whatrow[0]),BA.ObjectToString(_whatrow[1]),BA.ObjectToString(_whatrow[2]),BA.ObjectToString(_whatrow[3]),BA.ObjectToString(_whatrow[4]),_tmppw,BA.ObjectToString(_whatrow[6])});
parent.settingsMap.Put((Object)("Row-"+BA.NumberToString(_pos)),(Object)(BA.ObjectToString(_whatrow[0])+"@"+BA.ObjectToString(_whatrow[1])+"@"+BA.ObjectToString(_whatrow[2])+"@"+BA.ObjectToString(_whatrow[3])+"@"+BA.ObjectToString(_whatrow[4])+"@"+_tmppw+"@"+BA.ObjectToString(_whatrow[6])));
break;

case 33:
this.state = 34;
// The map is written, then saveRows(true, pos) reads Settings.ini back and, when pendingSelect is
// clear, writes Row-pos again from the table row just set.
File.WriteMap(File.getDirApp(),"Settings.ini",parent.settingsMap);
parent.saveRows(anywheresoftware.b4a.keywords.Common.True,_pos);
break;

case 34:
this.state = 45;
// The last status line tells whether the wallet is unlocked, the daemon was stopped or the
// password was wrong.
if (_haserror==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 36;
}else {
this.state = 38;
}
break;

case 36:
this.state = 45;
parent._setlvstatus(_daemonname+"Daemon is Running and Wallet is unlocked",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 44;
if (_shutdown) { 
this.state = 41;
}else {
this.state = 43;
}
break;

case 41:
this.state = 44;
parent._setlvstatus(_daemonname+"Daemon ShutDown by User. Wrong Password",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
break;

case 43:
this.state = 44;
parent._setlvstatus(_daemonname+"Daemon is Running but Wallet is NOT unlocked. Wrong Password",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
break;

case 44:
this.state = 45;
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 47;
anywheresoftware.b4a.keywords.Common.LogImpl("318546763","End login Form "+_unlock.unlockStatus,0);
//clear class
_unlock = new PRCY.Toolkit.modclassunlock();
break;

case 47:
this.state = 50;
// Every path ends here, including the one where the function check failed, so an open sender
// is closed after any login attempt.
if (parent.sender.IsInitialized()) { 
this.state = 49;
}
break;

case 49:
this.state = 50;
parent.sender._closeform();
break;

case 50:
this.state = -1;
// Completes with true on every path.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;

default:
break;
}
}
}
}
public static String _lstdatadir_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
return "";
}
public static String _lstdatadir_selectedindexchanged(int _index) throws Exception{
return "";
}
public static void _lvstatus_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// A resumable sub, so a single click can pause before the item is read.
new ResumableSub_LVStatus_MouseClicked(null,_eventdata).resume(ba, null);
}

	public static class ResumableSub_LVStatus_MouseClicked extends BA.ResumableSub {
		public ResumableSub_LVStatus_MouseClicked(main parent, NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		main parent;
		NodeWrapper.MouseEventWrapper _eventdata;
		PaneWrapper.ConcretePaneWrapper _pane = null;
		String _listtext = "";
		B4XViewWrapper _c = null;
		boolean _retvalue = false;
		BA.IterableList group14;
		int index14;
		int groupLen14;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							break;

						case 1:
							this.state = 25;
							this.catchState = 24;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 24;
							break;

						case 4:
							this.state = 7;
							if (_eventdata.getClickCount() == 2) {
								this.state = 6;
							}
							break;

						// A double click clears the whole status list and resets lastStatusText,
						// then ends the sub without the pause or the single-click path.
						case 6:
							this.state = 7;
							main._lvstatus.getItems().Clear();
							main.lastStatusText = "";
							_eventdata.Consume();
							return;

						case 7:
							this.state = 8;
							// Pauses 500 ms before a single click is handled.
							Common.Sleep(ba, this, 500);
							this.state = 26;
							return;

						case 26:
							this.state = 8;
							break;

						case 8:
							this.state = 22;
							if (_eventdata.getClickCount() == 1) {
								this.state = 10;
							}
							break;

						case 10:
							this.state = 11;
							_pane = new PaneWrapper.ConcretePaneWrapper();
							_pane.Initialize(ba, "");
							// The selected item is a Pane built by SetLVStatus; its views are
							// searched for the label.
							_pane = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane) main._lvstatus.getSelectedItem());
							_listtext = "";
							break;

						case 11:
							this.state = 18;
							_c = new B4XViewWrapper();
							// All views of the pane, nested ones included.
							this.group14 = _pane.GetAllViewsRecursive();
							this.index14 = 0;
							this.groupLen14 = group14.getSize();
							this.state = 27;
							break;

						case 13:
							this.state = 14;
							break;

						case 14:
							this.state = 17;
							if (_c.getObjectOrNull() instanceof Label) {
								this.state = 16;
							}
							break;

						case 16:
							this.state = 17;
							_listtext = _c.getText();
							// the first label found ends the loop
							this.state = 18;
							break;

						case 17:
							this.state = 28;
							break;

						case 18:
							this.state = 21;
							// The message box only shows while _nopop is false; otherwise the
							// label text is read and then dropped.
							if (!main._nopop) {
								this.state = 20;
							}
							break;

						case 20:
							this.state = 21;
							// Waits for _messageset to raise "complete"; the result arrives in
							// result[0] when the sub resumes in state 29.
							Common.WaitFor("complete", ba, this, main._messageset("Message from StatusList", _listtext, 5, 100.0));
							this.state = 29;
							return;

						case 29:
							this.state = 21;
							_retvalue = (Boolean) result[0];
							break;

						case 21:
							this.state = 22;
							break;

						case 22:
							this.state = 25;
							break;

						case 24:
							this.state = 25;
							this.catchState = 0;
							// A click with no item selected ends here through the catch state.
							Common.LogImpl("319005472", "Nothing to click", 0);
							break;

						case 25:
							this.state = -1;
							this.catchState = 0;
							break;

						case 27:
							this.state = 18;
							if (index14 < groupLen14) {
								this.state = 13;
								_c = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group14.Get(index14));
							}
							break;

						case 28:
							this.state = 27;
							index14++;
							break;
					}
				} catch (Exception e) {
					if (catchState == 0) throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * POA is killed only while _compactstatuslist is false and poaModule is set up, then the whole
	 * application exits whatever the result.
	 */
	public static String _mainform_closed() throws Exception {
		if (!main._compactstatuslist && main.poaModule.IsInitialized()) {
			main.poaModule._killpoa();
		}
		Common.ExitApplication();
		return "";
	}

	public static void _mainform_closerequest(NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception {
		// The close request runs as a resumable sub so it can wait for the positions to be saved.
		new ResumableSub_MainForm_CloseRequest(null, _eventdata).resume(ba, null);
	}

	public static class ResumableSub_MainForm_CloseRequest extends BA.ResumableSub {
		public ResumableSub_MainForm_CloseRequest(main parent, NodeWrapper.ConcreteEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		main parent;
		NodeWrapper.ConcreteEventWrapper _eventdata;
		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							break;

						case 1:
							this.state = 25;
							this.catchState = 24;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 24;
							break;

						case 4:
							this.state = 11;
							// Closing is refused while the bootstrap form is open.
							if (main.bootstrapModule.IsInitialized()) {
								this.state = 6;
							}
							break;

						case 6:
							this.state = 7;
							break;

						case 7:
							this.state = 10;
							if (main.bootstrapFormOpen) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							main._lblmess.setText("You can not close PRCY-Toolkit when the Bootstrap Form is still Open!!");
							// The message box is owned by the bootstrap form.
							JFX.Msgbox2(main.bootstrapModule.bootstrapForm, main._lblmess.getText() + "\n" + "Please close the Bootstrap Form first!!", "Bootstrap Form Open", "Ok", "", "", JFX.MSGBOX_ERROR);
							// Consuming the event keeps the main window open.
							_eventdata.Consume();
							return;

						case 10:
							this.state = 11;
							break;

						case 11:
							this.state = 22;
							// The POA check only runs while _compactstatuslist is false, matching the
							// condition under which _mainform_closed kills POA.
							if (!main._compactstatuslist) {
								this.state = 13;
							}
							break;

						case 13:
							this.state = 14;
							break;

						case 14:
							this.state = 21;
							if (main.poaModule.IsInitialized()) {
								this.state = 16;
							}
							break;

						case 16:
							this.state = 17;
							break;

						case 17:
							this.state = 20;
							// An open POA form refuses the close the same way.
							if (main._poaformopen) {
								this.state = 19;
							}
							break;

						case 19:
							this.state = 20;
							main._lblmess.setText("You can not close PRCY-Toolkit when the POA Form is still open!!");
							JFX.Msgbox2(main.poaModule._form, main._lblmess.getText() + "\n" + "Please close the POA Form first!!" + "\n" + "POA Miner will stop mining when you close the POA Form!!", "POA Form Open", "Ok", "", "", JFX.MSGBOX_ERROR);
							_eventdata.Consume();
							return;

						case 20:
							this.state = 21;
							break;

						case 21:
							this.state = 22;
							break;

						case 22:
							this.state = 25;
							// Positions are saved before the timers stop and the form closes, so
							// the saved layout reflects the form as it still stands; the close
							// waits for Close below.
							_eventdata.Consume();
							// Waits until FormPos.ini is written.
							Common.WaitFor("complete", ba, this, main.savePositions());
							this.state = 26;
							return;

						case 26:
							this.state = 25;
							_result = (Boolean) result[0];
							// All four timers stop, so no tick runs while the window closes.
							main.clockTimer.setEnabled(false);
							main.sendMailTimer.setEnabled(false);
							main.checkTimer.setEnabled(false);
							main.reInitTimer.setEnabled(false);
							modfunctions._logerror("PRCY-Toolkit Shutdown by User.", true, "");
							// Closing the form raises its Closed event, where _mainform_closed
							// ends the application.
							main.mainForm.Close();
							break;

						case 24:
							this.state = 25;
							this.catchState = 0;
							// An error after the event was consumed is logged and leaves the
							// window open.
							Common.LogImpl("319333158", "Closing Error Sucks : " + Common.LastException(ba).getMessage(), 0);
							break;

						case 25:
							this.state = -1;
							this.catchState = 0;
							break;
					}
				} catch (Exception e) {
					if (catchState == 0) throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static String _mainform_focuschanged(boolean _hasfocus) throws Exception {
		return "";
	}

	public static void _menubar1_action() throws Exception {
		new ResumableSub_Menubar1_Action(null).resume(ba, null);
	}

	/**
	 * Handles every Tools menu item; each block tests the clicked item's tag, so only the matching
	 * block acts.
	 */
	public static class ResumableSub_Menubar1_Action extends BA.ResumableSub {
		public ResumableSub_Menubar1_Action(main parent) {
			this.parent = parent;
		}
		main parent;
		MenuItemWrapper.ConcreteMenuItemWrapper _menu = null;
		modclassqrcode _qrcode = null;
		modmnwizard _mnwizard = null;
		MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
		String _url = "";
		boolean _success = false;
		int _exitcode = 0;
		String _stdout = "";
		String _stderr = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							break;

						case 1:
							//try
							this.state = 62;
							this.catchState = 61;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 61;
							this._menu = new MenuItemWrapper.ConcreteMenuItemWrapper();
							// Sender is the menu item that raised the event.
							this._menu = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),
									(MenuItem) Common.Sender(ba));
							break;

						case 4:
							this.state = 7;
							// Tag "1": Bootstrap
							if (this._menu.getTag().equals("1")) {
								this.state = 6;
							}
							break;

						case 6:
							this.state = 7;
							// Queued, so the bootstrap chain starts after this menu handler ends.
							Common.CallSubDelayed(ba, main.getObject(), "BootsTrapChain");
							break;

						case 7:
							this.state = 10;
							// Tag "2": QR Code
							if (this._menu.getTag().equals("2")) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							_qrcode = new modclassqrcode();
							_qrcode._initialize(ba, main.mainForm, "PRivaCY Coin");
							break;

						case 10:
							// Tag "3": POA Miner, started only once and only with daemons in the list
							this.state = 19;
							if (this._menu.getTag().equals("3")) {
								// Only when no POA form is open and the table has rows.
								if (!main._poaformopen && main._tbldirs.getItems().getSize() > 0) {
									this.state = 12;
								} else {
									this.state = 14;
								}
							}
							break;

						case 12:
							this.state = 19;
							// Queued; the POA item is then disabled so it cannot be started twice.
							Common.CallSubDelayed(ba, main.getObject(), "StartPOAMiner");
							_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
							_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),
									(MenuItem) main._menuitemmap.Get("3"));
							_mi.setEnabled(false);
							break;

						case 14:
							this.state = 15;
							break;

						case 15:
							this.state = 18;
							if (main._tbldirs.getItems().getSize() == 0) {
								this.state = 17;
							}
							break;

						case 17:
							this.state = 18;
							main.jfx.Msgbox2(main.mainForm, "You have to add a Daemon before you can use POA.",
									"Missing Daemon in List", "", "", "", JFX.MSGBOX_ERROR);
							break;

						case 18:
							this.state = 19;
							break;

						case 19:
							this.state = 20;
							Common.LogImpl("", _menu.getText(), 0);
							break;

						case 20:
							this.state = 35;
							// Tag "4": Update page
							if (this._menu.getTag().equals("4")) {
								this.state = 22;
							}
							break;

						case 22:
							this.state = 23;
							// The coin's releases page.
							_url = "https://github.com/PRCYCoin/PRCYCoin/releases";
							break;

						case 23:
							this.state = 34;
							// Compact mode opens the page through the browser shell and waits for
							// its shlPI completion; otherwise the system's default handler opens
							// it.
							if (main._compactstatuslist) {
								this.state = 25;
							} else {
								this.state = 33;
							}
							break;

						case 25:
							this.state = 26;
							Common.CallSubDelayed2(ba, main.getObject(), "StartBrowserPI", _url);
							Common.WaitFor("shlpi_processcompleted", ba, this, null);
							this.state = 63;
							return;

						case 26:
							this.state = 31;
							// Only the shell's exit is logged.
							if (_success && _exitcode == 0) {
								this.state = 28;
							} else {
								this.state = 30;
							}
							break;

						case 28:
							this.state = 31;
							Common.LogImpl("", _stdout + " Correct close the Shell", 0);
							break;

						case 30:
							this.state = 31;
							Common.LogImpl("", _stderr + " Something wrong with closing the Shell", 0);
							break;

						case 31:
							this.state = 34;
							break;

						case 33:
							this.state = 34;
							main.jfx.ShowExternalDocument(_url);
							break;

						case 34:
							this.state = 35;
							break;

						case 35:
							this.state = 50;
							// Tag "5": Explorer
							if (this._menu.getTag().equals("5")) {
								this.state = 37;
							}
							break;

						case 37:
							this.state = 38;
							_url = "https://explorer.prcycoin.com";
							break;

						case 38:
							this.state = 49;
							if (main._compactstatuslist) {
								this.state = 40;
							} else {
								this.state = 48;
							}
							break;

						case 40:
							this.state = 41;
							Common.CallSubDelayed2(ba, main.getObject(), "StartBrowserPI", _url);
							Common.WaitFor("shlpi_processcompleted", ba, this, null);
							this.state = 64;
							return;

						case 41:
							this.state = 46;
							if (_success && _exitcode == 0) {
								this.state = 43;
							} else {
								this.state = 45;
							}
							break;

						case 43:
							this.state = 46;
							Common.LogImpl("", _stdout + " Correct close the Shell", 0);
							break;

						case 45:
							this.state = 46;
							Common.LogImpl("", _stderr + " Something wrong with closing the Shell", 0);
							break;

						case 46:
							this.state = 49;
							break;

						case 48:
							this.state = 49;
							main.jfx.ShowExternalDocument(_url);
							break;

						case 49:
							this.state = 50;
							break;

						case 50:
							this.state = 53;
							// Tag "6": GetWANip
							if (this._menu.getTag().equals("6")) {
								this.state = 52;
							}
							break;

						case 52:
							this.state = 53;
							// Fetches and shows the external IP.
							main._getwanip();
							break;

						case 53:
							this.state = 56;
							// Tag "7": Stop Daemon
							if (this._menu.getTag().equals("7")) {
								this.state = 55;
							}
							break;

						case 55:
							this.state = 56;
							// false stops every enabled row; tag 8 passes true to start them.
							main.startStopDaemons(false);
							break;

						case 56:
							this.state = 59;
							// Tag "8": Start Daemon
							if (this._menu.getTag().equals("8")) {
								this.state = 58;
							}
							break;

						case 58:
							this.state = 59;
							main.startStopDaemons(true);
							break;

						case 59:
							this.state = 62;
							// Tag "9": Masternode Wizard
							if (this._menu.getTag().equals("9")) {
								this.state = 65;
							}
							break;

						case 65:
							this.state = 62;
							_mnwizard = new modmnwizard();
							// The wizard opens as its own object.
							_mnwizard._initialize(ba);
							break;

						case 61:
							this.state = 62;
							this.catchState = 0;
							// Any error is only logged.
							Common.LogImpl("", "Error Select Menu " + Common.LastException(ba).getMessage(), 0);
							break;

						case 62:
							this.state = -1;
							this.catchState = 0;
							break;

						case 63:
							this.state = 26;
							_success = (Boolean) result[0];
							_exitcode = (Integer) result[1];
							_stdout = (String) result[2];
							_stderr = (String) result[3];
							break;

						case 64:
							this.state = 41;
							_success = (Boolean) result[0];
							_exitcode = (Integer) result[1];
							_stdout = (String) result[2];
							_stderr = (String) result[3];
							break;

						default:
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static Object _createseparator() throws Exception {
		// SeparatorMenuItem is created directly through JavaObject and added like any menu item.
		JavaObject _jo = new JavaObject();
		_jo.InitializeNewInstance("javafx.scene.control.SeparatorMenuItem", (Object[]) Common.Null);
		return _jo.getObject();
	}

	public static String _buildmenu() throws Exception {
		MenuItemWrapper.MenuWrapper _tools = new MenuItemWrapper.MenuWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _mibootstrap = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _miqrcode = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _mipoa = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _miupdates = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _miexplorer = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _miwanip = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _mistop = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _mistart = new MenuItemWrapper.ConcreteMenuItemWrapper();
		MenuItemWrapper.ConcreteMenuItemWrapper _miwizard = new MenuItemWrapper.ConcreteMenuItemWrapper();
		// Clearing first keeps a rebuild from doubling the menu.
		_menubar1.getMenus().Clear();
		// Every item uses the event prefix MenuBar1, so all of them raise _menubar1_action, which
		// tells them apart by tag.
		_tools.Initialize(ba, "Tools", "MenuBar1");
		_mibootstrap.Initialize(ba, "Start Bootstrapper", "MenuBar1");
		_mibootstrap.setTag("1");
		_tools.getMenuItems().Add(_mibootstrap.getObject());
		_miqrcode.Initialize(ba, "QR Code Generator", "MenuBar1");
		_miqrcode.setTag("2");
		_tools.getMenuItems().Add(_miqrcode.getObject());
		_mipoa.Initialize(ba, "POA Miner", "MenuBar1");
		_mipoa.setTag("3");
		_tools.getMenuItems().Add(_mipoa.getObject());
		_tools.getMenuItems().Add(_createseparator());
		_miupdates.Initialize(ba, "Open PrcyCoin Updates Page", "MenuBar1");
		_miupdates.setTag("4");
		_tools.getMenuItems().Add(_miupdates.getObject());
		_miexplorer.Initialize(ba, "Open PrcyCoin Explorer", "MenuBar1");
		_miexplorer.setTag("5");
		_tools.getMenuItems().Add(_miexplorer.getObject());
		_miwanip.Initialize(ba, "Get your External IP (WAN IP)", "MenuBar1");
		_miwanip.setTag("6");
		_tools.getMenuItems().Add(_miwanip.getObject());
		_mistop.Initialize(ba, "Stop all Daemons", "MenuBar1");
		_mistop.setTag("7");
		_tools.getMenuItems().Add(_mistop.getObject());
		_mistart.Initialize(ba, "Start all Daemons", "MenuBar1");
		_mistart.setTag("8");
		_tools.getMenuItems().Add(_mistart.getObject());
		_miwizard.Initialize(ba, "Masternode Wizard", "MenuBar1");
		_miwizard.setTag("9");
		_tools.getMenuItems().Add(_miwizard.getObject());
		// The menu bar gets a transparent background style.
		_menubar1.setStyle(modfunctions._getbackgroundstyle(JFX.Colors.Transparent));
		_menubar1.getMenus().Add(_tools.getObject());
		return "";
	}

	/**
	 * Asks a WAN-IP service for this machine's external address and shows it in the status list
	 * and in a message.
	 */
	public static void _getwanip() throws Exception {
		new ResumableSub_GetWANip(null).resume(ba, null);
	}

	public static class ResumableSub_GetWANip extends BA.ResumableSub {
		public ResumableSub_GetWANip(main parent) {
			this.parent = parent;
		}
		main parent;
		httpjob _j = null;
		String _ip = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 3;
							this.catchState = 2;
							// The job's event goes to this module under the name GetWANip.
							_j = new httpjob();
							_j._initialize(ba, "GetWANip", main.getObject());
							_j._download("https://api.ipify.org");
							// Waits for JobDone of this job; the resumed sub receives the finished
							// job.
							Common.WaitFor("jobdone", ba, this, _j);
							this.state = 1;
							return;

						case 1:
							this.state = 3;
							_j = (httpjob) result[0];
							if (_j._success) {
								// The service answers with the address as plain text.
								_ip = _j._getstring().trim();
								main._setlvstatus("Your External IP (WAN IP) is " + _ip, false, false, false, false);
								// Not awaited; the message stays up to 10 seconds.
								main._messageset("External IP (WAN IP)", "Your External IP (WAN IP) is " + _ip, 10, 100.0);
							} else {
								main._setlvstatus("Can not get your External IP (WAN IP) " + _j._errormessage, true, false, false, false);
							}
							// Released on success and failure alike.
							_j._release();
							break;

						case 2:
							this.state = 3;
							this.catchState = 0;
							// Errors are only logged.
							Common.LogImpl("", "Error GetWANip " + Common.LastException(ba).getMessage(), 0);
							break;

						case 3:
							this.state = -1;
							this.catchState = 0;
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static Common.ResumableSubWrapper _messageset(String _title, String _msg, int _timetowait, double _postop) throws Exception {
		// Callers may wait for its complete event.
		ResumableSub_MessageSet rsub = new ResumableSub_MessageSet(null, _title, _msg, _timetowait, _postop);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_MessageSet extends BA.ResumableSub {
		public ResumableSub_MessageSet(main parent, String _title, String _msg, int _timetowait, double _postop) {
			this.parent = parent;
			this._title = _title;
			this._msg = _msg;
			this._timetowait = _timetowait;
			this._postop = _postop;
		}
		main parent;
		String _title;
		String _msg;
		int _timetowait;
		double _postop;
		modmessage _mess = null;
		int _protectcounter = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;

					case 0:
						this.state = 1;
						_mess = new modmessage();
						_protectcounter = 0;
						// The message object gets the main form and the seconds to show.
						_mess._initialize(ba, main.mainForm, _timetowait);
						_mess._settextmessage(_title, _msg, _postop);
						break;

					case 1:
						// wait in 100 ms steps until the message is done or the counter runs out
						this.state = 8;
						// modfunctions._messagedone is a shared flag that the message sets when
						// done.
						if (!modfunctions._messagedone) {
							this.state = 3;
						}
						break;

					case 3:
						this.state = 4;
						Common.Sleep(ba, this, 100);
						this.state = 9;
						return;

					case 4:
						this.state = 7;
						// _timetowait * 10 rounds of 100 ms cap the wait at _timetowait seconds: 5
						// gives 50 rounds.
						if (_protectcounter >= _timetowait * 10) {
							this.state = 6;
						}
						break;

					case 6:
						this.state = 7;
						// Leaves the loop for state 8.
						this.state = 8;
						break;

					case 7:
						this.state = 1;
						break;

					case 8:
						this.state = -1;
						// Completes with true whether the message finished or the wait ran out.
						_mess = (modmessage) Common.Null;
						Common.ReturnFromResumableSub(this, true);
						return;

					case 9:
						this.state = 4;
						_protectcounter++;
						break;

					default:
						break;
				}
			}
		}
	}

	public static void initializeProcessGlobals() {
		// Later calls return at once.
		if (!processGlobalsRun) {
			processGlobalsRun = true;
			try {
				// Each module's globals are set up in this order, main's own among them.
				dateutils._process_globals();
				_process_globals();
				modvpsfuntions._process_globals();
				modaddnodes._process_globals();
				fileutils._process_globals();
				modfunctions._process_globals();
				b4xcollections._process_globals();
				b4xpages._process_globals();
				httputils2service._process_globals();
			} catch (Exception e) {
				// A failure here stops start-up as an unchecked exception.
				throw new RuntimeException(e);
			}
		}
	}

	// XORs the bytes with the package name, a second key and a key derived from i, then reads them as UTF-8
	public static String decodeString(byte[] _b, int i) throws Exception {
		// The work runs in the initializer of this anonymous object as it is built; run is empty.
		new Runnable() {
			{
				done: {
					int key = i / 7 + 739307;
					// The package name and second key bytes are built on the first call and
					// reused.
					if (main.bb == null) {
						main.bb = new byte[3][];
						main.bb[0] = BA.packageName.getBytes("UTF8");
						main.bb[1] = "".getBytes("UTF8");
					}
					// The index-derived key as four bytes, high byte first.
					main.bb[2] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
					int round = 0;
					try {
						for (; round < 3; round++) {
							for (int pos = 0; pos < _b.length; pos++) {
								// Three XOR rounds over the caller's array, in place, each
								// repeating its key.
								_b[pos] ^= main.bb[round][pos % main.bb[round].length];
							}
						}
						break done;
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}

			@Override
			public void run() {}
		};
		// The changed bytes are read as UTF-8.
		return new String(_b, "UTF8");
	}

	public static String _process_globals() throws Exception {
		// Creates the objects for the fields that the static initializer left null; AppStart needs
		// them.
		jfx = new JFX();
		mainForm = new Form();
		cliFolder = "";
		dataDirArg = "";
		_dirchooser = new DirectoryChooserWrapper();
		_tbldirs = new TableViewWrapper();
		_lblmess = new LabelWrapper();
		_appdir = "";
		_osname = "";
		_isnonwindows = false;
		blockCount = 0L;
		_lblexplorer = new LabelWrapper();
		_lbltick = new LabelWrapper();
		_lbldaemon = new LabelWrapper();
		_lbldatadir = new LabelWrapper();
		_cbfunction = new ComboBoxWrapper();
		_btnaddlist = new ButtonWrapper();
		_btndeleteselectedlist = new ButtonWrapper();
		settingsMap = new Map();
		deletingRow = false;
		_lastdir = "";
		clearBanEnabled = false;
		_btnmail = new ButtonWrapper();
		smtpSettingsLoaded = false;
		smtpFormOpen = false;
		// Both keys come from decodeString, each with its own index.
		_cryptkey = decodeString(new byte[]{}, 241162);
		_encryptionkey = decodeString(new byte[]{}, 448141);
		logFileTag = "";
		_lvstatus = new ListViewWrapper();
		lowestNodeVersion = "";
		checkTimeMs = (long) (0);
		_btndaemon = new ButtonWrapper();
		_btndatadir = new ButtonWrapper();
		// Holds the dialog answer constants compared in the delete handler.
		dialogResponse = new Msgboxes.DialogResponses();
		messageBoxes = new Msgboxes();
		_btnappsettings = new ButtonWrapper();
		appSettings = new Map();
		blockQueryFailed = false;
		autoAddNodes = false;
		nodeList = new List();
		_btnstopaddnodes = new ButtonWrapper();
		checkCountdown = (int) (0);
		clockTimer = new Timer();
		checkTimer = new Timer();
		sendMailTimer = new Timer();
		reInitTimer = new Timer();
		sendMailEnabled = false;
		sendIntervalMinutes = (int) (0);
		mailPending = false;
		_lblinfo = new LabelWrapper();
		infoModule = new modinfo();
		infoText = "";
		savedCountdown = (int) (0);
		httpModule = new modclasshttp();
		masternodeErrorsEnabled = false;
		// Created uninitialized, so BootsTrapChain's running test passes the first time.
		bootstrapModule = new modclassbootstrap();
		formPositions = new Map();
		_menubar1 = new MenuItemWrapper.MenuBarWrapper();
		_menuitemmap = new Map();
		contextMenu = new MenuItemWrapper.ContextMenuWrapper();
		_poaformopen = false;
		poaModule = new modclasspoa();
		_autopoaenabled = false;
		_lastpoablock = BA.NumberToString(0);
		_blockstopoa = (int) (0);
		_nopoablock = false;
		_daemonblock = (int) (0);
		_daemonerrortext = "";
		bootstrapFormOpen = false;
		addingNodes = false;
		_menuitemsdisabled = false;
		_compactstatuslist = false;
		_rowresults = new Map();
		sendFormClosed = false;
		askEnabled = false;
		saveEnabled = false;
		nodeCheckRunning = false;
		// Uninitialized, so SendFundsToWallet can open a send form.
		sender = new modclasssend();
		_vpsenabled = false;
		pendingSelect = false;
		lastStatusText = "";
		settingsOpen = false;
		answerNo = false;
		blockWalletActive = false;
		_bannednodes = new List();
		deleteEnabled = false;
		mainDebug = false;
		// A zero-length placeholder; the loop below has nothing to fill.
		lastRow = new Object[(int) (0)];
		for (int d = 0; d < lastRow.length; d++) {
			lastRow[d] = new Object();
		}
		blockGapTooLarge = false;
		_poablockrow = (int) (0);
		_nopop = false;
		// The version shown in the window title.
		toolkitVersion = decodeString(new byte[]{}, 477813);
		_lblvps = new LabelWrapper();
		_txtdaemonname = new TextInputControlWrapper.TextFieldWrapper();
		_lblnumber4 = new LabelWrapper();
		return "";
	}

	public static void _refreshnodes() throws Exception {
		// Queued by CallSubDelayed from the label and from the hourly check.
		ResumableSub_RefreshNodes rsub = new ResumableSub_RefreshNodes(null);
		rsub.resume(ba, null);
	}

	public static class ResumableSub_RefreshNodes extends BA.ResumableSub {
		public ResumableSub_RefreshNodes(PRCY.Toolkit.main parent) {
			this.parent = parent;
		}

		PRCY.Toolkit.main parent;
		PRCY.Toolkit.modclassrefreshnodes _refreshnode = null;
		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							if (true) break;

						case 1:
							//try
							this.state = 16;
							this.catchState = 15;
							this.state = 3;
							if (true) break;

						case 3:
							this.state = 4;
							this.catchState = 15;
							if (true) break;

						case 4:
							//Nothing to do while nodes are still being added
							this.state = 7;
							if ((main.addingNodes == true) || (main._btnstopaddnodes.getVisible() == true)) {
								this.state = 6;
							}
							if (true) break;

						case 6:
							this.state = 7;
							// Leaves without refreshing while nodes are being added.
							if (true) return;

						case 7:
							this.state = 8;
							// A new refresher object for each run.
							_refreshnode = new PRCY.Toolkit.modclassrefreshnodes();
							main._lblmess.setText("Refresh Node List");
							_refreshnode._initialize(ba);
							Common.LogImpl("", "*********************** Refresh Nodes ", 0);
							main._setlvstatus("Start Refresh Nodes", false, false, false, false);
							// Waits for the explorer refresh; its boolean says whether it worked.
							Common.WaitFor("complete", ba, this, _refreshnode.refreshFromExplorer());
							this.state = 17;
							return;

						case 17:
							this.state = 8;
							_result = (Boolean) result[0];
							if (true) break;

						case 8:
							this.state = 13;
							if (_result) {
								this.state = 10;
							} else {
								this.state = 12;
							}
							if (true) break;

						case 10:
							this.state = 13;
							// A successful refresh reloads AppSettings.ini.
							Common.WaitFor("complete", ba, this, main.getAppSettings());
							this.state = 18;
							return;

						case 18:
							this.state = 13;
							_result = (Boolean) result[0];
							Common.LogImpl("", "*********************** Refresh AppSettings with new Nodes Finish", 0);
							main._setlvstatus("Refresh AppSettings with new Nodes Finish", false, false, false, false);
							if (true) break;

						case 12:
							this.state = 13;
							// A failed refresh is logged with the last exception message.
							modfunctions._logerror("We have some Error Refreshing the Nodes", true,
									Common.LastException(ba).getMessage());
							if (true) break;

						case 13:
							this.state = 16;
							if (true) break;

						case 15:
							this.state = 16;
							this.catchState = 0;
							Common.LogImpl("", "Some Error in RefreshNodes \n" + Common.LastException(ba).getMessage(), 0);
							// Errors are logged and shown as a red status line.
							main._setlvstatus(" Some Error in RefreshNodes", true, false, false, false);
							if (true) break;

						case 16:
							this.state = -1;
							this.catchState = 0;
							if (true) break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static Common.ResumableSubWrapper _reinitappsettings() throws Exception {
		ResumableSub_ReinitAppSettings rsub = new ResumableSub_ReinitAppSettings(null);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Runs the app-settings click handler and reports true to whoever waits on it once the settings
	 * window has closed and its values are read.
	 */
	public static class ResumableSub_ReinitAppSettings extends BA.ResumableSub {
		main parent;

		public ResumableSub_ReinitAppSettings(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						state = -1;
						// Waits for the settings form sub to complete.
						Common.WaitFor("complete", ba, this, main._btnappsettings_click());
						state = 1;
						return;
					case 1:
						state = -1;
						Common.ReturnFromResumableSub(this, true);
						return;
					default:
						continue;
				}
			}
		}
	}

	public static Common.ResumableSubWrapper reinitNodesAgain() throws Exception {
		// Called by each ReInitTimer tick.
		ResumableSub_ReinitNodesAgain again = new ResumableSub_ReinitNodesAgain(null);
		again.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), again);
	}

	public static class ResumableSub_ReinitNodesAgain extends BA.ResumableSub {
		main parent;

		public ResumableSub_ReinitNodesAgain(main parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 4;
						// Nodes are refreshed only during the first 50 seconds of each hour
						if (DateTime.GetMinute(DateTime.getNow()) == 0 && DateTime.GetSecond(DateTime.getNow()) < 50) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						// Queued to run after this tick. With ticks 60 seconds apart, at most one
						// lands in the first 50 seconds of minute 0, and an hour whose tick falls
						// at seconds 50 to 59 gets no refresh.
						Common.CallSubDelayed(ba, main.getObject(), "RefreshNodes");
						continue;
					case 4:
						state = -1;
						Common.ReturnFromResumableSub(this, true);
						return;
					default:
						continue;
				}
			}
		}
	}

	public static void _reinittimer_tick() throws Exception {
		new ResumableSub_ReInitTimer_Tick(null).resume(ba, null);
	}

	public static class ResumableSub_ReInitTimer_Tick extends BA.ResumableSub {
		main parent;

		public ResumableSub_ReInitTimer_Tick(main parent) {
			this.parent = parent;
		}

		boolean _returnvalue = false;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						// Stopped while the reload runs, so ticks cannot overlap.
						reInitTimer.setEnabled(false);
						continue;
					case 1:
						state = 4;
						// The first tick after start-up raises the 20000 ms interval to a minute.
						if (reInitTimer.getInterval() < 60000L) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						reInitTimer.setInterval(60000L);
						continue;
					case 4:
						state = -1;
						// The app settings are reloaded on every tick.
						Common.WaitFor("complete", ba, this, main.getAppSettings());
						state = 5;
						return;
					case 5:
						state = -1;
						_returnvalue = (Boolean) os[0];
						// Then the hourly node refresh is checked.
						Common.WaitFor("complete", ba, this, main.reinitNodesAgain());
						state = 6;
						return;
					case 6:
						state = -1;
						_returnvalue = (Boolean) os[0];
						// Started again once both steps have completed.
						reInitTimer.setEnabled(true);
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Returns an empty string only to satisfy the string return type. Removing a key that is
	 * absent from formPositions leaves the map unchanged.
	 */
	public static String removeFromMap(String s) throws Exception {
		formPositions.Remove(s);
		Common.LogImpl("317367042", "Remove " + s, 0);
		return "";
	}

	public static void restartApp() throws Exception {
		// Not awaited by its callers; the sub saves the positions first.
		new ResumableSub_RestartApp(null).resume(ba, null);
	}

	public static class ResumableSub_RestartApp extends BA.ResumableSub {
		main parent;

		public ResumableSub_RestartApp(main parent) {
			this.parent = parent;
		}

		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						// Window positions are written before the application ends.
						Common.WaitFor("complete", ba, this, main.savePositions());
						state = 7;
						return;
					case 1:
						state = 6;
						// Relaunches through Start.bat when neither flag is set, otherwise exits with code 100
						if (!_compactstatuslist && !_isnonwindows) {
							state = 3;
						} else {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						// Start.bat in the app folder is opened with the system handler, then the
						// application exits.
						jfx.ShowExternalDocument(File.GetUri(File.getDirApp(), "Start.bat"));
						Common.ExitApplication();
						continue;
					case 5:
						state = 6;
						// Exit code 100 goes to whatever started the process.
						Common.ExitApplication2(100);
						continue;
					case 6:
						state = -1;
						continue;
					case 7:
						state = 1;
						_result = (Boolean) os[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	public static String clearLinuxBans() throws Exception {
		try {
			Shell shellClearBans = new Shell();
			// cliFolder is concatenated directly with the file name, so it must end with a path
			// separator. dataDirArg is passed as the first argument, ahead of the command.
			shellClearBans.Initialize("PRCYShell",cliFolder + "prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg,"clearbanned"}));
			// The cli folder is also the working folder.
			shellClearBans.setWorkingDirectory(cliFolder);
			// Runs with a 15-second timeout; the shell name PRCYShell routes its completion to
			// prcyshell_processcompleted or to a pending WaitFor.
			shellClearBans.Run(ba,15000);
			// Reports that the process started, not its result.
			_lblmess.setText("Found Linux Prcycoin-cli and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			// A start failure only changes the label.
			_lblmess.setText("Have not found Linux Prcycoin-cli or DataDir");
		}
		return "";
	}
	public static String checkLinuxConnectionCount() throws Exception {
		try {
			Shell shellCheckConnections = new Shell();
			// "./" is appended to the folder: "/opt/node/" gives "/opt/node/./" plus the cli name,
			// the same file.
			shellCheckConnections.Initialize("PRCYShell",cliFolder + "./prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg,"getconnectioncount"}));
			shellCheckConnections.setWorkingDirectory(cliFolder);
			// The connection count has a 10-second timeout; the other commands have 15.
			shellCheckConnections.Run(ba,10000);
			_lblmess.setText("Check Connection Count");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Can not check Connection Count");
		}
		return "";
	}
	public static String checkLinuxBlockCount() throws Exception {
		try {
			Shell shellCheckBlock = new Shell();
			shellCheckBlock.Initialize("PRCYShell",cliFolder + "./prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg,"getblockcount"}));
			shellCheckBlock.setWorkingDirectory(cliFolder);
			shellCheckBlock.Run(ba,15000);
			_lblmess.setText("Found Linux Prcycoin-cli and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Linux Prcycoin-cli or DataDir");
		}
		return "";
	}
	public static String checkLinuxPeerInfo() throws Exception {
		try {
			Shell shellPeerInfo = new Shell();
			// Peer info is run only from the context menu.
			shellPeerInfo.Initialize("PRCYShell",cliFolder + "./prcycoin-cli",Common.ArrayToList(new String[]{dataDirArg,"getpeerinfo"}));
			shellPeerInfo.setWorkingDirectory(cliFolder);
			shellPeerInfo.Run(ba,15000);
			_lblmess.setText("Found Linux Prcycoin-cli and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Linux Prcycoin-cli or DataDir");
		}
		return "";
	}
	public static String clearWindowsBans() throws Exception {
		try {
			Shell shellClearBans = new Shell();
			// The Windows helpers name the .exe; otherwise they match the Linux ones.
			shellClearBans.Initialize("PRCYShell",cliFolder + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg,"clearbanned"}));
			shellClearBans.setWorkingDirectory(cliFolder);
			shellClearBans.Run(ba,15000);
			_lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir");
		}
		return "";
	}
	public static String checkWindowsConnectionCount() throws Exception {
		try {
			Shell shellCheckConnections = new Shell();
			shellCheckConnections.Initialize("PRCYShell",cliFolder + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg,"getconnectioncount"}));
			shellCheckConnections.setWorkingDirectory(cliFolder);
			shellCheckConnections.Run(ba,10000);
			_lblmess.setText("Check Connection Count");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Can not check Connection Count");
		}
		return "";
	}
	public static String checkWindowsBlockCount() throws Exception {
		try {
			Shell shellCheckBlock = new Shell();
			shellCheckBlock.Initialize("PRCYShell",cliFolder + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg,"getblockcount"}));
			shellCheckBlock.setWorkingDirectory(cliFolder);
			shellCheckBlock.Run(ba,15000);
			_lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir");
		}
		return "";
	}
	public static String checkWindowsPeerInfo() throws Exception {
		try {
			Shell shellPeerInfo = new Shell();
			shellPeerInfo.Initialize("PRCYShell",cliFolder + "prcycoin-cli.exe",Common.ArrayToList(new String[]{dataDirArg,"getpeerinfo"}));
			shellPeerInfo.setWorkingDirectory(cliFolder);
			shellPeerInfo.Run(ba,15000);
			_lblmess.setText("Found Windows Prcycoin-cli.exe and DataDir");
		} catch (Exception e) {
			ba.setLastException(e);
			_lblmess.setText("Have not found Windows Prcycoin-cli.exe or DataDir");
		}
		return "";
	}
/**
 * Writes table rows to Settings.ini. load false appends the row from the input fields, or with
 * deletingRow only rewrites the remaining rows; load true rewrites one row, _rowneeded, or with
 * pendingSelect the selected row from the input fields.
 */
public static String saveRows(boolean load, int _rowneeded) throws Exception{
try {
String rowKey = BA.NumberToString(_rowneeded);
// Key index used for the newly added row; the loop below rewrites every row anyway
int addedRow = 0;
Object[] _row = new Object[0];
for (int i = 0; i < _row.length; i++) {
_row[i] = new Object();
}
String _vpsdata = "";
if (!load) { 
if (!deletingRow) { 
// For VPS entries the daemon label holds folder%data: the part before the first % stays as the
// folder, the part after becomes column 6.
if (BA.ObjectToString(_cbfunction.getValue()).contains("VPS")) { 
String[] _m = Regex.Split("%",_lbldaemon.getText());
_lbldaemon.setText(_m[0]);
// without a "%" in the label the row has no seventh field yet
_vpsdata = _m.length>1 ? _m[1] : "";
 }else {
// Local entries get a fixed text in column 6.
_vpsdata = "Hello from VPS Data";
 };
// New rows start with "Enable" and the "PW Here" placeholder.
_row = new String[]{_txtdaemonname.getText(),_lbldaemon.getText(),_lbldatadir.getText(),BA.ObjectToString(_cbfunction.getValue()),"Enable","PW Here",_vpsdata};
_tbldirs.getItems().Add(_row);
// With two rows already in the table the new row is index 2; Row-0 holds it only until the loop
// rewrites Row-0 to Row-2 from the table.
settingsMap.Put("Row-"+BA.NumberToString(addedRow),_txtdaemonname.getText()+"@"+_lbldaemon.getText()+"@"+_lbldatadir.getText()+"@"+BA.ObjectToString(_cbfunction.getValue())+"@"+"Enable"+"@"+"PW Here"+"@"+_vpsdata);
 }else {
// With deletingRow set, no row is added. The map is emptied and then rebuilt from the table, so rows no
// longer in the table drop out of Settings.ini.
settingsMap.Clear();
 };
// Every row is rewritten, and each one is selected in turn.
int lastIndex = _tbldirs.getItems().getSize()-1;
for (int i = 0; i <= lastIndex; i++) {
_tbldirs.setSelectedRow(i);
_row = (Object[]) _tbldirs.getItems().Get(i);
settingsMap.Put("Row-"+BA.NumberToString(i),BA.ObjectToString(_row[0])+"@"+BA.ObjectToString(_row[1])+"@"+BA.ObjectToString(_row[2])+"@"+BA.ObjectToString(_row[3])+"@"+BA.ObjectToString(_row[4])+"@"+BA.ObjectToString(_row[5])+"@"+BA.ObjectToString(_row[6]));
 }
// The selection ends on the last row.
_tbldirs.setSelectedRow(_tbldirs.getItems().getSize()-1);
File.WriteMap(File.getDirApp(),"Settings.ini",settingsMap);
// After the loop _row is the table's last row; a VPS row there becomes lastRow.
if (BA.ObjectToString(_row[3]).contains("VPS")) { 
lastRow = _row;};
 }else {
// The file is read back first, so the entries of other rows are kept as stored.
settingsMap = File.ReadMap(File.getDirApp(),"Settings.ini");
if (!pendingSelect) { 
// Only an existing Row-N entry is rewritten, from table row N.
if (settingsMap.ContainsKey("Row-"+rowKey)) { 
Object[] _ss = (Object[]) _tbldirs.getItems().Get((int) Double.parseDouble(rowKey));
// A six-column row gets a fixed text as seventh field.
if (_ss.length==6) { 
settingsMap.Put("Row-"+rowKey,BA.ObjectToString(_ss[0])+"@"+BA.ObjectToString(_ss[1])+"@"+BA.ObjectToString(_ss[2])+"@"+BA.ObjectToString(_ss[3])+"@"+BA.ObjectToString(_ss[4])+"@"+BA.ObjectToString(_ss[5])+"@Hello VPS Data");
 }else {
settingsMap.Put("Row-"+rowKey,BA.ObjectToString(_ss[0])+"@"+BA.ObjectToString(_ss[1])+"@"+BA.ObjectToString(_ss[2])+"@"+BA.ObjectToString(_ss[3])+"@"+BA.ObjectToString(_ss[4])+"@"+BA.ObjectToString(_ss[5])+"@"+BA.ObjectToString(_ss[6]));
 };
File.WriteMap(File.getDirApp(),"Settings.ini",settingsMap);
 }else {
// A missing entry is reported in red and nothing is written.
_setlvstatus("Row not found in Settings.ini",true,false,false,false);
 };
 }else {
// With pendingSelect the selected row takes name and folders from the input fields and keeps its
// function, Enable flag and password.
String selectedKey = BA.NumberToString(_tbldirs.getSelectedRow());
Object[] _sc = (Object[]) _tbldirs.getItems().Get((int) Double.parseDouble(selectedKey));
String[] _m = Regex.Split("%",_lbldaemon.getText());
if (_m.length>1) { 
_lbldaemon.setText(_m[0]);
_vpsdata = _m[1];
 }else {
// Without a % in the label the row keeps its column 6.
_vpsdata = BA.ObjectToString(_sc[6]);
 };
_tbldirs.getItems().Set((int) Double.parseDouble(selectedKey),new String[]{_txtdaemonname.getText(),_lbldaemon.getText(),_lbldatadir.getText(),BA.ObjectToString(_sc[3]),BA.ObjectToString(_sc[4]),BA.ObjectToString(_sc[5]),_vpsdata});
settingsMap.Put("Row-"+selectedKey,_txtdaemonname.getText()+"@"+_lbldaemon.getText()+"@"+_lbldatadir.getText()+"@"+BA.ObjectToString(_sc[3])+"@"+BA.ObjectToString(_sc[4])+"@"+BA.ObjectToString(_sc[5])+"@"+_vpsdata);
File.WriteMap(File.getDirApp(),"Settings.ini",settingsMap);
if (BA.ObjectToString(_sc[3]).contains("VPS")) { 
lastRow = _sc;};
 };
 };
} catch (Exception e) {
ba.setLastException(e);
// Errors are logged.
Common.LogImpl("318743367","Save all error "+Common.LastException(ba).getMessage(),0);
}
// Cleared on every exit, also after an error.
deletingRow = false;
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
// The old file is deleted so it is written anew.
if (File.Exists(main._appdir,"FormPos.ini")) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
File.Delete(main._appdir,"FormPos.ini");
continue;

case 4:
this.state = -1;
// _checksettings creates an empty FormPos.ini again, along with any other missing settings file,
// before the map is written into it.
Common.WaitFor("complete", ba, this, main._checksettings());
this.state = 5;
return;
case 5:
this.state = -1;
_returnvalue = (Boolean) result[0];
// The whole map is written, including debug form entries from _putsetting.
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
// Returns without opening a second send form.
return;

case 4:
this.state = 5;
// Reset before the form opens, so the loop waits for this form's close.
main.sendFormClosed = false;
// The send form gets the main form and the row.
main.sender._initialize(ba,main.mainForm,_whatrow,false);
continue;

case 5:
this.state = 8;
// Polls every 500 ms until the sender sets sendFormClosed.
if (!main.sendFormClosed) {
this.state = 7;
}
continue;

case 7:
this.state = 5;
// Checked every 500 ms.
Common.Sleep(ba,this,500);
this.state = 9;
return;
case 9:
this.state = 5;
continue;

case 8:
this.state = -1;
// A fresh uninitialized object lets the next send start.
main.sender = new modclasssend();
continue;

default:
continue;
            }
        }
    }
}
public static String  _sendmailtimer_tick() throws Exception{
// The first tick raises the 5000 ms start interval: SendMailTime 15 gives 900000 ms; with 0 the
// interval stays at 5000.
if (sendMailTimer.getInterval()<sendIntervalMinutes*60000) { 
sendMailTimer.setInterval((long) (sendIntervalMinutes*60000));
 };
// The next check pass may send mails.
mailPending = true;
return "";
}
public static String  _setaddbuttonenabled(boolean _enabledd) throws Exception{
// Both folders must be chosen before the add controls can show.
if (_lbldaemon.getText().equals("") || _lbldatadir.getText().equals("")) { 
_enabledd = false;};
// Add button, number label and name field appear and disappear together.
_btnaddlist.setVisible(_enabledd);
_lblnumber4.setVisible(_enabledd);
_txtdaemonname.setVisible(_enabledd);
if (_enabledd) { 
_btnaddlist.setTextColor(JFX.Colors.White);}
else {
_btnaddlist.setTextColor(JFX.Colors.DarkGray);};
return "";
}
public static Common.ResumableSubWrapper  setDebugForm(int _top,int _left,int _width,int _height) throws Exception{
main.ResumableSub_SetDebugForm rsub = new main.ResumableSub_SetDebugForm(null,_top,_left,_width,_height);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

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
// A new log view for each call.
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
_tmpdebug._stoptimers();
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
// The form gets the row index and the version text found at that position in _rowresults.
_tmpdebug._initialize(ba,parent.mainForm,parent._tbldirs.getSelectedRow(),BA.ObjectToString(parent._rowresults.GetValueAt(parent._tbldirs.getSelectedRow())));
// The row gives the folders the log view reads.
_tmpdebug._settailpath(_row);
// Opens at the given place and size; the context menu passes zeros.
_tmpdebug._showtailform(_t,_l,_w,_h);
if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
if (true) {
// An error completes with False.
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
// FormPos.ini is read into formPositions, replacing the map.
parent.formPositions = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"FormPos.ini");
if (true) break;

case 4:
this.state = 7;
// Without saved positions or without rows nothing is restored, the main form's size included, and
// the sub completes with False.
if (parent.formPositions.getSize()==0 || parent._tbldirs.getItems().getSize()==0) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this,Common.False);return;

case 7:
this.state = 10;
// An edit in progress clears pendingSelect and skips the restore.
if (parent.pendingSelect) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
parent.pendingSelect = anywheresoftware.b4a.keywords.Common.False;
Common.ReturnFromResumableSub(this,Common.False);return;

case 10:
this.state = 20;
// Only the values are read; the keys are not used.
valueGroup = parent.formPositions.Values();
valueIndex = 0;
valueCount = valueGroup.getSize();
this.state = 24;
if (true) break;

case 12:
this.state = 13;
_positionstr = _pos;
// "//" splits each value into its numbers.
_positionsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("//",_positionstr);
if (true) break;

case 13:
this.state = 16;
// Four parts place the main form.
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
if (_positionsplit.length==5) {
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
// Five parts open a debug form: "2//100//50//640//480" shows row 2 at top 100, left 50, 640 by
// 480. The row is selected first because SetDebugForm uses the selected row.
parent._tbldirs.setSelectedRow((int)(Double.parseDouble(_positionsplit[(int) (0)])));
_top = (int)(Double.parseDouble(_positionsplit[(int) (1)]));
_left = (int)(Double.parseDouble(_positionsplit[(int) (2)]));
_width = (int)(Double.parseDouble(_positionsplit[(int) (3)]));
_height = (int)(Double.parseDouble(_positionsplit[(int) (4)]));
// Each debug form is awaited before the next entry.
Common.WaitFor("complete", ba, this, setDebugForm(_top,_left,_width,_height));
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
// 100 ms between entries.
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
// A bad entry is logged and the sub completes with True.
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
// also raises no alert. lastStatusText must be non-null before the first call.
if (parent.lastStatusText.equals(_message) == false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.lastStatusText = _message;
if (true) break;

case 5:
this.state = 6;
return;

case 6:
this.state = 11;
if (parent._compactstatuslist) {
this.state = 8;
}else {
this.state = 10;
}
if (true) break;

case 8:
this.state = 11;
// Compact mode keeps at most 100 items, otherwise 200.
_maxitems = (int) (100);
if (true) break;

case 10:
this.state = 11;
_maxitems = (int) (200);
if (true) break;

case 11:
this.state = 14;
// Over the limit the whole list is cleared: at 201 items it starts again with just the new line.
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
// Date and time of now, in the DateTime formats.
_currentdatetime = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_pane.Initialize(ba,"");
_imgview.Initialize(ba,"");
if (true) break;

case 15:
this.state = 18;
// Neither flag gets the green check.
if (_wrong==anywheresoftware.b4a.keywords.Common.False && _warning==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_img.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"small-white-check-mark-on-green-circle-hi.png");
if (true) break;

case 18:
this.state = 21;
// wrong alone gets the red cross; a warning wins over wrong.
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
// Line feeds become spaces and carriage returns vanish, so the label holds one line.
_message = _message.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))," ");
_message = _message.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"");
_lbl.setText(_currentdatetime+" "+_message);
// Icon at the left; the label starts 25 pixels in, sized to its text.
_pane.AddNode((javafx.scene.Node)(_imgview.getObject()),(double) (0),(double) (0),(double) (15),(double) (20));
_pane.AddNode((javafx.scene.Node)(_lbl.getObject()),(double) (25),(double) (0),(double) (-1),(double) (-1));
// Inserted at 0, so the newest line is on top.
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
// The local wrappers are released.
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
if (_sendmasternodeerrormail && parent.masternodeErrorsEnabled) {
this.state = 36;
}
if (true) break;

case 36:
this.state = 37;
// Mails only when the caller asked and masternode error mails are enabled.
sendMail(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_message,"MasterNode Error","Masternode Error Not Enable or not working.");
if (true) break;

case 37:
this.state = 40;
// POA errors send a mail without any setting being checked.
if (_badpoa) {
this.state = 39;
}
if (true) break;

case 39:
this.state = 40;
sendMail(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_message,"POA is out of Sync","POA has a Error");
if (true) break;

case 40:
this.state = -1;
;
// Sleep(0) yields once before the sub ends.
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

   //Sets Label values and adds the entry to the Listview rows
	public static String addDaemonEntry(String _daemondir,String _datadir,String _daemonname,boolean _editselected) throws Exception{
		// true makes the add button update the selected row.
		pendingSelect =_editselected;
		_lbldaemon.setText(_daemondir); 
		_lbldatadir.setText(_datadir);
		_txtdaemonname.setText(_daemonname);
		// CallSubNew runs btnAddList_Click at once, which reads the labels just set.
		Common.CallSubNew(main.ba,main.getObject(),"btnAddList_Click");		
		return "";
	}
	// Titles Main Form depending on local or VPS Daemons and refresh table
    public static String updateTitle() throws Exception{
		// getSettings does not pause, so the table is reloaded before the column is shown or
		// hidden.
		getSettings();
		// _vpsenabled true means VPS mode: column 5 is shown and the title names VPS.
		if (!_vpsenabled)
		{
			_tbldirs.SetColumnVisible(5,false); 
			mainForm.setTitle("PRivaCY Coin PRCY Toolkit Version "+toolkitVersion );	
		}else
		{
			_tbldirs.SetColumnVisible(5,true);
			mainForm.setTitle("PRivaCY Coin PRCY Toolkit VPS Version "+toolkitVersion );
		}
		return "";
	}
	// open the pi web browser
	public static String _startbrowserpi(String url) throws Exception{
    	Shell _shl = null;
    	//Calling a shell process with arguments
    	_shl = new Shell();
    	// The browser is started with the page in app mode.
    	_shl.Initialize("shlPI","chromium-browser",Common.ArrayToList(new String[]{"--app="+url})); //chromium-browser for Pi
    	// -1 runs without a timeout; the shell named shlPI raises shlpi_processcompleted when the
    	// browser closes.
    	_shl.Run(main.ba,-1);
		return "";
	}
	//mail handler
	public static void startMail() throws Exception{
		new ResumableSub_StartMail(null).resume(ba, null);
	}
	public static class ResumableSub_StartMail extends BA.ResumableSub {
	public ResumableSub_StartMail(main parent) {
		this.parent = parent;
	}
	main parent;
	modmail _smtpsettings = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{
	
	    while (true) {
		switch (state) {
			case -1:
				return;

			case 0:
				this.state = 1;
		 		// The mail button and the other controls stay disabled while the settings form is
		 		// open.
		 		main._btnmail.setEnabled(false);
		 		_smtpsettings = new modmail();
		 		enableButtons(false);
		 		// true shows the mail settings form.
		 		_smtpsettings._initialize(ba,true,main.mainForm);
		 		if (true) break;

		 	case 1:
				// wait while the mail settings form is showing
				this.state = 4;
				// Rechecked every 100 ms.
				if (_smtpsettings._form.getShowing()) {
			this.state = 3;
		 		}if (true) break;

			case 3:
				this.state = 1;
		 		Common.Sleep(ba,this,100);
		 		this.state = 9;
		 		return;

			case 4:
				this.state = 5;
		 		// Controls return once the form no longer shows.
		 		main._btnmail.setEnabled(true);
		 		enableButtons(true);
		 		if (true) break;

			case 5:
				this.state = 8;
				if (_smtpsettings.IsInitialized()) {
			this.state = 7;
		 		}if (true) break;

			case 7:
				this.state = 8;
		 		// The mail object is dropped.
		 		_smtpsettings = (modmail) (Common.Null);
				if (true) break;

			case 8:
				this.state = -1;
		 		if (true) break;

			case 9:
				this.state = 1;
				if (true) break;

			default:
				if (true) break;
			}
		}
		}
	}
	//Starts the PoA Miner
	public static String _startpoaminer() throws Exception{
    	double _left=0;
    	double _top=0;
    	
		// The POA form opens 150 pixels right of and below the main window's corner.
		_left =mainForm.getWindowLeft()+ 150 ;
		_top = mainForm.getWindowTop()+ 150;
		poaModule._initialize(ba, _left, _top);
		return "";
	}
	//Start /Stop Daemons
	public static void startStopDaemons(boolean _starstopdaemon) throws Exception{
		new ResumableSub_StartStopDaemons(null,_starstopdaemon).resume(ba, null);
	}
	public static class ResumableSub_StartStopDaemons extends BA.ResumableSub {
		public ResumableSub_StartStopDaemons(main parent,boolean _starstopdaemon) {
			this.parent = parent;
			this._starstopdaemon = _starstopdaemon;
		}
		main parent;
		boolean _starstopdaemon;
		Object[] _row = null;
		modfreecommand _sendcommand = null;
		int _rowcounter = 0;
		String _commandtosend = "";
		boolean _statusenable = false;
		String _function = "";
		String _daemonname = "";
		String _extramess = "";
		String _result = "";
		boolean _returnvalue = false;
		int step17;
		int limit17;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
		
		    while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
			 		// Controls and check timer stop for the whole run.
			 		enableButtons(false);
			 		_row = new Object[(int) (0)];
			 		{
						int d0 = _row.length;
						for (int i0 = 0;i0 < d0;i0++) {
							_row[i0] = new Object();
						}
					}
			 		_sendcommand = new modfreecommand();
			 		_rowcounter = (int) (0);
			 		_commandtosend = "";
			 		_statusenable = false;
			 		_function = "";
			 		_daemonname = "";
			 		_extramess = "";
			 		if (true) break;
			 		
				case 1:
					this.state = 6;
					// On start the row goes to handleMenuItem in state 27, which issues its own
					// command; _extramess names the action in the status lines.
					if (!_starstopdaemon) { 
					this.state = 3;
			 		}else {
					this.state = 5;
					}if (true) break;

				case 3:
					this.state = 6;
			 		_commandtosend = "-daemon stop";
			 		_extramess = "Stop Daemon";
			 		if (true) break;

				case 5:
					this.state = 6;
			 		_commandtosend = "-daemon";
			 		_extramess = "Starting UP Daemon";
			 		if (true) break;

				case 6:
					// loop over every row of the table
					this.state = 30;
					step17 = 1;
					limit17 = (int) (main._tbldirs.getItems().getSize()-1);
					_rowcounter = (int) (0) ;
					this.state = 31;
					if (true) break;

				case 8:
					this.state = 9;
			 		// The row is selected so getSelectedRowValues and handleMenuItem see it.
			 		main._tbldirs.setSelectedRow(_rowcounter);
			 		main._tbldirs.ScrollTo(_rowcounter);
			 		_row = main._tbldirs.getSelectedRowValues();
			 		_daemonname = BA.ObjectToString(_row[(int) (0)])+" - ";
			 		_function = BA.ObjectToString(_row[(int) (3)]);
			 		if (true) break;

				case 9:
					this.state = 14;
					// Only rows marked Enable are started or stopped.
					if ((_row[(int) (4)]).equals((Object)("Enable"))) { 
					this.state = 11;
			 		}else {
					this.state = 13;
					}if (true) break;

				case 11:
					this.state = 14;
			 		_statusenable = true;
			 		if (true) break;

				case 13:
					this.state = 14;
			 		_statusenable = false;
			 		if (true) break;

				case 14:
					this.state = 29;
					if (_statusenable) { 
					this.state = 16;
			 		}if (true) break;

				case 16:
					this.state = 17;
			 		if (true) break;

				case 17:
					this.state = 28;
					if (!_starstopdaemon) { 
					this.state = 19;
			 		}else {
					this.state = 27;
					}if (true) break;

				case 19:
					this.state = 20;
			 		if (true) break;

				case 20:
					this.state = 25;
					if (!_function.contains("VPS")) { 
					this.state = 22;
					}else {
					this.state = 24;
					}if (true) break;

				case 22:
					this.state = 25;
			 		// Stops a local daemon through the cli.
			 		_sendcommand._initialize(ba,_row,_commandtosend,true,false);
			 		Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
			 		this.state = 33;
			 		return;

				case 24:
					// stop a daemon running on the VPS
					this.state = 25;
			 		Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandmain(_commandtosend,_row,false,false));
			 		this.state = 34;
			 		return;

				case 25:
					this.state = 28;
			 		// Logged for stops only; starts go to state 28.
			 		Common.LogImpl("317956900","Daemon stop Send "+_result,0);
			 		if (true) break;

				case 27:
					this.state = 28;
			 		// Start uses the context menu action with no item and start true, which acts
			 		// on the selected row.
			 		Common.WaitFor("complete", ba, this, main.handleMenuItem((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Null)),true));
			 		this.state = 35;
			 		return;

				case 28:
					this.state = 29;
			 		// One status line for each enabled row.
			 		main._setlvstatus(_daemonname+_extramess,false,false,false,false);
			 		if (true) break;

				case 29:
					this.state = 32;
			 		// 500 ms between rows, disabled ones included.
			 		Common.Sleep(ba,this,500);
			 		this.state = 36;
			 		return;

				case 30:
					this.state = -1;
			 		// Final line, then the controls come back after 10 ms.
			 		main._setlvstatus("Have Start or Stop all daemons finish",false,false,false,false);
			 		Common.Sleep(ba,this,10);
			 		this.state = 37;
			 		return;

				case 31:
					this.state = 30;
					if (step17 > 0 && _rowcounter <= limit17 || step17 < 0 && _rowcounter >= limit17) {
					this.state = 8;
					}if (true) break;

				case 32:
					this.state = 31;
					_rowcounter = 0 + _rowcounter + step17;
			 		if (true) break;

				case 33:
					this.state = 25;
					_result = (String) result[0];
					if (true) break;

				case 34:
					this.state = 25;
					_result = (String) result[0];
					if (true) break;

				case 35:
					this.state = 28;
					_returnvalue = (Boolean) result[0];
					if (true) break;

				case 36:
					this.state = 32;
					if (true) break;

				case 37:
					this.state = -1;
			 		enableButtons(true);
			 		if (true) break;

				default:
					if (true) break;
				}
			}
			}
		}
	// Builds the table's context menu (in B4J it came with the layout). Each item raises
	// ContextMenu_Action and carries its index as tag; items 10 and 11 are for VPS rows only
	// (tblDirs_MouseClicked shows or hides them).
	public static String _buildcontextmenu() throws Exception {
		String[] _texts = new String[]{"Start Daemon / QT Wallet","Stop Daemon / QT Wallet","Login Wallet (Unlock / Staking)","Send Funds","Live Debug","Edit prcycoin.conf","Edit masternode.conf","Check Block Count","Check Connection Count","Check Peer Info","Start VPS QT Wallet","Edit VPS Settings","Clear Banned Nodes"};
		MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
		// A new JavaFX ContextMenu is wrapped; items are added in text order.
		contextMenu = (MenuItemWrapper.ContextMenuWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ContextMenuWrapper(), new javafx.scene.control.ContextMenu());
		for (int _i = 0; _i < _texts.length; _i++) {
			_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
			_mi.Initialize(ba, _texts[_i], "ContextMenu");
			// The index becomes the tag: "0" is Start, "12" is Clear Banned Nodes.
			_mi.setTag(BA.NumberToString(_i));
			contextMenu.getMenuItems().Add(_mi.getObject());
		}
		// Attached to the table, so a right click shows it.
		_tbldirs.getObject().setContextMenu(contextMenu.getObject());
		return "";
	}
	// The chosen context menu item goes to handleMenuItem.
	public static void _contextmenu_action() throws Exception {
		handleMenuItem((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba)), false);
	}
	/**
	 * Action of the table's context menu for the selected row. With start true (Start all, double
	 * click; the menu item is then not read) or the Start item it starts the row's daemon, or its
	 * QT wallet, or on a VPS row the VPS daemon; the other items run the row sub their tag names.
	 * Completes with true, or with false when a step fails (e.g. no row is selected).
	 */
	public static Common.ResumableSubWrapper handleMenuItem(MenuItemWrapper.ConcreteMenuItemWrapper _menuitem, boolean _start) throws Exception {
		ResumableSub_HandleMenuItem rsub = new ResumableSub_HandleMenuItem(null, _menuitem, _start);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	public static class ResumableSub_HandleMenuItem extends BA.ResumableSub {
		public ResumableSub_HandleMenuItem(main parent, MenuItemWrapper.ConcreteMenuItemWrapper _menuitem, boolean _start) {
			this.parent = parent;
			this._menuitem = _menuitem;
			this._start = _start;
		}
		main parent;
		MenuItemWrapper.ConcreteMenuItemWrapper _menuitem;
		boolean _start;
		Object[] _row = null;
		int _pos = 0;
		String _tag = "";
		String _function = "";
		String _daemonname = "";
		String _result = "";
		modfreecommand _sendcommand = null;
		modeditor _edit = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;
						case 0:
							this.state = 1;
							// The catch state is set at once, so any failure, even reading a row
							// with none selected, completes with False.
							this.catchState = 40;
							// A start request uses tag "0" without reading the menu item.
							_tag = "0";
							if (_start == false) {
								_tag = BA.ObjectToString(_menuitem.getTag());
							}
							_pos = main._tbldirs.getSelectedRow();
							_row = main._tbldirs.getSelectedRowValues();
							_function = BA.ObjectToString(_row[3]);
							_daemonname = BA.ObjectToString(_row[0]) + " - ";
							break;
						case 1:
							this.state = 39;
							// The tag's position in the list picks the state; an unknown tag gives
							// -1 and goes to the end.
							switch (BA.switchObjectToInt(_tag, "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")) {
								case 0: this.state = 3; break;
								case 1: this.state = 9; break;
								case 2: this.state = 13; break;
								case 3: this.state = 14; break;
								case 4: this.state = 15; break;
								case 5: this.state = 16; break;
								case 6: this.state = 17; break;
								case 7: case 8: case 9: case 12: this.state = 18; break;
								case 10: this.state = 19; break;
								case 11: this.state = 20; break;
							}
							break;
						case 3:
							// start the row's daemon: on a VPS through its start script, else with -daemon
							this.state = 38;
							if (_function.contains("VPS")) {
								// VPS rows start through the VPS module; the result text is shown
								// in state 38.
								Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandmain("-daemon", _row, false, true));
								this.state = 37;
								return;
							}
							_sendcommand = new modfreecommand();
							if (_function.contains("QT")) {
								this.state = 5;
								break;
							}
							// Local daemons start with -daemon, flags true and true.
							_sendcommand._initialize(ba, _row, "-daemon", true, true);
							Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
							this.state = 37;
							return;
						case 5:
							// the QT wallet (-bypasslogin=1) stays in the foreground until it is
							// stopped, so it is started and not waited for
							this.state = 38;
							_sendcommand._initialize(ba, _row, "-bypasslogin=1", true, true);
							_sendcommand._execcommand();
							// This text is shown as the result.
							_result = "Starting UP QT Wallet";
							break;
						case 9:
							// stop as Stop all does: the cli's stop, on a VPS through modvpsfuntions
							this.state = 37;
							if (_function.contains("VPS")) {
								Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandmain("-daemon stop", _row, false, false));
								return;
							}
							_sendcommand = new modfreecommand();
							_sendcommand._initialize(ba, _row, "-daemon stop", true, false);
							Common.WaitFor("complete", ba, this, _sendcommand._execcommand());
							return;
						case 13:
							this.state = 39;
							// Not awaited: the sub completes while the login form is still open.
							main._startlogin(_row, _pos);
							break;
						case 14:
							this.state = 39;
							main.sendFundsToWallet(_row);
							break;
						case 15:
							this.state = 39;
							// Zeros leave place and size to the debug form.
							main.setDebugForm(0, 0, 0, 0);
							break;
						case 16:
							this.state = 39;
							// Edits the row's conf file through ResumableSub_EditConfSettings; not
							// awaited.
							main.dirRowSub(false, _pos);
							break;
						case 17:
							// masternode.conf is project 7 of the editor; no lines are left out
							this.state = 39;
							_edit = new modeditor();
							_edit._initialize(ba, _row, BA.NumberToString(7), new List());
							_edit._loadcontent(_row, BA.NumberToString(7));
							break;
						case 18:
							// the checks work on the row being checked: its cli folder and -datadir; a VPS row's on its server
							this.state = 39;
							if (_function.contains("VPS")) {
								// The command is picked by tag: "9" is position 2, getpeerinfo.
								Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommand(new String[]{"getblockcount", "getconnectioncount", "getpeerinfo", "clearbanned"}[BA.switchObjectToInt(_tag, "7", "8", "9", "12")], _row));
								this.state = 37;
								return;
							}
							// Local checks set the shared folder fields for this row; the shell
							// answer comes to _prcyshell_processcompleted.
							main.cliFolder = BA.ObjectToString(_row[1]);
							main.dataDirArg = "-datadir=" + BA.ObjectToString(_row[2]);
							switch (BA.switchObjectToInt(_tag, "7", "8", "9", "12")) {
								case 0: if (main._isnonwindows) { main.checkLinuxBlockCount(); } else { main.checkWindowsBlockCount(); } break;
								case 1: if (main._isnonwindows) { main.checkLinuxConnectionCount(); } else { main.checkWindowsConnectionCount(); } break;
								case 2: if (main._isnonwindows) { main.checkLinuxPeerInfo(); } else { main.checkWindowsPeerInfo(); } break;
								case 3: if (main._isnonwindows) { main.clearLinuxBans(); } else { main.clearWindowsBans(); } break;
							}
							break;
						case 19:
							this.state = 37;
							// Tag 10 starts the VPS QT wallet through the VPS module, flags true
							// and false.
							Common.WaitFor("complete", ba, this, modvpsfuntions._sendcommandmain("", _row, true, false));
							return;
						case 20:
							// the VPS form edits the selected row (add enabled: addDaemonEntry edits it)
							this.state = 39;
							// Opens the VPS form for the row with the flags false and true.
							new modclassvps()._initialize(ba, _row, false, true);
							break;
						case 37:
							this.state = 38;
							_result = BA.ObjectToString(result[0]);
							break;
						case 38:
							this.state = 39;
							// A result containing "error" gets the red cross.
							main._setlvstatus(_daemonname + _result, _result.contains("error"), false, false, false);
							break;
						case 39:
							this.state = -1;
							this.catchState = 0;
							Common.ReturnFromResumableSub(this, true);
							return;
						case 40:
							this.state = -1;
							this.catchState = 0;
							// Failures are logged and complete with False.
							Common.LogImpl("317956901", "Can not run the Menu Item " + Common.LastException(ba).getMessage(), 0);
							Common.ReturnFromResumableSub(this, false);
							return;
						default:
							return;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}
		//Right click option removed if not in VPS Mode
		public static void _tbldirs_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		new ResumableSub_tblDirs_MouseClicked(null,_eventdata).resume(ba, null);
	}
	public static class ResumableSub_tblDirs_MouseClicked extends BA.ResumableSub {
		public ResumableSub_tblDirs_MouseClicked(main parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		main parent;
		NodeWrapper.MouseEventWrapper _eventdata;
		boolean _result = false;
		Object[] _row = null;
		int _tmprow = 0;
		String _tmpdaemon = "";
		MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
		
		while (true) {
try {
		    while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
			 		if (true) break;

				case 1:
					this.state = 4;
					// Only a double click with the primary button starts the row.
					if (_eventdata.getClickCount()==2 && _eventdata.getPrimaryButtonPressed()) { 
					this.state = 3;
			 		}if (true) break;

				case 3:
					// double click starts the daemon, local or VPS
					this.state = 4;
			 		_eventdata.Consume();
			 		// Start request for the selected row; state 27 then consumes the event and
			 		// ends.
			 		Common.WaitFor("complete", ba, this, main.handleMenuItem((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Null)),true));
			 		this.state = 27;
			 		return;

				case 4:
					this.state = 5;
			 		_row = new Object[(int) (0)];
			 		{
						int d0 = _row.length;
						for (int i0 = 0;i0 < d0;i0++) {
							_row[i0] = new Object();
						}
					}
			 		_tmprow = (int) (0);
			 		_tmprow = main._tbldirs.getSelectedRow();
			 		// no row selected (an empty table or its blank area): nothing to do
			 		if (_tmprow < 0) {
			 		this.state = 26;
			 		break;
			 		}
			 		_row = (Object[])(main._tbldirs.getItems().Get(_tmprow));
			 		_tmpdaemon = BA.ObjectToString(_row[(int) (3)]);
			 		if (true) break;

				case 5:
					this.state = 26;
					// Right clicks adjust the VPS-only items before the context menu shows.
					if (_eventdata.getSecondaryButtonPressed()) { 
					this.state = 7;
			 		}if (true) break;

				case 7:
					this.state = 8;
			 		if (true) break;

				case 8:
					this.state = 25;
					this.catchState = 24;
					this.state = 10;
					if (true) break;

				case 10:
					this.state = 11;
					this.catchState = 24;
					Common.LogImpl("317170450","Right button press",0);
			 		_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
			 		if (true) break;

				case 11:
					this.state = 22;
					// Context menu items 10 and 11 apply only to VPS rows; they are hidden for
					// local rows and, for VPS rows, shown only while _vpsenabled is true.
					if (!_tmpdaemon.contains("VPS")) { 
					this.state = 13;
					}else {
					this.state = 15;
					}if (true) break;

				case 13:
					this.state = 22;
			 		_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(main.contextMenu.getMenuItems().Get((int) (10))));
			 		_mi.setVisible(false);
			 		_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(main.contextMenu.getMenuItems().Get((int) (11))));
			 		_mi.setVisible(false);
			 		Common.LogImpl("317170458",_mi.getText(),0);
			 		if (true) break;

				case 15:
					this.state = 16;
			 		if (true) break;

				case 16:
					this.state = 21;
					if (main._vpsenabled) { 
					this.state = 18;
					}else {
					this.state = 20;
					}if (true) break;

				case 18:
					this.state = 21;
			 		_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(main.contextMenu.getMenuItems().Get((int) (10))));
			 		_mi.setVisible(true);
			 		_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(main.contextMenu.getMenuItems().Get((int) (11))));
			 		_mi.setVisible(true);
			 		if (true) break;

				case 20:
					this.state = 21;
			 		_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(main.contextMenu.getMenuItems().Get((int) (10))));
			 		_mi.setVisible(false);
			 		_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(main.contextMenu.getMenuItems().Get((int) (11))));
			 		_mi.setVisible(false);
			 		if (true) break;

				case 21:
					this.state = 22;
			 		if (true) break;

				case 22:
					this.state = 25;
			 		if (true) break;

				case 24:
					this.state = 25;
					this.catchState = 0;
			 		Common.LogImpl("317170474"," Can not get the correct Menu Item "+Common.LastException(ba).getMessage(),0);
			 		if (true) break;

				case 25:
					this.state = 26;
					this.catchState = 0;
			 		// The right-click event is consumed after the items are set.
			 		_eventdata.Consume();
			 		return;

				case 26:
					this.state = -1;
					if (true) break;

				case 27:
					this.state = 4;
					_result = (Boolean) result[0];
			 		_eventdata.Consume();
			 		return;

				default:
					if (true) break;
				}
			}
		    
		} catch (Exception e) {
			if (this.catchState == 0) {
				throw e;
			}
			this.state = this.catchState;
			ba.setLastException(e);}
		}
		}
	}

	public static String  _tbldirs_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
return "";
}
public static String  _tbldirs_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
return "";
}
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
// Details are shown only when all of these hold: pop-up messages not switched off (NOPOP), row info
// switched on, a real row selected, timer and table enabled, and no block-wallet check active.
if (!parent._nopop) { 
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
if (_index>=0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
if (parent.checkTimer.getEnabled() && parent._tbldirs.getEnabled() && !parent.blockWalletActive) { 
this.state = 12;
}if (true) break;

case 12:
// shows the row's details and waits for the answer, which arrives in state 17
this.state = 13;
// The title is the row name and the text its daemon and data folder, shown for 2 seconds at
// position 300.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messageset(BA.ObjectToString(_row[(int) (0)]),BA.ObjectToString(_row[(int) (1)])+"\n"+BA.ObjectToString(_row[(int) (2)]),(int) (2),300.0));
this.state = 17;
return;
case 17:
this.state = 13;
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
public static Common.ResumableSubWrapper  _checksettings() throws Exception{
ResumableSub_TestForSettings rsub = new ResumableSub_TestForSettings(null);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Creates whichever settings files are missing; off Windows the paths are logged as well.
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
if (!parent._isnonwindows) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"Settings.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// OpenOutput without append creates an empty file, closed at once.
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"Settings.ini",anywheresoftware.b4a.keywords.Common.False).Close();
 if (true) break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"AppSettings.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"AppSettings.ini",anywheresoftware.b4a.keywords.Common.False).Close();
anywheresoftware.b4a.keywords.Common.LogImpl("317498120","AppSettings.ini create !!!!!!!!!",0);
 if (true) break;

case 10:
this.state = 13;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"FormPos.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"FormPos.ini",anywheresoftware.b4a.keywords.Common.False).Close();
 if (true) break;

case 13:
this.state = 27;
if (true) break;

// The non-Windows branch creates the same three files as the Windows branch, but logs the
// Settings.ini and AppSettings.ini paths first.
case 15:
this.state = 16;
// The logged path uses "/".
anywheresoftware.b4a.keywords.Common.LogImpl("317498126",parent._appdir+"/Settings.ini",0);
if (true) break;

case 16:
this.state = 19;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"Settings.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"Settings.ini",anywheresoftware.b4a.keywords.Common.False).Close();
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
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"AppSettings.ini",anywheresoftware.b4a.keywords.Common.False).Close();
anywheresoftware.b4a.keywords.Common.LogImpl("317498133","AppSettings.ini create !!!!!!!!!",0);
 if (true) break;

case 23:
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._appdir,"/FormPos.ini")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._appdir,"FormPos.ini",anywheresoftware.b4a.keywords.Common.False).Close();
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
public static String  _reportblockerror(int _explorerblockcount,int _lokalblockcount,int _blockdiffrent,String _daemon,String _datadir,String _functiontxt,boolean _blockwalletmode,String _blockwalletinfo) throws Exception{
String _datadirshort;
// The data folder without its "-datadir=" prefix, for the mail.
_datadirshort = _datadir.replace("-datadir=","");
// A count mismatch mails only from a gap of 20: a gap of 25 sends one, a gap of 10 is flagged in
// the list but sends none.
if (!_blockwalletmode && sendMailEnabled && mailPending && _blockdiffrent>=20) {
// The subject and the about text name the function and the data folder.
sendMail("\n"+"Your Block Count differs from explorer Block Count"+"\n"+"Your Block Count "+BA.NumberToString(_lokalblockcount)+"\n"+"Explorer Block Count "+BA.NumberToString(_explorerblockcount)+"\n"+"Difference "+BA.NumberToString(_blockdiffrent)+" Blocks"+"\n"+"Daemon "+_daemon+"\n"+"Data Dir "+_datadirshort+"\n"+"Daemon Function "+_functiontxt+"\n","Error: Block Count Is different.",_functiontxt+" "+_datadirshort);
 };
// In block-wallet mode the count comparison is skipped, and the wallet error text is shown
// instead. Both mails need SendMail switched on and a mail due from the SendMailTimer.
if (sendMailEnabled && mailPending && _blockwalletmode) {
sendMail("\n"+"You have a error daemon seems not to work"+"\n"+"Daemon "+_daemon+"\n"+"Data Dir "+_datadirshort+"\n"+"Daemon Function "+_functiontxt+"\n"+"Error "+_blockwalletinfo,"Error with your your daemon.",_functiontxt+" "+_datadirshort);
 };
return "";
}
public static String  _updatemenuitems() throws Exception{
anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper _menuitm = null;
try {
// The map is rebuilt from the menu bar each time.
_menuitemmap.Initialize();
_collectmenuitems(_menuitemmap,_menubar1.getMenus());
_menuitm = new anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper();
// Tag "3" is the POA item.
_menuitm.setObject((javafx.scene.control.MenuItem)(_menuitemmap.Get((Object)("3"))));
// Non-Windows compact machines hide the POA item; elsewhere it is enabled.
if (_isnonwindows && _compactstatuslist) { 
_menuitm.setEnabled(Common.False);
_menuitm.setVisible(Common.False);
 }else {
_menuitm.setEnabled(Common.True);
 };
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
// A missing item is only logged.
Common.LogImpl("317694733","Can not get menubar Items "+Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Puts every menu item found in the given list of menus or items, sub-menus included, into the map
 * under its tag; items without a tag are left out.
 */
public static String  _collectmenuitems(Map _map,List _items) throws Exception{
for (int _i = 0; _i < _items.getSize(); _i++) {
Object _item = _items.Get(_i);
// A JavaFX Menu is a MenuItem too, so a tagged sub-menu is both searched and stored.
if (_item instanceof javafx.scene.control.Menu) {
MenuItemWrapper.MenuWrapper _menu = new MenuItemWrapper.MenuWrapper();
_menu.setObject((javafx.scene.control.Menu) _item);
_collectmenuitems(_map, _menu.getMenuItems());
}
if (_item instanceof MenuItem) {
MenuItemWrapper.ConcreteMenuItemWrapper _mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
_mi.setObject((MenuItem) _item);
// Untagged items are left out.
if (_mi.getTag() != null) {
_map.Put(_mi.getTag(), _item);
}
}
}
return "";
}
public static String  _setmenuitemsdisabled(boolean _disabled) throws Exception{
anywheresoftware.b4j.objects.MenuItemWrapper.ConcreteMenuItemWrapper _mnu = null;
// Only the POA item, tag "3", follows the flag.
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
// Reads the file again, replacing settingsMap.
parent.settingsMap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Settings.ini");
if (true) break;

case 4:
this.state = 13;
step7 = 1;
// Every key is checked, not only the Row- entries.
limit7 = (int) (parent.settingsMap.getSize()-1);
_counter = (int) (0) ;
this.state = 20;
if (true) break;

case 20:
this.state = 13;
if ((step7 > 0 && _counter <= limit7) || (step7 < 0 && _counter >= limit7)) this.state = 6;
if (true) break;

case 21:
this.state = 20;
_counter = _counter + step7 ;
if (true) break;

case 6:
this.state = 7;
_rowvalue = BA.ObjectToString(parent.settingsMap.GetValueAt(_counter));
_rowsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("@",_rowvalue);
if (true) break;

case 7:
this.state = 12;
// Three parts get "@Enable@PW Here" and four parts get "@PW Here": "a@b@c" becomes
// "a@b@c@Enable@PW Here".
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
_rowvalue = _rowvalue+"@Enable@"+"PW Here";
parent.settingsMap.Put(parent.settingsMap.GetKeyAt(_counter),(Object)(_rowvalue));
_mustwrite = Common.True;
 if (true) break;

case 11:
this.state = 12;
_rowvalue = _rowvalue+"@"+"PW Here";
parent.settingsMap.Put(parent.settingsMap.GetKeyAt(_counter),(Object)(_rowvalue));
_mustwrite = Common.True;
 if (true) break;

case 12:
this.state = 21;
if (true) break;

case 13:
this.state = 16;
if (_mustwrite) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// Written only if a row changed.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Settings.ini",parent.settingsMap);
 if (true) break;

case 16:
this.state = 19;
if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// Errors are logged and the sub still completes with true.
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
