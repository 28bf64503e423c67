/*
 * Lets the user pick several product exchange coupons. initView creates the presenter and starts
 * the first load, and initData reads any earlier selection from the "usecouponproduct" extra.
 * showCoupons lists the results and re-checks the coupons that match that earlier selection.
 * Tapping a row flips its IsChecked flag, and updateCheckedCoupons recomputes the checked list,
 * the total BuyMoney and the button label. Confirm returns the checked coupons and the total, and
 * cancel returns a null list; both use result code 100.
 */
package com.drarizo.module.order.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CouponProductDto;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.common.adapter.CouponAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.MoneyUtils;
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
 * 产品兑换券选择
 */
public class CouponProductListActivity extends BaseActivity {

    @BindView(R.id.ac_srl_refresh)
    SmartRefreshLayout srmRefresh;
    @BindView(R.id.ac_lv_content)
    RecyclerView lvContent;

    @BindView(R.id.ac_tv_none)
    TextView tvNone;

    @BindView(R.id.ac_btn_confirm)
    Button btnConfirm;

    @BindView(R.id.ac_btn_cancel)
    Button btnCancel;

    CouponAdapter adapter;
    CouponProductListPresenter presenter;
    int pageIndex = 1;
    boolean firstLoad = true;

    static final String EXTRA_COUPON_PRODUCT_IDS = "couponproductids";

    /**
     * Holds the PersonCouponID of each checked coupon; updateCheckedCoupons rebuilds it on every
     * toggle.
     */
    List<Long> couponIds = new ArrayList<>();
    /**
     * Sum of BuyMoney over the checked coupons, returned under "TotalCoupon" on confirm.
     */
    double totalMoney = 0.00;

    /**
     * Backs the adapter; each successful load replaces it with a mutable copy of the response.
     */
    private List<PageMallCouponDto> coupons = new ArrayList<>();

    /**
     * Holds the same objects as coupons, not copies, limited to the checked ones; this list is
     * what confirm sends back.
     */
    private List<PageMallCouponDto> checkedCoupons = new ArrayList<>();

    /**
     * Earlier selection taken from the start extras; it stays null when none was passed and is
     * never cleared, so every later load re-applies it.
     */
    private List<PageMallCouponDto> selectedCoupons;

    /***
     * 子项点击时的事件
     */
    private CouponAdapter.OnCouponClickListener checkListener = new CouponAdapter.OnCouponClickListener() {
        @Override
        public void onCouponClick(int pos) {
            toggleCheck(pos);
        }
    };

    /***
     * 子项选择
     * @param position
     */
    private void toggleCheck(int position) {
        // The position comes from the adapter built over coupons, so it indexes this list;
        // flipping the flag on the shared object is what the adapter shows after the refresh.
        PageMallCouponDto bean = coupons.get(position);
        bean.IsChecked = !bean.IsChecked;
        updateCheckedCoupons();
    }

    private void initRefreshLayout() {
        srmRefresh.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
        srmRefresh.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);
        srmRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Reloads quietly without the loading indicator; finishRefresh closes the spinner
                // before the response arrives.
                presenter.loadCouponProducts(false);
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void initView() {
        presenter = new CouponProductListPresenter(this, daoSession, eventBus);
        // Only the first load happens here, since onResume does not reload. Restoring an earlier
        // selection in showCoupons depends on initData having set selectedCoupons before the
        // response is handled.
        presenter.loadCouponProducts(true);
    }

    @Override
    protected void initData() {
        setHeadTitle("产品兑换券选择");
        Intent intent = getIntent();
        String couponProductDto = intent.getStringExtra("usecouponproduct");
        // A null extra, the text "null" and an empty string all mean there is no earlier
        // selection.
        if(couponProductDto!=null && !couponProductDto.equalsIgnoreCase("null") && !couponProductDto.equalsIgnoreCase("")){
            CouponProductDto savedSelection = appSession.fromJson(couponProductDto, CouponProductDto.class);
            if(savedSelection!=null){
                // An empty saved list is treated like no selection, so selectedCoupons stays null.
                if(savedSelection.PageMallCouponDtoList!=null && savedSelection.PageMallCouponDtoList.size()>0){
                    selectedCoupons = savedSelection.PageMallCouponDtoList;
                }
            }
        }
        initRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
    }


