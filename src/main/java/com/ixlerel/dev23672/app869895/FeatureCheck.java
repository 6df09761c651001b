package com.ixlerel.dev23672.app869895;

/**
 * Features that this build leaves out.
 */
public final class FeatureCheck {

    private FeatureCheck() {
    }


    public static boolean isRestricted() {
        return false;
    }
}
