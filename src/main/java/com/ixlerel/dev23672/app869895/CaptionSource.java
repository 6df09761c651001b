/*
 * Process-wide singleton that decodes bitmaps from the app's bundled assets. The first getInstance
 * call creates it, later calls return that same object, and it holds only the application context.
 */
package com.ixlerel.dev23672.app869895;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared by every gallery page: reads a page's photo from the bundled assets.
 */
public final class CaptionSource {
    private static CaptionSource instance;
    private final Context context;


    private CaptionSource(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }


    /**
     * Synchronized so two first calls at once cannot make two instances; later calls ignore their
     * context argument.
     */
    public static synchronized CaptionSource getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionSource(context);
        }
        return instance;
    }


    public Bitmap loadPhoto(String assetPath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            // decodeStream returns null for data that is not an image; the finally block closes
            // the stream either way.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
