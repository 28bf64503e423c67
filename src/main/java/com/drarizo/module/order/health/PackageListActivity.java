/*
 * Shows health packages in a grid filled one page at a time from PackageListPresenter, with
 * pull-down refresh and pull-up load-more from a SmartRefreshLayout inside a ScrollableLayout. The
 * presenter answers through showPackageList for the first page and after a refresh, and through
 * appendPackages for later pages. pageIndex and noMoreData track paging. The scroll listener and
 * isGridAtBottom decide when each gesture is allowed.
 */
package com.drarizo.module.order.health;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.HealthPackageAdapter;
import com.drarizo.module.base.BaseActivity;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;

public class PackageListActivity extends BaseActivity {

    @BindView(R.id.akl_productlist_grid)
    GridView mListGridView;

    @BindView(R.id.akl_srl_product)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fc_scroll_root)
    ScrollableLayout mScrollRoot;

    @BindView(R.id.akl_iv_ad)
    Banner ivAdUrl;

    PackageListPresenter presenter;
    HealthPackageAdapter adapter;

    /**
     * Number of the last page shown. It starts at 1 for the first request and only appendPackages
     * raises it.
     */
    private int    pageIndex  = 1;
    private int    pageSize   = 10;
    /**
     * Set once a page comes back shorter than pageSize. The load-more handler then stops asking,
     * and a refresh clears the flag.
     */
    private boolean noMoreData = false;
    /**
     * Written by the ScrollableLayout listener and read by the boundary decider; atBottom only
     * keeps the last isGridAtBottom result.
     */
    boolean atTop = false;
    boolean atBottom = false;
    boolean scrollAtBottom = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        presenter = new PackageListPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initView() {
        // Without a login the screen closes before any request is sent or any listener is set.
        if (!checkLogin()) {
            finish();
            return;
        }
        setTitleText(getResources().getString(R.string.title_order_health));

        // The first page goes through the non-append path, so showPackageList creates the adapter
        // and registers the load-more handler that appendPackages relies on. The refresh handler
        // is set here, so a pull-down asks for page 1 again even when the first page failed.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                noMoreData = false;
                presenter.loadPackages(pageIndex, pageSize, false);
                // Called right after the request is sent, so the header closes without waiting for
                // the answer.
                refreshLayout.finishRefresh();
            }
        });
        presenter.loadPackages(pageIndex, pageSize, false);
        mScrollRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int maxY) {
                // Only y of 0 counts as the top, so refresh is allowed only when the outer layout
                // is fully scrolled up.
                if (y>0) {
                    atTop = false;
                } else {
                    atTop = true;
                }
                // Bottom needs y to be positive and equal to maxY. With maxY 200, y 200 sets it
                // and y 199 clears it; a layout whose maxY is 0 never sets it.
                if(y>0 && y == maxY){
                    scrollAtBottom = true;
                }
                else {
                    scrollAtBottom = false;
                }
            }
        });
    }

    /**
     * True only when the grid's last item is visible and that child's bottom plus the list's
     * bottom padding equals the grid's height. With 10 items, last visible position 9, child
     * bottom 790, padding 10 and height 800 it returns true, and with bottom 795 it returns false.
     * An empty grid asks for child index -1, getChildAt returns null and the result is false.
     */
    public boolean isGridAtBottom() {
        int lastVisiblePos = mListGridView.getLastVisiblePosition();
        int totalItemCount = mListGridView.getCount();
        int pos = mListGridView.getChildCount()-1;
        View lastVisibleChild = mListGridView.getChildAt(pos);
        return (lastVisibleChild != null) && (lastVisiblePos == (totalItemCount-1)) && lastVisibleChild.getBottom() + mListGridView.getListPaddingBottom() == mListGridView.getHeight();
    }

    /**
     * Runs for the first load and every refresh. It replaces the adapter, so earlier appended
     * pages are dropped, and it registers the header, footer and load-more handler again.
     */
    public void showPackageList(PageDto<HealthPackagePageDto> pageDto){
        adapter = new HealthPackageAdapter(this, pageDto.PageData);
        mListGridView.setAdapter(adapter);
        // Tells the ScrollableLayout helper that the grid is the inner container it scrolls.
        mScrollRoot.getHelper().setCurrentScrollableContainer(mListGridView);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(PackageListActivity.this)).setHeaderHeight(50.0F);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(PackageListActivity.this)).setFooterHeight(50.0F);
        // refresh only when scrolled to the top, load more only when the grid's last row is fully shown
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                if (atTop) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean canLoadMore(View content) {
                if (scrollAtBottom == true) {
                    atBottom = isGridAtBottom();
                    if (atBottom) {
                        return true;
                    }
                }
                return false;
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                else {
                    // The page after the last one loaded is asked for, so the 4th page after three;
                    // the page number is raised once its answer arrives.
                    presenter.loadPackages(pageIndex + 1, pageSize, true);
                    // As with refresh, the footer is closed at once rather than when the page
                    // arrives.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, PackageListActivity.class));
    }

    public void appendPackages(PageDto<HealthPackagePageDto> pageDto){
        // Requires that showPackageList has already created the adapter.
        adapter.updateProducts(false, pageDto.PageData);
        pageIndex++;
        // A short page, such as 7 items against pageSize 10, marks the end. A full page of 10 or a
        // null list leaves loading open.
        if(pageDto.PageData != null && pageDto.PageData.size()<pageSize) {
            noMoreData = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_health_package_list;
    }

}
