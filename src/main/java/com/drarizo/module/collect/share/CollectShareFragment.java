/*
 * Shows the user's collected shares in a paged list with pull-to-refresh, load-more, a delete
 * button per item and a multi-select batch delete mode. The fragment asks CollectSharePresenter
 * for pages. The presenter calls back into onDataLoaded, which replaces the list,
 * onMoreDataLoaded, which adds to it, the error and empty views, and the delete result methods.
 * mPageIndex, mPageSize and mNoMoreData are shared by the refresh listeners and the delete paths,
 * and each reload resets them to page 1. Check state lives in each bean's IsChecked flag in
 * mCollectList, which the delete count, the select-all label and the batch delete all read.
 */
package com.drarizo.module.collect.share;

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
import com.drarizo.bean.PageCollectShareBean;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.CollectShareAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.AppPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class CollectShareFragment extends BaseFragment {

    @BindView(R.id.fcs_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fcs_lv_news)
    MyListView mListView;

    @BindView(R.id.fcs_ll_handle)
    LinearLayout llSetting;
    @BindView(R.id.fcs_tv_allcheck)
    TextView tvAllCheck;
    @BindView(R.id.fcs_tv_del)
    TextView tvDel;

    @BindView(R.id.common_load_error)
    LinearLayout llNone;
    @BindView(R.id.common_load_text)
    TextView tvNone;

    /**
     * Paging state: the 1-based page to request next, rows per page, and whether a short page has
     * already marked the end.
     */
    private int mPageIndex = 1;
    private int mPageSize = 6;
    private boolean mNoMoreData = false;
    /**
     * Mirrors the select-all label; updateAllCheckText recomputes it from the beans after every
     * check change.
     */
    boolean mAllChecked;

    /**
     * Non-null while a delete confirmation is open; the null check in onDelete uses it to keep to
     * one dialog at a time.
     */
    PromptDialog mPromptDialog;
    boolean mEditMode = false;

    /**
     * After a refresh this is the same list object handed to the adapter, so index positions from
     * the adapter match it.
     */
    List<PageCollectShareBean> mCollectList = new ArrayList<>();

    CollectSharePresenter mPresenter;
    CollectShareAdapter mAdapter;

    /**
     * The host activity, told when a batch delete ends edit mode.
     */
    OnEditModeListener mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_share;
    }

    @Override
    public void initPresenter() {
        // The first page is requested as a refresh (isLoadMore false), so its result goes to
        // onDataLoaded and replaces the list.
        mPresenter = new CollectSharePresenter(this, daoSession, EventBus.getDefault());
        mPresenter.loadPage(mPageIndex, mPageSize, false);
    }

    @Override
    protected void loadData() {
        initRefreshLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnEditModeListener, or this cast throws
        // ClassCastException.
        mCallback = (OnEditModeListener) getActivity();
    }

    /**
     * Called by the presenter when a batch delete returns "ok": it resets paging and the footer's
     * no-more state, reloads page 1, leaves edit mode and notifies the host activity.
     */
    public void onBatchDeleteSuccess() {
        showSuccess(getString(R.string.del_success));
        mPageIndex = 1;
        mNoMoreData = false;
        mRefreshLayout.setNoMoreData(false);
        mPresenter.loadPage(mPageIndex, mPageSize, false);
        mEditMode = false;
        mAllChecked = false;
        mCallback.onEditModeChanged(false);

        llSetting.setVisibility(View.GONE);
    }

    public void showErrorView(boolean isError) {
        if (isError) {
            tvNone.setText("数据加载失败，点击屏幕刷新");
            llNone.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);

            // Tapping the error area retries the current mPageIndex as a refresh.
            llNone.setOnClickListener(v -> mPresenter.loadPage(mPageIndex, mPageSize, false));
        } else {
            llNone.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only toggles the placeholder; the refresh layout's visibility is left as it is.
     */
    public void showEmptyView(boolean isEmptyView) {
        if (isEmptyView) {
            tvNone.setText(getString(R.string.collect_none));

            llNone.setVisibility(View.VISIBLE);
        } else {
            llNone.setVisibility(View.GONE);
        }
    }

    /**
     * Result of a single-item delete; any reply other than "ok" is shown as the notice text.
     */
    public void onDeleteResult(String result) {
        if (result.equals("ok")) {
            showNotice(getResources().getString(R.string.del_success));
            mPageIndex = 1;
            mNoMoreData = false;
            mRefreshLayout.setNoMoreData(false);
            mPresenter.loadPage(mPageIndex, mPageSize, false);
        } else {
            showNotice(result);
        }
    }

    @OnClick({R.id.fcs_tv_allcheck, R.id.fcs_tv_del})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.fcs_tv_allcheck:
                // The flag flips first and then is applied to every bean; updateAllCheckText later
                // resets it from the real check state.
                mAllChecked = !mAllChecked;
                if (mAllChecked) {
                    setAllItemsChecked(true);
                } else {
                    setAllItemsChecked(false);
                }
                break;
            case R.id.fcs_tv_del:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * On a null or empty list nothing changes, including the labels.
     */
    private void setAllItemsChecked(boolean isAllChecked) {
        if (null != mCollectList && mCollectList.size() > 0) {
            for (PageCollectShareBean bean : mCollectList) {
                bean.IsChecked = isAllChecked;
            }
            refreshCheckedCount();
            updateAllCheckText();
        }
    }

    /**
     * Called by the host to enter or leave edit mode; refreshAdapter then pushes the mode to the
     * adapter and refreshes the counts.
     */
    public void setEditMode(boolean edit) {
        mEditMode = edit;
        if (edit) {
            llSetting.setVisibility(View.VISIBLE);
        } else {
            llSetting.setVisibility(View.GONE);
        }
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.setEditMode(mEditMode);
            refreshCheckedCount();
            updateAllCheckText();
        } else {
            // With no adapter yet, meaning no page has loaded, the error view with its retry is
            // shown instead.
            showErrorView(true);
        }
    }

    /**
     * Hands mCollectList back to the adapter, counts checked beans for the delete label (2 of 5
     * checked shows 2 in parentheses) and redraws the list.
     */
    private void refreshCheckedCount() {
        mAdapter.setShareList(mCollectList);
        int checkedCount = 0;
        for (PageCollectShareBean bean : mCollectList) {
            if (bean.IsChecked) {
                checkedCount++;
            }
        }
        tvDel.setText("删除 (" + checkedCount + ")");
        mAdapter.notifyDataSetChanged();
        updateAllCheckText();
    }

    /**
     * Refresh result: a positive RowCount hides both placeholders, zero shows the empty view.
     * Select-all is reset before the list is swapped.
     */
    public void onDataLoaded(PageDto<PageCollectShareBean> data) {
        if (data.RowCount > 0) {
            showEmptyView(false);
            showErrorView(false);
        } else {
            showEmptyView(true);
        }
        tvAllCheck.setText(getString(R.string.select_all));
        mAllChecked = false;

        // The old list is cleared before the field is pointed at the new page's list.
        mCollectList.clear();

        mCollectList = data.PageData;

        // A new adapter is built on each refresh, so the check listener and the current edit mode
        // are set again to keep them across reloads.
        mAdapter = new CollectShareAdapter(getActivity(), data.PageData, mOnDeleteClickListener);

        mListView.setAdapter(mAdapter);
        mAdapter.setCheckListener(mOnItemCheckListener);
        mAdapter.setEditMode(mEditMode);
    }

    CollectShareAdapter.OnItemDeleteListener mOnDeleteClickListener = new CollectShareAdapter.OnItemDeleteListener() {
        @Override
        public void onDelete(long CollectID) {
            // A second tap while the dialog is open does nothing; both buttons null the field so
            // the next tap builds a new dialog.
            if (mPromptDialog == null) {
                mPromptDialog = new PromptDialog(getActivity());
                PromptButton bt1 = new PromptButton(getResources().getString(R.string.yes), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        mPromptDialog = null;
                        // The confirmed delete goes to the presenter, whose reply comes back
                        // through onDeleteResult.
                        mPresenter.deleteCollect(CollectID);
                    }
                });
                bt1.setTextColor(getResources().getColor(R.color.red));
                bt1.setFocusBacColor(Color.parseColor("#FAFAD2"));
                bt1.setFocus(true);
                mPromptDialog.showWarnAlert(getResources().getString(R.string.inquiry_del),
                        new PromptButton(getResources().getString(R.string.no), new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                mPromptDialog = null;
                            }
                        }), bt1);
            }
        }
    };

    private CollectShareAdapter.OnItemCheckListener mOnItemCheckListener = new CollectShareAdapter.OnItemCheckListener() {
        @Override
        public void onCheck(int position) {
            toggleItemChecked(position);
        }
    };

    /**
     * position indexes mCollectList directly, which works because refreshCheckedCount keeps the
     * adapter on the same list.
     */
    private void toggleItemChecked(int position) {

        PageCollectShareBean collectNewsDO = mCollectList.get(position);
        collectNewsDO.IsChecked = !collectNewsDO.IsChecked;
        refreshCheckedCount();
        updateAllCheckText();
    }

    /**
     * With an empty list the loop never runs, so allChecked stays true and the label switches to
     * select_no_all.
     */
    private void updateAllCheckText() {
        boolean allChecked = true;
        for (Iterator<PageCollectShareBean> it = mCollectList.iterator(); it.hasNext(); ) {
            PageCollectShareBean c = it.next();
            if (!c.IsChecked) {
                allChecked = false;
                break;
            }
        }

        if (!allChecked) {
            tvAllCheck.setText(getString(R.string.select_all));
            mAllChecked = false;
        } else {
            tvAllCheck.setText(getString(R.string.select_no_all));
            mAllChecked = true;
        }
    }

    /**
     * Gathers the CollectIDs of checked beans with the current person ID; with none checked it
     * shows a failure message and sends no request.
     */
    private void deleteSelected() {
        CollectDto collectDto = new CollectDto();
        collectDto.PersonID = AppPreferences.getPersonId();
        List<Long> list = new ArrayList<>();
        for (PageCollectShareBean bean : mCollectList) {
            if (bean.IsChecked) {
                list.add(bean.CollectID);
            }
        }
        if (list.size() > 0) {
            collectDto.CollectIDList = list;
            mPresenter.deleteCollects(collectDto);
        } else {
            showFail(getString(R.string.delete_alow_one));
        }

    }

    /**
     * A page shorter than mPageSize marks the end. With page size 6, a third page of 4 rows sets
     * mNoMoreData, and the next pull-up ends with no request. A full page of 6 keeps loading until
     * a later page comes back short, even with 0 rows.
     */
    public void onMoreDataLoaded(PageDto<PageCollectShareBean> data) {
        mAdapter.updateList(false, data.PageData);

        List<PageCollectShareBean> newsList = data.PageData;
        if (newsList != null && newsList.size() < mPageSize) {
            mNoMoreData = true;
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50);

        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down always restarts at page 1; finishRefresh is called at once rather than
                // when the response arrives.
                mPageIndex = 1;
                mNoMoreData = false;
                mPresenter.loadPage(mPageIndex, mPageSize, false);
                refreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mNoMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The index is advanced before the request, and the load-more animation is
                    // ended without waiting for the reply.
                    mPageIndex += 1;
                    mPresenter.loadPage(mPageIndex, mPageSize, true);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static CollectShareFragment newInstance() {
        CollectShareFragment fragment = new CollectShareFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Implemented by the host activity so it can follow edit mode changes made from inside the
     * fragment.
     */
    public interface OnEditModeListener {
        void onEditModeChanged(boolean edit);
    }
}
