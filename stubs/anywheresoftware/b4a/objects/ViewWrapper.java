// Stand-in for the B4A runtime's ViewWrapper: base of all view wrappers. Position and size are the
// BALayout.LayoutParams of the view; click and long click raise <event>_click / <event>_longclick.
package anywheresoftware.b4a.objects;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Subclasses create their view when keepOldObject is false, then call this with true. */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        if (getObject().getId() == View.NO_ID)
            getObject().setId(++lastId);
        if (ba.subExists(eventName + "_click")) {
            getObject().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ba.raiseEvent(getObject(), eventName + "_click");
                }
            });
        }
        if (ba.subExists(eventName + "_longclick")) {
            getObject().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ba.raiseEvent(getObject(), eventName + "_longclick");
                    return true;
                }
            });
        }
    }

    private BALayout.LayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (p instanceof BALayout.LayoutParams)
            return (BALayout.LayoutParams) p;
        BALayout.LayoutParams n = p == null ? new BALayout.LayoutParams()
                : new BALayout.LayoutParams(getObject().getLeft(), getObject().getTop(), p.width, p.height);
        if (p == null || getObject().getParent() instanceof BALayout)
            getObject().setLayoutParams(n);
        return n;
    }

    private void changed(BALayout.LayoutParams p) {
        getObject().setLayoutParams(p);
    }

    public void setLeft(int left) {
        BALayout.LayoutParams p = lp();
        p.left = left;
        changed(p);
    }

    public int getLeft() {
        return lp().left;
    }

    public void setTop(int top) {
        BALayout.LayoutParams p = lp();
        p.top = top;
        changed(p);
    }

    public int getTop() {
        return lp().top;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams p = getObject().getLayoutParams() == null ? lp() : getObject().getLayoutParams();
        p.width = width;
        getObject().setLayoutParams(p);
    }

    public int getWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p == null || p.width < 0 ? getObject().getWidth() : p.width;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams p = getObject().getLayoutParams() == null ? lp() : getObject().getLayoutParams();
        p.height = height;
        getObject().setLayoutParams(p);
    }

    public int getHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p == null || p.height < 0 ? getObject().getHeight() : p.height;
    }

    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams p = lp();
        p.left = left;
        p.top = top;
        p.width = width;
        p.height = height;
        changed(p);
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // Duration is ignored in this stub and the view jumps to its new layout at once; B4A
        // animates the move over that many milliseconds.
        SetLayout(left, top, width, height);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        // Duration is ignored in this stub and visibility changes at once; B4A fades the view in
        // or out over that time.
        setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        // Both duration and fromColor are ignored in this stub, which sets toColor at once; B4A
        // animates the background from fromColor to toColor.
        setColor(toColor);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View)
            ((View) getObject().getParent()).invalidate();
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup)
            ((ViewGroup) getObject().getParent()).removeView(getObject());
    }

    public void Invalidate2(Rect rect) {
        getObject().invalidate(rect);
    }

    public void Invalidate3(int left, int top, int right, int bottom) {
        getObject().invalidate(left, top, right, bottom);
    }
}
