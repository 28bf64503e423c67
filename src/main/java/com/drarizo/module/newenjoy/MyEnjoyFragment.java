/*
 * Shows one tab of the user's participation list as a paged, pull-to-refresh list, with the tab
 * chosen by the title given to newInstance. loadData() turns that title into a status code and
 * wires the retry, refresh and load-more handlers, and each handler asks the presenter for a page
 * of six items for that status. The page and hasNoMore fields are shared by these handlers.
 * Refresh and retry restart at page 1, and load-more moves ahead until a short page sets
 * hasNoMore. showList replaces the whole adapter, while addData appends to it.
 */
package com.drarizo.module.newenjoy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.MyEnjoyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.MyEnjoyAdapter;
import com.drarizo.event.RefreshApplyEvent;
import com.drarizo.module.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyEnjoyFragment extends BaseFragment {
    //我参与的

    MyEnjoyPresenter presenter;
    @BindView(R.id.fm_recycler_view)
    RecyclerView easyRecyclerView;
    @BindView(R.id.common_load_error)
    LinearLayout llError;
    @BindView(R.id.common_load_empty)
    LinearLayout llEmpty;
    MyEnjoyAdapter adapter;
    @BindView(R.id.fm_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int status;//0-报名的 1-已结束
    /**
     * Next page to request, counting from 1. Refresh, retry and the refresh event reset it to 1,
     * and only load-more increases it.
     */
    private int page = 1;
    /**
     * addData sets this when a page holds fewer than six items, and only pull-to-refresh clears
     * it.
     */
    private boolean hasNoMore = false;
    /**
     * Gates the presenter calls in initPresenter, refresh and load-more. Nothing in this class
     * sets it, so those calls stay off until other code sets it to true.
     */
    public boolean isReady = false;
    private String pageTitle;

    List<MyEnjoyDto> dataList = new ArrayList<>();

    public static final String ARGS_PAGE_TITLE = "args_page_title";

    /**
     * The title is stored in the fragment arguments, which Android keeps when it recreates the
     * fragment, so loadData() can read it again.
     */
    public static MyEnjoyFragment newInstance(String pageTitle) {

        Bundle args = new Bundle();
        args.putString(ARGS_PAGE_TITLE, pageTitle);
        MyEnjoyFragment fragment = new MyEnjoyFragment();
        fragment.setArguments(args);
        return fragment;

    }

    public void showErrorView(boolean isVisible) {
        if (isVisible) {
            llError.setVisibility(View.VISIBLE);
        } else {
            llError.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myenjoy;
    }


    @Override
    public void initPresenter() {
        // This is the int overload, so it sends the status field as it stands now, which is its
        // default 0 until loadData() has mapped the title.
        presenter = new MyEnjoyPresenter(this, daoSession, EventBus.getDefault());
        loadData(status);
    }

    @Override
    protected void loadData() {
        // A title that matches neither text leaves status unchanged, so it stays 0.
        pageTitle = getArguments().getString(ARGS_PAGE_TITLE);
        if (pageTitle.equals("报名的")) {
            status = 0;
        } else if (pageTitle.equals("已结束")) {
            status = 1;
        }
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Retry reloads page 1 without the isReady check and without clearing hasNoMore.
                presenter.loadMyEnjoy(page, 6, status, false);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50.0F);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50.0F);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                hasNoMore = false;
                // hasNoMore is cleared even when isReady is false, so a refresh before the
                // presenter is ready still turns load-more back on.
                if (isReady) {
                    presenter.loadMyEnjoy(page, 6, status, false);
                }
                // The refresh indicator closes at once, not when the page arrives.
                refreshLayout.finishRefresh();
            }


        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a short page has set hasNoMore, the footer shows its no-more-data state
                // and no request is sent. Example: pages of 6 and then 4 items set the flag on the
                // second page, so the third pull-up stops here.
                if (hasNoMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page number goes up before the isReady check, so it moves on even when
                    // no request is sent.
                    page++;
                    if (isReady) {
                        presenter.loadMyEnjoy(page, 6, status, true);
                    }

                    refreshLayout.finishLoadMore();
                }


            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshApplyEvent event) {
        String eventName = event.getEventName();
        switch (eventName) {
            // Only this event name triggers a reload. Unlike pull-to-refresh, it leaves hasNoMore
            // as it was and skips the isReady check.
            case "refresh_myenjoy": {
                page = 1;
                presenter.loadMyEnjoy(page, 6, status, false);
            }
            break;
        }
    }


    /**
     * This replaces the data with a new adapter each time. For a null or empty page it shows the
     * empty view and empties the list.
     */
    public void showList(PageDto<MyEnjoyDto> data) {
        showErrorView(false);
        dataList = data.PageData;
        if (dataList == null || dataList.size() == 0) {
            showEmptyView(true);
            easyRecyclerView.setAdapter(null);
        } else {
            showEmptyView(false);
            adapter = new MyEnjoyAdapter(getActivity(), dataList);
            easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            easyRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Asks for the page held in the page field, using the given status rather than the field, and
     * does nothing until isReady is true.
     */
    public void loadData(int status) {
        if (isReady) {
            presenter.loadMyEnjoy(page, 6, status, false);
        }
    }

    public void showEmptyView(boolean isVisible) {
        if (isVisible) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }


    public void addData(PageDto<MyEnjoyDto> data) {
        // This uses the adapter created by showList, or creates an empty one if no first page was
        // shown.
        if (adapter == null) {
            adapter = new MyEnjoyAdapter(getActivity(), new ArrayList<MyEnjoyDto>());
            easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            easyRecyclerView.setAdapter(adapter);
        }
        adapter.updateItems(false, data.PageData);
        // Example: a page of 6 items leaves hasNoMore false and allows one more request, while a
        // page of 5 sets it. A null list leaves the flag unchanged.
        if (null != data.PageData && data.PageData.size() < 6) {
            hasNoMore = true;
        }
    }

}
