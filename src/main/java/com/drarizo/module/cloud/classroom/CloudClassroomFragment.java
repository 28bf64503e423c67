/*
 * Shows pages of cloud classroom items either as a grid or as a list, with a no-data text for an
 * empty first page. The host picks the display mode with setSortType and feeds pages through
 * showData; both views share one dataList, and each gets its own adapter, created on its first
 * non-empty page. isAtBottom reports whether the visible view is scrolled fully to its end, and
 * getPageCount returns the count last accepted by showData or reset by setSortType. Tapping an
 * item opens the detail activity for that item's id.
 */
package com.drarizo.module.cloud.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.common.adapter.CloudClassroomListAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;

import java.util.ArrayList;
import java.util.List;

public class CloudClassroomFragment extends BaseFragment {

    /**
     * Bundle key under which the tapped item's id is sent, as a string, to the detail activity.
     */
    public static final String CLOUDCLASSROOM_ID_EXTRA = "cloudclassroom_id";

    @BindView(R.id.fccn_productlist_grid)
    GridView mListGridView;
    @BindView(R.id.fccn_productlist_lv)
    ListView mListView;
    @BindView(R.id.fccn_tv_nodata)
    TextView tvNoData;

    CloudClassroomListAdapter gridAdapter;
    CloudClassroomListAdapter listAdapter;

    /**
     * Stored from the last non-empty showData call and used by the item click listener to start
     * the detail activity.
     */
    Context context;

    /**
     * Last page count accepted by showData; setSortType resets it to 1.
     */
    int pageCount = 0;
    /**
     * Backs both adapters, so a change here shows in whichever view is visible after
     * notifyDataSetChanged.
     */
    List<CloudClassroomDto> dataList = new ArrayList<>();
    /**
     * 0 selects the grid; any other value selects the list.
     */
    short viewType = 0;

    public static CloudClassroomFragment newInstance() {
        return new CloudClassroomFragment();
    }

    /**
     * Only switches which view is visible and resets pageCount; dataList is neither reloaded nor
     * cleared here.
     */
    public void setSortType(short type) {
        mListGridView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        pageCount = 1;

        viewType = type;
        if (type==0) {
            mListGridView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mListGridView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same listener for both views, so enabling or disabling affects the grid and the
     * list together.
     */
    public void setItemClickEnabled(boolean enabled){
        if(enabled){
            mListGridView.setOnItemClickListener(itemClickListener);
            mListView.setOnItemClickListener(itemClickListener);
        }else{
            mListGridView.setOnItemClickListener(null);
            mListView.setOnItemClickListener(null);
        }
    }

    public GridView getGridView() {
        return mListGridView;
    }

    public ListView getListView() {
        return mListView;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * True only when the last item is visible and the last child's bottom plus the bottom list
     * padding exactly reaches the view height; e.g. 20 items, last visible position 19, child
     * bottom 980, padding 20, height 1000 gives true. With no children getChildAt(-1) returns null
     * and the result is false.
     */
    public boolean isAtBottom() {
        if (viewType==0) {
            int lastPosition = mListGridView.getLastVisiblePosition();
            int count = mListGridView.getCount();
            int childCount = mListGridView.getChildCount();

            final View lastChildView = mListGridView.getChildAt(childCount - 1);
            if (lastChildView != null) {
                final int lastChildBottom = lastChildView.getBottom() + mListGridView.getListPaddingBottom();
                if (lastPosition == (count - 1) && lastChildBottom == mListGridView.getHeight()) {
                    return true;
                }
            }
        } else {
            int lastPosition = mListView.getLastVisiblePosition();
            int count = mListView.getCount();
            int childCount = mListView.getChildCount();

            final View lastChildView = mListView.getChildAt(childCount - 1);
            if (lastChildView != null) {
                final int lastChildBottom = lastChildView.getBottom() + mListView.getListPaddingBottom();
                if (lastPosition == (count - 1) && lastChildBottom == mListView.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * context and pageCount are stored only when the page is non-empty. For a null or empty page,
     * the "no data" text appears only when not appending; when appending, the current view stays shown.
     */
    public void showData(List<CloudClassroomDto> data, Context context, boolean isAppend, int pageCount) {
        // All three views are hidden first, so each path below ends with exactly one of them
        // visible.
        mListGridView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);

        if (data!=null && data.size()>0) {
            this.context = context;
            this.pageCount = pageCount;
            if (viewType==0) {
                mListGridView.setVisibility(View.VISIBLE);
                if (gridAdapter != null) {
                    if (isAppend) {
                        dataList.addAll(data);
                    } else {
                        dataList.clear();
                        dataList.addAll(data);
                    }
                    gridAdapter.notifyDataSetChanged();
                } else {
                    // The adapter is new, but dataList may already hold items shown through the
                    // other view, so an append keeps them; e.g. 20 items plus a 10-item page gives
                    // 30.
                    if (!isAppend) {
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    // Later pages reuse this adapter and only call notifyDataSetChanged after
                    // changing dataList.
                    gridAdapter = new CloudClassroomListAdapter(this.context, dataList);
                    mListGridView.setAdapter(gridAdapter);
                    mListGridView.setOnItemClickListener(itemClickListener);
                }
            } else {
                mListView.setVisibility(View.VISIBLE);
                if (listAdapter != null) {
                    if (isAppend) {
                        dataList.addAll(data);
                    } else {
                        dataList.clear();
                        dataList.addAll(data);
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (!isAppend) {
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    listAdapter = new CloudClassroomListAdapter(this.context, dataList);
                    mListView.setAdapter(listAdapter);
                    mListView.setOnItemClickListener(itemClickListener);
                }
            }

            tvNoData.setVisibility(View.GONE);
        } else {
            // An empty first page shows the no-data text; an empty appended page leaves the
            // current items on screen and keeps context and pageCount unchanged.
            if (!isAppend) {
                tvNoData.setVisibility(View.VISIBLE);
            } else if (viewType==0) {
                mListGridView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_classroom_new;
    }

    /**
     * position is used as an index into dataList, so the adapter's order must match dataList's
     * order.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            CloudClassroomDto clickedObject = dataList.get(position);
            Intent intent = new Intent(context, CloudClassroomDetailActivity2.class);
            Bundle extras = new Bundle();
            extras.putString(CLOUDCLASSROOM_ID_EXTRA, String.valueOf(clickedObject.CloudClassroomID));
            intent.putExtras(extras);
            // Starts the activity from the context saved by showData, not from the fragment
            // itself.
            context.startActivity(intent);
        }
    };

    /**
     * This fragment loads nothing itself; its content comes only through showData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initPresenter() {

    }
}
