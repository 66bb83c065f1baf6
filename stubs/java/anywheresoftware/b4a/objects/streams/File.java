// Stand-in for the B4J runtime's File, written from the project's callers only: static file helpers
// on java.io/java.nio; the assets folder is the classpath folder /Files/.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirApp() {
        return System.getProperty("user.dir");
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirTemp() {
        String t = System.getProperty("java.io.tmpdir");
        while (t.length() > 1 && (t.endsWith("/") || t.endsWith("\\"))) t = t.substring(0, t.length() - 1);
        return t;
    }

    private static boolean isAssets(String dir) {
        return ASSETS.equals(dir);
    }

    private static java.io.File file(String dir, String name) {
        if (dir == null || dir.isEmpty()) return new java.io.File(name);
        return name == null || name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name);
    }

    /** the classpath URL of an asset, null when it is missing */
    private static URL assetUrl(String name) {
        return File.class.getResource("/Files/" + name);
    }

    /** opens a file, or an asset from the classpath, for reading */
    private static InputStream inputStream(String dir, String name) throws IOException {
        if (isAssets(dir)) {
            InputStream in = File.class.getResourceAsStream("/Files/" + name);
            if (in == null) throw new FileNotFoundException("asset " + name);
            return in;
        }
        return new java.io.FileInputStream(file(dir, name));
    }

    public static String Combine(String dir, String name) {
        return file(dir, name).getPath();
    }

    public static String GetFileParent(String path) {
        String p = new java.io.File(path).getParent();
        return p == null ? "" : p;
    }

    public static String GetName(String path) {
        return new java.io.File(path).getName();
    }

    public static String GetUri(String dir, String name) throws IOException {
        if (isAssets(dir)) {
            URL u = assetUrl(name);
            if (u == null) throw new FileNotFoundException("asset " + name);
            return u.toExternalForm();
        }
        return file(dir, name).toURI().toString();
    }

    public static boolean Exists(String dir, String name) {
        if (isAssets(dir)) return assetUrl(name) != null;
        return file(dir, name).exists();
    }

    public static boolean IsDirectory(String dir, String name) {
        return file(dir, name).isDirectory();
    }

    public static void MakeDir(String parent, String name) {
        file(parent, name).mkdirs();
    }

    public static boolean Delete(String dir, String name) {
        return file(dir, name).delete();
    }

    public static long Size(String dir, String name) throws IOException {
        if (isAssets(dir)) {
            URL u = assetUrl(name);
            return u == null ? 0 : u.openConnection().getContentLengthLong();
        }
        return file(dir, name).length();
    }

    public static long LastModified(String dir, String name) {
        return file(dir, name).lastModified();
    }

    public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget) throws IOException {
        try (InputStream in = inputStream(dirSource, nameSource)) {
            Files.copy(in, file(dirTarget, nameTarget).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** copies all of in to out; in is closed, out is left open for the caller */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (InputStream i = in) {
            i.transferTo(out);
        }
        out.flush();
    }

    /** copies on a background thread; the returned object is the sender of "complete"(Boolean) */
    public static Object CopyAsync(final BA ba, final String dirSource, final String nameSource, final String dirTarget,
            final String nameTarget) {
        final Object sender = new Object();
        background(() -> {
            boolean ok;
            try {
                Copy(dirSource, nameSource, dirTarget, nameTarget);
                ok = true;
            } catch (Exception e) {
                ba.setLastException(e);
                ok = false;
            }
            ba.raiseEventFromDifferentThread(sender, "complete", ok);
        });
        return sender;
    }

    /** lists on a background thread; the returned object is the sender of "complete"(Boolean, List) */
    public static Object ListFilesAsync(final BA ba, final String dir) {
        final Object sender = new Object();
        background(() -> {
            List l = ListFiles(dir);
            ba.raiseEventFromDifferentThread(sender, "complete", l.IsInitialized(), l);
        });
        return sender;
    }

    private static void background(Runnable r) {
        Thread t = new Thread(r, "b4j-file");
        t.setDaemon(true);
        t.start();
    }

    /** the bare names in the folder; an uninitialized List when it can't be read */
    public static List ListFiles(String dir) {
        String[] names = null;
        if (isAssets(dir)) {
            URL u = assetUrl("");
            if (u != null && "file".equals(u.getProtocol())) {
                try {
                    names = new java.io.File(u.toURI()).list();
                } catch (Exception e) {
                    names = null;
                }
            }
        } else {
            names = file(dir, "").list();
        }
        List l = new List();
        if (names == null) return l;
        l.Initialize();
        for (String n : names) l.Add(n);
        return l;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(file(dir, name), append));
        return w;
    }

    public static byte[] ReadBytes(String dir, String name) throws IOException {
        try (InputStream in = inputStream(dir, name)) {
            return in.readAllBytes();
        }
    }

    public static String ReadString(String dir, String name) throws IOException {
        return new String(ReadBytes(dir, name), StandardCharsets.UTF_8);
    }

    public static List ReadList(String dir, String name) throws IOException {
        List l = new List();
        l.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(inputStream(dir, name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) l.Add(line);
        }
        return l;
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        Files.write(file(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** reads a java.util.Properties file, keeping the file's order; values are Strings */
    @SuppressWarnings("serial")
    public static Map ReadMap(String dir, String name) throws IOException {
        final LinkedHashMap<Object, Object> ordered = new LinkedHashMap<Object, Object>();
        Properties p = new Properties() {
            @Override
            public synchronized Object put(Object key, Object value) {
                ordered.put(key, value);
                return super.put(key, value);
            }
        };
        try (InputStream in = inputStream(dir, name)) {
            p.load(in);
        }
        Map m = new Map();
        m.setObject(ordered);
        return m;
    }

    /** writes the map as a java.util.Properties file, in the map's order */
    public static void WriteMap(String dir, String name, Map map) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet()) {
            escape(sb, BA.ObjectToString(e.getKey()), true);
            sb.append('=');
            escape(sb, BA.ObjectToString(e.getValue()), false);
            sb.append('\n');
        }
        Files.write(file(dir, name).toPath(), sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** the escaping of Properties.store(OutputStream) */
    private static void escape(StringBuilder sb, String s, boolean key) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case ' ':
                    if (i == 0 || key) sb.append('\\');
                    sb.append(' ');
                    break;
                case '\t': sb.append("\\t"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                case '\\': case '=': case ':': case '#': case '!':
                    sb.append('\\').append(c);
                    break;
                default:
                    if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04X", (int) c));
                    else sb.append(c);
            }
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        public void WriteLine(String line) throws IOException {
            getObject().write(line);
            getObject().write("\n");
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
