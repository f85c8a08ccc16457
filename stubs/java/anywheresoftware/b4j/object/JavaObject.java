// Stand-in for the Basic-for-Android reflection helper: wraps an object (or a class for static
// members) and calls its methods, constructors and fields by name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Unlike B4A's own JavaObject, this stub has no SetField, CreateEvent or InitializeArray.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps a class: later calls reach its static members. Nested classes may be written with dots. */
    public JavaObject InitializeStatic(String className) {
        setObject(findClass(className));
        return this;
    }

    /** Wraps the module's context: the activity when there is one, else the service or application. */
    public JavaObject InitializeContext(BA ba) {
        BA a = ba.activityBA();
        setObject(a.activity != null ? a.activity : ba.context);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : findClass(className).getConstructors()) {
            if (matches(c.getParameterTypes(), a)) {
                try {
                    setObject(c.newInstance(a));
                    return this;
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw rethrow(e);
                }
            }
        }
        throw new RuntimeException("Constructor not found: " + className);
    }

    public Object GetField(String field) {
        Object o = getObject();
        try {
            return o instanceof Class ? ((Class<?>) o).getField(field).get(null) : o.getClass().getField(field).get(o);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    public Object RunMethod(String method, Object[] args) {
        Object o = getObject();
        Object[] a = args == null ? new Object[0] : args;
        Method m = o instanceof Class ? findMethod((Class<?>) o, method, a, true) : null;
        Object receiver = null;
        if (m == null) {
            m = findMethod(o.getClass(), method, a, false);
            receiver = o;
        }
        if (m == null)
            throw new RuntimeException("Method not found: " + method);
        try {
            return m.invoke(receiver, a);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    public JavaObject RunMethodJO(String method, Object[] args) {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    /** "a.b.Outer.Inner" is tried as written, then with the last dots turned into '$'. */
    private static Class<?> findClass(String name) {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new RuntimeException("Class not found: " + name);
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    /** A public method of cls with that name whose parameters take the arguments. */
    private static Method findMethod(Class<?> cls, String name, Object[] args, boolean statics) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && (!statics || Modifier.isStatic(m.getModifiers()))
                    && matches(m.getParameterTypes(), args))
                return m;
        }
        return null;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (a == null) {
                if (t.isPrimitive())
                    return false;
            } else if (!(t.isPrimitive() ? box(t) : t).isInstance(a)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    private static RuntimeException rethrow(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }
}
