/*
 * Collects a return request for a single order and submits it through OrderReturnPresenter.
 * initView reads the order id and the repeat flag from string extras, creates the presenter and
 * asks it for the return detail. handleReturnStatus then either hands off to
 * OrderReturnDetailActivity or loads the order, and showOrderInfo fills in the product list and
 * the suggested amount. Clicks go to submitReturn, which builds OrderReturnParams from the reason,
 * the memo and the stored fields. showConfirmPanel and onSubmitResult show the outcome.
 */
package com.drarizo.module.order.rerurn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderReturnDto;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.common.adapter.OrderDetailAdapter;
import com.drarizo.event.RefreshDetailEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.order.myorder.OrderActivity;
import com.drarizo.services.requestparams.OrderReturnParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderReturnActivity extends BaseActivity {

    @BindView(R.id.ar_lv_product)
    RecyclerView mRvProductList;
    @BindView(R.id.ar_et_money)
    EditText mEtMoney;
    @BindView(R.id.ar_et_reason)
    EditText mEtReason;
    @BindView(R.id.ar_et_memo)
    EditText mEtMemo;
    @BindView(R.id.ar_rl_confirm_panel)
    RelativeLayout mRlConfirmPanel;
    @BindView(R.id.ar_tv_confirm_panel_tips)
    TextView mTvTips;
    @BindView(R.id.ar_tv_confirm_panel_confirm)
    TextView mTvConfirm;

    OrderDetailAdapter mAdapter;
    /**
     * Created in initView. submitReturn and handleReturnStatus both dereference it, so they must
     * not run before initView.
     */
    OrderReturnPresenter mPresenter;

    /**
     * Both keys carry numbers as strings, because initView parses them from getString.
     * OrderReturnDetailActivity writes these same keys when it reopens this screen.
     */
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_REPEAT_STATUS = "repeat_status";

    /**
     * Both fields stay 0 when no extras arrive. repeatStatus is 1 when OrderReturnDetailActivity
     * reopens this screen for a rejected application.
     */
    private long orderId = 0;
    private short repeatStatus = 0;

    /**
     * If a raw long or short were put as the extra, getString would return null and initView's
     * parse call would throw NumberFormatException.
     */
    public static void start(Context context, long orderId, short repeatStatus) {
        Intent intent = new Intent(context, OrderReturnActivity.class);
        // initView 以字符串读取这两个参数
        intent.putExtra(EXTRA_ORDER_ID, String.valueOf(orderId));
        intent.putExtra(EXTRA_REPEAT_STATUS, String.valueOf(repeatStatus));
        context.startActivity(intent);
    }

    /**
     * 点击确认按钮
     */
    private void submitReturn() {
        String reason = mEtReason.getText().toString();
        String memo = mEtMemo.getText().toString();
        // Only the reason is required, and the memo may be empty. The check is an exact
        // empty-string match, so a reason of only spaces gets through.
        if ("".equals(reason)) {
            showInfoToast(getResources().getString(R.string.please_fill_in_reason));
            return;
        }
        OrderReturnParams params = new OrderReturnParams();
        params.OrderID = orderId;
        params.EntityID = AppPreferences.getPersonId();
        params.ReturnType = 20;
        params.ApplyMemo = reason;
        params.ReturnMemo = memo;
        params.MakeMan = AppPreferences.getCurrentMobile();
        // Passes the repeat flag exactly as it was parsed from the extras, so 1 marks a repeat
        // application.
        params.IsRepeatApply = repeatStatus;
        mPresenter.submitReturn(params);
    }

    /**
     * The confirm button appears only when Result is true. The tips text and the panel itself are
     * shown either way.
     */
    public void showConfirmPanel(JResultBean<String> result) {
        if (result.Result) {
            mTvConfirm.setVisibility(View.VISIBLE);
        } else {
            mTvConfirm.setVisibility(View.GONE);
        }
        mTvTips.setText(result.Message);
        mRlConfirmPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // If the bundle lacks either key, getString returns null and parsing throws
            // NumberFormatException.
            orderId = Long.parseLong(bundle.getString(EXTRA_ORDER_ID));
            repeatStatus = Short.parseShort(bundle.getString(EXTRA_REPEAT_STATUS));
        }
        // The presenter must exist before any click reaches submitReturn.
        mPresenter = new OrderReturnPresenter(this, daoSession, EventBus.getDefault());
        mPresenter.loadReturnDetail(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return;
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_return));
        // Keeps the panel hidden until showConfirmPanel reveals it.
        mRlConfirmPanel.setVisibility(View.GONE);
    }

    @OnClick({R.id.ar_btn_confirm, R.id.ar_tv_confirm_panel_confirm, R.id.ar_iv_confirm_panel_close})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ar_btn_confirm:
                submitReturn();
                break;
            case R.id.ar_tv_confirm_panel_confirm:
                // Hides the panel first, then submits again with whatever text the fields hold
                // now.
                mRlConfirmPanel.setVisibility(View.GONE);
                submitReturn();
                break;
            case R.id.ar_iv_confirm_panel_close:
                mRlConfirmPanel.setVisibility(View.GONE);
                break;
        }
    }

    public void handleReturnStatus(OrderReturnDto orderReturn) {
        // Example: with ReturnStatus 2 and repeatStatus 1 (reopened from a rejected application),
        // the else branch runs, so the order is loaded again instead of forwarding.
        if (orderReturn.ReturnStatus == 2 && repeatStatus == 0) {
            // 跳转到退货详情页面
            Intent intent = new Intent(OrderReturnActivity.this, OrderReturnDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(OrderReturnDetailActivity.EXTRA_ORDER_ID, String.valueOf(orderId));
            intent.putExtras(bundle);
            startActivity(intent);
            // Closes this screen so that going back does not return to the form.
            finish();
        } else {
            // 获取当前订单产品列表和订单金额
            mPresenter.loadMallOrder(String.valueOf(orderId));
        }
    }

    public void showOrderInfo(PageMallOrderDto data) {
        // A null order leaves the list and the amount empty.
        if (null != data) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mAdapter = new OrderDetailAdapter(this, data.MallOrderDetailList);
            mRvProductList.setLayoutManager(mLayoutManager);
            mRvProductList.setAdapter(mAdapter);

            // Freight is subtracted from the total. Example: total 100 and freight 10 give 90,
            // while total 5 and freight 8 give -3, which falls back to 5.
            double totalMoney = data.TotalAmount;
            double subMoney = totalMoney - data.Freight;
            if (subMoney < 0) {
                subMoney = totalMoney;
            }
            mEtMoney.setText(MoneyUtils.formatMoney(subMoney));
        }
    }

    public void onSubmitResult(JResultBean<String> result) {
        if (result.Result) {
            // 重复申请时通知详情页刷新
            if(repeatStatus == 1) {
                eventBus.post(new RefreshDetailEvent("refresh_detail"));
            }
            showInfoToast(getResources().getString(R.string.return_apply_success));
            // The Runnable waits three seconds so the success toast can be read, and ignores any
            // interruption. It then opens OrderActivity with 0 and closes this screen.
            AsyncExecutor.submit2(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                    }
                    OrderActivity.start(OrderReturnActivity.this, 0);
                    finish();
                }
            });
        } else {
            // On failure the screen stays open and the typed text is kept, so the user can retry.
            showInfoToast(result.Message);
        }
    }

}
