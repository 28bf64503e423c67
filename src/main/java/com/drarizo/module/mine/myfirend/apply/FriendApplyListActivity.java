package com.drarizo.module.mine.myfirend.apply;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.FriendApplyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.FriendApplyAdapter;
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
 * Shows the signed-in person's incoming friend requests as a paged list with pull-down refresh and
 * pull-up load more, and lets each request be agreed to or ignored. Loads go through
 * FriendApplyPresenter. The first page comes back to showFriendApplies, which replaces the adapter
 * and the backing list, and later pages come back to appendFriendApplies. pageIndex, pageSize and
 * hasMore are shared by onResume, both refresh listeners and the reply handlers. Agreeing or
 * rejecting sends the request and changes the matching entry's Status at once. refreshList redraws
 * the rows when the server answers "ok".
 */
public class FriendApplyListActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, FriendApplyListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.aafal_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.aafal_lv_data)
    ListView lvData;
    @BindView(R.id.aafal_none)
    TextView tvNone;

    /**
     * Created in initView. It must exist before onResume calls loadList.
     */
    FriendApplyPresenter presenter;
    FriendApplyAdapter adapter;

    /**
     * Pages are numbered from 1. A reply with fewer than 9 entries ends paging.
     */
    int pageIndex = 1;
    int pageSize = 9;
    boolean hasMore = true;

    /**
     * Points at the PageData list of the latest first-page reply. The agree and reject listeners
     * search it by ID.
     */
    List<FriendApplyDto> friendApplies = new ArrayList<>();


    @Override
    public void initView() {
        presenter = new FriendApplyPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_friend_apply_list;
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_friend_apply));

        initRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen reloads from page 1 with the dialog shown, replacing the list
        // through showFriendApplies, and paging starts over.
        pageIndex = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        presenter.loadList(pageIndex, pageSize, false, true);
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//监听下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down starts again from page 1 without the dialog. finishRefresh is called
                // right away, not when the reply arrives.
                pageIndex = 1;
                hasMore = true;
                presenter.loadList(pageIndex, pageSize, false, false);
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//监听上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent. For example, after page 1
                // has loaded, the next pull asks for page 2.
                pageIndex++;
                presenter.loadList(pageIndex, pageSize, true, false);
                // hasMore is read before the load-more reply arrives; appendFriendApplies shows the
                // "no more data" footer when a short page comes back.
                if (hasMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    // 加载更多完成,并显示无更多数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Only redraws the rows. The presenter calls it after an "ok" audit reply, so the rows show
     * the Status the listeners already set.
     */
    public void refreshList(){
        adapter.notifyDataSetChanged();
    }

    public void showFriendApplies(PageDto<FriendApplyDto> pageDto){
        // An empty first page shows the tvNone view instead of leaving a blank list.
        if(pageDto.PageData.size()>0){
            tvNone.setVisibility(View.GONE);
        } else {
            tvNone.setVisibility(View.VISIBLE);
        }

        // Each first-page reply builds a new adapter over the reply's list, so any rows appended
        // earlier are dropped.
        adapter = new FriendApplyAdapter(FriendApplyListActivity.this, pageDto.PageData, agreeListener, refuseListener);
        friendApplies = pageDto.PageData;
        lvData.setAdapter(adapter);
    }

    public void appendFriendApplies(PageDto<FriendApplyDto> pageDto){
        adapter.addApplies(false, pageDto.PageData);
        // A page shorter than pageSize marks the end; a refresh or a return to the screen sets
        // hasMore back to true.
        if(pageDto.PageData.size() < pageSize){
            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Sends the agree request, then sets Status to 1 on every entry with that ID before the server
     * answers. The rows are redrawn only when the reply is "ok".
     */
    private FriendApplyAdapter.AgreeListener agreeListener = new FriendApplyAdapter.AgreeListener() {
        @Override
        public void onAgree(long friendApplyId) {
            presenter.agreeApply(friendApplyId);
            for(FriendApplyDto dto : friendApplies){
                if(dto.FriendApplyID == friendApplyId){
                    dto.Status = 1;
                }
            }
        }
    };

    /**
     * Sends the ignore request and sets Status to -7 on matching entries. This is the same status
     * value ignoreApply sends to the server.
     */
    private FriendApplyAdapter.RejectListener refuseListener = new FriendApplyAdapter.RejectListener() {
        @Override
        public void onReject(long friendApplyId) {
            presenter.ignoreApply(friendApplyId);
            for(FriendApplyDto dto : friendApplies){
                if(dto.FriendApplyID == friendApplyId){
                    dto.Status = -7;
                }
            }
        }
    };
}
