/*
 * ButterKnife-style binder for CloudNewsDetailActivity. The constructor looks up each view under
 * the given root, assigns it to the activity's field and attaches click listeners that call
 * setOnClick for the collect button and setOnShareClick for the four share-panel buttons. It keeps
 * the clicked views in its own fields so that unbind can detach them. unbind clears the activity's
 * fields and listeners and may run once; a second call throws.
 */
package com.drarizo.module.cloud.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class CloudNewsDetailActivity_ViewBinding implements Unbinder {
  private CloudNewsDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener attached to it; the same holds for the four
   * share views below.
   */
  private View collectView;

  private View shareWechatView;

  private View shareQqView;

  private View shareCloseView;

  private View shareWechatCircleView;

  @UiThread
  public CloudNewsDetailActivity_ViewBinding(CloudNewsDetailActivity target) {
    // With no root given, the views are searched in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudNewsDetailActivity_ViewBinding(final CloudNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent or of
    // another type, so the layout must hold every one of these ids.
    target.intro = Utils.findRequiredViewAsType(source, R.id.acnd_tv_intro, "field 'intro'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.acnd_tv_createtime, "field 'createTime'", TextView.class);
    target.wvIntroduce = Utils.findRequiredViewAsType(source, R.id.acnd_wv_detail, "field 'wvIntroduce'", WebView.class);
    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.acnd_tv_watchcount, "field 'tvWatchCount'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.acn_rl_share, "field 'rlShare'", RelativeLayout.class);
    // The collect button is both a field and a click target, so one lookup feeds both castView and
    // the listener.
    view = Utils.findRequiredView(source, R.id.common_head_ib_collect, "field 'ibCollect' and method 'setOnClick'");
    target.ibCollect = Utils.castView(view, R.id.common_head_ib_collect, "field 'ibCollect'", ImageButton.class);
    collectView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so rapid
    // taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // These four share buttons have no field; they are looked up only to route clicks to
    // setOnShareClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat, "method 'setOnShareClick'");
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_qq, "method 'setOnShareClick'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_close, "method 'setOnShareClick'");
    shareCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat_circle, "method 'setOnShareClick'");
    shareWechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnShareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudNewsDetailActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro = null;
    target.createTime = null;
    target.wvIntroduce = null;
    target.tvWatchCount = null;
    target.rlShare = null;
    target.ibCollect = null;

    // Removing the listeners stops the views from holding references back to the activity.
    collectView.setOnClickListener(null);
    collectView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareCloseView.setOnClickListener(null);
    shareCloseView = null;
    shareWechatCircleView.setOnClickListener(null);
    shareWechatCircleView = null;
  }
}
