// Stand-in for the Toolbar_RTL class module: lays a toolbar out right-to-left and sets its title typeface.
package com.Toolbar_RTL;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

public class appcompat_rtl {
    public String _initialize(BA ba, int unused) {
        return "";
    }

    /** The title and subtitle are the toolbar's TextView children (made by setTitle, so call this after it). */
    public String _toolbarlight_rtl(ACToolbarLightWrapper toolbar, TypefaceWrapper typeface) {
        Toolbar t = toolbar.getObject();
        ViewCompat.setLayoutDirection(t, ViewCompat.LAYOUT_DIRECTION_RTL);
        for (int i = 0; i < t.getChildCount(); i++)
            if (t.getChildAt(i) instanceof TextView)
                ((TextView) t.getChildAt(i)).setTypeface(typeface.getObject());
        return "";
    }
}
