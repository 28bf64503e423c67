/*
 * Connects CollectShareFragment's view fields to views in its inflated layout and sends clicks on
 * the select-all and delete labels to its setOnClick. The constructor looks up each required ID,
 * and the lookup fails with an exception naming the field if the view is missing or has the wrong
 * type. unbind reverses all of this and can run only once.
 */
package com.drarizo.module.collect.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectShareFragment_ViewBinding implements Unbinder {
    private CollectShareFragment target;

    private View viewAllCheck;
    private View viewDel;

    @UiThread
    public CollectShareFragment_ViewBinding(final CollectShareFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcs_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.fcs_lv_news, "field 'mListView'", MyListView.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.fcs_ll_handle, "field 'llSetting'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fcs_tv_allcheck, "field 'tvAllCheck' and method 'setOnClick'");
        target.tvAllCheck = Utils.castView(view, R.id.fcs_tv_allcheck, "field 'tvAllCheck'", TextView.class);
        viewAllCheck = view;
        // DebouncingOnClickListener ignores a click that comes before the previous click's reset
        // has run, so a fast double tap calls setOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fcs_tv_del, "field 'tvDel' and method 'setOnClick'");
        target.tvDel = Utils.castView(view, R.id.fcs_tv_del, "field 'tvDel'", TextView.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               
                target.setOnClick(v);
            }
        });
        target.llNone = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'llNone'", LinearLayout.class);
        target.tvNone = Utils.findRequiredViewAsType(source, R.id.common_load_text, "field 'tvNone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectShareFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mListView = null;
        target.llSetting = null;
        target.tvAllCheck = null;
        target.tvDel = null;
        target.llNone = null;
        target.tvNone = null;

        // The listeners are removed through the stored views, since the fragment's own view fields
        // have already been nulled above.
        viewAllCheck.setOnClickListener(null);
        viewAllCheck = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
    }
}
