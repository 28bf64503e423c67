/*
 * Connects WinningDetailFragment's two view fields to the views in a layout and disconnects them
 * again. The constructor looks up R.id.fna_xm_detail as an XMarqueeView and R.id.fps_ll as a
 * LinearLayout, and fails if either is missing or of another type. unbind clears both fields on
 * the fragment and drops the stored target.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.XMarqueeView;

public class WinningDetailFragment_ViewBinding implements Unbinder {
  private WinningDetailFragment target;

  @UiThread
  public WinningDetailFragment_ViewBinding(WinningDetailFragment target, View source) {
    this.target = target;

    target.mXMDetail = Utils.findRequiredViewAsType(source, R.id.fna_xm_detail, "field 'mXMDetail'", XMarqueeView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.fps_ll, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinningDetailFragment target = this.target;
    // The target is set to null on the first unbind, so a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXMDetail = null;
    target.llContent = null;
  }
}
