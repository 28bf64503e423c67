/*
 * Connects four views from CouponUnuseFragment's inflated layout to its fields, and clears them
 * again. The constructor looks each view up by id in the source view. unbind sets the fields to
 * null and drops the fragment reference, so a second call throws IllegalStateException.
 */
package com.drarizo.module.mine.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponUnuseFragment_ViewBinding
        implements Unbinder {
    private CouponUnuseFragment fragment;
    
    @UiThread
    public CouponUnuseFragment_ViewBinding(CouponUnuseFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name identifies the field in that error.
        fragment.llNone = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'llNone'", LinearLayout.class);
        fragment.tvNone = Utils.findRequiredViewAsType(source, R.id.common_load_text, "field 'tvNone'", TextView.class);
        fragment.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.easy_recycler_view, "field 'easyRecyclerView'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        CouponUnuseFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        
        target.llNone = null;
        target.tvNone = null;
        target.easyRecyclerView = null;
        target.refreshLayout = null;
    }
}
