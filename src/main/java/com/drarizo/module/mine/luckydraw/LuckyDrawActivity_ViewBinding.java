/*
 * Looks up the WebView with id amb_wv_list for LuckyDrawActivity and clears it on unbind. The
 * one-argument constructor searches the activity's window decor view. unbind nulls its target
 * before the field, so a second call throws IllegalStateException.
 */
package com.drarizo.module.mine.luckydraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class LuckyDrawActivity_ViewBinding implements Unbinder {
  private LuckyDrawActivity target;

  @UiThread
  public LuckyDrawActivity_ViewBinding(LuckyDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyDrawActivity_ViewBinding(LuckyDrawActivity target, View source) {
    this.target = target;

    // Fails with an error naming mWebView if the id is absent or the view is not this WebView
    // class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.amb_wv_list, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
