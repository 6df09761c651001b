/*
 * View binding for one dashboard tile: inflate inflates dashboard_item, and the private
 * constructor looks up the image, card and title views once, keeping them in final fields.
 */
package com.ixlerel.dev23672.app869895.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerel.dev23672.app869895.AspectRatioImageView;
import com.ixlerel.dev23672.app869895.R;

/**
 * Binding of the dashboard_item layout, as the data-binding compiler makes it.
 */
public class DashboardItemBinding extends ViewDataBinding {
    public final AspectRatioImageView itemImage;
    public final CardView itemRoot;
    public final TextView itemTitle;


    private DashboardItemBinding(View root) {
        super(root);
        // findViewById returns null for an id the layout lacks, so a renamed view shows up as a
        // null field rather than an error here.
        this.itemImage = (AspectRatioImageView) root.findViewById(R.id.itemImage);
        this.itemRoot = (CardView) root.findViewById(R.id.itemRoot);
        this.itemTitle = (TextView) root.findViewById(R.id.itemTitle);
    }


    public static DashboardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, inflate returns the parent, which would become this binding's
        // root.
        return new DashboardItemBinding(inflater.inflate(R.layout.dashboard_item, root, attachToRoot));
    }
}
