/*
 * Connects LoginActivity's annotated fields and click handler to its layout. The constructor finds
 * each required view by id, assigns it into the activity, and routes eight click targets to
 * setOnclick. unbind reverses all of this. The view fields keep those eight click targets so
 * unbind can later detach their listeners.
 */
package com.drarizo.module.person.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private LoginActivity target;

  private View loginView;

  private View toRegisterView;

  private View forgotPasswordView;

  private View backView;

  private View wechatView;

  private View useView;

  private View privacyView;

  private View agreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so the layout must contain every one of these ids.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.al_et_phone, "field 'etPhone'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.al_et_password, "field 'etPassWord'", EditText.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.al_iv_phone, "field 'ivPhone'", ImageView.class);
    target.vPhone = Utils.findRequiredView(source, R.id.al_v_phone, "field 'vPhone'");
    target.ivPassWord = Utils.findRequiredViewAsType(source, R.id.al_iv_password, "field 'ivPassWord'", ImageView.class);
    target.vPassWord = Utils.findRequiredView(source, R.id.al_v_password, "field 'vPassWord'");
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.ar_cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // Each click target is stored in its field and given a DebouncingOnClickListener. That
    // listener ignores repeat clicks until it resets after the previous one, then passes the
    // clicked view to setOnclick, which switches on its id.
    view = Utils.findRequiredView(source, R.id.al_btn_login, "method 'setOnclick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_btn_toregister, "method 'setOnclick'");
    toRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_tv_forgotpassword, "method 'setOnclick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_iv_back, "method 'setOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_rl_wechat, "method 'setOnclick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_use, "method 'setOnclick'");
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_yinsi, "method 'setOnclick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'setOnclick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and removing the listeners, which capture target, drops
    // references in both directions between the activity and its views.
    target.etPhone = null;
    target.etPassWord = null;
    target.ivPhone = null;
    target.vPhone = null;
    target.ivPassWord = null;
    target.vPassWord = null;
    target.cbAgreement = null;

    loginView.setOnClickListener(null);
    loginView = null;
    toRegisterView.setOnClickListener(null);
    toRegisterView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    useView.setOnClickListener(null);
    useView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
