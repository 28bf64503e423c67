/*
 * Shows the paged KangGuo transaction list with pull-to-refresh and load-more, switching between
 * the list, an empty view and an error view. initView creates the presenter and requests page 1,
 * and the presenter answers through showFirstPage, appendPage or showLoadError. showFirstPage
 * builds the adapter and installs both listeners only when the first page has records, so an empty
 * first page leaves the list hidden and without listeners. pageIndex, pageSize and noMoreData are
 * the paging state that those listeners and appendPage share.
 */
package com.drarizo.module.mine.kangguo.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.WalletTransRecordBean;
import com.drarizo.common.adapter.WalletTransRecordAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * 康果明细
 */
public class KangGuoDetailActivity extends BaseActivity {
    KangGuoDetailPresenter presenter;

    @BindView(R.id.akd_srl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.akd_lv_kangguo)
    MyListView listView;

    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;
    @BindView(R.id.common_load_empty)
    LinearLayout mLayoutLoadEmpty;

    WalletTransRecordAdapter adapter;
    /**
     * Page counter starting at 1: refresh resets it, and load-more increments it before
     * requesting, so the first load-more asks for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set by appendPage when a page comes back empty, and cleared only by a refresh.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kangguo_detail;
    }

    @Override
    public void initView() {
        presenter = new KangGuoDetailPresenter(this, daoSession, eventBus);
        // false selects the presenter's first-page callback, so the reply lands in showFirstPage.
        presenter.loadDetailList(pageIndex, pageSize,false);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_kangguo_detail));
    }

    //遇到问题
    public void showLoadError() {
        refreshLayout.setVisibility(View.GONE);
        mLayoutLoadEmpty.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);

    }




    //加载第一次页面
    public void showFirstPage(PageDto<WalletTransRecordBean> data){
        List<WalletTransRecordBean> records = data.PageData;

        // A null or empty first page falls to the else branch and shows only the empty view.
        if(records != null && records.size() > 0){
            refreshLayout.setVisibility(View.VISIBLE);
            mLayoutLoadEmpty.setVisibility(View.GONE);
            mLayoutLoadError.setVisibility(View.GONE);

            // A new adapter replaces any previous one, so a refresh reply rebuilds the list from
            // page 1 instead of appending to it.
            adapter = new WalletTransRecordAdapter(this, data.PageData);
            listView.setAdapter(adapter);

            refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
            refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);

            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    pageIndex = 1;
                    noMoreData = false;
                    // Clears the footer's no-more state left by appendPage, so load-more works
                    // again after a refresh.
                    refreshlayout.setNoMoreData(false);
                    presenter.loadDetailList(pageIndex, pageSize,false);
                    // The refresh indicator is finished as soon as the request is issued, not when
                    // its reply arrives.
                    refreshlayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    pageIndex++;
                    presenter.loadDetailList(pageIndex, pageSize,true);
                    // noMoreData is read before this page's response returns; appendPage also
                    // applies the "no more" state as soon as an empty page comes back.
                    if (noMoreData) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            });
        }  else {
            refreshLayout.setVisibility(View.GONE);
            mLayoutLoadEmpty.setVisibility(View.VISIBLE);
            mLayoutLoadError.setVisibility(View.GONE);
        }
    }


    //加载额外页面数据
    public void appendPage(PageDto<WalletTransRecordBean> data){
        // appendPage is reached only through load-more, whose listener exists only after
        // showFirstPage has created adapter.
        adapter.refreshData(false, data.PageData);
        List<WalletTransRecordBean> records = data.PageData;
        if(records != null) {
            // A null list changes nothing, and only an empty one marks the end: with pageSize 10,
            // a last page of 3 records leaves noMoreData false until the next load-more returns 0.
            if(records.size() <= 0){
                noMoreData = true;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Opens this screen from any Context; no extras are passed because the presenter reads the
     * person and mobile from AppPreferences.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, KangGuoDetailActivity.class);
        context.startActivity(intent);
    }
}
