// Stand-in for the FloatingActionButton wrapper: a design FloatingActionButton put in place of its designer placeholder; click raises <event>_click.
package de.amberhome.objects.floatingactionbutton;

import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class FloatingActionButtonWrapper extends ViewWrapper<FloatingActionButton> implements Common.DesignerCustomView {
    private float shadow;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new FloatingActionButton(ba.context));
        shadow = getObject().getCompatElevation();
        if (shadow == 0)
            shadow = 6 * ba.context.getResources().getDisplayMetrics().density;
        super.innerInitialize(ba, eventName, true);
    }

    @Override
    public void _initialize(BA ba, Object activityClass, String eventName) {
        Initialize(ba, eventName);
    }

    /** The button takes the placeholder's place (parent and layout params) on top of its siblings; then the placeholder goes. */
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper label, Map props) {
        ((ViewGroup) base.getObject().getParent()).addView(getObject(), base.getObject().getLayoutParams());
        base.RemoveView();
        setTag(base.getTag());
        setVisible(base.getVisible());
        setEnabled(base.getEnabled());
    }

    public void setIcon(Drawable icon) {
        getObject().setImageDrawable(icon);
    }

    /** 0 is the normal size, 1 the mini one. */
    public void setType(int type) {
        getObject().setSize(type == 1 ? FloatingActionButton.SIZE_MINI : FloatingActionButton.SIZE_NORMAL);
    }

    public void setShowShadow(boolean show) {
        getObject().setCompatElevation(show ? shadow : 0);
    }
}
