/*
 * Lists products returned by a search and acts on a tapped one. SearchActivity feeds it pages
 * through showResults and empties it through clearResults; the adapter is built once around
 * resultList and later pages refill that same list. A tap saves the product name as a
 * search-history entry, then either returns the name and id to the calling screen, when the search
 * was opened for product selection, or opens the product list for that name; either way the
 * activity finishes.
 */
package com.drarizo.module.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.SearchHistoryDto;
import com.drarizo.common.adapter.ProductSearchAdapter;
import com.drarizo.db.SearchHistoryRepository;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.product.list.ProductListActivity;
import com.drarizo.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseFragment {
    Context context;

    @BindView(R.id.as_rf_list_result)
    ListView mResultListView;


    List<ProductPageDto> resultList = new ArrayList<>();
    ProductSearchAdapter resultAdapter = null;
    /**
     * Copy of the activity's searchFromType, updated by each non-empty showResults;
     * FROM_SELECT_PRODUCT chooses the return-result path in selectProduct.
     */
    int resultMode = 0;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result_fragment;
    }

    @Override
    protected void loadData() {
        context = getContext();
    }

    @Override
    public void initPresenter() {

    }

    public void clearResults() {
        // Before the first non-empty page there is no adapter and nothing to clear; the view check
        // skips clearing while the list view is not bound.
        if (resultAdapter != null) {
            if ((resultList != null) && (mResultListView != null)) {
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A null or empty list returns early without touching resultMode or the keyword.
     * SearchActivity calls clearResults itself for empty pages.
     */
    public void showResults(List<ProductPageDto> resultList, Context context, String keyword, int searchFromType) {
        if (resultList == null || resultList.size() <= 0) {
            return;
        }
        if (this.context == null) {
            this.context = context;
        }

        resultMode = searchFromType;
        // The first page creates the adapter and the row click handler; later pages reuse both and
        // refill the list the adapter holds.
        if (resultAdapter == null) {
            this.resultList.clear();
            this.resultList.addAll(resultList);
            resultAdapter = new ProductSearchAdapter(this.context, this.resultList);
            // The search text goes to the adapter with each page so it matches the rows being
            // shown.
            resultAdapter.setKeyword(keyword);
            mResultListView.setAdapter(resultAdapter);
            mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows map one to one onto resultList, so the position picks the tapped
                    // product.
                    ProductPageDto historyDto = SearchResultFragment.this.resultList.get(position);
                    selectProduct(historyDto.ProductName, historyDto.ProductID);

                }
            });
        } else {
            this.resultList.clear();
            resultAdapter.notifyDataSetChanged();
            this.resultList.addAll(resultList);
            resultAdapter.setKeyword(keyword);
            resultAdapter.notifyDataSetChanged();
        }

    }

    //选择搜索出来的产品
    private void selectProduct(String productName, long productID) {
        SearchHistoryDto searchHistoryDto = new SearchHistoryDto();
        searchHistoryDto.KeyWord = productName;
        searchHistoryDto.SearchTime = System.currentTimeMillis();
        searchHistoryDto.PersonID = AppPreferences.getDesPersonId();
        SearchHistoryRepository.insertSearchHistory(daoSession, searchHistoryDto);
        // Example: opened with search_from_type_name set to 1, a tap sets result code 1 with
        // extras get_product_name and get_product_id; any other value opens the product list
        // instead.
        if (resultMode == SearchActivity.FROM_SELECT_PRODUCT) {
            //把选中的产品返回给调用界面
            Intent intent = new Intent();
            intent.putExtra("get_product_name", productName);
            intent.putExtra("get_product_id", productID);
            // The result code is FROM_SELECT_PRODUCT, so the caller must check for 1 to read the
            // extras.
            getActivity().setResult(SearchActivity.FROM_SELECT_PRODUCT, intent);
            getActivity().finish();
        } else {
            //到商品列表页
            ProductListActivity.startWithParams(context, 0L, productName, (short) 10);
            getActivity().finish();
        }
    }

}
