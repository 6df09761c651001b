package com.ixlerel.dev23672.app869895;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric at the manifest's launcher and prints what its screen shows.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity screen = App.start();
        System.out.println("Started " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        RecyclerView tiles = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("  tile " + (i + 1) + ": " + ((TextView) tiles.getChildAt(i).findViewById(R.id.itemTitle)).getText());
        }
    }
}
