/*
 * Shows the user's collected classroom entries in a paged grid, with pull-to-refresh, load-more
 * and a manage mode for deleting several entries at once. The presenter fetches pages and calls
 * back into onFirstPageLoaded, onMoreItemsLoaded, onMorePageFailed, showError and the delete
 * result methods. The fragment keeps pageIndex, noMoreData and the items list as shared paging and
 * selection state. A first-page load replaces the adapter, while later pages are appended to it.
 * The host activity switches manage mode through setManageMode and is told through
 * OnEditModeListener when a batch delete ends it. Selection lives in each item's IsChecked flag,
 * and the select-all label, the delete count and allChecked are all recomputed from those flags.
 */
package com.drarizo.module.collect.classroom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CollectDto;
import com.drarizo.bean.PageCollectClassroomBean;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.CollectClassroomAdapter;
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

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class CollectClassroomFragment extends BaseFragment {
    @BindView(R.id.fcc_srl_collect)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fcc_gv_collect)
    GridView mGridView;
    @BindView(R.id.fcc_ll_handle)
    LinearLayout llSetting;
    @BindView(R.id.fcc_tv_allcheck)
    TextView tvAllCheck;
    @BindView(R.id.fcc_tv_del)
    TextView tvDel;

    @BindView(R.id.common_load_error)
    LinearLayout llNone;
    @BindView(R.id.common_load_text)
    TextView tvNone;
    //页码
    private int pageIndex = 1;
    //一页显示多少条
    private int pageSize = 6;
    //判断是否有跟多数据
    private boolean noMoreData = false;
    //管理模式标识，默认为false
    boolean manageMode = false;
    /**
     * Mirrors whether every item is checked; updateAllCheckText resets it from the items after
     * each selection change, so it does not hold its own toggle state.
     */
    boolean allChecked;
    //页面数据
    List<PageCollectClassroomBean> items = new ArrayList<>();
    //presenter
    CollectClassroomPresenter presenter;
    //自定义监听，切换管理模式
    public interface OnEditModeListener {
        void onEditModeChanged(boolean manageMode);
    }
    OnEditModeListener listener;

    /**
     * Created anew on each first-page load and null until the first page arrives, which
     * applyManageMode checks.
     */
    CollectClassroomAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_classrooom;
    }

    public static CollectClassroomFragment newInstance() {
        CollectClassroomFragment fragment = new CollectClassroomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OnEditModeListener.
        // onBatchDeleteSuccess calls listener without a null check.
        listener = (OnEditModeListener) getActivity();
    }

    @Override
    public void initPresenter() {
        // Requests page 1 at once with isMore false, so the response arrives in onFirstPageLoaded;
        // the refresh listeners set up in initRefresh call this same presenter.
        presenter = new CollectClassroomPresenter(this, daoSession, EventBus.getDefault());
        presenter.loadPage(pageIndex, pageSize, false);
    }

    @Override
    protected void loadData() {
        initRefresh();
    }

    private void initRefresh() {
        //设置 Header 为 经典 样式
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50f);
        //设置 Footer 为 经典 样式
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50f);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts paging at page 1 and clears the end flag so that
                // load-more works again.
                pageIndex = 1;
                noMoreData = false;
                presenter.loadPage(pageIndex, pageSize, false);
                // The refresh spinner is closed right away, not when the response arrives.
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once a short page has set noMoreData, later pulls only show the no-more footer
                // and send no request.
                if (noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is advanced before the request, and onMorePageFailed steps it back
                    // on failure. For example, from page 2 a pull asks for page 3, and a failure
                    // returns pageIndex to 2.
                    pageIndex += 1;
                    presenter.loadPage(pageIndex, pageSize, true);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Uses the shared empty/error panel with the no-collections text; hiding the panel leaves the
     * refresh layout's visibility unchanged.
     */
    public void showEmpty(boolean isNeeded) {
        if (isNeeded) {
            tvNone.setText(getString(R.string.collect_none));
            llNone.setVisibility(View.VISIBLE);
        } else {
            llNone.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike showEmpty, the error state also hides the refresh layout and turns the whole panel
     * into a retry button that reloads the current pageIndex through the first-page path,
     * replacing the list.
     */
    public void showError(boolean isNeeded) {
        if (isNeeded) {
            tvNone.setText("数据加载失败，点击屏幕刷新");
            mRefreshLayout.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
            llNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadPage(pageIndex, pageSize, false);
                }
            });
        } else {
            llNone.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    //初始化适配器
    public void onFirstPageLoaded(PageDto<PageCollectClassroomBean> pageDto) {
        // RowCount decides between empty and content; a count of zero shows the empty panel but
        // still builds an adapter over the returned list.
        if (pageDto.RowCount > 0) {
            showError(false);
            showEmpty(false);
        } else {
            showEmpty(true);
        }
        // Every new first page starts with the select-all label and allChecked in their unselected
        // state.
        tvAllCheck.setText(getString(R.string.select_all));
        allChecked = false;
        // Clears the previous page list before the field is pointed at the new PageData, which is
        // the same list handed to the adapter.
        items.clear();
        items = pageDto.PageData;
        adapter = new CollectClassroomAdapter(getActivity(), pageDto.PageData, deleteListener);
        mGridView.setAdapter(adapter);
        adapter.setPositionClickListener(checkListener);
        // Manage mode carries over across reloads, so checkboxes stay visible after a refresh.
        adapter.setCheckable(manageMode);
    }

    //加载更多
    public void onMoreItemsLoaded(PageDto<PageCollectClassroomBean> pageDto) {
        adapter.updateItems(false, pageDto.PageData);
        // A page shorter than pageSize marks the end. With pageSize 6, a page of 4 sets
        // noMoreData, while a full page of 6 leaves it false, so the next pull asks for one more
        // page. A null PageData leaves the flag unchanged.
        if (pageDto.PageData != null && pageDto.PageData.size() < pageSize) {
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
     * Both action buttons are routed here by CollectClassroomFragment_ViewBinding.
     */
    @OnClick({R.id.fcc_tv_allcheck, R.id.fcc_tv_del})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            //全选或取消全选
            case R.id.fcc_tv_allcheck:
                // The flipped flag chooses the direction; setAllChecked then recomputes allChecked
                // from the items.
                allChecked = !allChecked;
                if (allChecked) {
                    setAllChecked(true);
                } else {
                    setAllChecked(false);
                }
                break;
            //删除
            case R.id.fcc_tv_del:
                deleteSelected();
                break;
        }
    }

    //全选、取消全选
    private void setAllChecked(boolean checked) {
        // With no items nothing changes, so the label and allChecked keep their old values.
        if (items != null && items.size() > 0) {
            for (PageCollectClassroomBean item : items) {
                item.IsChecked = checked;
            }
            refreshSelection();
            updateAllCheckText();
        }
    }

    /**
     * The position comes from the adapter's click callback and indexes items directly, so it
     * relies on the adapter showing this same list in the same order.
     */
    private void toggleItem(int position) {
        PageCollectClassroomBean item = items.get(position);
        item.IsChecked = !item.IsChecked;
        refreshSelection();
        updateAllCheckText();
    }

    //删除
    PromptDialog dialog = null;
    /**
     * Deleting a single entry asks for confirmation first. The null check on dialog stops a second
     * tap from opening another dialog while one is shown, and either button clears it again.
     */
    CollectClassroomAdapter.CollectClickListener deleteListener = new CollectClassroomAdapter.CollectClickListener() {
        @Override
        public void onCollectClick(long CollectID) {
            if (dialog == null) {
                dialog = new PromptDialog(getActivity());
                PromptButton cancel = new PromptButton(getResources().getString(R.string.no), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        dialog = null;
                    }
                });
                PromptButton yes = new PromptButton(getResources().getString(R.string.yes), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        dialog = null;
                        // Only the confirm button sends the delete; its result arrives in
                        // onDeleteResult.
                        presenter.deleteCollect(CollectID);
                    }
                });
                yes.setTextColor(getResources().getColor(R.color.red));
                yes.setFocusBacColor(Color.parseColor("#FAFAD2"));
                yes.setFocus(true);
                dialog.showWarnAlert(getResources().getString(R.string.inquiry_del), cancel, yes);
            }
        }
    };

    /**
     * After a batch delete the list restarts from page 1, and setNoMoreData(false) resets the
     * footer that finishLoadMoreWithNoMoreData may have set. Manage mode is left both here and in
     * the host through the listener, and the action bar is hidden.
     */
    public void onBatchDeleteSuccess(){
        showSuccess(getString(R.string.del_success));
        pageIndex = 1;
        noMoreData = false;
        mRefreshLayout.setNoMoreData(false);
        presenter.loadPage(pageIndex, pageSize, false);
        manageMode = false;
        allChecked = false;
        listener.onEditModeChanged(false);
        llSetting.setVisibility(View.GONE);
    }

    /**
     * Handles the result of a single delete. The literal "ok" counts as success and reloads page 1
     * like onBatchDeleteSuccess, but manage mode is kept. Any other string is shown to the user as
     * is.
     */
    public void onDeleteResult(String message) {
        if (message.equals("ok")) {
            showNotice(getResources().getString(R.string.del_success));
            pageIndex = 1;
            noMoreData = false;
            mRefreshLayout.setNoMoreData(false);
            presenter.loadPage(pageIndex, pageSize, false);
        } else {
            showNotice(message);
        }
    }

    /**
     * Called by the host to switch modes; the action bar follows the flag, and applyManageMode
     * updates the grid.
     */
    public void setManageMode(boolean isManage) {
        this.manageMode = isManage;
        if (manageMode) {
            llSetting.setVisibility(View.VISIBLE);
        } else {
            llSetting.setVisibility(View.GONE);
        }
        applyManageMode();
    }

    //选择
    private CollectClassroomAdapter.PositionClickListener checkListener = new CollectClassroomAdapter.PositionClickListener() {
        @Override
        public void onPositionClick(int position) {
            toggleItem(position);
        }
    };

    //获取选中的ID
    private void deleteSelected() {
        // Gathers the CollectID of every checked item into one batch request for the current
        // person; if none is checked, it shows a message and sends nothing.
        CollectDto collectDto = new CollectDto();
        collectDto.PersonID = AppPreferences.getPersonId();
        List<Long> IDList = new ArrayList<>();
        for (PageCollectClassroomBean item : items) {
            if (item.IsChecked) {
                IDList.add(item.CollectID);
            }
        }
        if (IDList.size() <= 0) {
            showFail(getString(R.string.delete_alow_one));
            return;
        }
        collectDto.CollectIDList = IDList;
        presenter.batchDeleteCollects(collectDto);
    }

    /**
     * Hands the items back to the adapter and counts the checked ones for the delete button label,
     * so 3 checked items show as (3). It then redraws the grid.
     */
    private void refreshSelection() {
        adapter.setItems(items);
        int total = 0;
        for (PageCollectClassroomBean item : items) {
            if (item.IsChecked) {
                total++;
            }
        }
        tvDel.setText("删除 (" + total + ")");
        adapter.notifyDataSetChanged();
        updateAllCheckText();
    }

    /**
     * all starts true and is cleared by the first unchecked item, so an empty list counts as all
     * checked: it shows the deselect-all text and sets allChecked to true.
     */
    private void updateAllCheckText() {
        boolean all = true;
        for (PageCollectClassroomBean item : items) {
            if (!item.IsChecked) {
                all = false;
                break;
            }
        }
        if (!all) {
            tvAllCheck.setText(getString(R.string.select_all));
            allChecked = false;
        } else {
            tvAllCheck.setText(getString(R.string.select_no_all));
            allChecked = true;
        }
    }

    /**
     * With no adapter, no first page has loaded, so switching modes shows the error panel with its
     * retry instead.
     */
    private void applyManageMode() {
        if (adapter != null) {
            adapter.setCheckable(manageMode);
            refreshSelection();
            updateAllCheckText();
        } else {
            showError(true);
        }
    }
}
