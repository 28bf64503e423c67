/*
 * Binds ResetPasswordActivity: the two password boxes and their icon and underline views are
 * looked up from the layout into the activity's fields, and confirm-button clicks are forwarded to
 * setOnclick through a debouncing listener. unbind reverses this once and throws on a second call.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View viewConfirm;

  /**
   * Using the decor view as the root means the lookups cover the whole window content.
   */
  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and typed lookups also throw if the view is not the
    // expected class; the quoted text names the field in that error.
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.acp_et_password, "field 'etPassWord'", EditText.class);
    target.etPassWord2 = Utils.findRequiredViewAsType(source, R.id.acp_et_password2, "field 'etPassWord2'", EditText.class);
    target.ivPassWord = Utils.findRequiredViewAsType(source, R.id.acp_iv_password, "field 'ivPassWord'", ImageView.class);
    target.vPassWord = Utils.findRequiredView(source, R.id.acp_v_password, "field 'vPassWord'");
    target.ivPassWord2 = Utils.findRequiredViewAsType(source, R.id.acp_iv_password2, "field 'ivPassWord2'", ImageView.class);
    target.vPassWord2 = Utils.findRequiredView(source, R.id.acp_v_password2, "field 'vPassWord2'");
    view = Utils.findRequiredView(source, R.id.acp_btn_confirm, "method 'setOnclick'");
    viewConfirm = view;
    // Debouncing keeps a fast double tap from sending two reset requests.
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
    ResetPasswordActivity target = this.target;
    // Guards against a double unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassWord = null;
    target.etPassWord2 = null;
    target.ivPassWord = null;
    target.vPassWord = null;
    target.ivPassWord2 = null;
    target.vPassWord2 = null;

    // Detaching the listener drops its reference to the activity so the activity can be
    // garbage-collected.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
