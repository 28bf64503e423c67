/*
 * Binds the wallet record screen's refresh layout and list to RedPackDetailActivity's fields by
 * view id, and clears them in unbind.
 */
package com.drarizo.module.mine.redpack.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RedPackDetailActivity_ViewBinding implements Unbinder {
  private RedPackDetailActivity target;

  @UiThread
  public RedPackDetailActivity_ViewBinding(RedPackDetailActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackDetailActivity_ViewBinding(RedPackDetailActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or its view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.arpd_srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.arpd_lv_kangguo, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackDetailActivity target = this.target;
    // Only the first unbind succeeds, because the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
  }
}
