// Stand-in for the B4A runtime's BA (not served by any registry): the event and sub dispatcher that
// the generated activities and services call. Written from this project's calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static String packageName;
    public static Handler handler = new Handler(Looper.getMainLooper());
    /** Every activity and service that made a BA, so ExitApplication can close them as Android would. */
    static final ArrayList<WeakReference<Context>> components = new ArrayList<WeakReference<Context>>();

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public Service service;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused = true;
        public Object sender;
        public Exception lastException;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        if (context != null) {
            applicationContext = context.getApplicationContext();
            if (activity != null || context instanceof Service)
                components.add(new WeakReference<Context>(context));
        }
        packageName = notUsed;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            htSubs = new HashMap<String, Method>();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** Maps each sub (a method named _xxx) to its lower-case name without the leading underscore. */
    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    /** Runs the target's instance sub of that name; no such sub answers false. */
    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = htSubs.get(hook);
        if (m == null || Modifier.isStatic(m.getModifiers()))
            return false;
        try {
            Object r = m.invoke(target, args == null ? new Object[0] : args);
            return r instanceof Boolean && (Boolean) r;
        } catch (Exception e) {
            throw toRuntime(e);
        }
    }

    /** The activities and services that are still alive. */
    public static java.util.List<Context> runningComponents() {
        ArrayList<Context> list = new ArrayList<Context>();
        for (WeakReference<Context> r : components) {
            Context c = r.get();
            if (c instanceof Activity ? !((Activity) c).isFinishing() : c != null)
                list.add(c);
        }
        return list;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named event with params; events of a paused component are dropped unless allowed. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        Method m = htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        if (!allowDuringPause && isActivityPaused())
            return null;
        Object oldSender = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (Exception e) {
            throw toRuntime(e);
        } finally {
            sharedProcessBA.sender = oldSender;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
        Log.w("B4A", "handled: " + e);
    }

    /**
     * An empty body in this stub, so an activity result reaches no one; B4A's BA hands it to the
     * object that started that activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static RuntimeException toRuntime(Exception e) {
        Throwable t = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getCause() : e;
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Always false in this stub, so generated code always takes its non-shell path; B4A's BA
        // reports whether the app runs in the rapid debugger's shell mode.
        return false;
    }

    public static void Log(String msg) {
        Log.i("B4A", String.valueOf(msg));
    }

    public static void LogInfo(String msg) {
        Log(msg);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    /** The 0-based index of the first value equal to test, or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) values[i]).doubleValue())
                    return i;
            } else if (String.valueOf(test).equals(String.valueOf(values[i]))) {
                return i;
            }
        }
        return -1;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Hide {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActivityObject {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Pixel {
    }
}
