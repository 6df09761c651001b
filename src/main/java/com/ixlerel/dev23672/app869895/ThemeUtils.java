package com.ixlerel.dev23672.app869895;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

public final class ThemeUtils {

    private ThemeUtils() {
    }


    /**
     * A context with the theme that the manifest gives the named activity; the context itself
     * when the activity is not declared.
     */
    public static Context createThemeWrapper(Context context, String className) {
        try {
            int theme = context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
            return new ContextThemeWrapper(context, theme);
        } catch (PackageManager.NameNotFoundException e) {
            return context;
        }
    }


    /**
     * The resource id that the theme gives the attribute, or 0 when it gives none.
     */
    public static int getResourceIdAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }


    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * The display's full height in pixels, system bars included.
     */
    public static int getRealDisplayHeight(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y;
    }
}
