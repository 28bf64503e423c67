/*
 * Shows the idle state of the search screen: a tag cloud of hot keywords and a list of the user's
 * past searches, both filled by SearchActivity after this fragment's views are bound. Tapping a
 * tag or a history row saves that keyword to the local search-history table with the current time
 * and person id, opens the product list with it and finishes the hosting activity. The delete icon
 * empties both the shown list and the stored history. The history adapter is built around
 * historyList, so that list is changed in place rather than replaced.
 */
package com.drarizo.module.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.SearchHistoryDto;
import com.drarizo.common.adapter.SearchHistoryAdapter;
import com.drarizo.db.SearchHistoryRepository;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.product.list.ProductListActivity;
import com.drarizo.utils.AppPreferences;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录
 */
public class SearchHistoryFragment extends BaseFragment {
    /**
     * Set from getContext in loadData, or from the caller of showKeywords or showHistory while
     * still null; searchKeyword uses it to start the product list.
     */
    Context context;
    @BindView(R.id.as_tag_flow_layout)
    TagFlowLayout mHotLableFlowGroup;
    @BindView(R.id.as_hf_history_list_delete)
    ImageView mListDelete;
    @BindView(R.id.as_hf_list_history)
    ListView mHistoryListView;

    /**
     * Created by the first non-empty showHistory call; historyList only gains entries there, so a
     * non-empty list means this adapter exists.
     */
    SearchHistoryAdapter historyAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_history_fragment;
    }

    /**
     * Backing array of the tag adapter; a tag click looks up its keyword here by position.
     */
    String[] keywords;
    List<SearchHistoryDto> historyList = new ArrayList<>();

    public static SearchHistoryFragment newInstance() {

        return new SearchHistoryFragment();

    }

    @Override
    protected void loadData() {
        context = getContext();
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.as_hf_history_list_delete})
    protected void setOnNavClick(View view) {
        switch (view.getId()) {
            case R.id.as_hf_history_list_delete:
                hideSoftInput();
                // With nothing listed, the stored history is left alone and no database call is
                // made.
                if (historyList != null && historyList.size() > 0) {
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                    SearchHistoryRepository.clearSearchHistory(daoSession);
                }

                break;
        }
    }


    public void showKeywords(String[] keywords, Context context) {
        if (this.context == null) {
            this.context = context;
        }
        this.keywords = keywords;

        final LayoutInflater inflater = LayoutInflater.from(this.context);
        // Each call installs a new adapter, replacing any earlier set of tags.
        mHotLableFlowGroup.setAdapter(new TagAdapter<String>(this.keywords) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tvLable = (TextView) inflater.inflate(R.layout.common_flowlayout_text, mHotLableFlowGroup,
                        false);

                tvLable.setText(o);
                return tvLable;
            }
        });

        mHotLableFlowGroup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Positions match indexes in keywords because the adapter was built from the same
                // array.
                searchKeyword(SearchHistoryFragment.this.keywords[position]);
                return true;
            }
        });

    }

    /**
     * Saves the keyword before leaving, then finishes the activity so the search screen is not
     * returned to from the product list.
     */
    private void searchKeyword(String strKeyword) {
        SearchHistoryDto searchHistoryDto = new SearchHistoryDto();
        searchHistoryDto.KeyWord = strKeyword;
        searchHistoryDto.SearchTime = System.currentTimeMillis();
        searchHistoryDto.PersonID = AppPreferences.getDesPersonId();
        SearchHistoryRepository.insertSearchHistory(daoSession, searchHistoryDto);
        ProductListActivity.startWithParams(context, 0L, strKeyword, (short) 10);
        getActivity().finish();
    }

    public void showHistory(List<SearchHistoryDto> historyList, Context context) {
        // Null or empty input returns at once, so whatever was shown before stays on screen.
        if (historyList == null || historyList.size() <= 0) {
            return;
        }
        if (this.context == null) {
            this.context = context;
        }
        // The first call creates the adapter and the row click handler; later calls only refill
        // the existing list.
        if (historyAdapter == null) {
            this.historyList.clear();
            this.historyList.addAll(historyList);
            historyAdapter = new SearchHistoryAdapter(this.context, this.historyList);
            mHistoryListView.setAdapter(historyAdapter);
            mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows map one to one onto historyList, so the position picks the tapped
                    // entry.
                    SearchHistoryDto historyDto = SearchHistoryFragment.this.historyList.get(position);
                    searchKeyword(historyDto.KeyWord);
                }
            });
        } else {
            // The list is refilled in place because the adapter keeps this same list object; a new
            // list would not reach it.
            this.historyList.clear();
            historyAdapter.notifyDataSetChanged();
            this.historyList.addAll(historyList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the keyboard only when an input method is active and the focused view has a window
     * token, since hiding needs that token.
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager.isActive() && getActivity().getCurrentFocus() != null) {

            if (getActivity().getCurrentFocus().getWindowToken() != null) {

                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }
    }

}
