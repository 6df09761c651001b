package com.ixlerel.dev23672.app869895;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixlerel.dev23672.app869895.ads.AdPlacement;

import adnetwork.BannerAd;

public final class AdLoader {

    private AdLoader() {
    }


    /**
     * Fills the screen's ad slot from the ad network.
     */
    public static void loadAd(Activity activity, LinearLayout adLayout, AdPlacement placement) {
        BannerAd.show(activity, adLayout);
    }
}
