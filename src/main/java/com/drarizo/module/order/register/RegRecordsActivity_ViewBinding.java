/*
 * Binds RegRecordsActivity's views by ID into its fields and routes clicks on the load-error
 * layout and the confirm-panel close icon to target.onClick. The constructor performs all lookups,
 * and unbind clears them. The two clickable views are held in fields of their own so their
 * listeners can be removed. A second unbind throws.
 */
package com.drarizo.module.order.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RegRecordsActivity_ViewBinding implements Unbinder {
  private RegRecordsActivity target;

  /**
   * Held only so unbind can detach the click listener from the load-error layout.
   */
  private View loadErrorView;

  private View confirmPanelCloseView;

  @UiThread
  public RegRecordsActivity_ViewBinding(RegRecordsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegRecordsActivity_ViewBinding(final RegRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.arr_srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.arr_lv_regrecords, "field 'listView'", MyListView.class);
    // The untyped view is kept alongside the cast field because the listener is set on it and must
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.common_load_error, "field 'mLayoutLoadError' and method 'onClick'");
    target.mLayoutLoadError = Utils.castView(view, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    loadErrorView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // shared onClick, which tells the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutLoadEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'mLayoutLoadEmpty'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.rra_tv_balance, "field 'tvBalance'", TextView.class);
    target.rlMoreNO = Utils.findRequiredViewAsType(source, R.id.arr_rl_confirm_panel, "field 'rlMoreNO'", RelativeLayout.class);
    target.tvMoreNO = Utils.findRequiredViewAsType(source, R.id.arr_tv_moreNO, "field 'tvMoreNO'", TextView.class);
    // The close icon of the confirm panel shares the same onClick handler as the load-error
    // layout.
    view = Utils.findRequiredView(source, R.id.rri_iv_confirm_panel_close, "field 'ivMoreNOClose' and method 'onClick'");
    target.ivMoreNOClose = Utils.castView(view, R.id.rri_iv_confirm_panel_close, "field 'ivMoreNOClose'", ImageView.class);
    confirmPanelCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegRecordsActivity target = this.target;
    // A null target means bindings were already cleared, so calling unbind twice fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.mLayoutLoadError = null;
    target.mLayoutLoadEmpty = null;
    target.tvBalance = null;
    target.rlMoreNO = null;
    target.tvMoreNO = null;
    target.ivMoreNOClose = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    loadErrorView.setOnClickListener(null);
    loadErrorView = null;
    confirmPanelCloseView.setOnClickListener(null);
    confirmPanelCloseView = null;
  }
}
