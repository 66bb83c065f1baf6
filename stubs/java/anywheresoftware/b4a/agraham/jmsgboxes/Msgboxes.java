// Stand-in for the B4J library's Msgboxes (jMsgboxes), written from the project's callers only:
// JavaFX Alert dialogs of a chosen type with up to three labelled buttons.
package anywheresoftware.b4a.agraham.jmsgboxes;


import anywheresoftware.b4j.objects.JFX;
import javafx.scene.control.Alert;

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
        return JFX.showButtons(alert(message, title), new String[] { b1, b2, b3 }, defaultButton);
    }

    private Alert alert(String message, String title) {
        Alert a = new Alert(type, message);
        a.setTitle(title);
        a.setHeaderText(null);
        return a;
    }

    /**
     * B4J's DialogResponses also has POSITIVE (-1) and CANCEL (-3); only NEGATIVE is here.
     */
    public static class DialogResponses {
        public static final int NEGATIVE = -2;
    }
}
