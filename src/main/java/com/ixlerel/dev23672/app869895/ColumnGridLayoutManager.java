/*
 * Grid layout manager that may raise its span count after it is attached. It keeps a weak
 * reference to its RecyclerView while attached and clears it on detach. Attaching computes a span
 * count from the current one. If the view has not been laid out yet, a one-shot global layout
 * listener repeats the computation once a width exists. Every set span count is mirrored into a
 * field that serves as the minimum for the next computation.
 */
package com.ixlerel.dev23672.app869895;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so the manager does not keep a detached RecyclerView alive; it is set on attach and
     * reset to empty on detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Mirrors the last value passed to setSpanCount and is the minimum fed into computeSpanCount.
     * Because the result is at least that minimum and is stored here again, the count can grow
     * over repeated passes but not shrink.
     */
    protected int spanCount;


    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }


    /**
     * Returns the minimum unchanged with no attached view, before layout, or in landscape. In
     * portrait it searches for the span count whose item width is closest to the display height
     * divided by the minimum.
     */
    protected final int computeSpanCount(int minimumSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return minimumSpanCount;
        }
        // A zero width means layout has not run, so the listener redoes the computation later and
        // the minimum serves for now.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return minimumSpanCount;
        }
        Context context = recyclerView.getContext();
        if (ThemeUtils.isPortrait(context)) {
            int columnSize = recyclerView.getWidth();
            int deviceHeight = ThemeUtils.getRealDisplayHeight(context);
            int idealItemHeight = deviceHeight / minimumSpanCount;
            int newSpanCount = minimumSpanCount;
            int minimumHeightDiff = Integer.MAX_VALUE;
            int previousHeightDiff = Integer.MAX_VALUE;
            // Try up to nine span counts from the minimum on, stopping once the difference grows again
            for (int repetitionCount = 0; repetitionCount < 9; repetitionCount++) {
                int tempSpanCount = minimumSpanCount + repetitionCount;
                int itemWidth = columnSize / tempSpanCount;
                int heightDiff = Math.abs(itemWidth - idealItemHeight);
                if (heightDiff < minimumHeightDiff) {
                    newSpanCount = tempSpanCount;
                    minimumHeightDiff = heightDiff;
                } else if (heightDiff > previousHeightDiff) {
                    return newSpanCount;
                }
                previousHeightDiff = heightDiff;
            }
            return newSpanCount;
        }
        return minimumSpanCount;
    }


    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference<>(recyclerView);
        // setSpanCount is overridden below, so the computed value also becomes the stored minimum.
        this.setSpanCount(computeSpanCount(this.spanCount));
    }


    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }


    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater
            implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;


        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }


        @Override
        public final void onGlobalLayout() {
            // Removes itself before recomputing so it fires only once. It then applies the new
            // count through the RecyclerView's current layout manager, cast to GridLayoutManager.
            RecyclerView recyclerView = this.recyclerView;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // The older method name is used below Jelly Bean, where the newer one does not
                // exist.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
