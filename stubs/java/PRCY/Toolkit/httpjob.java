// Stand-in for the B4X library class httpjob, written from the project's callers only: a GET download
// with java.net.http on a worker thread, the body streamed to <_downloaddir>/<task id>, then "jobdone".
package PRCY.Toolkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob extends B4AClass.ImplB4AClass {
    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL)
            .connectTimeout(Duration.ofSeconds(30))
            .build();
    /** task ids grow for the whole run; only the FX thread hands them out */
    private static int lastTaskId;

    public boolean _success;
    public String _errormessage = "";
    public String _jobname = "";
    /** the response headers, set once they arrive */
    public volatile Response _response = new Response(-1);
    /** the file being written, initialized only while the body is downloading */
    public volatile File.OutputStreamWrapper _stream = new File.OutputStreamWrapper();
    private Object target;
    private int taskId;

    /** what callers read of a response */
    public static class Response {
        private final long contentLength;

        public Response(long contentLength) {
            this.contentLength = contentLength;
        }

        /** the Content-Length header, -1 when the server sent none */
        public long getContentLength() {
            return contentLength;
        }
    }

    public String _initialize(BA ba, String name, Object target) {
        if (this.ba == null) this.ba = new anywheresoftware.b4j.objects.FxBA("PRCY.Toolkit", "PRCY.Toolkit.httpjob", this);
        _jobname = name;
        this.target = target == null ? ba : target;
        _success = false;
        _errormessage = "";
        return "";
    }

    /**
     * Starts the GET. The system property stub.host.<host>, when set, replaces the URL's scheme://host[:port]
     * (e.g. stub.host.explorer.example=http://127.0.0.1:18080), so tests can point hosts at this machine.
     */
    public String _download(String url) {
        if (!httputils2service._taskjobs.IsInitialized()) httputils2service._taskjobs.Initialize();
        if (httputils2service._downloaddir == null || httputils2service._downloaddir.isEmpty()) {
            httputils2service._downloaddir = File.getDirTemp();
        }
        final int id = ++lastTaskId;
        taskId = id;
        _success = false;
        _errormessage = "";
        httputils2service._taskjobs.Put(id, this);
        final Path file = Paths.get(httputils2service._downloaddir, String.valueOf(id));
        final String address = redirect(url);
        Thread t = new Thread(() -> {
            String error = null;
            try {
                HttpRequest req = HttpRequest.newBuilder(URI.create(address)).timeout(Duration.ofSeconds(30)).GET().build();
                HttpResponse<InputStream> res = CLIENT.send(req, HttpResponse.BodyHandlers.ofInputStream());
                try (InputStream in = res.body()) {
                    if (res.statusCode() / 100 != 2) {
                        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                        error = "HTTP " + res.statusCode() + (text.isEmpty() ? "" : ": " + text);
                    } else {
                        _response = new Response(res.headers().firstValueAsLong("Content-Length").orElse(-1));
                        try (OutputStream out = Files.newOutputStream(file)) {
                            _stream = AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), out);
                            in.transferTo(out);
                        }
                    }
                }
            } catch (Exception e) {
                error = describe(e);
            }
            final String err = error;
            Common.post(() -> finish(id, err));
        }, "httpjob-" + id);
        t.setDaemon(true);
        t.start();
        return "";
    }

    /** on the FX thread: records the outcome and raises "jobdone" on the target with this job */
    private void finish(int id, String error) {
        _stream = new File.OutputStreamWrapper();
        httputils2service._taskjobs.Remove(id);
        _success = error == null;
        _errormessage = error == null ? "" : error;
        BA tba = BA.targetBA(target);
        if (tba != null) tba.raiseEvent(this, "jobdone", this);
    }

    /** the exception with the first message found along its causes */
    private static String describe(Throwable e) {
        for (Throwable c = e; c != null; c = c.getCause()) {
            if (c.getMessage() != null && !c.getMessage().isEmpty()) {
                return c == e ? e.toString() : e.getClass().getName() + ": " + c.getMessage();
            }
        }
        return e.toString();
    }

    /**
     * Unlike the B4X HttpJob, which requests the link as given, this stub maps hosts through
     * stub.host.<host> system properties.
     */
    private static String redirect(String url) {
        URI u = URI.create(url);
        String base = u.getHost() == null ? null : System.getProperty("stub.host." + u.getHost());
        if (base == null) return url;
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        String path = u.getRawPath() == null ? "" : u.getRawPath();
        return base + path + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
    }

    private Path file() {
        return Paths.get(httputils2service._downloaddir, String.valueOf(taskId));
    }

    /** the downloaded body as UTF-8 text */
    public String _getstring() throws IOException {
        return new String(Files.readAllBytes(file()), StandardCharsets.UTF_8);
    }

    /** the downloaded body as a stream */
    public File.InputStreamWrapper _getinputstream() throws IOException {
        return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), Files.newInputStream(file()));
    }

    /** deletes the downloaded file */
    public String _release() {
        if (taskId == 0) return "";
        try {
            Files.deleteIfExists(file());
        } catch (IOException e) {
            // nothing to keep: a file left in the temp folder is harmless
        }
        return "";
    }
}
