/*
 * Robolectric tests of screen navigation and styling for the two gallery tiles, 0 and 1. The first
 * test checks that the screen from App.start shows no up arrow while each gallery does. It also
 * checks that pressing home in a gallery starts Dashboard_000 with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes the gallery. The second test checks that galleries apply the
 * DetailOverrides_PinnedNoImage style, so their app_bar_layout attribute resolves to the same
 * layout the style names.
 */
package com.ixlerel.dev23672.app869895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Tests the DISPLAY_HOME_AS_UP bit of the support action bar's display options; the cast fails
     * for an activity that is not an AppCompatActivity.
     */
    private static boolean showsUp(Activity activity) {
        return (((AppCompatActivity) activity).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }


    @Test
    public void upFromGalleryReturnsToDashboard() {
        assertFalse(showsUp(App.start()));
        for (int tile = 0; tile < 2; tile++) {
            Activity gallery = App.gallery(tile);
            assertTrue(showsUp(gallery));
            // Simulates a tap on the up/home button of the action bar.
            shadowOf(gallery).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Dashboard_000.class.getName(), up.getComponent().getClassName());
            // CLEAR_TOP means an existing dashboard in the task is reused rather than a second one
            // stacked on top of the gallery.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(gallery.isFinishing());
        }
    }


    @Test
    public void galleryTakesPinnedDetailStyleAndItsAppBar() {
        AndromoActivity dashboard = (AndromoActivity) App.start();
        // The dashboard sets no detail override, so its override resource id is 0.
        assertEquals(0, dashboard.getDetailOverridesResId());
        // Reads app_bar_layout straight from the style, at index 0 of the one-attribute array, so
        // the expected value does not depend on any activity's theme.
        TypedArray pinned = dashboard.obtainStyledAttributes(R.style.DetailOverrides_PinnedNoImage, new int[]{R.attr.app_bar_layout});
        int pinnedAppBar = pinned.getResourceId(0, 0);
        pinned.recycle();
        assertEquals(R.layout.standard_app_bar_no_image, pinnedAppBar);
        for (int tile = 0; tile < 2; tile++) {
            AndromoActivity gallery = (AndromoActivity) App.gallery(tile);
            assertEquals(R.style.DetailOverrides_PinnedNoImage, gallery.getDetailOverridesResId());
            // The styles applied to the theme, as name and "forced" pairs.
            assertTrue(Arrays.asList(gallery.getTheme().getTheme()).contains(gallery.getResources().getResourceName(R.style.DetailOverrides_PinnedNoImage)));
            // The gallery theme's resolved attribute must match the style's own value.
            assertEquals(pinnedAppBar, ThemeUtils.getResourceIdAttr(gallery, R.attr.app_bar_layout));
        }
    }
}
