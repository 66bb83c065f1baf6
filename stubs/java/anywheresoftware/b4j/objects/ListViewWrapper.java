// Stand-in for the B4J runtime's ListViewWrapper, written from the project's callers only: a JavaFX
// ListView whose items are texts or nodes (a node item shows as itself), and the selection event.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Node;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
    /** wrapping a ListView (from a layout or ConvertToWrapper) gives it the cells for node items */
    @Override
    public void setObject(ListView<Object> lv) {
        super.setObject(lv);
        if (lv != null && !(lv.getCellFactory() instanceof NodeOrTextCells)) lv.setCellFactory(new NodeOrTextCells());
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("selectedindexchanged")) {
            getObject().getSelectionModel().selectedIndexProperty()
                    .addListener((o, old, now) -> raise("selectedindexchanged", now.intValue()));
        }
    }

    /** the control's own item list: changes show at once */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List getItems() {
        List l = new List();
        l.setObject((java.util.List) getObject().getItems());
        return l;
    }

    public Object getSelectedItem() {
        return getObject().getSelectionModel().getSelectedItem();
    }

    public void setSelectedIndex(int index) {
        if (index < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(index);
    }

    private static class NodeOrTextCells implements javafx.util.Callback<ListView<Object>, ListCell<Object>> {
        public ListCell<Object> call(ListView<Object> lv) {
            return new ListCell<Object>() {
                @Override
                protected void updateItem(Object item, boolean empty) {
                    super.updateItem(item, empty);
                    if (empty || item == null) {
                        setText(null);
                        setGraphic(null);
                    } else if (item instanceof Node) {
                        setText(null);
                        setGraphic((Node) item);
                    } else {
                        setGraphic(null);
                        setText(String.valueOf(item));
                    }
                }
            };
        }
    }
}
