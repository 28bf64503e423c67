/*
 * Shows a classroom video screen: after a login check and a real-name lookup, it builds one tab
 * and one fragment per video category, fills an ad banner, and loads paged video results into the
 * selected tab's fragment. The presenter reports back through onRealNameLoaded, onTypesLoaded,
 * onVideosLoaded, onAdsLoaded and showLoadError. Only an audit status of 1 wires up search, the
 * refresh layout, the sort icons and the category and ad requests. Tab changes, sort panel taps,
 * display-mode toggles, pull-to-refresh and load-more all change shared fields such as currentTab,
 * currentTypeId, pageIndex, noMoreData, isLoading and the sort flags, which loadVideos,
 * loadNextPage and buildSortParams read to build each request. Scroll flags set by the
 * ScrollableLayout listener and by the current fragment decide when the refresh layout may refresh
 * or load more.
 */
package com.drarizo.module.cloud.classroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.CloudClassroomTypeDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.common.adapter.ProductPagerAdapter;
import com.drarizo.common.widget.NoAnimationViewPager;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.classroom.search.VideoSearchActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.services.requestparams.SearchVideoParams;
import com.drarizo.utils.ActionDispatcher;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.GlideImageLoader;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 云课堂
 */
public class CloudClassroomActivity extends BaseActivity {

    /**
     * Text and marker views for the five sort panel rows; resetSortIndicators greys every row and
     * hides every marker, and refreshSortState then highlights exactly one row.
     */
    @BindView(R.id.acc_tv_all)
    TextView tvAll;
    @BindView(R.id.acc_tv_reward)
    TextView tvReward;
    @BindView(R.id.acc_iv_reward)
    ImageView ivReward;
    @BindView(R.id.acc_tv_watch)
    TextView tvWatch;
    @BindView(R.id.acc_iv_watch)
    ImageView ivWatch;
    @BindView(R.id.acc_tv_praiser)
    TextView tvPraiser;
    @BindView(R.id.acc_iv_praiser)
    ImageView ivPraiser;
    @BindView(R.id.acc_tv_upload_time)
    TextView tvUploadTime;
    @BindView(R.id.acc_iv_upload_time)
    ImageView ivUploadTime;
    @BindView(R.id.acc_iv_all)
    ImageView ivAll;

    /**
     * Shown again by onTypesLoaded and hidden by showLoadError, which shows the error layout in
     * its place.
     */
    @BindView(R.id.fc_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fc_scroll_root)
    ScrollableLayout mScrollRoot;
    @BindView(R.id.common_load_error)
    LinearLayout mLayoutLoadError;

    /**
     * Its icon follows displayMode: the list icon while the mode is 1 and the picture icon while
     * it is 0.
     */
    @BindView(R.id.accn_iv_showtype)
    ImageView ivShowType;
    @BindView(R.id.accn_ll_sort)
    LinearLayout llSort;
    @BindView(R.id.accn_tv_sort)
    TextView tvSort;
    /**
     * Tabs are rebuilt from typeList each time categories load, and the pager holds one fragment
     * per tab.
     */
    @BindView(R.id.acc_tl_tab)
    TabLayout tlTitle;
    @BindView(R.id.acc_vp_data)
    NoAnimationViewPager vpData;

    /**
     * Filled only by onAdsLoaded, and only when at least one ad has a picture URL.
     */
    @BindView(R.id.acc_iv_ad)
    Banner ivAdUrl;

    /**
     * 排序面板是否展开
     */
    boolean isSortShown;
    /**
     * 是否启用了非综合排序
     */
    boolean isSortActive;
    /**
     * 奖励排序是否被选中
     */
    boolean isRewardSort;
    /**
     * 浏览排序是否被选中
     */
    boolean isWatchSort;
    /**
     * 点赞排序是否被选中
     */
    boolean isPraiserSort;
    /**
     * 上传时间排序是否被选中
     */
    boolean isUploadTimeSort;

