/*
 * Shows a paged, searchable list of customers related to the current person, either for viewing or
 * for picking one. Mode 1 only lists; any other mode makes a row tap return that row's customer
 * number and close the screen. A pull-down, a new search and the clear button all reload page 1
 * through the presenter's replace path, which rebuilds the adapter. A pull-up requests the next
 * page through the append path, which adds rows. Typing becomes a search event after a half-second
 * wait.
 */
package com.drarizo.module.mine.personsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.common.adapter.RelateCustomerAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.event.SearchCustomerEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AsyncExecutor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择客户关联
 */
public class RelateCustomerListActivity extends BaseActivity {

    @BindView(R.id.asma_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.asma_mlv_friend)
    MyListView mlvFriendData;
    @BindView(R.id.as_et_searchtext)
    EditText etSearch;
    @BindView(R.id.as_img_delete)
    ImageView ivDelete;

    RelateCustomerListPresenter presenter;
    RelateCustomerAdapter adapter;

    /**
     * Page last requested; it starts at 1, rises by one on each load-more and returns to 1 on any
     * reload.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Set once an appended page comes back empty; reset on a refresh, a new search or a clear.
     */
    boolean noMoreData = false;
    /**
     * Read from the EXTRA_MODE extra with a default of 0; 1 means view-only, and any other value
     * allows picking.
     */
    int mode;
    /**
     * Filter sent to the server; it is null until the first search, so the first load is sent with
     * a null filter.
     */
    String keyword;
    /**
     * Time in milliseconds of the last posted search event; it is read and written only while
     * holding the lock on the activity.
     */
    long lastSearchTime = 0;

    static final int REQUEST_CODE_SELECT = 100;
    static String EXTRA_MODE = "code";
    static final String EXTRA_CUSTOMER_NO = "CustomerNO";

    /**
     * Starts the list without asking for a result; the picking path sets a result that only a
     * caller using startActivityForResult receives, as PersonSettingActivity does.
     */
    public static void start(Context context, int mode) {
        Intent starter = new Intent(context, RelateCustomerListActivity.class);
        starter.putExtra(EXTRA_MODE, mode);
        context.startActivity(starter);
    }

    /**
     * 初始化下拉刷新与上拉加载
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                noMoreData = false;
                refreshlayout.setNoMoreData(false);
                // The refresh indicator is finished as soon as the request is sent, not when the
                // reply arrives.
                presenter.loadCustomers(keyword, pageIndex, pageSize, false, false);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@io.reactivex.annotations.NonNull RefreshLayout refreshlayout) {
                // noMoreData is read before this page's reply arrives; the footer is updated again
                // when the reply comes back empty.
                presenter.loadCustomers(keyword, ++pageIndex, pageSize, true, false);
                if (noMoreData) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 展示客户列表
     */
    public void showCustomers(PageDto<RelateCustomerDto> page) {
        // Each replace reply builds a new adapter from that page alone, which drops any rows
        // appended earlier.
        adapter = new RelateCustomerAdapter(this, page.PageData, mode);
        mlvFriendData.setAdapter(adapter);
        // Row clicks are only wired outside mode 1, and the listener is set again on every page-1
        // reload.
        if (mode != 1) {
            mlvFriendData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the adapter's rows, which include appended pages.
                    String customerno = adapter.getItem(position).CustomerNO;
                    //带上客户编号销毁当前界面
                    Intent intent = new Intent(RelateCustomerListActivity.this, PersonSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_CUSTOMER_NO, customerno);
                    intent.putExtras(bundle);
                    // REQUEST_CODE_SELECT is used as the result code; PersonSettingActivity checks
                    // only the request code and the intent, so it accepts this result.
                    setResult(REQUEST_CODE_SELECT, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void initView() {
        presenter = new RelateCustomerListPresenter(this, this.daoSession, this.eventBus);
    }

    @Override
    protected void initData() {
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        if (mode == 1) {
            setHeadTitle(getString(R.string.customer_list));
        } else {
            setHeadTitle(getString(R.string.select_customer));
        }
        etSearch.addTextChangedListener(searchWatcher);
        initRefreshLayout();
        pageIndex = 1;
        presenter.loadCustomers(keyword, pageIndex, pageSize, false, true);
    }

    /**
     * Runs on the main thread because searchWatcher posts this event from a background thread and
     * the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchCustomerEvent eventBus) {
        if (eventBus.getEventName().equals("get_search_customer")) {
            // The keyword is read when the event is handled, so it holds whatever text is in the
            // field then, not the text present when typing began.
            keyword = etSearch.getText().toString();
            pageIndex = 1;
            noMoreData = false;
            refreshLayout.setNoMoreData(false);
            presenter.loadCustomers(keyword, pageIndex, pageSize, false, false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Clearing the text also triggers searchWatcher, so a search event may follow this reload
     * about half a second later.
     */
    @OnClick({R.id.as_img_delete})
    protected void setOnNickNameClick(View v) {
        switch (v.getId()) {
            case R.id.as_img_delete:
                etSearch.setText("");
                pageIndex = 1;
                noMoreData = false;
                refreshLayout.setNoMoreData(false);
                // keyword is cleared here so the reload is unfiltered.
                keyword = "";
                presenter.loadCustomers(keyword, pageIndex, pageSize, false, false);
                refreshLayout.finishRefresh();
                break;
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each keystroke starts its own background task; each task sleeps, then competes for
            // the lock below.
            AsyncExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    //延迟500毫秒后再取值执行搜索
                    try {
                        Thread.sleep(500);
                    } catch (Exception ex) {
                        showInfoToast(ex.getMessage());
                    }
                    //距上次搜索超过500毫秒才发出搜索事件
                    synchronized (RelateCustomerListActivity.this) {
                        // Example: keys typed at 0 and 200 ms wake at 500 and 700. The first posts
                        // and sets lastSearchTime to 500. The second sees only 200 ms elapsed and
                        // posts nothing. The text read by the handler already includes the second
                        // key.
                        if (System.currentTimeMillis() - lastSearchTime > 500) {
                            lastSearchTime = System.currentTimeMillis();
                            eventBus.post(new SearchCustomerEvent("get_search_customer"));
                        }
                    }
                }
            });
        }
    };

    public void appendCustomers(PageDto<RelateCustomerDto> pageDto) {
        // Only a non-null, empty page marks the end of data; that flag stays set until a page-1
        // reload clears it.
        adapter.refreshData(false, pageDto.PageData);
        if (null != pageDto.PageData) {
            if (pageDto.PageData.size() <= 0) {
                noMoreData = true;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_membership_account;
    }
}
