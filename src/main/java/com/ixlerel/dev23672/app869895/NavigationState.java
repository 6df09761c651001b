package com.ixlerel.dev23672.app869895;

/**
 * Where the user is in the screens opened from a dashboard.
 */
public final class NavigationState {
    public static boolean active;
    public static int depth;
}
