package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import b4j.example.dateutils;

import javafx.application.Application;
import javafx.scene.control.MenuItem;

public class main extends Application{
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static JFX _jfx;
	public static Form mainForm;
	public static TableViewWrapper _tbldirs;
	public static MenuItemWrapper.MenuBarWrapper _menubar1;
	public static Map _menuitemsbytag;
	public static boolean _poaminerrunning;
	public static boolean _compactstatuslist;
	public static modfunctions _modfunctions;
	private static boolean processGlobalsRun;
	private static byte[][] bb;

	public static class ResumableSub_Menubar1_Action extends BA.ResumableSub {
		public ResumableSub_Menubar1_Action(main parent) {
			this.parent = parent;
		}
		main parent;
		MenuItemWrapper.ConcreteMenuItemWrapper _menu = null;
		modclassqrcode _qrcode = null;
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
								if (!main._poaminerrunning && main._tbldirs.getItems().getSize() > 0) {
									this.state = 12;
								} else {
									this.state = 14;
								}
							}
							break;

						case 12:
							this.state = 19;
							Common.CallSubDelayed(ba, main.getObject(), "StartPOAMiner");
							_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
							_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),
									(MenuItem) main._menuitemsbytag.Get("3"));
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
							main._jfx.Msgbox2(main.mainForm, "You have to add a Daemon before you can use POA.",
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
							_url = "https://github.com/PRCYCoin/PRCYCoin/releases";
							break;

						case 23:
							this.state = 34;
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
							main._jfx.ShowExternalDocument(_url);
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
							main._jfx.ShowExternalDocument(_url);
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
							main._setdaemonsactive(false);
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
							main._setdaemonsactive(true);
							break;

						case 59:
							this.state = 62;
							break;

						case 61:
							this.state = 62;
							this.catchState = 0;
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
		_menubar1.getMenus().Clear();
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
		_menubar1.setStyle(modfunctions._backgroundcolorstyle(JFX.Colors.Transparent));
		_menubar1.getMenus().Add(_tools.getObject());
		return "";
	}

	public static Common.ResumableSubWrapper _messageset(String _title, String _msg, int _timetowait, double _postop) throws Exception {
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
						_mess._initialize(ba, main.mainForm, _timetowait);
						_mess._show(_title, _msg, _postop);
						break;

					case 1:
						// wait in 100 ms steps until the message is done or the counter runs out
						this.state = 8;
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
						if (_protectcounter >= _timetowait * 1000) {
							this.state = 6;
						}
						break;

					case 6:
						this.state = 7;
						this.state = 8;
						break;

					case 7:
						this.state = 1;
						break;

					case 8:
						this.state = -1;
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
		if (!processGlobalsRun) {
			processGlobalsRun = true;
			try {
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
				throw new RuntimeException(e);
			}
		}
	}

	// XORs the bytes with the package name, a second key and a key derived from i, then reads them as UTF-8
	public static String decodeString(byte[] _b, int i) throws Exception {
		new Runnable() {
			{
				done: {
					int key = i / 7 + 739307;
					if (main.bb == null) {
						main.bb = new byte[3][];
						main.bb[0] = BA.packageName.getBytes("UTF8");
						main.bb[1] = "".getBytes("UTF8");
					}
					main.bb[2] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
					int round = 0;
					try {
						for (; round < 3; round++) {
							for (int pos = 0; pos < _b.length; pos++) {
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
		return new String(_b, "UTF8");
	}
}
