// Stand-in for the B4J runtime's FxBA, written from the project's callers only: the BA of a JavaFX
// program, which also holds the running Application.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

public class FxBA extends BA {
    public static javafx.application.Application application;

    public FxBA(String pkg, String className, Object instance) {
        super(pkg, className, instance);
    }
}
