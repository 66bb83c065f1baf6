// Stand-in for the B4X library module httputils2service, written from the project's callers only: the
// shared state of httpjob downloads (running task id -> job, and the folder the bodies are written to).
package PRCY.Toolkit;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class httputils2service {
    /** task id (Integer) -> httpjob, for each download that is running */
    public static Map _taskjobs = new Map();
    /** the body of task N is the file N here */
    public static String _downloaddir = "";

    public static String _process_globals() {
        _taskjobs.Initialize();
        _downloaddir = File.getDirTemp();
        return "";
    }
}
