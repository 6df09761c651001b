/*
 * Stand-in for the ad network, which is not rebuilt here: it shows a plain "Ad" placeholder in
 * the slot, once, however often it is asked.
 */
package adnetwork;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BannerAd {
    private static final String TAG = "adnetwork.BannerAd";

    private BannerAd() {
    }


    public static void show(Activity activity, LinearLayout slot) {
        if (slot.findViewWithTag(TAG) != null) {
            return;
        }
        TextView placeholder = new TextView(activity);
        placeholder.setTag(TAG);
        placeholder.setText("Ad");
        slot.addView(placeholder);
    }
}
