// Stand-in for MSMaterialDrawer: opens, closes (without animation, so the state is at once what it reads) and queries a materialdrawer 2.9.8 drawer.
package com.maximussoft.msmaterialdrawer;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.mikepenz.materialdrawer.Drawer;

public class MSMaterialDrawer extends AbsObjectWrapper<Drawer.Result> {
    public void OpenDrawer() {
        getObject().getDrawerLayout().openDrawer(getObject().getSlider(), false);
    }

    public void CloseDrawer() {
        getObject().getDrawerLayout().closeDrawer(getObject().getSlider(), false);
    }

    /** A drawer not built yet is closed. */
    public boolean IsDrawerOpen() {
        return IsInitialized() && getObject().isDrawerOpen();
    }
}
