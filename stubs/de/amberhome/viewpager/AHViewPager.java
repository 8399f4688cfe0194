// Stand-in for AHViewPager: a v4 ViewPager showing an AHPageContainer's pages.
package de.amberhome.viewpager;

import android.support.v4.view.ViewPager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AHViewPager extends ViewWrapper<ViewPager> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ViewPager(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void setPageContainer(AHPageContainer container) {
        getObject().setAdapter(container);
    }

    public void GotoPage(int page, boolean smoothScroll) {
        getObject().setCurrentItem(page, smoothScroll);
    }
}
