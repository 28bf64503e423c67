/*
 * Connects ShareAppActivity to its layout by looking up the activity's view fields by id and
 * routing the six share-panel buttons to setOnShareClick; unbind undoes both. The one-argument
 * constructor binds against the window's decor view, so the content view must already be set. Each
 * lookup is required, so a missing id or a wrong view type makes binding fail at once instead of
 * leaving a null field.
 */
package com.drarizo.module.mine.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and used there as the marker that bindings are already gone.
   */
  private ShareAppActivity target;

  /**
   * The six button views are kept only so unbind can remove their listeners.
   */
  private View viewShareWechat;

  private View viewShareQq;

  private View viewShareWechatCircle;

  private View viewShareClose;

  private View viewCopy;

  private View viewShareDown;

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAppActivity_ViewBinding(final ShareAppActivity target, View source) {
    this.target = target;

    View view;
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.asa_iv_qrcode, "field 'ivQRCode'", ImageView.class);
    target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.asa_tv_sharecode, "field 'tvShareCode'", TextView.class);
    target.tvDialogShareCode = Utils.findRequiredViewAsType(source, R.id.asa_tv_dialog_sharecode, "field 'tvDialogShareCode'", TextView.class);
    target.tvShowText = Utils.findRequiredViewAsType(source, R.id.asa_tv_showtext, "field 'tvShowText'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.asa_rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlSaveThing = Utils.findRequiredViewAsType(source, R.id.asa_rl_savething, "field 'rlSaveThing'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.arp_tv_share_wechat, "method 'setOnShareClick'");
    viewShareWechat = view;
    // Each button gets its own debouncing listener, which drops rapid repeat taps before they
    // reach setOnShareClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arp_tv_share_qq, "method 'setOnShareClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arp_tv_share_wechat_circle, "method 'setOnShareClick'");
    viewShareWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asa_tv_share_close, "method 'setOnShareClick'");
    viewShareClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asa_tv_copy, "method 'setOnShareClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asa_tv_share_down, "method 'setOnShareClick'");
    viewShareDown = view;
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
    ShareAppActivity target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so code that reads them must not run once
    // bindings are cleared.
    target.ivQRCode = null;
    target.tvShareCode = null;
    target.tvDialogShareCode = null;
    target.tvShowText = null;
    target.rlShare = null;
    target.rlSaveThing = null;

    // Removing the listeners drops their references to the activity.
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareWechatCircle.setOnClickListener(null);
    viewShareWechatCircle = null;
    viewShareClose.setOnClickListener(null);
    viewShareClose = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewShareDown.setOnClickListener(null);
    viewShareDown = null;
  }
}
