/*
 * Sends only the asar_btn_go click of ShopApplySuccessActivity to setOnClick, because that
 * activity has no bound view fields. The one-argument constructor searches the activity's decor
 * view. unbind detaches the listener and may run only once.
 */
package com.drarizo.module.mine.shop.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ShopApplySuccessActivity_ViewBinding implements Unbinder {
  private ShopApplySuccessActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View goView;

  @UiThread
  public ShopApplySuccessActivity_ViewBinding(ShopApplySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopApplySuccessActivity_ViewBinding(final ShopApplySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id; the string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.asar_btn_go, "method 'setOnClick'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of the target is taken, because there are no view fields on it to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    goView.setOnClickListener(null);
    goView = null;
  }
}
