/*
 * Connects CloudClassroomDetailActivity2's view fields to a view hierarchy and routes clicks to
 * its handlers. The constructor finds each view by id, fails at once if a view is missing or has
 * the wrong type, and stores it in the matching target field. Thirteen clickable views forward to
 * setOnClick, and the five rows llParam1 to llParam5 forward to setOnPraiserClick. Each of these
 * 18 views is also held in a private field, so unbind can detach its listener after clearing every
 * target field. unbind may run only once per instance.
 */
package com.drarizo.module.cloud.classroom.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.player.widget.AliyunVodPlayerView;

/**
 * Holds the activity between construction and unbind. The activity is reachable both through
 * target and through the click listeners, which capture it.
 */
public class CloudClassroomDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private CloudClassroomDetailActivity2 target;

  /**
   * One field per view that has a click listener. These include views with no field on the
   * activity, such as download, reward, close, go-pay and the share targets, because only these
   * references let unbind remove their listeners.
   */
  private View viewShare;

  private View viewBack;

  private View viewBuy;

  private View viewPraise;

  private View viewVideoCollect;

  private View viewParam3;

  private View viewParam4;

  private View viewParam5;

  private View viewShareWechatCircle;

  private View viewParam1;

  private View viewParam2;

  private View viewVideoDownload;

  private View viewShareQq;

  private View viewReward;

  private View viewClose;

  private View viewGoPay;

  private View viewShareWechat;

  private View viewShareClose;

  /**
   * Uses the window's decor view as the search root, so the lookups succeed only after the
   * activity's layout has been inflated into the window.
   */
  @UiThread
  public CloudClassroomDetailActivity2_ViewBinding(CloudClassroomDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root for every lookup, and target is final so the anonymous listeners
   * can capture it.
   */
  @UiThread
  public CloudClassroomDetailActivity2_ViewBinding(final CloudClassroomDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an AliyunVodPlayerView. The quoted description
    // only appears in that exception message.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.accd_avpv_player, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.llDownLoadSetting = Utils.findRequiredViewAsType(source, R.id.accd_ll_bottombar, "field 'llDownLoadSetting'", LinearLayout.class);
    // Views that have both a field and a click method are found once, cast for the field, and kept
    // raw in a private field for the listener.
    view = Utils.findRequiredView(source, R.id.accd_tv_videoshare, "field 'tvShare' and method 'setOnClick'");
    target.tvShare = Utils.castView(view, R.id.accd_tv_videoshare, "field 'tvShare'", TextView.class);
    viewShare = view;
    // A debouncing listener ignores further clicks until it re-enables itself on the next posted
    // frame, so a quick double tap reaches setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every view in the setOnClick group calls the same method, so the activity has to tell
        // them apart by the id of v.
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accdn_ib_back, "field 'ibBack' and method 'setOnClick'");
    target.ibBack = Utils.castView(view, R.id.accdn_ib_back, "field 'ibBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // Views in this run are display-only: they are bound without listeners and are not kept in a
    // private field.
    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.accd_tv_watchcount, "field 'tvWatchCount'", TextView.class);
    target.tvClassroomTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.accd_tv_secondtitle, "field 'tvClassroomTvSecondTitle'", TextView.class);
    target.tvClassroomTvIntro = Utils.findRequiredViewAsType(source, R.id.accd_tv_intro, "field 'tvClassroomTvIntro'", TextView.class);
    target.tvContributor = Utils.findRequiredViewAsType(source, R.id.accd_tv_contributor, "field 'tvContributor'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.accd_tv_praise, "field 'tvPraise'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.accd_rl_share, "field 'rlShare'", RelativeLayout.class);
    // Bound as a plain RecyclerView, so the field type on the activity must match.
    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.easy_recycler_view, "field 'easyRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.accd_tv_buy, "field 'tvBuy' and method 'setOnClick'");
    target.tvBuy = Utils.castView(view, R.id.accd_tv_buy, "field 'tvBuy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // A tap on the praise image goes to setOnClick, not setOnPraiserClick, even though it sits
    // beside the praise rows.
    view = Utils.findRequiredView(source, R.id.accd_iv_praise, "field 'ivPraise' and method 'setOnClick'");
    target.ivPraise = Utils.castView(view, R.id.accd_iv_praise, "field 'ivPraise'", ImageView.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.rlPraiser = Utils.findRequiredViewAsType(source, R.id.accdn_rl_praiser, "field 'rlPraiser'", RelativeLayout.class);
    target.tvRewardKangGuoParam1 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param1, "field 'tvRewardKangGuoParam1'", TextView.class);
    target.tvRewardKangGuoParam2 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param2, "field 'tvRewardKangGuoParam2'", TextView.class);
    target.tvRewardKangGuoParam3 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param3, "field 'tvRewardKangGuoParam3'", TextView.class);
    target.tvRewardKangGuoParam4 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param4, "field 'tvRewardKangGuoParam4'", TextView.class);
    target.tvRewardKangGuoParam5 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param5, "field 'tvRewardKangGuoParam5'", TextView.class);
    target.etRewardKangGuoParam6 = Utils.findRequiredViewAsType(source, R.id.accdn_et_param6, "field 'etRewardKangGuoParam6'", EditText.class);
    // The five rows bound from here route taps to setOnPraiserClick, which also gets v and must
    // tell the rows apart by id.
    view = Utils.findRequiredView(source, R.id.accdn_ll_param1, "field 'llParam1' and method 'setOnPraiserClick'");
    target.llParam1 = Utils.castView(view, R.id.accdn_ll_param1, "field 'llParam1'", LinearLayout.class);
    viewParam1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnPraiserClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accdn_ll_param2, "field 'llParam2' and method 'setOnPraiserClick'");
    target.llParam2 = Utils.castView(view, R.id.accdn_ll_param2, "field 'llParam2'", LinearLayout.class);
    viewParam2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnPraiserClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accdn_ll_param3, "field 'llParam3' and method 'setOnPraiserClick'");
    target.llParam3 = Utils.castView(view, R.id.accdn_ll_param3, "field 'llParam3'", LinearLayout.class);
    viewParam3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnPraiserClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accdn_ll_param4, "field 'llParam4' and method 'setOnPraiserClick'");
    target.llParam4 = Utils.castView(view, R.id.accdn_ll_param4, "field 'llParam4'", LinearLayout.class);
    viewParam4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnPraiserClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accdn_ll_param5, "field 'llParam5' and method 'setOnPraiserClick'");
    target.llParam5 = Utils.castView(view, R.id.accdn_ll_param5, "field 'llParam5'", LinearLayout.class);
    viewParam5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnPraiserClick(v);
      }
    });
    // The sixth row is bound without a listener; its input is the EditText etRewardKangGuoParam6
    // bound above.
    target.llParam6 = Utils.findRequiredViewAsType(source, R.id.accdn_ll_param6, "field 'llParam6'", LinearLayout.class);
    target.tvHaveKangGuo = Utils.findRequiredViewAsType(source, R.id.accdn_tv_have_gangguo, "field 'tvHaveKangGuo'", TextView.class);
    // The collect label is found here with a listener attached, so collect taps also go through
    // setOnClick.
    view = Utils.findRequiredView(source, R.id.accd_tv_videocollect, "field 'tvVideoCollect' and method 'setOnClick'");
    target.tvVideoCollect = Utils.castView(view, R.id.accd_tv_videocollect, "field 'tvVideoCollect'", TextView.class);
    viewVideoCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // This and the views below have no field on the activity. The description names only the
    // method, and the view is reachable only through its private field.
    view = Utils.findRequiredView(source, R.id.accd_tv_videodownload, "method 'setOnClick'");
    viewVideoDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // Reward, close and go-pay controls, all routed to setOnClick.
    view = Utils.findRequiredView(source, R.id.accdn_tv_reward, "method 'setOnClick'");
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accdn_iv_close, "method 'setOnClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accdn_btn_go_pay, "method 'setOnClick'");
    viewGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // The share buttons and their close button, each routed to setOnClick.
    view = Utils.findRequiredView(source, R.id.accd_tv_share_wechat, "method 'setOnClick'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accd_tv_share_qq, "method 'setOnClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accd_tv_share_close, "method 'setOnClick'");
    viewShareClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accd_tv_share_wechat_circle, "method 'setOnClick'");
    viewShareWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  /**
   * Must run on the owning thread at most once: a second call throws IllegalStateException.
   * Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    CloudClassroomDetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field clearing, so a call that comes back in during clearing
    // fails the null check.
    this.target = null;

    // Releases every view reference held by the activity, so views are not reachable through it
    // after unbind.
    target.mAliyunVodPlayerView = null;
    target.llDownLoadSetting = null;
    target.tvShare = null;
    target.ibBack = null;
    target.tvWatchCount = null;
    target.tvClassroomTvSecondTitle = null;
    target.tvClassroomTvIntro = null;
    target.tvContributor = null;
    target.tvPraise = null;
    target.rlShare = null;
    target.easyRecyclerView = null;
    target.tvBuy = null;
    target.ivPraise = null;
    target.rlPraiser = null;
    target.tvRewardKangGuoParam1 = null;
    target.tvRewardKangGuoParam2 = null;
    target.tvRewardKangGuoParam3 = null;
    target.tvRewardKangGuoParam4 = null;
    target.tvRewardKangGuoParam5 = null;
    target.etRewardKangGuoParam6 = null;
    target.llParam1 = null;
    target.llParam2 = null;
    target.llParam3 = null;
    target.llParam4 = null;
    target.llParam5 = null;
    target.llParam6 = null;
    target.tvHaveKangGuo = null;
    target.tvVideoCollect = null;

    // Removing the listeners drops their captured reference to the activity, and nulling the
    // private fields drops the views themselves. Every clickable view must still be non-null here,
    // which holds when the constructor finished without throwing.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewParam1.setOnClickListener(null);
    viewParam1 = null;
    viewParam2.setOnClickListener(null);
    viewParam2 = null;
    viewParam3.setOnClickListener(null);
    viewParam3 = null;
    viewParam4.setOnClickListener(null);
    viewParam4 = null;
    viewParam5.setOnClickListener(null);
    viewParam5 = null;
    viewVideoCollect.setOnClickListener(null);
    viewVideoCollect = null;
    viewVideoDownload.setOnClickListener(null);
    viewVideoDownload = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewGoPay.setOnClickListener(null);
    viewGoPay = null;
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
