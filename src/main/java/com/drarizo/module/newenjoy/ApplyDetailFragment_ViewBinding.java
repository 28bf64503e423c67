/*
 * Fills the fragment's two bound view fields from the inflated view by id and clears them on
 * unbind. The binding must exist before loadData touches the views. The required lookup fails if
 * an id is missing or the view has another type.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.XMarqueeView;

public class ApplyDetailFragment_ViewBinding implements Unbinder {
    private ApplyDetailFragment fragment;

    @UiThread
    public ApplyDetailFragment_ViewBinding(ApplyDetailFragment applyDetailFragment, View view) {
        this.fragment = applyDetailFragment;
        applyDetailFragment.mXMDetail = Utils.findRequiredViewAsType(view, R.id.fna_xm_detail, "field 'mXMDetail'", XMarqueeView.class);
        applyDetailFragment.llContent = Utils.findRequiredViewAsType(view, R.id.fps_ll, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyDetailFragment applyDetailFragment = this.fragment;
        // unbind works once; a second call finds the fragment reference null and throws.
        if (applyDetailFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulls the fragment and view references so this binding no longer holds them.
            this.fragment = null;
            applyDetailFragment.mXMDetail = null;
            applyDetailFragment.llContent = null;
        }
    }
}
