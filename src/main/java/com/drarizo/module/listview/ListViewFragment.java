/*
 * Shows the names of a list of ListViewBean and reports the tapped bean to an ItemSelectListener.
 * The items and listener come through the two-argument constructor. loadData wires a SimpleAdapter
 * over displayData, and refreshList rebuilds displayData from items with one row per item in the
 * same order. Because of that order, a click position indexes straight back into items.
 */
package com.drarizo.module.listview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.ListViewBean;
import com.drarizo.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ListViewFragment extends BaseFragment {
    ListViewFragmentPresenter presenter;
    private Context context;

    @BindView(R.id.common_lv_list)
    ListView mListView;

    private SimpleAdapter adapter = null;
    List<Map<String, Object>> displayData = new ArrayList<Map<String, Object>>(); //用来填充adapter内容

    private ItemSelectListener selectListener;

    private List<ListViewBean> items = new ArrayList<>();

    public ListViewFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of ListViewFragment.
     */
    public static ListViewFragment newInstance() {
        ListViewFragment fragment = new ListViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        presenter = new ListViewFragmentPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void loadData() {
        // Replaces the presenter built in initPresenter with one bound to the default EventBus.
        presenter = new ListViewFragmentPresenter(this, daoSession, EventBus.getDefault());

        context = getActivity();
        // The adapter keeps a reference to displayData, so refreshList edits that same list in
        // place rather than assigning a new one; each row map's name key fills the row's title
        // view.
        adapter = new SimpleAdapter(context, displayData, R.layout.common_list_item, new String[]{"name"}, new int[]{R.id.common_tv_title});
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);

        refreshList();
    }

    public void refreshList() {

        displayData.clear();

        // A null or empty items list leaves displayData empty, which clears the view.
        if(items!=null&&items.size()>0){
            Map<String, Object> map;
            for (int i = 0; i < items.size(); i++) {
                map = new HashMap<>();
                map.put("name", items.get(i).getItemName());
                displayData.add(map);
            }
        }

        // Needed because displayData is changed in place; without it the ListView keeps showing
        // the old rows.
        adapter.notifyDataSetChanged();
    }

    public ListViewFragment(ItemSelectListener selectListener, List<ListViewBean> items) {
        this.selectListener = selectListener;
        this.items = items;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position equals the index in items since row i was built from item i; for example,
            // tapping the third row selects items.get(2). The listener always receives an empty
            // string as its second argument.
            ListViewBean item = items.get(position);
            if (null != item) {
                selectListener.onItemSelected(item, "");
            }
        }
    };

    public interface ItemSelectListener {
        void onItemSelected(ListViewBean item, String title);
    }
}
