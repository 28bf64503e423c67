/*
 * Shows one shop order: initView reads the order number or id from the launching intent and asks
 * OrderDetailPresenter, which is given this activity, to load it. Public methods such as
 * showOrderDetail, showLogistics, setMsgCount and onConfirmReceiptResult then fill the bound views
 * from the loaded data. Once the banner has been laid out, the header fades from transparent to
 * white as the page scrolls. Clicks open the payment, notice, invoice, return and logistics
 * screens or confirm receipt, using orderId and orderNo; showOrderDetail fills these in when the
 * intent lacked them.
 */
package com.drarizo.module.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.LogisticsDetailsDto;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.common.adapter.OrderDetailAdapter;
import com.drarizo.common.widget.GradationScrollView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.order.logistics.LogisticsActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.module.order.rerurn.OrderReturnActivity;
import com.drarizo.module.order.rerurn.OrderReturnDetailActivity;
import com.drarizo.utils.MoneyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity implements GradationScrollView.ScrollViewListener {

	/**
	 * Created in initView; initData and the click handlers call it, so they rely on initView
	 * having run first.
	 */
	OrderDetailPresenter presenter;

	@BindView(R.id.common_head_tv_title)
	TextView tvTitle;
	@BindView(R.id.common_head_ib_back)
	ImageButton ivTitle;
	@BindView(R.id.aod_rl_banner)
	RelativeLayout ivBanner;
	/**
	 * Placeholder until observeBannerHeight measures the banner; the scroll listener is attached
	 * only after that, so onScrollChanged works with the measured height.
	 */
	int bannerHeight = 44;
	@BindView(R.id.aod_scrollview)
	GradationScrollView scrollView;
	@BindView(R.id.order_inc_head)
	RelativeLayout rlTitle;

	@BindView(R.id.aod_tv_orderEntityNO)
	TextView aodTvOrderEntityNO;
	@BindView(R.id.aod_rl_orderEntityNO)
	RelativeLayout aodRlOrderEntityNO;

	@BindView(R.id.aod_tv_receiveAddress)
	TextView aodTvReceiveAddress;
	@BindView(R.id.aod_tv_receiveMan)
	TextView aodTvReceiveMan;
	@BindView(R.id.aod_tv_mobile)
	TextView aodTvMobile;

	@BindView(R.id.aod_tv_orderNO)
	TextView aodTvOrderNO;
	@BindView(R.id.aod_tv_distributionTypeText)
	TextView aodTvDistributionTypeText;
	@BindView(R.id.aod_tv_freight)
	TextView aodTvFreight;
	@BindView(R.id.aod_tv_totalAmount)
	TextView aodTvTotalAmount;
	@BindView(R.id.aod_tv_totalMoney_msg)
	TextView aodTvTotalMoneyMsg;

	@BindView(R.id.aod_rl_allnet)
	RelativeLayout aodRlAllNet;
	@BindView(R.id.aod_rl_allnetmoney)
	TextView aodTvAllNetMoney;
	@BindView(R.id.aod_rl_allnetstr)
	TextView aodTvAllNetStr;

	@BindView(R.id.aod_rl_coupon)
	RelativeLayout aodRlCoupon;
	@BindView(R.id.aod_rl_couponmoney)
	TextView aodTvCouponMoney;
	@BindView(R.id.aod_rl_couponstr)
	TextView aodTvCouponStr;

	@BindView(R.id.aod_rl_redpackUse)
	RelativeLayout aodRlRedPackUse;
	@BindView(R.id.aod_tv_redpackUse)
	TextView aodTvRedPackUse;

	@BindView(R.id.aod_rl_kangguoUse)
	RelativeLayout aodRlKangGuoUse;
	@BindView(R.id.aod_tv_kangguoUse)
	TextView aodTvKangGuoUse;

	@BindView(R.id.aod_rl_slideUse)
	RelativeLayout aodRlSlideUse;
	@BindView(R.id.aod_tv_slideUse)
	TextView aodTvSlideUse;

	@BindView(R.id.aod_tv_orderNoDown)
	TextView aodTvOrderNoDown;
	@BindView(R.id.aod_tv_orderDate)
	TextView aodTvOrderDate;
	@BindView(R.id.aod_tv_auditDate)
	TextView aodTvAuditDate;
	@BindView(R.id.aod_tv_distributionTime)
	TextView aodTvDistributionTime;

	@BindView(R.id.aod_rl_msg)
	RelativeLayout rlMsgCount;
	@BindView(R.id.cps_tv_msg)
	TextView tvMsg;

	@BindView(R.id.aod_rl_audit)
	RelativeLayout llAudit;
	@BindView(R.id.aod_rl_distribution)
	RelativeLayout llDistribution;

	@BindView(R.id.aod_rv_product_list)
	RecyclerView aodRvProductList;
	/**
	 * Replaced by a new adapter each time showOrderDetail gets a non-null order.
	 */
	OrderDetailAdapter productAdapter;

	@BindView(R.id.aod_ll_invoice)
	LinearLayout layoutInvoice;
	@BindView(R.id.aod_tv_invoice_title_type)
	TextView tvInvoiceTitleType;
	@BindView(R.id.aod_tv_invoice_content_type)
	TextView tvInvoiceContentType;

	@BindView(R.id.aod_tv_flowStatusZh)
	TextView aodTvFlowStatusZh;
	@BindView(R.id.aod_tv_endDate)
	TextView aodTvEndDate;
	@BindView(R.id.aod_ll_bottom)
	RelativeLayout aodLlBottom;

	@BindView(R.id.aod_btn_togoPay)
	Button aodBtnGoToPay;
	@BindView(R.id.aod_btn_takeGoods)
	Button aodBtnTakeGoods;
	@BindView(R.id.aod_tv_return)
	TextView aodTvOrderReturn;

	@BindView(R.id.aod_tv_tologistics)
	RelativeLayout aodRlToLogistics;

	@BindView(R.id.aod_tv_logisticstime)
	TextView tvNowLogisticsTime;
	@BindView(R.id.aod_iv_logisticsmsg)
	ImageView ivLogisticsMsg;
	@BindView(R.id.aod_tv_logistics)
	TextView tvNowLogistics;
	@BindView(R.id.aod_tv_logistics1)
	TextView tvNowLogistics1;

	/**
	 * Zero means the id is unknown: initView then loads by orderNo, and showOrderDetail takes the
	 * id from the loaded order.
	 */
	private long orderId = 0;
	private String orderNo = "0";
	public static final String EXTRA_ORDER_NO = "order_no";
	public static final String EXTRA_ORDER_ID = "order_id";

	/**
	 * Stores the id as a long extra, so initView reads it through the getLong branch, because
	 * Bundle.getString yields null for a long value.
	 */
	public static void start(Context context, String orderNo, long orderId) {
		Intent starter = new Intent(context, OrderDetailActivity.class);
		starter.putExtra(EXTRA_ORDER_NO, orderNo);
		starter.putExtra(EXTRA_ORDER_ID, orderId);
		context.startActivity(starter);
	}

	private String payType = "0";
	/**
	 * Copied from the loaded order; onViewClicked acts on the return link only when showReturn is
	 * 1, and isReturn then picks the apply screen or the detail screen.
	 */
	private short showReturn = 0;
	private short isReturn = 0;

	/**
	 * Waits for a layout pass, when the banner has a real height, reads that height once and only
	 * then starts listening to scrolls; the listener unregisters itself so later layouts do not
	 * reset bannerHeight.
	 */
	private void observeBannerHeight() {
		ViewTreeObserver observer = ivBanner.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				bannerHeight = ivBanner.getHeight();
				scrollView.setScrollViewListener(OrderDetailActivity.this);
			}

		});
	}

	@Override
	public void setMsgCount(int count) {
		// Zero hides the badge with INVISIBLE, which keeps its space in the layout; any other
		// count, negative ones included, is shown as text.
		if (count == 0) {
			tvMsg.setText("");
			tvMsg.setVisibility(View.INVISIBLE);
		} else {
			tvMsg.setText(String.valueOf(count));
			tvMsg.setVisibility(View.VISIBLE);
		}
	}

	public void onConfirmReceiptResult(String message) {
		// Any reply equal to ok, ignoring case, counts as success and hides the bottom bar and the
		// receipt button; any other text becomes the toast. message must not be null.
		if (message.equalsIgnoreCase("ok")) {
			showInfoToast(getString(R.string.operate_success));
			aodLlBottom.setVisibility(View.GONE);
			aodBtnTakeGoods.setVisibility(View.GONE);
		} else {
			showInfoToast(message);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	@Override
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, orderId stays 0 and orderNo keeps its initial value, so the order is
		// looked up by that number.
		if (bundle != null) {
			// Null when the extra is missing; showOrderDetail replaces orderNo only when it is the
			// empty string.
			orderNo = bundle.getString(EXTRA_ORDER_NO);
			// A string id is parsed, and a non-numeric value throws NumberFormatException here;
			// otherwise a long id is read directly.
			if (bundle.getString(EXTRA_ORDER_ID)!=null) {
				orderId = Long.parseLong(bundle.getString(EXTRA_ORDER_ID));
			} else {
				orderId = bundle.getLong(EXTRA_ORDER_ID, 0);
			}
		}

		presenter = new OrderDetailPresenter(OrderDetailActivity.this, daoSession, org.greenrobot.eventbus.EventBus.getDefault());
		// A known id takes priority; otherwise the order is fetched by its number.
		if (orderId == 0) {
			presenter.loadOrderByNo(orderNo);
		} else {
			presenter.loadOrderById(String.valueOf(orderId));
		}
	}

	@Override
	protected void initData() {
		setHeadTitle(getResources().getString(R.string.title_order_detail));
		// The logistics row stays unclickable until showOrderDetail finds at least one express
		// entry.
		aodRlToLogistics.setEnabled(false);
		presenter.loadUnreadCount();
		observeBannerHeight();
	}

	@OnClick({R.id.aod_btn_takeGoods,
             R.id.aod_btn_togoPay,
			 R.id.aod_rl_msg,
			 R.id.aod_tv_invoice_search,
			 R.id.aod_tv_return,
			 R.id.aod_tv_tologistics
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.aod_rl_msg :
			NotifyCenterActivity.start(this);
			break;
		case R.id.aod_btn_takeGoods :
			presenter.confirmReceipt(String.valueOf(orderId));
			break;
		case R.id.aod_btn_togoPay :
			OnlinePayActivity.start(this, orderNo);
			break;
		case R.id.aod_tv_invoice_search :
			// Passes the id and number as string extras under the same key names this activity
			// reads.
			Intent invoiceIntent = new Intent(this, OrderInvoiceDetailActivity.class);
			Bundle invoiceExtras = new Bundle();
			invoiceExtras.putString("order_id", String.valueOf(orderId));
			invoiceExtras.putString("order_no", orderNo);
			invoiceIntent.putExtras(invoiceExtras);
			startActivity(invoiceIntent);
			break;
		case R.id.aod_tv_return :
			// Nothing happens until an order with IsShowReturn 1 has been shown; isReturn 0 opens
			// the apply screen with repeat_status 0, and any other value opens the return detail.
			if (showReturn == 1) {
				if (isReturn == 0) {
					Intent intent = new Intent(this, OrderReturnActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("order_id", String.valueOf(orderId));
					bundle.putString("repeat_status", String.valueOf(0));
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, OrderReturnDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("order_id", String.valueOf(orderId));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
		case R.id.aod_tv_tologistics :
			LogisticsActivity.start(this, String.valueOf(orderId));
			break;
		}
	}

	public void showOrderDetail(PageMallOrderDto order) {
		if (order != null) {
			// Fills in the identifiers the intent did not supply, so later clicks use the loaded
			// order's id; OrderID must be a numeric string or parseLong throws.
			if (orderId == 0) {
				orderId = Long.parseLong(order.OrderID);
			}
			if ("".equals(orderNo)) {
				orderNo = order.OrderNO;
			}
			payType = order.OnlinePayPayType;

			// Becomes true only when EndDate parses and lies after now; the unpaid branch below
			// shows the pay button only in that case.
			Boolean isDueTime = false;
			// EndDate must match this exact pattern; anything else leads to the catch, and a null
			// EndDate to the same branch text, showing the order as due.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date EndDateStr = order.EndDate == null ? null : dateFormat.parse(order.EndDate);
				Date date = new Date();

				// For example, an EndDate 1 day 5 h 30 min ahead writes formatRemainingTime's text
				// with 1 day and 5 hours; an end date at or before now writes the due text.
				if (EndDateStr != null && EndDateStr.compareTo(date) > 0) {
					isDueTime = true;
					aodTvEndDate.setText(formatRemainingTime(EndDateStr, date));
				} else {
					aodTvEndDate.setText(getString(R.string.order_status_due));
				}
			} catch (ParseException e) {

				aodTvEndDate.setText(getString(R.string.order_status_due));
			}
			// Hides the logistics row for this status; the status chain below decides the rest of
			// the layout.
			if (order.FlowStatus == 50) {
				aodRlToLogistics.setVisibility(View.GONE);
			}
			// With no location name, the address view keeps its layout text even when
			// ReceiveAddress is set.
			if (order.LocationName != null && !order.LocationName.equals("")) {
				aodTvReceiveAddress.setText(order.LocationName + " " + order.ReceiveAddress);
			}
			aodTvReceiveMan.setText(order.ReceiveMan);
			aodTvMobile.setText(order.Mobile);
			aodTvOrderNO.setText(order.OrderNO);
			aodTvDistributionTypeText.setText(order.DistributionTypeText);
			aodTvFreight.setText(MoneyUtils.formatMoney(order.Freight));
			aodTvTotalAmount.setText(MoneyUtils.formatMoney(order.TotalAmount));
			aodTvOrderNoDown.setText(order.OrderNO);
			aodTvOrderDate.setText(order.OrderDateText);
			aodTvAuditDate.setText(order.AuditDateText);
			aodTvDistributionTime.setText(order.DistributionTimeText);

			/*
			 * 是否显示退单退款
			 */

			showReturn = order.IsShowReturn;
			// Kept for onViewClicked so that the return link behaves as the label shown below
			// suggests.
			isReturn = order.IsReturn;

			// Runs before the status chain, so a later branch can make the bottom bar visible
			// again after it is hidden here.
			if (order.IsShowReturn == 1) {
				aodLlBottom.setVisibility(View.VISIBLE);
				aodTvOrderReturn.setVisibility(View.VISIBLE);
				if (order.IsReturn == 1) {
					aodTvOrderReturn.setText(R.string.view_title_return_detail);
				} else {
					aodTvOrderReturn.setText(R.string.view_title_return_apply);
				}
			} else {
				aodLlBottom.setVisibility(View.GONE);
				aodTvOrderReturn.setVisibility(View.GONE);
			}
			// Runs after the IsShowReturn block and overrides its label and visibility with a
			// fixed label; clicks still follow showReturn and isReturn.
			if (order.ReturnStatus == 2302) {// 已有退单
				aodLlBottom.setVisibility(View.VISIBLE);
				aodTvOrderReturn.setVisibility(View.VISIBLE);
				aodTvOrderReturn.setText("已退单");
			}
			/**
			 * 换购订单
			 */
			if (order.OrderType == 12) {
				// Replaces both the label and the total set above with TotalMoney, so this block
				// must stay after the generic total.
				aodTvTotalMoneyMsg.setText(R.string.order_deatil_huangouPoint);
				aodTvTotalAmount.setText(MoneyUtils.formatMoney(order.TotalMoney));
			}
			/**
			 * 显示交易单号
			 */
			if (order.OrderType == 7 || order.OrderType == 12 || order.OrderType == 100) {
				// Only these three types show the entity number row; other types keep the row's
				// visibility from the layout.
				aodRlOrderEntityNO.setVisibility(View.VISIBLE);
				aodTvOrderEntityNO.setText(order.EntityNOText);
			}

			if (order.OrderType == 22) {
				// Each deduction row appears only for a positive amount and is shown with a
				// leading minus sign; zero or negative amounts leave the row as laid out.
				if (order.TotalCashMoney > 0) {
					aodRlRedPackUse.setVisibility(View.VISIBLE);
					aodTvRedPackUse.setText("-" + MoneyUtils.formatMoney(order.TotalCashMoney));
				}
				if (order.TotalTicketMoney > 0) {
					aodRlCoupon.setVisibility(View.VISIBLE);
					aodTvCouponMoney.setText("-" + MoneyUtils.formatMoney(order.TotalTicketMoney));
				}
				if (order.AllNetMoney > 0) {
					aodRlAllNet.setVisibility(View.VISIBLE);
					aodTvAllNetStr.setText(order.AllNetStr);
					aodTvAllNetMoney.setText("-" + MoneyUtils.formatMoney(order.AllNetMoney));
				}
			}

			/*
			 * 订单物流状态
			 */
			if (order.FlowStatus == 52) {
				// The first matching condition wins: FlowStatus 52 is tested before Status, so
				// such an order shows the receipt button whatever its Status is.
				aodTvFlowStatusZh.setText(getString(R.string.order_status_shipped));
				aodLlBottom.setVisibility(View.VISIBLE);
				aodBtnTakeGoods.setVisibility(View.VISIBLE);
			} else if (order.Status == 1 && order.FlowStatus != 52 && order.FlowStatus != 53) {
				// Reached when Status is 1 and FlowStatus is neither 52 nor 53; this branch hides
				// the end date and the audit and distribution rows.
				aodTvFlowStatusZh.setText(getString(R.string.order_shipping));
				aodTvEndDate.setVisibility(View.GONE);
				llAudit.setVisibility(View.GONE);
				llDistribution.setVisibility(View.GONE);
			} else if (order.FlowStatus == 50 && order.Status == -1) {
				aodTvFlowStatusZh.setText(getString(R.string.order_flow_freeze));
				aodTvEndDate.setVisibility(View.GONE);
				llAudit.setVisibility(View.GONE);
				llDistribution.setVisibility(View.GONE);
			} else if (order.FlowStatus == 50 && order.IsOnlinePay == 1) {// 待付款
				aodTvFlowStatusZh.setText(getString(R.string.order_status_unPay));
				// The bottom bar and pay button appear only while the end date is still ahead; the
				// audit and distribution rows are hidden either way.
				if (isDueTime) {
					aodLlBottom.setVisibility(View.VISIBLE);
					aodBtnGoToPay.setVisibility(View.VISIBLE);
					llAudit.setVisibility(View.GONE);
					llDistribution.setVisibility(View.GONE);
				}
				llAudit.setVisibility(View.GONE);
				llDistribution.setVisibility(View.GONE);
			} else {
				// The remaining cases map FlowStatus 0, 68 and 58 to their own texts, and any
				// other value to the succeeded text.
				if (order.FlowStatus == 0) {
					aodTvFlowStatusZh.setText(getString(R.string.order_status_unaudit));
					llAudit.setVisibility(View.GONE);
					llDistribution.setVisibility(View.GONE);
				} else if (order.FlowStatus == 68) {
					aodTvFlowStatusZh.setText(getString(R.string.order_status_failure));
					aodTvEndDate.setVisibility(View.GONE);
				} else if (order.FlowStatus == 58) {
					aodTvFlowStatusZh.setText(getString(R.string.order_shipping));
					aodTvEndDate.setVisibility(View.GONE);
				} else {
					aodTvFlowStatusZh.setText(getString(R.string.order_status_succeed));
					aodTvEndDate.setVisibility(View.GONE);
				}
			}

			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

			// Types 20 through 24 are passed to the adapter as not normal; every other type counts
			// as normal.
			boolean isNormalOrder = (order.OrderType != 20 && order.OrderType != 21 && order.OrderType != 22 && order.OrderType != 23 && order.OrderType != 24);

			productAdapter = new OrderDetailAdapter(this, order.MallOrderDetailList, isNormalOrder);
			aodRvProductList.setLayoutManager(mLayoutManager);
			aodRvProductList.setAdapter(productAdapter);

			// Only the first express entry is queried, and the list must not be null here.
			if (order.MallOrderExpressList.size() > 0) {
				aodRlToLogistics.setEnabled(true);
				presenter.loadLogistics(order.MallOrderExpressList.get(0).ExpressNO, order.MallOrderExpressList.get(0).ExpressCode);
			} else {
				// The same fallback that showLogistics uses for an empty result: hide the icon and
				// time, and show the alternative text.
				ivLogisticsMsg.setVisibility(View.GONE);
				tvNowLogisticsTime.setVisibility(View.GONE);
				tvNowLogistics1.setVisibility(View.VISIBLE);
			}

			// Title and content types other than 1 or 2 leave those texts as laid out.
			if (order.HaveInvoice == 1) {
				layoutInvoice.setVisibility(View.VISIBLE);
				if (order.InvoiceTitleType == 1) {
					tvInvoiceTitleType.setText(R.string.invoice_title_type_personal);
				} else if (order.InvoiceTitleType == 2) {
					tvInvoiceTitleType.setText(R.string.invoice_title_type_company);
				}
				if (order.InvoiceContentType == 1) {
					tvInvoiceContentType.setText(R.string.invoice_content_type_product);
				} else if (order.InvoiceContentType == 2) {
					tvInvoiceContentType.setText(R.string.invoice_content_type_category);
				}
			}
		}
	}

	/**
	 * Splits the millisecond difference into whole days and the hours left over, truncating; for
	 * example, 106,200,000 ms gives 1 day with 19,800,000 ms left, which is 5 hours. The result is
	 * a fixed prefix followed by the days and hours, each with its unit label.
	 */
	public static String formatRemainingTime(Date dueDate, Date nowDate) {
		long diffInMillis = dueDate.getTime() - nowDate.getTime();

		long days = diffInMillis / (1000 * 60 * 60 * 24);
		long hours = (diffInMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (diffInMillis % (1000 * 60 * 60)) / (1000 * 60);

		return "还剩 " + days + "天" + hours + "时";
	}

	public void showLogistics(LogisticsDetailsDto logisticsDetailsDto) {
		// Shows the first entry's time and text; a null DTO or an empty data list falls back to
		// the no-logistics text.
		if (logisticsDetailsDto != null && logisticsDetailsDto.data.size() > 0) {
			String context = logisticsDetailsDto.data.get(0).context;
			String times = logisticsDetailsDto.data.get(0).time;
			tvNowLogisticsTime.setText(times);
			tvNowLogistics.setText(context);
		} else {
			ivLogisticsMsg.setVisibility(View.GONE);
			tvNowLogisticsTime.setVisibility(View.GONE);
			tvNowLogistics1.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
		// At or above the top, the header is transparent and the title text is white.
		if (y <= 0) {
			tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
			rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
			ivTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
			rlMsgCount.setBackgroundColor(Color.argb(0, 255, 255, 255));
		} else if (y > 0 && y <= bannerHeight) {
			// Between the top and the banner height, alpha grows linearly; with bannerHeight 200
			// and y 50, scale is 0.25 and alpha is 63.75, truncated to 63. A measured height of 0
			// skips this branch, so it never divides by zero.
			float scale = (float) y / bannerHeight;
			float alpha = 255 * scale;
			tvTitle.setTextColor(Color.argb((int) alpha, 42, 42, 42));
			rlTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
			ivTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
			rlMsgCount.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
		} else {
			// Past the banner, the header switches to fixed opaque colours, with the bar itself
			// slightly translucent at alpha 200.
			tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
			rlTitle.setBackgroundColor(Color.argb(200, 30, 144, 255));
			ivTitle.setBackgroundColor(Color.argb(255, 30, 144, 255));
			rlMsgCount.setBackgroundColor(Color.argb(255, 30, 144, 255));
		}
	}
}
