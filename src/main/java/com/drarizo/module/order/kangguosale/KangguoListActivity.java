/*
 * Shows the exchange product list as a grid under an ad banner, with pull-to-refresh and paged
 * load-more. The presenter, created in initView, loads the first page and the ads in initData, and
 * results come back through showProducts, appendProducts and showBanners. A scroll listener keeps
 * the atTop and scrollReachedEnd flags. The refresh layout's boundary decider reads them, allowing
 * refresh only at the top and load-more only when both the scroll root and the grid are at their
 * ends.
 */
package com.drarizo.module.order.kangguosale;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.ProductChangeAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.share.ShareAppActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.utils.ActionDispatcher;
import com.drarizo.utils.GlideImageLoader;
import com.drarizo.utils.NetworkUtils;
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
import java.util.List;

public class KangguoListActivity extends BaseActivity {

    @BindView(R.id.akl_srl_product)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fc_scroll_root)
    ScrollableLayout mScrollRoot;
    @BindView(R.id.akl_iv_ad)
    Banner ivAdUrl;
    @BindView(R.id.akl_productlist_grid)
    GridView mListGridView;
    @BindView(R.id.akl_iv_share)
    ImageView ivShare;

    /**
     * Load-more asks for pageNo + 1, and pageNo itself moves only when appendProducts runs.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Set once a page comes back shorter than pageSize; only refresh clears it.
     */
    private boolean noMoreData = false;

    ProductChangeAdapter adapter;

    ProductListPresenter presenter;

    @Override
    public void initView() {
        // initData calls into presenter, so it must already be set here.
        presenter = new ProductListPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kangguo_list;
    }

    @Override
    protected void initData() {
        // Without login the activity closes at once, and none of the loads or listeners below are
        // set up.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        setHeadTitle(getResources().getString(R.string.title_order_change));
        setHeadMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyCenterActivity.start(KangguoListActivity.this);
            }
        });

        // Page 1 with append false, the same call refresh makes.
        presenter.loadProducts(pageNo, pageSize, false);

        presenter.loadAds();

        mScrollRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int scrollRange) {
                // A scrollY of 0 or less counts as the top; any positive offset clears it.
                if (scrollY > 0)
                    atTop = false;
                else
                    atTop = true;

                // End means a positive offset equal to the range, e.g. range 400 and scrollY 400.
                // A layout with range 0 sits at scrollY 0, so it is at the top but never at the
                // end.
                if (scrollY > 0 && scrollY ==scrollRange) {
                    scrollReachedEnd = true;
                } else {
                    scrollReachedEnd = false;
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {

            Intent lastIntent;

            @Override
            public void onClick(View v) {
                lastIntent = new Intent(KangguoListActivity.this, ShareAppActivity.class);
                startActivity(lastIntent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // 未读消息数目
        if (NetworkUtils.isConnected()) {
            presenter.loadUnreadCount();
        }
    }

    /**
     * Written by the scroll listener in initData and read by the boundary decider set in
     * showProducts. atTop starts false, so refresh is refused until the first scroll event.
     */
    boolean atTop = false;
    boolean gridAtBottom = false;
    boolean scrollReachedEnd = false;

    /**
     * True only when the last adapter item is visible and its bottom plus the bottom padding
     * equals the grid height exactly. With no children, getChildAt(-1) gives null, so an empty
     * grid is never at the bottom.
     */
    public boolean isGridAtBottom() {
        int lastVisiblePosition = mListGridView.getLastVisiblePosition();
        int lastPos = mListGridView.getCount() - 1;
        int childPosition = mListGridView.getChildCount() - 1;
        View lastChildView = mListGridView.getChildAt(childPosition);
        if (
                lastChildView != null &&
                        lastVisiblePosition == lastPos &&
                        lastChildView.getBottom() + mListGridView.getListPaddingBottom() == mListGridView.getHeight()
                ) {
            return true;
        } else
            return false;
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, KangguoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each call discards the earlier adapter and its items, and installs the header, footer,
     * boundary decider and both listeners again.
     */
    public void showProducts(PageDto<ProductPageDto> pageDtos) {
        adapter = new ProductChangeAdapter(this, pageDtos.PageData);
        mListGridView.setAdapter(adapter);

        mScrollRoot.getHelper().setCurrentScrollableContainer(mListGridView);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);

        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {

            @Override
            public boolean canRefresh(View content) {
                if (atTop) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean canLoadMore(View content) {
                // Load-more needs both the scroll root at its end and the grid's last row flush
                // with its bottom; either alone returns false.
                if (KangguoListActivity.this.scrollReachedEnd) {
                    gridAtBottom = isGridAtBottom();
                    if (gridAtBottom) {
                        return true;
                    }
                }

                return false;
            }

        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh reloads page 1 without appending and clears noMoreData.
                pageNo = 1;
                noMoreData = false;
                refreshlayout.setNoMoreData(false);
                presenter.loadProducts(pageNo, pageSize, false);
                // Runs right after the request is issued, so the header closes without waiting for
                // the answer.
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is asked for only when more data may exist; the page number goes up
                // once its answer arrives.
                if (noMoreData) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    presenter.loadProducts(pageNo + 1, pageSize, true);
                    // Likewise closes the footer at once; pageNo is advanced later, in
                    // appendProducts.
                    refreshlayout.finishLoadMore();

                }
            }
        });

    }

    public void appendProducts(PageDto<ProductPageDto> pageDtos) {
        adapter.addProducts(false, pageDtos.PageData);
        // Moves to the page just appended, so the next load-more asks for the one after.
        pageNo++;
        List<ProductPageDto> orderInfos = pageDtos.PageData;
        // With pageSize 10, a page of 7 items sets noMoreData. Exactly 10 leave it false, so one
        // more load is tried, and an empty page then sets it. A null list leaves it unchanged.
        if (orderInfos != null && orderInfos.size() < pageSize) {
            noMoreData = true;
        }
    }

    public void showBanners(final List<AdBean> banners) {
        List<String> imageUrls = new ArrayList<>();
        // Ads that have a picture, in the same order as imageUrls
        final List<AdBean> shownBanners = new ArrayList<>();
        // Ads without a picture URL are skipped; ads A (no picture), B and C give imageUrls [B,
        // C], and clicking position 0 dispatches B.
        for (AdBean adBean : banners) {
            String adUrl = adBean.AdPictureUrl;
            if (adUrl != null && !adUrl.equals("")) {
                imageUrls.add(adUrl);
                shownBanners.add(adBean);
            }
        }

        // If no ad has a picture, the banner is neither configured nor started.
        if (imageUrls.size() > 0) {
            ivAdUrl.setImages(imageUrls)
                    .setImageLoader(new GlideImageLoader())
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            ActionDispatcher.dispatch(KangguoListActivity.this, shownBanners.get(position).RedirectObject, shownBanners.get(position).ObjectID);
                        }
                    })
                    .setBannerStyle(2)
                    .start();
        }
    }

}
