/*
 * Tests filmfehrest, the clip list opened from main's action bar, the film player it opens, and
 * friend, which shares the app. The clip list follows the same pattern as fehrest: a trailing
 * filler row, a static scroll position kept while film is open and reset by main, and home or back
 * returning to main. friend is launched directly and finishes at once after starting a share
 * chooser and main.
 */
package ir.telravan.panahian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowVideoView;

/** The video clips (filmfehrest), their player (film) and "introduce to friends" (friend). */
public class FilmTest extends AppTest {
    static filmfehrest clips(main m) {
        // Menu item 30 on main's toolbar opens the clip list.
        assertTrue(m._actionbar.getObject().getMenu().performIdentifierAction(30, 0));
        return follow(m, filmfehrest.class);
    }

    /** In a split-screen window, where not all clips fit. */
    @Test
    @Config(qualifiers = "w411dp-h260dp")
    public void clipListPlaysTheTappedClipAndComesBackToIt() {
        filmfehrest ff = clips(startMain());
        assertEquals("کلیپ های تصویری", ff._actionbar.getObject().getTitle());
        assertNotNull(ff._actionbar.getObject().getNavigationIcon());
        ListView l = ff._listview.getObject();
        assertEquals("کلیپ نماز اول وقت|کلیپ محبت به اهل بیت|کلیپ ارزش جوانی|", FehrestTest.rows(l));
        // Index 3 is the filler row after the three clips.
        shadowOf(l).performItemClick(3); // the filler
        idle(100);
        assertNull(nextActivityIntent(ff));
        l.scrollListBy(l.getChildAt(0).getHeight() + l.getDividerHeight());
        idle(100);
        // Scrolling one row's height plus the divider brings row 1 to the top, and filmfehrest
        // stores that index.
        assertEquals(1, filmfehrest._scrollposition);
        shadowOf(l).performItemClick(2);
        assertTrue(ff.isFinishing());
        FehrestTest.closed(ff);
        film fl = follow(ff, film.class);
        VideoView v = fl._videoview.getObject();
        // The video view sits in panel1 and takes its full height.
        assertSame(fl._panel1.getObject(), v.getParent());
        assertEquals(fl._panel1.getObject().getHeight(), v.getHeight());
        ShadowVideoView sv = shadowOf(v);
        assertEquals("http://127.0.0.1:1/video/3.mp4", sv.getVideoURIString());
        assertEquals(ShadowVideoView.START, sv.getCurrentVideoState());
        FehrestTest.back(fl);
        // Back stops playback before film finishes.
        assertEquals(ShadowVideoView.STOP, sv.getCurrentVideoState());
        assertTrue(fl.isFinishing());
        ff = follow(fl, filmfehrest.class);
        assertEquals(1, ff._listview.getObject().getFirstVisiblePosition());
        FehrestTest.back(ff);
        assertTrue(ff.isFinishing());
        assertEquals(1, filmfehrest._scrollposition);
        main m = follow(ff, main.class);
        // Building main resets the stored position to 0.
        assertEquals(0, filmfehrest._scrollposition);
        ff = clips(m);
        ff.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(ff.isFinishing());
        follow(ff, main.class);
    }

    @Test
    public void friendSharesTheAppAndReturnsToMain() {
        main m = startMain();
        // friend is launched directly, and creating it already finishes it.
        friend fr = launch(friend.class, new Intent(m, friend.class));
        assertTrue(fr.isFinishing());
        follow(fr, main.class); // started last, after the chooser
        // Intents come back last-started first, so the chooser follows main.
        Intent chooser = nextActivityIntent(fr);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("معرفی به دوستان با...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("نرم افزار جالب سخنرانی استاد پناهیان در بازار اندروید:\nhttps://cafebazaar.ir/app/ir.telravan.panahian/?l=fa",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
