/*
 * Connects ForgotPassWordActivity to its layout under ButterKnife's Unbinder contract. The
 * constructor looks up six views into the activity's fields and attaches click listeners to three
 * more, each forwarding to setOnclick; unbind undoes all of it. The clickable views are kept in
 * fields so unbind can detach their listeners. Binding happens once per instance, and a second
 * unbind throws.
 */
package com.drarizo.module.person.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ForgotPassWordActivity_ViewBinding implements Unbinder {
  private ForgotPassWordActivity target;

  private View viewGetSmsCode;

  private View viewConfirm;

  private View viewBack;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's
   * inflated content.
   */
  @UiThread
  public ForgotPassWordActivity_ViewBinding(ForgotPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassWordActivity_ViewBinding(final ForgotPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another class; the
    // quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.afp_et_phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.afp_et_code, "field 'etSmsCode'", EditText.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.afp_iv_phone, "field 'ivPhone'", ImageView.class);
    target.vPhone = Utils.findRequiredView(source, R.id.afp_v_phone, "field 'vPhone'");
    target.ivSmsCode = Utils.findRequiredViewAsType(source, R.id.afp_iv_code, "field 'ivSmsCode'", ImageView.class);
    target.vSmsCode = Utils.findRequiredView(source, R.id.afp_v_code, "field 'vSmsCode'");
    view = Utils.findRequiredView(source, R.id.afp_btn_getsmscode, "method 'setOnclick'");
    viewGetSmsCode = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread resets
    // its flag, so a fast double tap on get-code does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.afp_btn_confirm, "method 'setOnclick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.afp_iv_back, "method 'setOnclick'");
    viewBack = view;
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
    ForgotPassWordActivity target = this.target;
    // Clearing target right after this check makes any second call land here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etSmsCode = null;
    target.ivPhone = null;
    target.vPhone = null;
    target.ivSmsCode = null;
    target.vSmsCode = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
