// Stand-in for the B4A runtime's Common: the keywords that B4A code calls (StartActivity, CallSub,
// Toast, dialogs, units, number formatting). Written from this project's calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1;
    public static final Colors Colors = null;
    public static final KeyCodes KeyCodes = null;
    public static final File File = null;
    private static final Random random = new Random();
    private static WeakReference<ProgressDialog> progressDialog;

    /** A custom view that the designer creates in place of a placeholder panel. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper label, Map props);
    }

    public static void Log(String message) {
        BA.Log(message);
    }

    /**
     * The color is ignored here and the text goes to the plain log; B4A's LogColor shows the
     * message in that color in the IDE's logs.
     */
    public static void LogColor(String message, int color) {
        BA.Log(message);
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100 * size(ba, true));
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100 * size(ba, false));
    }

    private static int size(BA ba, boolean width) {
        if (ba.vg != null && ba.vg.getWidth() > 0)
            return width ? ba.vg.getWidth() : ba.vg.getHeight();
        return width ? ba.context.getResources().getDisplayMetrics().widthPixels
                : ba.context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static long Round(double number) {
        return Math.round(number);
    }

    public static double Floor(double number) {
        return Math.floor(number);
    }

    /** number with at least minimumIntegers integer digits and at most maximumFractions fraction digits. */
    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance(Locale.US);
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        return nf.format(number);
    }

    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static Exception LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns as soon as the dialog is shown; B4A's Msgbox is modal and returns only after the
     * user closes it.
     */
    public static void Msgbox(String message, String title, BA ba) {
        AlertDialog d = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create();
        d.show();
        anywheresoftware.b4a.Msgbox.visible = new WeakReference<android.app.Dialog>(d);
    }

    public static void ProgressDialogShow2(BA ba, String text, boolean cancelable) {
        ProgressDialogHide();
        ProgressDialog pd = new ProgressDialog(ba.context);
        pd.setMessage(text);
        pd.setCancelable(cancelable);
        pd.show();
        progressDialog = new WeakReference<ProgressDialog>(pd);
    }

    public static void ProgressDialogHide() {
        ProgressDialog pd = progressDialog == null ? null : progressDialog.get();
        if (pd != null && pd.isShowing())
            pd.dismiss();
        progressDialog = null;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    private static Intent intentOf(BA ba, Object component) throws ClassNotFoundException {
        if (component instanceof Intent)
            return (Intent) component;
        if (component instanceof Class)
            return new Intent(ba.context, (Class<?>) component);
        return new Intent(ba.context, Class.forName(BA.packageName + "." + String.valueOf(component).toLowerCase(BA.cul)));
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Intent i = intentOf(ba, activity);
        if (!(ba.context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(i);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.startService(intentOf(ba, service));
    }

    public static void StopService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.stopService(intentOf(ba, service));
    }

    /**
     * An empty body in this stub, so nothing is cancelled; B4A's keyword cancels the start that
     * StartServiceAt scheduled for that service.
     */
    public static void CancelScheduledService(BA ba, Object service) {
    }

    /**
     * Calls a sub of another activity or service. A component that is not running (no current
     * instance) is not called, and "" is returned.
     */
    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        Class<?> c = component instanceof Class ? (Class<?>) component : component.getClass();
        BA target = (BA) c.getField("processBA").get(null);
        try {
            Field current = c.getDeclaredField("mostCurrent");
            current.setAccessible(true);
            if (current.get(null) == null)
                return "";
        } catch (NoSuchFieldException e) {
            // a code module: always callable
        }
        if (target == null)
            return "";
        // allowDuringPause is true, so a paused activity's sub still runs here; B4A's CallSub does
        // nothing when the target activity is paused.
        Object r = target.raiseEvent2(null, true, sub.toLowerCase(BA.cul), false);
        return r == null ? "" : r;
    }

    /** Ends the app as Android does when its process ends: every activity finishes and every service stops. */
    public static void ExitApplication() {
        // Finishes components instead of ending the process, so static fields keep their values;
        // B4A's ExitApplication ends the process at once.
        ProgressDialogHide();
        for (Object o : BA.runningComponents()) {
            if (o instanceof Activity)
                ((Activity) o).finish();
            else if (o instanceof Service)
                ((Service) o).stopSelf();
        }
    }
}
