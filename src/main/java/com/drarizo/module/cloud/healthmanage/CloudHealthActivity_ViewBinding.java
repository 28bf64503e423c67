/*
 * Binds CloudHealthActivity's WebView field to the acc_wv_list view in its layout and clears that
 * field again on unbind.
 */
package com.drarizo.module.cloud.healthmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class CloudHealthActivity_ViewBinding implements Unbinder {
  private CloudHealthActivity target;

  @UiThread
  public CloudHealthActivity_ViewBinding(CloudHealthActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudHealthActivity_ViewBinding(CloudHealthActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.acc_wv_list, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudHealthActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
