/*
 * Base dashboard screen. After AndromoActivity's onCreate sets the layout, it finds the recycler
 * view, gives it a grid layout manager built with the minimum span count, and attaches the adapter
 * that the subclass creates. Subclasses supply the layout, styling and ad values through the
 * abstract getters.
 */
package com.ixlerel.dev23672.app869895;

import android.os.Build;
import android.os.Bundle;

/**
 * Base of the dashboards: a grid of tiles from createAdapter().
 */
public abstract class DashboardActivity extends AndromoActivity {
    /**
     * Set from the running SDK level: true on Lollipop (API 21) and later, the first level with
     * shared-element activity transitions.
     */
    protected boolean sharedElementsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;


    protected abstract DashboardAdapter createAdapter();


    protected abstract int getBackgroundImageDrawableId();


    protected abstract float getDecorationSize();


    protected abstract int getDecorationType();


    public abstract ItemBindingUtils getItemBindingUtils();


    protected abstract int getLayoutColumns();


    protected abstract boolean getLayoutMatchNaturalSpanSize();


    protected abstract float getLayoutMaxSpanSize();


    protected abstract int getLayoutMaxSpansLandscape();


    protected abstract int getLayoutMaxSpansPortrait();


    protected abstract float getLayoutMinSpanSize();


    protected abstract int getLayoutMinSpans();


    protected abstract int getLayoutStyle();


    protected abstract boolean getShowAdsOnDashboard();


    protected abstract boolean isHiddenActivity();


    protected abstract boolean isRootDashboard();


    protected abstract boolean isShareActionEnabled();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because it calls setContentView; without that, findViewById below would
        // return null.
        super.onCreate(savedInstanceState);
        DetachingRecyclerView recyclerView = (DetachingRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getLayoutMinSpans()));
        // createAdapter runs on every onCreate, so a recreated screen gets a new adapter.
        recyclerView.setAdapter(createAdapter());
    }
}
