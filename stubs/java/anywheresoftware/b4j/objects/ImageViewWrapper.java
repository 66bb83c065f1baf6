// Stand-in for the B4J runtime's ImageViewWrapper, written from the project's callers only: a JavaFX
// ImageView (mouse events come from NodeWrapper) and the Image wrapper loaded from a folder.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
    public void Initialize(BA ba, String eventName) {
        setObject(new ImageView());
        innerInitialize(ba, eventName, false);
    }

    public void SetImage(Image image) {
        getObject().setImage(image);
    }

    public ImageWrapper GetImage() {
        return AbsObjectWrapper.ConvertToWrapper(new ImageWrapper(), getObject().getImage());
    }

    public void setPreserveRatio(boolean b) {
        getObject().setPreserveRatio(b);
    }

    public void setWidth(double d) {
        getObject().setFitWidth(d);
    }

    public void setHeight(double d) {
        getObject().setFitHeight(d);
    }

    public static class ImageWrapper extends AbsObjectWrapper<Image> {
        /** loads dir/file (any folder File knows, the assets too) at once */
        public void Initialize(String dir, String file) throws IOException {
            Image image = new Image(File.GetUri(dir, file));
            if (image.isError()) throw new IOException("Cannot load image " + file + ": " + image.getException());
            setObject(image);
        }

        /** writes the image as PNG */
        public void WriteToStream(OutputStream out) throws IOException {
            ImageIO.write(SwingFXUtils.fromFXImage(getObject(), null), "png", out);
        }
    }
}
