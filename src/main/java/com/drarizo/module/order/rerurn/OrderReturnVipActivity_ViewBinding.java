/*
 * Attaches OrderReturnVipActivity's views and click handlers. The constructor looks up each bound
 * view by id and stores it on the activity. For the confirm button, the panel close icon and the
 * panel confirm text, it also keeps the view and installs a debouncing listener that forwards to
 * setOnclick. unbind clears the activity fields and those three listeners.
 */
package com.drarizo.module.order.rerurn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyGridView;

public class OrderReturnVipActivity_ViewBinding implements Unbinder {
  private OrderReturnVipActivity target;

  private View confirmView;

  private View panelCloseView;

  private View panelConfirmView;

  @UiThread
  public OrderReturnVipActivity_ViewBinding(OrderReturnVipActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnVipActivity_ViewBinding(final OrderReturnVipActivity target, View source) {
    this.target = target;

    View view;
    target.mLinearVipList = Utils.findRequiredViewAsType(source, R.id.arr_ll_vip_list, "field 'mLinearVipList'", LinearLayout.class);
    target.mRvProductList = Utils.findRequiredViewAsType(source, R.id.arr_lv_product, "field 'mRvProductList'", RecyclerView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.arr_et_money, "field 'mEtMoney'", EditText.class);
    target.mEtMemo = Utils.findRequiredViewAsType(source, R.id.arr_et_memo, "field 'mEtMemo'", EditText.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.arr_et_reason, "field 'mEtReason'", EditText.class);
    target.mGradeViewVipList = Utils.findRequiredViewAsType(source, R.id.arr_vip_list, "field 'mGradeViewVipList'", MyGridView.class);
    // One lookup serves both the mButtonPost field and the click listener, and castView checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.arr_btn_confirm, "field 'mButtonPost' and method 'setOnclick'");
    target.mButtonPost = Utils.castView(view, R.id.arr_btn_confirm, "field 'mButtonPost'", Button.class);
    confirmView = view;
    // A second tap that arrives before the main thread re-enables clicks is dropped, so a single
    // tap opens the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    // Looked up without a listener, since only setOnclick toggles its visibility.
    target.mRlConfirmPanel = Utils.findRequiredViewAsType(source, R.id.aor_rl_confirm_panel, "field 'mRlConfirmPanel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.arr_iv_confirm_panel_close, "field 'mIvConfirmPanelClose' and method 'setOnclick'");
    target.mIvConfirmPanelClose = Utils.castView(view, R.id.arr_iv_confirm_panel_close, "field 'mIvConfirmPanelClose'", ImageView.class);
    panelCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.arr_tv_confirm_panel_confirm, "field 'mTvConfirmPanelConfirm' and method 'setOnclick'");
    target.mTvConfirmPanelConfirm = Utils.castView(view, R.id.arr_tv_confirm_panel_confirm, "field 'mTvConfirmPanelConfirm'", TextView.class);
    panelConfirmView = view;
    // Tapping this hides the panel and calls submitReturn, so debouncing here keeps a fast double
    // tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReturnVipActivity target = this.target;
    // Only one unbind is allowed: target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearVipList = null;
    target.mRvProductList = null;
    target.mEtMoney = null;
    target.mEtMemo = null;
    target.mEtReason = null;
    target.mGradeViewVipList = null;
    target.mButtonPost = null;
    target.mRlConfirmPanel = null;
    target.mIvConfirmPanelClose = null;
    target.mTvConfirmPanelConfirm = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listener classes.
    confirmView.setOnClickListener(null);
    confirmView = null;
    panelCloseView.setOnClickListener(null);
    panelCloseView = null;
    panelConfirmView.setOnClickListener(null);
    panelConfirmView = null;
  }
}
