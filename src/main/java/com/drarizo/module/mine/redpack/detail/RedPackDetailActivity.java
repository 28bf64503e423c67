/*
 * Shows the user's wallet transaction records as a paged list with pull-to-refresh and load-more.
 * initView asks for page 1, then the presenter calls showList with the first-page result and
 * appendList with each load-more page. Errors appear only as toasts. There is no empty or error
 * view, so showList installs the adapter and listeners even for an empty page. pageIndex and
 * isLastPage are shared between the listeners and appendList.
 */
package com.drarizo.module.mine.redpack.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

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

/**
 * 钱包明细
 */
public class RedPackDetailActivity extends BaseActivity{

    @BindView(R.id.arpd_srl_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.arpd_lv_kangguo)
    MyListView listView;

    RedPackDetailPresenter presenter;

    WalletTransRecordAdapter adapter;

    /**
     * 1-based page number; load-more advances it before each request and refresh puts it back to
     * 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Set when a load-more page comes back non-null and empty, and cleared again on refresh.
     */
    private boolean isLastPage=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_pack_detail;
    }

    @Override
    public void initView() {
        presenter = new RedPackDetailPresenter(this, daoSession, eventBus);
        presenter.loadTransRecords(pageIndex,pageSize,false);
    }

    @Override
    protected void initData() {
        setHeadTitle("钱包明细");
    }

    public static void start(Context context){
        Intent intent = new Intent(context, RedPackDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles each first-page result, which must not be null. A new adapter replaces the old one,
     * dropping appended rows, and the header, footer and listeners are set again.
     */
    public void showList(PageDto<WalletTransRecordBean> walletTransRecordBeans) {
        adapter = new WalletTransRecordAdapter(this, walletTransRecordBeans.PageData);
        listView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                isLastPage = false;
                // Re-enables the footer after an earlier empty page switched it to no-more-data.
                refreshlayout.setNoMoreData(false);
                presenter.loadTransRecords(pageIndex,pageSize,false);
                // Closes the header as soon as the request is sent, not when showList runs.
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // After page 1 the first load-more requests page 2, the next one page 3, and so
                // on.
                pageIndex++;
                presenter.loadTransRecords(pageIndex,pageSize,true);
                // Checked when the request is sent; appendList ends paging once a page comes back
                // empty.
                if(isLastPage){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }else{
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Adds a load-more page to the adapter. Only a non-null empty page changes the footer here,
     * marking the end and showing no-more-data. For a page with rows, the listener has already
     * finished the footer.
     */
    public void appendList(PageDto<WalletTransRecordBean> pageDto) {
        adapter.updateList(false,pageDto.PageData);
        if(pageDto.PageData!=null&&pageDto.PageData.size()<=0){
            isLastPage = true;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
