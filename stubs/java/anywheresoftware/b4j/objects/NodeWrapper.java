// Stand-in for the B4J runtime's NodeWrapper, written from the project's callers only: the base of
// the view wrappers (place, size, style, state) and the mouse events a module has subs for.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
    protected BA ba;
    protected String eventName;

    /** true when the module behind ba has a sub for this view's event */
    protected boolean hasSub(String event) {
        return ba != null && eventName != null && !eventName.isEmpty() && ba.htSubs != null
                && ba.htSubs.containsKey(eventName + "_" + event);
    }

    /** raises this view's event on the module: the sender is the JavaFX object */
    protected void raise(String event, Object... params) {
        ba.raiseEvent(getObject(), eventName + "_" + event, params);
    }

    /**
     * Ties the wrapped node to the module behind ba under eventName: each mouse event the module
     * has a sub for is raised there. Subclasses add their own events.
     */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        // Only five mouse events are wired in this stub. The B4J runtime's nodes also raise
        // others, such as MouseReleased and MouseMoved.
        mouseEvent("mouseclicked", MouseEvent.MOUSE_CLICKED);
        mouseEvent("mousepressed", MouseEvent.MOUSE_PRESSED);
        mouseEvent("mousedragged", MouseEvent.MOUSE_DRAGGED);
        mouseEvent("mouseentered", MouseEvent.MOUSE_ENTERED);
        mouseEvent("mouseexited", MouseEvent.MOUSE_EXITED);
    }

    private void mouseEvent(final String event, EventType<MouseEvent> type) {
        if (!hasSub(event)) return;
        getObject().addEventHandler(type, e -> raise(event, AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), e)));
    }

    public double getLeft() {
        return getObject().getLayoutX();
    }

    public void setLeft(double d) {
        getObject().setLayoutX(d);
    }

    public double getTop() {
        return getObject().getLayoutY();
    }

    public void setTop(double d) {
        getObject().setLayoutY(d);
    }

    public double getWidth() {
        return getObject() instanceof Region ? ((Region) getObject()).getWidth() : getObject().getBoundsInLocal().getWidth();
    }

    public double getPrefWidth() {
        return ((Region) getObject()).getPrefWidth();
    }

    public void setPrefWidth(double d) {
        ((Region) getObject()).setPrefWidth(d);
    }

    public void setPrefHeight(double d) {
        ((Region) getObject()).setPrefHeight(d);
    }

    public boolean getVisible() {
        return getObject().isVisible();
    }

    public void setVisible(boolean b) {
        getObject().setVisible(b);
    }

    public boolean getEnabled() {
        return !getObject().isDisabled();
    }

    public void setEnabled(boolean b) {
        getObject().setDisable(!b);
    }

    public void setStyle(String s) {
        getObject().setStyle(s);
    }

    public Object getTag() {
        return getObject().getUserData();
    }

    public void setTag(Object tag) {
        getObject().setUserData(tag);
    }

    public void setTooltipText(String s) {
        if (getObject() instanceof Control) ((Control) getObject()).setTooltip(new Tooltip(s));
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }

    public void setAlpha(double a) {
        getObject().setOpacity(a);
    }

    /** any node, as the layout or a pane hands it on */
    public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
    }

    /** a JavaFX event, as the close request of a form hands it on */
    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
        public void Consume() {
            if (getObject() != null) getObject().consume();
        }
    }

    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
        public int getClickCount() {
            return getObject().getClickCount();
        }

        public void Consume() {
            getObject().consume();
        }

        public boolean getPrimaryButtonPressed() {
            return getObject().getButton() == MouseButton.PRIMARY;
        }

        public boolean getSecondaryButtonPressed() {
            return getObject().getButton() == MouseButton.SECONDARY;
        }

        public double getX() {
            return getObject().getX();
        }

        public double getY() {
            return getObject().getY();
        }
    }
}
