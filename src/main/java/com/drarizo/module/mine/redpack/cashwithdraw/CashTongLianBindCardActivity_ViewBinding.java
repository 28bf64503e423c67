/*
 * Connects a CashTongLianBindCardActivity to its layout with ButterKnife. The two-argument
 * constructor finds the card, code and phone inputs, the get-code and next buttons, and the header
 * settings button under the given root, and stores them in the activity. Clicks on the three
 * buttons all go to setOnclick, which tells them apart by view id. The one-argument constructor
 * uses the decor view as the root. unbind clears fields and listeners once and throws on a second
 * call.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CashTongLianBindCardActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here means the bindings are already cleared.
   */
  private CashTongLianBindCardActivity target;

  /**
   * The three View fields let unbind detach listeners after the activity's fields are nulled.
   */
  private View getSmsCodeView;

  private View nextView;

  private View settingView;

  @UiThread
  public CashTongLianBindCardActivity_ViewBinding(CashTongLianBindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    CashTongLianBindCardActivity target = this.target;
    // Copying the target and then nulling the field makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankCard = null;
    target.etBankCode = null;
    target.getSmsCode = null;
    target.btnNext = null;
    target.etPhone = null;
    target.ibSetting = null;

    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }

  @UiThread
  public CashTongLianBindCardActivity_ViewBinding(final CashTongLianBindCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.acs_et_bankcard, "field 'etBankCard'", EditText.class);
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.acs_et_bankcode, "field 'etBankCode'", EditText.class);
    // The description names both the field and the click method in any missing-view exception.
    view = Utils.findRequiredView(source, R.id.acs_btn_get, "field 'getSmsCode' and method 'setOnclick'");
    target.getSmsCode = Utils.castView(view, R.id.acs_btn_get, "field 'getSmsCode'", Button.class);
    getSmsCodeView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap cannot request two SMS codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acs_btn_banknext, "field 'btnNext' and method 'setOnclick'");
    target.btnNext = Utils.castView(view, R.id.acs_btn_banknext, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // Each lookup is independent, so the phone field can be bound after the buttons.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.acs_et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_head_iv_setting, "field 'ibSetting' and method 'setOnclick'");
    target.ibSetting = Utils.castView(view, R.id.common_head_iv_setting, "field 'ibSetting'", ImageButton.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }
}
