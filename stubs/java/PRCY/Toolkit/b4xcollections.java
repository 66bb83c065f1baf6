// Stand-in for the B4X library module b4xcollections, written from the project's callers only: they
// only run its (empty) process globals at startup.
package PRCY.Toolkit;

public class b4xcollections {
    public static String _process_globals() {
        return "";
    }
}
