// Stand-in for AppCompat's ACMenu wrapper: the options menu; its items raise the toolbar's _menuitemclick.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    public void Clear() {
        getObject().clear();
    }

    public ACMenuItemWrapper Add2(int itemId, int order, String title, Drawable icon) {
        MenuItem item = getObject().add(Menu.NONE, itemId, order, title);
        if (icon != null)
            item.setIcon(icon);
        item.setOnMenuItemClickListener(ACToolbarLightWrapper.ITEM_CLICK);
        return AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item);
    }
}
