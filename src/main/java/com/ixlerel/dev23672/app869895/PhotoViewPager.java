/*
 * ViewPager subclass that adds only a public pendingState slot, plus the two constructors used by
 * code and by XML inflation.
 */
package com.ixlerel.dev23672.app869895;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The galleries' pager; selecting a page clears pendingState.
 */
public class PhotoViewPager extends ViewPager {
    public Parcelable pendingState;


    public PhotoViewPager(Context context) {
        super(context);
    }


    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
