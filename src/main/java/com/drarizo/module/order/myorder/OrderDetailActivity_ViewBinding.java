/*
 * Connects the order detail screen's layout to the fields of an OrderDetailActivity and routes its
 * clicks back to it. The constructor looks up each view by id under a root view, casts it and
 * stores it into the activity's fields. Six clickable views are also kept in this binder's own
 * fields, and each gets a debouncing listener that forwards to target.onViewClicked. unbind
 * reverses both steps: it nulls every activity field, detaches each listener and drops the
 * binder's view references. Construction must happen after the activity's content view is set, and
 * unbind may run only once per binder.
 */
package com.drarizo.module.order.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.GradationScrollView;

/**
 * Implements Butter Knife's Unbinder, so the caller can release every binding made here through a
 * single unbind call.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Activity that receives the views. unbind sets it to null, which is how a second unbind call
	 * is detected.
	 */
	private OrderDetailActivity target;

	/**
	 * Kept only so unbind can remove this view's click listener. The same holds for the other View
	 * fields below.
	 */
	private View viewReturn;

	private View viewTakeGoods;

	private View viewGoToPay;

	private View viewToLogistics;

	private View viewMsg;

	private View viewInvoiceSearch;

	/**
	 * Uses the window's decor view as the search root, so every id below must be found somewhere
	 * in the activity's window.
	 */
	@UiThread
	public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup throws IllegalStateException naming the field if the id is absent under source
	 * or the view has a different type. A layout change that drops or retypes one of these ids
	 * therefore fails here at once. target is final because the anonymous listeners capture it.
	 */
	@UiThread
	public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
		this.target = target;

		// The quoted text in each call only describes the field in the error thrown when that
		// lookup fails.
		target.aodTvFlowStatusZh = Utils.findRequiredViewAsType(source, R.id.aod_tv_flowStatusZh, "field 'aodTvFlowStatusZh'", TextView.class);
		target.aodTvEndDate = Utils.findRequiredViewAsType(source, R.id.aod_tv_endDate, "field 'aodTvEndDate'", TextView.class);
		target.aodTvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aod_tv_receiveMan, "field 'aodTvReceiveMan'", TextView.class);
		target.aodTvMobile = Utils.findRequiredViewAsType(source, R.id.aod_tv_mobile, "field 'aodTvMobile'", TextView.class);
		target.aodTvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.aod_tv_receiveAddress, "field 'aodTvReceiveAddress'", TextView.class);
		target.aodTvOrderNO = Utils.findRequiredViewAsType(source, R.id.aod_tv_orderNO, "field 'aodTvOrderNO'", TextView.class);
		target.aodTvTotalMoneyMsg = Utils.findRequiredViewAsType(source, R.id.aod_tv_totalMoney_msg, "field 'aodTvTotalMoneyMsg'", TextView.class);
		target.aodRlOrderEntityNO = Utils.findRequiredViewAsType(source, R.id.aod_rl_orderEntityNO, "field 'aodRlOrderEntityNO'", RelativeLayout.class);
		target.aodTvOrderEntityNO = Utils.findRequiredViewAsType(source, R.id.aod_tv_orderEntityNO, "field 'aodTvOrderEntityNO'", TextView.class);
		target.aodRlSlideUse = Utils.findRequiredViewAsType(source, R.id.aod_rl_slideUse, "field 'aodRlSlideUse'", RelativeLayout.class);
		target.aodTvSlideUse = Utils.findRequiredViewAsType(source, R.id.aod_tv_slideUse, "field 'aodTvSlideUse'", TextView.class);
		target.aodRlKangGuoUse = Utils.findRequiredViewAsType(source, R.id.aod_rl_kangguoUse, "field 'aodRlKangGuoUse'", RelativeLayout.class);
		target.aodTvKangGuoUse = Utils.findRequiredViewAsType(source, R.id.aod_tv_kangguoUse, "field 'aodTvKangGuoUse'", TextView.class);
		target.aodRlRedPackUse = Utils.findRequiredViewAsType(source, R.id.aod_rl_redpackUse, "field 'aodRlRedPackUse'", RelativeLayout.class);
		target.aodTvRedPackUse = Utils.findRequiredViewAsType(source, R.id.aod_tv_redpackUse, "field 'aodTvRedPackUse'", TextView.class);
		target.aodTvDistributionTypeText = Utils.findRequiredViewAsType(source, R.id.aod_tv_distributionTypeText, "field 'aodTvDistributionTypeText'", TextView.class);
		target.aodTvFreight = Utils.findRequiredViewAsType(source, R.id.aod_tv_freight, "field 'aodTvFreight'", TextView.class);
		target.aodTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.aod_tv_totalAmount, "field 'aodTvTotalAmount'", TextView.class);
		target.aodTvOrderNoDown = Utils.findRequiredViewAsType(source, R.id.aod_tv_orderNoDown, "field 'aodTvOrderNoDown'", TextView.class);
		target.aodTvOrderDate = Utils.findRequiredViewAsType(source, R.id.aod_tv_orderDate, "field 'aodTvOrderDate'", TextView.class);
		// Clickable views are found untyped first, so the same View can be kept for unbind and
		// then cast for the activity field.
		viewReturn = Utils.findRequiredView(source, R.id.aod_tv_return, "field 'aodTvOrderReturn' and method 'onViewClicked'");
		target.aodTvOrderReturn = Utils.castView(viewReturn, R.id.aod_tv_return, "field 'aodTvOrderReturn'", TextView.class);
		// Every listener forwards to the one onViewClicked method and passes the clicked view. The
		// debouncing base class then ignores further clicks, on this or any other debounced view,
		// until a re-enable task it posts to the main thread has run.
		viewReturn.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.aodTvAuditDate = Utils.findRequiredViewAsType(source, R.id.aod_tv_auditDate, "field 'aodTvAuditDate'", TextView.class);
		target.aodTvDistributionTime = Utils.findRequiredViewAsType(source, R.id.aod_tv_distributionTime, "field 'aodTvDistributionTime'", TextView.class);
		viewTakeGoods = Utils.findRequiredView(source, R.id.aod_btn_takeGoods, "field 'aodBtnTakeGoods' and method 'onViewClicked'");
		target.aodBtnTakeGoods = Utils.castView(viewTakeGoods, R.id.aod_btn_takeGoods, "field 'aodBtnTakeGoods'", Button.class);
		viewTakeGoods.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.aodRvProductList = Utils.findRequiredViewAsType(source, R.id.aod_rv_product_list, "field 'aodRvProductList'", RecyclerView.class);
		viewGoToPay = Utils.findRequiredView(source, R.id.aod_btn_togoPay, "field 'aodBtnGoToPay' and method 'onViewClicked'");
		target.aodBtnGoToPay = Utils.castView(viewGoToPay, R.id.aod_btn_togoPay, "field 'aodBtnGoToPay'", Button.class);
		viewGoToPay.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.aodLlBottom = Utils.findRequiredViewAsType(source, R.id.aod_ll_bottom, "field 'aodLlBottom'", RelativeLayout.class);
		target.llAudit = Utils.findRequiredViewAsType(source, R.id.aod_rl_audit, "field 'llAudit'", RelativeLayout.class);
		target.llDistribution = Utils.findRequiredViewAsType(source, R.id.aod_rl_distribution, "field 'llDistribution'", RelativeLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_head_tv_title, "field 'tvTitle'", TextView.class);
		target.rlTitle = Utils.findRequiredViewAsType(source, R.id.order_inc_head, "field 'rlTitle'", RelativeLayout.class);
		// The id aod_tv_tologistics is cast to RelativeLayout below, so the layout element with
		// that id must be a RelativeLayout or the cast throws.
		viewToLogistics = Utils.findRequiredView(source, R.id.aod_tv_tologistics, "field 'aodRlToLogistics' and method 'onViewClicked'");
		target.aodRlToLogistics = Utils.castView(viewToLogistics, R.id.aod_tv_tologistics, "field 'aodRlToLogistics'", RelativeLayout.class);
		viewToLogistics.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivTitle = Utils.findRequiredViewAsType(source, R.id.common_head_ib_back, "field 'ivTitle'", ImageButton.class);
		target.tvMsg = Utils.findRequiredViewAsType(source, R.id.cps_tv_msg, "field 'tvMsg'", TextView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.aod_scrollview, "field 'scrollView'", GradationScrollView.class);
		target.ivBanner = Utils.findRequiredViewAsType(source, R.id.aod_rl_banner, "field 'ivBanner'", RelativeLayout.class);
		viewMsg = Utils.findRequiredView(source, R.id.aod_rl_msg, "field 'rlMsgCount' and method 'onViewClicked'");
		target.rlMsgCount = Utils.castView(viewMsg, R.id.aod_rl_msg, "field 'rlMsgCount'", RelativeLayout.class);
		viewMsg.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.aodRlAllNet = Utils.findRequiredViewAsType(source, R.id.aod_rl_allnet, "field 'aodRlAllNet'", RelativeLayout.class);
		target.aodTvAllNetStr  = Utils.findRequiredViewAsType(source, R.id.aod_rl_allnetstr, "field 'aodTvAllNetStr'", TextView.class);
		target.aodTvAllNetMoney  = Utils.findRequiredViewAsType(source, R.id.aod_rl_allnetmoney, "field 'aodTvAllNetMoney'", TextView.class);
		target.aodRlCoupon = Utils.findRequiredViewAsType(source, R.id.aod_rl_coupon, "field 'aodRlCoupon'", RelativeLayout.class);
		target.aodTvCouponStr  = Utils.findRequiredViewAsType(source, R.id.aod_rl_couponstr, "field 'aodTvCouponStr'", TextView.class);
		target.aodTvCouponMoney  = Utils.findRequiredViewAsType(source, R.id.aod_rl_couponmoney, "field 'aodTvCouponMoney'", TextView.class);
		target.tvNowLogistics = Utils.findRequiredViewAsType(source, R.id.aod_tv_logistics, "field 'tvNowLogistics'", TextView.class);
		target.tvNowLogisticsTime = Utils.findRequiredViewAsType(source, R.id.aod_tv_logisticstime, "field 'tvNowLogisticsTime'", TextView.class);
		target.ivLogisticsMsg = Utils.findRequiredViewAsType(source, R.id.aod_iv_logisticsmsg, "field 'ivLogisticsMsg'", ImageView.class);
		target.tvNowLogistics1 = Utils.findRequiredViewAsType(source, R.id.aod_tv_logistics1, "field 'tvNowLogistics1'", TextView.class);
		//发票
		target.layoutInvoice = Utils.findRequiredViewAsType(source, R.id.aod_ll_invoice, "field 'layoutInvoice'", LinearLayout.class);
		target.tvInvoiceTitleType = Utils.findRequiredViewAsType(source, R.id.aod_tv_invoice_title_type, "field 'tvInvoiceTitleType'", TextView.class);
		target.tvInvoiceContentType = Utils.findRequiredViewAsType(source, R.id.aod_tv_invoice_content_type, "field 'tvInvoiceContentType'", TextView.class);

		// This view has no activity field, only a click handler, so viewInvoiceSearch is its only
		// reference, kept for unbind.
		viewInvoiceSearch = Utils.findRequiredView(source, R.id.aod_tv_invoice_search, "method 'onViewClicked'");
		viewInvoiceSearch.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reading into a local and nulling this.target before clearing anything makes a repeated
		// call throw instead of clearing twice.
		OrderDetailActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fields lets the views be collected even if the activity object lives on. Any
		// later use then fails with a NullPointerException instead of touching stale views.
		target.aodTvFlowStatusZh = null;
		target.aodTvEndDate = null;
		target.aodTvReceiveMan = null;
		target.aodTvMobile = null;
		target.aodTvReceiveAddress = null;
		target.aodTvOrderNO = null;
		target.aodTvTotalMoneyMsg = null;
		target.aodRlOrderEntityNO = null;
		target.aodTvOrderEntityNO = null;
		target.aodRlSlideUse = null;
		target.aodTvSlideUse = null;
		target.aodRlKangGuoUse = null;
		target.aodTvKangGuoUse = null;
		target.aodRlRedPackUse = null;
		target.aodTvRedPackUse = null;
		target.aodTvDistributionTypeText = null;
		target.aodTvFreight = null;
		target.aodTvTotalAmount = null;
		target.aodTvOrderNoDown = null;
		target.aodTvOrderDate = null;
		target.aodTvOrderReturn = null;
		target.aodTvAuditDate = null;
		target.aodTvDistributionTime = null;
		target.aodBtnTakeGoods = null;
		target.aodRvProductList = null;
		target.aodBtnGoToPay = null;
		target.aodLlBottom = null;
		target.llAudit = null;
		target.llDistribution = null;
		target.tvTitle = null;
		target.rlTitle = null;
		target.aodRlToLogistics = null;
		target.ivTitle = null;
		target.tvMsg = null;
		target.scrollView = null;
		target.ivBanner = null;
		target.rlMsgCount = null;
		target.aodRlAllNet = null;
		target.aodTvAllNetStr = null;
		target.aodTvAllNetMoney = null;
		target.aodRlCoupon = null;
		target.aodTvCouponStr = null;
		target.aodTvCouponMoney = null;

		target.tvNowLogistics = null;
		target.tvNowLogisticsTime = null;
		target.ivLogisticsMsg = null;
		target.tvNowLogistics1 = null;

		target.layoutInvoice = null;
		target.tvInvoiceTitleType = null;
		target.tvInvoiceContentType = null;

		// Removing each listener detaches the anonymous listener, which holds the activity, from
		// its view before the binder drops the view.
		viewReturn.setOnClickListener(null);
		viewReturn = null;

		viewTakeGoods.setOnClickListener(null);
		viewTakeGoods = null;

		viewGoToPay.setOnClickListener(null);
		viewGoToPay = null;

		viewToLogistics.setOnClickListener(null);
		viewToLogistics = null;
		viewMsg.setOnClickListener(null);
		viewMsg = null;

		viewInvoiceSearch.setOnClickListener(null);
		viewInvoiceSearch = null;
	}
}