    /***
     * 按钮点击事件
     * @param view
     */
    @OnClick({R.id.ac_btn_confirm, R.id.ac_btn_cancel})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ac_btn_confirm:
                Intent confirmIntent = new Intent();
                CouponProductDto selection = new CouponProductDto();
                // The live checkedCoupons list is placed in the DTO and serialized straight away,
                // so later changes cannot affect the result.
                selection.PageMallCouponDtoList = checkedCoupons;
                confirmIntent.putExtra("usecouponproduct", appSession.toJson(selection));
                // Only confirm sends a total; cancel returns no "TotalCoupon" extra.
                confirmIntent.putExtra("TotalCoupon",totalMoney);
                setResult(100, confirmIntent);
                finish();
                break;
            case R.id.ac_btn_cancel:
                CouponProductDto couponProductDto = new CouponProductDto();
                // Cancel sends a DTO with a null list under the same key, so the caller gets a
                // well-formed but empty selection.
                couponProductDto.PageMallCouponDtoList = null;
                Intent intent = new Intent();
                intent.putExtra("usecouponproduct", appSession.toJson(couponProductDto));
                setResult(100, intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_product;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CouponProductListActivity.class);
        context.startActivity(starter);
    }

    public void updateCheckedCoupons(){
        // The adapter must already exist; this method is reached only from row clicks, which need
        // the adapter built by showCoupons.
        adapter.notifyDataSetChanged();
        // The total, ids and checked list are reset before the loop and recomputed from every
        // flag, so repeated toggles never add up twice.
        totalMoney=0.0;
        couponIds.clear();
        checkedCoupons.clear();
        int selectedCount = 0;
        for(PageMallCouponDto dto : coupons){
            if(dto.IsChecked){
                selectedCount++;
                totalMoney += dto.BuyMoney;
                couponIds.add(dto.PersonCouponID);
                // checkedCoupons is rebuilt here from the coupons that are currently checked.
                if(checkedCoupons!=null && !checkedCoupons.contains(dto)){
                    checkedCoupons.add(dto);
                }
            }
        }
        // Exactly one of the two buttons is visible: confirm when at least one coupon is checked,
        // cancel when none is. For example, checked coupons with BuyMoney 10 and 25.5 give a count
        // of 2 and a total of 35.5 in the label.
        if(selectedCount > 0){
            String label = "确认选择"+selectedCount+"张,共"+ MoneyUtils.formatAmount(totalMoney)+"元";
            btnConfirm.setText(label);
            btnConfirm.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
        }else{
            btnConfirm.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void showCoupons(JResultBean<PageMallCouponDto[]> result) {
        // A null Data shows the "none" label and keeps the old list and adapter.
        if (result.Data == null) {
            tvNone.setVisibility(View.VISIBLE);
            return;
        }
        tvNone.setVisibility(View.GONE);
        coupons.clear();
        // mutable copy so that a later refresh can clear it
        coupons = new ArrayList<>(Arrays.asList(result.Data));

        // An empty result shows the "none" label and the cancel button, and returns before a new
        // adapter is built.
        if (coupons.size() <= 0) {
            tvNone.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            return;
        }
        // Only saved entries with IsChecked set count, and they are matched to the new coupons by
        // PersonCouponID. The count and total come from the saved entries, not from the matches.
        // For example, saved coupons 7 (20) and 9 (5) with only 7 returned give a count of 2 and a
        // total of 25, while checkedCoupons holds one object.
        if(selectedCoupons!=null && selectedCoupons.size()>0){
            totalMoney = 0.0;
            checkedCoupons.clear();
            int selectCount = 0;
            for(PageMallCouponDto dto : selectedCoupons){
                if(dto.IsChecked){
                    selectCount++;
                    totalMoney += dto.BuyMoney;
                    for(PageMallCouponDto coupon : coupons){
                        if(coupon.PersonCouponID==dto.PersonCouponID){
                            coupon.IsChecked=true;
                            checkedCoupons.add(coupon);
                        }
                    }
                }
            }
            // Applies the same visibility rule as updateCheckedCoupons: confirm with a count and
            // total, or cancel alone.
            if(selectCount>0){
                String label = "确认选择"+selectCount+"张,共"+ MoneyUtils.formatAmount(totalMoney)+"元";
                btnConfirm.setText(label);
                btnConfirm.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
            }else{
                btnConfirm.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
            }
        }
        // Each load builds a new adapter and layout manager and reattaches the click listener, so
        // toggles always act on the current coupons list.
        adapter = new CouponAdapter(this, coupons);
        adapter.setListener(checkListener);
        lvContent.setLayoutManager(new LinearLayoutManager(this));
        lvContent.setAdapter(adapter);
    }
}
