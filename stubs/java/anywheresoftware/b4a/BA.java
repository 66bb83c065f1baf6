// Stand-in for the B4J runtime class BA, written from the project's callers only: the module
// context that finds and raises event subs, and the conversion helpers the generated code calls.
package anywheresoftware.b4a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public HashMap<String, Method> htSubs;
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static String packageName = "PRCY.Toolkit";
    /** the BA of each static module, found by class name when a Class is a call target */
    static final ConcurrentHashMap<String, BA> staticModules = new ConcurrentHashMap<String, BA>();

    public final String className;
    /** the class module instance behind this BA, null for a static module */
    public final Object instance;
    public Exception lastException;

    public BA(String pkg, String className, Object instance) {
        this.className = className;
        this.instance = instance;
        if (instance == null) staticModules.put(className, this);
    }

    /** the BA behind a call target: a class module, a static module's Class, or a BA */
    public static BA targetBA(Object target) {
        if (target instanceof BA) return (BA) target;
        if (target instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) target).ba;
        if (target instanceof Class) {
            Class<?> c = (Class<?>) target;
            BA b = staticModules.get(c.getName());
            if (b == null) {
                try {
                    Class.forName(c.getName(), true, c.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                b = staticModules.get(c.getName());
            }
            return b;
        }
        return null;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
            }
        }
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Raises an event on this module: a resumable sub waiting for it is resumed first, then the
     * module's own callSub, then the sub named by the event. An event with no handler is ignored.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        String key = event.toLowerCase();
        if (Common.resumeWaiting(this, sender, key, params)) return null;
        try {
            if (instance instanceof SubDelegator) {
                senderHolder.set(sender);
                Object r = ((SubDelegator) instance).callSub(key, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs == null ? null : htSubs.get(key);
            // A missing sub gives null even when throwErrorIfMissing is set, where B4J throws.
            if (m == null) return null;
            senderHolder.set(sender);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : instance, fitArgs(m, params));
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception) setLastException((Exception) t);
            printException(t, true);
        } catch (Exception e) {
            setLastException(e);
            printException(e, true);
        }
        return null;
    }

    /** raises the event later on the application thread, the program's one message loop */
    public void raiseEventFromDifferentThread(final Object sender, final String event, final Object... params) {
        Common.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    static Object[] fitArgs(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = params != null && i < params.length ? params[i] : null;
            if (v == null && types[i].isPrimitive()) {
                if (types[i] == boolean.class) v = false;
                else if (types[i] == double.class) v = 0d;
                else if (types[i] == long.class) v = 0L;
                else v = 0;
            }
            args[i] = v;
        }
        return args;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static String NumberToString(int n) {
        return String.valueOf(n);
    }

    public static String NumberToString(long n) {
        return String.valueOf(n);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e18) return String.valueOf((long) d);
        String s = String.valueOf(d);
        return s.contains("E") ? new java.math.BigDecimal(d).stripTrailingZeros().toPlainString() : s;
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return "true".equalsIgnoreCase(String.valueOf(o).trim());
    }

    public static int switchObjectToInt(Object test, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (test instanceof Number && c instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) c).doubleValue()) return i;
            } else if (test != null && test.equals(c)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean fastSubCompare(String sub, String upper) {
        return sub.equalsIgnoreCase(upper);
    }

    public static String TypeToString(Object o, boolean clazz) {
        return o == null ? "null" : o.getClass().getName() + (clazz ? "" : ": " + o);
    }

    public static void printException(Throwable t, boolean notUsed) {
        t.printStackTrace();
    }

    public static void Log(String s) {
        System.out.println(s);
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Author {
        String value();
    }
}
