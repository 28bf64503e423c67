/*
 * Shows cloud share items in tabs, with one CloudShareFragment per share type, inside a scrollable
 * layout that supports pull-to-refresh and load-more. initView checks login and asks the presenter
 * for real-name status. A status of 1 in onRealNameChecked wires the refresh layout and scroll
 * listener, then requests share types and ads; any other status shows a toast and finishes.
 * onShareTypesLoaded rebuilds the tabs through resetTabs and setupTabs, and setupTabs selects a
 * tab and calls loadCurrentTab, which either requests a page or replays the fragment's existing
 * list through onShareListLoaded. The fields selectedPosition, selectedTypeId, pageIndex,
 * noMoreData and loadingMore coordinate tab switches and paging, while atTop and scrolledToEnd,
 * set by the scroll listener, decide when refresh and load-more may start.
 */
package com.drarizo.module.cloud.share;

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
import com.drarizo.bean.CloudShareDto;
import com.drarizo.bean.CloudShareTypeDto;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudShareActivity extends BaseActivity {

    @BindView(R.id.acs_tl_tab)
    TabLayout tlTitle;
    @BindView(R.id.acs_vp_data)
    NoAnimationViewPager vpData;
    @BindView(R.id.acs_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.acs_scroll_root)
    ScrollableLayout mScrollRoot;
    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;
    @BindView(R.id.acs_iv_ad)
    Banner ivAdUrl;
    /**
     * Created in initPresenter; every network request made by this screen (real name, types, ads,
     * share pages) goes through it.
     */
    CloudSharePresenter presenter;
    /**
     * Tab source list, replaced by a copy in onShareTypesLoaded; loadCurrentTab and resetTabs
     * clear it.
     */
    List<CloudShareTypeDto> shareTypes = new ArrayList<>();
    /**
     * Index of the shown tab; onRealNameChecked can preset it from the sort extra before any tabs
     * exist, and setupTabs clamps it to the tab count.
     */
    int selectedPosition = 0;
    /**
     * Horizontal offset of the tab strip, captured just before the tabs are removed.
     */
    int savedScrollX = 0;
    ProductPagerAdapter pagerAdapter = null;
    /**
     * Keys are tab positions as strings; a present key means that tab's first page was already
     * requested, so loadCurrentTab reuses the fragment's list instead of fetching again.
     */
    Map<String, String> loadedPages = new HashMap<>();


    /**
     * Set when a page returns fewer than pageSize items; while true, onLoadMore finishes with the
     * no-more-data state instead of requesting.
     */
    boolean noMoreData = false;
    /**
     * pageIndex is 1-based and is sent with each request; with pageSize 10, a response of 7 items
     * marks the end of the list.
     */
    int pageIndex = 1, pageSize = 10;
    /**
     * loadingMore is passed to the fragment as its append flag; atTop and scrolledToEnd are
     * written by the ScrollableLayout listener and read by the ScrollBoundaryDecider;
     * fragmentAtTop keeps the last isListAtBottom answer.
     */
    boolean loadingMore = false, atTop = false, fragmentAtTop = false, scrolledToEnd = false;

    List<String> tabTitles;
    List<String> tabTypeIds;
    List<CloudShareFragment> fragments;
    /**
     * Type id of the selected tab, sent to the presenter and matched against response type ids in
     * onShareListLoaded.
     */
    long selectedTypeId=0;
    /**
     * Stays -1 until the real-name check answers; only 1 unlocks the content.
     */
    int cardAuditStatus=-1;
    /**
     * Only onPageSelected acts; it switches the paging state over to the newly selected tab.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        /**
         * 当页面滑动时，回调此方法
         *
         * @param position             当前被滑动到的页面的位置索引
         * @param positionOffset       当前页面被滑动的百分比，值为0.0-1.0
         * @param positionOffsetPixels 当前页面被滑动的像素值
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            CloudShareActivity context=CloudShareActivity.this;
            // Re-selecting the page that is already current, for example through setCurrentItem in
            // setupTabs, does not load it a second time.
            if(context.selectedPosition!=position) {
                context.selectedPosition = position;
                // tabTypeIds stores ids as strings, so the id is parsed back to a long.
                context.selectedTypeId=Long.parseLong(context.tabTypeIds.get(position));
                // Paging flags are reset so the new tab's load-more starts fresh rather than
                // inheriting the previous tab's end-of-data state.
                context.loadingMore = false;
                context.noMoreData= false;
                context.mRefreshLayout.setNoMoreData(false);
                highlightTab(context.selectedPosition);
                loadCurrentTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Restyles every tab's custom view as unselected (normal weight, 15sp, colour C2, indicator
     * hidden), then styles the given tab bold, 16sp and jacinth with its indicator visible. Custom
     * views must already be set, as setupTabs does, because getCustomView is dereferenced
     * directly.
     */
    private void highlightTab(int position) {
        for (int i = 0; i < tlTitle.getTabCount(); i++) {
            View view = tlTitle.getTabAt(i).getCustomView();
            TextView tabName = view.findViewById(R.id.cmti_tv_name);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabName.setTextColor(CloudShareActivity.this.getResources().getColor(R.color.C2));
            tabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            view.findViewById(R.id.cmti_view).setVisibility(View.INVISIBLE);
        }

        View view = tlTitle.getTabAt(position).getCustomView();
        TextView tabName = view.findViewById(R.id.cmti_tv_name);
        tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabName.setTextColor(CloudShareActivity.this.getResources().getColor(R.color.jacinth));
        tabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        view.findViewById(R.id.cmti_view).setVisibility(View.VISIBLE);
    }

    /**
     * The first visit to a tab requests page 1. A later visit does not fetch; it takes the
     * fragment's total count as pageIndex and calls onShareListLoaded with null data to reuse the
     * list already shown.
     */
    private void loadCurrentTab() {
        this.shareTypes.clear();
        noMoreData = false;
        if (loadedPages.containsKey(String.valueOf(selectedPosition))) {
            pageIndex = fragments.get(selectedPosition).getTotalCount();
            onShareListLoaded(null, selectedTypeId, pageIndex);
        } else {
            // The tab is marked before the response arrives, so switching away and back takes the
            // reuse path instead of requesting page 1 again.
            loadedPages.put(String.valueOf(this.selectedPosition), "1");
            pageIndex = 1;
            presenter.loadShareList(pageIndex, pageSize, selectedTypeId, false);
        }
    }

    /**
     * Clears all tab state ahead of a rebuild; the strip's scroll offset is saved only while tabs
     * exist, so an empty strip does not overwrite it with 0.
     */
    private void resetTabs() {
        atTop = false;
        fragmentAtTop = false;
        if (shareTypes != null) {
            shareTypes.clear();
        } else {
            shareTypes = new ArrayList<>();
        }
        if (tlTitle.getTabCount() > 0) {
            savedScrollX = tlTitle.getScrollX();
            tlTitle.clearOnTabSelectedListeners();
            tlTitle.removeAllTabs();
        }
        // Fresh lists are created and pagerAdapter is nulled, so setupTabs builds a new adapter
        // over the new lists.
        fragments = null;
        fragments = new ArrayList<>();
        tabTitles = null;
        tabTitles = new ArrayList<>();
        tabTypeIds = null;
        tabTypeIds = new ArrayList<>();
        pagerAdapter = null;
        loadedPages.clear();
    }

    /**
     * The caller must advance pageIndex first; loadingMore makes onShareListLoaded append the
     * response instead of replacing the list.
     */
    private void loadNextPage() {
        loadingMore = true;

        presenter.loadShareList(pageIndex, pageSize, selectedTypeId, false);
    }

    /**
     * Builds one tab, title, type id and fragment per share type, picks the starting tab, attaches
     * the adapter and page listener, sets each tab's custom view, and loads the selected tab. It
     * does nothing if shareTypes is null.
     */
    private void setupTabs() {
        if (shareTypes != null) {
            // 0 means no type was requested through startWithTypeId.
            long requestedTypeId = getIntent().getLongExtra(EXTRA_CLOUDSHARE_TYPE_ID, 0);
            if (requestedTypeId != 0) {
                for (int i = 0; i < shareTypes.size(); i++) {
                    if (shareTypes.get(i).CloudShareTypeID == requestedTypeId) {
                        selectedPosition = i;
                        break;
                    }
                }
                // The extra is consumed so that a rebuild triggered by pull-to-refresh keeps the
                // user's current tab instead of jumping back.
                getIntent().removeExtra(EXTRA_CLOUDSHARE_TYPE_ID);
            }
            // Clamps to the last tab, for example position 7 with 5 types becomes 4; with no types
            // the position becomes 0.
            if (selectedPosition >= shareTypes.size()) {
                selectedPosition = Math.max(0, shareTypes.size() - 1);
            }
            tlTitle.setupWithViewPager(vpData);
            for (CloudShareTypeDto type : shareTypes) {
                TabLayout.Tab tab = tlTitle.newTab();
                tlTitle.addTab(tab);

                tabTitles.add(type.ShareType);
                tabTypeIds.add(String.valueOf(type.CloudShareTypeID));
                CloudShareFragment fragment = CloudShareFragment.newInstance();
                fragments.add(fragment);
            }

            if (pagerAdapter == null) {
                pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), fragments, tabTitles, this);
                vpData.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }


            // Keeping every fragment alive lets a tab's list survive switching away, which the
            // reuse path in loadCurrentTab depends on.
            vpData.setOffscreenPageLimit(fragments.size());
            // Removing before adding keeps repeated rebuilds from stacking listeners, which would
            // otherwise load the same tab several times.
            vpData.removeOnPageChangeListener(pageChangeListener);
            vpData.addOnPageChangeListener(pageChangeListener);
            vpData.setCurrentItem(selectedPosition);
            for (int i = 0; i < tlTitle.getTabCount(); i++) {
                View view = pagerAdapter.createTabView(i);
                TabLayout.Tab tab = tlTitle.getTabAt(i);
                tab.setCustomView(view);
                // The selected tab is loaded only after its custom view has been set in this same
                // pass.
                if (i == selectedPosition) {
                    selectedTypeId=Long.parseLong(tabTypeIds.get(i));
                    loadingMore=false;
                    noMoreData=false;
                    mRefreshLayout.setNoMoreData(false);
                    loadCurrentTab();

                }
            }

            // Restores the offset saved in resetTabs.
            tlTitle.scrollTo(savedScrollX, 0);

            if (!shareTypes.isEmpty()) {
                highlightTab(selectedPosition);
            }
        }
    }


    private void initRefreshLayout() {
        // Header and footer are both 50 tall.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50f);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50f);
        // Refresh may start only when the outer layout is scrolled to the top. Load-more may start
        // only when the outer layout is scrolled to its end and the selected fragment's list
        // reports that it is at the bottom.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                if (atTop) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean canLoadMore(View content) {
                if (scrolledToEnd) {
                    if (fragments != null) {
                        fragmentAtTop = fragments.get(selectedPosition).isListAtBottom();
                        if (fragmentAtTop) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reloading the types rebuilds every tab through onShareTypesLoaded; the spinner
                // is closed immediately rather than when the response arrives.
                presenter.loadShareTypes();
                refreshlayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (noMoreData) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page number is advanced before the request; for example, after page 1 a
                    // pull-up requests page 2.
                    pageIndex++;
                    loadNextPage();
                    refreshlayout.finishLoadMore();
                }
            }
        });

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CloudShareActivity.class);
        context.startActivity(intent);
    }

    public static void startWithTypeId(Context context, long cloudShareTypeId) {
        Intent intent = new Intent(context, CloudShareActivity.class);
        intent.putExtra(EXTRA_CLOUDSHARE_TYPE_ID, cloudShareTypeId);
        context.startActivity(intent);
    }

    /**
     * The sort value is later read in onRealNameChecked as the starting tab index.
     */
    public static void startWithSort(Context context, int type) {
        Intent intent = new Intent(context, CloudShareActivity.class);
        intent.putExtra(EXTRA_CLOUDSHARE_TYPE_SORT, type);
        context.startActivity(intent);
    }

    public static final String EXTRA_CLOUDSHARE_TYPE_ID = "CloudShareTypeID";
    public static final String EXTRA_CLOUDSHARE_TYPE_SORT = "CloudShareTypeSort";


    @Override
    public void initPresenter() {
        // daoSession and eventBus are passed through to the presenter.
        presenter = new CloudSharePresenter(this, this.daoSession, this.eventBus);
    }

    @Override
    protected void initView() {
        // Without a login the screen closes; otherwise the real-name answer drives all further
        // loading.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        presenter.loadRealName();
        setHeadTitle("云分享");


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_share;
    }

    /**
     * Hides the content and shows the error layout, where a tap retries loading the share types.
     */
    public void showLoadError() {
        mRefreshLayout.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);
        mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadShareTypes();
            }
        });
    }

    /**
     * A separate list, so later clears of shareTypes leave the response's PageData untouched.
     */
    private List<CloudShareTypeDto> copyTypes(List<CloudShareTypeDto> sourceList) {
        List<CloudShareTypeDto> copy = new ArrayList<>();
        copy.addAll(sourceList);
        return copy;
    }


    /**
     * resetTabs must run before the copy, because it clears shareTypes.
     */
    public void onShareTypesLoaded(PageDto<CloudShareTypeDto> data) {
        this.mLayoutLoadError.setVisibility(View.GONE);
        resetTabs();
        shareTypes = copyTypes(data.PageData);
        mRefreshLayout.setVisibility(View.VISIBLE);
        setupTabs();
    }

    /**
     * Handles a fetched page or, with null data, the reuse of an already loaded tab. For the
     * selected tab it sets noMoreData, hands the items to the fragment, and makes that fragment's
     * ListView the ScrollableLayout's inner scroll target.
     */
    public void onShareListLoaded(PageDto<CloudShareDto> data, long dataTypeId, int dataPageIndex) {
        // A page that answers after the user left its tab goes to that tab's own fragment.
        int position = tabTypeIds.indexOf(String.valueOf(dataTypeId));
        if (data != null && position != selectedPosition) {
            // A type id not present among the current tabs gives -1, and the page is dropped.
            if (position >= 0) {
                fragments.get(position).showShareList(data.PageData, this, dataPageIndex > 1, dataPageIndex);
            }
            return;
        }
        if (data != null) {
            final List<CloudShareDto> cloudShareDtos=data.PageData;

            // With pageSize 10, a full page of 10 leaves more pages possible, while 9 items marks
            // the end.
            if (cloudShareDtos.size() < pageSize) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            CloudShareFragment fragment = fragments.get(selectedPosition);
            // loadingMore decides between appending and replacing; it is cleared only when a tab
            // is switched or set up.
            fragment.showShareList(cloudShareDtos, this,loadingMore, pageIndex);
            ListView lv = fragment.getListView();
            // The outer layout needs the visible tab's list to hand scrolling over to it.
            mScrollRoot.getHelper().setCurrentScrollableContainer(lv);

        } else {
            // page already loaded: reuse the fragment's list
            ListView lv = fragments.get(selectedPosition).getListView();
            mScrollRoot.getHelper().setCurrentScrollableContainer(lv);
            // The end is inferred from the row count: with pageIndex 2 and pageSize 10, 15 rows is
            // fewer than 20, so no more data is assumed.
            if (lv.getCount() < pageIndex * pageSize) {
                this.noMoreData = true;
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Keeps only ads with a non-empty picture URL, and keeps shownAds parallel to the URL list so
     * a banner click index maps to the same ad. If no URL remains, the banner is left untouched.
     */
    public void showAds(final List<AdBean> ads) {
        List<String> ivAdUrls = new ArrayList<>();
        final List<AdBean> shownAds = new ArrayList<>();
        for (AdBean entity : ads) {
            String url = entity.AdPictureUrl;
            if (url != null && !url.equals("")) {
                ivAdUrls.add(url);
                shownAds.add(entity);
            }
        }

        if (ivAdUrls.size() > 0) {
            ivAdUrl.setImages(ivAdUrls)
                    .setImageLoader(new GlideImageLoader())
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The clicked ad's RedirectObject and ObjectID decide where the
                            // dispatcher navigates.
                            ActionDispatcher.dispatch(CloudShareActivity.this, shownAds.get(position).RedirectObject, shownAds.get(position).ObjectID);
                        }
                    }).setBannerStyle(2)
                    .start();
        }
    }

    /**
     * Null data does nothing. Status 1 sets up refresh, scrolling and the first loads; any other
     * status shows a warning and closes the screen after about two seconds.
     */
    public void onRealNameChecked(RealNameDto data) {
        if (data != null) {
            cardAuditStatus = data.CardAuditStatus;
            if (cardAuditStatus == 1) {
                initRefreshLayout();
                // The sort extra must be applied before loadShareTypes, so that setupTabs starts
                // from that tab index.
                if (getIntent().getIntExtra(EXTRA_CLOUDSHARE_TYPE_SORT, 0) != 0) {
                    selectedPosition = getIntent().getIntExtra(EXTRA_CLOUDSHARE_TYPE_SORT, 0);
                }
                presenter.loadShareTypes();
                presenter.loadAds();
                // currentY of 0 or less counts as top; the end is reached only when currentY is
                // positive and equals maxY, for example 300 of 300, so a layout with maxY 0 never
                // reports the end.
                mScrollRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
                    @Override
                    public void onScroll(int currentY, int maxY) {
                        if (currentY > 0) {
                            atTop = false;
                        } else {
                            atTop = true;
                        }

                        if (currentY > 0 && currentY == maxY) {
                            scrolledToEnd = true;
                        } else {
                            scrolledToEnd = false;
                        }
                    }
                });
            } else {
                this.showInfoToast(this.getResources().getString(R.string.warn_no_realname));
                // The delay runs on a worker thread so the toast can be seen before finish without
                // blocking the UI thread.
                AsyncExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            CloudShareActivity.this.showInfoToast("");
                        }
                        CloudShareActivity.this.finish();
                    }
                });
            }
        }
    }
}
