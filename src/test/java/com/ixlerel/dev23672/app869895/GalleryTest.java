/*
 * Robolectric tests of both galleries reached from the dashboard tiles. Paging shows the bundled
 * photo, a numbered title and the matching caption, and an index_position extra opens a gallery at
 * that page. The captions menu item toggles every live page, and the choice survives recreation.
 * The content ad slot holds one placeholder after the delayed load. Each loop runs the same checks
 * for tiles 0 and 1, and each tap starts a fresh dashboard.
 */
package com.ixlerel.dev23672.app869895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Gallery titles by tile; each is also the prefix of its page titles, which add the 1-based
     * page number.
     */
    private static final String[] TITLES = {"Guten Morgen", "Guten Tag"};


    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }


    private static int captionVisibility(Activity gallery, int position) {
        return App.page(gallery, position).findViewById(R.id.photo_caption).getVisibility();
    }


    @Test
    public void pagesThroughPhotosWithTitleAndCaption() throws Exception {
        String[][] captions = {{"A red circle", "A green circle", "A blue circle"}, {"An orange square", "A purple square", "A teal square"}};
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            assertEquals(TITLES[tile], gallery.getTitle().toString());
            View page = App.page(gallery, 0);
            Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
            byte[] photo = App.photo(gallery, tile, 0);
            // Compares decoded pixels rather than bytes, since the page holds only a decoded
            // Bitmap.
            assertTrue(shown.sameAs(BitmapFactory.decodeByteArray(photo, 0, photo.length)));
            // Page titles count from 1, so position 0 shows the gallery title followed by a space
            // and 1.
            assertEquals(TITLES[tile] + " 1", text(page, R.id.photo_title));
            assertEquals(captions[tile][0], text(page, R.id.photo_caption));

            App.showPage(gallery, 1);
            assertEquals(TITLES[tile] + " 2", text(App.page(gallery, 1), R.id.photo_title));
            assertEquals(captions[tile][1], text(App.page(gallery, 1), R.id.photo_caption));

            // App.tap starts a new dashboard, so this intent comes from a fresh tap, with the
            // start page added.
            Intent atLast = App.tap(tile).putExtra("index_position", 2);
            Activity opened = App.open(atLast).get();
            // The pager must open on the requested page, here the last of three.
            assertEquals(2, ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem());
            assertEquals(captions[tile][2], text(App.page(opened, 2), R.id.photo_caption));
        }
    }


    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        for (int tile = 0; tile < 2; tile++) {
            ActivityController<? extends Activity> controller = App.open(App.tap(tile));
            Activity gallery = controller.get();
            // The first click hides the captions, so they start out visible.
            App.clickMenu(gallery, R.id.captions);
            assertEquals(View.GONE, captionVisibility(gallery, 0));
            // Page 1 is checked too: the toggle must reach every page the pager already holds, not
            // only the current one.
            assertEquals(View.GONE, captionVisibility(gallery, 1));
            App.clickMenu(gallery, R.id.captions);
            assertEquals(View.VISIBLE, captionVisibility(gallery, 0));
            assertEquals(View.VISIBLE, captionVisibility(gallery, 1));

            // Leaves captions hidden before recreating, so the restored state must be the hidden
            // one.
            App.clickMenu(gallery, R.id.captions);
            controller.recreate();
            // Runs the messages posted during recreation before the pages are inspected.
            App.idle();
            gallery = controller.get();
            assertEquals(View.GONE, captionVisibility(gallery, 0));
            // Page 2 was not shown before recreation, so a newly made page must also take the
            // hidden choice.
            App.showPage(gallery, 2);
            assertEquals(View.GONE, captionVisibility(gallery, 2));
        }
    }


    @Test
    public void contentAdSlotShowsOnePlaceholder() {
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            // Two seconds of looper time pass the one-second delay before onDelayedAdLoad runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            LinearLayout slot = gallery.findViewById(R.id.contentAdLayout);
            // Exactly one child is expected, so filling the same slot twice would fail here.
            assertEquals(1, slot.getChildCount());
            assertEquals("Ad", ((TextView) slot.getChildAt(0)).getText().toString());
        }
    }
}
