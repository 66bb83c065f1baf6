package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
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
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.application.Application;

public class main extends Application {
	public static JFX jfx;
	public static Form mainForm;
	public static String dirText;
	public static String dataDirArg;

	//DirectoryChooserWrapper
	public static DirectoryChooserWrapper dirChooser;

	//TableView
	public static TableViewWrapper _tbldirs;
	public static LabelWrapper _lblmess;

	public static String appDir;
	public static String textValueB;
	public static boolean flagA;
	public static long blockCount;

	//Labels
	public static LabelWrapper _lblexplorer;
	public static LabelWrapper _lbltick;
	public static LabelWrapper _lbldaemon;
	public static LabelWrapper _lbldatadir;

	//Combo Box
	public static ComboBoxWrapper _cbfunction;

	//Buttons
	public static ButtonWrapper _btnaddlist;
	public static ButtonWrapper _btndeleteselectedlist;

	public static Map dataMap;
	public static boolean flagP;
	public static String daemonName;
	public static boolean flagQ;
	public static ButtonWrapper _btnmail;
	public static boolean flagD;
	public static boolean flagE;
	public static String textOne;
	public static String textTwo;
	public static String textThree;
	public static ListViewWrapper _lvstatus;
	public static String nodeText;
	public static long longC;
	public static ButtonWrapper _btndaemon;
	public static ButtonWrapper _btndatadir;

	//Request Action Data
	public static Msgboxes.DialogResponses dialogResponse;
	public static Msgboxes messageBoxes;

	public static ButtonWrapper _btnappsettings;
	public static Map appSettings;
	public static boolean flagR;
	public static boolean flagS;
	public static List listItems;
	public static ButtonWrapper _btnstopaddnodes;
	public static int pollCount;

	//Timers
	public static Timer pollTimer;
	public static Timer timerTwo;
	public static Timer hashrateTimer;
	public static Timer timerFour;

	public static int intG;

	public static String _process_globals() throws Exception {
		jfx = new JFX();
		mainForm = new Form();
		dirText = "";
		dataDirArg = "";
		dirChooser = new DirectoryChooserWrapper();
		_tbldirs = new TableViewWrapper();
		_lblmess = new LabelWrapper();
		appDir = "";
		textValueB = "";
		flagA = false;
		blockCount = 0L;
		_lblexplorer = new LabelWrapper();
		_lbltick = new LabelWrapper();
		_lbldaemon = new LabelWrapper();
		_lbldatadir = new LabelWrapper();
		_cbfunction = new ComboBoxWrapper();
		_btnaddlist = new ButtonWrapper();
		_btndeleteselectedlist = new ButtonWrapper();
		dataMap = new Map();
		flagP = false;
		daemonName = "";
		flagQ = false;
		_btnmail = new ButtonWrapper();
		flagD = false;
		flagE = false;
		textOne = decodeString(new byte[]{}, 241162);
		textTwo = decodeString(new byte[]{}, 448141);
		textThree = "";
		_lvstatus = new ListViewWrapper();
		nodeText = "";
		longC = (long) (0);
		_btndaemon = new ButtonWrapper();
		_btndatadir = new ButtonWrapper();
		dialogResponse = new Msgboxes.DialogResponses();
		messageBoxes = new Msgboxes();
		_btnappsettings = new ButtonWrapper();
		appSettings = new Map();
		flagR = false;
		flagS = false;
		listItems = new List();
		_btnstopaddnodes = new ButtonWrapper();
		pollCount = (int) (0);
		pollTimer = new Timer();
		timerTwo = new Timer();
		hashrateTimer = new Timer();
		timerFour = new Timer();
		flagH = false;
		intG = (int) (0);
		flagI = false;
		_lblinfo = new LabelWrapper();
		infoModule = new modinfo();
		infoText = "";
		intB = (int) (0);
		httpModule = new modclasshttp();
		flagJ = false;
		bootstrapModule = new modclassbootstrap();
		optionsMap = new Map();
		_menubar1 = new MenuItemWrapper.MenuBarWrapper();
		menuMap = new Map();
		contextMenu = new MenuItemWrapper.ContextMenuWrapper();
		flagK = false;
		poaModule = new modclasspoa();
		flagL = false;
		listText = BA.NumberToString(0);
		intD = (int) (0);
		flagM = false;
		intE = (int) (0);
		listLabel = "";
		flagN = false;
		flagO = false;
		flagB = false;
		compactStatusList = false;
		nodeMap = new Map();
		flagV = false;
		flagW = false;
		flagX = false;
		flagY = false;
		sendModule = new modclasssend();
		flagZ = false;
		flagAB = false;
		nodeLabel = "";
		flagAC = false;
		flagAD = false;
		blockWalletActive = false;
		mailList = new List();
		flagAE = false;
		flagAF = false;
		lockArray = new Object[(int) (0)];
		for (int d = 0; d < lockArray.length; d++) {
			lockArray[d] = new Object();
		}
		flagAG = false;
		intF = (int) (0);
		dirsLoaded = false;
		decodedLabel = decodeString(new byte[]{}, 477813);
		_lblvps = new LabelWrapper();
		_txtdaemonname = new TextInputControlWrapper.TextFieldWrapper();
		_lblnumber4 = new LabelWrapper();
		return "";
	}

	public static void _refreshnodes() throws Exception {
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
							if ((main.flagO == true) || (main._btnstopaddnodes.getVisible() == true)) {
								this.state = 6;
							}
							if (true) break;

						case 6:
							this.state = 7;
							if (true) return;

						case 7:
							this.state = 8;
							_refreshnode = new PRCY.Toolkit.modclassrefreshnodes();
							main._lblmess.setText("Refresh Node List");
							_refreshnode._initialize(ba);
							Common.LogImpl("", "*********************** Refresh Nodes ", 0);
							main._setlvstatus("Start Refresh Nodes", false, false, false, false);
							Common.WaitFor("complete", ba, this, _refreshnode.getcomplete());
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
							Common.WaitFor("complete", ba, this, main._refreshevent());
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
}
