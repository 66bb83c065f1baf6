// Stand-in for the B4J runtime's MenuItemWrapper, written from the project's callers only: holder of
// the menu wrappers (menu item with its action event, menu, menu bar, context menu).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

public class MenuItemWrapper {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static List live(java.util.List<?> items) {
        List l = new List();
        l.setObject((java.util.List) items);
        return l;
    }

    /** a menu item; choosing it raises <eventName>_action() with the MenuItem as Sender */
    public static class ConcreteMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
        public void Initialize(final BA ba, String text, String eventName) {
            final MenuItem mi = new MenuItem(text);
            final String event = eventName.toLowerCase() + "_action";
            mi.setOnAction(e -> ba.raiseEvent(mi, event));
            setObject(mi);
        }

        public String getText() {
            return getObject().getText();
        }

        public void setTag(String tag) {
            getObject().setUserData(tag);
        }

        public Object getTag() {
            return getObject().getUserData();
        }

        public void setEnabled(boolean enabled) {
            getObject().setDisable(!enabled);
        }

        public void setVisible(boolean visible) {
            getObject().setVisible(visible);
        }
    }

    public static class MenuWrapper extends AbsObjectWrapper<Menu> {
        /** the menu's own items are not tied to an event: their actions would reach it too */
        public void Initialize(BA ba, String text, String eventName) {
            setObject(new Menu(text));
        }

        /** the menu's own item list: changes show at once */
        public List getMenuItems() {
            return live(getObject().getItems());
        }
    }

    public static class MenuBarWrapper extends NodeWrapper<MenuBar> {
        /** the bar's own menu list: changes show at once */
        public List getMenus() {
            return live(getObject().getMenus());
        }
    }

    public static class ContextMenuWrapper extends AbsObjectWrapper<ContextMenu> {
        /** the menu's own item list: changes show at once */
        public List getMenuItems() {
            return live(getObject().getItems());
        }
    }
}
