package com.ixlerel.dev23672.app869895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts screens as the device would: the manifest's launcher first, then what a screen starts.
 */
final class App {
    static final String[] GALLERY_FOLDERS = {"Photogallery_1597169912_b3918ee331/gallery_0/", "Photogallery_1597170450_76de2b7076/gallery_1/"};
    static final int[] GALLERY_FILES = {R.array.Photogallery_1597169912_b3918ee331_photo_files, R.array.Photogallery_1597170450_76de2b7076_photo_files};

    private App() {
    }


    static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }


    /**
     * Creates, starts and resumes the activity that the intent names.
     */
    static ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * The intent that a tap on the dashboard's tile at this position starts.
     */
    static Intent tap(int tile) {
        Activity dashboard = start();
        RecyclerView grid = dashboard.findViewById(R.id.recyclerView);
        grid.getChildAt(tile).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }


    static Activity gallery(int tile) {
        return open(tap(tile)).get();
    }


    /**
     * The view of the gallery's page at this position.
     */
    static View page(Activity gallery, int position) {
        ViewPager pager = gallery.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }


    static void showPage(Activity gallery, int position) {
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(position);
        idle();
    }


    /**
     * Taps the item of the action bar's menu, which must be there.
     */
    static void clickMenu(Activity activity, int id) {
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(id);
        assertNotNull(item);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }


    /**
     * The intent inside the chooser that the activity started last, whose title must be this.
     */
    static Intent chosen(Activity activity, String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }


    /**
     * The bytes of the gallery's bundled photo at this position.
     */
    static byte[] photo(Activity gallery, int tile, int position) throws IOException {
        String file = gallery.getResources().getStringArray(GALLERY_FILES[tile])[position];
        return read(gallery.getAssets().open(GALLERY_FOLDERS[tile] + file));
    }


    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }


    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
