/*
 * Shows one tab's page-by-page list of orders for the current mobile number, filtered by the order
 * statuses its title maps to. The title from newInstance picks the status codes in onCreate.
 * Loading only starts from lazyLoad once the owning activity has set shouldLoad, and results come
 * back through showOrders for a first page or appendOrders for a later one. Pull to refresh
 * restarts at page 1, load more asks for the next page of six, and a short page marks the end.
 */
package com.drarizo.module.order.myorder;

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
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.common.adapter.OrderListAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.AppPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderAllFragment extends BaseFragment implements
        OrderListAdapter.OrderActionListener {

    OrderAllPresenter presenter;

    @BindView(R.id.easy_recycler_view)
    RecyclerView easyRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.common_load_error)
    LinearLayout llNone;
    @BindView(R.id.common_load_text)
    TextView tvNone;
    OrderListAdapter adapter;
    private String pageTitle;
    public static final String ARG_PAGE_TITLE = "args_page_title";
    /**
     * Status codes sent with each request. It is filled once in onCreate from the page title, and
     * stays empty if the title matches none of the five tab titles.
     */
    private List<Integer> statusCodes = new ArrayList<>();
    /**
     * Number of the last page shown; it starts at 1, goes back to 1 on refresh, and goes up by one
     * in appendOrders.
     */
    private int pageIndex = 1;
    /**
     * Set once a page comes back with fewer than six rows; after that, load more stops asking
     * until a refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Gate for lazyLoad, set by OrderActivity; while it is false, initPresenter creates the
     * presenter but requests nothing.
     */
    public boolean shouldLoad = false;

    public static OrderAllFragment newInstance(String pageTitle) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_TITLE, pageTitle);
        OrderAllFragment f = new OrderAllFragment();
        f.setArguments(args);
        return f;
    }

    private void initRecyclerView() {
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyRecyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50.0F);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50.0F);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh starts over at page 1 and forgets the end-of-data mark, and it sends
                // append false, unlike load more.
                pageIndex = 1;
                noMoreData = false;
                presenter.loadOrders(AppPreferences
                        .getCurrentMobile(), pageIndex, 6, statusCodes, false);
                // The refresh indicator is closed right after the request is sent, not when the
                // answer arrives.
                refreshlayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (noMoreData) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The next page is asked for; the page index only goes up once its answer
                    // arrives.
                    presenter.loadOrders(AppPreferences
                            .getCurrentMobile(), pageIndex + 1, 6, statusCodes, true);
                    refreshlayout.finishLoadMore();

                }
            }
        });
    }

    /**
     * true swaps the list for the no-orders message; false shows the list again.
     */
    public void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            tvNone.setText(getString(R.string.order_none));
            llNone.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            llNone.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onConfirmReceiptResult(String message) {
        // A reply of "ok" in any letter case counts as success and shows a fixed notice; any other
        // text is shown as it is.
        if (message.equalsIgnoreCase("ok")) {
            showNotice("签收成功");
        } else {
            showNotice(message);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new OrderAllPresenter(this, daoSession, EventBus.getDefault());
        // Loads here only if the activity already set shouldLoad; the other fragments load later,
        // when their tab is picked.
        lazyLoad();
    }

    @Override
    protected void loadData() {
        initRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle = getArguments().getString(ARG_PAGE_TITLE);
        statusCodes.clear();
        // Titles are compared, ignoring case, with the same string resources OrderActivity uses
        // for its tabs, and the shipping tab covers five status codes rather than one.
        if (pageTitle.equalsIgnoreCase(getResources().getString(R.string.order_all))) {
            statusCodes.add(0);
        } else if (pageTitle.equalsIgnoreCase(getResources().getString(R.string
                .order_unPay))) {
            statusCodes.add(50);
        } else if (pageTitle.equalsIgnoreCase(getResources().getString(R.string
                .order_shipping))) {
            statusCodes.add(51);
            statusCodes.add(54);
            statusCodes.add(55);
            statusCodes.add(56);
            statusCodes.add(57);
        } else if (pageTitle.equalsIgnoreCase(getResources().getString(R.string
                .order_shipped))) {
            statusCodes.add(52);
        } else if (pageTitle.equalsIgnoreCase(getResources().getString(R.string
                .order_signed))) {
            statusCodes.add(53);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }


    /**
     * Current list given to the adapter; each first page in showOrders replaces it.
     */
    List<PageMallOrderDto> orders = new ArrayList<>();

    public void lazyLoad() {
        if (shouldLoad) {
            // Asks for page pageIndex, six rows, with append false.
            presenter.loadOrders(AppPreferences
                    .getCurrentMobile(), pageIndex, 6, statusCodes, false);
        }
    }

    public void showOrders(PageDto<PageMallOrderDto> pageDto) {
        // A RowCount of 0 shows the empty message instead of the list.
        if (pageDto.RowCount > 0) {
            showEmpty(false);
            showError(false);
        } else {
            showEmpty(true);
        }
        orders = pageDto.PageData;
        // Each first page gets a fresh adapter and action listener, and the refresh and load-more
        // listeners are set again here just as in initRecyclerView.
        adapter = new OrderListAdapter(getActivity(), orders);
        adapter.setOrderActionListener(this);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyRecyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50.0F);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50.0F);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                noMoreData = false;
                presenter.loadOrders(AppPreferences
                        .getCurrentMobile(), pageIndex, 6, statusCodes, false);
                refreshlayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (noMoreData) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    presenter.loadOrders(AppPreferences
                            .getCurrentMobile(), pageIndex + 1, 6, statusCodes, true);
                    refreshlayout.finishLoadMore();

                }
            }
        });

    }

    /**
     * true replaces the list with a load-error message that can be tapped to retry; false shows
     * the list.
     */
    public void showError(boolean errorMessage) {
        if (errorMessage) {
            tvNone.setText("数据加载失败，点击屏幕刷新");
            refreshLayout.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
            llNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry asks for the page after pageIndex with append set, the same as a
                    // load-more call.
                    presenter.loadOrders(AppPreferences
                            .getCurrentMobile(), pageIndex + 1, 6, statusCodes, true);
                }
            });
        } else {
            llNone.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void appendOrders(PageDto<PageMallOrderDto> pageDto) {
        // A null page changes nothing, not even pageIndex.
        if (pageDto==null){
            return;
        }
        // The new rows go to the current adapter, and pageIndex moves forward only after that.
        adapter.updateList(false, pageDto.PageData);
        pageIndex++;
        // The page size is six, so a page with fewer rows is the last. For example, a page of 4
        // rows sets noMoreData, and the next load more only shows the no-more-data footer. A null
        // PageData leaves the flag as it is.
        if (pageDto.PageData!=null&&pageDto.PageData.size()<6){
            noMoreData = true;
        }
    }

    @Override
    public void onOrderAction(String orderCode) {
        // The order code of the tapped row is handed to the presenter to confirm receipt.
        presenter.confirmReceipt(orderCode);
    }
}
