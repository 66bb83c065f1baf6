// Stand-in for the B4J runtime's ButtonWrapper, written from the project's callers only: a JavaFX
// Button whose action raises click() and action(); mouse events come from NodeWrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.paint.Paint;

public class ButtonWrapper extends NodeWrapper<Button> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("click")) getObject().addEventHandler(ActionEvent.ACTION, e -> raise("click"));
        if (hasSub("action")) getObject().addEventHandler(ActionEvent.ACTION, e -> raise("action"));
    }

    public void setText(String s) {
        getObject().setText(s);
    }

    public void setTextColor(Paint p) {
        getObject().setTextFill(p);
    }
}
