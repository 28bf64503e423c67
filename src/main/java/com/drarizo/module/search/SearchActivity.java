package com.drarizo.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.SearchHistoryDto;
import com.drarizo.bean.SearchKeyWordBean;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.widget.NoScrollViewPager;
import com.drarizo.db.SearchHistoryRepository;
import com.drarizo.event.ProductSearchEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.product.list.ProductListActivity;
import com.drarizo.services.requestparams.ProductSearchModelParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    public static void start(Context context, boolean isProductList) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_IS_PRODUCTLIST, isProductList);
        context.startActivity(intent);
    }

    @BindView(R.id.as_et_searchtext)
    EditText mTextSearch;
    @BindView(R.id.as_view_page)
     NoScrollViewPager mFragmentViewPage;
    @BindView(R.id.as_tv_cancel)
    TextView tvCancelView;

    SearchPresenter searchPresenter;
    SearchHistoryFragment historyFragment;
    SearchResultFragment resultFragment;

    private static final String KEY_IS_PRODUCTLIST = "IsProductList";
    /**
     * 搜索界面的来源 1为选择产品界面进入
     */
    public static final String EXTRA_SEARCH_FROM_TYPE = "search_from_type_name";
    public static final int FROM_SELECT_PRODUCT = 1;

    int searchFromType = 0;

    boolean isProductList = false;
    int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {

        searchPresenter = new SearchPresenter(this, daoSession, EventBus.getDefault());
    }

    @Override
    protected void initData() {
        isProductList = getIntent().getBooleanExtra(KEY_IS_PRODUCTLIST, false);
        searchFromType = getIntent().getIntExtra(EXTRA_SEARCH_FROM_TYPE, 0);
        if (searchFromType == FROM_SELECT_PRODUCT) {
            tvCancelView.setVisibility(View.INVISIBLE);
        } else {
            tvCancelView.setVisibility(View.VISIBLE);
        }
        mTextSearch.addTextChangedListener(textWatcher);

        searchPresenter.loadKeywords();

        initFragments();
        mTextSearch.setFocusable(true);
        mTextSearch.setFocusableInTouchMode(true);
        mTextSearch.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mTextSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mTextSearch, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductSearchEvent event) {
        if (event.getEventName().equals("product_search_getdata")) {
            String strText = mTextSearch.getText().toString();
            if (!"".equals(strText)) {
                ProductSearchModelParams searchModel = new ProductSearchModelParams();
                searchModel.SearchKeyWord = strText;
                searchModel.IsZX = 1;
                searchModel.PageIndex = 1;
                searchModel.PageSize = 10;
                searchPresenter.searchProducts(searchModel);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isProductList) {
                ProductListActivity.start(this);
            }
            finish();
            return true;
        }
        return false;
    }

    @OnClick({R.id.as_img_back, R.id.as_img_delete, R.id.as_tv_cancel})
    protected void setOnNavClick(View view) {
        switch (view.getId()) {
            case R.id.as_img_back:
                if (isProductList) {
                    ProductListActivity.start(this);
                }
                finish();
                break;
            case R.id.as_img_delete:
                mTextSearch.setText("");
                break;
            case R.id.as_tv_cancel:
                hideSoftInput();
                if (isProductList) {
                    ProductListActivity.start(this);
                }
                finish();
                break;
        }

    }

    public void showKeywords(SearchKeyWordBean[] keywords) {
        if (keywords == null) {
            return;
        }
        List<SearchKeyWordBean> keywordList = Arrays.asList(keywords);
        String[] strKeys = new String[keywordList.size()];
        for (int i = 0; i < keywordList.size(); i++) {
            strKeys[i] = keywordList.get(i).KeyWord;
        }
        historyFragment.showKeywords(strKeys, this);
        showSearchHistory();
    }

    public void showProducts(PageDto<ProductPageDto> products) {
        String stringSearch = mTextSearch.getText().toString();
        if (products == null || products.RowCount <= 0) {
            resultFragment.clearResults();
        } else {
            List<ProductPageDto> resultList = products.PageData;
            resultFragment.showResults(resultList, this, stringSearch, searchFromType);
        }

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String strText = mTextSearch.getText().toString();
            if (!"".equals(strText.replace(" ", ""))) {
                currentPage = 1;
                AsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            showInfoToast(e.getMessage());
                        }
                        eventBus.post(new ProductSearchEvent("product_search_getdata"));
                    }
                });

            } else {
                resultFragment.clearResults();
                currentPage = 0;
            }
            mFragmentViewPage.setCurrentItem(currentPage);
        }
    };

    public static final Pattern EMOJI_PATTERN = Pattern.compile(
            "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udd00-\\ud83e\\uddff]|[\\u2300-\\u23ff]|[\\u2500-\\u25ff]|[\\u2100-\\u21ff]|[\\u0000-\\u00ff]|[\\u2b00-\\u2bff]|[\\u2d06]|[\\u3030]");

    private void initFragments() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();

        if (historyFragment == null) {
            historyFragment = SearchHistoryFragment.newInstance();
        }
        mFragmentList.add(historyFragment);

        if (resultFragment == null) {

            resultFragment = SearchResultFragment.newInstance();
        }
        mFragmentList.add(resultFragment);
        FragmentListPagerAdapter mMainFragmentAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mFragmentViewPage.setAdapter(mMainFragmentAdapter);
        mFragmentViewPage.setOffscreenPageLimit(2);
        mFragmentViewPage.setScroll(false);
        currentPage = 0;


    }

    private void saveSearchHistory(String strKeyword) {
        SearchHistoryDto searchHistoryDto = new SearchHistoryDto();
        searchHistoryDto.KeyWord = strKeyword;
        searchHistoryDto.SearchTime = System.currentTimeMillis();
        searchHistoryDto.PersonID = AppPreferences.getDesPersonId();
        SearchHistoryRepository.insertSearchHistory(daoSession, searchHistoryDto);
    }


    private void showSearchHistory() {
        List<SearchHistoryDto> historyList = SearchHistoryRepository.loadRecentSearchKeywords(daoSession);
        historyFragment.showHistory(historyList, this);
    }

    private void hideSoftInput() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager.isActive() && getCurrentFocus() != null) {

            if (getCurrentFocus().getWindowToken() != null) {

                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }
    }
}
