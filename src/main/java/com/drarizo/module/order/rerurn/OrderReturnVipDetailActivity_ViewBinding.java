/*
 * Wires OrderReturnVipDetailActivity's view fields and click handling with ButterKnife, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor then looks up each id, casts the view and stores it in the matching
 * activity field. The post and back buttons both forward debounced clicks to setOnclick, so that
 * method must tell them apart by the clicked view. unbind nulls every field and listener it set,
 * and may run only once per binding.
 */
package com.drarizo.module.order.rerurn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class OrderReturnVipDetailActivity_ViewBinding implements Unbinder {
  private OrderReturnVipDetailActivity activity;

  private View postButtonView;

  private View backButtonView;

  @UiThread
  public OrderReturnVipDetailActivity_ViewBinding(OrderReturnVipDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnVipDetailActivity_ViewBinding(final OrderReturnVipDetailActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // Each required lookup throws if the id is missing from the layout or has another type, and
    // the message names the field. A layout change therefore fails here instead of later with a
    // null.
    activity.mTvTips = Utils.findRequiredViewAsType(source, R.id.arvw_tv_tips, "field 'mTvTips'", TextView.class);
    activity.mRvProductList = Utils.findRequiredViewAsType(source, R.id.arvw_rv_product, "field 'mRvProductList'", RecyclerView.class);
    activity.mTvReason = Utils.findRequiredViewAsType(source, R.id.arvw_tv_reason, "field 'mTvReason'", TextView.class);
    activity.mTvMoney = Utils.findRequiredViewAsType(source, R.id.arvw_tv_money, "field 'mTvMoney'", TextView.class);
    activity.mTvMakeDate = Utils.findRequiredViewAsType(source, R.id.arvw_tv_make_date, "field 'mTvMakeDate'", TextView.class);
    activity.mTvAuditMemo = Utils.findRequiredViewAsType(source, R.id.arvw_tv_audit_memo, "field 'mTvAuditMemo'", TextView.class);
    activity.mTvReturnNO = Utils.findRequiredViewAsType(source, R.id.arvw_tv_return_no, "field 'mTvReturnNO'", TextView.class);
    // The view is kept in postButtonView so that unbind can remove its listener after the activity
    // field has been cleared.
    view = Utils.findRequiredView(source, R.id.arvw_tv_post, "field 'mBtnPost' and method 'setOnclick'");
    activity.mBtnPost = Utils.castView(view, R.id.arvw_tv_post, "field 'mBtnPost'", Button.class);
    postButtonView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap on post normally
    // reaches setOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arvw_head_ib_back, "field 'mImgBtnBack' and method 'setOnclick'");
    activity.mImgBtnBack = Utils.castView(view, R.id.arvw_head_ib_back, "field 'mImgBtnBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.setOnclick(p0);
      }
    });
    activity.mRlBottom = Utils.findRequiredViewAsType(source, R.id.arvw_rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    activity.mRlAuditMemo = Utils.findRequiredViewAsType(source, R.id.arvw_rl_audit_memo, "field 'mRlAuditMemo'", RelativeLayout.class);
    activity.mTvSub = Utils.findRequiredViewAsType(source, R.id.arvw_tv_sub, "field 'mTvSub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReturnVipDetailActivity activity = this.activity;
    // A second unbind finds activity already null and throws instead of silently repeating the
    // work.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTvTips = null;
    activity.mRvProductList = null;
    activity.mTvReason = null;
    activity.mTvMoney = null;
    activity.mTvMakeDate = null;
    activity.mTvAuditMemo = null;
    activity.mTvReturnNO = null;
    activity.mBtnPost = null;
    activity.mImgBtnBack = null;
    activity.mRlBottom = null;
    activity.mRlAuditMemo = null;
    activity.mTvSub = null;

    // Listeners are removed through the stored views, not through the activity fields, which were
    // just set to null.
    postButtonView.setOnClickListener(null);
    postButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