    /**
     * 奖励是否升序,默认降序(IsRewardDESC)
     */
    boolean isRewardAsc;
    /**
     * 浏览是否升序,默认降序(IsWatchCountDESC)
     */
    boolean isWatchAsc;
    /**
     * 点赞是否升序,默认降序(IsPraiserCountDESC)
     */
    boolean isPraiserAsc;
    /**
     * 时间是否升序,默认降序(IsUpLoadTimeDESC)
     */
    boolean isUploadTimeAsc;
    /**
     * Created and bounded by initSortIcons; they stay null until the real-name check passes with
     * status 1.
     */
    Drawable sortUpIcon;
    Drawable sortDownIcon;

    /**
     * Parallel lists indexed by tab position: fragments[i], titles[i] and typeIds[i] all come from
     * typeList entry i. resetTabs replaces all three with empty lists, and setupTabs appends to
     * them in one loop, so they always have the same length.
     */
    List<CloudClassroomFragment> fragments;
    List<String> titles;
    List<String> typeIds;

    /**
     * 当前请求得到的数据分类
     */
    List<CloudClassroomTypeDto> typeList = new ArrayList<>();

    /**
     * 已加载数据页面记录
     */
    Map<String, String> loadedPages = new HashMap<>();

    /**
     * A null value makes setupTabs build a new adapter; resetTabs sets it to null, so each
     * category reload gets a fresh adapter over the new fragment list.
     */
    ProductPagerAdapter pagerAdapter = null;

    CloudClassroomPresenter presenter;

    /**
     * 当前tab index
     */
    int currentTab = 0;

    //保存滚动位置
    int savedScrollX = 0;

    //是否已无下一页数据
    boolean noMoreData = false;
    //当前视频页索引
    int pageIndex = 1;
    //单页大小
    int pageSize = 10;
    //分页数据是否在加载数据中
    boolean isLoading = false;

    //头部是否在顶部
    boolean isAtTop = false;
    //fragment是否在顶部
    boolean isFragmentAtTop = false;
    //是否下拉到底部
    boolean isScrolledToEnd = false;


    //标签id
    long currentTypeId = 0;

    //展示模式：0，宫格；1，列表
    short displayMode = 0;

    //实际审核状态
    int auditStatus = -1;

