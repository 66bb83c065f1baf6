// Stand-in for the B4J runtime's AbsObjectWrapper, written from the project's callers only: the
// base of every wrapper, holding the wrapped object (null = not initialized).
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    @SuppressWarnings("unchecked")
    public static <W> W ConvertToWrapper(W wrapper, Object o) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(o);
        return wrapper;
    }

    /**
     * Gives null when not initialized; B4J's version throws.
     */
    public T getObject() {
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : object.toString();
    }
}
