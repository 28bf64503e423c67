/*
 * Binds ShareDetailActivity's annotated view fields to views found by id, and releases them again.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * searches any given root. Each lookup fails if its id is missing or the view has another type.
 * unbind clears the same four fields and may run only once per binding.
 */
package com.drarizo.module.mine.share.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareDetailActivity_ViewBinding implements Unbinder {
  private ShareDetailActivity target;

  @UiThread
  public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDetailActivity_ViewBinding(ShareDetailActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.asd_srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.asd_lv_share, "field 'listView'", MyListView.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    target.mLayoutLoadEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'mLayoutLoadEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailActivity target = this.target;
    // A second unbind finds target already null, because the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.mLayoutLoadError = null;
    target.mLayoutLoadEmpty = null;
  }
}
