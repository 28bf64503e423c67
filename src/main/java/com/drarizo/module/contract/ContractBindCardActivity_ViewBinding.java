/*
 * Wires ContractBindCardActivity's six view fields from a view tree. Clicks on the get-code, next
 * and header setting views all go to the activity's single setOnclick method, which tells them
 * apart by view id. The three clickable views are also kept here so that unbind can detach their
 * listeners after clearing the activity's fields. Unbind works once; a second call throws
 * IllegalStateException.
 */
package com.drarizo.module.contract;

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

public class ContractBindCardActivity_ViewBinding implements Unbinder {
  private ContractBindCardActivity target;

  /**
   * These views are held only so that unbind can remove the listeners set on them.
   */
  private View smsCodeView;
  private View nextView;
  private View settingView;

  @UiThread
  public ContractBindCardActivity_ViewBinding(ContractBindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractBindCardActivity_ViewBinding(final ContractBindCardActivity target, View source) {
    this.target = target;

    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.acs_et_bankcard, "field 'etBankCard'", EditText.class);
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.acs_et_bankcode, "field 'etBankCode'", EditText.class);
    // One lookup serves both the field and the click binding; castView then checks the view's
    // type.
    View view = Utils.findRequiredView(source, R.id.acs_btn_get, "field 'getSmsCode' and method 'setOnclick'");
    target.getSmsCode = Utils.castView(view, R.id.acs_btn_get, "field 'getSmsCode'", Button.class);
    smsCodeView = view;
    // The debouncing listener filters out rapid repeat clicks before passing the clicked view to
    // setOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acs_btn_banknext, "field 'btnNext' and method 'setOnclick'");
    target.btnNext = Utils.castView(view, R.id.acs_btn_banknext, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.acs_et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_head_iv_setting, "field 'ibSetting' and method 'setOnclick'");
    target.ibSetting = Utils.castView(view, R.id.common_head_iv_setting, "field 'ibSetting'", ImageButton.class);
    settingView = view;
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
    ContractBindCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the throw above.
    this.target = null;

    target.etBankCard = null;
    target.etBankCode = null;
    target.getSmsCode = null;
    target.btnNext = null;
    target.etPhone = null;
    target.ibSetting = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
