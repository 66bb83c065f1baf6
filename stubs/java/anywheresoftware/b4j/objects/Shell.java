// Stand-in for the B4J runtime's Shell, written from the project's callers only: runs a program with
// ProcessBuilder on a background thread and raises <ev>_processcompleted(success, exitCode, stdOut,
// stdErr) on the application thread, with this Shell as sender.
package anywheresoftware.b4j.objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Shell {
    private String event;
    private String executable;
    private final ArrayList<String> args = new ArrayList<String>();
    private String workingDirectory;
    private Process process;

    /** args may be an uninitialized List: no arguments. They are passed on exactly as given. */
    public void Initialize(String eventName, String executable, List args) {
        this.event = eventName == null ? "" : eventName.toLowerCase();
        this.executable = executable;
        this.args.clear();
        if (args != null && args.IsInitialized()) {
            for (Object o : args.getObject()) this.args.add(String.valueOf(o));
        }
    }

    public void InitializeDoNotHandleQuotes(String eventName, String executable, List args) {
        // This stub only forwards to Initialize, which never adds or escapes quotes, so both
        // methods pass the arguments unchanged. In B4J's Shell, Initialize handles quotes in the
        // arguments itself and only this method passes them on untouched.
        Initialize(eventName, executable, args);
    }

    public boolean IsInitialized() {
        return executable != null;
    }

    public void setWorkingDirectory(String dir) {
        workingDirectory = dir;
    }

    public String getWorkingDirectory() {
        return workingDirectory == null ? System.getProperty("user.dir") : workingDirectory;
    }

    public String getExecutable() {
        return executable;
    }

    /** timeoutMs -1 = no timeout */
    public void Run(BA ba, long timeoutMs) {
        start(ba, timeoutMs, false);
    }

    /** also raises <ev>_stdout(byte[], int) and <ev>_stderr(byte[], int) as output arrives */
    public void RunWithOutputEvents(BA ba, long timeoutMs) {
        start(ba, timeoutMs, true);
    }

    public void KillProcess() {
        Process p;
        synchronized (this) {
            p = process;
        }
        if (p != null) kill(p);
    }

    private static void kill(Process p) {
        p.descendants().forEach(ProcessHandle::destroyForcibly);
        p.destroyForcibly();
    }

    private String name(String e) {
        return event.isEmpty() ? e : event + "_" + e;
    }

    private java.util.List<String> command() {
        String exe = executable;
        boolean hasDir = workingDirectory != null && !workingDirectory.isEmpty();
        if (hasDir && !new java.io.File(exe).isAbsolute()) {
            java.io.File f = new java.io.File(workingDirectory, exe);
            if (f.isFile()) exe = f.getAbsolutePath();
        }
        ArrayList<String> cmd = new ArrayList<String>();
        cmd.add(exe);
        cmd.addAll(args);
        return cmd;
    }

    private void start(final BA ba, final long timeoutMs, final boolean outputEvents) {
        final ProcessBuilder pb = new ProcessBuilder(command());
        if (workingDirectory != null && !workingDirectory.isEmpty()) pb.directory(new java.io.File(workingDirectory));
        Thread t = new Thread(() -> run(ba, pb, timeoutMs, outputEvents), "b4j-shell");
        t.setDaemon(true);
        t.start();
    }

    private void run(BA ba, ProcessBuilder pb, long timeoutMs, boolean outputEvents) {
        Process p;
        try {
            p = pb.start();
        } catch (Exception e) {
            ba.raiseEventFromDifferentThread(this, name("processcompleted"), false, -1, "",
                    e.getMessage() == null ? e.toString() : e.getMessage());
            return;
        }
        synchronized (this) {
            process = p;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread tOut = pump(p.getInputStream(), out, outputEvents ? ba : null, name("stdout"));
        Thread tErr = pump(p.getErrorStream(), err, outputEvents ? ba : null, name("stderr"));
        boolean success;
        int exit;
        boolean timedOut = false;
        try {
            p.getOutputStream().close();
            if (timeoutMs < 0) {
                p.waitFor();
                success = true;
            } else {
                success = p.waitFor(timeoutMs, TimeUnit.MILLISECONDS);
            }
            if (!success) {
                timedOut = true;
                kill(p);
                p.waitFor(5, TimeUnit.SECONDS);
            }
            exit = p.isAlive() ? -1 : p.exitValue();
            // a program that forks a daemon may leave the pipes open: don't wait for their end long
            tOut.join(1000);
            tErr.join(1000);
        } catch (InterruptedException | IOException e) {
            success = false;
            exit = -1;
        }
        synchronized (this) {
            if (process == p) process = null;
        }
        String so, se;
        if (outputEvents) {
            so = "";
            se = timedOut ? "timeout" : "";
        } else {
            so = text(out);
            se = timedOut ? "timeout" : text(err);
        }
        ba.raiseEventFromDifferentThread(this, name("processcompleted"), success, exit, so, se);
    }

    private static String text(ByteArrayOutputStream b) {
        synchronized (b) {
            return new String(b.toByteArray(), Charset.defaultCharset());
        }
    }

    private Thread pump(final InputStream in, final ByteArrayOutputStream sink, final BA ba, final String ev) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (ba != null) {
                        byte[] copy = java.util.Arrays.copyOf(buf, n);
                        ba.raiseEventFromDifferentThread(Shell.this, ev, copy, n);
                    } else {
                        synchronized (sink) {
                            sink.write(buf, 0, n);
                        }
                    }
                }
            } catch (IOException e) {
                // the stream ends with the process
            }
        }, "b4j-shell-io");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
