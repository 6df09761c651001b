package com.ixlerel.dev23672.app869895.ads;

/**
 * Where on a screen an ad slot stands.
 */
public enum AdPlacement {
    CONTENT
}
