/*
 * Drives main the way a user does and checks the results: the intents it starts, the dialogs,
 * toasts and snackbars it shows, and the marker files it writes in the app's files folder. Most
 * tests start main, act through the toolbar menu, the drawer, list rows or the back key, then look
 * at the next started activity and whether main is finishing. Store is a local HTTP server that
 * the update check is pointed at through a system property, so each test can choose the version
 * answer or a failure. The static helpers at the end are shared by these tests.
 */
package ir.telravan.panahian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** What main offers a user: rows, tabs, toolbar menu, floating button, drawer, back key, update check. */
public class MainTest extends AppTest {
    /**
     * The store page that main opens for rating and for an available update.
     */
    static final String STORE = "bazaar://details?id=ir.telravan.panahian";
    /**
     * The toast main shows when no activity can take a store link.
     */
    static final String NO_STORE = "لطفا ابتدا برنامه بازار را نصب کنید";

    @Test
    public void indexRowOpensItsCategory() {
        main m = startMain();
        ListView index = m._fehrestlistview.getObject();
        // Clicking the filler row must neither start an activity nor finish main.
        shadowOf(index).performItemClick(4); // the filler row
        idle(100);
        assertNull(nextActivityIntent(m));
        assertFalse(m.isFinishing());
        shadowOf(index).performItemClick(2); // "آداب دعا", menu "2.5"
        idle(100);
        assertEquals(fehrest.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        // The chosen category is stored in the static _selectedmenu as 25.
        assertEquals(25, main._selectedmenu);
        assertTrue(m.isFinishing());
    }

    @Test
    public void favouriteAndDownloadedRowsOpenTheirLecture() throws Exception {
        // Favourites are written to map1.txt as a UTF-8 properties file before main starts. Only
        // entries whose value is true are expected in the list, so the false one must be skipped.
        Properties favourites = new Properties();
        favourites.setProperty("شناخت دشمن درون", "true");
        favourites.setProperty("وظیفه منتظران", "false");
        try (OutputStream o = new FileOutputStream(new File(app().getFilesDir(), "map1.txt"))) {
            favourites.store(new java.io.OutputStreamWriter(o, StandardCharsets.UTF_8), null);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "panahian");
        dir.mkdirs();
        // An empty mp3 named after a lecture in the panahian folder is enough for the downloaded
        // tab to list it.
        new FileOutputStream(new File(dir, "ادب گفتگو با خدا.mp3")).close();
        main m = startMain();
        ListView fav = m._favlistview.getObject();
        tab(m, 1);
        assertEquals(1, m._vp.getObject().getCurrentItem());
        assertEquals(2, fav.getAdapter().getCount()); // the true entry and the filler
        assertEquals("شناخت دشمن درون", MainStartTest.text(fav.getAdapter().getView(0, null, fav), "text1"));
        // Row 1 is the filler in both lists and must start nothing.
        shadowOf(fav).performItemClick(1);
        idle(100);
        assertNull(nextActivityIntent(m));
        shadowOf(fav).performItemClick(0);
        idle(100);
        assertEquals(music.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        // The lecture's address is found by its title and left in fehrest's static _selectedbody
        // for music.
        assertEquals("http://127.0.0.1:1/audio/3.mp3", fehrest._selectedbody);
        assertTrue(m.isFinishing());

        // main finished after opening music, so a fresh instance is started for the downloaded
        // tab.
        m = startMain();
        ListView down = m._downloadedlistview.getObject();
        tab(m, 0);
        assertEquals(2, down.getAdapter().getCount());
        shadowOf(down).performItemClick(1);
        idle(100);
        assertNull(nextActivityIntent(m));
        shadowOf(down).performItemClick(0);
        idle(100);
        assertEquals(music.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        // The title is the file name without its .mp3 ending.
        assertEquals("ادب گفتگو با خدا", fehrest._selectedtitle);
        assertEquals("http://127.0.0.1:1/audio/5.mp3", fehrest._selectedbody);
    }

    @Test
    public void toolbarMenuOpensDrawerAndClips() {
        main m = startMain();
        Menu menu = menu(m);
        // Menu item 10 exists only while a lecture plays, and the floating button is hidden along
        // with it.
        assertNull(menu.findItem(10)); // nothing plays
        assertEquals(View.GONE, m._floatingactionbutton1.getObject().getVisibility());
        // Item 20 opens the drawer, and item 30 opens filmfehrest and finishes main.
        menu.performIdentifierAction(20, 0);
        idle(100);
        assertTrue(m._drawer.getObject().isDrawerOpen());
        menu.performIdentifierAction(30, 0);
        idle(100);
        assertEquals(filmfehrest.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void whileALecturePlaysMenuAndButtonOpenThePlayer() throws Exception {
        startMain();
        File f = new File(Environment.getExternalStorageDirectory(), "panahian/x.mp3");
        new FileOutputStream(f).close();
        // ShadowMediaPlayer needs media info registered for a data source before it can load it.
        // This file is 60000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.toString()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The file player is started directly on musicplay before a new main is created, so main's
        // start sees a lecture already playing.
        musicplay._fileplayer.Initialize2(main.processBA, "mp");
        musicplay._fileplayer.Load(f.getParent(), f.getName());
        musicplay._fileplayer.Play();
        main m = startMain(); // the user comes back to main while the lecture plays
        View fab = m._floatingactionbutton1.getObject();
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertNotNull(menu(m).findItem(10));
        // Pausing after main was built shows that the button and the menu ask the player at click
        // time: both now give the snackbar instead of opening music.
        musicplay._fileplayer.Pause(); // paused later: both say nothing plays
        fab.performClick();
        idle(100);
        assertEquals("سخنرانی در حال پخش نیست", snackbar(m));
        // After 3 s the snackbar must be hidden again, so the next snackbar check cannot see the
        // old one.
        idle(3000);
        assertNull(snackbar(m)); // gone again
        menu(m).performIdentifierAction(10, 0);
        idle(100);
        assertEquals("سخنرانی در حال پخش نیست", snackbar(m));
        assertNull(nextActivityIntent(m));
        // Once the lecture plays again, the same menu item opens music. A new main is needed to
        // try the button, since this one finished.
        musicplay._fileplayer.Play();
        menu(m).performIdentifierAction(10, 0);
        idle(100);
        assertEquals(music.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
        m = startMain();
        m._floatingactionbutton1.getObject().performClick();
        idle(100);
        assertEquals(music.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void drawerItemsDoWhatTheySay() throws Exception {
        main m = startMain();
        ListView lv = m._drawer.getObject().getListView();
        assertNotNull(m._drawer.getObject().getHeader()); // header.jpg
        // rowText joins a row's visible texts with |; this row holds only the version text.
        assertEquals("نسخه: 1.0", rowText(lv, position(m, 11)));
        assertEquals(-1, position(m, 13)); // no update known
        assertEquals(-1, position(m, 2)); // _builddrawer gives no item identifier 2: no view raises it
        // Item 2 is reached by calling the click handler directly with position 0 and identifier
        // 2.
        main._md_itemclick(0, 2);
        assertView(m, "http://bayanmanavi.ir/post/690");
        // Each drawerClick first opens the drawer from the toolbar. Identifiers 8 and 5 open view
        // links, and 6 opens the store page with ACTION_EDIT for rating.
        drawerClick(m, 8);
        assertView(m, "https://telegram.me/panahian_ir");
        drawerClick(m, 5);
        assertView(m, "bazaar://collection?slug=by_author&aid=example_developer");
        drawerClick(m, 6);
        Intent rate = nextActivityIntent(m);
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        // Item 4 first asks in a dialog. Confirming opens the site, and main stays open.
        drawerClick(m, 4);
        assertTrue(dialogText().contains("بیان معنوی"));
        button(DialogInterface.BUTTON_POSITIVE);
        assertView(m, "http://bayanmanavi.ir");
        assertFalse(m.isFinishing());
        drawerClick(m, 7);
        assertEquals(friend.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
        m = startMain();
        drawerClick(m, 1);
        assertEquals(filmfehrest.class.getName(), nextActivityIntent(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void withoutTheStoreAppLinksToastAndRatingStillExits() throws Exception {
        // An update.txt holding a version makes main add update row 13 at start.
        Files.write(new File(app().getFilesDir(), "update.txt").toPath(), "1.1".getBytes(StandardCharsets.UTF_8));
        main m = startMain();
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents that
        // no activity resolves, as on a device without the store app.
        shadowOf(app()).checkActivities(true);
        for (int id : new int[] {5, 6, 13}) {
            // Toasts are reset for each item, so each assertion sees only that click's toast.
            ShadowToast.reset();
            drawerClick(m, id);
            assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
            assertFalse(m.isFinishing());
        }
        ShadowToast.reset();
        // Even when the rating link fails, confirming the exit dialog still writes exit.txt and
        // finishes main.
        back(m);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
        assertTrue(new File(app().getFilesDir(), "exit.txt").exists());
        assertTrue(m.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenAsksForARating() {
        main m = startMain();
        // The first back only closes the open drawer; the second asks for a rating.
        menu(m).performIdentifierAction(20, 0);
        idle(100);
        back(m);
        assertFalse(m._drawer.getObject().isDrawerOpen());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(m.isFinishing());
        back(m);
        assertTrue(dialogText().contains("نظرتونو"));
        button(DialogInterface.BUTTON_POSITIVE);
        // Confirming records exit.txt, then opens the rating page and finishes main.
        assertTrue(new File(app().getFilesDir(), "exit.txt").exists());
        Intent rate = nextActivityIntent(m);
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        assertTrue(m.isFinishing());
    }

    @Test
    public void backExitStepsFollowTheMarkerFiles() throws Exception {
        // Which step back shows depends on marker files. With no exit.txt it shows the first
        // dialog. With exit.txt, written here with the text moarefi, it shows the second dialog.
        // With exit2.txt it shows no dialog, only a press-again toast.
        File exit = new File(app().getFilesDir(), "exit.txt"), exit2 = new File(app().getFilesDir(), "exit2.txt");
        main m = startMain();
        back(m);
        button(DialogInterface.BUTTON_NEGATIVE); // md2 "خروج"
        assertTrue(m.isFinishing());
        // Leaving through the first dialog's negative button writes no exit.txt.
        assertFalse(exit.exists());

        Files.write(exit.toPath(), "moarefi".getBytes(StandardCharsets.UTF_8));
        m = startMain();
        back(m);
        assertTrue(dialogText().contains("معرفی کنیم"));
        button(DialogInterface.BUTTON_NEGATIVE); // md3 "خروج"
        assertTrue(m.isFinishing());
        assertFalse(exit2.exists());
        m = startMain();
        back(m);
        // The neutral button finishes without starting anything and must create exit2.txt. The
        // test deletes that file so the share path below still gets the dialog.
        button(DialogInterface.BUTTON_NEUTRAL); // "پیام را دیگر نشان نده"
        assertTrue(m.isFinishing());
        assertTrue(exit2.delete());
        assertNull(nextActivityIntent(m));
        m = startMain();
        back(m);
        // Sharing wraps an ACTION_SEND text carrying the app's store page link in a chooser, and
        // also creates exit2.txt.
        button(DialogInterface.BUTTON_POSITIVE); // share
        assertTrue(m.isFinishing());
        Intent chooser = nextActivityIntent(m);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://cafebazaar.ir/app/ir.telravan.panahian/"));
        assertTrue(exit2.exists());

        m = startMain();
        // Dialogs are reset so a leftover dialog from earlier steps cannot break the null check.
        // With exit2.txt present, back only toasts, and a second back exits.
        ShadowDialog.reset();
        back(m);
        assertEquals("برای خروج،دوباره کلیک کنید.", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        back(m);
        assertTrue(m.isFinishing());
    }

    @Test
    public void updateCheckFindsANewerVersion() throws Exception {
        // The version is read from a span with itemprop softwareVersion. This test quotes the
        // attribute with double quotes and the next test with single quotes.
        try (Store store = new Store("<span itemprop=\"softwareVersion\">1.1</span>")) {
            main m = startMain();
            drawerClick(m, 12);
            // The newer 1.1, against the installed 1.0, is saved to update.txt and adds row 13
            // showing it.
            assertEquals("بروزرسانی موجود است", store.await(m));
            assertEquals("1.1", new String(Files.readAllBytes(new File(app().getFilesDir(), "update.txt").toPath()), StandardCharsets.UTF_8));
            assertTrue(rowText(m._drawer.getObject().getListView(), position(m, 13)).startsWith("نسخه جدید: 1.1"));
            drawerClick(m, 13);
            assertView(m, STORE);
        }
    }

    @Test
    public void updateCheckSameVersionMissingMarkerAndFailure() throws Exception {
        File update = new File(app().getFilesDir(), "update.txt");
        Files.write(update.toPath(), "1.1".getBytes(StandardCharsets.UTF_8));
        // update.txt already holds 1.1, so row 13 is there before the check. The store reporting
        // 1.0, the installed version, deletes the file and removes the row.
        try (Store store = new Store("<span itemprop='softwareVersion'>1.0</span>")) {
            main m = startMain();
            assertTrue(position(m, 13) >= 0);
            drawerClick(m, 12);
            assertEquals("برنامه بروز است", store.await(m));
            assertFalse(update.exists());
            assertEquals(-1, position(m, 13));
            // A page without the version span and a server error both end in the error snackbar.
            for (String page : new String[] {"<html><body>not found</body></html>", null}) {
                // Waiting 5 s lets the last snackbar hide, so await cannot return the previous
                // text.
                idle(5000);
                assertNull(snackbar(m)); // the last snackbar is gone
                store.page = page; // null: the server answers 500
                drawerClick(m, 12);
                assertEquals("خطا در بررسی بروزرسانی", store.await(m));
            }
        }
    }

    /** The store's page, served on this machine; main's update check is pointed at it. */
    static class Store implements AutoCloseable {
        final HttpServer server;
        /**
         * The handler reads page on the server's own thread, so page is volatile to make each
         * change from the test visible there.
         */
        volatile String page;

        Store(String version) throws Exception {
            page = "<html><body><div class='info'>" + version + "</div></body></html>";
            // Port 0 lets the system pick a free port on the loopback address.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/app/ir.telravan.panahian/", x -> {
                String p = page;
                byte[] body = (p == null ? "error" : p).getBytes(StandardCharsets.UTF_8);
                // A null page answers 500 with the body error; any other page answers 200. The
                // length is the UTF-8 byte count.
                x.sendResponseHeaders(p == null ? 500 : 200, body.length);
                try (OutputStream o = x.getResponseBody()) {
                    o.write(body);
                }
            });
            server.start();
            // The property pairs the store's https address with this server's local address,
            // separated by a space.
            System.setProperty("httputils2.rewrite", "https://cafebazaar.ir http://127.0.0.1:" + server.getAddress().getPort());
        }

        /** Waits (bounded) for the job's JobDone to show its snackbar on the main thread. */
        String await(main m) throws InterruptedException {
            // Runs up to 200 rounds. Each round runs main's queued work for 20 ms, then sleeps 25
            // ms of real time so the server thread and the HTTP job can progress. After about 5 s
            // of sleep in all it gives up with null.
            for (int i = 0; i < 200; i++) {
                idle(20);
                String s = snackbar(m);
                if (s != null)
                    return s;
                Thread.sleep(25);
            }
            return null;
        }

        @Override
        public void close() {
            // Clearing the property and stopping the server at once leaves no redirect behind for
            // later tests.
            System.clearProperty("httputils2.rewrite");
            server.stop(0);
        }
    }

    static Menu menu(main m) {
        // The toolbar's own menu holds the items with identifiers 10, 20 and 30.
        return ((Toolbar) m._actionbar.getObject()).getMenu();
    }

    static void tab(main m, int i) {
        ((ViewGroup) m._tablayout.getObject().getChildAt(0)).getChildAt(i).performClick();
        idle(500);
    }

    static void back(main m) {
        // Delivers a back key press straight to main's onKeyDown.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(100);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Joins all visible, non-empty texts in the dialog's window with |, so contains can look
        // for a phrase anywhere in it.
        return String.join("|", texts(d.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** The position of the drawer row whose item has that identifier, or -1. */
    static int position(main m, int identifier) {
        ListView lv = m._drawer.getObject().getListView();
        for (int p = 0; p < lv.getCount(); p++) {
            Object o = lv.getItemAtPosition(p);
            if (o instanceof IDrawerItem && ((IDrawerItem) o).getIdentifier() == identifier)
                return p;
        }
        return -1;
    }

    /** Opens the drawer from the toolbar as a user does, then taps the item's row. */
    static void drawerClick(main m, int identifier) {
        menu(m).performIdentifierAction(20, 0);
        idle(100);
        Drawer.Result d = m._drawer.getObject();
        assertTrue(d.isDrawerOpen());
        // The drawer is asserted open before the tap, so a failed toolbar action is reported here.
        shadowOf(d.getListView()).performItemClick(position(m, identifier));
        idle(100);
    }

    static String rowText(ListView lv, int p) {
        // The row view is built fresh from the adapter, as in MainStartTest.text.
        return String.join("|", texts(lv.getAdapter().getView(p, null, lv), new ArrayList<>()));
    }

    static void assertView(main m, String address) {
        Intent i = nextActivityIntent(m);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(address, i.getDataString());
    }

    /** The text of the snackbar shown in main's window, or null. */
    static String snackbar(main m) {
        View v = m.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // isShown also needs every parent visible, so a hidden or detached snackbar gives null.
        return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : null;
    }

    static List<String> texts(View v, List<String> out) {
        // Collects depth first: a TextView counts when it is itself VISIBLE and has text, and
        // every ViewGroup's children are searched in order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
