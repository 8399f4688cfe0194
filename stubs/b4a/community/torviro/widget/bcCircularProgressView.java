// Stand-in for Torviro's circular progress view wrapper: an indeterminate circularprogressview 2.5.0 CircularProgressView.
package b4a.community.torviro.widget;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class bcCircularProgressView extends ViewWrapper<CircularProgressView> {
    /** x (a style number in the project's only call) is not needed by the indeterminate view. */
    public void Initialize(BA ba, String eventName, int x) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) {
            CircularProgressView v = new CircularProgressView(ba.context);
            v.setIndeterminate(true);
            setObject(v);
        }
        super.innerInitialize(ba, eventName, true);
    }

    public void start() {
        getObject().startAnimation();
    }

    public void stop() {
        getObject().stopAnimation();
    }

    /** Whether the view starts spinning by itself when attached or shown; the view keeps this in a private field. */
    public void setAutostart(boolean autostart) {
        try {
            java.lang.reflect.Field f = CircularProgressView.class.getDeclaredField("autostartAnimation");
            f.setAccessible(true);
            f.setBoolean(getObject(), autostart);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
