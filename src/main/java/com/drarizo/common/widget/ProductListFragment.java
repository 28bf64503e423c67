/*
 * Shows a grid of products with an empty-state view, fed by callers through setProducts rather
 * than by loadData. setProducts appends a page or replaces the list, creating the adapter on the
 * first non-empty call and notifying it afterwards. isListAtBottom lets the caller decide when to
 * request the next page, and tapping a cell opens the detail screen for that product.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.ProductGridAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.product.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment {
    Context context;
    @BindView(R.id.fcp_productlist_grid)
    GridView mListGridView;
    ProductGridAdapter adapter;
    /**
     * Backing list read by the click listener; setProducts changes it in place.
     */
    List<ProductPageDto> products = new ArrayList<>();
    @BindView(R.id.common_load_empty)
    LinearLayout mEmpty;
    /**
     * 标记页数索引
     */
    int pageIndex = 0;
    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    /**
     * A null or empty list changes only the visibility below, so context and pageIndex keep their
     * old values. With isLoad true, page 2 is appended after page 1.
     */
    public void setProducts(List<ProductPageDto> list,Context context,boolean isLoad,int pageIndex){
        if (list!=null&&list.size()>0){
            this.context = context;
            this.pageIndex = pageIndex;
            if (adapter!=null){
                if (isLoad){
                    products.addAll(list);
                }else{
                    products.clear();
                    products.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }else{
                // On the first non-empty call the adapter is built over products and the click
                // listener attached.
                products.addAll(list);
                adapter = new ProductGridAdapter(this.context,products);
                mListGridView.setAdapter(adapter);
                mListGridView.setOnItemClickListener(itemClickListener);
            }
        }
        // The empty view is shown while there are no items and hidden once a page brings
        // items.
        if (products.size()==0){
            mListGridView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }else{
            mListGridView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

    }
    public GridView getGridView(){
        return mListGridView;
    }

    public int getPageIndex(){
        return pageIndex;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_productlist;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void loadData() {


    }

    /**
     * Example: height 800, bottom padding 10 and last child bottom 790 with the last item visible
     * gives true; a grid with no children gives false.
     */
    public  boolean isListAtBottom() {
        int lastVisiblePosition = mListGridView.getLastVisiblePosition();
        int count = mListGridView.getCount();
        int childCount = mListGridView.getChildCount();
        View childView = mListGridView.getChildAt(childCount - 1);
        if (childView == null){
            return false;
        }
        if (lastVisiblePosition == count - 1
                && childView.getBottom() + mListGridView.getListPaddingBottom() == mListGridView.getHeight()){
            return true;
        }
        return false;
    }
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProductPageDto p = products.get(position);
            // Position indexes products directly, so it must follow the adapter's order.
            ProductDetailActivity.start(context,p.ProductID,(short)0);
        }
    };
}
