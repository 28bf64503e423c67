/*
 * Connects ProductDetailIntroduceFragment1's WebView and AliyunVodPlayerView fields to views in
 * its inflated layout, and sets them back to null on unbind.
 */
package com.drarizo.module.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.player.widget.AliyunVodPlayerView;
import com.tencent.smtt.sdk.WebView;

public class ProductDetailIntroduceFragment1_ViewBinding implements Unbinder {

  private ProductDetailIntroduceFragment1 fragment;

  /**
   * Must be called on the UI thread, with source as the root view that holds both IDs.
   */
  @UiThread
  public ProductDetailIntroduceFragment1_ViewBinding(ProductDetailIntroduceFragment1 fragment, View source) {
    this.fragment = fragment;
      // findRequiredViewAsType looks up the ID under source and throws, naming the field, when the
      // view is absent or has another type.
      fragment.wvIntroduce = Utils.findRequiredViewAsType(source, R.id.api_wv_detail, "field 'wvIntroduce'", WebView.class);
      fragment.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.accd_avpv_player, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      ProductDetailIntroduceFragment1 fragment = this.fragment;
    // unbind works only once: the held fragment is nulled first, so a second call sees null and
    // throws.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // After unbinding, these fields are null, so the fragment must not touch the views again.
    fragment.wvIntroduce = null;
    fragment.mAliyunVodPlayerView = null;
  }
}
