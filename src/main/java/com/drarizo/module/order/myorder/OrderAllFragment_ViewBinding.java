/*
 * Binds the four views OrderAllFragment shows (an error layout, its text, the list and the refresh
 * layout) by id from a root view, and clears them again. The constructor looks up each view as a
 * required view of the given type. unbind nulls those fields and may run only once per binding.
 */
package com.drarizo.module.order.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderAllFragment_ViewBinding implements Unbinder {
  private OrderAllFragment target;

  @UiThread
  public OrderAllFragment_ViewBinding(OrderAllFragment target, View source) {
    this.target = target;

    target.llNone = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'llNone'", LinearLayout.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.common_load_text, "field 'tvNone'", TextView.class);
    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.easy_recycler_view, "field 'easyRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllFragment target = this.target;
    // Clearing target first makes a second unbind call throw here instead of nulling the fields
    // twice; the fragment's fields are then dropped so its views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNone = null;
    target.tvNone = null;
    target.easyRecyclerView = null;
    target.refreshLayout = null;
  }
}
