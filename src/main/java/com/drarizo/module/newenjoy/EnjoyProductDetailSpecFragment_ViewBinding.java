/*
 * Binds the spec fragment's five text fields and its content layout to views found by id in the
 * inflated view, and nulls them all on unbind. Butter Knife's required lookup fails on a missing
 * id or a wrong type, so each id must exist in the layout the fragment inflates. The same fps_ll
 * id is bound as a LinearLayout here and in the apply tab, and as a RelativeLayout in the efficacy
 * and instruction tabs.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class EnjoyProductDetailSpecFragment_ViewBinding implements Unbinder {
    private EnjoyProductDetailSpecFragment fragment;

    @UiThread
    public EnjoyProductDetailSpecFragment_ViewBinding(EnjoyProductDetailSpecFragment enjoyProductDetailSpecFragment, View view) {
        this.fragment = enjoyProductDetailSpecFragment;
        // The quoted field names serve only to label the error when a lookup fails.
        enjoyProductDetailSpecFragment.tvBrand = Utils.findRequiredViewAsType(view, R.id.aps_tv_brand, "field 'tvBrand'", TextView.class);
        enjoyProductDetailSpecFragment.tvProductNO = Utils.findRequiredViewAsType(view, R.id.aps_tv_no, "field 'tvProductNO'", TextView.class);
        enjoyProductDetailSpecFragment.tvCategory = Utils.findRequiredViewAsType(view, R.id.aps_tv_category, "field 'tvCategory'", TextView.class);
        enjoyProductDetailSpecFragment.tvNorms = Utils.findRequiredViewAsType(view, R.id.aps_tv_norms, "field 'tvNorms'", TextView.class);
        enjoyProductDetailSpecFragment.tvWeight = Utils.findRequiredViewAsType(view, R.id.aps_tv_weight, "field 'tvWeight'", TextView.class);
        enjoyProductDetailSpecFragment.llContent = Utils.findRequiredViewAsType(view, R.id.fps_ll, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnjoyProductDetailSpecFragment enjoyProductDetailSpecFragment = this.fragment;
        // unbind may run once; a second call finds the fragment reference null and throws.
        if (enjoyProductDetailSpecFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            // After this the fragment's view fields are null, so loadData or measuring must not
            // run on it until a new binding is made.
            enjoyProductDetailSpecFragment.tvBrand = null;
            enjoyProductDetailSpecFragment.tvProductNO = null;
            enjoyProductDetailSpecFragment.tvCategory = null;
            enjoyProductDetailSpecFragment.tvNorms = null;
            enjoyProductDetailSpecFragment.tvWeight = null;
            enjoyProductDetailSpecFragment.llContent = null;
        }
    }
}
