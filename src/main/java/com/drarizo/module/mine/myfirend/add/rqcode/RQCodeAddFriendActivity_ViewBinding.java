/*
 * Routes clicks on the torch view of RQCodeAddFriendActivity to its setOnClick and detaches that
 * listener again in unbind. The constructor throws if the view is missing, and unbind may run only
 * once.
 */
package com.drarizo.module.mine.myfirend.add.rqcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class RQCodeAddFriendActivity_ViewBinding implements Unbinder {
  private RQCodeAddFriendActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View lightView;

  @UiThread
  public RQCodeAddFriendActivity_ViewBinding(RQCodeAddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RQCodeAddFriendActivity_ViewBinding(final RQCodeAddFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.araf_ll_light, "method 'setOnClick'");
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target serves as the already-unbound flag, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    lightView.setOnClickListener(null);
    lightView = null;
  }
}
