// Stand-in for the B4A runtime's Msgbox: keeps track of the open message box so a pause can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public class Msgbox {
    public static boolean isDismissing;
    public static WeakReference<Dialog> visible;

    public static void dismiss(boolean includeProgressDialogs) {
        Dialog d = visible == null ? null : visible.get();
        if (d != null && d.isShowing()) {
            isDismissing = true;
            d.dismiss();
        }
        visible = null;
    }
}
