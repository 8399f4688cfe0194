/*
 * Starts main once and checks what a user first sees: the toolbar title, three tabs with the index
 * tab selected, and the index list filled from book1.db. The visible state is also printed as
 * text. Under native graphics it is drawn into a PNG as well, so a failing run leaves a readable
 * picture of the screen. The row helper text is reused by MainTest and MusicTest to read a list
 * row's named text views.
 */
package ir.telravan.panahian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.FileOutputStream;

/** The start: the host creates main, which loads layout1 and fills its three tabs from book1.db. */
public class MainStartTest extends AppTest {
    @Test
    public void startShowsTitleTabsAndIndex() throws Exception {
        main m = startMain();
        assertFalse(m.isFinishing());
        // Start-up must leave no recorded exception on the shared process object.
        assertNull(main.processBA.sharedProcessBA.lastException);
        Toolbar bar = m._actionbar.getObject();
        TabLayout tabs = m._tablayout.getObject();
        ListView index = m._fehrestlistview.getObject();
        StringBuilder screen = new StringBuilder("toolbar: " + bar.getTitle() + "\ntabs:");
        // Builds one line of tab texts and wraps the selected tab in brackets, so a start that
        // selects the third tab ends with that title in brackets.
        for (int i = 0; i < tabs.getTabCount(); i++)
            screen.append(tabs.getTabAt(i).isSelected() ? " [" : " ").append(tabs.getTabAt(i).getText()).append(tabs.getTabAt(i).isSelected() ? "]" : "");
        screen.append("\nrows of the shown list:\n");
        for (int i = 0; i < index.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter with no recycled view, so text1 and
            // text2 come from the row layout as the list would show them.
            View row = index.getAdapter().getView(i, null, index);
            screen.append("  ").append(text(row, "text1")).append(" | ").append(text(row, "text2").trim()).append('\n');
        }
        System.out.print(screen);
        // The screenshot is taken only when Robolectric runs with native graphics, where drawing
        // the decor view yields real pixels. It is written to target/main-screen.png and nothing
        // is asserted on it.
        if ("NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode"))) {
            View decor = m.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        assertEquals("سخنرانی استاد پناهیان ", bar.getTitle());
        assertEquals(3, tabs.getTabCount());
        assertEquals("دانلود شده", tabs.getTabAt(0).getText());
        assertEquals("علاقمندی ها", tabs.getTabAt(1).getText());
        assertEquals("فهرست", tabs.getTabAt(2).getText());
        assertTrue(tabs.getTabAt(2).isSelected());
        // The pager is on page 2, matching the selected third tab.
        assertEquals(2, m._vp.getObject().getCurrentItem());
        // the four index categories of book1.db, then the filler row
        assertEquals(5, index.getAdapter().getCount());
        assertEquals("", text(index.getAdapter().getView(4, null, index), "text1"));
        // Start-up also creates a temp folder under panahian on external storage.
        assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), "panahian/temp").isDirectory());
    }

    /**
     * Finds a view in the row by its resource name in the app's package and returns its text. The
     * row must contain a TextView with that id.
     */
    static String text(View row, String idName) {
        int id = row.getResources().getIdentifier(idName, "id", "ir.telravan.panahian");
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
