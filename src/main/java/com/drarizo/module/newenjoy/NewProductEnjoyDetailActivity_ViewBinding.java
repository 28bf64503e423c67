/*
 * Connects NewProductEnjoyDetailActivity to its layout and click handlers. The constructor finds
 * each view by ID under the root, throws if one is absent or of the wrong type, and stores most of
 * them in the activity's fields. The go-to button, the second back button, the second share button
 * and the error view all send clicks to setTitleOnClick. The four share options send theirs to
 * setOnShareClick, so each handler must tell its sources apart by the clicked view. The views that
 * carry listeners are also kept here so unbind can remove those listeners.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyViewPager;
import com.drarizo.common.widget.StickyScrollView;
import com.youth.banner.Banner;

public class NewProductEnjoyDetailActivity_ViewBinding implements Unbinder {
  private NewProductEnjoyDetailActivity target;

  /**
   * Each of these eight fields holds a view with a listener attached, kept so unbind can detach
   * it. The four share options are not stored on the activity at all.
   */
  private View viewBtnGoTo;

  private View viewIbBack2;

  private View viewIbShare2;

  private View viewLlError;

  private View viewShareWechat;

  private View viewShareQq;

  private View viewShareClose;

  private View viewShareWechatCircle;

  @UiThread
  public NewProductEnjoyDetailActivity_ViewBinding(NewProductEnjoyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call its methods.
   */
  @UiThread
  public NewProductEnjoyDetailActivity_ViewBinding(final NewProductEnjoyDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. The view is found first as a
    // plain View and then cast to its field type.
    View view;
    target.bannerPImage = Utils.findRequiredViewAsType(source, R.id.ap_banner_pi, "field 'bannerPImage'", Banner.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.anped_tv_productname, "field 'tvProductName'", TextView.class);
    // The description names both the field and the method, and it appears in the exception message
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.anped_btn_goto, "field 'btnGoTo' and method 'setTitleOnClick'");
    target.btnGoTo = Utils.castView(view, R.id.anped_btn_goto, "field 'btnGoTo'", Button.class);
    viewBtnGoTo = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on every
    // debounced view until the main thread has handled that click. This way a double tap does not
    // run setTitleOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTitleOnClick(clicked);
      }
    });
    target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.anped_tv_applycount, "field 'tvApplyCount'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.anped_tv_activitytime, "field 'tvActivityTime'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.anped_rl_good_detail, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_head_tv_title, "field 'tvTitle'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.common_head_ib_back, "field 'ibBack'", ImageButton.class);
    target.ibShare = Utils.findRequiredViewAsType(source, R.id.common_head_iv_share, "field 'ibShare'", ImageButton.class);
    target.ibSetting = Utils.findRequiredViewAsType(source, R.id.common_head_iv_setting, "field 'ibSetting'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.common_head_ib_back2, "field 'ibBack2' and method 'setTitleOnClick'");
    target.ibBack2 = Utils.castView(view, R.id.common_head_ib_back2, "field 'ibBack2'", ImageButton.class);
    viewIbBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTitleOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_head_iv_share2, "field 'ibShare2' and method 'setTitleOnClick'");
    target.ibShare2 = Utils.castView(view, R.id.common_head_iv_share2, "field 'ibShare2'", ImageButton.class);
    viewIbShare2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTitleOnClick(clicked);
      }
    });
    target.ibSetting2 = Utils.findRequiredViewAsType(source, R.id.common_head_iv_setting2, "field 'ibSetting2'", ImageButton.class);
    target.tlSpec = Utils.findRequiredViewAsType(source, R.id.anped_tl_spec, "field 'tlSpec'", TabLayout.class);
    target.vpSpec = Utils.findRequiredViewAsType(source, R.id.anped_mvp_spec, "field 'vpSpec'", MyViewPager.class);
    // This plain field is bound as a View, with no cast.
    target.view = Utils.findRequiredView(source, R.id.anped_v_no, "field 'view'");
    target.msvContent = Utils.findRequiredViewAsType(source, R.id.anped_sl_content, "field 'msvContent'", StickyScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.anped_ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_load_error, "field 'llError' and method 'setTitleOnClick'");
    target.llError = Utils.castView(view, R.id.common_load_error, "field 'llError'", LinearLayout.class);
    viewLlError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTitleOnClick(clicked);
      }
    });
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.and_rl_share, "field 'rlShare'", RelativeLayout.class);
    // The share options are looked up only so a listener can be attached, and the message names
    // just the handler method.
    view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat, "method 'setOnShareClick'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnShareClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_qq, "method 'setOnShareClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnShareClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_close, "method 'setOnShareClick'");
    viewShareClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnShareClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat_circle, "method 'setOnShareClick'");
    viewShareWechatCircle = view;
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
    NewProductEnjoyDetailActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerPImage = null;
    target.tvProductName = null;
    target.btnGoTo = null;
    target.tvApplyCount = null;
    target.tvActivityTime = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.ibBack = null;
    target.ibShare = null;
    target.ibSetting = null;
    target.ibBack2 = null;
    target.ibShare2 = null;
    target.ibSetting2 = null;
    target.tlSpec = null;
    target.vpSpec = null;
    target.view = null;
    target.msvContent = null;
    target.llContent = null;
    target.llError = null;
    target.rlShare = null;

    // Each listener holds the activity, so detaching them stops these views from keeping it
    // reachable after the fields are cleared.
    viewBtnGoTo.setOnClickListener(null);
    viewBtnGoTo = null;
    viewIbBack2.setOnClickListener(null);
    viewIbBack2 = null;
    viewIbShare2.setOnClickListener(null);
    viewIbShare2 = null;
    viewLlError.setOnClickListener(null);
    viewLlError = null;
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
