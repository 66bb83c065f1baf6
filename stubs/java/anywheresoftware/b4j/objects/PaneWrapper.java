// Stand-in for the B4J runtime's PaneWrapper, written from the project's callers only: the root pane
// of a form, which loads a layout (FXML) and binds its views to the module's fields and subs, and a
// plain Pane that holds nodes.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Slider;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeTableView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
    /** every node below this pane, depth first (also the content of scroll, titled, tab and split panes) */
    public BA.IterableList GetAllViewsRecursive() {
        List l = new List();
        l.Initialize();
        java.util.List<Node> nodes = new ArrayList<Node>();
        collect(getObject(), nodes, Collections.newSetFromMap(new IdentityHashMap<Node, Boolean>()));
        l.getObject().addAll(nodes.subList(1, nodes.size()));
        return l;
    }

    static void collect(Node n, java.util.List<Node> out, Set<Node> seen) {
        if (n == null || !seen.add(n)) return;
        out.add(n);
        if (n instanceof ScrollPane) {
            collect(((ScrollPane) n).getContent(), out, seen);
        } else if (n instanceof TitledPane) {
            collect(((TitledPane) n).getContent(), out, seen);
        } else if (n instanceof TabPane) {
            for (Tab t : ((TabPane) n).getTabs()) collect(t.getContent(), out, seen);
        } else if (n instanceof SplitPane) {
            for (Node c : ((SplitPane) n).getItems()) collect(c, out, seen);
        } else if (n instanceof Parent && !(n instanceof Control)) {
            // a control's children are its skin's parts, not views
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) collect(c, out, seen);
        }
    }

    /** the root pane of a form */
    public static class AnchorPaneWrapper extends PaneWrapper<AnchorPane> {
        /**
         * Loads /Files/<name>.fxml, fills the pane with it and binds each view with an id to the
         * field _<id lower-case> of the module behind ba, wiring the events the module has subs for.
         */
        public void LoadLayout(BA ba, String name) throws IOException {
            URL url = PaneWrapper.class.getResource("/Files/" + name + ".fxml");
            if (url == null) throw new IOException("Layout not found: " + name);
            // This stub reads a JavaFX FXML file from the class path. The B4J runtime's LoadLayout
            // instead reads a layout file made in the B4J designer.
            FXMLLoader loader = new FXMLLoader(url);
            Node loaded = loader.load();
            AnchorPane.setTopAnchor(loaded, 0.0);
            AnchorPane.setLeftAnchor(loaded, 0.0);
            AnchorPane.setRightAnchor(loaded, 0.0);
            AnchorPane.setBottomAnchor(loaded, 0.0);
            getObject().getChildren().add(loaded);
            java.util.List<Node> nodes = new ArrayList<Node>();
            Set<Node> seen = Collections.newSetFromMap(new IdentityHashMap<Node, Boolean>());
            collect(loaded, nodes, seen);
            for (Object o : loader.getNamespace().values()) {
                if (o instanceof Node) collect((Node) o, nodes, seen);
            }
            for (Node n : nodes) {
                if (n.getId() != null && !n.getId().isEmpty()) bind(ba, n.getId(), n);
            }
        }
    }

    /** a plain Pane */
    public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
        public void Initialize(BA ba, String eventName) {
            setObject(new Pane());
            innerInitialize(ba, eventName, false);
        }

        /** places node at left/top; a width or height of -1 keeps the node's preferred size */
        public void AddNode(Node node, double left, double top, double width, double height) {
            node.relocate(left, top);
            if (node instanceof Region) {
                Region r = (Region) node;
                if (width >= 0) r.setPrefWidth(width);
                if (height >= 0) r.setPrefHeight(height);
            } else if (node instanceof ImageView) {
                ImageView iv = (ImageView) node;
                if (width >= 0) iv.setFitWidth(width);
                if (height >= 0) iv.setFitHeight(height);
            } else if (node instanceof Canvas) {
                Canvas c = (Canvas) node;
                if (width >= 0) c.setWidth(width);
                if (height >= 0) c.setHeight(height);
            }
            getObject().getChildren().add(node);
        }

        public void SetSize(double width, double height) {
            getObject().setPrefSize(width, height);
        }
    }

    /** binds one view to the module: its field when there is one, else a wrapper only for the events */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static void bind(BA ba, String id, Node node) {
        try {
            Class<?> module = ba.instance != null ? ba.instance.getClass() : Class.forName(ba.className);
            Field f = findField(module, "_" + id.toLowerCase());
            Object target = f == null || Modifier.isStatic(f.getModifiers()) ? null : ba.instance;
            if (f != null && f.getType().isInstance(node)) {
                f.set(target, node);
                return;
            }
            Object wrapper = null;
            if (f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                wrapper = f.get(target);
                if (wrapper == null) wrapper = f.getType().getDeclaredConstructor().newInstance();
            } else if (f == null && hasSubsFor(ba, id)) {
                wrapper = Class.forName(wrapperClassFor(node)).getDeclaredConstructor().newInstance();
            }
            if (wrapper == null) return;
            ((AbsObjectWrapper) wrapper).setObject(node);
            if (wrapper instanceof NodeWrapper) ((NodeWrapper<?>) wrapper).innerInitialize(ba, id, true);
            if (f != null) f.set(target, wrapper);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot bind view " + id + ": " + e, e);
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static boolean hasSubsFor(BA ba, String id) {
        if (ba.htSubs == null) return false;
        String prefix = id.toLowerCase() + "_";
        for (String sub : ba.htSubs.keySet()) {
            if (sub.startsWith(prefix)) return true;
        }
        return false;
    }

    /** by name, so that this class needs none of the other wrappers to compile */
    private static String wrapperClassFor(Node n) {
        String p = "anywheresoftware.b4j.objects.";
        if (n instanceof CheckBox) return p + "CheckboxWrapper";
        if (n instanceof Button) return p + "ButtonWrapper";
        if (n instanceof Label) return p + "LabelWrapper";
        if (n instanceof TextField) return p + "TextInputControlWrapper$TextFieldWrapper";
        if (n instanceof TextArea) return p + "TextInputControlWrapper$TextAreaWrapper";
        if (n instanceof ComboBox) return p + "ComboBoxWrapper";
        if (n instanceof ChoiceBox) return p + "ChoiceBoxWrapper";
        if (n instanceof ListView) return p + "ListViewWrapper";
        if (n instanceof TableView) return p + "TableViewWrapper";
        if (n instanceof TreeTableView) return p + "TreeTableViewWrapper";
        if (n instanceof MenuBar) return p + "MenuItemWrapper$MenuBarWrapper";
        if (n instanceof ImageView) return p + "ImageViewWrapper";
        if (n instanceof Canvas) return p + "CanvasWrapper";
        if (n instanceof Slider) return p + "SliderWrapper";
        if (n instanceof ProgressBar) return p + "ProgressIndicatorWrapper$ProgressBarWrapper";
        if (n instanceof Pane) return p + "PaneWrapper$ConcretePaneWrapper";
        return p + "NodeWrapper$ConcreteNodeWrapper";
    }
}
