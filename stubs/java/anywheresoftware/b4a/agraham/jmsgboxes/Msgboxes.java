// Stand-in for the B4J library's Msgboxes (jMsgboxes), written from the project's callers only:
// JavaFX Alert dialogs of a chosen type with up to three labelled buttons.
package anywheresoftware.b4a.agraham.jmsgboxes;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;

public class Msgboxes {
    private Alert.AlertType type = Alert.AlertType.INFORMATION;
    private int defaultButton;

    /** "ERROR", "QUESTION" or "INFO" */
    public void setDialogType(String t) {
        switch (t.toUpperCase()) {
            case "ERROR": type = Alert.AlertType.ERROR; break;
            case "QUESTION": type = Alert.AlertType.CONFIRMATION; break;
            default: type = Alert.AlertType.INFORMATION;
        }
    }

    /** -1 first button, -3 second, -2 third */
    public void setDefaultButton(int code) {
        defaultButton = code;
    }

    public void Show(String message, String title) {
        alert(message, title).showAndWait();
    }

    /**
     * Shows up to three buttons (an empty label leaves one out) and returns -1 for the first,
     * -3 for the second (also when the dialog is closed) and -2 for the third.
     */
    public int Show2(String message, String title, String b1, String b2, String b3) {
        Alert a = alert(message, title);
        String[] labels = { b1, b2, b3 };
        int[] codes = { -1, -3, -2 };
        ButtonData[] data = { ButtonData.YES, ButtonData.CANCEL_CLOSE, ButtonData.NO };
        ButtonType[] types = new ButtonType[3];
        a.getButtonTypes().clear();
        for (int i = 0; i < 3; i++) {
            if (labels[i] == null || labels[i].isEmpty()) continue;
            types[i] = new ButtonType(labels[i], data[i]);
            a.getButtonTypes().add(types[i]);
        }
        if (defaultButton != 0) {
            for (int i = 0; i < 3; i++) {
                if (types[i] != null) ((Button) a.getDialogPane().lookupButton(types[i])).setDefaultButton(codes[i] == defaultButton);
            }
        }
        Optional<ButtonType> r = a.showAndWait();
        for (int i = 0; i < 3; i++) {
            if (r.isPresent() && r.get() == types[i]) return codes[i];
        }
        return -3;
    }

    private Alert alert(String message, String title) {
        Alert a = new Alert(type, message);
        a.setTitle(title);
        a.setHeaderText(null);
        return a;
    }

    public static class DialogResponses {
        public static final int NEGATIVE = -2;
    }
}
