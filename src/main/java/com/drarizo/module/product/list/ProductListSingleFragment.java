/*
 * Shows product pages as a single-column list and opens a product's detail screen when a row is
 * tapped. Unlike the grid fragment, the context arrives with each showProducts call, and loadData
 * does nothing. The first showProducts builds the adapter over the shared products list, and later
 * calls refill that same list and notify the adapter. isAtTop and isAtBottom report whether the
 * list is scrolled flush against either end.
 */
package com.drarizo.module.product.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.ProductListAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.product.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductListSingleFragment extends BaseFragment {

    @BindView(R.id.fps_datalist_lv)
    ListView mListView = null;

    ProductListAdapter adapter = null;

    /**
     * Handed to the adapter on the first load and used as the index source for taps.
     */
    List<ProductPageDto> products = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProductPageDto dto = products.get(position);
            // The context is set by showProducts before the listener is attached, so it is never
            // null here.
            ProductDetailActivity.start(context, dto.ProductID, (short) 0);
        }
    };

    /**
     * Replaced on every showProducts call.
     */
    Context context;

    public static ProductListSingleFragment newInstance() {
        return new ProductListSingleFragment();
    }

    public void showProducts(List<ProductPageDto> productPageDtos, Context context) {
        // Stored first so that both the new adapter and the click listener use it.
        this.context = context;
        if (adapter == null) {
            products.clear();
            // First call: fill the list, then create the adapter and attach the listener once.
            products.addAll(productPageDtos);
            adapter = new ProductListAdapter(this.context, products);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(itemClickListener);
        } else {
            // Later calls keep the adapter: the list is emptied and refilled, and the adapter is
            // notified after each step.
            products.clear();
            adapter.notifyDataSetChanged();
            products.addAll(productPageDtos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否可以加载更多
     */
    public boolean isAtBottom() {
        // Returns true only when the last item is visible and the last child's bottom plus the
        // bottom padding equals the list height. For example, height 600, padding 0 and child
        // bottom 600 gives true. With no children, getChildAt(-1) returns null and the result is
        // false.
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        int count = mListView.getCount();
        int shouldVisiblechildren = mListView.getChildCount();
        View kid = mListView.getChildAt(shouldVisiblechildren - 1);
        return (kid != null) && (lastVisiblePosition == (count - 1)) && ((kid.getBottom() + mListView.getListPaddingBottom()) == mListView.getHeight());
    }

    /**
     * 判断是否滑动到顶部
     */
    public boolean isAtTop() {
        // An empty list counts as being at the top, as does a missing first child below.
        if (mListView.getCount() == 0) {
            return true;
        }
        View childAt = mListView.getChildAt(0);
        if (childAt != null) {
            // Returns true only when item 0 is first on screen and its top sits exactly at the top
            // padding.
            return (mListView.getFirstVisiblePosition() == 0) && (childAt.getTop() == mListView.getListPaddingTop());
        } else {
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_productlist_single;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initPresenter() {

    }
}
