/*
 * Finds the prize activity's WebView under the given root, stores it in mWebView, and clears it
 * again on unbind. Binding must happen before the activity uses mWebView.
 */
package com.drarizo.module.mine.luckydraw.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class LuckyDrawPrizeActivity_ViewBinding implements Unbinder {
  private LuckyDrawPrizeActivity target;

  @UiThread
  public LuckyDrawPrizeActivity_ViewBinding(LuckyDrawPrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyDrawPrizeActivity_ViewBinding(LuckyDrawPrizeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if amb_wv_list is missing or is not this WebView type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.amb_wv_list, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyDrawPrizeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
