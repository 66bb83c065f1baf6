// Stand-in for the B4J runtime's Form, written from the project's callers only: a JavaFX Stage whose
// scene root is an AnchorPane, and the window events the form's module has subs for.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

public class Form {
    Stage stage;
    private AnchorPane root;
    private BA ba;
    private String eventName;
    private boolean resizePending;
    private boolean sized;

    public void Initialize(BA ba, String eventName, double width, double height) {
        init(ba, eventName, new Stage(), width, height);
    }

    /** the main form: the primary stage JavaFX hands to Application.start */
    public void initWithStage(BA ba, Stage stage, double width, double height) {
        init(ba, "mainform", stage, width, height);
    }

    private void init(BA ba, String eventName, Stage stage, double width, double height) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        this.stage = stage;
        root = new AnchorPane();
        stage.setScene(new Scene(root, width, height));
        if (hasSub("closerequest")) {
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST,
                    e -> raise("closerequest", AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), e)));
        }
        if (hasSub("closed")) {
            // a closed stage is a hidden one, whether the user or Close() closed it
            stage.addEventHandler(WindowEvent.WINDOW_HIDDEN, e -> raise("closed"));
        }
        if (hasSub("focuschanged")) {
            stage.focusedProperty().addListener((o, old, now) -> raise("focuschanged", now));
        }
        if (hasSub("resize")) {
            // raised once after the window's size changes, with its new width and height together
            // (never a new width with the old height, nor each passing size the window manager sets)
            Scene scene = stage.getScene();
            javafx.beans.InvalidationListener resized = o -> {
                if (resizePending) return;
                resizePending = true;
                anywheresoftware.b4a.keywords.Common.later(100, () -> {
                    resizePending = false;
                    raise("resize", scene.getWidth(), scene.getHeight());
                });
            };
            scene.widthProperty().addListener(resized);
            scene.heightProperty().addListener(resized);
        }
    }

    private boolean hasSub(String event) {
        return ba.htSubs != null && ba.htSubs.containsKey(eventName + "_" + event);
    }

    private void raise(String event, Object... params) {
        ba.raiseEvent(this, eventName + "_" + event, params);
    }

    public boolean IsInitialized() {
        return stage != null;
    }

    /**
     * shown at its scene's size, as a B4J form is: a window manager may first give the window a default
     * size; sizing it again once the events of the show are handled sets the scene's size back,
     * unless the program has given the window its own size since
     */
    public void Show() {
        sized = false;
        stage.show();
        javafx.application.Platform.runLater(() -> {
            if (!sized) stage.sizeToScene();
        });
    }

    public void Close() {
        stage.close();
    }

    public boolean getShowing() {
        return stage.isShowing();
    }

    public boolean getVisible() {
        return stage.isShowing();
    }

    /** only takes effect before the form is first shown, as JavaFX allows */
    public void SetOwner(Form owner) {
        try {
            stage.initOwner(owner.stage);
        } catch (IllegalStateException e) {
            // already shown, or already owned
        }
    }

    /** "UTILITY" or "UNDECORATED" (any StageStyle name); only before the form is first shown */
    public void SetFormStyle(String style) {
        try {
            stage.initStyle(StageStyle.valueOf(style.toUpperCase()));
        } catch (IllegalStateException e) {
            // already shown
        }
    }

    public void setTitle(String title) {
        stage.setTitle(title);
    }

    public void setIcon(Image icon) {
        stage.getIcons().setAll(icon);
    }

    public void setResizable(boolean b) {
        stage.setResizable(b);
    }

    public void setAlwaysOnTop(boolean b) {
        stage.setAlwaysOnTop(b);
    }

    public void SetWindowSizeLimits(double minWidth, double minHeight, double maxWidth, double maxHeight) {
        stage.setMinWidth(minWidth);
        stage.setMinHeight(minHeight);
        stage.setMaxWidth(maxWidth);
        stage.setMaxHeight(maxHeight);
    }

    public double getWindowLeft() {
        return stage.getX();
    }

    public void setWindowLeft(double d) {
        stage.setX(d);
    }

    public double getWindowTop() {
        return stage.getY();
    }

    public void setWindowTop(double d) {
        stage.setY(d);
    }

    /** before the first show the window has no size yet: the scene's is given then */
    public double getWindowWidth() {
        return Double.isNaN(stage.getWidth()) ? stage.getScene().getWidth() : stage.getWidth();
    }

    public void setWindowWidth(double d) {
        sized = true;
        stage.setWidth(d);
    }

    public double getWindowHeight() {
        return Double.isNaN(stage.getHeight()) ? stage.getScene().getHeight() : stage.getHeight();
    }

    public void setWindowHeight(double d) {
        sized = true;
        stage.setHeight(d);
    }

    public PaneWrapper.AnchorPaneWrapper getRootPane() {
        return AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.AnchorPaneWrapper(), root);
    }

    /** the scene's own stylesheet list: adding or clearing applies at once */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List getStylesheets() {
        List l = new List();
        l.setObject((java.util.List) stage.getScene().getStylesheets());
        return l;
    }
}
