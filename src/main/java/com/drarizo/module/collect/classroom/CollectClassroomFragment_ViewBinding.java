/*
 * Connects the fragment's view fields to the inflated layout and wires its two action buttons. The
 * constructor looks up each id in source, and Butter Knife's findRequired helpers throw if an id
 * is missing or has the wrong type, so the layout must contain all seven views. The select-all and
 * delete TextViews both forward their clicks to setOnClick through DebouncingOnClickListener,
 * which ignores rapid repeat clicks. unbind clears the fields and listeners and may run only once.
 */
package com.drarizo.module.collect.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectClassroomFragment_ViewBinding implements Unbinder {
  private CollectClassroomFragment target;

  private View allCheckView;
  private View delView;

  @UiThread
  public CollectClassroomFragment_ViewBinding(final CollectClassroomFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcc_srl_collect, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.fcc_gv_collect, "field 'mGridView'", GridView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.fcc_ll_handle, "field 'llSetting'", LinearLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.fcc_tv_allcheck, "field 'tvAllCheck' and method 'setOnClick'");
    target.tvAllCheck = Utils.castView(view, R.id.fcc_tv_allcheck, "field 'tvAllCheck'", TextView.class);
    allCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.fcc_tv_del, "field 'tvDel' and method 'setOnClick'");
    target.tvDel = Utils.castView(view, R.id.fcc_tv_del, "field 'tvDel'", TextView.class);
    delView = view;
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
    CollectClassroomFragment target = this.target;
    // target doubles as the bound flag: it is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mGridView = null;
    target.llSetting = null;
    target.tvAllCheck = null;
    target.tvDel = null;
    target.llNone = null;
    target.tvNone = null;

    // The click listeners are detached through the view references kept in this class, because the
    // fragment's fields were already nulled above.
    allCheckView.setOnClickListener(null);
    allCheckView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
