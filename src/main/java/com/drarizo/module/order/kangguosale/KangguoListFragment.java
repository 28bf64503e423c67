/*
 * Holds a product grid and a no-data label. setProducts fills or replaces the products list that
 * the adapter wraps, and an item click opens the detail page for the clicked product's id. The
 * adapter is created on the first non-empty call and reused afterwards, so later calls only change
 * the shared list and notify it. loadData and initPresenter do nothing here.
 */
package com.drarizo.module.order.kangguosale;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.ProductChangeAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;

import java.util.ArrayList;
import java.util.List;

public class KangguoListFragment extends BaseFragment {

    public final static String CLOUD_CLASSROOM_ID_KEY = "cloudclassroom_id";

    @BindView(R.id.fccn_productlist_grid)
    GridView mListGridView;
    @BindView(R.id.fccn_tv_nodata)
    TextView tvNoData;

    int listType = 0;// 0 横流-LINE 1 竖流-GRID

    Context context;
    ProductChangeAdapter adapter;

    List<ProductPageDto> products = new ArrayList<>();

    public static KangguoListFragment newInstance() {
        return new KangguoListFragment();
    }

    public void showGrid(short orderType) {
        listType = 1;// GRID
        mListGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Turning clicks back on reuses the same listener that setProducts installs with the first
     * adapter.
     */
    public void setItemClickEnabled(boolean enabled) {
        if (enabled) {
            mListGridView.setOnItemClickListener(itemClickListener);
        } else {
            mListGridView.setOnItemClickListener(null);
        }
    }

    public GridView getGridView() {
        return mListGridView;
    }

    public int getListType() {
        return listType;
    }

    /**
     * Same exact-bottom test as the activity's grid check; an empty grid yields null from
     * getChildAt(-1) and so returns false.
     */
    public boolean isAtBottom() {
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

    /**
     * Both views are hidden first, then one is shown: the grid for a non-empty list, or the
     * no-data label for null or empty input, which leaves the earlier products and context
     * untouched. With 10 shown and 5 new, append false leaves 5 and append true gives 15. context_
     * and listType_ are only taken on non-empty input.
     */
    public void setProducts(List<ProductPageDto> products_, Context context_, boolean append, int listType_) {

        mListGridView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);

        if (products_ != null && products_.size() > 0) {

            context = context_;
            listType = listType_;

            mListGridView.setVisibility(View.VISIBLE);

            if (adapter != null) {
                if (append) {
                    products.addAll(products_);
                } else {
                    products.clear();
                    products.addAll(products_);
                }

                adapter.notifyDataSetChanged();
            } else {
                // First fill: the adapter wraps the products list itself, which is why later calls
                // change it in place and only notify.
                products.addAll(products_);
                adapter = new ProductChangeAdapter(context, products);
                mListGridView.setAdapter(adapter);

                mListGridView.setOnItemClickListener(itemClickListener);
            }

            tvNoData.setVisibility(View.GONE);
        } else {
            // No products
            tvNoData.setVisibility(View.VISIBLE);
        }

    }

    /*
     *     列表项点击：打开课程详情页
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same list the adapter shows; the context used is the one stored
            // by the last non-empty setProducts.
            ProductPageDto product = products.get(position);

            Intent intent;

            intent = new Intent(context, CloudClassroomDetailActivity2.class);
            intent.putExtra(CLOUD_CLASSROOM_ID_KEY, String.valueOf(product.ProductID));

            context.startActivity(intent);

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kangguo_list_new;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initPresenter() {

    }
}
