// Stand-in for the B4J runtime's LabelWrapper, written from the project's callers only: a JavaFX
// Label (text, color, font size); mouse events come from NodeWrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Label;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

public class LabelWrapper extends NodeWrapper<Label> {
    public void Initialize(BA ba, String eventName) {
        setObject(new Label());
        innerInitialize(ba, eventName, false);
    }

    public String getText() {
        return getObject().getText();
    }

    public void setText(String s) {
        getObject().setText(s);
    }

    public void setTextColor(Paint p) {
        getObject().setTextFill(p);
    }

    public double getTextSize() {
        return getObject().getFont().getSize();
    }

    public void setTextSize(double size) {
        getObject().setFont(Font.font(getObject().getFont().getFamily(), size));
    }

    public void setWrapText(boolean b) {
        getObject().setWrapText(b);
    }

    public void setFont(Font f) {
        getObject().setFont(f);
    }
}
