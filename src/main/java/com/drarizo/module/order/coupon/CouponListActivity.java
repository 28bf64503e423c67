/*
 * Lets the user pick one coupon for an order. initData reads the current coupon id and the order
 * amount from the start extras. Every resume and every pull-to-refresh asks the presenter for
 * coupons usable at that amount, and showCoupons lists them in a ListView. Tapping a row returns
 * that coupon as JSON under "usecoupon" with result code 100. The confirm button returns a coupon
 * with id 0 and balance 0 in the same extra.
 */
package com.drarizo.module.order.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.MobilePersonCouponBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.common.adapter.CouponListAdapter;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 优惠券列表
 */
public class CouponListActivity extends BaseActivity {

    @BindView(R.id.ac_srl_refresh)
    SmartRefreshLayout srmRefresh;
    @BindView(R.id.ac_lv_content)
    ListView lvContent;

    @BindView(R.id.ac_tv_none)
    TextView tvNone;

    CouponListAdapter adapter;
    CouponListPresenter presenter;
    int pageIndex = 1;
    boolean firstLoad = true;

    /**
     * Backs the list rows and is replaced on each successful load, so a row position always
     * indexes the same list the current adapter was built from.
     */
    private List<PageMallCouponDto> coupons = new ArrayList<>();
    long couponId = 0;
    static final String EXTRA_COUPON_ID = "couponid";
    double totalChangeMoney = 0.00;
    static final String EXTRA_TOTAL_CHANGE_MONEY = "totalchangemoney";

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position comes from the ListView whose adapter wraps coupons, so it is in range for
            // this list.
            PageMallCouponDto bean = coupons.get(position);
            Intent intent = new Intent();
            intent.putExtra("usecoupon", appSession.toJson(bean));
            // Both ways out use result code 100, so the caller can tell a picked coupon from the
            // confirm button only by the JSON content.
            setResult(100, intent);
            finish();
        }
    };

    /***
     * 设置刷新头尾的类型及下拉刷新
     */
    private void initRefreshLayout() {
        // Header and footer are each 50 tall; only a refresh listener is set, so pulling up does
        // not load more rows.
        srmRefresh.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
        srmRefresh.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);
        srmRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.loadCoupons(totalChangeMoney, false);
                // finishRefresh runs right after the request is issued, so the spinner closes
                // before the response arrives and showCoupons fills the list later.
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void initView() {
        presenter = new CouponListPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle("优惠券选择");
        lvContent.setOnItemClickListener(onItemClickListener);
        Bundle bundle = this.getIntent().getExtras();
        // The bundle is null when the activity comes from start(), which adds no extras; couponId
        // then stays 0 and totalChangeMoney stays 0.00.
        if (bundle != null) {
            
            bundle.getString("addorder");
            String couponidStr = bundle.getString(EXTRA_COUPON_ID);
            String totalchangemoneyStr = bundle.getString(EXTRA_TOTAL_CHANGE_MONEY);

            // When a bundle is present, both extras must be numeric strings: Long.valueOf and
            // Double.valueOf throw on null or on text such as "abc". For example, "12.5" becomes
            // 12.5.
            couponId = Long.valueOf(couponidStr);
            totalChangeMoney = Double.valueOf(totalchangemoneyStr);
        }
        initRefreshLayout();
    }

    /***
     * 这里是更新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        // Loads with the loading indicator on every resume, while pull-to-refresh passes false and
        // loads quietly.
        presenter.loadCoupons(totalChangeMoney, true);
    }


    /***
     * 按钮点击事件
     * @param view
     */
    @OnClick({R.id.ac_btn_confirm})
    protected void setOnclick(View view) {
        if (view.getId() == R.id.ac_btn_confirm) {
            MobilePersonCouponBean bean = new MobilePersonCouponBean();
            // Sends a MobilePersonCouponBean with id and balance set to 0, not a
            // PageMallCouponDto, under the same "usecoupon" key used for a picked row.
            bean.PersonCouponID = 0;
            bean.Balance = 0;
            Intent intent = new Intent();
            intent.putExtra("usecoupon", appSession.toJson(bean));
            setResult(100, intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    public static void start(Context context) {
        // Starts without extras, so initData falls back to the default id and amount.
        Intent starter = new Intent(context, CouponListActivity.class);
        context.startActivity(starter);
    }

    public void showCoupons(JResultBean<PageMallCouponDto[]>result)
    {
        // When Data is null the "none" label is shown and the old list is kept.
        if (result.Data == null) {
            tvNone.setVisibility(View.VISIBLE);
            return;
        }
        tvNone.setVisibility(View.GONE);
        // Arrays.asList gives a fixed-size list backed by the response array; it is only read and
        // replaced, never resized.
        coupons = Arrays.asList(result.Data);

        // An empty array detaches the adapter and shows the "none" label.
        if (coupons.size() <= 0) {
            lvContent.setAdapter(null);
            tvNone.setVisibility(View.VISIBLE);
            return;
        }

        // A new adapter is built on each load and receives couponId, the id read from the start
        // extras.
        adapter = new CouponListAdapter(this, coupons, couponId);
        lvContent.setAdapter(adapter);
    }

    public void showPersonCoupons(PageDto<MobilePersonCouponBean> result)
    {

    }

}
