/*
 * Robolectric tests of "set as wallpaper" for tiles 0 and 1. With storage write granted, the shown
 * photo must be saved under Pictures in "Guten Morgen Guten Tag Bilder". A "Set as" chooser around
 * ACTION_ATTACH_DATA must then point into the external images MediaStore. Another test walks the
 * permission flow with request code 2: an outright denial, and a rationale dialog followed by a
 * grant. The last test uses the RecordingWallpaperManager shadow and Robolectric activity checks
 * to cover setting the wallpaper directly, with one toast per set. Each test removes the files it
 * saved so the next tile again expects "wallpaper.png".
 */
package com.ixlerel.dev23672.app869895;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void useLegacyMediaStore() {
        // Registers LegacyMediaStore under the MediaStore authority before each test, so
        // MediaStore calls made by the gallery reach that provider.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }


    /**
     * Path where the gallery is expected to save the photo before handing it on.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Guten Morgen Guten Tag Bilder/" + name);
    }


    private static void denyStorage(Activity gallery) {
        shadowOf(gallery.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
    }


    private static void grantStorage(Activity gallery) {
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }


    private static void assertAttachesSavedCopy(Activity gallery, int tile, int position, String name) throws Exception {
        // The saved file must hold exactly the photo bytes for this tile and position.
        assertArrayEquals(App.photo(gallery, tile, position), App.read(new FileInputStream(saved(name))));
        Intent attach = App.chosen(gallery, "Set as");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The attach data must be an item URI below EXTERNAL_CONTENT_URI, i.e. the saved copy was
        // inserted into the MediaStore.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }


    @Test
    public void setsSavedCopyOfCurrentPhotoThroughChooser() throws Exception {
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            grantStorage(gallery);
            App.showPage(gallery, 1);
            App.clickMenu(gallery, R.id.set_as_wallpaper);
            // First save in a clean folder is expected as "wallpaper.png".
            assertAttachesSavedCopy(gallery, tile, 1, "wallpaper.png");
            App.showPage(gallery, 2);
            ShareTest.longPressAndChoose(gallery, 2, "Set as wallpaper");
            // While "wallpaper.png" still exists, the second save is expected as "wallpaper1.png".
            assertAttachesSavedCopy(gallery, tile, 2, "wallpaper1.png");
            // Removes both files so the next tile iteration starts from an empty folder again.
            saved("wallpaper.png").delete();
            saved("wallpaper1.png").delete();
        }
    }


    @Test
    public void asksForStoragePermissionFirst() throws Exception {
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            denyStorage(gallery);
            App.clickMenu(gallery, R.id.set_as_wallpaper);
            ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
            // Request code 2 is the one the test later feeds back to onRequestPermissionsResult.
            assertEquals(2, request.requestCode);
            assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
            // Clears the queue so the null check below sees only what the denial result starts.
            shadowOf(gallery).clearNextStartedActivities();
            gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(gallery).getNextStartedActivity());

            // With the rationale flag set, the next click must show an explanation dialog instead
            // of requesting the permission at once.
            shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
            // A fresh gallery starts with no recorded permission request, so the null check below
            // proves that the dialog came first.
            Activity asked = App.gallery(tile);
            App.clickMenu(asked, R.id.set_as_wallpaper);
            assertNull(shadowOf(asked).getLastRequestedPermission());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The positive button leads to the actual permission request, again with code 2.
            App.idle();
            assertEquals(2, shadowOf(asked).getLastRequestedPermission().requestCode);
            shadowOf(asked).clearNextStartedActivities();
            grantStorage(asked);
            // A grant with the same permission array must lead to saving and attaching the photo.
            asked.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            // No page was selected on this fresh gallery, so the photo at position 0 is expected.
            assertAttachesSavedCopy(asked, tile, 0, "wallpaper.png");
            saved("wallpaper.png").delete();
            // Resets the rationale flag so the next tile iteration again takes the plain denial
            // path first.
            shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        }
    }


    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void withoutChooserSetsWallpaperDirectlyAndToastsOnlyForItsOwnSet() throws Exception {
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            grantStorage(gallery);
            // With activity checks on, starting an intent that nothing resolves throws, so the
            // chooser cannot open, and the test expects the photo to be set directly.
            shadowOf(gallery.getApplication()).checkActivities(true);
            App.showPage(gallery, 1);
            App.clickMenu(gallery, R.id.set_as_wallpaper);
            // The shadow's recorded stream must equal the shown photo.
            assertArrayEquals(App.photo(gallery, tile, 1), RecordingWallpaperManager.wallpaper);
            // Simulates the system's change notice that follows the app's own set; one success
            // toast is expected.
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            App.idle();
            assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

            // After the reset, a second change notice with no set of the app's own must show no
            // toast.
            ShadowToast.reset();
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            App.idle();
            assertEquals(0, ShadowToast.shownToastCount());
            saved("wallpaper.png").delete();
        }
    }
}
