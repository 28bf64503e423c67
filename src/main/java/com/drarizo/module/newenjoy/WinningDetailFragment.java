/*
 * Shows pages of winning records for one enjoy item in an XMarqueeView and moves to the next page
 * on a timer. loadData reads the enjoy id from the arguments and asks WinningDetailPresenter for
 * page 1, which arrives in showWinningDetails. It also starts refreshTask, which every 10 seconds
 * raises pageIndex and fetches the next page into appendWinningDetails. A page with fewer than
 * pageSize records ends the cycle by removing the task. onDestroy removes the task as well.
 */
package com.drarizo.module.newenjoy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.NewProductEnjoyWinningDetail;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.NewProductWinningAdapter2;
import com.drarizo.common.widget.XMarqueeView;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WinningDetailFragment extends BaseFragment {
    /**
     * The arguments key that dismissDelayed writes the enjoy id under and that loadData reads
     * back.
     */
    public static final String ARG_ID = "newproductenjoyid";
    WinningDetailPresenter presenter;
    @BindView(R.id.fna_xm_detail)
    XMarqueeView mXMDetail;
    NewProductWinningAdapter2 adapter;
    @BindView(R.id.fps_ll)
    LinearLayout llContent;
    /**
     * Natural height of llContent, measured once in loadData and returned by getContentHeight.
     */
    int contentHeight;
    //分页信息
    private int pageIndex = 1;
    /**
     * Each request asks for 7 records, and a shorter reply is taken as the last page.
     */
    private int pageSize = 7;
    //数据
    List<NewProductEnjoyWinningDetail> dataList = new ArrayList<>();
    /**
     * Created with the looper of the thread that builds the fragment; refreshTask runs on that
     * thread.
     */
    Handler handler = new Handler();
    long enjoyId;

    @Override
    public void initPresenter() {
        presenter = new WinningDetailPresenter(WinningDetailFragment.this
                , daoSession, EventBus.getDefault());
    }

    @Override
    protected void loadData() {
        // Missing arguments, or an id of 0 (the default when the key is absent), show the data
        // error and send no first request. The refresh task is posted 10 seconds later either way.
        Bundle args = getArguments();
        if (args != null) {
            enjoyId = args.getLong(ARG_ID, 0);
            if (enjoyId == 0) {
                showDataError();
            } else
                presenter.loadWinningDetail(pageIndex, pageSize, enjoyId);
        } else {
            showDataError();
        }

        //每10秒加载下一页
        handler.postDelayed(refreshTask, 10000);

        // Both specs are UNSPECIFIED with size 0, so measure lets llContent take its full wanted
        // height, which is then stored before FinishPromptEvent is posted.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mXMDetail.stopFlipping();
        llContent.measure(w, h);
        contentHeight = llContent.getMeasuredHeight();
        eventBus.post(new FinishPromptEvent("draw_view_over_spec"));

    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * Returns a new fragment whose arguments hold the given enjoy id under ARG_ID, ready for
     * loadData to read.
     */
    public static WinningDetailFragment dismissDelayed(long enjoyId) {
        WinningDetailFragment fragment = new WinningDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, enjoyId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces dataList with the new page and shows it. An adapter is created only if none exists;
     * otherwise it is updated. For example, with pageSize 7, a reply of 5 records is shown, then
     * pageIndex goes back to 0 and the timer is removed. A reply of 7 leaves the timer running for
     * the next page.
     */
    public void appendWinningDetails(PageDto<NewProductEnjoyWinningDetail> pageDto) {
        dataList.clear();
        dataList.addAll(pageDto.PageData);
        mXMDetail.stopFlipping();
        if (dataList != null && dataList.size() > 0) {
            mXMDetail.setItemCount(dataList.size());
            // If showWinningDetails has not created the adapter, it is created here.
            if (adapter == null) {
                adapter = new NewProductWinningAdapter2(dataList, getContext());
                mXMDetail.setAdapter(adapter);
            } else
                adapter.updateData(dataList);
            if (dataList.size() < pageSize) {
                dataList = new ArrayList<>();
                pageIndex = 0;
                handler.removeCallbacks(refreshTask);
                mXMDetail.stopFlipping();
            }
        } else {
            // An empty page also ends paging: the list is cleared, pageIndex reset and the refresh
            // task removed.
            dataList.clear();
            pageIndex = 0;
            handler.removeCallbacks(refreshTask);
            mXMDetail.stopFlipping();
        }
    }

    /**
     * Handles the first page. dataList is replaced with the page's records, or with an empty list
     * when PageData is null.
     */
    public void showWinningDetails(PageDto<NewProductEnjoyWinningDetail> pageDto) {
        dataList.clear();
        dataList = pageDto.PageData != null ? pageDto.PageData
                : new ArrayList<NewProductEnjoyWinningDetail>();
        // On an empty or null page no adapter is set, and appendWinningDetails then creates one.
        if (dataList != null && dataList.size() > 0) {
            adapter = new NewProductWinningAdapter2(dataList, getContext());
            mXMDetail.setItemCount(dataList.size());
            mXMDetail.setAdapter(adapter);
            mXMDetail.stopFlipping();
        }
    }

    //定时加载下一页中奖明细

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Increments before requesting, so with pageIndex starting at 1 the first timed run
            // asks for page 2. The task then reposts itself for another 10 seconds.
            pageIndex++;
            presenter.loadMoreWinningDetail(pageIndex, pageSize, enjoyId);
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    public void onDestroy() {
        // Removing the pending task here stops refreshTask from calling the presenter after the
        // fragment is gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newproduct_apply;
    }
}
