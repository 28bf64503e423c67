/*
 * Shows a product's applications in a flipping marquee and pages through them on a 10-second
 * timer. loadData reads the product id from the arguments, asks the presenter for page 1, measures
 * the content height for the host, posts the finish event and starts the timer. Each tick raises
 * pageIndex and asks for the next page. onItemsLoaded and bindItems put a returned page into the
 * marquee, and a page shorter than seven rows stops the timer. A RefreshApplyEvent restarts paging
 * from page 1, and onDestroyView removes the pending tick.
 */
package com.drarizo.module.newenjoy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.NewProductEnjoyApplyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.NewProductApplyAdapter;
import com.drarizo.common.widget.XMarqueeView;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.event.RefreshApplyEvent;
import com.drarizo.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyDetailFragment extends BaseFragment {
    /**
     * Key for the product id: dismissDelayed writes it and loadData reads it back.
     */
    public static final String ARG_ID = "newproductenjoyid";
    @BindView(R.id.fna_xm_detail)
    XMarqueeView mXMDetail;
    @BindView(R.id.fps_ll)
    LinearLayout llContent;

    /**
     * Set in loadData and returned by getContentHeight; it is 0 until loadData runs.
     */
    int contentHeight;
    NewProductApplyAdapter adapter;
    ApplyDetailPresenter presenter;
    List<NewProductEnjoyApplyDto> items = new ArrayList<>();
    long productId;
    /**
     * The page last requested. It starts at 1 and each tick adds one; a short or empty page sets
     * it to 0 and stops the ticks.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page. This is the same count of 7 that onItemsLoaded compares a page's
     * size with to detect the last page.
     */
    private int pageSize = 7;


    Handler handler = new Handler();

    // 每10秒加载下一页
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            pageIndex += 1;
            presenter.loadMoreApplyDetail(pageIndex, pageSize, productId);
            // Re-posts itself, so ticks keep coming every 10 seconds until removeCallbacks is
            // called. For example, after page 1 loads, the ticks ask for page 2 at 10 s and page 3
            // at 20 s.
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    public void initPresenter() {
        presenter = new ApplyDetailPresenter(this, daoSession, EventBus.getDefault());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newproduct_apply;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id reads as 0, so the data error is shown instead of loading.
            productId = bundle.getLong(ARG_ID, 0);
            if (productId == 0) {
                showDataError();
            } else {
                presenter.loadApplyDetail(pageIndex, pageSize, productId);
            }
        } else {
            showDataError();
        }
        // UNSPECIFIED specs with size 0 let the layout report its natural height, which getContentHeight
        // hands back to the host.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mXMDetail.stopFlipping();
        llContent.measure(widthSpec, heightSpec);
        contentHeight = llContent.getMeasuredHeight();
        // Posted only after contentHeight is set, so a host reading getContentHeight on this event
        // gets the measured value.
        eventBus.post(new FinishPromptEvent("draw_view_over_spec"));
        // The first tick comes 10 seconds later and asks for page 2.
        handler.postDelayed(refreshTask, 10000);

    }

    /**
     * Puts the product id in the arguments under ARG_ID for loadData to read.
     */
    public static ApplyDetailFragment dismissDelayed(long productId) {
        ApplyDetailFragment fragment = new ApplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_ID, productId);
        fragment.setArguments(bundle);
        return fragment;
    }


    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void onDestroyView() {
        // Stops the tick chain so no page request is made after the views are gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    /**
     * On a short page the field takes a new list rather than clearing this one, as the adapter
     * may hold the same list.
     */
    public void onItemsLoaded(PageDto<NewProductEnjoyApplyDto> dto) {
        items.clear();
        items.addAll(dto.PageData);
        mXMDetail.stopFlipping();
        // With pageSize 7, a page of 7 rows keeps polling. A page of 3 rows is shown, then the
        // field gets a new empty list, pageIndex becomes 0 and the ticks stop.
        if (items != null && items.size() > 0) {
            mXMDetail.setItemCount(items.size());
            if (adapter == null) {
                adapter = new NewProductApplyAdapter(items, getContext());
                mXMDetail.setAdapter(adapter);
            } else {
                adapter.setItems(items);
            }
            mXMDetail.stopFlipping();
            //不足一页时停止自动加载
            if (items.size() < 7) {
                items = new ArrayList<>();
                pageIndex = 0;
                handler.removeCallbacks(refreshTask);
            }
        } else {
            // An empty page also stops polling; only a RefreshApplyEvent starts it again.
            items.clear();
            pageIndex = 0;
            handler.removeCallbacks(refreshTask);
        }

    }

    /**
     * Builds a new adapter for every non-empty page, where onItemsLoaded reuses one; an empty page
     * leaves the marquee unchanged.
     */
    public void bindItems(PageDto<NewProductEnjoyApplyDto> dto) {
        items.clear();
        // The list is replaced by the server's list, not copied; a missing list becomes an empty one.
        items = dto.PageData != null ? dto.PageData : new ArrayList<NewProductEnjoyApplyDto>();
        if (items != null && items.size() > 0) {
            adapter = new NewProductApplyAdapter(items, getContext());
            mXMDetail.setItemCount(items.size());
            mXMDetail.setAdapter(adapter);
            mXMDetail.stopFlipping();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshApplyEvent event) {
        // Only the refresh_applydetail name acts; any other name is ignored.
        switch (event.getEventName()) {
            case "refresh_applydetail":
                // Rearms the poll before pageIndex is reset. A poll already posted is dropped
                // first so only one chain runs.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 10000);
                pageIndex = 1;
                // Page 1 loads at once, and the rearmed tick asks for page 2 ten seconds later.
                presenter.loadMoreApplyDetail(pageIndex, pageSize, productId);
                break;
            default:
                break;
        }
    }

}
