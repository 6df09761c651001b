/*
 * Starts an activity named by its class, resolved in the calling activity's own package through an
 * explicit intent.
 */
package com.ixlerel.dev23672.app869895;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }


    public static void launch(Activity activity, String className) {
        activity.startActivity(new Intent().setClassName(activity, className));
    }
}
