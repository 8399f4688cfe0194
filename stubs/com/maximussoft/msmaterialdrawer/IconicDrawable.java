// Stand-in for MSMaterialDrawer's IconicDrawable: an iconics 1.0.0 IconicsDrawable of an icon name such as "gmd_star_rate".
package com.maximussoft.msmaterialdrawer;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

import com.mikepenz.iconics.IconicsDrawable;

public class IconicDrawable {
    private IconicsDrawable drawable;

    public void Initialize(BA ba, String iconName) {
        drawable = new IconicsDrawable(ba.context, iconName);
    }

    public void setColor(int color) {
        drawable.color(color);
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
