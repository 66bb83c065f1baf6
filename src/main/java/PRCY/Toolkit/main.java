package PRCY.Toolkit;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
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
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.dateutils;

import javafx.application.Application;

/**
 * JavaFX entry class whose state is held entirely in static fields, so every value here is shared
 * process-wide rather than per instance.
 */
public class main extends Application {
    /**
     * A single shared instance created at class load, so static code can reach instance members
     * without a launched JavaFX application.
     */
    public static main mostCurrent = new main();
    /**
     * The FxBA is built with the package name and this class's fully qualified name; both strings
     * must keep matching the package and class declaration.
     */
    public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);

    public static Common __c;
    public static JFX jfx;

    public static Form mainForm;

    public static String tempDir;
    public static String configPath;

    public static DirectoryChooserWrapper dirChooser;
    public static TableViewWrapper _tbldirs;

    public static LabelWrapper _lblmess;

    public static String appDir;

    public static String textValueB;

    public static boolean flagA;
    /**
     * Kept as a long so large block numbers do not overflow an int.
     */
    public static long blockCount;
    public static LabelWrapper _lblexplorer;
    public static LabelWrapper _lbltick;
    public static LabelWrapper _lbldaemon;
    public static LabelWrapper _lbldatadir;
    public static ComboBoxWrapper _cbfunction;
    public static ButtonWrapper _btnaddlist;
    public static ButtonWrapper _btndeleteselectedlist;
    public static Map settingsMap;
    public static boolean flagB;
    public static String flagC;
    public static boolean flagC2;
    public static ButtonWrapper _btnmail;
    public static boolean flagD;
    public static boolean flagE;
    public static String textOne;
    public static String textTwo;
    public static String textThree;
    public static ListViewWrapper _lvstatus;
    public static String statusText;
    /**
     * Stored as a long, like blockCount, so the two can be compared without narrowing.
     */
    public static long lastBlockSeen;
    public static ButtonWrapper _btndaemon;
    public static ButtonWrapper _btndatadir;
    /**
     * Holds a dialog response of the Msgboxes type, distinct from the messageBoxes helper declared
     * next.
     */
    public static Msgboxes.DialogResponses dialogResponse;
    public static Msgboxes messageBoxes;
    public static ButtonWrapper _btnappsettings;
    public static Map appSettings;
    public static boolean flagF;
    public static boolean flagG;
    public static List listItems;
    public static ButtonWrapper _btnstopaddnodes;

    public static int mailIndex;
    /**
     * The four timers are separate static fields, so each can be enabled or stopped on its own
     * without affecting the others.
     */
    public static Timer pollTimer;
    public static Timer hashrateTimer;
    public static Timer checkTimer;
    public static Timer retryTimer;

    public static boolean flagH;
    public static int sendCount;
    public static boolean flagI;
    public static LabelWrapper _lblinfo;
    public static modinfo infoModule;
    public static String versionText;

    public static int intB;
    public static modclasshttp httpModule;

    public static boolean flagJ;
    public static modclassbootstrap bootstrapModule;
    public static Map extraMap;
    public static MenuItemWrapper.MenuBarWrapper _menubar1;
    public static Map menuMap;
    public static MenuItemWrapper.ContextMenuWrapper contextMenu;
    public static boolean flagN;
    public static modclasspoa poaModule;
    public static boolean flagP;
    public static String textFour;
    public static int intG;
    public static boolean flagQ;
    public static int intH;
    public static String textFive;
    public static boolean flagR;
    public static boolean flagS;
    public static boolean flagT;
    public static boolean flagU;
    public static Map mapFour;
    public static boolean flagV;
    public static boolean flagW;
    public static boolean flagX;
    public static boolean flagY;
    public static modclasssend sendModule;
    public static boolean flagZ;
    public static boolean flagAb;
    public static String textSix;
    public static boolean flagAc;
    public static boolean flagAd;
    public static boolean flagAe;
    public static List listTwo;
    public static boolean flagAf;
    public static boolean flagAg;
    /**
     * An untyped Object array, so callers must cast each element to its expected type on use.
     */
    public static Object[] extraArgs;
    public static boolean flagAh;
    public static int intI;
    public static boolean flagAi;
    public static String textSeven;
    public static LabelWrapper _lblvps;
    public static TextInputControlWrapper.TextFieldWrapper _txtdaemonname;
    public static LabelWrapper _lblnumber4;
    public static dateutils dateUtilsModule;
    public static modvpsfuntions vpsFunctions;
    public static modaddnodes addNodesModule;
    public static fileutils fileUtilsModule;
    public static modfunctions functionsModule;
    public static b4xcollections collectionsModule;
    public static b4xpages pagesModule;
    public static httputils2service httpUtilsService;
    /**
     * Private guard flag, visible only within this class; while it stays false the process-wide
     * globals count as not yet initialized.
     */
    private static boolean processGlobalsRun;
    /**
     * Private byte arrays, reachable only from inside this class.
     */
    private static byte[][] bb;
}
