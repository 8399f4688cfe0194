/*
 * Base for the app's Robolectric tests: before each test it puts back the statics that every
 * component class keeps about its current instance and first start, and it clears the library's
 * shared component collection. Its helpers launch an activity, advance the main looper's clock and
 * build the next activity from the intent the previous one started. A test calls startMain or
 * launch, acts on views, then calls follow, so every screen is created the way the system would
 * create it.
 */
package ir.telravan.panahian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

/** Each test is a fresh app process: the statics a process starts with, then main created by the host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshProcess() throws Exception {
        // Statics outlive a single test, so without this reset a component would still see the
        // previous test's instance. isFirst set to true makes each class take its first-creation
        // path again.
        for (Class<?> c : new Class<?>[] {main.class, fehrest.class, music.class, film.class, filmfehrest.class, friend.class, musicplay.class}) {
            set(c, "mostCurrent", null);
            set(c, "processBA", null);
            set(c, "isFirst", true);
            set(c, "afterFirstLayout", false);
            set(c, "previousOne", null);
        }
        set(main.class, "processGlobalsRun", false);
        ((Collection<?>) field(anywheresoftware.b4a.BA.class, "components").get(null)).clear();
    }

    private static Field field(Class<?> c, String name) throws Exception {
        // setAccessible lets the reset reach fields whatever their access.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        try {
            field(c, name).set(null, value);
        } catch (NoSuchFieldException e) {
            // not every component has every field
        }
    }

    /** Lets the main thread run what is due within ms. */
    protected static void idle(long ms) {
        // The main looper is paused, so nothing posted runs until this moves its clock; tasks due
        // within ms then run in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and the 100 ms
        // idle runs what those steps posted.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return a;
    }

    protected static main startMain() {
        return launch(main.class, null);
    }

    /** The activity that from started last, created by the host as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Each call removes the last-started intent and returns null when none is left. The assert
        // makes a wrong target fail here, before the activity is built.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return launch(cls, i);
    }

    protected static Intent nextActivityIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
