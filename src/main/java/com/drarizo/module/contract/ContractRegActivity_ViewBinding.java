/*
 * Connects ContractRegActivity to its layout. It finds each annotated view in the source view and
 * writes it into the activity's field. It also wires the timer, back and next views to the
 * activity's setOnclick. unbind reverses this by clearing every field and detaching the three
 * click listeners, and it may be called only once per binding.
 */
package com.drarizo.module.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ContractRegActivity_ViewBinding implements Unbinder {
  private ContractRegActivity target;

  /**
   * These views are kept so that unbind can remove their listeners even after the activity's
   * fields have been cleared.
   */
  private View viewBtnTimer;
  private View viewTvBack;
  private View viewBtnNext;

  @UiThread public ContractRegActivity_ViewBinding(ContractRegActivity target) {
    // Binding against the window's decor view searches the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ContractRegActivity_ViewBinding(final ContractRegActivity target, View source) {
    this.target = target;

    View view;
    target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.acs_tv_sendmsg, "field 'tvSendMsg'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.acs_tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.acs_tv_msg, "field 'tvMsg'", TextView.class);
    // The view is found once and then used both for the field cast and for the click listener. A
    // missing ID or a wrong type makes these lookups throw, and the message names the field.
    view = Utils.findRequiredView(source, R.id.acs_btn_timer, "field 'btnTimer' and method 'setOnclick'");
    target.btnTimer = Utils.castView(view, R.id.acs_btn_timer, "field 'btnTimer'", Button.class);
    viewBtnTimer = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.acs_tv_back, "field 'tvBack' and method 'setOnclick'");
    target.tvBack = Utils.castView(view, R.id.acs_tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.acs_btn_next, "field 'btnNext' and method 'setOnclick'");
    target.btnNext = Utils.castView(view, R.id.acs_btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    target.etSmsCode1 = Utils.findRequiredViewAsType(source, R.id.acs_et_smscode1, "field 'etSmsCode1'", EditText.class);
    target.etSmsCode2 = Utils.findRequiredViewAsType(source, R.id.acs_et_smscode2, "field 'etSmsCode2'", EditText.class);
    target.etSmsCode3 = Utils.findRequiredViewAsType(source, R.id.acs_et_smscode3, "field 'etSmsCode3'", EditText.class);
    target.etSmsCode4 = Utils.findRequiredViewAsType(source, R.id.acs_et_smscode4, "field 'etSmsCode4'", EditText.class);
    target.etSmsCode5 = Utils.findRequiredViewAsType(source, R.id.acs_et_smscode5, "field 'etSmsCode5'", EditText.class);
    target.etSmsCode6 = Utils.findRequiredViewAsType(source, R.id.acs_et_smscode6, "field 'etSmsCode6'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractRegActivity target = this.target;
    // Clearing target first means a second unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendMsg = null;
    target.tvPhone = null;
    target.tvMsg = null;
    target.btnTimer = null;
    target.tvBack = null;
    target.btnNext = null;
    target.etSmsCode1 = null;
    target.etSmsCode2 = null;
    target.etSmsCode3 = null;
    target.etSmsCode4 = null;
    target.etSmsCode5 = null;
    target.etSmsCode6 = null;

    // The listeners are removed through the saved views because the activity's button fields were
    // just set to null.
    viewBtnTimer.setOnClickListener(null);
    viewBtnTimer = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
