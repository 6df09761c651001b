/*
 * RecyclerView holder around a data binding, whose root view becomes the item view that the list
 * recycles.
 */
package com.ixlerel.dev23672.app869895;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;


    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
