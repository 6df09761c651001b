/*
 * Tile binding for the dashboard grid: inflates dashboard_item without attaching it to the parent,
 * and writes only the title text.
 */
package com.ixlerel.dev23672.app869895;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixlerel.dev23672.app869895.databinding.DashboardItemBinding;

public class DashboardItemBindingUtils implements ItemBindingUtils {

    @Override
    public ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // False because RecyclerView adds the item view to the grid itself.
        return DashboardItemBinding.inflate(inflater, parent, false);
    }


    /**
     * The binding must come from inflate above; any other binding type fails the cast.
     */
    @Override
    public void bind(ViewDataBinding binding, String title) {
        ((DashboardItemBinding) binding).itemTitle.setText(title);
    }
}
