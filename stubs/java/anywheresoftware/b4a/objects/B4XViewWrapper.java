// Stand-in for the B4J runtime's B4XViewWrapper, written from the project's callers only: a
// cross-platform view (here any JavaFX node) and the bitmap type of the QR code.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public String getText() {
        Object o = getObject();
        if (o instanceof Labeled) return ((Labeled) o).getText();
        if (o instanceof TextInputControl) return ((TextInputControl) o).getText();
        return "";
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
        public double getWidth() {
            return getObject().getWidth();
        }

        public double getHeight() {
            return getObject().getHeight();
        }
    }

    public static class XUI {
    }
}
