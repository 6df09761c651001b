package com.ixlerel.dev23672.app869895;

import android.content.Context;

/**
 * Names the activities that a dashboard's tiles open, by position.
 */
public interface ClassNamesProvider {

    String[] getClassNamesArray(Context context);
}
