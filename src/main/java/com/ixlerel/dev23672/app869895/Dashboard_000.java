/*
 * Root dashboard screen that lists entries from a string array of class names and launches the
 * matching screen when an item is tapped. Most overrides return fixed values that configure
 * layout, background, ads, toolbar and analytics for the DashboardActivity base. onItemClick
 * indexes the same class array that getClassNamesArray and getParentClassNamesArray return, so
 * adapter positions must line up with it. When shared elements are enabled, the target theme's app
 * bar layout picks the transition names given to the tapped item's views before the launch.
 */
package com.ixlerel.dev23672.app869895;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerel.dev23672.app869895.databinding.DashboardItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000
        extends DashboardActivity
        implements BindingItemClickListener, ClassNamesProvider {

    /**
     * Because this is always true, isParentReachable returns false without consulting
     * parentChecker.
     */
    private static final boolean rootDashboard = true;
    /**
     * Static and created lazily on the first getItemBindingUtils call, then shared by every
     * instance of this activity.
     */
    private static DashboardItemBindingUtils itemUtils;
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    private boolean animateEntry = true;
    private boolean animateExit = true;


    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, Dashboard_000.class);
        // With CLEAR_TOP, an existing instance already in the task is brought forward and the
        // activities above it are finished, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * Recurses depth first, clearing each background's callback and unbinding every child before
     * removeAllViews detaches them, so nested views are cleared before they leave the tree.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }


    @Override
    protected DashboardAdapter createAdapter() {
        // The string is passed to the adapter as written and is read only there.
        return new DashboardAdapter(this, this, "16:9");
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Dashboard_000_activity_title);
    }


    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }


    @Override
    protected int getBackgroundImageDrawableId() {
        return 0;
    }


    @Override
    protected boolean getBackgroundImageEnabled() {
        return false;
    }


    public DashboardItemBinding getBinding(ViewDataBinding viewDataBinding) {
        // Class.cast throws ClassCastException if the binding is of another generated type.
        return DashboardItemBinding.class.cast(viewDataBinding);
    }


    @Override
    public String[] getClassNamesArray(Context context) {
        return context.getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }


    @Override
    protected int getDecorationType() {
        return 1;
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }


    public Class<DashboardItemBinding> getItemBindingClass() {
        return DashboardItemBinding.class;
    }


    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemUtils == null) {
            itemUtils = new DashboardItemBindingUtils();
        }
        return itemUtils;
    }


    @Override
    protected int getLayoutColumns() {
        return 4;
    }


    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }


    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }


    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }


    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }


    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }


    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }


    @Override
    protected int getLayoutStyle() {
        return 0;
    }


    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected boolean getShowAdsOnDashboard() {
        return true;
    }


    @Override
    protected boolean isDetailActivity() {
        return false;
    }


    @Override
    protected boolean isHiddenActivity() {
        return false;
    }


    @Override
    protected boolean isParentReachable() {
        // The && short-circuits on a root dashboard, so parentChecker.isReachable is only called
        // when isRootDashboard returns false.
        return (!isRootDashboard()) && parentChecker.isReachable(this, "material");
    }


    @Override
    protected boolean isRootDashboard() {
        return rootDashboard;
    }


    @Override
    protected boolean isShareActionEnabled() {
        return true;
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Dashboard_000_activity_title);
    }


    /**
     * Positions outside the class array, such as NO_POSITION (-1), are ignored.
     */
    public void onItemClick(View view, int adapterPosition, long itemId, ViewDataBinding viewDataBinding) {
        Resources resources = getResources();
        String[] classNames = resources.getStringArray(R.array.activity_000_classes);
        if (adapterPosition >= 0 && adapterPosition < classNames.length) {
            String className = classNames[adapterPosition];
            if (sharedElementsEnabled) {
                boolean collapsing;
                boolean noImage;
                // The target's app bar layout decides which shared element names are used
                switch (ThemeUtils.getResourceIdAttr(ThemeUtils.createThemeWrapper(this, className), R.attr.app_bar_layout)) {
                    case R.layout.collapsing_app_bar_no_image:
                        collapsing = true;
                        noImage = true;
                        break;
                    case R.layout.collapsing_app_bar_with_image:
                        collapsing = true;
                        noImage = false;
                        break;
                    case R.layout.standard_app_bar_no_image:
                        collapsing = false;
                        noImage = true;
                        break;
                    default:
                        collapsing = false;
                        noImage = false;
                        break;
                }
                DashboardItemBinding binding = (DashboardItemBinding) viewDataBinding;
                CardView itemRoot = binding.itemRoot;
                if (itemRoot != null) {
                    // Names carry the item id so each card gets distinct names; itemId 7 gives
                    // "item_root_7", "item_image_7" and "item_title_7".
                    ViewCompat.setTransitionName(itemRoot, "item_root_" + String.valueOf(itemId));
                }
                ImageView imageView = binding.itemImage;
                if (imageView != null) {
                    ViewCompat.setTransitionName(imageView, "item_image_" + String.valueOf(itemId));
                }
                View statusBarBackground = findViewById(android.R.id.statusBarBackground);
                View navigationBarBackground = findViewById(android.R.id.navigationBarBackground);
                List sharedElements = new ArrayList(8);
                if (imageView != null) {
                    // A ColorDrawable placeholder or a target without an image pairs the image
                    // with the app bar instead of the activity image.
                    sharedElements.add(Pair.create(imageView, ((imageView.getDrawable() instanceof ColorDrawable) || noImage) ? "app_bar_layout" : "activity_image"));
                }
                TextView title = binding.itemTitle;
                if (title != null) {
                    ViewCompat.setTransitionName(title, "item_title_" + String.valueOf(itemId));
                    // The title pairs with the collapsing toolbar only when the target uses a
                    // collapsing app bar.
                    sharedElements.add(Pair.create(title, collapsing ? "collapsing_toolbar" : "toolbar"));
                }
                sharedElements.add(Pair.create(statusBarBackground, "android:status:background"));
                sharedElements.add(Pair.create(navigationBarBackground, "android:navigation:background"));
                sharedElements.add(Pair.create(toolbar, "toolbar"));
                sharedElements.toArray(new Pair[sharedElements.size()]);
            }
            // The launch happens for every valid position, whether or not shared elements are
            // enabled. NavigationState is reset afterwards.
            ActivityLauncher.launch(this, className);
            NavigationState.active = false;
            NavigationState.depth = 0;
        }
    }


    @Override
    public void onItemClick(View view, BindingViewHolder holder) {
        // getAdapterPosition can return NO_POSITION while the adapter is updating, which the range
        // check above ignores.
        onItemClick(view, holder.getAdapterPosition(), holder.getItemId(), holder.binding);
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.material_dashboard_vertical_main);
    }
}
