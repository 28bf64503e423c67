/*
 * Binds the withdrawal list screen's refresh layout, list and two placeholder layouts to the
 * activity's fields by view id, and clears them again in unbind.
 */
package com.drarizo.module.mine.redpack.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashOutDetailActivity_ViewBinding implements Unbinder {
  private CashOutDetailActivity target;

  @UiThread
  public CashOutDetailActivity_ViewBinding(CashOutDetailActivity target) {
    // Uses the window's decor view as the root, so all four ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutDetailActivity_ViewBinding(CashOutDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the view has another type, so
    // the layout must contain all four views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.arpd_srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.arpd_lv_kangguo, "field 'listView'", MyListView.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    target.mLayoutLoadEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'mLayoutLoadEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutDetailActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.mLayoutLoadError = null;
    target.mLayoutLoadEmpty = null;
  }
}
