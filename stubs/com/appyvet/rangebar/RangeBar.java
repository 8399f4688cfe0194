// Stand-in for materialrangebar's RangeBar: a plain bar of ticks with one (seek) or two (range) pins that report their moves.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.MathContext;

public class RangeBar extends View {
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private OnRangeBarChangeListener listener;
    private float tickStart = 0, tickEnd = 5, tickInterval = 1;
    private int left = 0, right = 5;
    private boolean range = true;
    private boolean draggingLeft;
    /** Sizes in dp, as the wrapper passes them. */
    private float tickHeight = 1, barWeight = 2, connectingLineWeight = 4, pinRadius = 12;
    private int barColor = 0xFFCCCCCC, tickColor = 0xFF000000, pinColor = 0xFF0099CC, pinTextColor = 0xFFFFFFFF,
            selectorColor = 0xFF0099CC, connectingLineColor = 0xFF0099CC;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /**
     * Only a Context constructor exists here, unlike materialrangebar's RangeBar, which also has
     * constructors taking an AttributeSet, so this one cannot be inflated from layout XML or
     * styled by XML attributes; every size, colour and tick value must be set through the setters
     * below.
     */
    public RangeBar(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public int getTickCount() {
        return tickInterval <= 0 ? 0 : (int) ((tickEnd - tickStart) / tickInterval + 1e-4) + 1;
    }

    public float getTickStart() {
        return tickStart;
    }

    public float getTickEnd() {
        return tickEnd;
    }

    public double getTickInterval() {
        return tickInterval;
    }

    public void setTickStart(float start) {
        tickStart = start;
        ticksChanged();
    }

    public void setTickEnd(float end) {
        tickEnd = end;
        ticksChanged();
    }

    public void setTickInterval(float interval) {
        tickInterval = interval;
        ticksChanged();
    }

    /** Pins that no longer fit the ticks go to the ends. */
    private void ticksChanged() {
        int count = getTickCount();
        if (count >= 2 && (left >= count || right >= count))
            move(0, count - 1);
        invalidate();
    }

    public boolean isRangeBar() {
        return range;
    }

    /** false makes a seek bar: only the right pin, the left one stays at 0. */
    public void setRangeBarEnabled(boolean enabled) {
        range = enabled;
        if (!enabled && left != 0)
            move(0, right);
        invalidate();
    }

    public int getLeftIndex() {
        return left;
    }

    public int getRightIndex() {
        return right;
    }

    public void setRangePinsByIndices(int leftIndex, int rightIndex) {
        if (leftIndex < 0 || rightIndex >= getTickCount() || leftIndex > rightIndex)
            throw new IllegalArgumentException("Pin indices " + leftIndex + ", " + rightIndex + " are out of range 0.." + (getTickCount() - 1));
        move(range ? leftIndex : 0, rightIndex);
    }

    public void setSeekPinByIndex(int index) {
        if (index < 0 || index >= getTickCount() || range && index < left)
            throw new IllegalArgumentException("Pin index " + index + " is out of range 0.." + (getTickCount() - 1));
        move(left, index);
    }

    private int indexOf(float value) {
        return Math.round((value - tickStart) / tickInterval);
    }

    public void setRangePinsByValue(float leftValue, float rightValue) {
        setRangePinsByIndices(indexOf(leftValue), indexOf(rightValue));
    }

    public void setSeekPinByValue(float value) {
        setSeekPinByIndex(indexOf(value));
    }

    private String valueText(int index) {
        double v = tickStart + index * (double) tickInterval;
        return new BigDecimal(v).round(new MathContext(7)).stripTrailingZeros().toPlainString();
    }

    private void move(int newLeft, int newRight) {
        if (newLeft == left && newRight == right)
            return;
        left = newLeft;
        right = newRight;
        invalidate();
        if (listener != null)
            listener.onRangeChangeListener(this, left, right, valueText(left), valueText(right));
    }

    public void setTickHeight(float height) {
        tickHeight = height;
        invalidate();
    }

    public void setBarWeight(float weight) {
        barWeight = weight;
        invalidate();
    }

    public void setConnectingLineWeight(float weight) {
        connectingLineWeight = weight;
        invalidate();
    }

    public void setPinRadius(float radius) {
        pinRadius = radius;
        invalidate();
    }

    public void setBarColor(int color) {
        barColor = color;
        invalidate();
    }

    public void setTickColor(int color) {
        tickColor = color;
        invalidate();
    }

    public void setPinColor(int color) {
        pinColor = color;
        invalidate();
    }

    public void setPinTextColor(int color) {
        pinTextColor = color;
        invalidate();
    }

    public void setSelectorColor(int color) {
        selectorColor = color;
        invalidate();
    }

    public void setConnectingLineColor(int color) {
        connectingLineColor = color;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private float margin() {
        return (pinRadius + 4) * density;
    }

    private float xOf(int index) {
        int count = Math.max(2, getTickCount());
        return margin() + index * (getWidth() - 2 * margin()) / (count - 1);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) (4 * margin() + 8 * density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - margin(), r = pinRadius * density;
        paint.setStrokeWidth(barWeight * density);
        paint.setColor(barColor);
        canvas.drawLine(xOf(0), y, xOf(getTickCount() - 1), y, paint);
        paint.setColor(tickColor);
        for (int i = 0; i < getTickCount(); i++)
            canvas.drawCircle(xOf(i), y, tickHeight * density, paint);
        paint.setStrokeWidth(connectingLineWeight * density);
        paint.setColor(connectingLineColor);
        canvas.drawLine(xOf(range ? left : 0), y, xOf(right), y, paint);
        paint.setTextSize(r);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i : range ? new int[] {left, right} : new int[] {right}) {
            paint.setColor(isEnabled() ? selectorColor : barColor);
            canvas.drawCircle(xOf(i), y, r / 2, paint);
            paint.setColor(pinColor);
            canvas.drawCircle(xOf(i), y - 2 * r, r, paint);
            paint.setColor(pinTextColor);
            canvas.drawText(valueText(i), xOf(i), y - 2 * r + r / 3, paint);
        }
    }

    /** Dragging moves the nearer pin (the only one on a seek bar) to the nearest tick. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getTickCount();
        if (!isEnabled() || count < 2)
            return false;
        float step = (getWidth() - 2 * margin()) / (count - 1);
        int index = Math.max(0, Math.min(count - 1, Math.round((event.getX() - margin()) / step)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = range && (index < left || Math.abs(index - left) < Math.abs(index - right));
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft)
                    move(Math.min(index, right), right);
                else
                    move(left, Math.max(index, range ? left : 0));
                return true;
            default:
                return true;
        }
    }
}
