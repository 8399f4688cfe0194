/*
 * Wraps a RangeBar as a view that B4A code can create in code or place from the designer.
 * Initialize creates the bar and installs a change listener whose callback body is empty. The
 * tick, colour, pin and size setters forward straight to the bar. The pin setters move the
 * selection either by tick index or by value, and the getters read back the tick scale and the
 * selected indices. Left and Top edit the absolute BALayout params that AddToParent installs.
 */
package de.torviro;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.appyvet.rangebar.RangeBar;
import com.appyvet.rangebar.RangeBar.OnRangeBarChangeListener;

@BA.ShortName("RangeBar")
@BA.Version(1.0f)
public class RangeBarWrapper extends ViewWrapper<RangeBar> implements Common.DesignerCustomView{

    /**
     * Kept in a field so the installed listener instance stays referenced by the wrapper as well
     * as by the bar.
     */
    private OnRangeBarChangeListener listener;
    /**
     * Lowercase prefix for event sub names.
     */
    private String eventName; //Events sub name
    private BA ba;
    /**
     * Must run first, because getObject only returns the bar after _initialize has set it.
     */
    public void Initialize(BA ba, String EventName) {
	    _initialize(ba, null, EventName);
    }
    @BA.Hide
    public void _initialize(final BA ba, Object parent, final String EventName) {
	    // Lowercased with the B4A culture, so for example "Range1" becomes "range1".
	    eventName = EventName.toLowerCase(BA.cul);
	    this.ba = ba;
	    setObject(new RangeBar(ba.context));

	    listener = new OnRangeBarChangeListener() {
		    @Override
		    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
			//Not implemented
		    }
	    };

	    // Registered right after the bar is created, so the listener is in place before any setter
	    // runs.
	    getObject().setOnRangeBarChangeListener(listener);
    }
    
    /**
     * Tick start, interval and end are forwarded one at a time, and no combined check of the three
     * values happens here.
     */
    public void setTickStart(float ts) {
	 getObject().setTickStart(ts);  
    }
    
    public void setTickInterval(float ti) {
	    getObject().setTickInterval(ti);
    }
    
    public void setTickEnd(float te) {
	    getObject().setTickEnd(te);
    }
    
    public void setTickHeight(float th) {
	    getObject().setTickHeight(th);
    }

    public void setBarWeight(float bw) {
        getObject().setBarWeight(bw);
    }
    
    public void setBarColor(int bc) {
        getObject().setBarColor(bc);
    }

    public void setPinColor(int pc) {
        getObject().setPinColor(pc);
    }

    public void setPinTextColor(int tc) {
    	getObject().setPinTextColor(tc);
    }

    public void setRangeBarEnabled(boolean enabled){
    	getObject().setRangeBarEnabled(enabled);
    }

    public void setTickColor(int ticks) {
        getObject().setTickColor(ticks);
    }

    public void setSelectorColor(int sc) {
        getObject().setSelectorColor(sc);
    }

    public void setConnectingLineWeight(float clw) {
        getObject().setConnectingLineWeight(clw);
    }

    public void setConnectingLineColor(int lc) {
        getObject().setConnectingLineColor(lc);
    }

    public void setPinRadius(float pr) {
        getObject().setPinRadius(pr);
    }

    public float getTickStart() {
        return getObject().getTickStart();
    }

    public float getTickEnd() {
        return getObject().getTickEnd();
    }

    public int getTickCount() {
        return getObject().getTickCount();
    }

    /**
     * Both arguments go to the bar unchanged as tick indices, and no range check is made in the
     * wrapper.
     */
    public void setRangePinsByIndices(int leftThumbIndex, int rightThumbIndex) {
        getObject().setRangePinsByIndices(leftThumbIndex, rightThumbIndex);

    }

    public void setSeekPinByIndex(int pinIndex) {
        getObject().setSeekPinByIndex(pinIndex);
    }

    /**
     * These take tick values rather than indices and pass them to the bar unchanged.
     */
    public void setRangePinsByValue(float leftThumbValue, float rightThumbValue) {
        getObject().setRangePinsByValue(leftThumbValue, rightThumbValue);
    }

    public void setSeekPinByValue(float value){
        getObject().setSeekPinByValue(value);
    }

    public boolean isRangeBar() {
        return getObject().isRangeBar();
    }

    public int getLeftIndex() {
        return getObject().getLeftIndex();
    }

    public int getRightIndex() {
        return getObject().getRightIndex();
    }

    public double getTickInterval() {
        return getObject().getTickInterval();
    }

    /**
     * Overrides the ViewWrapper version and forwards directly to the bar; setRangeBarEnabled is a
     * separate setter on the bar.
     */
    @Override
    public void setEnabled(boolean enabled) {
	 getObject().setEnabled(enabled);
    }

    //region standard Wrapper
    public void AddToParent(ViewGroup vg, @BA.Pixel int Left, @BA.Pixel int Top, @BA.Pixel int Width, @BA.Pixel int Height) {
        // Uses absolute pixel BALayout.LayoutParams, which the Left and Top accessors below cast
        // back to.
        vg.addView(getObject(), new BALayout.LayoutParams(Left, Top, Width, Height));
    }

    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        // Copies the designer panel's parent and bounds before removing the panel, so the bar
        // takes its place; the label and props are ignored.
        AddToParent((ViewGroup)base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(), base.getHeight());
        base.RemoveView();
    }
    
    /**
     * The casts here assume the view was placed with AddToParent or DesignerCreateView, and
     * requestLayout on the parent applies the changed offset.
     */
    public void setLeft(int left) {((BALayout.LayoutParams)getObject().getLayoutParams()).left = left; getObject().getParent().requestLayout(); }
    public int getLeft() { return ((BALayout.LayoutParams)getObject().getLayoutParams()).left; }
    public void setTop(int top) {((BALayout.LayoutParams)getObject().getLayoutParams()).top = top; getObject().getParent().requestLayout(); }
    public int getTop() { return ((BALayout.LayoutParams)getObject().getLayoutParams()).top; }
    // endregion
}
