/*
 * Receives a tapped list item's view and its data-bound holder.
 */
package com.ixlerel.dev23672.app869895;

import android.view.View;

public interface BindingItemClickListener {

    void onItemClick(View view, BindingViewHolder holder);
}
