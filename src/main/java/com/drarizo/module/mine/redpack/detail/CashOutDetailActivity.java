/*
 * Shows a paged list of withdrawal applications with pull-to-refresh and load-more, and opens the
 * detail screen for a tapped row. initView creates the presenter and asks for page 1. The
 * presenter then calls showList for first-page results, appendList for load-more results and
 * showLoadError on failure. pageIndex and isLastPage are shared between the refresh layout's
 * listeners and those callbacks. The listeners only exist once showList has received a non-empty
 * page. showList and showLoadError each leave exactly one of the list, the empty view and the
 * error view visible.
 */
package com.drarizo.module.mine.redpack.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageWithdrawApplyDto;
import com.drarizo.common.adapter.WithdrawApplyAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 提取明细详情/红包更多明细
 */
public class CashOutDetailActivity extends BaseActivity{

    /**
     * Wraps the list and is hidden whenever the empty or error view is shown.
     */
    @BindView(R.id.arpd_srl_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.arpd_lv_kangguo)
    MyListView listView;

    CashOutDetailPresenter presenter;

    WithdrawApplyAdapter adapter;

    /**
     * 1-based page number sent with each request; load-more advances it, while refresh and the
     * error view's retry put it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set to true once a load-more page comes back non-null and empty. A pull-to-refresh sets it
     * back to false.
     */
    private boolean isLastPage=false;
    /**
     * Rows of the last first-page result; item clicks look up the tapped row here by position.
     */
    private List<PageWithdrawApplyDto> withdrawApplyList = new ArrayList<>();
    @BindView(R.id.common_load_error)LinearLayout mLayoutLoadError;
    @BindView(R.id.common_load_empty)LinearLayout mLayoutLoadEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_pack_detail;
    }

    @Override
    public void initView() {
        // The presenter is created here and the first page is requested right away. The result
        // arrives later through showList or showLoadError.
        presenter = new CashOutDetailPresenter(this, daoSession, eventBus);
        presenter.loadWithdrawApplyList(pageIndex,pageSize,false);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_redpack_more));

        listView.setOnItemClickListener(itemClickListener);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, CashOutDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles a first-page result, which must not be null. A non-empty PageData gets a fresh
     * adapter and a fresh header, footer and pair of listeners on every call. A null or empty
     * PageData shows the empty view instead, so no listeners are installed in that case.
     */
    public void showList(PageDto<PageWithdrawApplyDto> list) {
        if (list.PageData != null && list.PageData.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            mLayoutLoadEmpty.setVisibility(View.GONE);
            mLayoutLoadError.setVisibility(View.GONE);

            // Replacing the adapter drops any rows appended by earlier load-more pages.
            adapter = new WithdrawApplyAdapter(this, list.PageData);
            withdrawApplyList = list.PageData;

            listView.setAdapter(adapter);

            refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
            refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    pageIndex = 1;
                    isLastPage = false;
                    presenter.loadWithdrawApplyList(pageIndex,pageSize,false);
                    // The header is closed as soon as the request is sent, before its result
                    // arrives through showList.
                    refreshlayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    // Advanced before the request, so after the first page (pageIndex 1) the first
                    // load-more asks for page 2.
                    pageIndex++;
                    presenter.loadWithdrawApplyList(pageIndex,pageSize,true);
                }
            });
        } else {
            refreshLayout.setVisibility(View.GONE);
            mLayoutLoadEmpty.setVisibility(View.VISIBLE);
            mLayoutLoadError.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the page to the adapter, then ends the footer's loading state. A non-null empty page
     * marks the end, so the footer switches to its no-more-data state; a page with rows just
     * finishes the spinner.
     */
    public void appendList(PageDto<PageWithdrawApplyDto> pageDto) {
        adapter.updateList(false,pageDto.PageData);
        if(pageDto.PageData!=null&&pageDto.PageData.size()<=0){
            isLastPage = true;
        }
        // The flag is read once this page's response is known.
        if(isLastPage){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Stops any pending load-more spinner and swaps the list for the error view. Tapping that view
     * requests page 1 again through the first-page path, so a success lands in showList.
     */
    public void showLoadError() {
        refreshLayout.finishLoadMore();
        refreshLayout.setVisibility(View.GONE);
        mLayoutLoadEmpty.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);
        mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                presenter.loadWithdrawApplyList(pageIndex, pageSize,false);
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes withdrawApplyList directly, and the row's ApplyID becomes the extra
            // the detail screen reads.
            PageWithdrawApplyDto activityAdministrationDto=withdrawApplyList.get(position);
            RedPackDetail1Activity.startByApplyId(CashOutDetailActivity.this,activityAdministrationDto.ApplyID);
        }
    };
}
