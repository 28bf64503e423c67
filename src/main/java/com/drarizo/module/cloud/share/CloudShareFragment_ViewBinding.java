/*
 * Binds CloudShareFragment's list view and no-data text from the given source view, throwing if
 * either id is missing; unbind nulls both fields again.
 */
package com.drarizo.module.cloud.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CloudShareFragment_ViewBinding implements Unbinder {
  private CloudShareFragment target;

  @UiThread
  public CloudShareFragment_ViewBinding(CloudShareFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fcs_lv_sharelist, "field 'mListView'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.fcs_tv_nodata, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above instead of running
    // twice.
    this.target = null;

    target.mListView = null;
    target.tvNoData = null;
  }
}
