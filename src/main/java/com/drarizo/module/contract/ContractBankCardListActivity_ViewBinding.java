/*
 * Fills ContractBankCardListActivity's WebView field from a view tree, which by default is the
 * window's decor view, and clears the field again on unbind. Unbind works once; a second call
 * throws IllegalStateException.
 */
package com.drarizo.module.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class ContractBankCardListActivity_ViewBinding implements Unbinder {
  private ContractBankCardListActivity target;

  @UiThread
  public ContractBankCardListActivity_ViewBinding(ContractBankCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractBankCardListActivity_ViewBinding(ContractBankCardListActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.amb_wv_list, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractBankCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind reaches the throw above.
    this.target = null;

    target.mWebView = null;
  }
}
