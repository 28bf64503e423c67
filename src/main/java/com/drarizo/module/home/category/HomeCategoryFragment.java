/*
 * Shows one category's product grid and pages through it with the presenter below. initViews reads
 * the category id from the arguments, binds the adapter to the products list and requests page 1.
 * The presenter's success callbacks then call setPageData to replace the list, appendPage to
 * extend it, or setProducts for the guess-like list, and each of these first hides the loading GIF
 * through showContent. pageIndex is the paging cursor the request builders share: refresh paths
 * reset it to 1 and loadNextPage increments it before asking. In reload and the refresh event, a
 * category id of 0 switches to the guess-like request instead of a category query.
 */
package com.drarizo.module.home.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cunoraz.gifview.library.GifView;
import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bus.event.MessageEvent;
import com.drarizo.common.adapter.ProductGridAdapter;
import com.drarizo.module.base.BaseFragment2;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.services.requestparams.ProductSearchModelParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCategoryFragment extends BaseFragment2 {
    HomeCategoryPresenter presenter;
    @BindView(R.id.gridview)
    GridView gvData;
    @BindView(R.id.fhg_gif_loading)
    GifView gvLoading;


    /**
     * Created in initViews over the products list, so the grid and the click handler always index
     * the same data.
     */
    ProductGridAdapter adapter;
    long categoryId;
    /**
     * 1-based page number; reset to 1 on any refresh and raised by one for each next-page request.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * setPageData and setProducts replace this reference, while appendPage adds to whatever list
     * it currently holds.
     */
    List<ProductPageDto> products = new ArrayList<>();
    /**
     * Becomes true in setPageData once a refreshed page has at least one item; nothing in this
     * class sets it back to false, and hasMore reports it.
     */
    boolean hasMoreData = false;

    /**
     * Builds and returns a new fragment whose arguments carry the id under "categoryID", which
     * initViews later reads; the receiver itself is left unchanged, so callers must use the
     * returned instance.
     */
    public HomeCategoryFragment setCategoryId(long categoryID)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("categoryID", categoryID);
        HomeCategoryFragment fragment=new HomeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Appends the page's items after those already shown and redraws; a null page only hides the
     * loading view.
     */
    public void appendPage(PageDto<ProductPageDto> page) {
        this.showContent();
        if (page == null) {
            return;
        }
        products.addAll(page.PageData);
        adapter.setData(products);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because the handler touches views and starts requests that update
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {

        // The "refush_data" event restarts from page 1, following the same category-or-guess-like
        // branches as reload.
        if(messageEvent.getType().equals("refush_data")){
            pageIndex = 1;
            if (categoryId != 0) {
                ProductSearchModelParams params = new ProductSearchModelParams();
                params.CategoryID = categoryId;
                params.PageIndex = pageIndex;
                params.PageSize = pageSize;
                // IsZX is 0 for category 1 and 1 for every other category; each request builder in
                // this class repeats this rule.
                if(params.CategoryID==1L)
                {
                    params.IsZX=0;
                }
                else
                {
                    params.IsZX=1;
                }
                presenter.loadProducts(params, true);
            } else {
                if (AppPreferences.isLogin()) {
                    // Guess-like results are keyed by the logged-in person id, or by 0 for a
                    // guest.
                    presenter.loadGuessLike(AppPreferences.getPersonId());
                } else {
                    presenter.loadGuessLike(0);
                }
            }
        }
    }



    /**
     * Set only at the end of initViews; lazyLoadIfNeeded returns it so callers can tell whether
     * the views and first request exist.
     */
    boolean initialized = false;

    @Override
    public void initPresenter() {
        // initViews calls presenter.loadProducts, so the presenter must exist before initViews
        // runs.
        presenter=new HomeCategoryPresenter(this, daoSession, this.eventBus);


    }

    @Override
    protected void initViews() {
        // The GIF covers the grid until the first result arrives and showContent swaps their
        // visibility.
        gvLoading.setVisibility(View.VISIBLE);
        gvData.setVisibility(View.GONE);
        // The cast assumes the GIF sits in a RelativeLayout; its height is set to the full screen
        // height so the placeholder fills the page.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)this.gvLoading.getLayoutParams();
        layoutParams.height= ScreenUtil.getScreenHeight();
        this.gvLoading.setLayoutParams(layoutParams);
        // getArguments must be non-null, so the fragment has to come from setCategoryId; a missing
        // key reads as 0.
        categoryId = getArguments().getLong("categoryID");

        adapter = new ProductGridAdapter(this.getActivity(), products);
        gvData.setAdapter(adapter);

        ProductSearchModelParams params = new ProductSearchModelParams();
        params.CategoryID = categoryId;
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        if(params.CategoryID==1L)
        {
            params.IsZX=0;
        }
        else
        {
            params.IsZX=1;
        }
        // The first load goes through the refresh path, so its result replaces the list through
        // setPageData.
        presenter.loadProducts(params, true);

        gvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the products list, the same list the adapter was last given.
                ProductPageDto item = products.get(position);
                // Category 1 opens the detail screen with 1, and any other category with 0; for
                // category 5 the detail screen gets 0.
                int isZX=categoryId==1 ? 1:0;
            ProductDetailActivity.start(getActivity(), item.ProductID, (short)isZX);

            }
        });

        initialized = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_gridview;
    }

    public boolean lazyLoadIfNeeded(){
        return initialized;
    }

    public boolean hasMore()
    {
        return hasMoreData;
    }
    /**
     * Does nothing for category 0. Otherwise it moves the cursor, for example from 1 to 2, and
     * asks for that page with a fixed size of 10 through the load-more path, so the result is
     * appended.
     */
    public void loadNextPage() {
        if (categoryId != 0) {
            pageIndex = pageIndex + 1;
            ProductSearchModelParams params = new ProductSearchModelParams();
            params.CategoryID = categoryId;
            params.PageIndex = pageIndex;
            params.PageSize = 10;
            if(params.CategoryID==1L)
            {
                params.IsZX=0;
            }
            else
            {
                params.IsZX=1;
            }
            presenter.loadProducts(params, false);

            // The event is queued on the grid's message queue, so it is posted after the current
            // UI work instead of inside this call.
            gvData.post(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(new MessageEvent("reset_viewpager_height"));
                }
            });
        }
    }

    /**
     * Unlike reload, this never branches on category 0 and always sends a category query, even for
     * id 0.
     */
    public void reloadFirstPage(){
        pageIndex = 1;
        ProductSearchModelParams params = new ProductSearchModelParams();
        params.CategoryID = categoryId;
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        if(params.CategoryID==1L)
        {
            params.IsZX=0;
        }
        else
        {
            params.IsZX=1;
        }
        presenter.loadProducts(params, true);
    }

    /**
     * Passes true, so a category result replaces the current list, as reloadFirstPage does.
     */
    public void reload() {
        if (categoryId != 0) {
            pageIndex = 1;
            ProductSearchModelParams params = new ProductSearchModelParams();
            params.CategoryID = categoryId;
            params.PageIndex = pageIndex;
            params.PageSize = pageSize;
            if(params.CategoryID==1L)
            {
                params.IsZX=0;
            }
            else
            {
                params.IsZX=1;
            }
            presenter.loadProducts(params, true);

        } else {
            if (AppPreferences.isLogin()) {
                presenter.loadGuessLike(AppPreferences.getPersonId());
            } else {
                presenter.loadGuessLike(0);
            }


        }
    }

    /**
     * Every result callback calls this first, so the loading GIF hides even when the result is
     * null.
     */
    public void showContent(){
        gvLoading.setVisibility(View.GONE);
        gvData.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the given list as the new products reference, so later clicks and appends act on it.
     */
    public void setProducts(List<ProductPageDto> products) {
        this.showContent();
        this.products = products;
        adapter.setData(products);
        adapter.notifyDataSetChanged();
    }

    public void setPageData(PageDto<ProductPageDto> page) {
        this.showContent();
        // PageData must be non-null whenever page is non-null, because its size is read here.
        if (page != null && page.PageData.size() > 0){
            hasMoreData = true;
        }
        if (page == null) {
            return;
        }
        // Replaces the shown list with this page rather than adding to it.
        this.products = page.PageData;
        adapter.setData(products);
        adapter.notifyDataSetChanged();
    }

}
