/*
 * Connects the fragment's view fields to views found under the given root and sends clicks on the
 * select-all and delete labels to the fragment's setOnClick; unbind reverses this. The constructor
 * must run once the layout exists, and unbind may run only once.
 */
package com.drarizo.module.collect.product;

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

public class CollectProductFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind hits the null check and throws.
   */
  private CollectProductFragment target;

  /**
   * Each click view is kept so unbind can remove its listener after the fragment fields are
   * cleared.
   */
  private View viewAllCheck;

  private View viewDel;

  @UiThread
  public CollectProductFragment_ViewBinding(final CollectProductFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, with the field name in the
    // message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcp_srl_collect, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.fcp_gv_collect, "field 'mGridView'", GridView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.fcp_ll_handle, "field 'llSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fcp_tv_allcheck, "field 'tvAllCheck' and method 'setOnClick'");
    target.tvAllCheck = Utils.castView(view, R.id.fcp_tv_allcheck, "field 'tvAllCheck'", TextView.class);
    viewAllCheck = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fcp_tv_del, "field 'tvDel' and method 'setOnClick'");
    target.tvDel = Utils.castView(view, R.id.fcp_tv_del, "field 'tvDel'", TextView.class);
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
    CollectProductFragment target = this.target;
    // Guards against unbinding twice; the target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mGridView = null;
    target.llSetting = null;
    target.tvAllCheck = null;
    target.tvDel = null;
    target.llNone = null;
    target.tvNone = null;

    viewAllCheck.setOnClickListener(null);
    viewAllCheck = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
  }
}
