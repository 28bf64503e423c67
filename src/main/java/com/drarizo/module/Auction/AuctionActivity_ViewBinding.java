/*
 * Connects AuctionActivity's layout to its fields and click handler. The constructor looks up the
 * WebView and the share panel by id, then attaches click listeners to the WeChat, QQ and close
 * buttons, all of which call setOnShareClick. The three button views are kept so unbind can detach
 * their listeners later. unbind clears every reference and works only once.
 */
package com.drarizo.module.Auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class AuctionActivity_ViewBinding implements Unbinder {
  private AuctionActivity target;

  private View wechatView;

  private View qqView;

  private View closeView;

  @UiThread
  public AuctionActivity_ViewBinding(AuctionActivity target) {
    // The one-argument form searches from the activity window's decor view, so the content layout
    // must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionActivity_ViewBinding(final AuctionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing or has another view
    // type, and the quoted text names the field or method in that message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aa_wv_list, "field 'mWebView'", WebView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.aa_rl_share, "field 'rlShare'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.aa_tv_share_wechat, "method 'setOnShareClick'");
    wechatView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnShareClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aa_tv_share_qq, "method 'setOnShareClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnShareClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aa_tv_share_close, "method 'setOnShareClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnShareClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
    target.rlShare = null;

    // Listeners are removed before the views are dropped, so the buttons stop calling into the
    // released activity.
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
