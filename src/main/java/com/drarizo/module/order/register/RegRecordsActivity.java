/*
 * Shows the user's balance and a paged list of registration-point records, with pull-to-refresh
 * and load-more. The first load and each refresh request page 1 with append=false, and showRecords
 * then builds a new adapter and registers the refresh callbacks. Load-more requests pageIndex+1
 * with append=true, and appendRecords adds the rows to the existing adapter and advances
 * pageIndex. Tapping a row's extra numbers goes through moreNOCallback, which opens a panel that
 * the close icon hides.
 */
package com.drarizo.module.order.register;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RegRecordDto;
import com.drarizo.common.adapter.RegRecordAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class RegRecordsActivity extends BaseActivity {

    @BindView(R.id.arr_srl_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.arr_rl_confirm_panel)
    RelativeLayout rlMoreNO;

    @BindView(R.id.arr_tv_moreNO)
    TextView tvMoreNO;

    @BindView(R.id.rri_iv_confirm_panel_close)
    ImageView ivMoreNOClose;

    @BindView(R.id.rra_tv_balance)
    TextView tvBalance;

    @BindView(R.id.arr_lv_regrecords)
    MyListView listView;

    @BindView(R.id.common_load_empty)
    LinearLayout mLayoutLoadEmpty;
    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;

    RegRecordsPresenter presenter;

    /**
     * Pages start at 1 and hold 6 records each.
     */
    private int pageIndex = 1;
    private int pageSize = 6;
    /**
     * Becomes true once an appended page comes back empty; pull-to-refresh resets it.
     */
    private boolean noMoreData = false;

    RegRecordAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter = new RegRecordsPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initView() {
        // The title is a literal string rather than a resource.
        setHeadTitle("注册积分");
        //余额，积分_记录加载结果
        presenter.loadBalance();
        // false marks a first-page load, as opposed to the true passed when appending.
        presenter.loadRecords(pageIndex, pageSize, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_records;
    }

    @OnClick({
            R.id.rri_iv_confirm_panel_close,
            R.id.common_load_error}
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rri_iv_confirm_panel_close://关闭
                rlMoreNO.setVisibility(View.GONE);
                break;
            // A retry reloads the balance and the current pageIndex, which may already be above 1
            // after appends.
            case R.id.common_load_error:
                presenter.loadBalance();//加载余额
                presenter.loadRecords(pageIndex, pageSize, false);
                break;
        }
    }
    /**
     * Hides both the list and the empty view, so only the error layout shows.
     */
    public void showLoadError() {
        refreshLayout.setVisibility(View.GONE);
        mLayoutLoadEmpty.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);
    }

    //显示积分
    public void showRecords(PageDto<RegRecordDto> pageDto) {
        // Each non-empty first page gets a new adapter and re-registers the header, footer and
        // listeners. An empty first page shows the empty layout instead.
        if (pageDto.PageData != null && pageDto.PageData.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            mLayoutLoadEmpty.setVisibility(View.GONE);
            mLayoutLoadError.setVisibility(View.GONE);
            adapter = new RegRecordAdapter(this, pageDto.PageData, moreNOCallback);
            listView.setAdapter(adapter);

            //header,footer
            refreshLayout.setRefreshHeader((RefreshHeader)new ClassicsHeader(this)).setHeaderHeight(50.0F);
            refreshLayout.setRefreshFooter((RefreshFooter)new ClassicsFooter(this)).setFooterHeight(50.0F);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A refresh resets paging and the no-more state, and finishRefresh is called
                    // straight away without waiting for the data.
                    pageIndex = 1;
                    noMoreData = false;
                    refreshLayout.setNoMoreData(false);
                    presenter.loadRecords(pageIndex, pageSize, false);
                    refreshLayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The next page is asked for; the page number only goes up once its answer
                    // arrives.
                    presenter.loadRecords(pageIndex + 1, pageSize, true);
                    // noMoreData reflects answers already received. For example, if page 2 comes
                    // back empty, pageIndex becomes 3 and the flag is set, so the next pull asks
                    // for page 4 and shows the no-more footer.
                    if (noMoreData) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }
        else {
            refreshLayout.setVisibility(View.GONE);
            mLayoutLoadEmpty.setVisibility(View.VISIBLE);
            mLayoutLoadError.setVisibility(View.GONE);
        }
    }

    /**
     * adapter must already exist from showRecords. pageIndex rises even for an empty page, and a
     * null PageData does not set noMoreData.
     */
    public void appendRecords(PageDto<RegRecordDto> pageDto) {
        adapter.addData(false, pageDto.PageData);
        pageIndex++;
        if (pageDto.PageData != null && pageDto.PageData.size() <= 0) {
            noMoreData = true;
        }
    }

    /**
     * The balance text is the result's Message; a null result or message leaves the previous text
     * on screen.
     */
    public void showBalance(JResultBean<String> result) {
        if (result != null) {
            if (result.Message != null) {
                tvBalance.setText(result.Message);
            }
        }
    }

    /**
     * Handed to every RegRecordAdapter so that a row can show its number in the panel; the close
     * icon in onClick hides the panel again.
     */
    private RegRecordAdapter.MoreNOCallback moreNOCallback = new RegRecordAdapter.MoreNOCallback() {
        @Override
        public void showMoreNO(String moreNONumber) {
            tvMoreNO.setText(moreNONumber);
            rlMoreNO.setVisibility(View.VISIBLE);
        }
    };
}
