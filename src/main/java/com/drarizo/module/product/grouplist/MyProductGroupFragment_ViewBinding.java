/*
 * Binds four views of the order-list fragment's layout to its fields and nulls them again in
 * unbind. No listeners are attached, and unbind may run only once because target is cleared first.
 */
package com.drarizo.module.product.grouplist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyProductGroupFragment_ViewBinding implements Unbinder {
  private MyProductGroupFragment target;

  @UiThread
  public MyProductGroupFragment_ViewBinding(MyProductGroupFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcp_srl_collect, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.fcp_gv_collect, "field 'mGridView'", GridView.class);
    target.llNone = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'llNone'", LinearLayout.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.common_load_text, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductGroupFragment target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mGridView = null;
    target.llNone = null;
    target.tvNone = null;
  }
}
