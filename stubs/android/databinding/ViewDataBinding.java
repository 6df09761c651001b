/*
 * Stand-in for the data-binding library's ViewDataBinding, which is not served here: it only
 * holds the root view of a binding.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;


    protected ViewDataBinding(View root) {
        this.root = root;
    }


    public View getRoot() {
        return root;
    }
}
