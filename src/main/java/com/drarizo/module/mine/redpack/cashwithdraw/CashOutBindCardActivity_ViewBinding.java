/*
 * Connects a CashOutBindCardActivity to its layout with ButterKnife. The two-argument constructor
 * finds each required view under the given root, stores it in the activity's fields, and sends
 * clicks on the bank-name text, the confirm button and the jieBang button to the activity's
 * setOnClick. The one-argument constructor uses the window's decor view as that root. unbind
 * undoes all of this once, clearing the fields and detaching the listeners; a second call throws.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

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

public class CashOutBindCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CashOutBindCardActivity target;

  /**
   * The three View fields keep the clickable views so unbind can detach their listeners after the
   * activity's own fields have been nulled.
   */
  private View bankNameView;

  private View confirmView;

  private View jieBangView;

  @UiThread
  public CashOutBindCardActivity_ViewBinding(CashOutBindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutBindCardActivity target = this.target;
    // Copying target to a local and then nulling the field makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvFullName = null;
    target.etBankCardNO = null;
    target.btnConfirm = null;
    target.btnJieBang = null;

    bankNameView.setOnClickListener(null);
    bankNameView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    jieBangView.setOnClickListener(null);
    jieBangView = null;
  }

  @UiThread
  public CashOutBindCardActivity_ViewBinding(final CashOutBindCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, if the id is absent under source; castView
    // then checks that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.aabc_tv_bankname, "field 'tvBankName' and method 'setOnClick'");
    target.tvBankName = Utils.castView(view, R.id.aabc_tv_bankname, "field 'tvBankName'", TextView.class);
    bankNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // Views that need no click handler go through findRequiredViewAsType, which finds and
    // type-checks in one call.
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.aabc_tv_fullname, "field 'tvFullName'", TextView.class);
    target.etBankCardNO = Utils.findRequiredViewAsType(source, R.id.aabc_et_bankcardno, "field 'etBankCardNO'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aabc_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.aabc_btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aabc_btn_jiebang, "field 'btnJieBang' and method 'setOnClick'");
    target.btnJieBang = Utils.castView(view, R.id.aabc_btn_jiebang, "field 'btnJieBang'", Button.class);
    jieBangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }
}
