/*
 * Binds PassWordActivity's three password boxes and routes confirm-button clicks to setOnclick
 * through a debouncing listener. unbind clears the boxes and the listener, and throws if called
 * twice.
 */
package com.drarizo.module.person.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PassWordActivity_ViewBinding implements Unbinder {
  private PassWordActivity target;

  private View viewConfirm;

  /**
   * Searches from the decor view, so the ids must belong to the activity's content.
   */
  @UiThread
  public PassWordActivity_ViewBinding(PassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordActivity_ViewBinding(final PassWordActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPassWord = Utils.findRequiredViewAsType(source, R.id.ap_et_oldpassword, "field 'etOldPassWord'", EditText.class);
    target.etNewPassWord = Utils.findRequiredViewAsType(source, R.id.ap_et_newpassword, "field 'etNewPassWord'", EditText.class);
    target.etNewPassWord2 = Utils.findRequiredViewAsType(source, R.id.ap_et_newpassword2, "field 'etNewPassWord2'", EditText.class);
    // The confirm view is kept so unbind can detach its listener. Debouncing keeps a fast double
    // tap from opening two dialogs.
    view = Utils.findRequiredView(source, R.id.ap_btn_confirm, "method 'setOnclick'");
    viewConfirm = view;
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
    PassWordActivity target = this.target;
    // target is cleared before the fields are reset, so a second unbind fails here instead of
    // touching stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassWord = null;
    target.etNewPassWord = null;
    target.etNewPassWord2 = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
