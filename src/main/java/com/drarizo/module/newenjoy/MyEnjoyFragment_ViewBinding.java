/*
 * Connects MyEnjoyFragment to its layout. The constructor finds the list, the refresh layout, the
 * error view and the empty view by ID under the given root and assigns them to the fragment's
 * fields. It throws if any view is absent or of the wrong type. unbind sets those fields to null
 * and drops the fragment reference.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyEnjoyFragment_ViewBinding implements Unbinder {
  private MyEnjoyFragment target;

  @UiThread
  public MyEnjoyFragment_ViewBinding(MyEnjoyFragment target, View source) {
    this.target = target;

    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.fm_recycler_view, "field 'easyRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fm_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'llError'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEnjoyFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyRecyclerView = null;
    target.refreshLayout = null;
    target.llError = null;
    target.llEmpty = null;
  }
}
