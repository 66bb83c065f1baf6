// Stand-in for the B4J runtime's Reflection library class, written from the project's callers only:
// calls a static method by class and method name.
package anywheresoftware.b4j.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
    /** types names the parameter types ("int", "java.lang.String", ...); null = match by the arguments */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        if (types == null) {
            JavaObject jo = new JavaObject();
            jo.InitializeStatic(className);
            return jo.RunMethod(method, args);
        }
        Class<?>[] params = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) params[i] = type(types[i]);
        Method m = Class.forName(className).getMethod(method, params);
        try {
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception) throw (Exception) t;
            throw e;
        }
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "double": return double.class;
            case "float": return float.class;
            case "boolean": return boolean.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }
}
