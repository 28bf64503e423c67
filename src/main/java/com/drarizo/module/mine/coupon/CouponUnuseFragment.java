/*
 * Shows one tab of the user's coupon list, with paging, pull-to-refresh and empty or error states.
 * onCreate maps the page title given to newInstance to a status filter. initPresenter creates a
 * CouponListModel and, through lazyLoad, asks for page 1 when loadEnabled is set. Replies come
 * back to showCoupons, which replaces the list, or to appendCoupons, which adds to it. pageIndex
 * and lastPage carry the paging position between refresh and load-more gestures, and every request
 * uses page size 6, the same 6 appendCoupons uses to detect the last page.
 */
package com.drarizo.module.mine.coupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.common.adapter.MobilePersonCouponAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.AppPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponUnuseFragment
        extends BaseFragment {
    /**
     * llNone and tvNone form one placeholder used for both the empty and the error state;
     * showEmptyView and showErrorView swap it with refreshLayout.
     */
    @BindView(R.id.common_load_error)LinearLayout llNone;
    @BindView(R.id.common_load_text)TextView tvNone;
    @BindView(R.id.easy_recycler_view)RecyclerView easyRecyclerView;
    @BindView(R.id.refreshLayout)SmartRefreshLayout refreshLayout;
    
    /**
     * Created in initPresenter; every request path here dereferences it, so no request may be made
     * before initPresenter.
     */
    CouponListModel listModel;
    
    MobilePersonCouponAdapter adapter;
    
    public static final String ARG_PAGE_TITLE = "args_page_title";
    
    private String pageTitle;
    
    /**
     * Holds the single status code chosen in onCreate, or stays empty when the title matches none
     * of the three strings; it is passed by reference into each request.
     */
    private List<Integer> flowStatusList = new ArrayList<>();
    /**
     * Page numbers start at 1; refresh resets this to 1 and each load-more increments it before
     * sending.
     */
    private int pageIndex = 1;
    /**
     * Set by appendCoupons when a page comes back short, and cleared again on refresh.
     */
    private boolean lastPage = false;
    
    /**
     * 创建带页面标题的CouponUnuseFragment
     * @param pageTitle 标题名称
     * @return 要【显示】的CouponUnuseFragment
     */
    public static CouponUnuseFragment newInstance(String pageTitle) {
        // The title goes into the argument bundle so onCreate can read it back, including after
        // the system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_TITLE, pageTitle);
        CouponUnuseFragment fragment = new CouponUnuseFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    private void setupRecycler() {
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the still-empty couponList; showCoupons later replaces both the
        // list and the adapter.
        adapter = new MobilePersonCouponAdapter(getActivity(), couponList);
        easyRecyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over from page 1 and re-enables load-more.
                pageIndex = 1;
                lastPage = false;
                
                listModel.requestCoupons(AppPreferences.getPersonId(), pageIndex,
                        6, flowStatusList, false);
                // The spinner stops as soon as the request is issued, not when the response
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once a short page has been seen, no request is made and the footer shows the
                // no-more-data state.
                if (lastPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Example: after a refresh shows page 1, the first load-more asks for page 2
                    // with isLoadMore true, so the result is appended.
                    ++pageIndex;
                    
                    listModel.requestCoupons(AppPreferences.getPersonId(),
                            pageIndex,6,
                            flowStatusList, true);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
    
    @Override
    public void initPresenter() {
        // Uses the default EventBus; lazyLoad fetches only if loadEnabled was already set when
        // this runs.
        listModel = new CouponListModel(this, daoSession, EventBus.getDefault());
        lazyLoad();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobilepersoncoupon;
    }
    
    @Override
    protected void loadData() {
        // Only wires the list and the refresh controls; the first fetch comes from lazyLoad.
        setupRecycler();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance. The title is then
        // compared, ignoring case, with three string resources.
        pageTitle = getArguments().getString(ARG_PAGE_TITLE);
        // Clearing first keeps the filter at no more than one status code if onCreate runs again
        // on the same instance.
        flowStatusList.clear();
        if (pageTitle.
                equalsIgnoreCase(getResources().getString(R.string.coupon_unuse))) {
            flowStatusList.add(1);
        } else if (pageTitle.
                equalsIgnoreCase(getResources().getString(R.string.coupon_used))) {
            flowStatusList.add(75);
        } else if (pageTitle.
                equalsIgnoreCase(getResources().getString(R.string.coupon_overdue))) {
            flowStatusList.add(76);
        }
    }
    
    /**
     * This class only reads the flag; it must be set from outside before initPresenter for the
     * first page to load.
     */
    public boolean loadEnabled;
    public void lazyLoad() {
        //选中的为当前fragment时加载其数据
        if (loadEnabled) {
            listModel.requestCoupons(AppPreferences.getPersonId(), pageIndex,
                    6, flowStatusList, false);
        }
    }
    
    List<PageMallCouponDto> couponList = new ArrayList<>();
    
    /**
     * 优惠券结果
     */
    public void showCoupons(PageDto<PageMallCouponDto> pageDto) {
        // RowCount decides the empty state: 0 shows the placeholder, and any positive count hides
        // both the placeholder and the error view, while the rows themselves come from PageData.
        if (pageDto.RowCount > 0) {
            showEmptyView(false);
            showErrorView(false);
        } else {
            showEmptyView(true);
        }
        // couponList and adapter are replaced outright, so earlier appended pages are dropped; the
        // header, footer and both listeners from setupRecycler are installed again.
        couponList = pageDto.PageData;
        adapter = new MobilePersonCouponAdapter(getActivity(), couponList);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyRecyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                lastPage = false;
        
                listModel.requestCoupons(AppPreferences.getPersonId(), pageIndex,
                        6, flowStatusList, false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (lastPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    ++pageIndex;
            
                    listModel.requestCoupons(AppPreferences.getPersonId(),
                            pageIndex,6,
                            flowStatusList, true);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
    
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            // The empty state hides refreshLayout entirely, so pull-to-refresh is unavailable
            // until a later call shows it again.
            tvNone.setText(getString(R.string.no_data));
            llNone.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            llNone.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
    
    public void showErrorView(boolean isShow) {
        if (isShow) {
            tvNone.setText("数据加载失败，点击屏幕刷新");
            refreshLayout.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
            // Tapping the error placeholder repeats the request for the current pageIndex with
            // isLoadMore true, so a successful retry reaches appendCoupons, not showCoupons.
            llNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listModel.requestCoupons(AppPreferences.getPersonId(), pageIndex,
                            6, flowStatusList, true);
                }
            });
        } else {
            llNone.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 往底部加载更多数据
     *
     * @param pageDto 加载更多返回的数据
     */
    public void appendCoupons(PageDto<PageMallCouponDto> pageDto) {
        // A null page is ignored and lastPage keeps its value.
        if (pageDto == null) {
            return;
        }
        // New rows go to the adapter only; couponList is not changed here.
        adapter.updateCoupons(false, pageDto.PageData);
        List<PageMallCouponDto> pageData = pageDto.PageData;
        //当响应的数据小于 pageSize时，表示这是最后一页数据
        if (pageData != null && pageData.size() < 6) {
            lastPage = true;
        }
    }
}
