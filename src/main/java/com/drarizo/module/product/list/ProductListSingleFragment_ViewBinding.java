/*
 * Binds ProductListSingleFragment's list view from a given root view and nulls it again on unbind,
 * which throws if it is called a second time.
 */
package com.drarizo.module.product.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductListSingleFragment_ViewBinding implements Unbinder {
  private ProductListSingleFragment target;

  @UiThread
  public ProductListSingleFragment_ViewBinding(ProductListSingleFragment target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fps_datalist_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListSingleFragment target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
