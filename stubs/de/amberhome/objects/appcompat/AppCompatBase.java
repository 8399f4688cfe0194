// Stand-in for AppCompat's AppCompatBase helpers: view elevation and reading a theme attribute by name.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    public void SetElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /** The attribute (the app's or appcompat's) resolved in the current theme: a colour or int; 0 if unset. */
    public int GetThemeAttribute(BA ba, String name) {
        Context c = ba.context;
        int id = c.getResources().getIdentifier(name, "attr", BA.packageName);
        TypedValue tv = new TypedValue();
        if (id == 0 || !c.getTheme().resolveAttribute(id, tv, true))
            return 0;
        if (tv.type >= TypedValue.TYPE_FIRST_INT && tv.type <= TypedValue.TYPE_LAST_INT)
            return tv.data;
        try {
            return tv.resourceId != 0 ? ContextCompat.getColor(c, tv.resourceId) : tv.data;
        } catch (RuntimeException notAColour) {
            return tv.data;
        }
    }
}
