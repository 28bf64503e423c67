/*
 * Connects OrderReturnActivity's annotated fields to views found under a source view and routes
 * three clicks to its setOnclick. The constructor looks up each view once and wraps each click in
 * a debouncing listener. unbind must run only once: it clears the target's fields and detaches the
 * three listeners.
 */
package com.drarizo.module.order.rerurn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class OrderReturnActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private OrderReturnActivity target;

  /**
   * The three clickable views are held here so unbind can remove their listeners.
   */
  private View viewConfirmPanelConfirm;

  private View viewBtnConfirm;

  private View viewConfirmPanelClose;

  @UiThread
  public OrderReturnActivity_ViewBinding(OrderReturnActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnActivity_ViewBinding(final OrderReturnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mRvProductList = Utils.findRequiredViewAsType(source, R.id.ar_lv_product, "field 'mRvProductList'", RecyclerView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.ar_et_money, "field 'mEtMoney'", EditText.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.ar_et_reason, "field 'mEtReason'", EditText.class);
    target.mEtMemo = Utils.findRequiredViewAsType(source, R.id.ar_et_memo, "field 'mEtMemo'", EditText.class);
    target.mRlConfirmPanel = Utils.findRequiredViewAsType(source, R.id.ar_rl_confirm_panel, "field 'mRlConfirmPanel'", RelativeLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.ar_tv_confirm_panel_tips, "field 'mTvTips'", TextView.class);
    // The confirm-panel button is both a field and a click target, so it is found once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.ar_tv_confirm_panel_confirm, "field 'mTvConfirm' and method 'setOnclick'");
    target.mTvConfirm = Utils.castView(view, R.id.ar_tv_confirm_panel_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirmPanelConfirm = view;
    // Debouncing drops repeated taps that arrive in quick succession, so one double tap does not
    // call submitReturn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The bottom confirm button has no field and is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ar_btn_confirm, "method 'setOnclick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_iv_confirm_panel_close, "method 'setOnclick'");
    viewConfirmPanelClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReturnActivity target = this.target;
    // Guards against a second call once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvProductList = null;
    target.mEtMoney = null;
    target.mEtReason = null;
    target.mEtMemo = null;
    target.mRlConfirmPanel = null;
    target.mTvTips = null;
    target.mTvConfirm = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbind.
    viewConfirmPanelConfirm.setOnClickListener(null);
    viewConfirmPanelConfirm = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewConfirmPanelClose.setOnClickListener(null);
    viewConfirmPanelClose = null;
  }
}
