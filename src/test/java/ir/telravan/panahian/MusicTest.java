/*
 * Opens the lecture screen music the way a user reaches it, from main's index through fehrest. It
 * checks the text and picture views, favourites, the menu and buttons, and playback through the
 * musicplay service. Robolectric starts neither activities nor services by itself, so fromFehrest
 * and startService take the started intent and build the activity or service from it. Playback
 * runs on ShadowMediaPlayer media info, whose duration and preparation delay fix the times and
 * percentages the tests expect. sql edits book1.db between steps to make a lecture that cannot be
 * read.
 */
package ir.telravan.panahian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The lecture screen music and its player service musicplay, run as a user runs them. */
public class MusicTest extends AppTest {
    /**
     * Titles of the first two lectures in index category 0.
     */
    static final String T1 = "معنای انتظار فرج", T2 = "وظیفه منتظران";

    /** main → index row cat → fehrest → lecture row → music. */
    static ActivityController<music> open(int cat, int row) {
        return open(startMain(), cat, row);
    }

    /**
     * cat is the index row in main, and row is the lecture row in fehrest.
     */
    static ActivityController<music> open(main m, int cat, int row) {
        shadowOf(m._fehrestlistview.getObject()).performItemClick(cat);
        return fromFehrest(follow(m, fehrest.class), row);
    }

    static ActivityController<music> fromFehrest(fehrest f, int row) {
        shadowOf(f.listView.getObject()).performItemClick(row);
        // The intent fehrest started is checked to target music, then used to build it. setup runs
        // create, start and resume and makes the activity visible.
        Intent i = nextActivityIntent(f);
        assertEquals(music.class.getName(), i.getComponent().getClassName());
        ActivityController<music> c = Robolectric.buildActivity(music.class, i).setup();
        idle(100);
        return c;
    }

    static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    static void up(Activity a) {
        // The up arrow is simulated as a menu item with the home id passed to
        // onOptionsItemSelected.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle(100);
    }

