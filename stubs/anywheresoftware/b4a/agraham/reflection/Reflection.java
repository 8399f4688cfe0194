// Stand-in for the B4A Reflection library: calls methods and reads static fields by name on Target.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Calls method with one argument given as text and its type name, "java.lang.int" or "java.lang.boolean". */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c;
        Object value;
        // Any type other than java.lang.int is taken as boolean here; B4A's Reflection library
        // also accepts other type names, such as java.lang.String or java.lang.float.
        if (type.equals("java.lang.int")) {
            c = int.class;
            value = Integer.parseInt(arg);
        } else {
            c = boolean.class;
            value = Boolean.parseBoolean(arg);
        }
        Method m = Target.getClass().getMethod(method, c);
        return m.invoke(Target, value);
    }
}
