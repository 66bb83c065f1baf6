// Stand-in for the B4J runtime's CheckboxWrapper, written from the project's callers only: a JavaFX
// CheckBox whose state changes (by the user or by setChecked) raise checkedchange(boolean).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("checkedchange")) getObject().selectedProperty().addListener((o, old, now) -> raise("checkedchange", now));
    }

    public boolean getChecked() {
        return getObject().isSelected();
    }

    public void setChecked(boolean b) {
        getObject().setSelected(b);
    }

    public void setText(String s) {
        getObject().setText(s);
    }
}
