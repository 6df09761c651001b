/*
 * Robolectric tests of the launcher dashboard. They check the start screen's class, title and two
 * tile titles. They check that tapping each tile starts the class at the same index of
 * activity_000_classes and names the tile's image for a transition, and that a tap while adapter
 * positions are invalid starts nothing. They also check the grid's span count and the tile image's
 * aspect ratio. Each test begins from App.start, which follows the manifest's launcher intent.
 */
package com.ixlerel.dev23672.app869895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void startsAtDashboardWithTitleAndTwoTiles() {
        Activity dashboard = App.start();
        assertSame(Dashboard_000.class, dashboard.getClass());
        assertEquals("Guten Morgen Guten Tag Bilder", ((Dashboard_000) dashboard).toolbar.getTitle().toString());
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        // Counts attached child views rather than adapter items, so both tiles must already be
        // laid out after start.
        assertEquals(2, grid.getChildCount());
        assertEquals("Guten Morgen", ((TextView) grid.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());
        assertEquals("Guten Tag", ((TextView) grid.getChildAt(1).findViewById(R.id.itemTitle)).getText().toString());
    }


    @Test
    public void eachTileStartsItsGalleryThroughTheSharedElementsBranch() {
        Dashboard_000 dashboard = (Dashboard_000) App.start();
        // The transition-name check below depends on this flag being true at the test's SDK level.
        assertTrue(dashboard.sharedElementsEnabled);
        String[] classes = dashboard.getResources().getStringArray(R.array.activity_000_classes);
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        for (int tile = 0; tile < 2; tile++) {
            grid.getChildAt(tile).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each loop pass
            // sees only its own tap.
            assertEquals(classes[tile], shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
            // Only the shared-elements branch names the tile's views.
            assertEquals("item_image_" + tile, ViewCompat.getTransitionName(grid.getChildAt(tile).findViewById(R.id.itemImage)));
        }
    }


    @Test
    public void tapOnATileThatLostItsPositionStartsNothing() {
        Activity dashboard = App.start();
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        // Until the next layout the tiles' holders have no adapter position.
        grid.getAdapter().notifyDataSetChanged();
        grid.getChildAt(0).performClick();
        // Expects the click to be dropped rather than open a gallery at a stale index.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }


    @Test
    public void gridSpansFollowTheRuleAndTilesKeepTheArtRatio() {
        Activity dashboard = App.start();
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        // In portrait the tile nearest to a quarter of the real display height is the narrowest
        // that the minimum of four spans allows.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView image = grid.getChildAt(0).findViewById(R.id.itemImage);
        // A zero width would let the ratio check pass trivially with a height of 0.
        assertTrue(image.getMeasuredWidth() > 0);
        // Height is width times 9/16, rounded half up: a 360-pixel-wide image must be 203 pixels
        // tall (202.5 + 0.5, truncated).
        assertEquals((int) (image.getMeasuredWidth() * 9 / 16.0 + 0.5), image.getMeasuredHeight());
    }
}
