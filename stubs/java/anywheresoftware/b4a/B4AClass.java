// Stand-in for the B4J runtime's B4AClass, written from the project's callers only: the base of
// the class modules, initialized once its BA is set.
package anywheresoftware.b4a;

public interface B4AClass {
    public abstract static class ImplB4AClass implements B4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
