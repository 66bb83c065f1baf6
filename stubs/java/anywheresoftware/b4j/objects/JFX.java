// Stand-in for the B4J runtime's JFX, written from the project's callers only: images from the
// assets, message boxes (JavaFX Alerts), colors, the default font, the clipboard and the browser.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JFX {
    public static final int MSGBOX_CONFIRMATION = 1;
    public static final int MSGBOX_ERROR = 2;
    public static final int MSGBOX_WARNING = 3;
    public static final int MSGBOX_INFORMATION = 4;
    public static final ColorsType Colors = new ColorsType();
    public final ClipboardType Clipboard_2 = new ClipboardType();

    public static ImageViewWrapper.ImageWrapper LoadImage(String dir, String file) throws IOException {
        ImageViewWrapper.ImageWrapper w = new ImageViewWrapper.ImageWrapper();
        w.Initialize(dir, file);
        return w;
    }

    public static void Msgbox(Form owner, String message, String title) {
        Alert a = alert(owner, Alert.AlertType.INFORMATION, message, title);
        a.showAndWait();
    }

    /**
     * Shows a dialog with up to three buttons (an empty label leaves the button out) and returns
     * -1 for positive, -3 for cancel (also when the dialog is closed) and -2 for negative.
     */
    public static int Msgbox2(Form owner, String message, String title, String positive, String cancel, String negative, int icon) {
        Alert.AlertType type;
        switch (icon) {
            case MSGBOX_CONFIRMATION: type = Alert.AlertType.CONFIRMATION; break;
            case MSGBOX_ERROR: type = Alert.AlertType.ERROR; break;
            case MSGBOX_WARNING: type = Alert.AlertType.WARNING; break;
            default: type = Alert.AlertType.INFORMATION;
        }
        Alert a = alert(owner, type, message, title);
        return showButtons(a, new String[] { positive, cancel, negative }, 0);
    }

    private static Alert alert(Form owner, Alert.AlertType type, String message, String title) {
        Alert a = new Alert(type, message);
        a.setTitle(title);
        a.setHeaderText(null);
        if (owner != null && owner.stage != null) a.initOwner(owner.stage);
        return a;
    }

    /**
     * Replaces the alert's buttons by the labelled ones (codes -1, -3, -2 in that order; empty
     * labels are left out), makes the one with defaultCode (0: none) the default, shows it and waits.
     * Msgboxes shows its dialogs through it too.
     */
    public static int showButtons(Alert a, String[] labels, int defaultCode) {
        int[] codes = { -1, -3, -2 };
        ButtonData[] data = { ButtonData.YES, ButtonData.CANCEL_CLOSE, ButtonData.NO };
        ButtonType[] types = new ButtonType[3];
        a.getButtonTypes().clear();
        for (int i = 0; i < 3; i++) {
            if (labels[i] == null || labels[i].isEmpty()) continue;
            types[i] = new ButtonType(labels[i], data[i]);
            a.getButtonTypes().add(types[i]);
        }
        if (defaultCode != 0) {
            for (int i = 0; i < 3; i++) {
                if (types[i] != null) ((Button) a.getDialogPane().lookupButton(types[i])).setDefaultButton(codes[i] == defaultCode);
            }
        }
        Optional<ButtonType> r = a.showAndWait();
        for (int i = 0; i < 3; i++) {
            if (r.isPresent() && r.get() == types[i]) return codes[i];
        }
        return -3;
    }

    /** opens the document (a web address or a file URI) with the desktop's program for it */
    public void ShowExternalDocument(String uri) {
        FxBA.application.getHostServices().showDocument(uri);
    }

    public Font DefaultFont(double size) {
        return Font.font(size);
    }

    /**
     * Only six named colors exist in this stub. The B4J runtime's Colors also has others, such as
     * Black and Blue.
     */
    public static class ColorsType {
        public final Color White = Color.WHITE;
        public final Color Red = Color.RED;
        public final Color Gray = Color.GRAY;
        public final Color DarkGray = Color.DARKGRAY;
        public final Color Transparent = Color.TRANSPARENT;
        public final Color Green = Color.GREEN;

        public Color RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }

        public Color ARGB(int a, int r, int g, int b) {
            return Color.rgb(r, g, b, a / 255.0);
        }
    }

    /** the system clipboard */
    public static class ClipboardType {
        public void SetImage(Image image) {
            ClipboardContent c = new ClipboardContent();
            c.putImage(image);
            Clipboard.getSystemClipboard().setContent(c);
        }
    }
}
