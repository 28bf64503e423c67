/*
 * Shows the logged-in user's product footprints as groups keyed by ShowTime, with paging,
 * edit-mode selection, collapsing and deletion. FootMarkPresenter delivers pages to
 * onRefreshSuccess, which replaces footMarks with page 1, or to onLoadMoreSuccess, which appends.
 * Both call buildGroups to turn the flat footMarks list into groups of FootMarkChildens that
 * FootMarkAdapter renders. Selection lives in the IsChecked flags: toggleGroup, toggleChild and
 * checkAll change them, and updateSelectAllText folds them into allChecked. Collapsing a group
 * moves its children into collapsedChildren. deleteSelected and the long-press dialog send
 * footprint IDs to the presenter, and onDeleteSuccess reloads page 1.
 */
package com.drarizo.module.mine.footmark;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.FootMarkChildens;
import com.drarizo.bean.FootMarkDelDto;
import com.drarizo.bean.GroupEntity;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageFootMarkDto;
import com.drarizo.common.adapter.CommonViewHolder;
import com.drarizo.common.adapter.FootMarkAdapter;
import com.drarizo.common.adapter.GroupedListAdapter;
import com.drarizo.common.widget.FootMarkCollectDialog;
import com.drarizo.common.widget.GroupedGridLayoutManager;
import com.drarizo.common.widget.StickyHeaderLayout;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.utils.AppPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FootMarkListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyHeaderLayout;
    @BindView(R.id.af_ll_handle)
    LinearLayout llSetting;
    @BindView(R.id.af_srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.af_tv_none)
    TextView tvNone;
    @BindView(R.id.af_tv_allcheck)
    TextView tvAllCheck;
    @BindView(R.id.common_head_tv_setting)
    TextView tvEdit;

    FootMarkPresenter presenter;
    /**
     * pageIndex is 1-based; refresh and delete reset it to 1, and load-more increments it before
     * each request.
     */
    int pageSize=10,pageIndex=1;
    /**
     * Rebuilt on every onRefreshSuccess and null until the first page arrives, which
     * updateEditMode checks for.
     */
    FootMarkAdapter adapter;
    /**
     * Every footprint loaded so far, as a flat list; the groups are derived from it, and
     * onRefreshSuccess swaps in the returned page's list.
     */
    List<PageFootMarkDto> footMarks=new ArrayList<>();
    //是否编辑模式
    boolean isEditMode;
    //是否已经最后一页了
    boolean noMoreData=false;
    //全选标示
    boolean allChecked;
    //分组对象
    ArrayList<GroupEntity> groups=new ArrayList<>();
    //分组是否折叠
    HashMap<Integer, Boolean> groupExpanded=new HashMap<>();
    //折叠子级数据缓存
    HashMap<String,ArrayList<FootMarkChildens>> collapsedChildren=new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_footmark;
    }

    @Override
    public void initView() {
        presenter=new FootMarkPresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_my_footmark));
        initRefreshLayout();

        tvEdit.setText(getString(R.string.cart_edit));
        tvEdit.setVisibility(View.VISIBLE);

        // Loading starts only after the login check passes; otherwise the screen closes without
        // requesting anything.
        if (checkLoginOrPrompt()){
            presenter.loadPage(pageIndex,pageSize,false);
        }else {
            finish();
        }
    }

    //点击事件
    @OnClick({R.id.af_tv_allcheck,R.id.af_tv_del,R.id.common_head_tv_setting})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.af_tv_allcheck:
                // allChecked flips first, and the label then offers the opposite action, so the
                // button reads select_no_all while everything is selected.
                allChecked=!allChecked;
                if (allChecked){
                    tvAllCheck.setText(getString(R.string.select_no_all));
                    checkAll(true);
                }else {
                    tvAllCheck.setText(getString(R.string.select_all));
                    checkAll(false);
                }
                break;
            case R.id.af_tv_del:
                deleteSelected();
                break;
            case R.id.common_head_tv_setting:
                // Edit mode shows the bottom action bar and swaps the header text, and
                // updateEditMode pushes the flag to the adapter.
                isEditMode = !isEditMode;
                if (isEditMode) {
                    llSetting.setVisibility(View.VISIBLE);
                    tvEdit.setText(getString(R.string.no));
                } else {
                    llSetting.setVisibility(View.GONE);
                    tvEdit.setText(getString(R.string.cart_edit));
                }
                updateEditMode();
                break;
        }
    }

    //全选事件
    private void checkAll(boolean isCheck) {
        // Only children currently in each group's Children list are set. A collapsed group has an
        // empty list there, so its cached children keep their old flags, and deleteSelected goes
        // by the group's own IsChecked for them.
        for (GroupEntity main:groups) {
            main.IsChecked=isCheck;
            for (FootMarkChildens sub:main.Children){
                sub.IsChecked=isCheck;
            }
        }
        refreshAdapter();
        updateSelectAllText();
    }


    //恢复初始
    public void onDeleteSuccess() {
        // The empty text is shown at once, and the page 1 reload sets it again from the new
        // RowCount. Edit mode and select-all are reset here, and the rebuilt adapter takes
        // isEditMode from this field.
        tvNone.setVisibility(View.VISIBLE);
        showSuccess(getString(R.string.del_success));
        pageIndex=1;
        presenter.loadPage(pageIndex, pageSize, false);
        isEditMode = false;
        allChecked = false;
        tvEdit.setText(getString(R.string.cart_edit));
        llSetting.setVisibility(View.GONE);
    }

    private void deleteSelected() {
        FootMarkDelDto params=new FootMarkDelDto();
        params.PersonID=AppPreferences.getPersonId();
        List<Long> footMarkIdList=new ArrayList<>();
        // A checked group with an empty Children list is a collapsed one. Its children are put
        // back from collapsedChildren and all marked checked, so it deletes every footprint it
        // holds. Then each checked child's FootMarkID is collected. Example: a checked collapsed
        // group of 3, plus one checked child in another group, gives 4 IDs.
        for (GroupEntity model:groups){
            if (model.IsChecked){
                if (model.Children.size() == 0) {
                    model.Children = collapsedChildren.get(model.ShowTime);
                }
                for (FootMarkChildens s:model.Children){
                    s.IsChecked=true;
                }
            }
            for (FootMarkChildens s:model.Children) {
                if (s.IsChecked) {
                    footMarkIdList.add(s.FootMarkID);
                }
            }
        }
        if (footMarkIdList.size()>0){
            params.FootMarkIDList = footMarkIdList;
            // When every footprint is loaded and selected, the delete-all call is used and the
            // collected ID list is not sent.
            if (allChecked && noMoreData && footMarkIdList.size() == footMarks.size()){
                presenter.deleteAll();
            }else {
                presenter.deleteGroup(params);
            }
        }else{
            // With nothing selected, a message asks for at least one item and no request is made.
            showFail(getString(R.string.delete_alow_one));
        }
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, FootMarkListActivity.class));
    }

    private void initRefreshLayout() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once. Page 1 is reloaded and the collapse cache is
                // dropped, since buildGroups brings every group back expanded.
                refreshLayout.finishRefresh();
                pageIndex = 1;
                collapsedChildren.clear();
                presenter.loadPage(pageIndex, pageSize, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer closes before the request, in its no-more-data state if an earlier
                // page was already short. pageIndex still advances and the next page is requested
                // either way.
                if (!noMoreData) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                pageIndex++;
                presenter.loadPage(pageIndex, pageSize, true);
            }
        });
    }

    //回调数据
    public void onRefreshSuccess(PageDto<PageFootMarkDto> pageSearchAuditStockDto) {
        // The empty view follows RowCount. The selection and paging flags are reset and footMarks
        // is replaced by this page's list. buildGroups(true) then creates the groups unchecked,
        // because allChecked was just cleared.
        if (pageSearchAuditStockDto.RowCount>0){
            showEmptyView(false);
        }else {
            showEmptyView(true);
        }
        tvAllCheck.setText(getString(R.string.select_all));
        allChecked=false;
        noMoreData=false;
        smartRefreshLayout.setNoMoreData(false);
        footMarks.clear();
        footMarks = pageSearchAuditStockDto.PageData;
        buildGroups(true);
        // A new adapter and layout manager are made on each refresh, so the listeners are attached
        // again every time.
        adapter=new FootMarkAdapter(FootMarkListActivity.this,groups);
        adapter.setListeners(groupClickListener,childClickListener,childLongClickListener,groupCheckListener);
        adapter.setEditMode(isEditMode);
        recyclerView.setAdapter(adapter);
        GroupedGridLayoutManager manager = new GroupedGridLayoutManager(this, 3, adapter);
        recyclerView.setLayoutManager(manager);
        stickyHeaderLayout.setSticky(true);
        // Group and child taps toggle selection only in edit mode. Outside it, a child tap opens
        // the product detail, passing 1 when IsChangeBuy is 1 and 0 for any other value.
        adapter.setOnGroupItemClickListener(new GroupedListAdapter.OnGroupItemClickListener() {
            @Override
            public void onGroupItemClick(GroupedListAdapter adapter, CommonViewHolder holder, int groupIndex) {
                if (isEditMode){
                    toggleGroup(groupIndex);
                }
            }
        });
        adapter.setOnChildItemClickListener(new GroupedListAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(GroupedListAdapter adapter, CommonViewHolder holder, int groupIndex, int childIndex) {
                if (isEditMode){
                    toggleChild(groupIndex,childIndex);
                }else {
                    FootMarkChildens child=groups.get(groupIndex).Children.get(childIndex);
                    short isChangeBuy=0;
                    if (child.IsChangeBuy==1){
                        isChangeBuy=1;
                    }
                    ProductDetailActivity.start(FootMarkListActivity.this, child.ProductID,isChangeBuy);
                }
            }
        });
    }

    //加载更多回调
    public void onLoadMoreSuccess(PageDto<PageFootMarkDto> pageSearchAuditStockDto) {
        // New rows are appended and the groups rebuilt with buildGroups(false), so existing
        // selections carry over. A page shorter than pageSize, such as 7 rows when pageSize is 10,
        // marks the end of the data.
        footMarks.addAll(pageSearchAuditStockDto.PageData);
        buildGroups(false);
        updateEditMode();
        if (pageSearchAuditStockDto.PageData.size()<pageSize){
            noMoreData=true;
        }
    }

    //组装分组
    private void buildGroups(boolean isFreshData){
        //加载更多时，保留已选中的状态
        if (!isFreshData&&groups.size() > 0) {
            // Each existing child's IsChecked is copied onto the footMarks row with the same
            // FootMarkID, because the groups below are rebuilt from footMarks alone. This is a
            // nested scan over groups, children and all rows.
            for (GroupEntity tc : groups) {
                for (FootMarkChildens mc : tc.Children) {
                    for (PageFootMarkDto ta : footMarks) {
                        if (mc.FootMarkID==ta.FootMarkID) {
                            ta.IsChecked=mc.IsChecked;
                        }
                    }
                }
            }
        }
        // Clearing groupExpanded and collapsedChildren here brings every group back expanded after
        // a rebuild.
        groups.clear();
        groupExpanded.clear();
        collapsedChildren.clear();
        boolean needAdd;
        // Groups are created in the order their ShowTime first appears, and rows sharing a
        // ShowTime need not be adjacent. Example: rows with ShowTime A, B, A give groups A and B,
        // and group A gets the first and third rows as children.
        for (PageFootMarkDto model:footMarks) {
            needAdd = true;
            if (groups.size() == 0){
                GroupEntity entity = new GroupEntity();
                entity.IsChecked=allChecked;
                entity.ShowTime=model.ShowTime;
                groups.add(entity);
            }
            else
            {
                for (GroupEntity gl:groups){
                    if (gl.ShowTime.equals(model.ShowTime)) {
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    GroupEntity entity = new GroupEntity();
                    entity.ShowTime = model.ShowTime;
                    entity.IsChecked = allChecked;
                    groups.add(entity);
                }
            }
        }
        for (GroupEntity modelSe:groups){
            for (PageFootMarkDto model:footMarks){
                if (modelSe.ShowTime.equals(model.ShowTime)){
                    FootMarkChildens child=new FootMarkChildens();
                    child.ProductName=model.ProductName;
                    // Price is ChangePrice when IsChangeBuy is 1 and Price otherwise. When
                    // allChecked is set, every child starts checked; otherwise it keeps the row's
                    // flag, which was carried over above on load-more.
                    if (model.IsChangeBuy==1){
                        child.Price=model.ChangePrice;
                    }else {
                        child.Price=model.Price;
                    }
                    child.ProductID=model.ProductID;
                    child.IsChangeBuy=model.IsChangeBuy;
                    child.FootMarkID=model.FootMarkID;
                    child.ProductImgUrl=model.ProductImgUrl;
                    if (allChecked){
                        child.IsChecked=true;
                    }else {
                        child.IsChecked=model.IsChecked;
                    }
                    modelSe.Children.add(child);
                }
            }
        }
        // After a load-more, a group is checked only when all of its children are; a group with no
        // children counts as checked.
        if (!isFreshData) {
            for (GroupEntity tc : groups) {
                boolean checkSub = true;
                for (FootMarkChildens mc : tc.Children) {
                    if (!mc.IsChecked) {
                        checkSub = false;
                    }
                }
                tc.IsChecked = checkSub;
            }
        }
    }

    /**
     * 分组事件
     */
    private FootMarkAdapter.OnGroupCheckListener groupClickListener= new FootMarkAdapter.OnGroupCheckListener() {
        @Override
        public void onGroupCheck(int index) {
            toggleGroup(index);
        }
    };
    //切换分组选中状态
    private void toggleGroup(int index) {
        // The group's new state is copied to every child in its Children list, so checking a group
        // selects all of its visible items.
        GroupEntity temp = groups.get(index);
        temp.IsChecked = !temp.IsChecked;
        for (FootMarkChildens sub : temp.Children) {
            sub.IsChecked = temp.IsChecked;
        }
        refreshAdapter();
    }
    /**
     * 子项事件
     */
    private  FootMarkAdapter.OnChildCheckListener childClickListener = new FootMarkAdapter.OnChildCheckListener() {
        @Override
        public void onChildCheck(int groupIndex, int childIndex) {
            toggleChild(groupIndex,childIndex);
        }
    };
    //切换子项
    private void toggleChild(int groupIndex, int childIndex) {
        // Keeps the group flag in line with its children. Unchecking a child of a checked group
        // unchecks the group. Checking a child of an unchecked group checks the group only if
        // every sibling is now checked. Example: in a group of 3 with 2 checked, checking the
        // third checks the group.
        GroupEntity temp = groups.get(groupIndex);
        FootMarkChildens c = groups.get(groupIndex).Children.get(childIndex);
        c.IsChecked = !c.IsChecked;
        boolean allchecked = true;
        if (temp.IsChecked) {
            if (!c.IsChecked) {
                temp.IsChecked = false;
            }
        } else if (c.IsChecked) {
            for (FootMarkChildens subc : temp.Children) {
                if (!subc.IsChecked) {
                    allchecked = false;
                    break;
                }
            }
            temp.IsChecked = allchecked;
        }
        refreshAdapter();
        updateSelectAllText();
    }
    private FootMarkAdapter.OnChildClickListener childLongClickListener=new FootMarkAdapter.OnChildClickListener() {
        @Override
        public void onChildClick(View view, int groupIndex, int childIndex) {
            // Opens a popup anchored to the pressed view with collect and delete actions. An
            // action equal to the collect_yes or collect_no string adds or removes the collection,
            // depending on isCollect. Any other action deletes just this footprint through
            // deleteGroup.
            FootMarkChildens sub= groups.get(groupIndex).Children.get(childIndex);
            final FootMarkCollectDialog dialog=(FootMarkCollectDialog) new FootMarkCollectDialog(FootMarkListActivity.this, sub.ProductID,getString(R.string.apd_collect),getString(R.string.delete)).attachTo(view);
            dialog.setOnCollectListener(new FootMarkCollectDialog.OnCollectActionListener() {
                @Override
                public void onCollectAction(long productId, boolean isCollect, String action) {
                    dialog.dismiss();
                    if (action.equals(getString(R.string.collect_yes)) || action.equals(getString(R.string.collect_no))) {
                        if (isCollect){
                            //取消收藏
                            presenter.removeCollect(productId);
                        }else {
                            //收藏商品
                            presenter.addCollect(productId);
                        }
                    } else {
                        FootMarkChildens child= groups.get(groupIndex).Children.get(childIndex);
                        FootMarkDelDto params=new FootMarkDelDto();
                        params.PersonID=AppPreferences.getPersonId();
                        List<Long> footMarkIdList=new ArrayList<>();
                        footMarkIdList.add(child.FootMarkID);
                        params.FootMarkIDList = footMarkIdList;
                        presenter.deleteGroup(params);
                    }
                }
            });
            dialog.show();
        }
    };

    //分组折叠/展开
    private FootMarkAdapter.OnGroupClickListener groupCheckListener=new FootMarkAdapter.OnGroupClickListener() {
        @Override
        public void onGroupClick(int groupIndex){
            // groupExpanded maps a group index to true while that group's children sit in
            // collapsedChildren. A missing key makes the unboxing throw NullPointerException,
            // which is caught and leaves isExpanded false, so the first click collapses.
            // Collapsing stores Children under the group's ShowTime and empties the list; the next
            // click restores them if the cache holds any.
            boolean isExpanded=false;
            try {
                isExpanded=groupExpanded.get(groupIndex);
            }catch (NullPointerException ex){
                groupExpanded.put(groupIndex,true);
            }
            groupExpanded.remove(groupIndex);
            if (!isExpanded){
                groupExpanded.put(groupIndex,true);
                collapsedChildren.remove(groups.get(groupIndex).ShowTime);
                collapsedChildren.put(groups.get(groupIndex).ShowTime,groups.get(groupIndex).Children);
                groups.get(groupIndex).Children=new ArrayList<>();
            }else {
                groupExpanded.put(groupIndex,false);
                ArrayList<FootMarkChildens> footMarkChirden= collapsedChildren.get(groups.get(groupIndex).ShowTime);
                if (footMarkChirden!=null&&footMarkChirden.size()>0){
                    groups.get(groupIndex).Children=footMarkChirden;
                }
                refreshAdapter();
            }
            adapter.refresh();
        }
    };

    /**
     * 刷新适配器
     */
    private void refreshAdapter(){
        // Hands the current groups to the adapter, redraws, reapplies the sticky headers and
        // recomputes the select-all label.
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
        stickyHeaderLayout.setSticky(true);
        updateSelectAllText();
    }

    /**
     * 编辑模式改变了，更新数据
     */
    private void updateEditMode() {
        if (adapter!=null) {
            adapter.setEditMode(isEditMode);
            refreshAdapter();
            updateSelectAllText();
        }
    }

    //更新全选按钮
    private void updateSelectAllText(){
        // allChecked ends true only when every child in every group's Children list is checked, so
        // with no groups, or only empty ones, it becomes true. The break leaves just the inner
        // loop, which is enough because allSelected is never set back to true.
        boolean allSelected = true;
        for (GroupEntity main:groups){
            for (FootMarkChildens sub:main.Children){
                if (!sub.IsChecked){
                    allSelected=false;
                    break;
                }
            }
        }
        if (!allSelected){
            tvAllCheck.setText(getString(R.string.select_all));
            allChecked=false;
        }else {
            tvAllCheck.setText(getString(R.string.select_no_all));
            allChecked=true;
        }
    }

    public void showEmptyView(boolean isShow){
        if (isShow){
            tvNone.setVisibility(View.VISIBLE);
        }else {
            tvNone.setVisibility(View.GONE);
        }
    }
}
