/*
 * Binds the share-detail screen's views and click handlers to a CloudShareDetailActivity, and
 * releases them again. The constructor looks up each view by id in the given source and writes
 * five of them into the activity's fields. It keeps every clickable view so that unbind can detach
 * its listener. The collect button goes to setOnClick, while the four share-panel buttons (WeChat,
 * QQ, close and WeChat circle) all go to setOnShareClick, which has to tell them apart by the
 * clicked view. unbind may run only once, and after it the activity's bound fields are null.
 */
package com.drarizo.module.cloud.share;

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

public class CloudShareDetailActivity_ViewBinding implements Unbinder {
  private CloudShareDetailActivity target;

  private View viewCollect;

  private View viewShareWechat;

  private View viewShareQq;

  private View viewShareClose;

  private View viewShareWechatCircle;

  @UiThread
  public CloudShareDetailActivity_ViewBinding(CloudShareDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout; the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudShareDetailActivity_ViewBinding(final CloudShareDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error message.
    target.intro = Utils.findRequiredViewAsType(source, R.id.acsd_tv_intro, "field 'intro'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.acsd_tv_createtime, "field 'createTime'", TextView.class);
    target.wvIntroduce = Utils.findRequiredViewAsType(source, R.id.acsd_wv_detail, "field 'wvIntroduce'", WebView.class);
    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.acsd_tv_watchcount, "field 'tvWatchCount'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.acsd_rl_share, "field 'rlShare'", RelativeLayout.class);
    // The collect button is both stored on the activity and given a listener, so it is also kept
    // in viewCollect for unbind to reach.
    view = Utils.findRequiredView(source, R.id.common_head_ib_collect, "field 'ibCollect' and method 'setOnClick'");
    target.ibCollect = Utils.castView(view, R.id.common_head_ib_collect, "field 'ibCollect'", ImageButton.class);
    viewCollect = view;
    // Butter Knife's debouncing listener ignores further clicks until its re-enable message runs
    // on the main thread, so a rapid double tap reaches setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // The share buttons are only listened to and never stored on the activity, so these local
    // fields are the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat, "method 'setOnShareClick'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_qq, "method 'setOnShareClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_close, "method 'setOnShareClick'");
    viewShareClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat_circle, "method 'setOnShareClick'");
    viewShareWechatCircle = view;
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
    CloudShareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail at the null check above
    // instead of running twice.
    this.target = null;

    target.intro = null;
    target.createTime = null;
    target.wvIntroduce = null;
    target.tvWatchCount = null;
    target.rlShare = null;
    target.ibCollect = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareClose.setOnClickListener(null);
    viewShareClose = null;
    viewShareWechatCircle.setOnClickListener(null);
    viewShareWechatCircle = null;
  }
}
