/*
 * Sizes an image view from its drawable's aspect ratio. The constructor reads the adjust mode, an
 * optional ancestor id and two scale ratios once, into final fields. onMeasure takes the space
 * left after padding and may shrink it to a scaled share of that ancestor's size. It then chooses
 * one of three derivations, or the default ImageView measuring when no drawable is set, the
 * drawable has no usable intrinsic size, or no mode bit is set.
 */
package com.ixlerel.dev23672.app869895;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean heightFromWidth;
    private final double heightRatio;
    /**
     * Holds -1 when no referenceView attribute is given, which turns off the ancestor limit in
     * onMeasure.
     */
    private final int referenceViewId;
    private final boolean widthFromHeight;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // adjustMode is a bit set: bit 1 derives height from width, bit 2 derives width from
        // height, and 3 fits the drawable inside both. A missing attribute reads 0, so neither
        // applies.
        this.heightFromWidth = (a.getInt(R.styleable.AspectRatioImageView_adjustMode, 0) & 1) == 1;
        this.widthFromHeight = (a.getInt(R.styleable.AspectRatioImageView_adjustMode, 0) & 2) == 2;
        this.referenceViewId = a.getResourceId(R.styleable.AspectRatioImageView_referenceView, -1);
        // Both ratios default to 1.0, and when both stay at 1.0 the ancestor limit is skipped even
        // if a reference view is set.
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        // These are the spec sizes minus padding, whatever the spec mode; an UNSPECIFIED spec may
        // report 0 here.
        double dWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingHorizontal;
        double dHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingVertical;
        // Limit the available size by a scaled ancestor view, if one is configured
        if (!(this.referenceViewId == -1 || (this.widthRatio == 1.0d && this.heightRatio == 1.0d))) {
            // Walks up from the direct parent and stops at the first ancestor whose id matches; if
            // none matches, dWidth and dHeight stay as computed above.
            View referenceView = (View) getParent();
            while (referenceView != null) {
                if (referenceView.getId() == this.referenceViewId) {
                    double refWidth;
                    double refHeight;
                    ViewGroup.LayoutParams layoutParams = referenceView.getLayoutParams();
                    if (layoutParams != null) {
                        // A positive layout width is a fixed pixel size and is used directly,
                        // while MATCH_PARENT and WRAP_CONTENT are negative and fall back to the
                        // measured width; for example width 400, ratio 0.5 and padding 20 give
                        // 180.
                        if (layoutParams.width > 0) {
                            refWidth = (layoutParams.width * this.widthRatio) - paddingHorizontal;
                        } else {
                            refWidth = referenceView.getMeasuredWidth() * this.widthRatio;
                            refWidth -= paddingHorizontal;
                        }
                        if (layoutParams.height > 0) {
                            refHeight = (layoutParams.height * this.heightRatio) - paddingVertical;
                        } else {
                            refHeight = referenceView.getMeasuredHeight() * this.heightRatio;
                            refHeight -= paddingVertical;
                        }
                        // The reference can only shrink the available size, never enlarge it, and
                        // a non-positive reference size is ignored.
                        if (refWidth > 0.0d && dWidth > refWidth) {
                            dWidth = refWidth;
                        }
                        if (refHeight > 0.0d && dHeight > refHeight) {
                            dHeight = refHeight;
                        }
                    }
                    // The loop ends at the first matching ancestor even when it has no layout
                    // params, so only the nearest match is used.
                    break;
                } else {
                    referenceView = (View) referenceView.getParent();
                }
            }
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.heightFromWidth && this.widthFromHeight) {
            double drawableWidth = drawable.getIntrinsicWidth();
            double drawableHeight = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1, so the ratio is unknown and default
            // measuring is used.
            if (drawableWidth <= 0.0d || drawableHeight <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Takes the smaller scale so the drawable fits both bounds: with 300 by 400 available
            // and a 600 by 400 drawable, the scales are 0.5 and 1.0, so the view becomes 300 by
            // 200 plus padding.
            double widthScale = Math.abs(dWidth / drawableWidth);
            double minRatio = Math.min(widthScale, Math.abs(dHeight / drawableHeight));
            int width = (int) ((drawableWidth * minRatio) + 0.5d);
            // Adding 0.5 before the int cast rounds to the nearest pixel.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width + paddingHorizontal, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) ((drawableHeight * minRatio) + 0.5d)) + paddingVertical, MeasureSpec.EXACTLY));
        } else if (this.heightFromWidth) {
            double drawableWidth = drawable.getIntrinsicWidth();
            if (drawableWidth > 0.0d) {
                double drawableHeight = drawable.getIntrinsicHeight();
                // Keeps the incoming width spec and forces the height: 300 wide with a 600 by 400
                // drawable gives 300 * 400 / 600 = 200 plus vertical padding.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) (((dWidth * drawableHeight) / drawableWidth) + 0.5d)) + paddingVertical, MeasureSpec.EXACTLY));
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.widthFromHeight) {
            double drawableHeight = drawable.getIntrinsicHeight();
            if (drawableHeight > 0.0d) {
                double drawableWidth = drawable.getIntrinsicWidth();
                // Mirrors the branch above: with 200 tall and a 600 by 400 drawable the width
                // becomes 300 plus horizontal padding, with the height spec left as given.
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (((dHeight * drawableWidth) / drawableHeight) + 0.5d)) + paddingHorizontal, MeasureSpec.EXACTLY), heightMeasureSpec);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
