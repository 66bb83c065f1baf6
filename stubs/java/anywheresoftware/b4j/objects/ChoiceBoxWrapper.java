// Stand-in for the B4J runtime's ChoiceBoxWrapper, written from the project's callers only: a JavaFX
// ChoiceBox with its live items and selection, and the selection event.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ChoiceBox;

public class ChoiceBoxWrapper extends NodeWrapper<ChoiceBox<Object>> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final ChoiceBox<Object> cb = getObject();
        if (hasSub("selectedindexchanged")) {
            cb.getSelectionModel().selectedIndexProperty().addListener((o, old, now) -> {
                int i = now.intValue();
                raise("selectedindexchanged", i, i >= 0 && i < cb.getItems().size() ? cb.getItems().get(i) : null);
            });
        }
    }

    /** the control's own item list: changes show at once */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List getItems() {
        List l = new List();
        l.setObject((java.util.List) getObject().getItems());
        return l;
    }

    public int getSelectedIndex() {
        return getObject().getSelectionModel().getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        if (index < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(index);
    }
}
