/*
 * Tests the category screen fehrest, opened from a row of main's index list. They cover its
 * toolbar title and back navigation, the rows it lists (always ending in an empty filler row), the
 * search box that filters those rows, the scroll position kept in a static while music is open,
 * and the play menu item and floating button that open music only while a lecture plays. Static
 * helpers here are reused by the other test classes: rows turns a list into a '|'-joined string,
 * back sends a hardware back key, and closed runs the teardown callbacks.
 */
package ir.telravan.panahian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The lectures of one category (fehrest), opened from a row of main's index. */
public class FehrestTest extends AppTest {
    static fehrest open(main m, int indexRow) {
        // The tap starts fehrest, and follow builds it from the captured intent.
        shadowOf(m._fehrestlistview.getObject()).performItemClick(indexRow);
        return follow(m, fehrest.class);
    }

    static void back(Activity a) {
        // The key goes straight to the activity's onKeyDown, and the idle lets any finish or start
        // it causes run.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    /** Android pauses, stops and destroys an activity that finished; Robolectric's finish() alone does not. */
    static void closed(Activity a) {
        // Calling pause, stop and destroy in order runs the app's own teardown code before the
        // next activity is built.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnStop(a);
        i.callActivityOnDestroy(a);
    }

    /** The rows' titles (text1) as the list shows them, joined by '|'. */
    static String rows(ListView l) {
        StringBuilder s = new StringBuilder();
        // Each row is made fresh by getView with no view to reuse. The filler's empty title is why
        // a full list ends with a '|'.
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            s.append(i == 0 ? "" : "|").append(MainStartTest.text(l.getAdapter().getView(i, null, l), "text1"));
        return s.toString();
    }

    static Menu menu(fehrest f) {
        return f._actionbar.getObject().getMenu();
    }

    static String snackbar(Activity a) {
        idle(100);
        // The idle lets a pending snackbar appear. When none is in the decor view, for example
        // after it has timed out, the result is null.
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void categoryShowsItsLecturesAndATapOpensMusic() {
        main m = startMain();
        fehrest f = open(m, 1);
        Toolbar bar = f._actionbar.getObject();
        assertEquals("مراقبت از نفس", bar.getTitle());
        assertNotNull(bar.getNavigationIcon());
        ListView l = f.listView.getObject();
        // The third, empty entry after the last '|' is the filler row at index 2.
        assertEquals("شناخت دشمن درون|راه مبارزه با هوس|", rows(l));
        shadowOf(l).performItemClick(2); // the filler
        idle(100);
        // Tapping the filler starts nothing and keeps fehrest open.
        assertNull(nextActivityIntent(f));
        assertFalse(f.isFinishing());
        shadowOf(l).performItemClick(1);
        assertEquals(1, fehrest._selectedindex);
        assertEquals("راه مبارزه با هوس", fehrest._selectedtitle);
        // The selected body is the lecture's stream address, which music later plays.
        assertEquals("http://127.0.0.1:1/audio/4.mp3", fehrest._selectedbody);
        assertTrue(f.isFinishing());
        follow(f, music.class);
    }

    @Test
    public void decimalAndEmptyCategoriesAndTheWaysBackToMain() {
        fehrest f = open(startMain(), 2); // menu "2.5": lectures of menu 25
        assertEquals("آداب دعا", f._actionbar.getObject().getTitle());
        assertEquals("ادب گفتگو با خدا|", rows(f.listView.getObject()));
        f.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(f.isFinishing());
        f = open(follow(f, main.class), 3); // menu "3" has no lectures
        assertEquals("جلسات پرسش و پاسخ", f._actionbar.getObject().getTitle());
        assertEquals("", rows(f.listView.getObject()));
        // An empty category still has its one filler row.
        assertEquals(1, f.listView.getObject().getAdapter().getCount());
        back(f);
        assertTrue(f.isFinishing());
        follow(f, main.class);
    }

    @Test
    public void searchFiltersTheCategoryAndBackClosesIt() {
        fehrest f = open(startMain(), 1);
        ListView l = f.listView.getObject();
        // Menu item 1 holds the search view.
        MenuItem item = menu(f).findItem(1);
        assertTrue(item.expandActionView());
        idle(100);
        SearchView sv = (SearchView) item.getActionView();
        InputMethodManager imm = (InputMethodManager) f.getSystemService(Context.INPUT_METHOD_SERVICE);
        sv.setQuery("نفس", false); // in the first lecture's tozih
        assertEquals("شناخت دشمن درون|", rows(l));
        sv.setQuery("جلسه دوم", false); // the second one's subtitle
        assertEquals("راه مبارزه با هوس|", rows(l));
        // A query of only spaces counts as empty and shows every lecture.
        sv.setQuery("  ", false);
        assertEquals("شناخت دشمن درون|راه مبارزه با هوس|", rows(l));
        sv.setQuery("انتظار", false); // only in another category
        // When nothing matches, the adapter is empty, with no filler row either.
        assertEquals(0, l.getAdapter().getCount());
        imm.showSoftInput(sv, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Submitting the query filters the rows and also hides the soft keyboard.
        sv.setQuery("هوس", true); // a title
        assertEquals("راه مبارزه با هوس|", rows(l));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        sv.setQuery("", true);
        assertEquals("شناخت دشمن درون|راه مبارزه با هوس|", rows(l));
        sv.setQuery("دشمن", false);
        // Back with the search open closes the search and restores the full list instead of
        // leaving the screen.
        back(f);
        assertFalse(item.isActionViewExpanded());
        assertEquals("شناخت دشمن درون|راه مبارزه با هوس|", rows(l));
        assertFalse(f.isFinishing());
        assertNull(nextActivityIntent(f));
    }

    /** In a split-screen window, where not all of a category's lectures fit. */
    @Test
    @Config(qualifiers = "w411dp-h260dp")
    public void scrollPositionIsRestoredAndMainResetsIt() {
        fehrest f = open(startMain(), 1);
        ListView l = f.listView.getObject();
        // Scrolling by one row's height plus the divider brings row 1 to the top, and fehrest
        // stores that first visible row in _scrollposition.
        l.scrollListBy(l.getChildAt(0).getHeight() + l.getDividerHeight());
        idle(100);
        assertEquals(1, l.getFirstVisiblePosition());
        assertEquals(1, fehrest._scrollposition);
        shadowOf(l).performItemClick(1);
        // Running the teardown here mirrors what happens when fehrest finishes.
        closed(f);
        music mu = follow(f, music.class);
        back(mu);
        f = follow(mu, fehrest.class);
        // The new fehrest reads the stored position and scrolls back to row 1.
        assertEquals(1, f.listView.getObject().getFirstVisiblePosition());
        back(f);
        assertEquals(1, fehrest._scrollposition);
        follow(f, main.class);
        // Building main resets the stored position to 0, so the next category starts at the top.
        assertEquals(0, fehrest._scrollposition);
    }

    @Test
    public void playItemAndButtonOpenMusicOnlyWhileALecturePlays() {
        // Each lecture is 10 s long and is prepared after 10 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 10));
        fehrest f = open(startMain(), 1);
        // Before anything plays, the play item (id 10) is absent and the floating button is gone.
        assertNull(menu(f).findItem(10));
        assertEquals(View.GONE, f._floatingactionbutton1.getObject().getVisibility());
        shadowOf(f.listView.getObject()).performItemClick(0);
        music mu = follow(f, music.class);
        mu._bply.getObject().performClick();
        // The service is built from the intent that music's play button sent.
        Robolectric.buildService(musicplay.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 0);
        idle(1000);
        assertTrue(musicplay._streamplayer.IsPlaying());
        back(mu);
        f = follow(mu, fehrest.class);
        assertEquals(View.VISIBLE, f._floatingactionbutton1.getObject().getVisibility());
        assertTrue(menu(f).performIdentifierAction(10, 0));
        assertTrue(f.isFinishing());
        mu = follow(f, music.class);
        back(mu); // main._exitflag is 1: music goes back to main
        f = open(follow(mu, main.class), 1);
        f._floatingactionbutton1.getObject().performClick();
        assertTrue(f.isFinishing());
        mu = follow(f, music.class);
        back(mu);
        f = open(follow(mu, main.class), 1);
        assertEquals(View.VISIBLE, f._floatingactionbutton1.getObject().getVisibility());
        // After 10 s of looper time the lecture has ended, so both ways in show a snackbar instead
        // of opening music.
        idle(10000); // the 10 s lecture ends
        assertFalse(musicplay._streamplayer.IsPlaying());
        menu(f).performIdentifierAction(10, 0);
        assertEquals("سخنرانی در حال پخش نیست", snackbar(f));
        // After 3 s the snackbar has gone.
        idle(3000);
        assertNull(snackbar(f));
        f._floatingactionbutton1.getObject().performClick();
        assertEquals("سخنرانی در حال پخش نیست", snackbar(f));
        assertFalse(f.isFinishing());
        assertNull(nextActivityIntent(f));
    }
}
