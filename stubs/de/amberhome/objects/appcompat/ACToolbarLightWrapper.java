// Stand-in for AppCompat's ACToolbarLight wrapper: a v7 Toolbar that can be the activity's action bar and raises <event>_menuitemclick.
package de.amberhome.objects.appcompat;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    /** The toolbar whose InitMenuListener ran last: it receives the clicks of every ACMenuWrapper item. */
    private static WeakReference<ACToolbarLightWrapper> menuListener = new WeakReference<ACToolbarLightWrapper>(null);
    private String eventName;

    /** Set on each item by ACMenuWrapper.Add2, so a real click and Menu.performIdentifierAction both reach the event. */
    static final MenuItem.OnMenuItemClickListener ITEM_CLICK = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            ACToolbarLightWrapper t = menuListener.get();
            if (t == null || !t.ba.subExists(t.eventName + "_menuitemclick"))
                return false;
            t.ba.raiseEvent(t.getObject(), t.eventName + "_menuitemclick", AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item));
            return true;
        }
    };

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Toolbar(ba.context));
        this.eventName = eventName.toLowerCase(BA.cul);
        super.innerInitialize(ba, eventName, true);
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public void SetAsActionBar(BA ba) {
        ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    public void InitMenuListener() {
        menuListener = new WeakReference<ACToolbarLightWrapper>(this);
    }
}
