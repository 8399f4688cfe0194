// Stand-in for the B4A JavaObject library: calls a public method of the wrapped object by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    private static final Class<?>[][] BOXES = {{int.class, Integer.class}, {long.class, Long.class},
            {boolean.class, Boolean.class}, {double.class, Double.class}, {float.class, Float.class}};

    public Object RunMethod(String method, Object[] params) throws Exception {
        Object[] args = params == null ? new Object[0] : params;
        for (Method m : getObject().getClass().getMethods()) {
            if (m.getName().equals(method) && fits(m.getParameterTypes(), args))
                return m.invoke(getObject(), args);
        }
        throw new NoSuchMethodException(method);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            for (Class<?>[] box : BOXES) {
                if (t == box[0])
                    t = box[1];
            }
            if (args[i] != null && !t.isInstance(args[i]))
                return false;
        }
        return true;
    }
}
