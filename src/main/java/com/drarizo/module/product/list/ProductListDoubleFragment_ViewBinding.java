/*
 * Binds ProductListDoubleFragment's grid view from a given root view and nulls it again on unbind,
 * which throws if it is called a second time.
 */
package com.drarizo.module.product.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductListDoubleFragment_ViewBinding implements Unbinder {
  private ProductListDoubleFragment target;

  @UiThread
  public ProductListDoubleFragment_ViewBinding(ProductListDoubleFragment target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not a GridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.fpd_datalist_gv, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListDoubleFragment target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
