/*
 * Fills the single WebView field of ContractSignAcctAgreementActivity from the layout and clears
 * it again on unbind. Calling unbind a second time throws.
 */
package com.drarizo.module.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class ContractSignAcctAgreementActivity_ViewBinding implements Unbinder {
  private ContractSignAcctAgreementActivity target;

  @UiThread public ContractSignAcctAgreementActivity_ViewBinding(ContractSignAcctAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ContractSignAcctAgreementActivity_ViewBinding(ContractSignAcctAgreementActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this ID or if that view is not this WebView type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.amb_wv_list, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractSignAcctAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
