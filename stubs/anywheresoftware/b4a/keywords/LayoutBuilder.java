// Stand-in for the B4A runtime's LayoutBuilder: loads a designer layout (here res/layout/<name>.xml),
// binds each view with an id to the activity field _<id>, and runs designerscripts.LS_<name>.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int screenWidth, screenHeight;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales every view for a screen larger or smaller than the designer's 320 x 480 dip variant,
     * by 1 + rate * (size ratio - 1).
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        float density = BALayout.getDeviceScale();
        double ratio = (screenWidth + screenHeight) / density / (320.0 + 480.0);
        double s = 1 + scaleRate * (ratio - 1);
        if (s == 1)
            return;
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            // Only position and size are scaled here; B4A's AutoScaleAll also scales the text size
            // of views that show text.
            w.SetLayout((int) (w.getLeft() * s), (int) (w.getTop() * s), (int) (w.getWidth() * s), (int) (w.getHeight() * s));
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        Resources res = ba.context.getResources();
        int id = res.getIdentifier(name.toLowerCase(BA.cul), "layout", BA.packageName);
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, parent, false);
        screenWidth = parent.getWidth() > 0 ? parent.getWidth() : res.getDisplayMetrics().widthPixels;
        screenHeight = parent.getHeight() > 0 ? parent.getHeight() : res.getDisplayMetrics().heightPixels;
        ArrayList<View> children = new ArrayList<View>();
        for (int i = 0; i < root.getChildCount(); i++)
            children.add(root.getChildAt(i));
        root.removeAllViews();
        for (View child : children)
            parent.addView(child, child.getLayoutParams());
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        resolveSizes(parent, screenWidth, screenHeight);
        bind(ba, children, views);
        try {
            Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, screenWidth, screenHeight, BALayout.getDeviceScale());
        } catch (ClassNotFoundException e) {
            // a layout without a designer script
        }
    }

    /** MATCH_PARENT becomes the room left in the parent, so the scripts and the code read real sizes. */
    private static void resolveSizes(ViewGroup panel, int width, int height) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            if (!(v.getLayoutParams() instanceof BALayout.LayoutParams))
                continue;
            BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT)
                lp.width = width - lp.left;
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT)
                lp.height = height - lp.top;
            if (v instanceof BALayout)
                resolveSizes((ViewGroup) v, lp.width, lp.height);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(BA ba, ArrayList<View> list, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        for (View v : list) {
            ArrayList<View> inner = new ArrayList<View>();
            if (v instanceof BALayout) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    inner.add(((ViewGroup) v).getChildAt(i));
            }
            if (v.getId() != View.NO_ID) {
                String name = ba.context.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
                Object wrapper = null;
                Field f = null;
                try {
                    f = ba.activity.getClass().getField("_" + name);
                    wrapper = f.get(ba.activity);
                } catch (NoSuchFieldException e) {
                    // a view that the code does not name
                }
                ViewWrapper vw;
                if (wrapper instanceof Common.DesignerCustomView) {
                    Common.DesignerCustomView custom = (Common.DesignerCustomView) wrapper;
                    PanelWrapper base = new PanelWrapper();
                    base.setObject((ViewGroup) v);
                    LabelWrapper label = new LabelWrapper();
                    label.setObject(new TextView(ba.context));
                    Map props = new Map();
                    props.Initialize();
                    props.Put("eventName", name);
                    custom._initialize(ba, null, name);
                    custom.DesignerCreateView(base, label, props);
                    vw = (ViewWrapper) custom;
                } else {
                    vw = wrapper instanceof ViewWrapper ? (ViewWrapper) wrapper : new ConcreteViewWrapper();
                    vw.setObject(v);
                    vw.innerInitialize(ba, name, true);
                }
                views.put(name, new ViewWrapperAndAnchor(vw));
            }
            bind(ba, inner, views);
        }
    }
}
