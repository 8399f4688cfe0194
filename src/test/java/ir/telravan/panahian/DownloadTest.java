/*
 * Drives music's download button against a loopback HttpServer with three paths: one sends half
 * its body and holds the rest until the test counts down a latch, one sends a short 200 body, and
 * one answers 404. The looper is advanced in small steps while the download thread's events
 * arrive, and the checks look for the file in its temp and final places under external storage.
 * The first test then opens the saved lecture from main and follows the file player and the
 * service's timers to the end. The second test checks that each failure restores the button and
 * leaves no file.
 */
package ir.telravan.panahian;

import static ir.telravan.panahian.MusicTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.ListView;

import com.github.rahatarmanahmed.cpv.CircularProgressViewAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** music's download button over real HTTP from a server on loopback, and the lecture played offline afterwards. */
public class DownloadTest extends AppTest {
    private HttpServer server;
    /**
     * Holds the second half of /ok.mp3. The test counts it down once it has seen 50%, and
     * stopServer counts it down too, so a handler thread is never left waiting.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        // frames only as the clock moves: the spinner's endless animation would keep idle() from returning
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the system choose a free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok.mp3", ex -> {
            // half now, the rest once the test lets go
            ex.sendResponseHeaders(200, 5000);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[2500]);
                out.flush();
                // The wait is bounded to 20 s, so the handler still finishes if the latch is never
                // released.
                release.await(20, TimeUnit.SECONDS);
                out.write(new byte[2500]);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/small.mp3", ex -> send(ex, 200, 1000));
        server.createContext("/missing.mp3", ex -> send(ex, 404, 3000));
        server.start();
    }

    @After
    public void stopServer() {
        // Counting down before stop(0) lets a handler that is blocked on the latch finish its
        // write and return.
        release.countDown();
        server.stop(0);
    }

    private static void send(HttpExchange ex, int code, int size) throws IOException {
        ex.sendResponseHeaders(code, size);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(new byte[size]);
        }
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static File ext(String name) {
        return new File(Environment.getExternalStorageDirectory(), "panahian/" + name + ".mp3");
    }

    /** The download thread raises its events on the main looper: run it until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 20 ms looper time and 10 ms real sleep, about 10 s of real time.
        // The sleep gives the download thread real time to read bytes, and the final assert fails
        // if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadSavesTheLectureWhichThenPlaysOfflineFromMain() throws Exception {
        // Every data source reports a 60 000 ms duration with no preparation delay, so playback
        // starts at once and runs one minute.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        main m = startMain();
        // Points T1's matn, the address music streams and downloads, at the half-then-wait path.
        sql("UPDATE tbl1 SET matn=? WHERE title=?", url("/ok.mp3"), T1);
        music mu = open(m, 0, 0).get();
        mu._bply.getObject().performClick();
        ServiceController<musicplay> sc = startService(null);
        idle(1000);
        assertTrue(musicplay._streamplayer.IsPlaying());
        int[] spins = {0};
        // With the choreographer paused, counting animation resets is how the test sees that the
        // spinner actually ran.
        mu._circularprogress.getObject().addListener(new CircularProgressViewAdapter() {
            @Override
            public void onAnimationReset() {
                spins[0]++;
            }
        });
        mu._down.getObject().performClick();
        assertFalse(visible(mu._down));
        await(() -> "شروع دانلود".equals(snack(mu)));
        assertTrue(spins[0] > 0);
        await(() -> "50%".equals(mu._downloadbutton.getObject().getText().toString()));
        assertTrue(ext("temp/" + T1).exists());
        // This second tap comes while the first download is held at 50%, so it must be refused.
        mu._down.getObject().performClick(); // a touch while it runs
        await(() -> String.valueOf(snack(mu)).startsWith("دانلود دیگری در حال انجام است"));
        release.countDown();
        await(() -> "دانلود کامل شد".equals(snack(mu)));
        // 5000 bytes means both halves arrived, and the temp copy is gone once the file is
        // complete.
        assertEquals(5000, ext(T1).length());
        assertFalse(ext("temp/" + T1).exists());
        assertFalse(visible(mu._down));
        assertEquals(0, music._downloadstate);
        // the stream of this lecture is stopped
        assertFalse(musicplay._streamplayer.IsPlaying());
        assertTrue(shadowOf(sc.get()).isForegroundStopped());
        assertEquals(0, mu._seekbar1.getObject().getProgress());
        assertEquals("0:00", mu._brafte.getObject().getText().toString());
        mu._down.getObject().performClick();
        assertEquals("فایل موجود است", ShadowToast.getTextOfLatestToast());

        // main lists it as downloaded; opened from there it plays the file
        main m2 = startMain();
        ListView downloaded = m2._downloadedlistview.getObject();
        assertEquals(T1, MainStartTest.text(downloaded.getAdapter().getView(0, null, downloaded), "text1"));
        shadowOf(downloaded).performItemClick(0);
        music mu2 = follow(m2, music.class);
        assertFalse(visible(mu2._down) || visible(mu2._downloadbutton));
        mu2._bply.getObject().performClick();
        musicplay svc = startService(sc).get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(d instanceof ProgressDialog && d.isShowing());
        assertTrue(musicplay._fileplayer.IsPlaying());
        assertFalse(musicplay._streamplayer.IsPlaying());
        assertFalse(shadowOf(svc).isForegroundStopped());
        idle(10000);
        assertEquals("0:10", mu2._brafte.getObject().getText().toString());
        // 10 of 60 seconds is 16.7 percent, and the seek bar shows 16.
        assertEquals(16, mu2._seekbar1.getObject().getProgress());
        // the service's timer keeps the progress too
        assertEquals("0:10", musicplay._clock);
        assertEquals("1:00", musicplay._total);
        assertEquals(16, musicplay._percentplayed);
        // at the end timer2 drops the foreground
        for (int second = 0; second < 52; second++)
            idle(1000);
        assertFalse(musicplay._fileplayer.IsPlaying());
        assertTrue(shadowOf(svc).isForegroundStopped());
    }

    @Test
    public void tooSmallMissingOrUnreachableLeavesNoFileAndTheButtonBack() throws Exception {
        main m = startMain();
        sql("UPDATE tbl1 SET matn=? WHERE title=?", url("/small.mp3"), T1);
        sql("UPDATE tbl1 SET matn=? WHERE title=?", url("/missing.mp3"), T2);
        music mu = open(m, 0, 0).get();
        // The short 200 reply and the 404 must both end as errors.
        fails(mu, T1);
        back(mu);
        fails(fromFehrest(follow(mu, fehrest.class), 1).get(), T2);
        // the shipped address of this lecture has nothing listening
        fails(open(1, 0).get(), "شناخت دشمن درون");
    }

    /**
     * A failure shows the error snackbar, brings the button back, leaves neither a temp nor a
     * final file and puts the state back to 0.
     */
    private static void fails(music mu, String title) throws Exception {
        mu._down.getObject().performClick();
        await(() -> "خطا در دانلود".equals(snack(mu)));
        assertTrue(visible(mu._down));
        assertFalse(ext("temp/" + title).exists() || ext(title).exists());
        assertEquals(0, music._downloadstate);
    }
}
