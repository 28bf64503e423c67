/*
 * Shows a list of cloud shares and opens the detail screen for a tapped row. A host calls
 * showShareList with each page it has fetched. The fragment keeps one dataList that the adapter
 * reads directly, so appending to it or replacing it and then calling notifyDataSetChanged redraws
 * the list. The host can also read the ListView, the last total count and whether the list is
 * scrolled to its end.
 */
package com.drarizo.module.cloud.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.CloudShareDto;
import com.drarizo.common.adapter.CloudShareAdapter;
import com.drarizo.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CloudShareFragment extends BaseFragment{

    public final static String EXTRA_CLOUDSHARE_ID="cloudshare_id";
    @BindView(R.id.fcs_lv_sharelist)
    ListView mListView;
    @BindView(R.id.fcs_tv_nodata)
    TextView tvNoData;

    CloudShareAdapter adapter ;
    Context            context ;
    int totalCount =0;
    /**
     * Shared by reference with the adapter, so it must only be changed in place and never
     * reassigned.
     */
    List<CloudShareDto> dataList = new ArrayList<>();

    public static CloudShareFragment newInstance(){

        return  new CloudShareFragment ();
    }

    /**
     * When totalData is true the page is appended, and when it is false the page replaces the
     * list: with 10 rows shown and a new page of 10, appending gives 20 rows and replacing gives
     * 10. A null or empty page shows the no-data text only when replacing, and it leaves the rows,
     * context and totalCount untouched.
     */
    public  void  showShareList(List<CloudShareDto> list , Context mcontext ,boolean totalData , int totalcount){

        if(list!=null&&list.size()>0){
            this.context =mcontext;
            this.totalCount = totalcount;
            if(adapter!=null){
                if(totalData){

                    dataList .addAll(list);
                }else {

                    dataList.clear();
                    dataList .addAll(list);
                }
                adapter .notifyDataSetChanged();
            }else {
                dataList .addAll(list);
                // Only the first non-empty page creates the adapter and attaches the click
                // listener, so context is always set before any row can be tapped.
                adapter =  new CloudShareAdapter(mcontext,dataList);
                mListView .setAdapter(adapter );
                mListView .setOnItemClickListener(itemClickListener);
            }
            tvNoData .setVisibility(View.GONE );
        }else {

            if(!totalData){
                tvNoData .setVisibility(View.VISIBLE );
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CloudShareDto dto =dataList .get(position);
            Intent intent = new Intent(context, CloudShareDetailActivity.class);

            Bundle bundle = new Bundle();
            // The detail screen receives the tapped row's CloudShareID as a long under
            // EXTRA_CLOUDSHARE_ID.
            bundle .putLong(EXTRA_CLOUDSHARE_ID,dto.CloudShareID);
            intent .putExtras(bundle);
            context .startActivity(intent);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_share;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void loadData() {

    }

    public ListView getListView() {
        return mListView;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 列表是否已滚动到底部（最后一项完全可见）
     * */
    public boolean isListAtBottom() {
        // True only when the last row is visible and its bottom plus the list's bottom padding
        // equals the list height: with 20 rows, last visible position 19, child bottom 980,
        // padding 20 and height 1000 it returns true. With no children, getChildAt(-1) gives null
        // and it returns false.
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        int totalNum = mListView.getCount();

        int childNum = mListView.getChildCount();
        View lastVisibleChid = mListView.getChildAt(childNum-1);

//        有滚动条时滚动到最底部情况
        if (lastVisibleChid != null && (lastVisiblePosition == totalNum - 1)
                && (lastVisibleChid.getBottom() + mListView.getListPaddingBottom() == mListView.getHeight())) {
            return true;
        }else {
            return false;
        }
    }
}
