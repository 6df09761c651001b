package com.ixlerel.dev23672.app869895;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes and fills the binding of one dashboard tile.
 */
public interface ItemBindingUtils {

    ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent);


    void bind(ViewDataBinding binding, String title);
}
