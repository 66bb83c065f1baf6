package PRCY.Toolkit;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import com.sun.javafx.event.EventUtil;

/**
 * Test helper: starts JavaFX once per test JVM (each test class runs in its own JVM), starts the
 * program as main.start does, acts on the application thread and answers its dialogs as a user.
 */
final class Fx {
    /**
     * Set by both startToolkit and launch, because the toolkit can be started only once per JVM.
     */
    private static boolean started;

    interface Action {
        void run() throws Exception;
    }

    static synchronized void startToolkit() throws Exception {
        if (started) return;
        CompletableFuture<Void> up = new CompletableFuture<>();
        // Platform.startup throws if the toolkit is already running, hence the started guard.
        Platform.startup(() -> up.complete(null));
        up.get(30, TimeUnit.SECONDS);
        // Keeps the application thread alive after the last window closes, so later tests can
        // still use it.
        Platform.setImplicitExit(false);
        started = true;
    }

    /** runs c on the application thread and gives its result */
    static <T> T call(Callable<T> c) throws Exception {
        startToolkit();
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                // Throwable, not Exception, so failed assertions on the application thread also
                // reach the caller (wrapped by f.get).
                f.complete(c.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        // A blocked application thread fails the test after 60 s instead of hanging it.
        return f.get(60, TimeUnit.SECONDS);
    }

    static void run(Action a) throws Exception {
        call(() -> {
            a.run();
            return null;
        });
    }

    /** starts a on the application thread without waiting: for a handler that opens a dialog */
    static void later(Action a) {
        Platform.runLater(() -> {
            try {
                a.run();
            } catch (Exception e) {
                // Nobody waits on this, so the failure goes only to the application thread's
                // uncaught handler.
                throw new RuntimeException(e);
            }
        });
    }

    /** waits until the condition, read on the application thread, holds */
    static void waitUntil(String what, BooleanSupplier condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // The condition is read on the application thread every 50 ms, and at least once even with
        // ms 0.
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** starts the program in the folder dir, as its main does, and waits for AppStart to end */
    static void startProgram(Path dir) throws Exception {
        launch(dir);
        waitStarted();
    }

    /** waits for the end of AppStart: its last step starts the ReInitTimer */
    static void waitStarted() throws Exception {
        // The reInitTimer is null until AppStart creates it.
        waitUntil("the end of AppStart", () -> main.reInitTimer != null && main.reInitTimer.getEnabled(), 60000);
    }

    /** starts the program in the folder dir, as its main does */
    static synchronized void launch(Path dir) throws Exception {
        // Set before the launch so the program takes dir as its folder for its ini files.
        System.setProperty("user.dir", dir.toString());
        // Application.launch blocks until the program ends, so it runs on a daemon thread that
        // cannot keep the JVM alive.
        Thread t = new Thread(() -> Application.launch(main.class), "program");
        t.setDaemon(true);
        t.start();
        long end = System.currentTimeMillis() + 30000;
        while (main.mainForm == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the program did not start");
            Thread.sleep(50);
        }
        // launch has started the toolkit, so startToolkit must not call Platform.startup again.
        started = true;
    }

    /** the showing window with this title */
    static Stage window(String title) throws Exception {
        return call(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle())) return (Stage) w;
            }
            return null;
        });
    }

    /** a port no one listens on now */
    static int freePort() throws Exception {
        // Port 0 lets the OS pick a free port. The socket closes on return, so nothing listens
        // there, though another process may take it later.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** starts the web hosts' stand-in (stubs/http-stub.py) on port with its state file; returns once it listens */
    static Process startWeb(int port, Path state) throws Exception {
        Process p = new ProcessBuilder("python3", "stubs/http-stub.py", String.valueOf(port), state.toString()).start();
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return p;
            } catch (Exception e) {
                // About 100 tries 100 ms apart, roughly 10 s, before the connect failure is
                // rethrown.
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** the status the program ended with, or null while it runs */
    static volatile Integer exitStatus;

    /** keeps the test JVM alive when the program ends itself (once), and notes its exit status */
    @SuppressWarnings("removal")
    static void catchExit() {
        // This throws on JVMs that disallow a security manager unless it is allowed on the command
        // line.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is granted, so only exits are caught.
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                // Only the first exit is stopped. Later ones end the JVM.
                if (exitStatus != null) return;
                exitStatus = status;
                throw new SecurityException("the program ended with " + status);
            }
        });
    }

    /** waits for a window with this title to show */
    static Stage waitWindow(String title) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        for (Stage s = window(title); ; s = window(title)) {
            if (s != null) return s;
            if (System.currentTimeMillis() > end) throw new AssertionError("no window " + title);
            Thread.sleep(50);
        }
    }

    /** closes the window as its user does: a close request, which the program may refuse */
    static void close(Stage s) throws Exception {
        run(() -> {
            // fireEvent gives null when a handler consumed the request, that is, the program
            // refused. Otherwise the window is hidden as a real close would.
            if (EventUtil.fireEvent(s, new WindowEvent(s, WindowEvent.WINDOW_CLOSE_REQUEST)) != null) s.hide();
        });
    }

    private static DialogPane showingDialog() {
        for (Window w : Window.getWindows()) {
            // A dialog is a showing window whose scene root is a DialogPane. If several show, the
            // first one found is taken.
            if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
                return (DialogPane) w.getScene().getRoot();
            }
        }
        return null;
    }

    /** the dialog showing now, or null */
    static DialogPane dialog() throws Exception {
        return call(Fx::showingDialog);
    }

    /** waits for a dialog and gives its text */
    static String dialogText(long ms) throws Exception {
        waitUntil("a dialog", () -> showingDialog() != null, ms);
        DialogPane p = dialog();
        return call(() -> p.getContentText());
    }

    /** presses the button of the showing dialog whose text is given */
    static void press(String buttonText) throws Exception {
        DialogPane p = dialog();
        if (p == null) throw new AssertionError("no dialog to press " + buttonText + " on");
        run(() -> {
            for (ButtonType t : p.getButtonTypes()) {
                if (t.getText().equals(buttonText)) {
                    ((Button) p.lookupButton(t)).fire();
                    return;
                }
            }
            // Thrown on the application thread, this reaches the caller through call.
            throw new AssertionError("no button " + buttonText + " on the dialog");
        });
    }
}
