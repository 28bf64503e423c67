/*
 * Binds the strategy activity's WebView field to the view with id agv_wv_strategy and clears it
 * again on unbind. The one-argument constructor searches the window's decor view. Unbind works
 * only once, and a second call throws IllegalStateException.
 */
package com.drarizo.module.product.grouplist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class ProductGroupStrategyActivity_ViewBinding implements Unbinder {
  private ProductGroupStrategyActivity target;

  @UiThread
  public ProductGroupStrategyActivity_ViewBinding(ProductGroupStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGroupStrategyActivity_ViewBinding(ProductGroupStrategyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the view is missing or is not
    // a WebView.
    target.wvAagreement = Utils.findRequiredViewAsType(source, R.id.agv_wv_strategy, "field 'wvAagreement'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGroupStrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind call fail the check above.
    this.target = null;

    target.wvAagreement = null;
  }
}
