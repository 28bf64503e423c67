/*
 * Binds AddFriendActivity's three option rows to its setOnclick handler and releases them again.
 * The constructor finds each row in the source view, failing if one is absent, and attaches a
 * debouncing listener that forwards the clicked view. unbind may run only once; it removes the
 * listeners and drops the row and target references.
 */
package com.drarizo.module.mine.myfirend.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View mobileView;

  private View addressListView;

  private View rqView;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the bound method in the error raised when the id is not found
    // under the source.
    mobileView = Utils.findRequiredView(source, R.id.aaf_ll_mobile, "method 'setOnclick'");
    view = mobileView;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    addressListView = Utils.findRequiredView(source, R.id.aaf_ll_addresslist, "method 'setOnclick'");
    view = addressListView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    rqView = Utils.findRequiredView(source, R.id.aaf_ll_rq, "method 'setOnclick'");
    view = rqView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // released activity.
    mobileView.setOnClickListener(null);
    mobileView = null;
    addressListView.setOnClickListener(null);
    addressListView = null;
    rqView.setOnClickListener(null);
    rqView = null;
  }
}
