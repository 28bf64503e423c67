/*
 * Shows a pageable list of either score records or fruit records for the health tree, chosen by a
 * short extra that initTitle reads. initData creates HealthTreeDetailPresenter and asks it for
 * page 1. Results come back through the public show, append and error methods, and each of these
 * decides which of the refresh layout, the empty panel and the error panel is visible. pageIndex,
 * pageSize, detailType and noMoreData are shared by the pull-to-refresh listener, the load-more
 * listener and the append methods. detailType is only set in initTitle, so any request built
 * before it runs uses TYPE_SCORE.
 */
package com.drarizo.module.cloud.healthtree;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonFruitDetailDto;
import com.drarizo.bean.MobilePersonScoreDetailDto;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.FruitDetailAdapter;
import com.drarizo.common.adapter.ScoreDetailAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class CloudHealthTreeDetailActivity extends BaseActivity {

    /**
     * Carried as a short. start() writes it and initTitle reads it back, falling back to TYPE_SCORE
     * when it is absent.
     */
    public static final String EXTRA_DETAIL_TYPE = "detail_type_name";

    /**
     * These are the values for EXTRA_DETAIL_TYPE. In initTitle, any value other than TYPE_SCORE
     * gets the fruit-detail title.
     */
    public static final short TYPE_SCORE = 0;
    public static final short TYPE_FRUIT = 1;

    @BindView(R.id.akd_srl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.akd_lv_kangguo)
    MyListView listView;


    /**
     * Created in initData and reused by every later page request that the refresh and load-more
     * listeners make.
     */
    HealthTreeDetailPresenter presenter;
    /**
     * Replaced each time showScoreList gets a non-empty page. appendScoreData adds rows to it, so
     * an append needs an earlier non-empty first page.
     */
    ScoreDetailAdapter scoreAdapter;
    FruitDetailAdapter fruitAdapter;
    /**
     * Starts at 1. A refresh resets it to 1, and each load-more increments it before sending, so
     * after two load-more pulls it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Only the append methods set this, when a page arrives empty. Refresh sets it back to false.
     */
    private boolean noMoreData = false;
    /**
     * Stays TYPE_SCORE until initTitle reads the extra. It is passed unchanged with every page
     * request.
     */
    short detailType = TYPE_SCORE;

    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;

    @BindView(R.id.common_load_empty)
    LinearLayout mLayoutLoadEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_tree_score_detail;
    }

    @Override
    public void initData() {
        presenter = new HealthTreeDetailPresenter(this, daoSession, eventBus);
        // false marks a first-page load. The load-more listener passes true instead.
        presenter.loadDetailList(pageIndex, pageSize, detailType, false);
    }

    @Override
    protected void initTitle() {
        // If the extra is missing, the value falls back to TYPE_SCORE.
        detailType = getIntent().getShortExtra(EXTRA_DETAIL_TYPE, TYPE_SCORE);
        // Any value that is not TYPE_SCORE gets the fruit title, not only TYPE_FRUIT.
        setTitleText(detailType == TYPE_SCORE ? getResources().getString(R.string.title_score_detail) : getResources().getString(R.string.title_fruit_detail));
    }


    /**
     * Handles the first page of score records. A null or empty PageData shows only the empty
     * panel. Otherwise the list gets a new adapter, and the header, footer and both listeners are
     * installed again, replacing any set earlier.
     */
    public void showScoreList(PageDto<MobilePersonScoreDetailDto> data) {
        List<MobilePersonScoreDetailDto> list = data.PageData;
        if (list != null && list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            mLayoutLoadEmpty.setVisibility(View.GONE);
            mLayoutLoadError.setVisibility(View.GONE);
            // A new adapter is built rather than the old one updated, so a refresh drops appended
            // pages and starts over from this page's rows.
            this.scoreAdapter = new ScoreDetailAdapter(this, data.PageData);
            listView.setAdapter(scoreAdapter);
            refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
            refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Reset before the request, so the next load-more asks for page 2 and the
                    // no-more-data state is cleared.
                    pageIndex = 1;
                    noMoreData = false;
                    presenter.loadDetailList(pageIndex, pageSize, detailType, false);
                    // The refresh indicator is finished as soon as the request is issued, not when
                    // its reply arrives.
                    refreshlayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    // Incremented before the request, so the first pull after a fresh list asks
                    // for page 2.
                    pageIndex++;
                    presenter.loadDetailList(pageIndex, pageSize, detailType, true);
                    // noMoreData holds whatever the append methods have set up to now. Once it is
                    // true, the footer switches to its no-more-data state.
                    if (noMoreData) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            });
        }else{
            // For an empty first page, this branch hides the list and shows only the empty panel.
            // No listeners are installed, so pulling does nothing.
            refreshLayout.setVisibility(View.GONE);
            mLayoutLoadEmpty.setVisibility(View.VISIBLE);
            mLayoutLoadError.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same flow as showScoreList, but for fruit records. The adapter it builds is the
     * one appendFruitData later adds rows to.
     */
    public void showFruitList(PageDto<MobilePersonFruitDetailDto> data) {
        List<MobilePersonFruitDetailDto> list = data.PageData;
        if (list != null && list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            mLayoutLoadEmpty.setVisibility(View.GONE);
            mLayoutLoadError.setVisibility(View.GONE);
            this.fruitAdapter = new FruitDetailAdapter(this, data.PageData);
            listView.setAdapter(fruitAdapter);
            refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
            refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    pageIndex = 1;
                    noMoreData = false;
                    presenter.loadDetailList(pageIndex, pageSize, detailType, false);
                    refreshlayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    pageIndex++;
                    presenter.loadDetailList(pageIndex, pageSize, detailType, true);
                    if (noMoreData) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            });
        }else{
            refreshLayout.setVisibility(View.GONE);
            mLayoutLoadEmpty.setVisibility(View.VISIBLE);
            mLayoutLoadError.setVisibility(View.GONE);
        }
    }


    /**
     * Adds a later score page to the existing adapter, so scoreAdapter must already exist from
     * showScoreList. The false flag is passed straight to addData.
     */
    public void appendScoreData(PageDto<MobilePersonScoreDetailDto> data) {
        scoreAdapter.addData(false, data.PageData);
        // A null PageData leaves noMoreData unchanged. Only a non-null list of size 0 sets it.
        List<MobilePersonScoreDetailDto> list = data.PageData;
        // an empty page means there is nothing more to load
        if (list != null && list.size() <= 0) {
            noMoreData = true;
        }
    }

    /**
     * The fruit counterpart of appendScoreData. It needs fruitAdapter from an earlier non-empty
     * showFruitList.
     */
    public void appendFruitData(PageDto<MobilePersonFruitDetailDto> data) {
        fruitAdapter.addData(false, data.PageData);
        List<MobilePersonFruitDetailDto> list = data.PageData;
        // an empty page means there is nothing more to load
        if (list != null && list.size() <= 0) {
            noMoreData = true;
        }
    }


    /**
     * Shows only the error panel, hiding both the list and the empty panel.
     */
    public void showLoadError() {
        refreshLayout.setVisibility(View.GONE);
        mLayoutLoadEmpty.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);

    }

    /**
     * Pass TYPE_SCORE or TYPE_FRUIT. It is stored as a short extra so that getShortExtra in
     * initTitle can read it back.
     */
    public static void start(Context context,short detailTypeName) {
        Intent intent = new Intent(context, CloudHealthTreeDetailActivity.class);
        intent.putExtra(EXTRA_DETAIL_TYPE,detailTypeName);
        context.startActivity(intent);
    }

}
