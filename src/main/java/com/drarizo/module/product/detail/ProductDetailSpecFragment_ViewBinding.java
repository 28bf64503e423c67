/*
 * Connects ProductDetailSpecFragment's five TextViews and its content LinearLayout to views found
 * by ID in its inflated layout. unbind later sets each of those six fields back to null. Binding
 * must come before loadData uses the views, and unbind may run only once.
 */
package com.drarizo.module.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductDetailSpecFragment_ViewBinding implements Unbinder {

    private ProductDetailSpecFragment fragment;

    /**
     * Must run on the UI thread, with source as the root that contains every ID used below.
     */
    @UiThread
    public ProductDetailSpecFragment_ViewBinding(ProductDetailSpecFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws, naming the field, when the ID is absent under source or
        // the view is not of the given type.
        fragment.tvBrand = Utils.findRequiredViewAsType(source, R.id.aps_tv_brand,"field 'tvBrand'", TextView.class);
        fragment.tvProductNO = Utils.findRequiredViewAsType(source, R.id.aps_tv_no, "field 'tvProductNO'", TextView.class);
        fragment.tvCategory = Utils.findRequiredViewAsType(source, R.id.aps_tv_category, "field 'tvCategory'", TextView.class);
        fragment.tvNorms = Utils.findRequiredViewAsType(source, R.id.aps_tv_norms, "field 'tvNorms'", TextView.class);
        fragment.tvWeight = Utils.findRequiredViewAsType(source, R.id.aps_tv_weight, "field 'tvWeight'", TextView.class);
        fragment.llContent = Utils.findRequiredViewAsType(source, R.id.fps_ll, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailSpecFragment fragment = this.fragment;
        // The fragment reference is nulled on the first unbind, so a second call finds null and
        // throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // All six fields go back to null, so the fragment must not touch these views after
        // unbinding.
        fragment.tvBrand = null;

        fragment.tvProductNO = null;

        fragment.tvCategory = null;

        fragment.tvNorms = null;

        fragment.tvWeight = null;

        fragment.llContent = null;
    }
}
