/*
 * Binds ProductListFragment's grid and empty view from the inflated layout and clears both on
 * unbind.
 */
package com.drarizo.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  @UiThread
  public ProductListFragment_ViewBinding(ProductListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so binding
    // fails early.
    target.mListGridView = Utils.findRequiredViewAsType(source, R.id.fcp_productlist_grid, "field 'mListGridView'", GridView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListGridView = null;
    target.mEmpty = null;
  }
}
