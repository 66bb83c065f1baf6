package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.application.Application;
import javafx.scene.control.MenuItem;

public class main extends Application{
	
	public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
	public static Form mainForm;
	public static TableViewWrapper _tbldirs;
	public static LabelWrapper _lbldaemon;
	public static LabelWrapper _lbldatadir;
	public static ButtonWrapper _btnmail;
	public static MenuItemWrapper.ContextMenuWrapper contextMenu;
	public static modclasspoa poaMiner;
	public static boolean daemonEnabled;
	public static boolean busy;
	public static String toolkitVersion;

	public static TextInputControlWrapper.TextFieldWrapper _txtdaemonname;

	public static modvpsfuntions vpsFunctions;

   //Sets Label values and adds the entry to the Listview rows
	public static String addDaemonEntry(String _daemonstatus,String _datadir,String _daemonname,boolean _diabledaemon) throws Exception{
		// The flag is stored before the click handler runs, so btnAddList_Click can read it
		// together with the label and text values set here.
		daemonEnabled =_diabledaemon;
		_lbldaemon.setText(_daemonstatus); 
		_lbldatadir.setText(_datadir);
		_txtdaemonname.setText(_daemonname);
		// Calls the add handler through B4X so it runs with the same values a manual click would
		// see.
		Common.CallSubNew(main.ba,main.getObject(),"btnAddList_Click");		
		return "";
	}
	// Titles Main Form depending on local or VPS Daemons and refresh table
    public static String updateTitle() throws Exception{
		refreshDirectories();
		// busy true means VPS mode: column 5 is shown and the title names VPS.
		if (!busy)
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
    	Object sdo = null;
    	//Calling a shell process with arguments
    	sdo = new Shell();
    	((Shell)(sdo)).Initialize("shlPI","chromium-browser",Common.ArrayToList(new String[]{"--app="+url})); //chromium-browser for Pi
    	((Shell)(sdo)).Run(main.ba,-1);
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
		 		// The mail button stays disabled while the settings form is open so a second form
		 		// cannot be started.
		 		main._btnmail.setEnabled(false);
		 		_smtpsettings = new modmail();
		 		setBusyState(false);
		 		_smtpsettings._initialize(ba,true,main.mainForm);
		 		if (true) break;

		 	case 1:
				// wait while the mail settings form is showing
				this.state = 4;
				if (_smtpsettings.smtpForm.getShowing()) {
			this.state = 3;
		 		}if (true) break;

			case 3:
				this.state = 1;
		 		Common.Sleep(ba,this,100);
		 		this.state = 9;
		 		return;

			case 4:
				this.state = 5;
		 		main._btnmail.setEnabled(true);
		 		setBusyState(true);
		 		if (true) break;

			case 5:
				this.state = 8;
				if (_smtpsettings.IsInitialized()) {
			this.state = 7;
		 		}if (true) break;

			case 7:
				this.state = 8;
		 		// The reference is dropped after the form closes so the next click builds a fresh
		 		// modmail.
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
    	
		// The miner window opens offset 150 pixels right of and below the main form, for example
		// at 250,250 when the form is at 100,100.
		_left =mainForm.getWindowLeft()+ 150 ;
		_top = mainForm.getWindowTop()+ 150;
		poaMiner._initialize(ba, _left, _top);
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
			 		// Busy state is switched off for the whole run and only switched back on in
			 		// state 37, after every row is handled.
			 		setBusyState(false);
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
					// Inclusive upper bound: with 3 rows, limit17 is 2 and rows 0, 1 and 2 are
					// visited.
					limit17 = (int) (main._tbldirs.getItems().getSize()-1);
					_rowcounter = (int) (0) ;
					this.state = 31;
					if (true) break;

				case 8:
					this.state = 9;
			 		// The row is selected before its values are read, because getSelectedRowValues
			 		// reads the current selection rather than an index.
			 		main._tbldirs.setSelectedRow(_rowcounter);
			 		main._tbldirs.ScrollTo(_rowcounter);
			 		_row = main._tbldirs.getSelectedRowValues();
			 		_daemonname = BA.ObjectToString(_row[(int) (0)])+" - ";
			 		_function = BA.ObjectToString(_row[(int) (3)]);
			 		if (true) break;

				case 9:
					this.state = 14;
					// Column 4 holds the per-row status; only rows whose value equals "Enable" are
					// started or stopped, all others just wait the 500 ms and move on.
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
					// Column 3 decides the route: rows whose text lacks "VPS" go through
					// modfreecommand, the rest through modvpsfuntions.
					if (!_function.contains("VPS")) { 
					this.state = 22;
					}else {
					this.state = 24;
					}if (true) break;

				case 22:
					this.state = 25;
			 		_sendcommand._initialize(ba,_row,_commandtosend,true,false);
			 		// Execution pauses here until the command raises "complete"; the result
			 		// arrives in state 33 and is stored in _result before the log line in state
			 		// 25.
			 		Common.WaitFor("complete", ba, this, _sendcommand.getSendResult());
			 		this.state = 33;
			 		return;

				case 24:
					// stop a daemon running on the VPS
					this.state = 25;
			 		Common.WaitFor("complete", ba, this, modvpsfuntions.sendCommandMain(_commandtosend,_row,false,false));
			 		this.state = 34;
			 		return;

				case 25:
					this.state = 28;
			 		Common.LogImpl("317956900","Daemon stop Send "+_result,0);
			 		if (true) break;

				case 27:
					this.state = 28;
			 		// Starting goes through handleMenuItem with a null menu item instead of
			 		// sending _commandtosend; its boolean result is taken in state 35.
			 		Common.WaitFor("complete", ba, this, main.handleMenuItem((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Null)),true));
			 		this.state = 35;
			 		return;

