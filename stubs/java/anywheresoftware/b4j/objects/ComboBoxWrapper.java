// Stand-in for the B4J runtime's ComboBoxWrapper, written from the project's callers only: a JavaFX
// ComboBox with its live items, value and selection, and the selection/value events.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
    public void Initialize(BA ba, String eventName) {
        setObject(new ComboBox<Object>());
        innerInitialize(ba, eventName, false);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final ComboBox<Object> cb = getObject();
        if (hasSub("selectedindexchanged")) {
            cb.getSelectionModel().selectedIndexProperty().addListener((o, old, now) -> {
                int i = now.intValue();
                // a selection that an items change removed (Items.Clear) is not raised: callers clear
                // and refill the items in the middle of a sub (modclasspoa.PopulateThreadCombo)
                if (i < 0 && old.intValue() >= cb.getItems().size()) return;
                raise("selectedindexchanged", i, i >= 0 && i < cb.getItems().size() ? cb.getItems().get(i) : null);
            });
        }
        if (hasSub("valuechanged")) {
            cb.valueProperty().addListener((o, old, now) -> raise("valuechanged", now));
        }
    }

    /** the control's own item list: changes show at once */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List getItems() {
        List l = new List();
        l.setObject((java.util.List) getObject().getItems());
        return l;
    }

    public Object getValue() {
        return getObject().getValue();
    }

    public void setValue(Object value) {
        getObject().setValue(value);
    }

    public int getSelectedIndex() {
        return getObject().getSelectionModel().getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        if (index < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(index);
    }
}
