/*
 * Binds CloudNewsFragment's list view and no-data text from the given root; unbind clears both
 * fields and throws if it is called a second time. No listeners are attached here, since the row
 * click listener is set in setNewsList.
 */
package com.drarizo.module.cloud.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CloudNewsFragment_ViewBinding implements Unbinder {
  private CloudNewsFragment target;

  @UiThread
  public CloudNewsFragment_ViewBinding(CloudNewsFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fcn_lv_newslist, "field 'mListView'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.fcn_tv_nodata, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tvNoData = null;
  }
}
