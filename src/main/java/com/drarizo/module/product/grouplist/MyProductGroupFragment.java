/*
 * Shows one tab of the user's group-buy orders as a paged grid with pull-to-refresh and load-more.
 * groupType comes from the fragment arguments and is sent with every presenter.loadOrders call
 * along with pageIndex and pageSize. showGroups replaces the list and adapter with a fresh page.
 * appendPage adds rows and sets noMoreData when a page comes back short, which stops further
 * load-more requests until a refresh resets it. Item clicks open either the group detail screen or
 * the group order screen.
 */
package com.drarizo.module.product.grouplist;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductGroupResultDto;
import com.drarizo.common.adapter.ProductGroupAdapter;
import com.drarizo.module.base.BaseFragment2;
import com.drarizo.module.product.groupdetail.ProductGroupDetailActivity;
import com.drarizo.module.product.grouporder.ProductGroupOrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyProductGroupFragment extends BaseFragment2 {

    @BindView(R.id.fcp_gv_collect)
    GridView mGridView;
    @BindView(R.id.fcp_srl_collect)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.common_load_error)
    LinearLayout llNone;
    @BindView(R.id.common_load_text)
    TextView tvNone;

    // 0: 正在参与, 1: 已结束
    int groupType = 0;

    MyProductGroupPresenter presenter;
    /**
     * 1-based page number. Refresh resets it to 1, and each load-more adds 1 before requesting.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page returns fewer than pageSize rows and cleared on refresh. While it is true,
     * load-more only shows the no-more-data footer.
     */
    private boolean noMoreData = false;
    ProductGroupAdapter adapter;
    /**
     * Replaced by the page list in showGroups. Click positions index into it.
     */
    List<ProductGroupResultDto> productGroups = new ArrayList<>();

    private ProductGroupAdapter.GroupItemListener itemClickListener = new ProductGroupAdapter.GroupItemListener() {
        @Override
        public void onBuyClick(int position) {
            ProductGroupResultDto group = productGroups.get(position);
            if (group != null) {
                // A group with Status 0 opens the detail screen. Otherwise the order screen opens
                // only when IsBelong is 1, and any other case does nothing. The order id is
                // OwnerID if it is non-zero, else ProductGroupOrderID, so OwnerID 0 with order 88
                // passes 88.
                if (group.Status == 0) {
                    ProductGroupDetailActivity.startWithOrder(getActivity(), group.ProductGroupID, group.ProductID,
                            group.OwnerID == 0 ? group.ProductGroupOrderID : group.OwnerID,
                            (short) groupType);
                } else if (group.IsBelong == 1) {
                    ProductGroupOrderActivity.start(getActivity(), group.OwnerID == 0 ? group.ProductGroupOrderID : group.OwnerID, group.ProductID, group.GroupPrice);
                }
            }
        }

        @Override
        public void onContentClick(int position) {
            // Content clicks open the detail screen whatever the status, using the same
            // owner-or-order id rule.
            ProductGroupResultDto group = productGroups.get(position);
            if (group != null) {
                ProductGroupDetailActivity.startWithOrder(getActivity(), group.ProductGroupID, group.ProductID,
                        group.OwnerID == 0 ? group.ProductGroupOrderID : group.OwnerID,
                        (short) groupType);
            }
        }
    };

    public static MyProductGroupFragment newInstance(int type) {
        MyProductGroupFragment fragment = new MyProductGroupFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_productgroup;
    }

    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50.0F);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50.0F);
        // The header is finished right after the request is issued, so it closes without waiting
        // for the response.
        mRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            pageIndex = 1;
            noMoreData = false;
            presenter.loadOrders(pageIndex, pageSize, groupType, false);
            refreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // For example, after page 1 this requests page 2 with the load-more flag set to
                // true.
                pageIndex = pageIndex + 1;
                presenter.loadOrders(pageIndex, pageSize, groupType, true);
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void showGroups(PageDto<ProductGroupResultDto> page) {
        // Empty and error states share llNone and tvNone. Only the text and the refresh layout's
        // visibility tell them apart.
        if (page.RowCount > 0) {
            this.setEmptyVisible(false);
            this.setErrorVisible(false);
        } else {
            this.setEmptyVisible(true);
        }
        // The old list object is emptied, then the field is pointed at page.PageData, the same
        // list handed to the new adapter.
        productGroups.clear();
        productGroups = page.PageData;
        adapter = new ProductGroupAdapter(getActivity(), groupType, page.PageData, itemClickListener);
        mGridView.setAdapter(adapter);
    }

    public void setErrorVisible(boolean visible) {
        if (visible) {
            // An error hides the grid's refresh layout and makes the message a retry that reloads
            // the current pageIndex as a non-append load.
            tvNone.setText("数据加载失败，点击屏幕刷新");
            mRefreshLayout.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
            llNone.setOnClickListener(view -> presenter.loadOrders(pageIndex, pageSize, groupType, false));
        } else {
            llNone.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyVisible(boolean visible) {
        if (visible) {
            tvNone.setText("暂无数据");
            // The refresh layout stays visible when the list is empty, so the user can still pull
            // to refresh.
            mRefreshLayout.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            llNone.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new MyProductGroupPresenter(this, daoSession, EventBus.getDefault());
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the fragment keeps type 0.
            groupType = bundle.getInt("type");
        }
        initRefreshLayout();
        presenter.loadOrders(pageIndex, pageSize, groupType, false);
    }

    /**
     * Called from the activity's onResume. It reloads the current pageIndex without appending.
     */
    public void lazyLoadIfNeeded() {
        presenter.loadOrders(pageIndex, pageSize, groupType, false);
    }

    public void appendPage(PageDto<ProductGroupResultDto> page) {
        if (page.PageData != null && page.PageData.size() > 0) {
            adapter.addGroups(false, page.PageData);
        }
        // A short page ends paging. With pageSize 10 and 4 rows, noMoreData becomes true, while a
        // null PageData leaves the flag unchanged.
        if (page.PageData != null && page.PageData.size() < pageSize) {
            noMoreData = true;
        }
    }
}
