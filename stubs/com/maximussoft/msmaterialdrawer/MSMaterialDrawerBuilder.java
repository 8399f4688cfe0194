// Stand-in for MSMaterialDrawer's builder: collects items and builds a materialdrawer 2.9.8 drawer for the activity.
package com.maximussoft.msmaterialdrawer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import anywheresoftware.b4a.BA;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.model.BaseDrawerItem;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class MSMaterialDrawerBuilder {
    /** A drawer already wraps the activity's content: building again only replaces its items. */
    private static final WeakHashMap<Activity, WeakReference<Drawer.Result>> built = new WeakHashMap<Activity, WeakReference<Drawer.Result>>();
    private BA ba;
    private String eventName;
    private AccountHeader.Result header;
    private Integer gravity;
    private final ArrayList<IDrawerItem> items = new ArrayList<IDrawerItem>();

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        items.clear();
        header = null;
        gravity = null;
    }

    public void withAccountHeader(AccountHeader.Result header) {
        this.header = header;
    }

    private <T extends BaseDrawerItem<?>> T item(T i, String name, Drawable icon, Drawable selectedIcon, boolean enabled, int identifier) {
        i.setName(name);
        i.setIcon(icon);
        i.setSelectedIcon(selectedIcon);
        i.withEnabled(enabled);
        i.setIdentifier(identifier);
        items.add(i);
        return i;
    }

    public void AddPrimaryDrawerItem(String name, Drawable icon, Drawable selectedIcon, String badge, boolean enabled, int identifier, String description) {
        PrimaryDrawerItem i = item(new PrimaryDrawerItem(), name, icon, selectedIcon, enabled, identifier);
        if (badge != null && badge.length() > 0)
            i.setBadge(badge);
        if (description != null && description.length() > 0)
            i.setDescription(description);
    }

    public void AddSecondaryDrawerItem(String name, Drawable icon, Drawable selectedIcon, String badge, boolean enabled, int identifier) {
        SecondaryDrawerItem i = item(new SecondaryDrawerItem(), name, icon, selectedIcon, enabled, identifier);
        if (badge != null && badge.length() > 0)
            i.setBadge(badge);
    }

    public void AddDividerItem() {
        items.add(new DividerDrawerItem());
    }

    public void withDrawerGravity(int gravity) {
        this.gravity = gravity;
    }

    /** An item click closes the drawer and raises <event>_itemclick(position, identifier); disabled items do nothing. */
    public MSMaterialDrawer Build() {
        final MSMaterialDrawer drawer = new MSMaterialDrawer();
        Drawer.OnDrawerItemClickListener click = new Drawer.OnDrawerItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem item) {
                if (item == null || !item.isEnabled())
                    return;
                drawer.CloseDrawer();
                ba.raiseEvent(drawer, eventName + "_itemclick", position, item.getIdentifier());
            }
        };
        Drawer.Result result = built.containsKey(ba.activity) ? built.get(ba.activity).get() : null;
        if (result != null) {
            result.setItems(new ArrayList<IDrawerItem>(items));
            result.setOnDrawerItemClickListener(click);
        } else {
            Drawer d = new Drawer().withActivity(ba.activity).withDrawerItems(new ArrayList<IDrawerItem>(items))
                    .withOnDrawerItemClickListener(click).withCloseOnClick(false);
            if (header != null)
                d.withAccountHeader(header);
            if (gravity != null)
                d.withDrawerGravity(gravity);
            result = d.build();
            built.put(ba.activity, new WeakReference<Drawer.Result>(result));
        }
        drawer.setObject(result);
        return drawer;
    }
}
