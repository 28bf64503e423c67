/*
 * Shows product pages as a grid and opens a product's detail screen when a cell is tapped.
 * loadData captures the context that showProducts and the click listener both use, so it must run
 * before the first showProducts call. The first showProducts builds the adapter over the shared
 * products list, and later calls refill that same list and notify the adapter. isAtTop and
 * isAtBottom report whether the grid is scrolled flush against either end.
 */
package com.drarizo.module.product.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.ProductGridAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.product.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductListDoubleFragment extends BaseFragment {

    @BindView(R.id.fpd_datalist_gv)
    GridView mGridView = null;

    /**
     * Assigned only in loadData; the adapter and the detail launch both read it.
     */
    Context context;

    ProductGridAdapter adapter = null;

    /**
     * Handed to the adapter on the first load and used as the index source for taps, so it must
     * stay in step with what the grid displays.
     */
    List<ProductPageDto> products = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position is used directly as an index into products.
            ProductPageDto dto = products.get(position);
            // Opens the detail screen for the tapped product's id, with a short zero as the third
            // argument.
            ProductDetailActivity.start(context, dto.ProductID, (short) 0);
        }
    };

    public static ProductListDoubleFragment newInstance() {
        return new ProductListDoubleFragment();
    }

    /**
     * 判断是否滑动到底部
     */
    public boolean isAtBottom() {
        // Returns true only when the last item is visible and the last child's bottom plus the
        // bottom padding equals the grid height. For example, height 800, padding 10 and child
        // bottom 790 gives true. With no children, getChildAt(-1) returns null and the result is
        // false.
        int lastVisiblePosition = mGridView.getLastVisiblePosition();
        int count = mGridView.getCount();
        int shouldVisiblechildren = mGridView.getChildCount();
        View kid = mGridView.getChildAt(shouldVisiblechildren - 1);
        return (kid != null) && (lastVisiblePosition == (count - 1)) && ((kid.getBottom() + mGridView.getListPaddingBottom()) == mGridView.getHeight());
    }

    /**
     * 判断是否滑动到顶部
     */
    public boolean isAtTop() {
        boolean flag;
        // An empty grid counts as being at the top.
        if (mGridView.getCount() == 0) return true;
        View kid = mGridView.getChildAt(0);
        if (kid != null) {
            flag = (mGridView.getFirstVisiblePosition() == 0) && (kid.getTop() == mGridView.getListPaddingTop());
        } else {
            // With items but no laid-out first child, the method also reports the top.
            return true;
        }

        return flag;
    }

    @Override
    protected void loadData() {
        context = this.getContext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_productlist_double;
    }

    public void showProducts(List<ProductPageDto> productPageDtos) {
        // First call: fill the list, then create the adapter and the click listener once.
        if (adapter == null) {
            products.clear();
            products.addAll(productPageDtos);
            adapter = new ProductGridAdapter(context, products);
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(itemClickListener);
        } else {
            // Later calls reuse the adapter: the list is emptied and refilled, and the adapter is
            // notified after each step.
            products.clear();
            adapter.notifyDataSetChanged();
            products.addAll(productPageDtos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initPresenter() {

    }
}
