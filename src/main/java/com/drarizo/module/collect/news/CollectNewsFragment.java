/*
 * Shows the user's collected news as a paged list with pull-to-refresh, load-more, and an edit
 * mode for single or batch deletion. The presenter sends each request and answers through
 * onFirstPageLoaded, onMorePageLoaded, onMorePageFailed, onDeleteResult or onBatchDeleteSuccess. A
 * first page replaces the adapter and list, while later pages are handed to the adapter to add.
 * The pageIndex and noMoreData fields track paging and go back to page 1 after a refresh or a
 * successful delete. Check flags live on the beans themselves, and the delete counter and
 * select-all label are recomputed from them after each change.
 */
package com.drarizo.module.collect.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CollectDto;
import com.drarizo.bean.PageCollectNewsBean;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.CollectNewsAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.AppPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class CollectNewsFragment extends BaseFragment {

    @BindView(R.id.fcn_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.fcn_lv_news)
    MyListView mListView;
    @BindView(R.id.fcn_ll_handle)
    LinearLayout llSetting;
    @BindView(R.id.fcn_tv_allcheck)
    TextView tvAllCheck;
    @BindView(R.id.fcn_tv_del)
    TextView tvDel;

    @BindView(R.id.common_load_error)
    LinearLayout llNone;
    @BindView(R.id.common_load_text)
    TextView tvNone;

    /**
     * Pages are numbered from 1. Load-more raises this before sending, and a failed load-more
     * lowers it again.
     */
    private int pageIndex = 1;
    /**
     * This also sets the last-page threshold: a load-more reply with fewer than 6 items sets
     * noMoreData.
     */
    private int pageSize = 6;
    private boolean noMoreData = false;
    /**
     * Whether the list is in edit mode. It is passed to each new adapter built in
     * onFirstPageLoaded.
     */
    boolean isEditOrAdd = false;
    /**
     * Mirrors whether every item is checked. refreshAllCheckText rewrites it from the beans, so
     * the toggle in setOnClick only decides which way setAll goes.
     */
    boolean allCheck = false;

    CollectNewsPresenter presenter;
    CollectNewsAdapter adapter;
    /**
     * After a first page loads, this is the same list object the adapter holds, so check flags set
     * here are what the adapter shows.
     */
    List<PageCollectNewsBean> news = new ArrayList<>();
    OnEditModeListener onEditModeListener;
    /**
     * Called by the adapter for a single item. The delete is sent only from the yes button's
     * listener, and the no button carries no action.
     */
    CollectNewsAdapter.OnItemDeleteListener onItemDeleteListener = new CollectNewsAdapter.OnItemDeleteListener() {
        @Override
        public void onDelete(final long id) {
            final PromptDialog promptDialog = new PromptDialog(getActivity());

            PromptButton cancel = new PromptButton(getResources().getString(R.string.no), null);

            PromptButton yes = new PromptButton(getResources().getString(R.string.yes), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {
                    presenter.deleteCollect(id);
                }
            });
            yes.setTextColor(getResources().getColor(R.color.red));
            yes.setFocusBacColor(Color.parseColor("#FAFAD2"));
            yes.setFocus(true);

            promptDialog.showWarnAlert(getResources().getString(R.string.inquiry_del), cancel, yes);
        }
    };

    /**
     * 刷新
     */
    private void initRefresh() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50);
        // A pull-down always reloads page 1 as a first-page load, which replaces the adapter and
        // the list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                noMoreData = false;
                presenter.loadPage(pageIndex, pageSize,false);

                refreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once a short page has been seen, load-more sends no further requests until a
                // reload from page 1 resets the flag.
                if (noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Example: after pages 1 and 2 this asks for page 3; if that fails,
                    // onMorePageFailed puts the index back to 2.
                    pageIndex++;
                    presenter.loadPage(pageIndex, pageSize,true);

                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public static CollectNewsFragment newInstance() {
        CollectNewsFragment fragment = new CollectNewsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On a null or empty list nothing is changed, including the counter and the label.
     */
    private void setAll(boolean isall) {
        if (news != null && news.size() > 0) {
            for (PageCollectNewsBean bean : news) {
                bean.IsChecked = isall;
            }
            refreshCount();
            refreshAllCheckText();
        }
    }

    //删除选中项
    private void delSelect() {
        // The batch request is built from the CollectIDs of the checked beans; with none checked
        // it shows a failure message and sends nothing.
        CollectDto dto = new CollectDto();
        dto.PersonID = AppPreferences.getPersonId();

        List<Long> ids = new ArrayList<>();
        for (PageCollectNewsBean bean : news) {
            if (bean.IsChecked) {
                ids.add(bean.CollectID);
            }
        }

        if (ids.size() <= 0) {
            showFail(getString(R.string.delete_alow_one));
            return;
        }
        dto.CollectIDList = ids;

        presenter.deleteCollects(dto);
    }

    //item状态切换
    private void changeItemState(int position) {
        // The position comes from the adapter and must be a valid index into news.
        boolean checked = !news.get(position).IsChecked;
        news.get(position).IsChecked = checked;
        refreshCount();
        refreshAllCheckText();
    }

    /**
     * After a batch delete the list reloads from page 1, edit mode is left, the activity is told,
     * and the action bar is hidden.
     */
    public void onBatchDeleteSuccess() {
        showSuccess(getString(R.string.del_success));
        pageIndex = 1;
        noMoreData = false;
        // Clears the footer state set by finishLoadMoreWithNoMoreData, so load-more works again on
        // the reloaded list.
        mRefreshLayout.setNoMoreData(false);
        presenter.loadPage(pageIndex, pageSize,false);
        isEditOrAdd = false;
        allCheck = false;
        onEditModeListener.onEditModeChanged(isEditOrAdd);
        llSetting.setVisibility(View.GONE);
    }

    //加载数据失败
    public void showLoadError(boolean isError) {
        // The error view replaces the whole refresh layout. Tapping it retries the current
        // pageIndex as a first-page load.
        if (isError) {
            tvNone.setText("数据加载失败，点击屏幕刷新");
            mRefreshLayout.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
            llNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadPage(pageIndex, pageSize,false);
                }
            });
        } else {
            llNone.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    //显示空数据描述
    public void showEmptyState(boolean isEmpty) {
        // Unlike the error case, the refresh layout is left visible.
        if (isEmpty) {
            tvNone.setText(getString(R.string.collect_none));
            llNone.setVisibility(View.VISIBLE);
        } else {
            llNone.setVisibility(View.GONE);
        }
    }

    /**
     * The reply text "ok" reloads from page 1, and any other reply text is shown as is. Edit mode
     * is not changed here, unlike the batch path.
     */
    public void onDeleteResult(String result){
        if (result.equals("ok")) {
            showNotice(getResources().getString(R.string.del_success));
            pageIndex = 1;
            noMoreData = false;
            mRefreshLayout.setNoMoreData(false);
            presenter.loadPage(pageIndex, pageSize,false);
        } else {
            showNotice(result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_news;
    }

    @Override
    public void initPresenter() {
        // The first page is requested as soon as the presenter exists, and its result arrives
        // through onFirstPageLoaded.
        presenter = new CollectNewsPresenter(this, daoSession, EventBus.getDefault());
        presenter.loadPage(pageIndex, pageSize,false);
    }

    @Override
    protected void loadData() {
        initRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 这里是fragment与activity之间的绑定了
        this.onEditModeListener = (OnEditModeListener) getActivity();
    }

    /**
     * Needs an adapter, so it only works after a first page has loaded. It counts the checked
     * beans into the delete label, e.g. three checked gives "删除 (3)", then redraws the list.
     */
    private void refreshCount() {
        adapter.setNewsList(news);
        int count = 0;
        List<PageCollectNewsBean> beans = news;
        for (PageCollectNewsBean bean : beans) {
            if (bean.IsChecked) {
                count++;
            }
        }
        tvDel.setText("删除 (" + count + ")");
        adapter.notifyDataSetChanged();
        refreshAllCheckText();
    }

    private void refreshEditState() {
        // With no first page loaded yet there is no adapter, so switching edit mode shows the load
        // error view instead.
        if (adapter != null) {
            adapter.setEditMode(isEditOrAdd);
            refreshCount();
            refreshAllCheckText();
        } else{
            showLoadError(true);
        }
    }

    private void refreshAllCheckText() {
        // An empty list counts as all checked, so the label then offers deselect and allCheck
        // becomes true.
        boolean isAllChecked = true;
        List<PageCollectNewsBean> beans = news;
        for (PageCollectNewsBean bean : beans) {
            if (!bean.IsChecked) {
                isAllChecked = false;
                break;
            }
        }
        if (!isAllChecked) {
            tvAllCheck.setText(getString(R.string.select_all));
            allCheck = false;
        } else {
            tvAllCheck.setText(getString(R.string.select_no_all));
            allCheck = true;
        }
    }

    /**
     * 设置按钮单击
     */
    @OnClick({R.id.fcn_tv_del, R.id.fcn_tv_allcheck})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.fcn_tv_allcheck:
                // Flipping the flag only picks the direction; setAll then recomputes allCheck from
                // the beans.
                allCheck = !allCheck;
                if (allCheck) {
                    setAll(true);
                } else {
                    setAll(false);
                }
                break;
            case R.id.fcn_tv_del:
                delSelect();
                break;
        }
    }

    public void setEditMode(boolean isEditOrAdd){
        this.isEditOrAdd = isEditOrAdd;
        if(this.isEditOrAdd){
            llSetting.setVisibility(View.VISIBLE);
        }else{
            llSetting.setVisibility(View.GONE);
        }
        refreshEditState();
    }

    private CollectNewsAdapter.OnItemCheckListener onCheckListener = new CollectNewsAdapter.OnItemCheckListener() {
        @Override
        public void onCheck(int position) {
            changeItemState(position);
        }
    };

    public void onFirstPageLoaded(PageDto<PageCollectNewsBean> page) {
        // With RowCount above zero, both the empty view and the error view are hidden; otherwise
        // the empty message is shown.
        if (page.RowCount > 0) {
            showEmptyState(false);
            showLoadError(false);
        } else {
            showEmptyState(true);
        }
        tvAllCheck.setText(getString(R.string.select_all));
        allCheck = false;
        // The old list is emptied before news is pointed at the new page, so from here on news and
        // the new adapter share page.PageData.
        news.clear();
        news = page.PageData;
        // A new adapter is built for each first page, so the check listener and the current edit
        // mode must be attached again each time.
        adapter = new CollectNewsAdapter(getActivity(), page.PageData, onItemDeleteListener);
        mListView.setAdapter(adapter);
        adapter.setCheckListener(onCheckListener);
        adapter.setEditMode(isEditOrAdd);
    }

    public void onMorePageLoaded(PageDto<PageCollectNewsBean> page) {
        adapter.updateList(false, page.PageData);
        // With pageSize 6, a reply of 4 items sets the flag and a reply of exactly 6 does not. A
        // last page of exactly 6 therefore needs one more, shorter reply before it is detected. A
        // null PageData leaves the flag unset.
        if (page.PageData != null && page.PageData.size() < pageSize) {
            noMoreData = true;
        }

    }

    /**
     * The page index was raised before the failed request; it goes back so the next pull asks for
     * that page again.
     */
    public void onMorePageFailed() {
        pageIndex--;
    }

    /**
     * The fragment calls this on its host activity when a batch delete takes it out of edit mode.
     */
    public interface OnEditModeListener {
        void onEditModeChanged(boolean isEditOrAdd);
    }
}
