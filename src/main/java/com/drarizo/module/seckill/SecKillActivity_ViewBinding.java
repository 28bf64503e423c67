/*
 * Links SecKillActivity's WebView and share-panel fields to views found in its layout, and routes
 * clicks on the three share-panel buttons to setOnShareClick. unbind undoes both, and only once.
 */
package com.drarizo.module.seckill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class SecKillActivity_ViewBinding implements Unbinder {
  private SecKillActivity target;

  /**
   * Kept only so that unbind can detach these views' click listeners.
   */
  private View shareWechatView;

  private View shareQqView;

  private View shareCloseView;

  @UiThread
  public SecKillActivity_ViewBinding(SecKillActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecKillActivity_ViewBinding(final SecKillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ac_wv_list, "field 'mWebView'", WebView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.as_rl_share, "field 'rlShare'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.as_tv_share_wechat, "method 'setOnShareClick'");
    shareWechatView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches setOnShareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_tv_share_qq, "method 'setOnShareClick'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_tv_share_close, "method 'setOnShareClick'");
    shareCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecKillActivity target = this.target;
    // Clearing target first means a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.rlShare = null;

    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareCloseView.setOnClickListener(null);
    shareCloseView = null;
  }
}
