// Stand-in for the B4J runtime's Common keywords, written from the project's callers only. All of
// it is static. Resumable subs wait here for their events; every resume, timer tick and delayed
// call runs on the JavaFX application thread, the program's one message loop.
package anywheresoftware.b4a.keywords;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.WeakHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.application.Platform;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    private static double density = 1;

    /** the return type of every resumable sub; it wraps the sub, which is the filter of its "complete" */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
        @Override
        public void setObject(BA.ResumableSub rs) {
            super.setObject(rs);
            // a sub that ended before its first wait has completed with no value
            if (rs != null && rs.state == -1) completed(rs, null);
        }
    }

    private static final class Waiter {
        final String key;
        final BA ba;
        final BA.ResumableSub rs;
        final Object filter;

        Waiter(String key, BA ba, BA.ResumableSub rs, Object filter) {
            this.key = key;
            this.ba = ba;
            this.rs = rs;
            this.filter = filter;
        }
    }

    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
    /** subs that have returned, with their value, until a waiter takes it */
    private static final WeakHashMap<BA.ResumableSub, Object[]> finished = new WeakHashMap<BA.ResumableSub, Object[]>();

    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "b4j-clock");
        t.setDaemon(true);
        return t;
    });

    /** runs r on the application thread, after what is already queued */
    public static void post(Runnable r) {
        Platform.runLater(r);
    }

    /** runs r on the application thread after ms milliseconds */
    public static java.util.concurrent.ScheduledFuture<?> later(long ms, Runnable r) {
        return clock.schedule(() -> post(r), ms, TimeUnit.MILLISECONDS);
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    public static void WaitFor(String key, BA ba, BA.ResumableSub rs, Object filter) {
        key = key.toLowerCase();
        synchronized (waiters) {
            if (key.equals("complete") && filter instanceof ResumableSubWrapper) {
                BA.ResumableSub callee = ((ResumableSubWrapper) filter).getObject();
                final Object[] value = finished.remove(callee);
                if (value != null) {
                    resumeLater(rs, ba, value);
                    return;
                }
            }
            waiters.add(new Waiter(key, ba, rs, filter));
        }
    }

    /** called by BA for each event: resumes the first sub waiting for it, and tells whether one was */
    public static boolean resumeWaiting(BA ba, Object sender, String key, Object[] params) {
        Waiter found = null;
        synchronized (waiters) {
            for (Waiter w : waiters) {
                if (!w.key.equals(key)) continue;
                boolean match;
                if (w.filter == null) match = w.ba == ba;
                else match = w.filter == sender || unwrap(w.filter) == sender || w.filter == unwrap(sender)
                        || (unwrap(w.filter) != null && unwrap(w.filter) == unwrap(sender));
                if (match) {
                    found = w;
                    break;
                }
            }
            if (found != null) waiters.remove(found);
        }
        if (found == null) return false;
        resumeNow(found.rs, found.ba, params == null ? new Object[0] : params);
        return true;
    }

    static void resumeNow(BA.ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Throwable t) {
            if (t instanceof Exception) ba.setLastException((Exception) t);
            BA.printException(t, true);
        }
        if (rs.state == -1) completed(rs, null);
    }

    static void resumeLater(final BA.ResumableSub rs, final BA ba, final Object[] result) {
        post(new Runnable() {
            public void run() {
                resumeNow(rs, ba, result);
            }
        });
    }

    /** the sub has ended: its waiter, now or later, gets the value as the "complete" event */
    private static void completed(final BA.ResumableSub rs, Object value) {
        synchronized (waiters) {
            if (finished.containsKey(rs)) return;
            finished.put(rs, new Object[] { value });
        }
        post(new Runnable() {
            public void run() {
                Waiter found = null;
                Object[] value;
                synchronized (waiters) {
                    for (Waiter w : waiters) {
                        if (w.key.equals("complete") && w.filter instanceof ResumableSubWrapper
                                && ((ResumableSubWrapper) w.filter).getObject() == rs) {
                            found = w;
                            break;
                        }
                    }
                    if (found == null) return;
                    waiters.remove(found);
                    value = finished.remove(rs);
                }
                resumeNow(found.rs, found.ba, value);
            }
        });
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        synchronized (waiters) {
            finished.remove(rs);
        }
        completed(rs, value);
        rs.state = -1;
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        if (ms <= 0) {
            resumeLater(rs, ba, null);
            return;
        }
        later(ms, () -> resumeNow(rs, ba, null));
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        CallSubDelayed2(ba, target, sub, null, 0);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        CallSubDelayed2(ba, target, sub, arg, 1);
    }

    private static void CallSubDelayed2(BA ba, Object target, final String sub, Object arg, int n) {
        final BA t = BA.targetBA(target);
        final Object[] args = n == 0 ? new Object[0] : new Object[] { arg };
        post(new Runnable() {
            public void run() {
                if (t != null) t.raiseEvent(null, sub, args);
            }
        });
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        BA t = BA.targetBA(target);
        return t == null ? null : t.raiseEvent(null, sub);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void LogImpl(String id, String msg, int color) {
        System.out.println(msg);
    }

    public static void LogError(String msg) {
        System.err.println(msg);
    }

    public static void LogDebug(String msg) {
        System.out.println(msg);
    }

    public static B4AException LastException(BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba == null ? null : ba.lastException);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array) l.Add(o);
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset.equalsIgnoreCase("utf8") ? "UTF-8" : charset);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return !s.trim().isEmpty() && !s.trim().endsWith("d") && !s.trim().endsWith("f") && !s.trim().endsWith("D") && !s.trim().endsWith("F");
        } catch (Exception e) {
            return false;
        }
    }

    public static String NumberFormat(double n, int minInt, int maxFrac) {
        return NumberFormat2(n, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(n);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static int DipToCurrent(int length) {
        return (int) Math.round(length * density);
    }

    public static void setDensity(double dpi) {
        density = dpi > 0 ? dpi / 96 : 1;
    }

    public static String GetSystemProperty(String key, String def) {
        return System.getProperty(key, def);
    }

    public static String GetEnvironmentVariable(String key, String def) {
        String v = System.getenv(key);
        return v == null ? def : v;
    }

    public static void ExitApplication() {
        ExitApplication2(0);
    }

    public static void ExitApplication2(int code) {
        System.exit(code);
    }

}
