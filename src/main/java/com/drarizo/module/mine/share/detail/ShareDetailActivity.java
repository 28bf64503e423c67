/*
 * Shows the current person's share list as pages fetched through ShareDetailPresenter, switching
 * among the list, an empty layout and an error layout. initView asks for page 1 as a reload, and
 * the presenter hands that answer to showShareList, which installs the adapter and the refresh and
 * load-more listeners. Load-more answers go to appendShareList, and a failed request goes to
 * showLoadError. pageIndex and noMoreData are shared by the listeners and appendShareList.
 */
package com.drarizo.module.mine.share.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonShareItem;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.ShareDetailAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ShareDetailActivity extends BaseActivity {

    @BindView(R.id.common_load_empty)
    LinearLayout mLayoutLoadEmpty;
    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;
    @BindView(R.id.asd_srl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.asd_lv_share)
    MyListView listView;
    ShareDetailPresenter shareDetailPresenter;
    ShareDetailAdapter adapter;
    /**
     * One-based page number sent with each request: refresh resets it to 1, and each load-more
     * increments it before asking, so the first load-more requests page 2.
     */
    private int pageIndex = 1;
    /**
     * Fixed number of items asked for per page.
     */
    private int pageSize = 10;
    /**
     * Set once a load-more page comes back empty, and cleared again by a refresh.
     */
    private boolean noMoreData = false;

    /**
     * Opens the screen with no extras, so everything it shows comes from the network request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShareDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    @Override
    public void initView() {
        shareDetailPresenter = new ShareDetailPresenter(this, daoSession, eventBus);
        // isMore false sends the answer to showShareList rather than appendShareList.
        shareDetailPresenter.loadShareUsers(pageIndex,pageSize,false);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_share_user_list));
    }

    /**
     * Hides both the list and the empty layout so only the error layout is left; used for failed
     * first loads, refreshes and load-mores alike.
     */
    public void showLoadError() {
        refreshLayout.setVisibility(View.GONE);
        mLayoutLoadEmpty.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);
    }

    public void showShareList(PageDto<MobilePersonShareItem> mobilePersonShareItemPageDto) {
        // A null or zero-size PageData counts as empty: the empty layout is shown, and the method
        // returns before any adapter or listener is set.
        if (mobilePersonShareItemPageDto.PageData!=null&&mobilePersonShareItemPageDto.PageData.size()>0){
            refreshLayout.setVisibility(View.VISIBLE);
            mLayoutLoadEmpty.setVisibility(View.GONE);
            mLayoutLoadError.setVisibility(View.GONE);
        }else {
            refreshLayout.setVisibility(View.GONE);
            mLayoutLoadEmpty.setVisibility(View.VISIBLE);
            mLayoutLoadError.setVisibility(View.GONE);
            return;
        }
        // Each non-empty reload, including one started by pull-to-refresh, builds a new adapter
        // over just that page and registers both listeners again.
        adapter = new ShareDetailAdapter(this,mobilePersonShareItemPageDto.PageData);
        listView.setAdapter( adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page and the flag lets paging start over from page 1 after the
                // list reached its end.
                pageIndex = 1;
                noMoreData = false;
                shareDetailPresenter.loadShareUsers(pageIndex,pageSize,false);
                // The refresh animation is ended right away, without waiting for the reload's
                // answer.
                refreshLayout.finishRefresh(); //结束刷新
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                shareDetailPresenter.loadShareUsers(pageIndex,pageSize,true);
                // This reads noMoreData before the new request answers; appendShareList ends
                // paging once a page comes back empty.
                if (noMoreData){
                    refreshLayout.finishLoadMoreWithNoMoreData(); //加载完成
                }else {
                    refreshLayout.finishLoadMore(); //加载完成
                }
            }
        });
    }

    public void appendShareList(PageDto<MobilePersonShareItem> mobilePersonShareItemPageDto) {
        // Items go to the adapter before the emptiness check, so a null PageData is passed on as
        // it is.
        adapter.updateItems(false,mobilePersonShareItemPageDto.PageData);
        // Only a non-null, zero-size page ends paging; a null PageData leaves noMoreData
        // unchanged.
        if (mobilePersonShareItemPageDto.PageData!=null&&mobilePersonShareItemPageDto.PageData.size()<=0){
            noMoreData = true;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
