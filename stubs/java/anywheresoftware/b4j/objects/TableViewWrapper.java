// Stand-in for the B4J runtime's TableViewWrapper, written from the project's callers only: a JavaFX
// TableView whose rows are arrays (column i shows element i), its selection and the row event.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class TableViewWrapper extends NodeWrapper<TableView<Object[]>> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("selectedrowchanged")) {
            getObject().getSelectionModel().selectedIndexProperty()
                    .addListener((o, old, now) -> raise("selectedrowchanged", now.intValue(), row(now.intValue())));
        }
    }

    /** columns the layout declares show element i of the row too */
    @Override
    @SuppressWarnings("unchecked")
    public void setObject(TableView<Object[]> table) {
        super.setObject(table);
        if (table == null) return;
        for (int i = 0; i < table.getColumns().size(); i++) {
            TableColumn<Object[], Object> c = (TableColumn<Object[], Object>) (TableColumn<Object[], ?>) table.getColumns().get(i);
            if (c.getCellValueFactory() == null) showElement(c, i);
        }
    }

    private static void showElement(TableColumn<Object[], Object> c, final int index) {
        c.setCellValueFactory(cell -> {
            Object[] r = cell.getValue();
            return new ReadOnlyObjectWrapper<Object>(r != null && index < r.length ? r[index] : null);
        });
    }

    private Object[] row(int i) {
        java.util.List<Object[]> items = getObject().getItems();
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    /** the table's own row list (Object[] or String[] rows): changes show at once */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List getItems() {
        List l = new List();
        l.setObject((java.util.List) getObject().getItems());
        return l;
    }

    /** the selected row's index, -1 when none */
    public int getSelectedRow() {
        return getObject().getSelectionModel().getSelectedIndex();
    }

    public void setSelectedRow(int index) {
        if (index < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(index);
    }

    public Object[] getSelectedRowValues() {
        return row(getSelectedRow());
    }

    /**
     * One column per header; column i shows element i of each row. The columns' default cells show
     * a Node element as its graphic and anything else as its toString.
     */
    public void SetColumns(List headers) {
        getObject().getColumns().clear();
        for (int i = 0; i < headers.getSize(); i++) {
            TableColumn<Object[], Object> c = new TableColumn<Object[], Object>(String.valueOf(headers.Get(i)));
            showElement(c, i);
            getObject().getColumns().add(c);
        }
    }

    public void SetColumnWidth(int index, double width) {
        getObject().getColumns().get(index).setPrefWidth(width);
    }

    public void SetColumnSortable(int index, boolean sortable) {
        getObject().getColumns().get(index).setSortable(sortable);
    }

    public void SetColumnVisible(int index, boolean visible) {
        getObject().getColumns().get(index).setVisible(visible);
    }

    public void ScrollTo(int index) {
        getObject().scrollTo(index);
    }

    /** the table's context menu; not initialized when it has none */
    public MenuItemWrapper.ContextMenuWrapper getContextMenu() {
        return AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ContextMenuWrapper(), getObject().getContextMenu());
    }
}
