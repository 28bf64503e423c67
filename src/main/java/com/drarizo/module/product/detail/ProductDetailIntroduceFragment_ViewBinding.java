/*
 * Connects ProductDetailIntroduceFragment's WebView, video list and LinearLayout fields to views
 * found by ID in its inflated layout. unbind later sets all three fields back to null, so it must
 * follow the constructor and may run only once.
 */
package com.drarizo.module.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.tencent.smtt.sdk.WebView;

public class ProductDetailIntroduceFragment_ViewBinding implements Unbinder {

  private ProductDetailIntroduceFragment fragment;

  @UiThread
  public ProductDetailIntroduceFragment_ViewBinding(ProductDetailIntroduceFragment fragment, View source) {
    this.fragment = fragment;
      // Each lookup throws, naming the field, if its ID is missing under source or the view has
      // another type, so a layout lacking any of the three IDs fails at bind time.
      fragment.wvIntroduce = Utils.findRequiredViewAsType(source, R.id.api_wv_detail, "field 'wvIntroduce'", WebView.class);
      fragment.lvSpecVideo = Utils.findRequiredViewAsType(source, R.id.apd_lv_video, "field 'lvSpecVideo'", MyListView.class);
      fragment.llIntroduce = Utils.findRequiredViewAsType(source, R.id.fpi_ll_introduce, "field 'llIntroduce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      ProductDetailIntroduceFragment fragment = this.fragment;
    // A second unbind finds the fragment reference already nulled and throws instead of clearing
    // anything again.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // With the fields nulled, any later use of these views in the fragment meets null.
    fragment.wvIntroduce = null;

    fragment.lvSpecVideo = null;

    fragment.llIntroduce = null;
  }
}
