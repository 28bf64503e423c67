/*
 * Connects OrderReturnDetailActivity's annotated fields to views found under a source view and
 * routes the post and back clicks to its setOnclick. The constructor looks up each view once and
 * throws on the first one that is missing or of the wrong type. Both buttons are bound as fields
 * and as click targets. unbind must run only once: it nulls every bound field and detaches both
 * listeners.
 */
package com.drarizo.module.order.rerurn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class OrderReturnDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws.
   */
  private OrderReturnDetailActivity target;

  /**
   * The post and back views are held here so unbind can remove their listeners.
   */
  private View viewBtnPost;

  private View viewHeadBack;

  @UiThread
  public OrderReturnDetailActivity_ViewBinding(OrderReturnDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnDetailActivity_ViewBinding(final OrderReturnDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error thrown when the view is missing or has another
    // type.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.ard_tv_tips, "field 'mTvTips'", TextView.class);
    target.mRvProductList = Utils.findRequiredViewAsType(source, R.id.ard_rv_product, "field 'mRvProductList'", RecyclerView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.ard_et_reason, "field 'mEtReason'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.ard_tv_money, "field 'mTvMoney'", TextView.class);
    target.mEtMemo = Utils.findRequiredViewAsType(source, R.id.ard_et_return_memo, "field 'mEtMemo'", EditText.class);
    target.mTvMakeDate = Utils.findRequiredViewAsType(source, R.id.ard_tv_make_date, "field 'mTvMakeDate'", TextView.class);
    target.mTvAuditMemo = Utils.findRequiredViewAsType(source, R.id.ard_tv_audit_memo, "field 'mTvAuditMemo'", TextView.class);
    target.mTvReturnNO = Utils.findRequiredViewAsType(source, R.id.ard_tv_return_no, "field 'mTvReturnNO'", TextView.class);
    // Found once, cast to Button for the field, and then given the click listener.
    view = Utils.findRequiredView(source, R.id.ard_btn_post, "field 'mBtnPost' and method 'setOnclick'");
    target.mBtnPost = Utils.castView(view, R.id.ard_btn_post, "field 'mBtnPost'", Button.class);
    viewBtnPost = view;
    // Debouncing drops repeated taps that come in quick succession. Without it, one double tap in
    // edit mode could toggle edit mode and then submit at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The back button is also found once, then cast to ImageButton and wired for clicks.
    view = Utils.findRequiredView(source, R.id.ard_head_ib_back, "field 'mImgBtnBack' and method 'setOnclick'");
    target.mImgBtnBack = Utils.castView(view, R.id.ard_head_ib_back, "field 'mImgBtnBack'", ImageButton.class);
    viewHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // These views are only read and written, never clicked. Their order only affects which missing
    // view gets reported first.
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.ard_rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mRlAuditMemo = Utils.findRequiredViewAsType(source, R.id.ard_rl_audit_memo, "field 'mRlAuditMemo'", RelativeLayout.class);
    target.mLl_Receive = Utils.findRequiredViewAsType(source, R.id.ard_ll_receive, "field 'mLl_Receive'", LinearLayout.class);
    target.mTvReceiveMan = Utils.findRequiredViewAsType(source, R.id.ard_tv_receiveMan, "field 'mTvReceiveMan'", TextView.class);
    target.mTvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.ard_tv_mobile, "field 'mTvReceiveMobile'", TextView.class);
    target.mTvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.ard_tv_receiveAddress, "field 'mTvReceiveAddress'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.ard_tv_sub, "field 'mTvSub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReturnDetailActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds views after unbind.
    target.mTvTips = null;
    target.mRvProductList = null;
    target.mEtReason = null;
    target.mTvMoney = null;
    target.mEtMemo = null;
    target.mTvMakeDate = null;
    target.mTvAuditMemo = null;
    target.mTvReturnNO = null;
    target.mBtnPost = null;
    target.mImgBtnBack = null;
    target.mRlBottom = null;
    target.mRlAuditMemo = null;
    target.mLl_Receive = null;
    target.mTvReceiveMan = null;
    target.mTvReceiveMobile = null;
    target.mTvReceiveAddress = null;
    target.mTvSub = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
  }
}
