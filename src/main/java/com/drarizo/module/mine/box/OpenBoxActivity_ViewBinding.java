/*
 * ButterKnife binding that finds the WebView by ID in the given root and stores it in
 * OpenBoxActivity.mWebView. unbind clears the field and may run only once.
 */
package com.drarizo.module.mine.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class OpenBoxActivity_ViewBinding implements Unbinder {
  private OpenBoxActivity target;

  @UiThread
  public OpenBoxActivity_ViewBinding(OpenBoxActivity target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenBoxActivity_ViewBinding(OpenBoxActivity target, View source) {
    this.target = target;

    // Throws if no view with this ID exists or if the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.amb_wv_list, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBoxActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
