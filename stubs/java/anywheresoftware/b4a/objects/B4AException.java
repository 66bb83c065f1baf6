// Stand-in for the B4J runtime's B4AException, written from the project's callers only: the last
// exception of a module, as LastException returns it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        Exception e = getObject();
        if (e == null) return "";
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    @Override
    public String toString() {
        return getObject() == null ? "" : getObject().toString();
    }
}
