// Stand-in for the B4J runtime's CanvasWrapper, written from the project's callers only: a JavaFX
// Canvas that draws images and snapshots itself; mouse events come from NodeWrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.canvas.Canvas;
import javafx.scene.image.Image;

public class CanvasWrapper extends NodeWrapper<Canvas> {
    @Override
    public double getWidth() {
        return getObject().getWidth();
    }

    public double getHeight() {
        return getObject().getHeight();
    }

    public void DrawImage(Image image, double x, double y, double width, double height) {
        getObject().getGraphicsContext2D().drawImage(image, x, y, width, height);
    }

    /** the canvas as an image */
    public ImageViewWrapper.ImageWrapper Snapshot() {
        return AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper.ImageWrapper(), getObject().snapshot(null, null));
    }
}