    /** The texts of the snackbars on the screen. */
    static List<TextView> snacks(Activity a) {
        List<TextView> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Collects every snackbar text view by id, shown or not, so a test can count how many
     * snackbars exist.
     */
    private static void collect(View v, List<TextView> out) {
        if (v.getId() == android.support.design.R.id.snackbar_text)
            out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String snack(Activity a) {
        List<TextView> s = snacks(a);
        // Gives the text of the last snackbar found in view order, or null when there is none.
        return s.isEmpty() ? null : s.get(s.size() - 1).getText().toString();
    }

    static void sql(String statement, Object... args) {
        // Opens book1.db in the app's files folder read-write for one statement, then closes it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getFilesDir() + "/book1.db", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(statement, args);
        db.close();
    }

    /** The service that bply started, created and started by the host. */
    static ServiceController<musicplay> startService(ServiceController<musicplay> running) {
        // Takes the intent the app passed to startService. With no running controller, a service
        // is created and sent the command. Otherwise the running service gets the new intent, as a
        // second start of a live service would.
        Intent i = shadowOf(app()).getNextStartedService();
        assertEquals(musicplay.class.getName(), i.getComponent().getClassName());
        return running == null ? Robolectric.buildService(musicplay.class, i).create().startCommand(0, 0)
                : running.withIntent(i).startCommand(0, 0);
    }

    static boolean visible(anywheresoftware.b4a.objects.ViewWrapper<?> w) {
        // Only the view's own visibility counts, not its parents'.
        return w.getObject().getVisibility() == View.VISIBLE;
    }

    @Test
    public void openShowsLectureTextAndPictureAndGoesBackToFehrest() throws Exception {
        music mu = open(0, 0).get();
        View[] named = {mu._actionbar.getObject(), mu._pamu.getObject(), mu._labelmatn.getObject(), mu._birang.getObject(),
                mu._bply.getObject(), mu._bust.getObject(), mu._btpa.getObject(), mu._brafte.getObject(), mu._btest.getObject(),
                mu._seekbar1.getObject(), mu._down.getObject(), mu._site.getObject(), mu._info.getObject()};
        for (View v : named)
            assertTrue(v.isAttachedToWindow() && v.getWidth() > 0);
        assertEquals(T1, mu._actionbar.getObject().getTitle());
        TextView text = mu._matnlabel.getObject();
        assertTrue(text.getText().toString().startsWith("انتظار یعنی آمادگی برای روز ظهور."));
        // The text label sits two levels inside textscroll.
        assertSame(mu._textscroll.getObject(), text.getParent().getParent());
        assertTrue(visible(mu._textscroll) && !visible(mu._galleryview));
        // a long click on the text shows the picture, a click on birang the text again
        assertTrue(text.performLongClick());
        idle(100);
        assertTrue(visible(mu._galleryview) && !visible(mu._textscroll) && !visible(mu._labelmatn));
        ViewGroup gallery = mu._galleryview.getObject();
        // The picture view holds one ImageView with a drawable loaded.
        assertEquals(1, gallery.getChildCount());
        assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
        mu._birang.getObject().performClick();
        assertTrue(visible(mu._textscroll) && visible(mu._labelmatn) && !visible(mu._galleryview));
        // back and the up arrow return to fehrest when music was opened from it
        back(mu);
        assertTrue(mu.isFinishing());
        // fehrest is followed from music's started intent and the second lecture opened, so the up
        // arrow can be checked on it.
        music mu2 = fromFehrest(follow(mu, fehrest.class), 1).get();
        assertEquals(T2, mu2._actionbar.getObject().getTitle());
        up(mu2);
        assertTrue(mu2.isFinishing());
        assertEquals(fehrest.class.getName(), nextActivityIntent(mu2).getComponent().getClassName());
    }

    @Test
    public void lectureThatCannotBeReadReturnsToMain() throws Exception {
        main m = startMain();
        shadowOf(m._fehrestlistview.getObject()).performItemClick(0);
        fehrest f = follow(m, fehrest.class);
        shadowOf(f.listView.getObject()).performItemClick(0);
        // The lecture row is deleted after fehrest chose it but before music is built, so music
        // cannot find its text.
        sql("DELETE FROM tbl1 WHERE title=?", T1);
        Intent i = nextActivityIntent(f);
        ActivityController<music> c = Robolectric.buildActivity(music.class, i).setup();
        idle(100);
        music mu = c.get();
        assertTrue(mu.isFinishing());
        assertEquals(main.class.getName(), nextActivityIntent(mu).getComponent().getClassName());
        assertNull(nextActivityIntent(mu)); // one main, not two
        // The player service is stopped too.
        assertEquals(musicplay.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        java.io.File map1 = new java.io.File(app().getFilesDir(), "map1.txt");
        // map1.txt is read before and after music is destroyed; closing a lecture that was never
        // read must leave the favourites unchanged.
        String before = map1.exists() ? new String(java.nio.file.Files.readAllBytes(map1.toPath())) : null;
        c.pause().stop().destroy(); // Android closes the finished screen
        assertEquals(before, map1.exists() ? new String(java.nio.file.Files.readAllBytes(map1.toPath())) : null);
    }

    @Test
    public void favouriteIsSavedAndListedInMainAndUpAndBackThenReturnToMain() throws Exception {
        ActivityController<music> c = open(0, 0);
        music mu = c.get();
        // The favourite button starts off for this lecture and turns on with one click.
        assertFalse(mu._favoritebutton.isFavorite());
        mu._favoritebutton.getObject().performClick();
        assertTrue(mu._favoritebutton.isFavorite());
        back(mu);
        c.pause().stop().destroy(); // Android closes the finished screen; its pause writes map1.txt
        main m = startMain();
        ListView favs = m._favlistview.getObject();
        assertEquals(T1, MainStartTest.text(favs.getAdapter().getView(0, null, favs), "text1"));
        shadowOf(favs).performItemClick(0);
        music mu2 = follow(m, music.class);
        assertTrue(mu2._favoritebutton.isFavorite());
        // Opening music from main's favourites sets main._exitflag to 1. The up arrow resets it to
        // 0 and returns to main.
        assertEquals(1, main._exitflag);
        up(mu2);
        assertEquals(0, main._exitflag);
        m = follow(mu2, main.class);
        shadowOf(m._favlistview.getObject()).performItemClick(0);
        music mu3 = follow(m, music.class);
        // Back also leaves the flag at 0 and returns to main rather than fehrest.
        back(mu3);
        assertEquals(0, main._exitflag);
        assertTrue(mu3.isFinishing());
        assertEquals(main.class.getName(), nextActivityIntent(mu3).getComponent().getClassName());
    }

    @Test
    public void playStreamsInForegroundWithTimerPauseSeekAndStop() throws Exception {
        // The stream is 60000 ms long and becomes ready 200 ms after preparing starts.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 200);
        // the whole stream is buffered 0.1 s in, and no buffer update follows
        info.scheduleEventAtOffset(100, (mp, smp) -> ((MediaPlayer.OnBufferingUpdateListener)
                ReflectionHelpers.getField(mp, "mOnBufferingUpdateListener")).onBufferingUpdate(mp, 100));
        // Every data source gets the same media info.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> info);
        ActivityController<music> c = open(0, 0);
        music mu = c.get();
        mu._bply.getObject().performClick();
        musicplay svc = startService(null).get();
        // A progress dialog shows while the stream prepares and is hidden once it plays.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        idle(10000);
        assertTrue(musicplay._streamplayer.IsPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The service runs in the foreground with an ongoing notification. It shows the lecture
        // title and session, and tapping it opens music.
        Notification n = shadowOf(svc).getLastForegroundNotification();
        assertFalse(shadowOf(svc).isForegroundStopped());
        assertEquals(R.drawable.plays, n.getSmallIcon().getResId());
        assertEquals(T1, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("جلسه اول", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(music.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // timer1 after 9.8 s of 60 s
        assertEquals(16, mu._seekbar1.getObject().getProgress());
        assertEquals("0:10", mu._brafte.getObject().getText().toString());
        assertEquals("1:00", mu._btest.getObject().getText().toString());
        // While the lecture plays, the play button is hidden and the pause button shown.
        assertTrue(!visible(mu._bply) && visible(mu._btpa));
        // with the screen paused, the service's own timer goes on reading the stream's position
        c.pause();
        idle(5000);
        // The clock and the percentage are static fields of musicplay, so they can be read while
        // the screen is paused.
        assertEquals("0:14", musicplay._clock);
        assertEquals(23, musicplay._percentplayed);
        c.resume();
        idle(100);
        // Pausing stops playback and takes the service out of the foreground.
        mu._btpa.getObject().performClick();
        assertFalse(musicplay._streamplayer.IsPlaying());
        assertTrue(shadowOf(svc).isForegroundStopped());
        assertTrue(visible(mu._bply) && !visible(mu._btpa));
        // dragging the bar to 50 seeks to 30 s and plays on
        SeekBar bar = mu._seekbar1.getObject();
        bar.setProgress(50);
        // setProgress alone is not a user change, so the listener is called with fromUser true, as
        // a drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        assertTrue(musicplay._streamplayer.IsPlaying());
        idle(1000);
        // 50 percent of 60 s is 30 s. One second later, 31 / 60 gives 51 and the label 0:31.
        assertEquals(51, mu._seekbar1.getObject().getProgress());
        assertEquals("0:31", mu._brafte.getObject().getText().toString());
        // Stop resets the bar, the label and musicplay._playstate to 0.
        mu._bust.getObject().performClick();
        assertFalse(musicplay._streamplayer.IsPlaying());
        assertEquals(0, mu._seekbar1.getObject().getProgress());
        assertEquals("0:00", mu._brafte.getObject().getText().toString());
        assertEquals(0, musicplay._playstate);
    }

    @Test
    public void anotherLectureStopsTheOldAndAStreamErrorShowsItsSnackbarOnce() throws Exception {
        // Both streams last 60 s. The bad one fails with an I/O error 100 ms in and is given only
        // to the second lecture's address.
        ShadowMediaPlayer.MediaInfo ok = new ShadowMediaPlayer.MediaInfo(60000, 200), bad = new ShadowMediaPlayer.MediaInfo(60000, 0);
        bad.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        DataSource second = DataSource.toDataSource("http://127.0.0.1:1/audio/2.mp3");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(second) ? bad : ok);
        music mu = open(0, 0).get();
        mu._bply.getObject().performClick();
        ServiceController<musicplay> sc = startService(null);
        idle(1000);
        assertTrue(musicplay._streamplayer.IsPlaying());
        // Opening another lecture from fehrest stops the stream still playing and ends the
        // service's foreground.
        back(mu);
        music mu2 = fromFehrest(follow(mu, fehrest.class), 1).get();
        assertFalse(musicplay._streamplayer.IsPlaying());
        assertTrue(shadowOf(sc.get()).isForegroundStopped());
        mu2._bply.getObject().performClick();
        // The second play goes to the running service instance.
        startService(sc);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The error hides the progress dialog and shows one snackbar.
        assertEquals("خطا در پخش،اتصال به اینترنت را چک کنید", snack(mu2));
        TextView shown = snacks(mu2).get(0);
        // For three more seconds every snackbar view found must be that same instance, so the
        // error is not shown again.
        for (int i = 0; i < 3; i++) {
            idle(1000);
            for (TextView t : snacks(mu2))
                assertSame(shown, t);
        }
    }

    @Test
    public void menuItemsAndButtonsShowGuideOpenSiteAndShare() throws Exception {
        music mu = open(0, 0).get();
        Menu menu = mu._actionbar.getObject().getMenu();
        // The lecture menu has exactly three items, chosen below by title.
        assertEquals(3, menu.size());
        choose(menu, "راهنما");
        assertGuide();
        choose(menu, "متن کامل در سایت");
        Intent web = nextActivityIntent(mu);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.invalid/post/1", web.getDataString());
        choose(menu, "اشتراک گذاری سخنرانی");
        Intent chooser = nextActivityIntent(mu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text ends with a colon, a newline and the lecture's site link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(":\nhttp://example.invalid/post/1"));
        mu._info.getObject().performClick();
        assertGuide();
        mu._site.getObject().performClick();
        assertEquals("http://example.invalid/post/1", nextActivityIntent(mu).getDataString());
        // A long click on the site button explains it in a toast.
        assertTrue(mu._site.getObject().performLongClick());
        assertEquals("متن کامل این صوت در سایت نمونه", ShadowToast.getTextOfLatestToast());
        // with no browser to open the link, a snackbar says so
        shadowOf(app()).checkActivities(true);
        mu._site.getObject().performClick();
        idle(100);
        assertEquals("لینک موجود نیست!", snack(mu));
        choose(menu, "متن کامل در سایت");
        idle(2000);
        // The menu route shows the same snackbar, still there 2 s later, and neither route records
        // an intent.
        assertEquals("لینک موجود نیست!", snack(mu));
        assertNull(nextActivityIntent(mu));
    }

    private static void choose(Menu menu, String title) {
        // Searches the items in order by title; a missing title runs past the last item and
        // getItem throws.
        int i = 0;
        while (!title.equals(menu.getItem(i).getTitle().toString()))
            i++;
        // performItemAction needs the MenuBuilder behind the toolbar menu and must report the
        // action as handled.
        assertTrue(((MenuBuilder) menu).performItemAction(menu.getItem(i), 0));
        idle(100);
    }

    private static void assertGuide() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("بطور پیش فرض تمام سخنرانی ها"));
        // Dismissing leaves no guide open for the checks that follow.
        d.dismiss();
    }
}
