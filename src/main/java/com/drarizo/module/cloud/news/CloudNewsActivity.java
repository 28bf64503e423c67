/*
 * Shows the cloud news screen: an ad banner above one tab per news type, each tab backed by a
 * CloudNewsFragment in a ViewPager. After the login check the presenter reports real-name status;
 * only CardAuditStatus 1 sets up pull-to-refresh and loads types and ads, and any other status
 * warns and closes the screen after two seconds. showNewsTypes rebuilds every tab; a tab's first
 * visit requests page 1, later visits redraw from its fragment. One set of paging fields serves
 * whichever tab is current and is reset on each switch, while onNewsLoaded sends late pages to
 * their own tab.
 */
package com.drarizo.module.cloud.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.CloudNewsDto;
import com.drarizo.bean.CloudNewsTypeDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.common.adapter.ProductPagerAdapter;
import com.drarizo.common.widget.NoAnimationViewPager;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.ActionDispatcher;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.GlideImageLoader;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头条页
 */
public class CloudNewsActivity extends BaseActivity {


    @BindView(R.id.acn_tl_tab)
    TabLayout tlTitle;
    @BindView(R.id.acn_vp_data)
    NoAnimationViewPager vpData;
    @BindView(R.id.acn_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;
    @BindView(R.id.acn_scroll_root)
    ScrollableLayout mScrollRoot;
    @BindView(R.id.acn_iv_ad)
    Banner ivAdUrl;

    /**
     * titles, typeIds and fragments are parallel lists indexed by tab position; typeIds holds each
     * CloudNewsTypeID as a string so onNewsLoaded can find a page's tab with indexOf.
     */
    List<String> titles;
    List<String> typeIds;
    List<CloudNewsTypeDto> typeList = new ArrayList<>();
    List<CloudNewsFragment> fragments;
    /**
     * Position of the selected tab; kept across rebuilds and clamped in setupTabs when the new
     * type list is shorter.
     */
    int currentPosition = 0;
    /**
     * Horizontal scroll of the tab strip, saved by resetTabs and restored at the end of setupTabs
     * so a rebuild does not jump the strip back to the start.
     */
    int tabScrollX = 0;
    ProductPagerAdapter pagerAdapter = null;
    /**
     * Set when the current tab's last page came back short; onLoadMore then stops without a
     * request.
     */
    boolean noMoreData = false;
    /**
     * Page of the current tab: starts at 1, is raised by onLoadMore before each request, and on a
     * revisit is read back from the fragment.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Passed to the fragment's setNewsList in the slot where pages for other tabs pass
     * dataPageIndex > 1; loadNextPage sets it and a tab switch clears it.
     */
    boolean refreshing = false;
    /**
     * canPullDown and atBottom follow the outer ScrollableLayout's position and gate
     * pull-to-refresh and load-more in the boundary decider.
     */
    boolean canPullDown = false;
    boolean canPullUp = false;
    boolean atBottom = false;
    long typeId = 0;
    /**
     * Stays -1 until onRealNameChecked stores the audit status.
     */
    int cardAuditStatus = -1;
    /**
     * Keys are tab positions as strings and the value is only a marker; a key means that tab's
     * first page has been requested, and resetTabs clears the map.
     */
    Map<String, String> loadedPages = new HashMap<>();

    public static final String EXTRA_CLOUD_NEWS_TYPE_ID = "CloudNewsTypeID";
    CloudNewsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_news;
    }

    @Override
    public void initPresenter() {
        presenter = new CloudNewsPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Without a login the screen closes; with one, nothing else loads until the real-name
        // check answers.
        if (checkLoginOrPrompt()) {
            presenter.loadRealName();
            setHeadTitle("云资讯");
        } else {
            finish();
        }
    }

