/*
 * Lets the user search products by keyword and return the chosen product's name and ID to the
 * calling screen. Each non-empty edit of the search box queues a task on AsyncExecutor that posts
 * a ProductSearchEvent about 500 ms later. onEvent receives it on the main thread, reads the box's
 * text at that moment and asks DrugSearchPresenter to query the server. The presenter hands the
 * page back to showSearchResult, which fills the products list and ListView or shows a message.
 * Tapping a row sets result code 100 with the product extras and closes the screen.
 */
package com.drarizo.module.mine.drugbox.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.ProductSearchAdapter;
import com.drarizo.event.ProductSearchEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.services.requestparams.ProductSearchModelParams;
import com.drarizo.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugSearchActivity extends BaseActivity {

    @BindView(R.id.asc_et_searchtext)
    EditText mTextSearch;
    @BindView(R.id.asc_tv_cancel)
    TextView tvCancelView;
    @BindView(R.id.asc_lv_product)
    ListView lvProducts;
    @BindView(R.id.asd_tv_none)
    TextView tvNone;

    //Presenter对象
    DrugSearchPresenter presenter;
    /**
     * Null until the first non-empty result; the item click listener indexes into it by row
     * position.
     */
    List<ProductPageDto> products;
    ProductSearchAdapter productAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_drug;
    }

    @Override
    public void initView() {
        // The presenter keeps this activity and calls showSearchResult or showInfoToast on it when
        // a request finishes.
        presenter=new DrugSearchPresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData() {
        mTextSearch.addTextChangedListener(searchTextWatcher);
        lvProducts.setOnItemClickListener(itemClickListener);
    }

    /**
     * The event is posted from the watcher's background task, so MAIN is needed to touch views
     * here. The text is read when the event arrives, not when it was typed, so each event searches
     * whatever the box holds at that moment; if the box was emptied in the meantime, the list is
     * cleared instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductSearchEvent event) {
        if (event.getEventName().equals("product_search_getdata")) {
            String searchText = mTextSearch.getText().toString();
            if (!"".equals(searchText)) {
                ProductSearchModelParams productSearchModelParams = new ProductSearchModelParams();
                productSearchModelParams.SearchKeyWord = searchText;
                productSearchModelParams.IsNotStatusEnabled = 1;
                presenter.searchProducts(productSearchModelParams);
            }else {
                // products and productAdapter are assigned in the same branch of showSearchResult,
                // so a non-empty list means an adapter exists to notify.
                if (products!=null&&products.size()>0){
                    products.clear();
                    productAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    //点击事件
    @OnClick({R.id.asc_tv_cancel,R.id.asc_img_back,R.id.asc_img_delete})
    protected void setOnNavClick(View view) {
        switch (view.getId()) {
            case R.id.asc_tv_cancel:
            case R.id.asc_img_back:
                finish();
                break;
            case R.id.asc_img_delete:
                // Setting empty text also fires afterTextChanged, whose empty branch shows the
                // same tip.
                mTextSearch.setText("");
                tvNone.setText(getString(R.string.search_products_tips));
                tvNone.setVisibility(View.VISIBLE);
                if (products!=null&&products.size()>0){
                    products.clear();
                    productAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //列表点击，返回所选商品
    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The caller receives result code 100 with the get_product_name and get_product_id
            // extras, and this screen then closes.
            ProductPageDto product=products.get(position);
            Intent intent=new Intent();
            intent.putExtra("get_product_name",product.ProductName);
            intent.putExtra("get_product_id",product.ProductID);
            setResult(100,intent);
            finish();
        }
    };

    //输入变化后延时搜索
    private TextWatcher searchTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every non-empty change queues its own task and none is cancelled. Typing 'ab'
            // quickly queues two posts, each about 500 ms after its keystroke, and both search the
            // text present when they arrive. An interrupted sleep is ignored and the post still
            // happens.
            if (!s.toString().equals("")){
                AsyncExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep( 500 );
                        } catch (Exception e) {
                        }
                        eventBus.post(new ProductSearchEvent("product_search_getdata"));
                    }
                });
            }else {
                // Empty text only swaps in the search tip; no search event is queued.
                tvNone.setText(getString(R.string.search_products_tips));
                tvNone.setVisibility(View.VISIBLE);
            }
        }
    };

    //回调成功
    public void showSearchResult(PageDto<ProductPageDto> pageDto) {
        // A null page or RowCount of 0 shows the "no results" text and clears the current list.
        if (pageDto != null && pageDto.RowCount > 0) {
            // The old list is cleared and reused when it has items, otherwise a new one is made; a
            // fresh adapter is then set on every result.
            tvNone.setVisibility(View.GONE);
            if (products != null && products.size() > 0) {
                products.clear();
            } else {
                products = new ArrayList<>();
            }
            products.addAll(pageDto.PageData);
            productAdapter = new ProductSearchAdapter(this, products);
            lvProducts.setAdapter(productAdapter);
        } else {
            tvNone.setText(getString(R.string.search_products_none));
            tvNone.setVisibility(View.VISIBLE);
            if (products!=null&&products.size()>0){
                products.clear();
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    //搜索界面
    public static void start(Context context) {
        context.startActivity(new Intent(context, DrugSearchActivity.class));
    }
}
