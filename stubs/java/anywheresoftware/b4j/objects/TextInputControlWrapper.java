// Stand-in for the B4J runtime's TextInputControlWrapper, written from the project's callers only:
// JavaFX TextField and TextArea, whose text changes raise textchanged(old, new).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("textchanged")) getObject().textProperty().addListener((o, old, now) -> raise("textchanged", old, now));
    }

    public String getText() {
        return getObject().getText();
    }

    public void setText(String s) {
        getObject().setText(s);
    }

    public void setEditable(boolean b) {
        getObject().setEditable(b);
    }

    /** selects length characters from start */
    public void SetSelection(int start, int length) {
        getObject().selectRange(start, start + length);
    }

    public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
    }

    public static class TextAreaWrapper extends TextInputControlWrapper<TextArea> {
    }
}
