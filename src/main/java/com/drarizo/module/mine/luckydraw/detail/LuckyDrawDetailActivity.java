/*
 * Shows the signed-in person's lucky-draw records as a paged list with pull-to-refresh and
 * load-more, or an empty or error panel instead. initView creates the presenter and asks for page
 * 1. The presenter answers through onFirstPageLoaded for a fresh load and through appendPage for a
 * following page. Each branch makes one of the three panels (refresh list, empty, error) visible
 * and hides the other two. The refresh and load-more listeners share pageIndex and noMoreData, and
 * a refresh resets both.
 */
package com.drarizo.module.mine.luckydraw.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonLuckyDrawBean;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.LuckyDrawAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class LuckyDrawDetailActivity extends BaseActivity {
    @BindView(R.id.akd_srl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.akd_lv_lucky)
    MyListView listView;
    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;
    @BindView(R.id.common_load_empty)
    LinearLayout mLayoutLoadEmpty;
    LuckyDrawDetailPresenter presenter;
    /**
     * One-based page number sent with each request. A refresh sets it back to 1 and each load-more
     * raises it before asking, so after two load-mores it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set once a loaded page comes back empty, and cleared again by a pull-to-refresh.
     */
    private boolean noMoreData = false;
    /**
     * Built anew on each non-empty first-page load and used by appendPage. It stays null until a
     * first page with at least one row arrives.
     */
    LuckyDrawAdapter adapter;

    @Override
    public void initView() {
        presenter = new LuckyDrawDetailPresenter(this, this.daoSession, this.eventBus);
        // isAppend is false, so the answer is routed to onFirstPageLoaded.
        presenter.loadRecords(pageIndex, pageSize, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luckydraw_detail;
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_luckydraw_detail));
    }

    @OnClick(R.id.common_load_error)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_load_error:
                // Retry reloads the current pageIndex as a first-page load, and only when a
                // network is available; otherwise the tap does nothing.
                if (NetworkUtils.isNetworkAvailable()) {
                    presenter.loadRecords(pageIndex, pageSize, false);
                }
                break;
        }
    }

    public void showLoadError() {
        refreshLayout.setVisibility(View.GONE);
        mLayoutLoadEmpty.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);
    }

    public void onFirstPageLoaded(PageDto<MobilePersonLuckyDrawBean> page) {
        List<MobilePersonLuckyDrawBean> beans = page.PageData;
        // A null or zero-length page goes to the else branch and shows the empty panel.
        if (beans != null && beans.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            mLayoutLoadEmpty.setVisibility(View.GONE);
            mLayoutLoadError.setVisibility(View.GONE);
            // Replaces any earlier adapter, so after a refresh the list holds only the first
            // page's rows and drops rows appended before.
            adapter = new LuckyDrawAdapter(this, page.PageData);
            listView.setAdapter(adapter);
            refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
            refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);
            // The listeners are set here rather than in initView, so pulling works only once a
            // non-empty first page is shown. Each refresh that succeeds sets them again.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    pageIndex = 1;
                    noMoreData = false;
                    presenter.loadRecords(pageIndex, pageSize, false);
                    // The spinner is stopped straight away, without waiting for the response.
                    refreshLayout.finishRefresh();
                }
            });

            refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    pageIndex++;
                    presenter.loadRecords(pageIndex, pageSize, true);
                    // The flag reflects the previous response, because the request just sent has
                    // not answered yet; appendPage ends paging once a page comes back empty.
                    if (noMoreData) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        } else {
            refreshLayout.setVisibility(View.GONE);
            mLayoutLoadEmpty.setVisibility(View.VISIBLE);
            mLayoutLoadError.setVisibility(View.GONE);
        }
    }

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyDrawDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds a following page's rows through the adapter made in onFirstPageLoaded.
     */
    public void appendPage(PageDto<MobilePersonLuckyDrawBean> page) {
        adapter.updateItems(false, page.PageData);
        List<MobilePersonLuckyDrawBean> beans = page.PageData;
        // Only a non-null list with zero rows ends paging. A null PageData leaves noMoreData as it
        // was.
        if (beans != null && beans.size() <= 0) {
            noMoreData = true;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
