// Stand-in for Aria's gallery view: a horizontal paging ViewPager.
package aria.gp.listview.array.adapter;

import android.support.v4.view.ViewPager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AriaGalleryViewWrapper extends ViewWrapper<ViewPager> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ViewPager(ba.context));
        super.innerInitialize(ba, eventName, true);
    }
}
