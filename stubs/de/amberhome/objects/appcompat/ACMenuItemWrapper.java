// Stand-in for AppCompat's ACMenuItem wrapper: a MenuItem, its show-as-action mode and a collapsible search action view.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public int SHOW_AS_ACTION_IF_ROOM = MenuItem.SHOW_AS_ACTION_IF_ROOM;

    public int getId() {
        return getObject().getItemId();
    }

    public void setShowAsAction(int mode) {
        getObject().setShowAsAction(mode);
    }

    /** The search view becomes the item's action view; the item shows as its icon until it expands. */
    public void setSearchView(ACSearchViewWrapper searchView) {
        getObject().setActionView(searchView.getObject());
        getObject().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    /** An item not (yet) taken from a menu counts as collapsed. */
    public boolean getItemCollapsed() {
        return getObjectOrNull() == null || !getObject().isActionViewExpanded();
    }

    public void setItemCollapsed(boolean collapsed) {
        if (getObjectOrNull() == null)
            return;
        if (collapsed)
            getObject().collapseActionView();
        else
            getObject().expandActionView();
    }
}
