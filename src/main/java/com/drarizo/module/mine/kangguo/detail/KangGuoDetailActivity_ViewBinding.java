/*
 * Binds the four views that KangGuoDetailActivity marks with @BindView and clears them again. The
 * one-argument constructor looks them up in the activity's window decor view.
 * findRequiredViewAsType fails if an id is missing or its view has another type. unbind drops its
 * target reference first, so a second call throws IllegalStateException, and then nulls each field
 * so the activity no longer holds the views.
 */
package com.drarizo.module.mine.kangguo.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KangGuoDetailActivity_ViewBinding implements Unbinder {
  private KangGuoDetailActivity target;

  @UiThread
  public KangGuoDetailActivity_ViewBinding(KangGuoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KangGuoDetailActivity_ViewBinding(KangGuoDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is what the error message names if this view is absent or of the wrong
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.akd_srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.akd_lv_kangguo, "field 'listView'", MyListView.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    target.mLayoutLoadEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'mLayoutLoadEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KangGuoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.mLayoutLoadError = null;
    target.mLayoutLoadEmpty = null;
  }
}
