/*
 * Exercises two library pieces on views added to main's activity: nine, which sets a button's
 * background from a drawable name, either a single drawable or a normal/pressed state list, and
 * RangeBarWrapper. The range-bar test traces how the tick start, end and interval fix the tick
 * count and how pin values map to tick indices. The drawables are identified by the resource id
 * each was created from.
 */
package ir.telravan.panahian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import org.junit.Test;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import de.torviro.RangeBarWrapper;

/** Library parts nothing in the app calls yet: the code module nine and the RangeBar wrapper. */
public class LibraryTest extends AppTest {
    static int resOf(Drawable d) {
        // Robolectric's shadow records the resource id each drawable was loaded from.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void nineSetsANormalAndAPressedBackground() throws Exception {
        main m = startMain();
        ButtonWrapper b = new ButtonWrapper();
        b.Initialize(m.activityBA, "b");
        m._activity.AddView(b.getObject(), 0, 0, 200, 60);
        Button v = b.getObject();
        // nine takes a generic view wrapper, so the button is wrapped once more.
        ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
        nine._setbackgrounddrawable(m.activityBA, view, "nine_normal");
        assertEquals(R.drawable.nine_normal, resOf(v.getBackground()));
        nine._setpressedbackground(m.activityBA, view, "nine_normal", "nine_pressed");
        assertTrue(v.getBackground() instanceof StateListDrawable);
        // Pressing the button switches the state list to nine_pressed, and releasing it switches
        // back to nine_normal.
        v.setPressed(true);
        assertEquals(R.drawable.nine_pressed, resOf(v.getBackground().getCurrent()));
        v.setPressed(false);
        assertEquals(R.drawable.nine_normal, resOf(v.getBackground().getCurrent()));
        Drawable before = v.getBackground();
        try {
            nine._setbackgrounddrawable(m.activityBA, view, "no_such_drawable");
            fail();
        } catch (NoSuchFieldException expected) {
        }
        // An unknown name throws and leaves the old background in place.
        assertSame(before, v.getBackground());
    }

    @Test
    public void rangeBarPinsFollowTheTicks() {
        main m = startMain();
        RangeBarWrapper rb = new RangeBarWrapper();
        rb.Initialize(m.activityBA, "rb");
        rb.AddToParent(m._activity.getObject(), 0, 0, 300, 80);
        rb.setTickStart(0);
        rb.setTickEnd(10);
        rb.setTickInterval(1);
        rb.setRangePinsByValue(2, 7);
        idle(100);
        assertEquals(300, rb.getObject().getWidth());
        // Ticks from 0 to 10 in steps of 1 make 11 ticks, so the values 2 and 7 sit at indices 2
        // and 7.
        assertEquals(11, rb.getTickCount());
        assertEquals(2, rb.getLeftIndex());
        assertEquals(7, rb.getRightIndex());
        rb.setRangePinsByIndices(3, 9);
        assertEquals(3, rb.getLeftIndex());
        assertEquals(9, rb.getRightIndex());
        rb.setTickInterval(0.5f);
        // A 0.5 step gives 10 / 0.5 + 1 = 21 ticks, so the value 2.5 sits at index 5 and 9.5 at
        // index 19.
        assertEquals(21, rb.getTickCount());
        rb.setRangePinsByValue(2.5f, 9.5f);
        assertEquals(5, rb.getLeftIndex());
        assertEquals(19, rb.getRightIndex());
        try {
            // Index 21 is past the last index, 20, so it is rejected and the pins stay where they
            // were.
            rb.setRangePinsByIndices(4, 21);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(19, rb.getRightIndex());
        rb.setRangeBarEnabled(false);
        rb.setSeekPinByValue(6);
        assertFalse(rb.isRangeBar());
        assertEquals(0, rb.getLeftIndex());
        // With the range turned off, only the seek pin counts: the left index becomes 0 and the
        // value 6 sits at index 6 / 0.5 = 12.
        assertEquals(12, rb.getRightIndex());
    }
}
