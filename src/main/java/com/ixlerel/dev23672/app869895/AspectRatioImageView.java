package com.ixlerel.dev23672.app869895;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView that derives one or both sides from the drawable's intrinsic aspect ratio, optionally
 * capped by a scaled ancestor's size.
 */
public class AspectRatioImageView extends ImageView {
    private final boolean heightFromWidth;
    private final double heightRatio;
    private final int referenceViewId;
    private final boolean widthFromHeight;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Attribute 0 is a bit set: bit 1 derives height from width, bit 2 derives width from
        // height, and 3 fits the drawable inside both. A missing attribute reads 0, so neither
        // applies.
        this.heightFromWidth = (a.getInt(0, 0) & 1) == 1;
        this.widthFromHeight = (a.getInt(0, 0) & 2) == 2;
        // -1 means no reference view. Both ratios default to 1.0, which also turns the cap off.
        this.referenceViewId = a.getResourceId(2, -1);
        this.widthRatio = (double) a.getFloat(3, 1.0f);
        this.heightRatio = (double) a.getFloat(1, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        int widthMode = MeasureSpec.getMode(wms);
        int heightMode = MeasureSpec.getMode(hms);
        int widthSize = MeasureSpec.getSize(wms);
        int heightSize = MeasureSpec.getSize(hms);
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        // Content sizes are the spec sizes minus padding and can go negative when padding exceeds
        // the spec.
        double dWidth = (double) (MeasureSpec.getSize(wms) - paddingHorizontal);
        double dHeight = (double) (MeasureSpec.getSize(hms) - paddingVertical);
        // Limit the available size by a scaled ancestor view, if one is configured
        if (!(this.referenceViewId == -1 || (this.widthRatio == 1.0d && this.heightRatio == 1.0d))) {
            View referenceView = (View) getParent();
            while (referenceView != null) {
                if (referenceView.getId() == this.referenceViewId) {
                    double refWidth;
                    double refHeight;
                    ViewGroup.LayoutParams layoutParams = referenceView.getLayoutParams();
                    if (layoutParams != null) {
                        // A fixed positive layout width wins over the measured width. Zero and
                        // negative values fall back to the measured size. For example, 400px at
                        // ratio 0.5 with 32px padding gives 168.
                        if (layoutParams.width > 0) {
                            double w = (double) layoutParams.width;
                            double d = this.widthRatio;
                            Double.isNaN(w);
                            refWidth = (w * d) - ((double) paddingHorizontal);
                        } else {
                            refWidth = ((double) referenceView.getMeasuredWidth()) * this.widthRatio;
                            double d2 = (double) paddingHorizontal;
                            Double.isNaN(d2);
                            refWidth -= d2;
                        }
                        if (layoutParams.height > 0) {
                            double h = (double) layoutParams.height;
                            double d3 = this.heightRatio;
                            Double.isNaN(h);
                            refHeight = (h * d3) - ((double) paddingVertical);
                        } else {
                            refHeight = ((double) referenceView.getMeasuredHeight()) * this.heightRatio;
                            double d4 = (double) paddingVertical;
                            Double.isNaN(d4);
                            refHeight -= d4;
                        }
                        // The cap only ever shrinks the available size, and a non-positive
                        // reference size is ignored.
                        if (refWidth > 0.0d && dWidth > refWidth) {
                            dWidth = refWidth;
                        }
                        if (refHeight > 0.0d && dHeight > refHeight) {
                            dHeight = refHeight;
                        }
                    }
                    break;
                } else {
                    referenceView = (View) referenceView.getParent();
                }
            }
        }
        Drawable drawable = getDrawable();
        // With no drawable, no flags, or no usable intrinsic size, ImageView measures normally.
        if (drawable == null) {
            super.onMeasure(wms, hms);
        } else if (this.heightFromWidth && this.widthFromHeight) {
            double drawableWidth = (double) drawable.getIntrinsicWidth();
            double drawableHeight = (double) drawable.getIntrinsicHeight();
            if (drawableWidth <= 0.0d || drawableHeight <= 0.0d) {
                super.onMeasure(wms, hms);
                return;
            }
            // The smaller scale keeps both sides within the box. A 200x100 drawable in a 300x300
            // box scales by min(1.5, 3.0), giving 300x150 plus padding. Math.abs keeps a negative
            // content size from producing a negative scale.
            double widthScale = Math.abs(dWidth / drawableWidth);
            Double.isNaN(drawableHeight);
            double minRatio = Math.min(widthScale, Math.abs(dHeight / drawableHeight));
            Double.isNaN(drawableWidth);
            int width = (int) ((drawableWidth * minRatio) + 0.5d);
            Double.isNaN(drawableHeight);
            // 1073741824 is MeasureSpec.EXACTLY. Adding 0.5 before the int cast rounds to the
            // nearest pixel.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width + paddingHorizontal, 1073741824), MeasureSpec.makeMeasureSpec(((int) ((drawableHeight * minRatio) + 0.5d)) + paddingVertical, 1073741824));
        } else if (this.heightFromWidth) {
            double drawableWidth2 = (double) drawable.getIntrinsicWidth();
            if (drawableWidth2 > 0.0d) {
                double drawableHeight2 = (double) drawable.getIntrinsicHeight();
                Double.isNaN(drawableHeight2);
                Double.isNaN(drawableWidth2);
                // Only the height is forced. A 1600x900 drawable at 300px content width gives
                // 168.75 + 0.5, which truncates to 169, plus vertical padding.
                super.onMeasure(wms, MeasureSpec.makeMeasureSpec(((int) (((dWidth * drawableHeight2) / drawableWidth2) + 0.5d)) + paddingVertical, 1073741824));
                return;
            }
            super.onMeasure(wms, hms);
        } else if (this.widthFromHeight) {
            double drawableHeight3 = (double) drawable.getIntrinsicHeight();
            if (drawableHeight3 > 0.0d) {
                double drawableWidth3 = (double) drawable.getIntrinsicWidth();
                Double.isNaN(drawableWidth3);
                Double.isNaN(drawableHeight3);
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (((dHeight * drawableWidth3) / drawableHeight3) + 0.5d)) + paddingHorizontal, 1073741824), hms);
                return;
            }
            super.onMeasure(wms, hms);
        } else {
            super.onMeasure(wms, hms);
        }
    }
}
