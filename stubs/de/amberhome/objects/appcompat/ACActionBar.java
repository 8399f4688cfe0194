// Stand-in for AppCompat's ACActionBar: the activity's support ActionBar (up indicator, home visibility).
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACActionBar extends AbsObjectWrapper<ActionBar> {
    public void Initialize(BA ba) {
        setObject(((AppCompatActivity) ba.activity).getSupportActionBar());
    }

    public void setUpIndicatorDrawable(Drawable drawable) {
        getObject().setHomeAsUpIndicator(drawable);
    }

    public void setShowUpIndicator(boolean show) {
        getObject().setDisplayHomeAsUpEnabled(show);
    }

    public void setHomeVisible(boolean visible) {
        getObject().setDisplayShowHomeEnabled(visible);
    }
}
