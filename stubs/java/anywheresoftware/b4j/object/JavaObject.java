// Stand-in for the B4J runtime's JavaObject, written from the project's callers only: creates
// objects and calls methods by name through java.lang.reflect, matching the arguments' runtime types.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** true when the wrapped object is a Class whose static methods are called */
    private boolean isStatic;

    @Override
    public void setObject(Object o) {
        super.setObject(o);
        isStatic = false;
    }

    /** a nested class may be named with a dot: "a.b.Outer.Inner" is retried as "a.b.Outer$Inner" */
    static Class<?> findClass(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int i = n.lastIndexOf('.');
                if (i < 0) throw new ClassNotFoundException(name);
                n = n.substring(0, i) + "$" + n.substring(i + 1);
            }
        }
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> c = findClass(className);
        Object[] a = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++) {
            for (Constructor<?> k : c.getConstructors()) {
                if (fits(k.getParameterTypes(), a, pass == 1)) {
                    setObject(k.newInstance(convert(k.getParameterTypes(), a)));
                    return;
                }
            }
        }
        throw new NoSuchMethodException("no constructor of " + className + " for " + a.length + " arguments");
    }

    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
        isStatic = true;
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object target = isStatic ? null : getObject();
        Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
        return invoke(c, target, method, args == null ? new Object[0] : args);
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    /** calls the public method of c named method that takes these arguments */
    static Object invoke(Class<?> c, Object target, String method, Object[] a) throws Exception {
        for (int pass = 0; pass < 2; pass++) {
            for (Method m : c.getMethods()) {
                if (!m.getName().equals(method) || (target == null) != Modifier.isStatic(m.getModifiers())) continue;
                if (!fits(m.getParameterTypes(), a, pass == 1)) continue;
                Method callable = accessible(m);
                try {
                    return callable.invoke(target, convert(m.getParameterTypes(), a));
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    if (t instanceof Exception) throw (Exception) t;
                    throw e;
                }
            }
        }
        throw new NoSuchMethodException(c.getName() + "." + method + " for " + a.length + " arguments");
    }

    /** a public method of a non-public class is called through a public type that declares it */
    private static Method accessible(Method m) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
        Method found = viaPublicType(m.getDeclaringClass(), m);
        if (found != null) return found;
        m.setAccessible(true);
        return m;
    }

    private static Method viaPublicType(Class<?> c, Method m) {
        if (c == null) return null;
        if (Modifier.isPublic(c.getModifiers())) {
            try {
                return c.getMethod(m.getName(), m.getParameterTypes());
            } catch (NoSuchMethodException e) {
                // not declared here
            }
        }
        for (Class<?> i : c.getInterfaces()) {
            Method f = viaPublicType(i, m);
            if (f != null) return f;
        }
        return viaPublicType(c.getSuperclass(), m);
    }

    /** strict: each argument is an instance of its parameter's type (boxing aware); loose: numbers convert */
    private static boolean fits(Class<?>[] types, Object[] a, boolean loose) {
        if (types.length != a.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object v = a[i];
            if (v == null) {
                if (t.isPrimitive()) return false;
                continue;
            }
            Class<?> boxed = box(t);
            if (boxed.isInstance(v)) continue;
            if (loose && v instanceof Number && boxed != Boolean.class && boxed != Character.class
                    && (t.isPrimitive() || Number.class.isAssignableFrom(boxed))) continue;
            return false;
        }
        return true;
    }

    private static Object[] convert(Class<?>[] types, Object[] a) {
        Object[] r = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            Object v = a[i];
            Class<?> b = box(types[i]);
            if (v instanceof Number && !b.isInstance(v)) {
                Number n = (Number) v;
                if (b == Integer.class) v = n.intValue();
                else if (b == Long.class) v = n.longValue();
                else if (b == Double.class) v = n.doubleValue();
                else if (b == Float.class) v = n.floatValue();
                else if (b == Short.class) v = n.shortValue();
                else if (b == Byte.class) v = n.byteValue();
            }
            r[i] = v;
        }
        return r;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == boolean.class) return Boolean.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == char.class) return Character.class;
        return Void.class;
    }
}
