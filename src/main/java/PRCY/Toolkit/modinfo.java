/*
 * Builds a secondary "Live Messages" window that holds a read-only text area and is owned by a
 * form the caller passes in. _initialize must run before anything else, because its
 * innerInitialize call creates the runtime object and the fresh form and text-area wrappers. It
 * then builds the window from the "frmInfo" layout and applies the asset background, stylesheet,
 * icon and size limits. _show displays the window, and a close request closes it. The sub table
 * htSubs is static, so every instance shares the one loaded by the first.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.BA;

public class modinfo extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by the first instance to initialize and reused by later ones, so the class is scanned
     * for subs only once.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("PRCY.Toolkit", "PRCY.Toolkit.modinfo", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            else
                ba.htSubs = htSubs;
            
        }
        // This step runs on every call, not only the first, so calling _initialize again replaces
        // the form and text area with new objects.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", PRCY.Toolkit.modinfo.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX jfx = null;
public anywheresoftware.b4j.objects.Form infoForm = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _txtliveinfo = null;
public b4j.example.dateutils _dateutils = null;
public PRCY.Toolkit.main _main = null;
public PRCY.Toolkit.modvpsfuntions _vpsfunctions = null;
public PRCY.Toolkit.modaddnodes _addnodes = null;
public PRCY.Toolkit.fileutils _fileutils = null;
public PRCY.Toolkit.modfunctions _functions = null;
public PRCY.Toolkit.b4xcollections _collections = null;
public PRCY.Toolkit.b4xpages _pages = null;
public PRCY.Toolkit.httputils2service _httputils2service = null;
/**
 * Only these three fields get new objects here; the module references below stay null.
 */
public String  _class_globals() throws Exception{
jfx = new anywheresoftware.b4j.objects.JFX();
infoForm = new anywheresoftware.b4j.objects.Form();
_txtliveinfo = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
return "";
}
public String  _infoform_closed() throws Exception{
return "";
}
/**
 * Closes the form explicitly in response to the close request.
 */
public String  _infoform_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
infoForm.Close();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.objects.Form _frm) throws Exception{
innerInitialize(_ba);
// The form has to be initialized before its root pane can load the layout or take styles.
infoForm.Initialize(ba,"InfoForm",500,300);
infoForm.SetOwner(_frm);
infoForm.getRootPane().LoadLayout(ba,"frmInfo");
// The background image is set through a CSS URL built from the assets folder and scaled to cover
// the whole pane.
infoForm.getRootPane().setStyle("-fx-background-image:url('"+anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg")+"');"+"-fx-background-size: cover;");
infoForm.SetFormStyle("UTILITY");
infoForm.setResizable(anywheresoftware.b4a.keywords.Common.True);
// The minimum of 500 by 300 matches the initial size, so the window can grow up to 700 by 500 but
// never shrink below where it opened.
infoForm.SetWindowSizeLimits(500,300,700,500);
infoForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"modena.css"));
infoForm.setTitle("Live Messages");
infoForm.setIcon(jfx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"PRCY-Logo-Trans.png").getObject());
// the live messages area is read-only
_txtliveinfo.setEditable(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _show() throws Exception{
infoForm.Show();
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
