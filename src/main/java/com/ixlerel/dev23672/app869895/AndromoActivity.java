package com.ixlerel.dev23672.app869895;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen: applies the detail style, sets the layout and its Toolbar as action bar,
 * and goes up to the root dashboard.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    /**
     * How long after onCreate onDelayedAdLoad runs, in milliseconds.
     */
    private static final long AD_LOAD_DELAY = 1000;
    protected Toolbar toolbar;


    protected abstract String getActivityTitleForAnalytics();


    protected abstract String getActivityTypeForAnalytics();


    protected boolean getBackgroundImageEnabled() {
        return false;
    }


    /**
     * Detail screens take the unpinned style that matches their background image; others none.
     */
    protected int getDetailOverridesResId() {
        if (!isDetailActivity()) {
            return 0;
        }
        return getBackgroundImageEnabled() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
    }


    protected abstract boolean getHandleCustomWindowColor();


    public abstract String[] getParentClassNamesArray();


    protected abstract boolean isDetailActivity();


    protected abstract boolean isParentReachable();


    protected abstract boolean isToolbarEnabled();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int overridesResId = getDetailOverridesResId();
        if (overridesResId != 0) {
            getTheme().applyStyle(overridesResId, true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (isToolbarEnabled()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        }, AD_LOAD_DELAY);
    }


    public void onDelayedAdLoad() {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(Dashboard_000.createIntent(this));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    protected abstract void setContentView();


    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /**
     * Tells whether a screen has a dashboard to go up to: one whose class array lists it.
     */
    public static class ParentChecker {

        public boolean isReachable(Activity activity, String style) {
            return Arrays.asList(((AndromoActivity) activity).getParentClassNamesArray()).contains(activity.getClass().getName());
        }
    }
}
