/*
 * Connects VideoLocalActivity's list, action bar and sort views from the root view. Clicks on four
 * views (select all, delete, sort and the show icon) all go to the activity's single
 * setOnClick(View), which has to tell them apart by the view passed in. Each listener is a
 * DebouncingOnClickListener, which drops a click that arrives right after another one. unbind
 * nulls the activity's fields, detaches the four listeners and throws if it is called a second
 * time.
 */
package com.drarizo.module.cloud.classroom.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class VideoLocalActivity_ViewBinding implements Unbinder {
    private VideoLocalActivity activity;

    /**
     * The clickable views are kept in these private fields only so that unbind can remove their
     * listeners.
     */
    private View viewSelectAll;

    private View viewDelete;

    private View viewSort;

    private View viewShow;

    @UiThread
    public VideoLocalActivity_ViewBinding(VideoLocalActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoLocalActivity_ViewBinding(final VideoLocalActivity target, View source) {
        this.activity = target;

        View view;
        target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.easy_recycler_view, "field 'easyRecyclerView'", RecyclerView.class);
        // findRequiredView followed by castView lets one lookup both fill the activity field and
        // receive a click listener.
        view = Utils.findRequiredView(source, R.id.avl_tv_select_all, "field 'tvSelectAll' and method 'setOnClick'");
        target.tvSelectAll = Utils.castView(view, R.id.avl_tv_select_all, "field 'tvSelectAll'", TextView.class);
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.avl_tv_delete, "field 'tvDelete' and method 'setOnClick'");
        target.tvDelete = Utils.castView(view, R.id.avl_tv_delete, "field 'tvDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.avl_tv_sort, "field 'tvSort' and method 'setOnClick'");
        target.tvSort = Utils.castView(view, R.id.avl_tv_sort, "field 'tvSort'", TextView.class);
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // These three views are bound as fields only and get no click handling.
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.avl_ll_handle, "field 'llDelete'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.avl_tv_nodata, "field 'tvNoData'", TextView.class);
        target.rlSort = Utils.findRequiredViewAsType(source, R.id.avl_rl_top, "field 'rlSort'", RelativeLayout.class);
        // The show icon gets a listener but no field on the activity, so it is reachable only
        // through viewShow.
        view = Utils.findRequiredView(source, R.id.avl_iv_show, "method 'setOnClick'");
        viewShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoLocalActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.easyRecyclerView = null;
        target.tvSelectAll = null;
        target.tvDelete = null;
        target.tvSort = null;
        target.llDelete = null;
        target.tvNoData = null;
        target.rlSort = null;

        // Removing each listener stops the views from keeping a reference to the activity through
        // the anonymous click handlers.
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewShow.setOnClickListener(null);
        viewShow = null;
    }
}
