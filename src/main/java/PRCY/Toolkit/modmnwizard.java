/*
 * Runs a Masternode Wizard window that collects a daemon folder and a data folder and then opens
 * the masternode configuration editor on them. _initialize must run first: it calls
 * innerInitialize, whose class_globals step creates the form, buttons and directory chooser, and
 * then it lays out and shows the form. The mouse-click handlers share the two path fields through
 * the single chooser. Choosing the daemon folder also creates a PRCY-Data subfolder, and the
 * data-folder chooser then opens in the daemon folder. The configuration button hands both paths
 * to a new modeditor, and the WAN IP button passes the call on to main.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.NodeWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class modmnwizard extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is built by reflection on the first instance only, and later
     * instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("PRCY.Toolkit", "PRCY.Toolkit.modmnwizard", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Either branch runs class_globals. Until then every widget field below is null.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", modmnwizard.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4j.objects.JFX _fx = null;
    public anywheresoftware.b4j.objects.Form _mnwizardform = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btndeamonfolder = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btndatafolder = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btnmnconfopen = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _getwanip = null;
    public String _deamonfolderpath = "";
    public String _datafolderpath = "";
    public anywheresoftware.b4j.objects.DirectoryChooserWrapper _dc = null;
    public b4j.example.dateutils _dateutils = null;
    public PRCY.Toolkit.main _main = null;
    public PRCY.Toolkit.modvpsfuntions _modvpsfuntions = null;
    public PRCY.Toolkit.modaddnodes _modaddnodes = null;
    public PRCY.Toolkit.fileutils _fileutils = null;
    public PRCY.Toolkit.modfunctions _modfunctions = null;
    public PRCY.Toolkit.b4xcollections _b4xcollections = null;
    public PRCY.Toolkit.b4xpages _b4xpages = null;
    public PRCY.Toolkit.httputils2service _httputils2service = null;
    public String  _btndatafolder_mouseclicked(NodeWrapper.MouseEventWrapper _me) throws Exception{
// The chooser opens in the daemon folder, so picking that folder first makes this one start there;
// otherwise the initial directory is "".
_dc.setInitialDirectory(_deamonfolderpath);
_datafolderpath = _dc.Show(_mnwizardform);
anywheresoftware.b4a.keywords.Common.LogImpl("339387139",_datafolderpath,0);
return "";
}
public String  _btndeamonfolder_mouseclicked(NodeWrapper.MouseEventWrapper _me) throws Exception{
// Opens one level above the application directory, where a daemon folder is expected to sit beside
// the toolkit.
_dc.setInitialDirectory(anywheresoftware.b4a.keywords.Common.File.GetFileParent(anywheresoftware.b4a.keywords.Common.File.getDirApp()));
_deamonfolderpath = _dc.Show(_mnwizardform);
anywheresoftware.b4a.keywords.Common.LogImpl("339321604",_deamonfolderpath,0);
// a cancelled chooser gives "": nothing is made then
if ((_deamonfolderpath).equals("")) {
return "";
 };
// create the data folder inside the chosen daemon folder if it is missing
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_deamonfolderpath,"PRCY-Data")==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.File.MakeDir(_deamonfolderpath,"PRCY-Data");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("339321608","Folder PRCY-Data exist",0);
 };
return "";
}
public String  _btnmnconfopen_mouseclicked(NodeWrapper.MouseEventWrapper _me) throws Exception{
PRCY.Toolkit.modeditor _edit = null;
Object[] _row = null;
// masternode.conf is project 7 of the editor, opened on the folders chosen above
_row = new Object[]{"Masternode Wizard",_deamonfolderpath,_datafolderpath,"Masternode"};
_edit = new PRCY.Toolkit.modeditor();
// An empty list is given as the editor's last argument.
_edit._initialize(ba,_row,BA.NumberToString(7),new anywheresoftware.b4a.objects.collections.List());
_edit._loadcontent(_row,BA.NumberToString(7));
return "";
}
public String  _class_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mnwizardform = new anywheresoftware.b4j.objects.Form();
_btndeamonfolder = new anywheresoftware.b4j.objects.ButtonWrapper();
_btndatafolder = new anywheresoftware.b4j.objects.ButtonWrapper();
_btnmnconfopen = new anywheresoftware.b4j.objects.ButtonWrapper();
_getwanip = new anywheresoftware.b4j.objects.ButtonWrapper();
_deamonfolderpath = "";
_datafolderpath = "";
_dc = new anywheresoftware.b4j.objects.DirectoryChooserWrapper();
return "";
}
public String  _getwanip_mouseclicked(NodeWrapper.MouseEventWrapper _me) throws Exception{
_main._getwanip();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, since the Form object only exists once class_globals has run.
_mnwizardform.Initialize(ba,"MNWIzardForm",(double)(300),(double)(300));
_mnwizardform.getRootPane().LoadLayout(ba,"frmMNWizard");
_mnwizardform.SetFormStyle("UTILITY");
_mnwizardform.setTitle("Masternode Wizard");
_mnwizardform.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
// The background image is taken from the assets folder as a URI and scaled to cover the whole root
// pane.
_mnwizardform.getRootPane().setStyle(("-fx-background-image:url('"+anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg")+"');"+"-fx-background-size: cover;"));
_mnwizardform.setResizable(anywheresoftware.b4a.keywords.Common.False);
_mnwizardform.Show();
// Buttons that use the chooser depend on this call, so they only work once _initialize has
// returned.
_dc.Initialize();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports SubNotFound for every name, so this class resolves no subs by
// name itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
