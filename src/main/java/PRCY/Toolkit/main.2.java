package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import javafx.application.Application;
import javafx.event.Event;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {
    public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
    public static Common __c;
    public static JFX jfx;
    public static Form mainForm;
    public static String pendingText;
    public static String pendingTextB;
    public static DirectoryChooserWrapper dirChooser;
    public static TableViewWrapper _tbldirs;
    public static LabelWrapper _lblmess;
    public static String appDir;
    public static String textValueB;
    public static boolean flagA;
    public static long blockCount;
    public static LabelWrapper _lblexplorer;
    public static LabelWrapper _lbltick;
    public static LabelWrapper _lbldaemon;
    public static LabelWrapper _lbldatadir;
    public static ComboBoxWrapper _cbfunction;
    public static ButtonWrapper _btnaddlist;
    public static ButtonWrapper _btndeleteselectedlist;
    public static Map settingsMap;
    public static boolean flagF;
    public static String daemonName;
    public static boolean sendEnabled;
    public static ButtonWrapper _btnmail;
    public static boolean flagD;
    public static boolean flagE;
    public static String textOne;
    public static String textTwo;
    public static String textThree;
    public static ListViewWrapper _lvstatus;
    public static String nodeText;
    public static long ticks;
    public static ButtonWrapper _btndaemon;
    public static ButtonWrapper _btndatadir;

    // Dialog responses
    public static Msgboxes.DialogResponses dialogResponse;
    public static Msgboxes messageBoxes;

    public static ButtonWrapper _btnappsettings;
    public static Map appSettings;
    public static boolean flagH;
    public static boolean flagJ;
    public static List nodeList;
    public static ButtonWrapper _btnstopaddnodes;
    public static int mailIndex;
    public static Timer pollTimer;
    public static Timer hashrateTimer;
    public static Timer timerTwo;
    public static boolean checkRunning;
    public static LabelWrapper _lblinfo;

    static {
        // Event subs are registered before anything else, since the shell events raised next need
        // them.
        ba.loadHtSubs(main.class);
        // When running inside the B4J shell, raise the shell creation events
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "PRCY.Toolkit.main", ba);
        }
        // Every global is reset to null, empty or zero here, so nothing is initialized until the
        // app creates it at startup.
        __c = null;
        jfx = null;
        mainForm = null;
        pendingText = "";
        pendingTextB = "";
        dirChooser = null;
        _tbldirs = null;
        _lblmess = null;
        appDir = "";
        textValueB = "";
        flagA = false;
        blockCount = 0L;
        _lblexplorer = null;
        _lbltick = null;
        _lbldaemon = null;
        _lbldatadir = null;
        _cbfunction = null;
        _btnaddlist = null;
        _btndeleteselectedlist = null;
        settingsMap = null;
        flagF = false;
        daemonName = "";
        sendEnabled = false;
        _btnmail = null;
        flagD = false;
        flagE = false;
        textOne = "";
        textTwo = "";
        textThree = "";
        _lvstatus = null;
        nodeText = "";
        ticks = 0L;
        _btndaemon = null;
        _btndatadir = null;
        dialogResponse = null;
        messageBoxes = null;
        _btnappsettings = null;
        appSettings = null;
        flagH = false;
        flagJ = false;
        nodeList = null;
        _btnstopaddnodes = null;
        mailIndex = 0;
        pollTimer = null;
        hashrateTimer = null;
        timerTwo = null;
        monitorJob = null;
        checkRunning = false;
        checkCount = 0;
        isClosing = false;
        _lblinfo = null;
        liveInfoView = null;
        dataDirPath = "";
        nodeCount = 0;
        nodeMap = null;
        isInstalling = false;
        statusList = null;
        dirList = null;
        _menubar1 = null;
        settingsForm = null;
        vpsForm = null;
        isConnected = false;
        outputList = null;
        isSyncing = false;
        walletVersion = "";
        blockHeight = 0;
        isStaking = false;
        peerCount = 0;
        walletStatus = "";
        isDaemonRunning = false;
        isUpdating = false;
        isBusy = false;
        isExplorerReady = false;
        addressList = null;
        isCheckingUpdate = false;
        isDownloading = false;
        isExtracting = false;
        isSending = false;
        mailSettings = null;
        isAddingNodes = false;
        stopAddingNodes = false;
        lastError = "";
        isFirstRun = false;
        isLoading = false;
        isSaving = false;
        configMap = null;
        isRestarting = false;
        isMinimized = false;
        vpsList = null;
        isScanning = false;
        retryCount = 0;
        isLoggedIn = false;
        lastMessage = "";
        _lblvps = null;
        _txtdaemonname = null;
        _lblnumber4 = null;
        settingsModule = null;
        rpcModule = null;
        mailModule = null;
        installerModule = null;
        modFunctions = null;
        vpsModule = null;
        nodeModule = null;
        explorerModule = null;
    }

    public static Class<?> getObject() {
        return main.class;
    }

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        try {
            // Must be set before any JavaFX text is rendered, so it comes first in start; turning
            // off LCD subpixel text afterwards would not affect already-created text.
            System.setProperty("prism.lcdtext", "false");
            // The wrapper objects reach the running Application through this static field, so it
            // is assigned before any Form or event code runs.
            FxBA.application = this;
            // Density is taken from the primary screen's DPI before the form is created, so sizes
            // computed during appstart use the right scale.
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
            // Process globals have to exist before the appstart event fires, because its handler
            // reads them.
            initializeProcessGlobals();
            Form form = new Form();
            // The stage is wrapped with a 600 by 600 default size; the appstart handler may resize
            // it.
            form.initWithStage(ba, stage, 600.0, 600.0);
            // Raw command line arguments are passed through unchanged as a String array to the
            // appstart sub.
            ba.raiseEvent(null, "appstart", form, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable t) {
            // Any failure during startup is printed and ends the process with exit code 1 rather
            // than leaving a window half built.
            BA.printException(t, true);
            System.exit(1);
        }

    }

    /**
     * Shows a status message. A type of 1 colours the label green and any other value colours it
     * red, so 0 and 2 both count as errors. The result is always the empty string.
     */
    public static String _showinfo(String m, int type) throws Exception {
        if (type == 1) {
            _lblinfo.setTextColor(jfx.Colors.Green);
        } else {
            _lblinfo.setTextColor(jfx.Colors.Red);
        }

        // The text is written only to the live info view, and only when that view is initialized.
        // Otherwise just the label colour changes.
        if (liveInfoView.IsInitialized()) {
            liveInfoView._txtliveinfo.setText(m);
        }

        return "";
    }

    /**
     * Global error hook. It logs the message with its stack trace, then runs the main form's close
     * handler with a null event. Returning true marks the error as handled.
     */
    public static boolean _application_error(B4AException error, String stackTrace) throws Exception {
        modFunctions.logError("Application Error", true, error.getMessage() + "\n" + stackTrace);
        // A null event is wrapped because the close handler takes an event wrapper, but no real
        // window event exists here.
        _mainform_closerequest((NodeWrapper.ConcreteEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), (Event) Common.Null));
        return true;
    }

    public static void _appstart(Form form, String[] args) throws Exception {
        // Startup runs as a resumable sub so it can wait on asynchronous steps; resume starts it,
        // and control comes back here at its first wait.
        new ResumableSub_AppStart(null, form, args).resume(ba, null);
    }

}
