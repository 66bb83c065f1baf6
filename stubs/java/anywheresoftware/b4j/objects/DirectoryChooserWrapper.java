// Stand-in for the B4J runtime's DirectoryChooserWrapper, written from the project's callers only: the
// JavaFX folder dialog, returning the chosen path or "" on cancel.
package anywheresoftware.b4j.objects;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.stage.DirectoryChooser;

public class DirectoryChooserWrapper extends AbsObjectWrapper<DirectoryChooser> {
    public void Initialize() {
        setObject(new DirectoryChooser());
    }

    /** a folder that does not exist is not passed on (the dialog would refuse it) */
    public void setInitialDirectory(String dir) {
        File f = dir == null || dir.isEmpty() ? null : new File(dir);
        getObject().setInitialDirectory(f != null && f.isDirectory() ? f : null);
    }

    public void setTitle(String title) {
        getObject().setTitle(title);
    }

    /** shows the dialog over owner's window and waits; "" when cancelled */
    public String Show(Form owner) {
        File f = getObject().showDialog(FileChooserWrapper.window(owner));
        return f == null ? "" : f.getAbsolutePath();
    }
}
