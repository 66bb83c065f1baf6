// Stand-in for the B4J SSHJ library's SSHJWrapper, written from the project's callers only: an SSH
// connection on sshj (connect with a password, run commands, open SFTP), with async results as events.
package ro.mindful.wrapper.SSHJ;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.connection.channel.direct.Session;
import net.schmizz.sshj.transport.verification.PromiscuousVerifier;
import net.schmizz.sshj.userauth.method.AuthMethod;
import net.schmizz.sshj.userauth.method.AuthPassword;
import net.schmizz.sshj.userauth.password.PasswordUtils;

public class SSHJWrapper extends AbsObjectWrapper<SSHClient> {
    /** network work runs here; results go back to the FX thread as events */
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "sshj-worker");
        t.setDaemon(true);
        return t;
    });

    String eventName = "";
    private final ArrayList<AuthMethod> authMethods = new ArrayList<AuthMethod>();

    public void Initialize(String eventName) {
        Initialize2(eventName, 0);
    }

    /** n: passed as 15 by every caller; its meaning is not visible from them, so it is unused */
    public void Initialize2(String eventName, int n) {
        CloseNow();
        this.eventName = eventName == null ? "" : eventName.toLowerCase();
        authMethods.clear();
        setObject(new SSHClient());
    }

    public void AddHostKeyPromiscuousVerifier() {
        getObject().addHostKeyVerifier(new PromiscuousVerifier());
    }

    public void AddAuthPassword(String password) {
        authMethods.add(new AuthPassword(PasswordUtils.createOneOff((password == null ? "" : password).toCharArray())));
    }

    public void SetConnectTimeout(int ms) {
        getObject().setConnectTimeout(ms);
    }

    /** connects and authenticates; throws on failure */
    public void Connect(String host, int port, String user) throws IOException {
        SSHClient c = getObject();
        try {
            c.connect(host, port);
            c.auth(user, new ArrayList<AuthMethod>(authMethods));
        } catch (IOException e) {
            quietClose(c);
            throw e;
        }
    }

    /** connects on a worker thread, then raises connectionready(success) on ba */
    public void ConnectAsync(final BA ba, final String host, final int port, final String user) {
        WORKERS.execute(() -> {
            try {
                Connect(host, port, user);
                raise(ba, this, "connectionready", null, true);
            } catch (Throwable t) {
                raise(ba, this, "connectionready", t, false);
            }
        });
    }

    /**
     * Runs cmd in a new session and raises execfinished(success, cmd, exitCode, stdout, stderr) on ba,
     * with the returned object as sender. success = the command ran and exited with 0.
     * n: passed as 1 by every caller; its meaning is not visible from them, so it is unused.
     */
    public Object Exec(final BA ba, final String cmd, int n) {
        final Object sender = new Object();
        final SSHClient c = getObject();
        WORKERS.execute(() -> {
            try {
                if (c == null) throw new IOException("SSH client is not initialized");
                try (Session session = c.startSession()) {
                    final Session.Command command = session.exec(cmd);
                    Future<String> err = WORKERS.submit(() -> readAll(command.getErrorStream()));
                    String out = readAll(command.getInputStream());
                    String errText = err.get();
                    command.join();
                    Integer status = command.getExitStatus();
                    int exit = status == null ? -1 : status;
                    raise(ba, sender, "execfinished", null, exit == 0, cmd, exit, out, errText);
                }
            } catch (Throwable t) {
                raise(ba, sender, "execfinished", t, false, cmd, -1, "", String.valueOf(t.getMessage()));
            }
        });
        return sender;
    }

    /** opens an SFTP channel on this connection; throws if it can't */
    public SFTPClientWrapper GetSFTPClient() throws IOException {
        if (getObject() == null) throw new IOException("SSH client is not initialized");
        SFTPClientWrapper w = new SFTPClientWrapper();
        w.parent = this;
        w.setObject(getObject().newSFTPClient());
        return w;
    }

    public void CloseNow() {
        quietClose(getObject());
    }

    private static void quietClose(SSHClient c) {
        if (c == null) return;
        try {
            c.disconnect();
        } catch (Exception e) {
            // already closed or broken: nothing left to do
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }

    /** the event key: "<prefix>_<event>", or the bare event when the prefix is empty */
    String key(String event) {
        return eventName.isEmpty() ? event : eventName + "_" + event;
    }

    /** raises the event on the FX thread; on failure the cause becomes ba's last exception first */
    void raise(final BA ba, final Object sender, final String event, final Throwable failure, final Object... params) {
        final String k = key(event);
        Common.post(() -> {
            if (failure != null) {
                ba.setLastException(failure instanceof Exception ? (Exception) failure : new RuntimeException(failure));
            }
            ba.raiseEvent(sender, k, params);
        });
    }
}
