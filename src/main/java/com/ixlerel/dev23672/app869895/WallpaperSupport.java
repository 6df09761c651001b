package com.ixlerel.dev23672.app869895;

import android.app.Activity;
import android.content.Intent;

/**
 * How the galleries set a wallpaper in this build.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }


    /**
     * Whether the photo goes to the "set as" chooser rather than straight to WallpaperManager.
     */
    public static boolean isChooserSupported() {
        return true;
    }


    /**
     * Whether handleMissingChooser takes over when no app takes the chooser; otherwise the
     * galleries set the wallpaper themselves.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }


    /**
     * Opens the platform's own wallpaper picker instead.
     */
    public static void handleMissingChooser(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
