// Stand-in for the B4J runtime's ProgressIndicatorWrapper, written from the project's callers only:
// holder of the progress bar wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ProgressBar;

public class ProgressIndicatorWrapper {
    public static class ProgressBarWrapper extends NodeWrapper<ProgressBar> {
        /** 0 to 1 */
        public void setProgress(double d) {
            getObject().setProgress(d);
        }
    }
}
