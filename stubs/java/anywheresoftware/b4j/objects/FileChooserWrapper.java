// Stand-in for the B4J runtime's FileChooserWrapper, written from the project's callers only: the
// JavaFX open/save dialogs, returning the chosen path(s) or "" / an uninitialized List on cancel.
package anywheresoftware.b4j.objects;

import java.io.File;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.stage.FileChooser;
import javafx.stage.Window;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
    /** the window of a form, null for none */
    static Window window(Form owner) {
        return owner == null || !owner.IsInitialized() ? null : owner.stage;
    }

    public void Initialize() {
        setObject(new FileChooser());
    }

    /** a folder that does not exist is not passed on (the dialog would refuse it) */
    public void setInitialDirectory(String dir) {
        File f = dir == null || dir.isEmpty() ? null : new File(dir);
        getObject().setInitialDirectory(f != null && f.isDirectory() ? f : null);
    }

    public void setTitle(String title) {
        getObject().setTitle(title);
    }

    public void setInitialFileName(String name) {
        getObject().setInitialFileName(name);
    }

    /** the one filter of the dialog: name and patterns such as "*.txt" */
    public void SetExtensionFilter(String name, List patterns) {
        java.util.List<String> p = new ArrayList<String>();
        for (int i = 0; i < patterns.getSize(); i++) p.add(String.valueOf(patterns.Get(i)));
        FileChooser.ExtensionFilter filter = new FileChooser.ExtensionFilter(name, p);
        getObject().getExtensionFilters().setAll(filter);
        getObject().setSelectedExtensionFilter(filter);
    }

    /** shows the open dialog over owner's window and waits; "" when cancelled */
    public String ShowOpen(Form owner) {
        File f = getObject().showOpenDialog(window(owner));
        return f == null ? "" : f.getAbsolutePath();
    }

    /** shows the save dialog over owner's window and waits; "" when cancelled */
    public String ShowSave(Form owner) {
        File f = getObject().showSaveDialog(window(owner));
        return f == null ? "" : f.getAbsolutePath();
    }

    /** the chosen paths; an uninitialized List when cancelled */
    public List ShowOpenMultiple(Form owner) {
        java.util.List<File> files = getObject().showOpenMultipleDialog(window(owner));
        List l = new List();
        if (files == null) return l;
        l.Initialize();
        for (File f : files) l.Add(f.getAbsolutePath());
        return l;
    }
}