    public void showLoadError() {
        // Hides the whole refresh area, tabs included; the error layout's click handler set in
        // onRealNameChecked retries the type request.
        mRefreshLayout.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);
    }

    public void showNewsTypes(PageDto<CloudNewsTypeDto> data) {
        mLayoutLoadError.setVisibility(View.GONE);
        // resetTabs runs first because it empties typeList; assigning the new page afterwards
        // keeps those types for setupTabs.
        resetTabs();
        typeList = data.PageData;
        mRefreshLayout.setVisibility(View.VISIBLE);
        setupTabs();
    }

    /**
     * 切换Tab的时候上拉下拉状态
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reselecting the current page does nothing, which also keeps the setCurrentItem call
            // in setupTabs from loading a second time.
            if (currentPosition != position) {
                currentPosition = position;
                // Paging state belongs to one tab at a time, so it is reset before the new tab
                // loads.
                typeId = Long.parseLong(typeIds.get(position));
                refreshing = false;
                noMoreData = false;
                mRefreshLayout.setNoMoreData(false);
                highlightTab(currentPosition);
                loadCurrentTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The type id selects the initial tab once; setupTabs removes the extra after using it.
     */
    public static void start(Context context, long typeId) {
        Intent intent = new Intent(context, CloudNewsActivity.class);
        intent.putExtra(EXTRA_CLOUD_NEWS_TYPE_ID, typeId);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CloudNewsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Needs each tab's custom view to be set, as setupTabs does before calling this. Every tab is
     * first reset to the normal 15sp style, then the given tab is bolded, recoloured, enlarged to
     * 16sp and its cmti_view made visible.
     */
    private void highlightTab(int position) {
        for (int i = 0; i < tlTitle.getTabCount(); i++) {
            View view = tlTitle.getTabAt(i).getCustomView();
            TextView textView = view.findViewById(R.id.cmti_tv_name);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(R.color.C2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            view.findViewById(R.id.cmti_view).setVisibility(View.INVISIBLE);
        }
        View view = tlTitle.getTabAt(position).getCustomView();
        TextView textView = view.findViewById(R.id.cmti_tv_name);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(getResources().getColor(R.color.jacinth));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        view.findViewById(R.id.cmti_view).setVisibility(View.VISIBLE);
    }

    // 已加载过的页签直接复用其列表，否则请求第一页
    private void loadCurrentTab() {
        // typeList is emptied here, so once the first tab loads, the type data survives only in
        // titles and typeIds.
        typeList.clear();
        noMoreData = false;
        // A tab that has already been loaded is redrawn from its fragment using the fragment's own
        // page index. A null page in onNewsLoaded takes this cached path.
        if (loadedPages.containsKey(String.valueOf(currentPosition))) {
            pageIndex = fragments.get(currentPosition).getPageIndex();
            onNewsLoaded(null, typeId, pageIndex);
        } else {
            // The position is marked before the reply arrives, so coming back to this tab takes
            // the cached path instead of requesting page 1 again.
            loadedPages.put(String.valueOf(currentPosition), "1");
            pageIndex = 1;
            presenter.loadNewsList(pageIndex, pageSize, typeId, false);
        }
    }

    private void resetTabs() {
        // Every tab structure is replaced with a new empty list, and pagerAdapter is dropped so
        // setupTabs builds a fresh adapter.
        canPullDown = false;
        canPullUp = false;
        if (typeList != null) {
            typeList.clear();
        } else {
            typeList = new ArrayList<>();
        }
        // The strip's scroll is saved only when tabs exist, so a first build keeps tabScrollX at
        // 0.
        if (tlTitle.getTabCount() > 0) {
            tabScrollX = tlTitle.getScrollX();
            tlTitle.clearOnTabSelectedListeners();
            tlTitle.removeAllTabs();
        }
        fragments = null;
        fragments = new ArrayList<>();
        titles = null;
        titles = new ArrayList<>();
        typeIds = null;
        typeIds = new ArrayList<>();
        pagerAdapter = null;
        loadedPages.clear();
    }

    /**
     * Requests pageIndex as already raised by onLoadMore, with refreshing set for that page's
     * onNewsLoaded.
     */
    private void loadNextPage() {
        refreshing = true;
        presenter.loadNewsList(pageIndex, pageSize, typeId, false);
    }

    public void onNewsLoaded(PageDto<CloudNewsDto> data, long dataTypeId, int dataPageIndex) {
        // A page that answers after the user left its tab goes to that tab's own fragment.
        int position = typeIds.indexOf(String.valueOf(dataTypeId));
        if (data != null && position != currentPosition) {
            if (position >= 0) {
                fragments.get(position).setNewsList(data.PageData, this, dataPageIndex > 1, dataPageIndex);
            }
            return;
        }
        if (data != null) {
            List<CloudNewsDto> list = data.PageData;
            // A short page ends paging: with pageSize 10, a page of 7 sets noMoreData, while a
            // full page of 10 leaves it false so one more request can be made.
            if (list.size() < pageSize) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            CloudNewsFragment fragment = fragments.get(currentPosition);
            // Uses the activity's own pageIndex and refreshing here, not dataPageIndex.
            fragment.setNewsList(list, this, refreshing, pageIndex);
            ListView listView = fragment.getListView();
            // The outer ScrollableLayout scrolls this tab's ListView from now on.
            mScrollRoot.getHelper().setCurrentScrollableContainer(listView);
        } else {
            ListView listView = fragments.get(currentPosition).getListView();
            mScrollRoot.getHelper().setCurrentScrollableContainer(listView);
            // Judges a cached list finished by its row count: at pageIndex 2 and pageSize 10,
            // fewer than 20 rows means the last page was short, so the footer shows no more data.
            if (listView.getCount() < pageIndex * pageSize) {
                noMoreData = true;
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void setupTabs() {
        if (typeList != null && !typeList.isEmpty()) {
            // 0 means no tab was requested; a type id not in the list leaves currentPosition
            // unchanged.
            long requestedTypeId = getIntent().getLongExtra(EXTRA_CLOUD_NEWS_TYPE_ID, 0);
            if (requestedTypeId != 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).CloudNewsTypeID == requestedTypeId) {
                        currentPosition = i;
                        break;
                    }
                }
                // Removing the extra makes later rebuilds keep the user's current tab instead of
                // jumping back.
                getIntent().removeExtra(EXTRA_CLOUD_NEWS_TYPE_ID);
            }
            // With 3 types and a previous position of 5, the selection falls to index 2.
            if (currentPosition >= typeList.size()) {
                currentPosition = typeList.size() - 1;
            }
            tlTitle.setupWithViewPager(vpData);
            for (CloudNewsTypeDto typeDto : typeList) {
                TabLayout.Tab tab = tlTitle.newTab();
                tlTitle.addTab(tab);
                titles.add(typeDto.NewsType);
                typeIds.add(String.valueOf(typeDto.CloudNewsTypeID));
                CloudNewsFragment fragment = CloudNewsFragment.newInstance();
                fragments.add(fragment);
            }
            if (pagerAdapter == null) {
                pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), fragments, titles, this);
                vpData.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            // Keeping every fragment alive lets a revisited tab be redrawn from its existing list.
            vpData.setOffscreenPageLimit(fragments.size());
            // Removing first keeps repeated rebuilds from registering the listener twice.
            vpData.removeOnPageChangeListener(pageChangeListener);
            vpData.addOnPageChangeListener(pageChangeListener);
            // currentPosition already equals this target, so the listener does not load; the loop
            // below loads once.
            vpData.setCurrentItem(currentPosition);
            // loadCurrentTab clears typeList, so it is called only here, after the loop above has
            // read every type.
            for (int i = 0; i < tlTitle.getTabCount(); i++) {
                tlTitle.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
                if (i == currentPosition) {
                    typeId = Long.parseLong(typeIds.get(i));
                    refreshing = false;
                    noMoreData = false;
                    mRefreshLayout.setNoMoreData(false);
                    loadCurrentTab();
                }
            }
            tlTitle.scrollTo(tabScrollX, 0);
            highlightTab(currentPosition);

        }
    }


    public void onRealNameChecked(RealNameDto realNameDto) {
        // A null result leaves the screen as it is, with nothing loaded.
        if (realNameDto != null) {
            cardAuditStatus = realNameDto.CardAuditStatus;
            if (realNameDto.CardAuditStatus == 1) {
                initRefreshLayout();
                presenter.loadNewsTypes();

                presenter.loadAds();

                mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadNewsTypes();
                    }
                });
                // canPullDown is true only at the top, where currentY is 0; atBottom needs
                // currentY above 0 and equal to maxY, so a layout with no scroll range never
                // counts as at the bottom.
                mScrollRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
                    @Override
                    public void onScroll(int currentY, int maxY) {
                        if (currentY > 0) {
                            canPullDown = false;
                        } else {
                            canPullDown = true;
                        }
                        if (currentY > 0 && currentY == maxY) {
                            atBottom = true;
                        } else {
                            atBottom = false;
                        }
                    }
                });
            } else {
                showInfoToast(getResources().getString(R.string.warn_no_realname));
                // Waits two seconds on a background thread so the warning can be read before the
                // screen closes.
                AsyncExecutor.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception ex) {
                            showInfoToast("");
                        }
                        finish();
                    }
                });
            }
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);

        // 仅在顶部时允许下拉刷新，在底部时允许上拉加载
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canLoadMore(View content) {
                // Load-more needs both the outer layout at its bottom and the current fragment's
                // own list at its bottom.
                if (atBottom && fragments != null) {
                    canPullUp = fragments.get(currentPosition).isAtBottom();
                    if (canPullUp) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean canRefresh(View content) {
                if (canPullDown) {
                    return true;
                }
                return false;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the types, which rebuilds every tab; the header closes at once rather
                // than on reply.
                presenter.loadNewsTypes();
                refreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page number rises before the request; loadNextPage sends it and the
                    // footer closes without waiting for the reply.
                    pageIndex++;
                    loadNextPage();
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    public void showBanner(List<AdBean> ads) {
        // images and shownAds grow together so a banner position maps to the right ad: with three
        // ads and an empty URL on the second, banner position 1 opens the third ad.
        List<String> images = new ArrayList<>();
        List<AdBean> shownAds = new ArrayList<>();
        for (AdBean adBean : ads) {
            String imgUrl = adBean.AdPictureUrl;
            if (imgUrl != null && !imgUrl.equals("")) {
                images.add(imgUrl);
                shownAds.add(adBean);
            }
        }
        // With no usable picture the banner is never started.
        if (images.size() > 0) {
            ivAdUrl.setImages(images)
                    .setImageLoader(new GlideImageLoader())
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            ActionDispatcher.dispatch(CloudNewsActivity.this, shownAds.get(position).RedirectObject, shownAds.get(position).ObjectID);
                        }
                    })
                    .setBannerStyle(2)
                    .start();
        }
    }
}
