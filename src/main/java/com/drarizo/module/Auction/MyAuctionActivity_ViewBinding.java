/*
 * Binds MyAuctionActivity's only view field, the WebView, searching either the decor view or a
 * given root. unbind clears it once and throws if called again.
 */
package com.drarizo.module.Auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class MyAuctionActivity_ViewBinding implements Unbinder {
  private MyAuctionActivity target;

  @UiThread
  public MyAuctionActivity_ViewBinding(MyAuctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuctionActivity_ViewBinding(MyAuctionActivity target, View source) {
    this.target = target;

    // The lookup throws when the id is absent or is not a WebView, so the layout must contain one.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ama_wv_list, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuctionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
  }
}
