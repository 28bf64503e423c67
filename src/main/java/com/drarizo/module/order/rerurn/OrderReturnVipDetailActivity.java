/*
 * Shows the state of a VIP return. initView asks VipReturnDetailPresenter to load it, and
 * showDetail fills the product list, the status texts, the reason, date, amount and return number.
 * The bottom bar starts hidden and is revealed only for status 5, together with the audit memo.
 * Reapplying opens OrderReturnVipActivity with repeat status 1 and closes this screen.
 */
package com.drarizo.module.order.rerurn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.OrderReturnDetaiDto;
import com.drarizo.bean.OrderReturnDto;
import com.drarizo.bean.PageMallOrderDetailDto;
import com.drarizo.common.adapter.OrderDetailAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderReturnVipDetailActivity extends BaseActivity {
    //<editor-fold desc="成员变量" defaultstate="collapsed">
    public static final String EXTRA_ORDER_ID = "order_id";

    @BindView(R.id.arvw_tv_audit_memo)
    TextView mTvAuditMemo;

    @BindView(R.id.arvw_head_ib_back)
    ImageButton mImgBtnBack;

    @BindView(R.id.arvw_tv_tips)
    TextView mTvTips;

    @BindView(R.id.arvw_tv_sub)
    TextView mTvSub;

    @BindView(R.id.arvw_tv_reason)
    TextView mTvReason;

    @BindView(R.id.arvw_tv_return_no)
    TextView mTvReturnNO;

    @BindView(R.id.arvw_tv_make_date)
    TextView mTvMakeDate;

    @BindView(R.id.arvw_tv_money)
    TextView mTvMoney;

    @BindView(R.id.arvw_rv_product)
    RecyclerView mRvProductList;

    @BindView(R.id.arvw_rl_bottom)
    RelativeLayout mRlBottom;

    @BindView(R.id.arvw_tv_post)
    Button mBtnPost;

    @BindView(R.id.arvw_rl_audit_memo)
    RelativeLayout mRlAuditMemo;

    OrderDetailAdapter productAdapter;
    VipReturnDetailPresenter presenter;

    private long orderId = 0;
    //</editor-fold>

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderReturnVipDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Repeat status 1 keeps OrderReturnVipActivity.showReturnStatus from sending the user straight
     * back here, and finish drops this screen so going back skips it.
     */
    private void startReapply() {
        Intent intent = new Intent(this, OrderReturnVipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(OrderReturnVipActivity.EXTRA_REPEAT_STATUS, String.valueOf(1));
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void initView() {
        presenter = new VipReturnDetailPresenter(this,daoSession,org.greenrobot.eventbus.EventBus.getDefault());
        presenter.loadVipReturn();
    }

    @OnClick({R.id.arvw_head_ib_back, R.id.arvw_tv_post})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.arvw_tv_post:
                startReapply();
                break;

            case R.id.arvw_head_ib_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // Stays hidden unless showDetail receives status 5.
        mRlBottom.setVisibility(View.GONE);
    }

    public void showDetail(OrderReturnDto dto) {
        if (dto != null) {
            // A null dto leaves the screen as it is. A null detail list still installs an adapter,
            // just with no rows.
            List<PageMallOrderDetailDto> list = new ArrayList<>();
            List<OrderReturnDetaiDto> dtos = dto.OrderDetailDtoList;
            if (dtos != null) {
                for (OrderReturnDetaiDto dt : dtos) {
                    // Each return line is copied field by field into the row type that
                    // OrderDetailAdapter displays, with the product id converted to a string.
                    PageMallOrderDetailDto dd = new PageMallOrderDetailDto();
                    dd.ImageUrl = dt.ImageUrl;
                    dd.ProductID = String.valueOf(dt.ProductID);
                    dd.ProductNO = dt.ProductNO;
                    dd.ProductName = dt.ProductName;
                    dd.Price = dt.Price;
                    dd.PV = dt.PV;
                    dd.QTY = dt.QTY;
                    list.add(dd);
                }
            }

            LinearLayoutManager manager = new LinearLayoutManager(this);
            productAdapter = new OrderDetailAdapter(this, list);
            mRvProductList.setLayoutManager(manager);
            mRvProductList.setAdapter(productAdapter);

            short status = dto.Status;
            // Statuses 2303 and 5 set both the tip and the subtitle; any other status sets only
            // the tip and leaves mTvSub as the layout had it. Only status 5 reveals the bottom bar
            // and the audit memo, which it fills from CancelMemo.
            if (status == 2303) {
                mTvTips.setText("资格已成功取消");
                mTvSub.setText("资格已成功取消");
            } else if (status == 5) {
                mTvSub.setText("该申请已被商家拒绝");
                mTvTips.setText("该申请已被商家拒绝");
                mRlBottom.setVisibility(View.VISIBLE);
                mRlAuditMemo.setVisibility(View.VISIBLE);
                mTvAuditMemo.setText(dto.CancelMemo);
            } else {
                mTvTips.setText("请耐心等待商家确认退款");
            }
            // These fields are filled for every status, with the amount passed through
            // MoneyUtils.formatMoney.
            mTvReason.setText(dto.ApplyMemo);
            mTvMakeDate.setText(dto.MakeDate);
            mTvMoney.setText(MoneyUtils.formatMoney(dto.TotalMoney));
            mTvReturnNO.setText(dto.OrderReturnNO);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_vip_detail;
    }
}
