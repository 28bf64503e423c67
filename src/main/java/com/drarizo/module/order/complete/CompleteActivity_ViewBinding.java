/*
 * Butter Knife binding for CompleteActivity. Its constructors look up the WebView and the back
 * button by id under a root view, the window's decor view by default, and assign them to the
 * activity's fields. unbind clears those fields and may run only once.
 */
package com.drarizo.module.order.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails here and not later on a null field.
    target.wvComplete = Utils.findRequiredViewAsType(source, R.id.aoo_wv_complete, "field 'wvComplete'", WebView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.common_head_ib_back, "field 'ibBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvComplete = null;
    target.ibBack = null;
  }
}
