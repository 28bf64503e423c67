/*
 * Connects ProductEfficacyFragment's RelativeLayout and effect TextView fields to views in its
 * inflated layout, and sets them back to null on unbind.
 */
package com.drarizo.module.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductEfficacyFragment_ViewBinding implements Unbinder {

    private ProductEfficacyFragment fragment;

    /**
     * Must run on the UI thread, with source as the root that holds both IDs.
     */
    @UiThread
    public ProductEfficacyFragment_ViewBinding(ProductEfficacyFragment fragment, View source) {
        this.fragment = fragment;
        // Throws, naming the field, if the ID is absent under source or the view is not a
        // RelativeLayout; the TextView lookup below behaves the same way.
        fragment.llContent = Utils.findRequiredViewAsType(source, R.id.fps_ll, "field 'llContent'", RelativeLayout.class);
        fragment.tvEfficacy = Utils.findRequiredViewAsType(source, R.id.aps_tv_efficacy, "field 'tvEfficacy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductEfficacyFragment fragment = this.fragment;
        // unbind may run only once; the first call nulls the held fragment, so a second call
        // throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.llContent = null;

        fragment.tvEfficacy = null;
    }
}
