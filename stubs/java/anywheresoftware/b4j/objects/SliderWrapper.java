// Stand-in for the B4J runtime's SliderWrapper, written from the project's callers only: a JavaFX
// Slider whose value changes raise valuechange(double).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Slider;

public class SliderWrapper extends NodeWrapper<Slider> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("valuechange")) getObject().valueProperty().addListener((o, old, now) -> raise("valuechange", now.doubleValue()));
    }

    public double getValue() {
        return getObject().getValue();
    }

    public void setValue(double d) {
        getObject().setValue(d);
    }

    public double getMaxValue() {
        return getObject().getMax();
    }

    public void setMaxValue(double d) {
        getObject().setMax(d);
    }

    public void setMinValue(double d) {
        getObject().setMin(d);
    }
}
