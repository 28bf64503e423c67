/*
 * Shows the signed-in user's collected products in a paged grid, with pull-to-refresh, load-more
 * and an edit mode for checking items and deleting them in bulk or one at a time after
 * confirmation. The presenter loads pages: a non-append load goes to showFirstPage, which replaces
 * the list and builds a new adapter, and a load-more goes to appendPage. pageIndex and noMoreData
 * are the paging state shared by the refresh, retry and delete paths, and each of them resets to
 * page 1 before reloading. The host activity must implement OnEditModeListener, because onAttach
 * casts it, and it drives edit mode through setEditMode.
 */
package com.drarizo.module.collect.product;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CollectDto;
import com.drarizo.bean.PageCollectBean;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.CollectProductAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.AppPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.NonNull;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class CollectProductFragment extends BaseFragment {

    /**
     * The view fields below are filled from the layout by the companion binding class, which also
     * routes the select-all and delete clicks to setOnClick.
     */
    @BindView(R.id.fcp_srl_collect)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.fcp_gv_collect)
    GridView mGridView;

    @BindView(R.id.fcp_ll_handle)
    LinearLayout llSetting;

    @BindView(R.id.fcp_tv_allcheck)
    TextView tvAllCheck;

    @BindView(R.id.fcp_tv_del)
    TextView tvDel;

    @BindView(R.id.common_load_error)
    LinearLayout llNone;

    @BindView(R.id.common_load_text)
    TextView tvNone;

    /**
     * adapter stays null until the first page arrives; applyEditMode treats a null adapter as a
     * failed load.
     */
    CollectProductPresenter presenter;
    CollectProductAdapter adapter;

    PromptDialog promptDialog;

    /**
     * Pages are 1-based with 6 items each. For example, with 10 collected items, page 2 returns 4,
     * and 4 < 6 sets noMoreData, so the next pull shows the no-more-data footer.
     */
    private int pageIndex = 1;
    private int pageSize = 6;
    private boolean noMoreData = false;

    /**
     * allChecked is recomputed by updateAllCheckText after every change, and the select-all click
     * toggles it; editMode is pushed into the adapter so the grid shows check boxes.
     */
    boolean allChecked;
    boolean editMode = false;

    /**
     * Set to the host activity in onAttach; after a successful batch delete it is told that edit
     * mode ended.
     */
    CollectProductFragment.OnEditModeListener listener;

    /**
     * Replaced in showFirstPage by the page's own data list, which is the same list handed to the
     * adapter, so the check flags set here are the ones the adapter draws.
     */
    List<PageCollectBean> collectList = new ArrayList<>();

    /**
     * Builds the fragment with an empty arguments bundle; it reads no arguments.
     */
    public static CollectProductFragment newInstance() {
        CollectProductFragment fragment = new CollectProductFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-item delete asks for confirmation first. A non-null promptDialog means a dialog is
     * already up, so further taps are ignored until one of its buttons clears the field. Yes sends
     * the delete, and its result comes back through onDeleteResult.
     */
    CollectProductAdapter.OnItemDeleteListener deleteListener = new CollectProductAdapter.OnItemDeleteListener() {
        @Override
        public void onDelete(final long collectId) {
            if(promptDialog == null) {
                promptDialog = new PromptDialog(getActivity());

                PromptButton okButton = new PromptButton(getResources().getString(R.string.yes), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        promptDialog = null;
                        presenter.deleteCollect(collectId);
                    }
                });
                // The confirm button is drawn in red with focus, so it stands out from the cancel
                // button.
                okButton.setTextColor(getResources().getColor(R.color.red));
                okButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
                okButton.setFocus(true);

                promptDialog.showWarnAlert(getResources().getString(R.string.inquiry_del),
                        new PromptButton(getResources().getString(R.string.no), new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton promptButton) {
                                promptDialog = null;
                            }
                        }), okButton);
            }
        }
    };

    private CollectProductAdapter.OnItemCheckListener checkListener = new CollectProductAdapter.OnItemCheckListener() {
        @Override
        public void onCheck(int position) {
            toggleItem(position);
        }
    };

    /**
     * An empty list returns early and leaves the labels unchanged; otherwise every item gets the
     * same flag before the count and labels are redrawn.
     */
    private void checkAll(boolean yes) {
        if(collectList == null || collectList.size() <= 0) {
            return;
        }
        for(PageCollectBean bean : collectList) {
            bean.IsChecked = yes;
        }

        updateCheckedCount();

        updateAllCheckText();
    }

    /**
     * Collects the IDs of the checked items into one request for the current person. If nothing is
     * checked, it shows a failure message and sends no request; success comes back through
     * onBatchDeleteSuccess.
     */
    private void deleteChecked() {
        CollectDto collectDto = new CollectDto();
        collectDto.PersonID = AppPreferences.getPersonId();
        List<Long> delIds = new ArrayList<>();
        for(PageCollectBean bean : collectList) {
            if(bean.IsChecked)
                delIds.add(bean.CollectID);
        }
        if(delIds.size() <= 0) {
            showFail(getString(R.string.delete_alow_one));
            return;
        }

        collectDto.CollectIDList = delIds;

        presenter.deleteCollects(collectDto);
    }

    private void setupRefresh() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50.0F);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50.0F);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and clears noMoreData, and the non-append
                // load makes showFirstPage replace the list. finishRefresh runs at once rather
                // than when the response arrives.
                pageIndex = 1;
                noMoreData = false;
                presenter.loadProductPage(pageIndex, pageSize, false);
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once a short page has set noMoreData, the footer is closed with its no-more-data
                // state and no request is sent.
                if(noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    // pageIndex moves forward before the request is sent; after a failed page the
                    // retry view starts again at page 1.
                    pageIndex++;
                    presenter.loadProductPage(pageIndex, pageSize, true);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Hands the list to the adapter, counts the checked items and writes the count into the delete
     * label; for example, 2 checked out of 5 gives a label ending in "(2)". It then redraws the
     * grid and the select-all label.
     */
    private void updateCheckedCount() {
        adapter.setProductList(collectList);

        int count = 0;
        for(PageCollectBean bean : collectList) {
            if(bean.IsChecked)
                count++;
        }
        tvDel.setText("删除 (" + count + ")");
        adapter.notifyDataSetChanged();

        updateAllCheckText();
    }

    /**
     * With no adapter, no first page has loaded yet, so the error view with tap-to-retry is shown
     * instead of switching the grid.
     */
    private void applyEditMode() {
        if(adapter != null) {
            adapter.setEditMode(editMode);
            updateCheckedCount();
            updateAllCheckText();
        }else {
            showLoadError(true);
        }
    }

    /**
     * The local flag shadows the field and is copied into it at the end. An empty list counts as
     * all checked, so the label then shows the deselect text.
     */
    private void updateAllCheckText() {
        boolean allChecked = true;
        for(PageCollectBean bean : collectList) {
            if(!bean.IsChecked) {
                allChecked = false;
                break;
            }
        }
        if(!allChecked) {
            tvAllCheck.setText(getString(R.string.select_all));
            this.allChecked = false;
        }else {
            tvAllCheck.setText(getString(R.string.select_no_all));
            this.allChecked = true;
        }
    }

    /**
     * Implemented by the host activity, which is told when the fragment leaves edit mode on its
     * own.
     */
    public interface OnEditModeListener{
        void onEditModeChanged(boolean editMode);
    }

    /**
     * The error state hides the refresh layout. Tapping the error view reloads from page 1, so the
     * list is replaced rather than appended to.
     */
    public void showLoadError(boolean isError) {
        if(isError) {
            tvNone.setText("数据加载失败，点击屏幕刷新");
            mRefreshLayout.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
            llNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    presenter.loadProductPage(pageIndex, pageSize, false);
                }
            });
        }else {
            llNone.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the error state, this only toggles the shared error view and leaves the refresh
     * layout visible, reusing the same text view with the empty message.
     */
    public void showEmpty(boolean isEmpty) {
        if(isEmpty) {
            tvNone.setText(getString(R.string.collect_none));
            llNone.setVisibility(View.VISIBLE);
        }else {
            llNone.setVisibility(View.GONE);
        }
    }

    /**
     * A result of exactly "ok" shows success and reloads from page 1, clearing both the local flag
     * and the footer's no-more-data state; any other string is shown to the user as the notice.
     */
    public void onDeleteResult(String result) {
        if(result.equals("ok")) {
            showNotice(getResources().getString(R.string.del_success));
            pageIndex = 1;
            noMoreData = false;
            mRefreshLayout.setNoMoreData(false);
            presenter.loadProductPage(pageIndex, pageSize, false);
        }else {
            showNotice(result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_product;
    }

    @Override
    public void initPresenter() {
        // Creates the presenter and requests the first page right away, before any refresh
        // listener exists.
        presenter = new CollectProductPresenter(this, daoSession, EventBus.getDefault());
        presenter.loadProductPage(pageIndex, pageSize, false);
    }

    @Override
    protected void loadData() {
        // Only wires the refresh and load-more listeners; the first page comes from initPresenter.
        setupRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OnEditModeListener.
        listener = (CollectProductFragment.OnEditModeListener)getActivity();
    }

    /**
     * After a batch delete, it reloads from page 1 and leaves edit mode. The reload's
     * showFirstPage passes the now-false editMode to the new adapter, and the host is told so it
     * can update its own control.
     */
    public void onBatchDeleteSuccess() {
        showSuccess(getString(R.string.del_success));
        pageIndex = 1;
        noMoreData = false;
        mRefreshLayout.setNoMoreData(false);
        presenter.loadProductPage(pageIndex, pageSize, false);
        editMode = false;
        allChecked = false;
        listener.onEditModeChanged(false);
        llSetting.setVisibility(View.GONE);
    }

    @OnClick({R.id.fcp_tv_allcheck, R.id.fcp_tv_del})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.fcp_tv_allcheck:
                // Flips the stored state, then checks or unchecks every item to match.
                allChecked = !allChecked;
                if(allChecked)
                    checkAll(true);
                else
                    checkAll(false);
                break;
            case R.id.fcp_tv_del:
                deleteChecked();
                break;
        }
    }

    private void toggleItem(int position) {
        // position indexes collectList directly, so it must come from the adapter currently built
        // on that list.
        collectList.get(position).IsChecked = !collectList.get(position).IsChecked;

        updateCheckedCount();

        updateAllCheckText();
    }

    /**
     * Called by the host to enter or leave edit mode; shows or hides the select-all/delete bar and
     * pushes the mode into the adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if(editMode)
            llSetting.setVisibility(View.VISIBLE);
        else
            llSetting.setVisibility(View.GONE);

        applyEditMode();
    }

    public void showFirstPage(PageDto<PageCollectBean> pageDto) {
        // A positive RowCount hides both the empty and the error views; zero shows the empty
        // message instead.
        if(pageDto.RowCount > 0) {
            showEmpty(false);
            showLoadError(false);
        }else {
            showEmpty(true);
        }
        // A new first page always starts with nothing selected. It gets a fresh adapter with the
        // listeners reattached and the current edit mode applied.
        tvAllCheck.setText(getString(R.string.select_all));
        allChecked = false;
        collectList.clear();
        collectList = pageDto.PageData;
        adapter = new CollectProductAdapter(getActivity(), pageDto.PageData, deleteListener);
        mGridView.setAdapter(adapter);
        adapter.setCheckListener(checkListener);
        adapter.setEditMode(editMode);
    }

    public void appendPage(PageDto<PageCollectBean> pageDto) {
        // Non-empty data is appended through the adapter; a null list changes nothing.
        if(pageDto.PageData != null && pageDto.PageData.size() > 0) {
            adapter.updateList(false, pageDto.PageData);
        }
        // A page shorter than pageSize, including an empty one (0 < 6), marks the end of the data
        // for the next load-more.
        if(pageDto.PageData != null && pageDto.PageData.size() < pageSize) {
            noMoreData = true;
        }
    }
}
