package com.ixlerel.dev23672.app869895;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Runs before every test so FileProvider does not resolve URIs against an earlier test's files
     * dir; it reaches the private static field by reflection and assumes it is a Map.
     */
    @Before
    public void forgetEarlierTestsFilesDir() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, and each test has its own
        // files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }


    /**
     * A long press on the photo of the page shown, then the context menu's item with this title.
     */
    static void longPressAndChoose(Activity gallery, int position, String title) {
        // The photo view of the page at this position receives the long click that opens the
        // context menu.
        App.page(gallery, position).findViewById(R.id.photo).performLongClick();
        App.idle();
        // The context menu shows up as the latest AlertDialog, whose list adapter holds the item
        // titles.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items match on their toString text; the first equal title is clicked, and the method
            // returns after idling so the chosen action has run.
            if (items.getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                App.idle();
                return;
            }
        }
        // Fails the calling test when no item carries the title.
        throw new AssertionError("no " + title);
    }


    /**
     * Expects the chooser titled "Share using" to wrap the send intent for the photo at this tile
     * and position.
     */
    private static void assertSharesPhoto(Activity gallery, int tile, int position) throws Exception {
        Intent send = App.chosen(gallery, "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reads the shared copy back through the content resolver and compares it byte for byte
        // with the expected photo.
        assertArrayEquals(App.photo(gallery, tile, position), App.read(gallery.getContentResolver().openInputStream(stream)));
    }


    @Test
    public void shareFromActionBarSendsCopyOfCurrentPhoto() throws Exception {
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            // Moves to page 1 so the test proves the current photo is shared, not the first one.
            App.showPage(gallery, 1);
            App.clickMenu(gallery, R.id.share);
            assertSharesPhoto(gallery, tile, 1);
        }
    }


    @Test
    public void shareFromLongPressMenuSendsCopyOfCurrentPhoto() throws Exception {
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            // Page 2 is shown and long-pressed; both positions must agree for the right photo to
            // be shared.
            App.showPage(gallery, 2);
            longPressAndChoose(gallery, 2, "Share");
            assertSharesPhoto(gallery, tile, 2);
        }
    }


    @Test
    public void shareFromActionBarStartsNothingWhenTheCopyFails() throws Exception {
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            // A plain file where the files dir should be makes the private copy fail.
            File files = gallery.getFilesDir();
            // Replacing the files dir with a plain file makes the copy fail; both asserts guard
            // that the swap itself worked.
            assertTrue(files.delete());
            assertTrue(files.createNewFile());
            App.clickMenu(gallery, R.id.share);
            // A null next started activity means neither the chooser nor any send intent was
            // launched.
            assertNull(shadowOf(gallery).getNextStartedActivity());
        }
    }
}