    @Override
    public void initPresenter() {
        // initView calls presenter.loadRealName, so the presenter has to exist before that call.
        presenter = new CloudClassroomPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initView() {
        // A user who is not logged in never reaches the real-name request because the activity
        // closes at once; all other setup waits for onRealNameLoaded.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        presenter.loadRealName();
        setHeadTitle(getString(R.string.collect_cloudclassroom));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open sort panel and turns fragment item clicks back on; only when
        // the panel is already closed does it finish the activity. Returning true consumes the key
        // in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isSortShown) {
                isSortShown = false;
                llSort.setVisibility(View.GONE);
                if (fragments != null) {
                    for (CloudClassroomFragment frag : fragments) {
                        frag.setItemClickEnabled(true);
                    }
                }
            } else {
                this.finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_classroom;
    }

    @OnClick({R.id.accn_rl_sort, R.id.accn_tv_sort, R.id.accn_iv_showtype})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.accn_rl_sort:
            case R.id.accn_tv_sort:
                // Item clicks in every fragment are turned off while the panel is open and turned
                // back on when it closes.
                if (!isSortShown) {
                    isSortShown = true;
                    llSort.setVisibility(View.VISIBLE);
                    if (fragments != null) {
                        for (CloudClassroomFragment frag : fragments) {
                            frag.setItemClickEnabled(false);
                        }
                    }
                } else {
                    isSortShown = false;
                    llSort.setVisibility(View.GONE);
                    if (fragments != null) {
                        for (CloudClassroomFragment frag : fragments) {
                            frag.setItemClickEnabled(true);
                        }
                    }
                }
                refreshSortState();
                break;
            case R.id.accn_iv_showtype:
                // The mode switches between 0 (grid) and 1 (list), and the icon changes to match.
                if (displayMode == 0) {
                    displayMode = 1;
                    ivShowType.setImageDrawable(ContextCompat.getDrawable(
                            this, R.mipmap.com_nav_ic_list_normal));
                } else {
                    displayMode = 0;
                    ivShowType.setImageDrawable(ContextCompat.getDrawable(
                            this, R.mipmap.com_nav_ic_pic_normal));
                }
                // loadNextPage sets isLoading to true; clearing it here and resetting pageIndex
                // below means the next reply reaches showData as a fresh first-page load.
                isLoading = false;
                noMoreData = false;
                isAtTop = false;
                isFragmentAtTop = false;
                // Re-enables the footer after an earlier finishLoadMoreWithNoMoreData.
                mRefreshLayout.setNoMoreData(false);
                if (fragments != null) {
                    for (CloudClassroomFragment frag : fragments) {
                        // Every fragment gets the new mode, so tabs that are not visible yet also
                        // render in it.
                        frag.setSortType(displayMode);
                        pageIndex = 1;
                        loadVideos();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.acc_rl_sort_all, R.id.acc_rl_sort_reward_count, R.id.acc_rl_sort_upload_time, R.id.acc_rl_sort_wacth_count, R.id.acc_rl_sort_praiser_count})
    protected void setOnSortClick(View view) {
        // Any sort choice closes the panel and turns item clicks back on before the new request
        // goes out.
        isSortShown = false;
        llSort.setVisibility(View.GONE);
        if (fragments != null) {
            for (CloudClassroomFragment frag : fragments) {
                frag.setItemClickEnabled(true);
            }
        }

        resetSortIndicators();

        switch (view.getId()) {
            case R.id.acc_rl_sort_all:
                // "All" clears every sort flag, so loadVideos uses the plain loadClassrooms
                // request.
                isSortActive = false;
                isWatchSort = false;
                isRewardSort = false;
                isPraiserSort = false;
                isUploadTimeSort = false;

                tvSort.setText(getString(R.string.sort_show_title_multiple));
                loadVideos();
                break;
            case R.id.acc_rl_sort_reward_count:
                isSortActive = true;
                isRewardSort = true;
                isWatchSort = false;
                isPraiserSort = false;
                isUploadTimeSort = false;

                tvSort.setText(getString(R.string.sort_reward_count));
                // The direction flips before loadVideos, so the request uses the new direction.
                // For example, the first tap on reward turns isRewardAsc from false to true, and
                // buildSortParams sends IsRewardASC=1 and IsRewardDESC=0; a second tap flips it
                // back to descending.
                isRewardAsc = !isRewardAsc;
                loadVideos();
                break;
            case R.id.acc_rl_sort_wacth_count:
                isSortActive = true;
                isRewardSort = false;
                isWatchSort = true;
                isPraiserSort = false;
                isUploadTimeSort = false;

                tvSort.setText(getString(R.string.sort_watch_count));
                isWatchAsc = !isWatchAsc;
                loadVideos();
                break;
            case R.id.acc_rl_sort_praiser_count:
                isSortActive = true;
                isRewardSort = false;
                isWatchSort = false;
                isPraiserSort = true;
                isUploadTimeSort = false;

                tvSort.setText(getString(R.string.sort_praiser_count));
                isPraiserAsc = !isPraiserAsc;
                loadVideos();
                break;
            case R.id.acc_rl_sort_upload_time:
                isSortActive = true;
                isRewardSort = false;
                isWatchSort = false;
                isPraiserSort = false;
                isUploadTimeSort = true;

                tvSort.setText(getString(R.string.sort_upload_time));
                isUploadTimeAsc = !isUploadTimeAsc;
                loadVideos();
                break;
            default:
                break;
        }

        // Repaints the panel and the header arrow from the flags set above.
        refreshSortState();
    }

    /**
     * 排序选中后的状态
     */
    private void refreshSortState() {
        // Starts from the all-grey state, then colours the active row CB, shows its marker, and
        // puts an up arrow on tvSort for ascending or a down arrow for descending. With no active
        // sort, or with isSortActive but no field flag set, the "All" row is highlighted and the
        // arrow is removed.
        resetSortIndicators();

        if (isSortActive) {
            if (isRewardSort) {
                tvReward.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivReward.setVisibility(View.VISIBLE);
                if (isRewardAsc)
                    tvSort.setCompoundDrawables(null, null, sortUpIcon, null);
                else
                    tvSort.setCompoundDrawables(null, null, sortDownIcon, null);
            } else if (isWatchSort) {
                tvWatch.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivWatch.setVisibility(View.VISIBLE);
                if (isWatchAsc)
                    tvSort.setCompoundDrawables(null, null, sortUpIcon, null);
                else
                    tvSort.setCompoundDrawables(null, null, sortDownIcon, null);
            } else if (isPraiserSort) {
                tvPraiser.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivPraiser.setVisibility(View.VISIBLE);
                if (isPraiserAsc)
                    tvSort.setCompoundDrawables(null, null, sortUpIcon, null);
                else
                    tvSort.setCompoundDrawables(null, null, sortDownIcon, null);
            } else if (isUploadTimeSort) {
                tvUploadTime.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivUploadTime.setVisibility(View.VISIBLE);
                if (isUploadTimeAsc)
                    tvSort.setCompoundDrawables(null, null, sortUpIcon, null);
                else
                    tvSort.setCompoundDrawables(null, null, sortDownIcon, null);
            } else {
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivAll.setVisibility(View.VISIBLE);
                tvSort.setCompoundDrawables(null, null, null, null);
            }
        } else {
            tvAll.setTextColor(ContextCompat.getColor(this, R.color.CB));
            ivAll.setVisibility(View.VISIBLE);
            tvSort.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 重新重置排序指示器状态
     */
    private void resetSortIndicators() {
        // C1 marks an unselected row and CB marks the selected one.
        tvAll.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvReward.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvWatch.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvPraiser.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvUploadTime.setTextColor(ContextCompat.getColor(this, R.color.C1));

        ivAll.setVisibility(View.GONE);
        ivReward.setVisibility(View.GONE);
        ivWatch.setVisibility(View.GONE);
        ivPraiser.setVisibility(View.GONE);
        ivUploadTime.setVisibility(View.GONE);
    }

    /**
     * Hands a page of results to the current tab's fragment and makes that fragment's grid or list
     * the scroll container, so ScrollableLayout scrolls the header together with the visible view.
     */
    public void onVideosLoaded(PageDto<CloudClassroomDto> dataPageDto) {
        if (dataPageDto != null) {
            // PageData must be non-null here, since size() is called on it directly.
            List<CloudClassroomDto> data = dataPageDto.PageData;
            // A short page marks the end. With pageSize 10, a reply of 7 items sets noMoreData to
            // true, while exactly 10 leaves it false, so one more load-more request is tried.
            if (data.size() < pageSize) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }

            // Requires that setupTabs has already created the fragment for currentTab.
            CloudClassroomFragment fragment = fragments.get(currentTab);
            fragment.setSortType(displayMode);
            fragment.showData(data, this, isLoading, pageIndex);
            if (displayMode == 0) {
                GridView gridView = fragment.getGridView();
                mScrollRoot.getHelper().setCurrentScrollableContainer(gridView);
            } else {
                ListView listView = fragment.getListView();
                mScrollRoot.getHelper().setCurrentScrollableContainer(listView);
            }
        } else {
            // A null reply checks how many rows are already shown. At pageIndex 3 and pageSize 10
            // the threshold is 30, so a grid holding 24 items means the last page was short and
            // the footer switches to its no-more-data state.
            CloudClassroomFragment fragment = fragments.get(currentTab);
            if (displayMode == 0) {
                GridView gridView = fragment.getGridView();
                mScrollRoot.getHelper().setCurrentScrollableContainer(gridView);

                if (gridView.getCount() < pageIndex * pageSize) {
                    noMoreData = true;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                ListView listView = fragment.getListView();
                mScrollRoot.getHelper().setCurrentScrollableContainer(listView);

                if (listView.getCount() < pageIndex * pageSize) {
                    noMoreData = true;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    public void onTypesLoaded(PageDto<CloudClassroomTypeDto> typeDoPageDto) {
        // resetTabs must run before setupTabs: it empties the old tabs and recreates the fragment,
        // title and id lists that setupTabs appends to, which keeps tabs from being added twice.
        mLayoutLoadError.setVisibility(View.GONE);
        resetTabs();
        typeList = copyTypeList(typeDoPageDto.PageData);
        mRefreshLayout.setVisibility(View.VISIBLE);

        setupTabs();
    }

    public void showLoadError() {
        // Tapping the error layout asks for the categories again; a successful reply goes back
        // through onTypesLoaded, which hides the layout.
        mRefreshLayout.setVisibility(View.GONE);
        mLayoutLoadError.setVisibility(View.VISIBLE);
        mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载数据
                presenter.loadTypes();
            }
        });
    }

    /**
     * 复制当前视频分类
     */
    private List<CloudClassroomTypeDto> copyTypeList(List<CloudClassroomTypeDto> list) {
        // Copying keeps typeList separate from the response's list, which loadCurrentTab
        // later clears.
        List<CloudClassroomTypeDto> typeDtos = new ArrayList<>();
        typeDtos.addAll(list);
        return typeDtos;
    }

    private void setupTabs() {
        // Does nothing when there are no categories, which leaves the tab strip empty.
        if (typeList != null && !typeList.isEmpty()) {
            //判断当前选中位置是否合法
            if (currentTab >= typeList.size()) //如果不合法，滑动到最后一个位置
            {
                // Keeps the selection in range when fewer categories come back; for example, tab 5
                // with 3 categories becomes tab 2.
                currentTab = typeList.size() - 1;
            }

            tlTitle.setupWithViewPager(vpData);
            //设置tab布局
            for (CloudClassroomTypeDto typeDto : typeList) {
                TabLayout.Tab tabAt = tlTitle.newTab();
                tlTitle.addTab(tabAt);

                titles.add(typeDto.ClassroomType);
                // Ids are stored as strings and parsed back to long whenever a tab becomes
                // current.
                typeIds.add(String.valueOf(typeDto.CloudClassroomTypeID));
                CloudClassroomFragment fragment = CloudClassroomFragment.newInstance();
                fragments.add(fragment);
            }

            if (pagerAdapter == null) {
                pagerAdapter = new ProductPagerAdapter(
                        getSupportFragmentManager(), fragments, titles, this);
                vpData.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }

            // A limit equal to the fragment count keeps every tab's fragment alive, so switching
            // tabs does not destroy fragments that loadedPages treats as already visited.
            vpData.setOffscreenPageLimit(fragments.size());
            // Removing before adding keeps a single registration, even though setupTabs runs on
            // every category reload.
            vpData.removeOnPageChangeListener(pageChangeListener);
            vpData.addOnPageChangeListener(pageChangeListener);

            // If the pager fires onPageSelected here for the same tab, the listener skips it
            // because currentTab already equals the position, so the loop below is what loads the
            // selected tab.
            vpData.setCurrentItem(currentTab);

            //为每个tab设置自定义视图,并加载当前选中tab的数据
            for (int i = 0; i < tlTitle.getTabCount(); i++) {
                TabLayout.Tab tab = tlTitle.getTabAt(i);//得到每一个tab
                // updateTabStyle looks up cmti_tv_name and cmti_view inside these custom views, so
                // each tab needs one before updateTabStyle runs.
                tab.setCustomView(pagerAdapter.createTabView(i));
                if (i == currentTab) {

                    currentTypeId = Long.parseLong(typeIds.get(i));
                    isLoading = false;
                    noMoreData = false;
                    // Clears the footer's no-more-data state, which may be left over from the
                    // previous tab list.
                    mRefreshLayout.setNoMoreData(false);

                    loadCurrentTab();
                }
            }

            // Restores the horizontal position saved by resetTabs, so the tab strip does not jump
            // back to the start after a reload.
            tlTitle.scrollTo(savedScrollX, 0);

            updateTabStyle(currentTab);
        }
    }

    /**
     * 初始化刷新框架
     */
    private void setupRefreshLayout() {
        // Pull-to-refresh is allowed only when the ScrollableLayout reports a scroll of 0.
        // Load-more is allowed only when the header is fully collapsed and the current fragment
        // reports that it is at its bottom.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View header) {
                if (isAtTop) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean canLoadMore(View content) {
                // Thanks to short-circuit evaluation, isFragmentAtTop is written only when the
                // first two conditions hold, and it keeps the fragment's isAtBottom result.
                return isScrolledToEnd
                        && fragments != null
                        && (isFragmentAtTop = fragments.get(currentTab).isAtBottom());
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh closes the panel, resets every direction to descending and repaints,
                // while the chosen sort field stays highlighted. It then returns to grid mode and
                // reloads the categories, which rebuilds every tab. finishRefresh runs right away
                // rather than when the reply arrives.
                isSortShown = false;
                llSort.setVisibility(View.GONE);
                resetSortState();
                refreshSortState();

                displayMode = 0;
                ivShowType.setImageDrawable(ContextCompat.getDrawable(
                        CloudClassroomActivity.this, R.mipmap.com_nav_ic_pic_normal));

                //加载视频分类
                presenter.loadTypes();
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the end is already known, no request is sent. Otherwise pageIndex moves
                // forward (for example from 1 to 2) before loadNextPage reads it, and the footer
                // is released right away.
                if (noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageIndex++;
                    loadNextPage();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 重置排序状态
     */
    private void resetSortState() {
        // Only the panel and the four directions are reset; isSortActive and the field flags keep
        // the current sort field.
        isSortShown = false;
        llSort.setVisibility(View.GONE);
        if (fragments != null && fragments.size() > 0) {
            for (CloudClassroomFragment frag : fragments) {
                frag.setItemClickEnabled(true);
            }
        }

        isRewardAsc = false;
        isWatchAsc = false;
        isPraiserAsc = false;
        isUploadTimeAsc = false;
    }

    private void loadCurrentTab() {

        //清空原来的typeList分类
        typeList.clear();
        noMoreData = false;

        // loadedPages is keyed by the tab index as a string, and only its keys matter. A tab seen
        // before takes its page count from its fragment, while a first visit is recorded and
        // starts at 1.
        if (loadedPages.containsKey(String.valueOf(currentTab))) {
            //页面加载位置不是第一页，需要重新加载第一页
            pageIndex = fragments.get(currentTab).getPageCount();
            loadVideos();
        } else {
            //第一次加载才新增
            loadedPages.put(String.valueOf(currentTab), "1");

            pageIndex = 1;
            loadVideos();
        }

    }

    private void loadVideos() {
        // The sorted search always asks for page 1; load-more pages go through loadNextPage
        // with the same sort parameters.
        pageIndex = 1;
        // isSortActive decides between the sort search, which carries the type id inside its
        // params, and the plain list request for currentTypeId.
        if (isSortActive) {
            presenter.loadSortedClassrooms(buildSortParams());
        } else {
            presenter.loadClassrooms(1, pageSize, currentTypeId);
        }

    }

    /**
     * 设置tab样式
     */
    private void updateTabStyle(int pos) {
        // Resets every tab to normal 15sp C2 text with its underline hidden, then makes tab pos
        // bold, 16sp and jacinth with its underline shown. pos must be a valid tab index because
        // getTabAt(pos) is used without a null check. INVISIBLE still keeps the underline's layout
        // space.
        for (int i = 0; i < tlTitle.getTabCount(); i++) {
            View view = tlTitle.getTabAt(i).getCustomView();
            TextView tvTitle = view.findViewById(R.id.cmti_tv_name);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitle.setTextColor(getResources().getColor(R.color.C2));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            View viewLine = view.findViewById(R.id.cmti_view);
            viewLine.setVisibility(View.INVISIBLE);
        }
        View view = tlTitle.getTabAt(pos).getCustomView();
        TextView tvTitle = view.findViewById(R.id.cmti_tv_name);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setTextColor(getResources().getColor(R.color.jacinth));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        View viewLine = view.findViewById(R.id.cmti_view);
        viewLine.setVisibility(View.VISIBLE);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the current tab again does nothing. A real change switches the type id,
            // clears the paging and footer state, restyles the tabs and loads the new tab.
            if (currentTab != position) {
                currentTab = position;

                // Relies on typeIds staying in step with the pager pages that setupTabs built.
                currentTypeId = Long.parseLong(typeIds.get(position));

                isLoading = false;
                noMoreData = false;
                mRefreshLayout.setNoMoreData(false);

                updateTabStyle(currentTab);
                loadCurrentTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 加载下页数据
     */
    private void loadNextPage() {
        // Marks the reply as an appended page for showData, and uses the pageIndex that onLoadMore
        // has just advanced; on the sort path, buildSortParams carries that index.
        isLoading = true;

        if (isSortActive) {
            presenter.loadSortedClassrooms(buildSortParams());
        } else {
            presenter.loadClassrooms(pageIndex, pageSize, currentTypeId);
        }
    }

    private SearchVideoParams buildSortParams() {
        SearchVideoParams param = new SearchVideoParams();
        // Every request built here is a sort search; Filter carries the current type id as a
        // string.
        param.IsSort = 1;
        param.PageIndex = pageIndex;
        param.PageSize = pageSize;
        param.Filter = String.valueOf(currentTypeId);
        // Each field gets an ASC and a DESC flag of 0 or 1. Only the selected field can have a 1,
        // and then in exactly one of its two flags. For example, a descending watch sort sends
        // IsWatchCountDESC=1 and all other seven flags 0.
        param.IsRewardASC = (isRewardSort && isRewardAsc) ? (short) 1 : (short) 0;
        param.IsRewardDESC = (isRewardSort && !isRewardAsc) ? (short) 1 : (short) 0;
        param.IsPraiserCountASC = (isPraiserSort && isPraiserAsc) ? (short) 1 : (short) 0;
        param.IsPraiserCountDESC = (isPraiserSort && !isPraiserAsc) ? (short) 1 : (short) 0;
        param.IsWatchCountASC = (isWatchSort && isWatchAsc) ? (short) 1 : (short) 0;
        param.IsWatchCountDESC = (isWatchSort && !isWatchAsc) ? (short) 1 : (short) 0;
        param.IsUpLoadTimeASC = (isUploadTimeSort && isUploadTimeAsc) ? (short) 1 : (short) 0;
        param.IsUpLoadTimeDESC = (isUploadTimeSort && !isUploadTimeAsc) ? (short) 1 : (short) 0;
        return param;
    }

    //初始化排序方向图标
    private void initSortIcons() {
        sortUpIcon = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_up);
        sortDownIcon = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_down);

        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // here once, at the icons' minimum size, before refreshSortState attaches them.
        sortUpIcon.setBounds(0, 0, sortUpIcon.getMinimumWidth(), sortUpIcon.getMinimumHeight());
        sortDownIcon.setBounds(0, 0, sortDownIcon.getMinimumWidth(), sortDownIcon.getMinimumHeight());

    }

    public static void start(Context context) {
        // Opens the screen with no extras, since all of its state comes from the presenter.
        Intent intent = new Intent(context, CloudClassroomActivity.class);
        context.startActivity(intent);
    }

    /**
     * 重置tabs
     */
    private void resetTabs() {
        // Saves the tab strip's scroll only when tabs exist, so the first load keeps 0. It then
        // drops the tab listeners and tabs, gives setupTabs fresh empty lists and a null adapter
        // to build from, and clears loadedPages so every tab counts as unvisited.
        isAtTop = false;
        isFragmentAtTop = false;

        if (typeList != null) {
            typeList.clear();
        } else {
            typeList = new ArrayList<>();
        }

        if (tlTitle.getTabCount() > 0) {
            savedScrollX = tlTitle.getScrollX();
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

    public void onRealNameLoaded(RealNameDto data) {
        // A null reply leaves the screen with only its title set and nothing loaded.
        if (data != null) {
            auditStatus = data.CardAuditStatus;
            //如果认证成功，则加载头部，下拉刷新，数据
            if (auditStatus == 1) {
                setHeadSearchListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoSearchActivity.launch(CloudClassroomActivity.this);
                    }
                });
                setHeadMsgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotifyCenterActivity.start(CloudClassroomActivity.this);
                    }
                });
                // The refresh layout, icons and scroll listener are set up only for a verified
                // user; the icons are created before the first sort repaint.
                setupRefreshLayout();

                initSortIcons();
                refreshSortState();

                presenter.loadTypes();
                // Categories and ads are requested separately, and each reply comes back through
                // its own callback.
                presenter.loadAds();

                mScrollRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
                    @Override
                    public void onScroll(int currentY, int maxY) {

                        // For example, a currentY of 0 sets isAtTop, which allows pull-to-refresh.
                        // A currentY equal to a positive maxY means the header is fully collapsed,
                        // which allows load-more. When maxY is 0, the end flag is never set.
                        if (currentY > 0) {
                            isAtTop = false;
                        } else {
                            isAtTop = true;
                        }

                        if ((currentY > 0) && (currentY == maxY)) {
                            isScrolledToEnd = true;
                        } else {
                            isScrolledToEnd = false;
                        }
                    }
                });
            } else {
                // For any other status, the user sees a warning, and the Runnable passed to
                // AsyncExecutor.submit2 sleeps 2000 ms before closing the activity.
                showInfoToast(getResources().getString(R.string.warn_no_realname));
                AsyncExecutor.submit2(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000L);
                        } catch (Exception e) {
                            showInfoToast("");
                        }

                        CloudClassroomActivity.this.finish();
                    }
                });

            }

        }
    }

    public void onAdsLoaded(final List<AdBean> adBeans) {
        // shownAds stays index-aligned with imgUrls. adBeans must be non-null, since it is
        // iterated directly.
        List<String> imgUrls = new ArrayList<>();
        final List<AdBean> shownAds = new ArrayList<>();
        for (AdBean adBean : adBeans) {
            // Only non-null, non-empty picture URLs reach the banner, so a banner position can
            // differ from the adBeans index once any ad is skipped; the click handler below
            // indexes the shown ads by that position.
            String url = adBean.AdPictureUrl;
            if (url != null && !url.equals("")) {
                imgUrls.add(url);
                shownAds.add(adBean);
            }
        }

        // When no ad has a usable picture, the banner is left unconfigured.
        if (imgUrls.size() > 0) {
            // The banner auto-plays, and a tap passes the shown ad's RedirectObject and ObjectID
            // to ActionDispatcher.
            ivAdUrl.setImages(imgUrls)
                    .setImageLoader(new GlideImageLoader())
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            //实现广告栏的点击
                            ActionDispatcher.dispatch(CloudClassroomActivity.this,
                                    shownAds.get(position).RedirectObject,
                                    shownAds.get(position).ObjectID);
                        }
                    })
                    .setBannerStyle(2)
                    .start();
        }
    }
}