				case 28:
					this.state = 29;
			 		main.setLVStatus(_daemonname+_extramess,false,false,false,false);
			 		if (true) break;

				case 29:
					this.state = 32;
			 		// The 500 ms pause between rows keeps each command spaced from the next before
			 		// the row counter advances in state 32.
			 		Common.Sleep(ba,this,500);
			 		this.state = 36;
			 		return;

				case 30:
					this.state = -1;
			 		main.setLVStatus("Have Start or Stop all daemons finish",false,false,false,false);
			 		// The short sleep lets the status text show before busy state is restored in
			 		// state 37.
			 		Common.Sleep(ba,this,10);
			 		this.state = 37;
			 		return;

				case 31:
					this.state = 30;
					// Counted loop over table rows; with an empty table limit17 is -1, so the test
					// fails at once and control goes straight to state 30.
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
			 		setBusyState(true);
			 		if (true) break;

				default:
					if (true) break;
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
					// A double click with the primary button runs the menu action; after it
					// completes, state 27 consumes the event and returns without reaching the
					// right-click handling.
					if (_eventdata.getClickCount()==2 && _eventdata.getPrimaryButtonPressed()) { 
					this.state = 3;
			 		}if (true) break;

				case 3:
					// double click starts the daemon, local or VPS
					this.state = 4;
			 		_eventdata.Consume();
			 		Common.WaitFor("complete", ba, this, main.runMenuAction(0,0,0,0));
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
			 		// Reads the selected row straight from the items list; column 3 decides which
			 		// menu items the right-click shows.
			 		_row = (Object[])(main._tbldirs.getItems().Get(_tmprow));
			 		_tmpdaemon = BA.ObjectToString(_row[(int) (3)]);
			 		if (true) break;

				case 5:
					this.state = 26;
					if (_eventdata.getSecondaryButtonPressed()) { 
					this.state = 7;
			 		}if (true) break;

				case 7:
					this.state = 8;
			 		if (true) break;

				case 8:
					this.state = 25;
					// Errors from state 10 onward land in state 24, which logs them instead of
					// throwing.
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
					// local rows and, for VPS rows, shown only while busy is true.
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
					if (main.busy) { 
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
			// With catchState 0 no handler is set, so the exception is thrown again to the caller.
			if (this.catchState == 0) {
				throw e;
			}
			this.state = this.catchState;
			ba.setLastException(e);}
		}
		}
	}
}
