/*
 * Binds AutographDataActivity's four EditText fields and its add button by view id, and sends
 * button clicks to setOnClick through a debouncing listener; unbind clears all of it again.
 */
package com.drarizo.module.mine.shop.autograph;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class AutographDataActivity_ViewBinding implements Unbinder {
  private AutographDataActivity target;

  private View viewAdd;

  @UiThread
  public AutographDataActivity_ViewBinding(AutographDataActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist in the activity's
    // content, or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutographDataActivity_ViewBinding(final AutographDataActivity target, View source) {
    this.target = target;

    View view;
    target.etBusinessNum = Utils.findRequiredViewAsType(source, R.id.aa_et_buessno, "field 'etBusinessNum'", EditText.class);
    target.etBusinessName = Utils.findRequiredViewAsType(source, R.id.aa_et_name, "field 'etBusinessName'", EditText.class);
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.aa_et_cardno, "field 'etCardNO'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.aa_et_mobile, "field 'etMobile'", EditText.class);
    // The add button is kept in viewAdd only so that unbind can remove the listener set on it.
    view = Utils.findRequiredView(source, R.id.aa_tv_add, "method 'setOnClick'");
    viewAdd = view;
    // The debouncing listener filters rapid repeat taps, so one tap leads to one setOnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutographDataActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBusinessNum = null;
    target.etBusinessName = null;
    target.etCardNO = null;
    target.etMobile = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
