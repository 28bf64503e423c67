/*
 * Links PointCardActivity's two TextView fields to views found by id, following ButterKnife's
 * Unbinder contract. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. unbind clears both fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.drarizo.module.mine.pointcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PointCardActivity_ViewBinding implements Unbinder {
  private PointCardActivity target;

  @UiThread
  public PointCardActivity_ViewBinding(PointCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointCardActivity_ViewBinding(PointCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent or is
    // not a TextView.
    target.historyOfPoint = Utils.findRequiredViewAsType(source, R.id.fm_historyofintegral, "field 'historyOfPoint'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.fm_integral, "field 'point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyOfPoint = null;
    target.point = null;
  }
}
