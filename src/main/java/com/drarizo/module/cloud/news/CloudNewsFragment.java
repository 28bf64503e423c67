/*
 * Shows a list of cloud news that a caller pushes in; loadData and initPresenter are empty, so the
 * fragment fetches nothing itself. setNewsList builds the adapter on the first non-empty data,
 * then replaces or appends rows and toggles the no-data text. getPageIndex and isAtBottom expose
 * the paging state to the caller. Tapping a row opens CloudNewsDetailActivity with that row's id.
 */
package com.drarizo.module.cloud.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.CloudNewsDto;
import com.drarizo.common.adapter.CloudNewsAdapter;
import com.drarizo.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 云资讯列表Fragment
 */
public class CloudNewsFragment extends BaseFragment {

    /**
     * Same string as CloudNewsDetailActivity.CLOUDNEWS_ID_EXTRA, the key the detail screen reads,
     * so the two must stay equal.
     */
    public static final String EXTRA_CLOUDNEWS_ID = "cloudnews_id";

    /**
     * Taken from setNewsList rather than from the fragment itself, and used both for the adapter
     * and to start the detail screen.
     */
    Context context;

    /**
     * Updated only when a non-empty page arrives, so an empty page leaves the last index in place.
     */
    int pageIndex = 0;

    @BindView(R.id.fcn_lv_newslist)
    ListView mListView;

    @BindView(R.id.fcn_tv_nodata)
    TextView tvNoData;

    /**
     * The adapter is built on this same list instance, so the list is changed in place and never
     * reassigned.
     */
    List<CloudNewsDto> newsList = new ArrayList<>();

    CloudNewsAdapter adapter;

    /**
     * 创建云资讯列表Fragment
     *
     * @return CloudNewsFragment
     */
    public static CloudNewsFragment newInstance() {
        return new CloudNewsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_news;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initPresenter() {
    }

    /**
     * 设置云资讯列表数据
     *
     * @param dataList  云资讯列表
     * @param context   上下文对象
     * @param loadMore  是否加载更多
     * @param pageIndex 当前页码
     */
    public void setNewsList(List<CloudNewsDto> dataList, Context context, boolean loadMore, int pageIndex) {
        // Example: a first call with 10 items and no adapter builds one over 10 rows; a later
        // refresh with 8 items leaves 8; a load-more with 12 items then gives 20.
        if (dataList != null && dataList.size() > 0) {
            this.context = context;
            this.pageIndex = pageIndex;
            if (adapter != null) {
                // Appending serves paging and clearing serves refresh; either way the existing
                // adapter is only notified.
                if (loadMore) {
                    newsList.addAll(dataList);
                } else {
                    newsList.clear();
                    newsList.addAll(dataList);
                }
                adapter.notifyDataSetChanged();
            } else {
                // On first data the list is filled whatever loadMore says, and the item click
                // listener is attached only here.
                newsList.addAll(dataList);
                adapter = new CloudNewsAdapter(this.context, newsList);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(onItemClickListener);
            }
            tvNoData.setVisibility(View.GONE);
        } else {
            // An empty load-more, such as one past the last page, keeps the rows and the no-data
            // text as they are; an empty refresh clears the rows and shows the text.
            if (!loadMore) {
                newsList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                tvNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes newsList directly, which works because the adapter shows this
            // same list.
            CloudNewsDto news = newsList.get(position);
            Intent intent = new Intent(context, CloudNewsDetailActivity.class);
            Bundle b = new Bundle();
            b.putLong(EXTRA_CLOUDNEWS_ID, news.CloudNewsID);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    };

    public ListView getListView() {
        return mListView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 判断上拉listView列表是否到达底部
     *
     * @return boolean
     */
    public boolean isAtBottom() {
        // Example: count 20, last visible 19, last child bottom 980 and padding 20 against height
        // 1000 gives 980 + 20 == 1000, so true; a bottom of 990 gives 1010 and false.
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        int count = mListView.getCount();
        int childCount = mListView.getChildCount();
        View child = mListView.getChildAt(childCount - 1);
        // With no child views, as with an empty or not yet laid out list, it reports not at the
        // bottom.
        if (child == null) {
            return false;
        }
        return (lastVisiblePosition == (count - 1)) && ((child
                .getBottom() + mListView.getListPaddingBottom()) == (mListView
                .getHeight()));
    }
}
