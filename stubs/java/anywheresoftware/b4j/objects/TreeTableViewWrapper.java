// Stand-in for the B4J runtime's TreeTableViewWrapper, written from the project's callers only: a
// JavaFX TreeTableView of array rows under a hidden root, its selection and the item event.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class TreeTableViewWrapper extends NodeWrapper<TreeTableView<Object[]>> {
    /** wrapping a TreeTableView gives it an expanded, hidden root when it has none */
    @Override
    public void setObject(TreeTableView<Object[]> tv) {
        super.setObject(tv);
        if (tv != null && tv.getRoot() == null) {
            TreeItem<Object[]> root = new TreeItem<Object[]>(new Object[0]);
            root.setExpanded(true);
            tv.setRoot(root);
            tv.setShowRoot(false);
        }
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("selecteditemchanged")) {
            getObject().getSelectionModel().selectedItemProperty().addListener((o, old, now) -> raise("selecteditemchanged",
                    AbsObjectWrapper.ConvertToWrapper(new TreeTableItemWrapper(), now)));
        }
    }

    /**
     * One column per header; column i shows element i of each item's values. The columns' default
     * cells show a Node element as its graphic and anything else as its toString.
     */
    public void SetColumns(List headers) {
        getObject().getColumns().clear();
        for (int i = 0; i < headers.getSize(); i++) {
            final int index = i;
            TreeTableColumn<Object[], Object> c = new TreeTableColumn<Object[], Object>(String.valueOf(headers.Get(i)));
            c.setCellValueFactory(cell -> {
                Object[] r = cell.getValue() == null ? null : cell.getValue().getValue();
                return new ReadOnlyObjectWrapper<Object>(r != null && index < r.length ? r[index] : null);
            });
            getObject().getColumns().add(c);
        }
    }

    public void SetColumnWidth(int index, double width) {
        getObject().getColumns().get(index).setPrefWidth(width);
    }

    public void SetColumnSortable(int index, boolean sortable) {
        getObject().getColumns().get(index).setSortable(sortable);
    }

    public TreeTableItemWrapper getRoot() {
        return AbsObjectWrapper.ConvertToWrapper(new TreeTableItemWrapper(), getObject().getRoot());
    }

    /** the selected item; not initialized when nothing is selected */
    public TreeTableItemWrapper getSelectedItem() {
        return AbsObjectWrapper.ConvertToWrapper(new TreeTableItemWrapper(), getObject().getSelectionModel().getSelectedItem());
    }

    /** an item of the tree: its column values, children, image and place in the tree */
    public static class TreeTableItemWrapper extends AbsObjectWrapper<TreeItem<Object[]>> {
        public void Initialize(BA ba, String eventName, Object[] columnValues) {
            setObject(new TreeItem<Object[]>(columnValues));
        }

        /** the item's own child list (of TreeItems): changes show at once */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public List getChildren() {
            List l = new List();
            l.setObject((java.util.List) getObject().getChildren());
            return l;
        }

        public Object GetValue(int index) {
            return getObject().getValue()[index];
        }

        /** a new values array is set, so the tree shows the change */
        public void SetValue(int index, String value) {
            Object[] old = getObject().getValue();
            Object[] values = java.util.Arrays.copyOf(old, Math.max(old.length, index + 1));
            values[index] = value;
            getObject().setValue(values);
        }

        public void setImage(Image image) {
            getObject().setGraphic(new ImageView(image));
        }

        public void setExpanded(boolean expanded) {
            getObject().setExpanded(expanded);
        }

        /** the parent item; not initialized for the root */
        public TreeTableItemWrapper getParent() {
            return AbsObjectWrapper.ConvertToWrapper(new TreeTableItemWrapper(), getObject().getParent());
        }

        /** true when this item is the root of its tree (it has no parent) */
        public boolean getRoot() {
            return getObject().getParent() == null;
        }
    }
}
