package com.ixlerel.dev23672.app869895;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the bytes of the wallpaper set last. Robolectric's own wallpaper shadow names a class
 * that SDK 35 lacks, so WallpaperManager can't load under it.
 */
@Implements(WallpaperManager.class)
public class RecordingWallpaperManager {
    static byte[] wallpaper;


    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        wallpaper = App.read(data);
        return 1;
    }
}
