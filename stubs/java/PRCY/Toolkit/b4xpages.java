// Stand-in for the B4X library module b4xpages, written from the project's callers only: they only
// run its (empty) process globals at startup.
package PRCY.Toolkit;

public class b4xpages {
    public static String _process_globals() {
        return "";
    }
}
