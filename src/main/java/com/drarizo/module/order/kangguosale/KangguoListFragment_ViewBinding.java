/*
 * Looks up the fragment's grid and no-data label in the given root view by id, throwing if either
 * is missing, and nulls both on unbind. A second unbind throws because the first one clears
 * target.
 */
package com.drarizo.module.order.kangguosale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class KangguoListFragment_ViewBinding implements Unbinder {
  private KangguoListFragment target;

  @UiThread
  public KangguoListFragment_ViewBinding(KangguoListFragment target, View source) {
    this.target = target;

    target.mListGridView = Utils.findRequiredViewAsType(source, R.id.fccn_productlist_grid, "field 'mListGridView'", GridView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.fccn_tv_nodata, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KangguoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListGridView = null;
    target.tvNoData = null;
  }
}
