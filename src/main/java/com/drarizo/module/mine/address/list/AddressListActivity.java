/*
 * Shows a paged list of the current person's mobile contacts, fetched through
 * AddressListPresenter, with pull-to-refresh and load-more. onResume and the pull-down refresh
 * request page 1, and the presenter answers through showContacts, which replaces the adapter and
 * the contacts list. Load-more moves to the next page, and the presenter answers through
 * appendContacts, which adds rows to the existing adapter and clears hasMore on a short page. When
 * the "addorder" extra is "1", tapping a row marks that contact checked on the server and returns
 * it to the caller.
 */
package com.drarizo.module.mine.address.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.common.adapter.MobileContactAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.aal_srl_refresh)
    SmartRefreshLayout srmRefresh;
    @BindView(R.id.aal_lv_content)
    ListView lvContent;
    @BindView(R.id.aal_tv_none)
    TextView tvNone;


    MobileContactAdapter adapter;
    AddressListPresenter presenter;

    /**
     * One-based page number sent to the server. It goes back to 1 on resume and on refresh, and is
     * incremented before each load-more request.
     */
    int pageIndex = 1;
    /**
     * Rows requested per page. appendContacts also uses it to detect the last page.
     */
    int pageSize = 9;
    /**
     * Set to false only by appendContacts when a page comes back shorter than pageSize; a refresh
     * sets it back to true.
     */
    boolean hasMore = true;
    /**
     * Parsed from the "addorder" extra. Only the value 1 attaches the row click listener.
     */
    short addOrder = 0;
    /**
     * Rows from the most recent page-1 response. itemClickListener looks rows up here by list
     * position.
     */
    private List<PageMobileContactDto> contacts = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView() {
        // The presenter keeps this activity and calls back showContacts or appendContacts when a
        // response arrives.
        presenter = new AddressListPresenter(this, daoSession, eventBus);
    }


    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_address_list));
        setHeadSettingAction(getResources().getString(R.string.address_add), addClickListener);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String addOrder_str = bundle.getString("addorder");
            // Guards the parse below: a missing or empty extra leaves addOrder at 0. A non-numeric
            // value such as "x" makes Short.valueOf throw NumberFormatException.
            if (addOrder_str != null && !addOrder_str.equals("")) {
                addOrder = Short.valueOf(bundle.getString("addorder")).shortValue();
                // Without this listener rows are not selectable, so the screen acts as a plain
                // list.
                if(addOrder == 1) {
                    lvContent.setOnItemClickListener(itemClickListener);
                }
            }
        }
        initRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back, for example after returning from
        // the add screen. appending=false sends the result to showContacts, which replaces the
        // list.
        pageIndex = 1;
        presenter.loadContacts(pageIndex, pageSize, false, false);
    }

    /**
     * Starts the screen without an "addorder" extra, so rows open in browse mode and are not
     * selectable.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddressListActivity.class);
        context.startActivity(starter);
    }

    private void initRefreshLayout() {

        srmRefresh.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50f);
        srmRefresh.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50f);
        //加载更多
        srmRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request, so after page 1 the first load-more asks for page
                // 2.
                pageIndex++;
                presenter.loadContacts(pageIndex, pageSize, true, false);
                // Reads hasMore as set by earlier appendContacts calls to decide whether the
                // footer shows the no-more-data state.
                if (hasMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        //Header
        srmRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Resets the end-of-list flag so load-more is allowed again after a refresh.
                hasMore = true;
                presenter.loadContacts(pageIndex, pageSize, false, false);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Rebuilds the adapter from this page alone. An empty page shows tvNone and attaches an empty
     * adapter.
     */
    public void showContacts(PageDto<PageMobileContactDto> dto) {
        if (dto.PageData.size() > 0) {
            tvNone.setVisibility(View.GONE);

        } else {
            tvNone.setVisibility(View.VISIBLE);
        }

        adapter = new MobileContactAdapter(this, dto.PageData);
        contacts = dto.PageData;
        lvContent.setAdapter(adapter);
    }

    public void appendContacts(PageDto<PageMobileContactDto> dto) {
        adapter.refreshContacts(false, dto.PageData);
        // A short page ends paging. With pageSize 9, a page of 5 rows sets hasMore to false, while
        // a full page of 9 keeps it true.
        if (dto.PageData.size() < pageSize) {
            hasMore = false;
        }
    }

    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //联系人添加
            AddressAddActivity.start(AddressListActivity.this,0);
        }
    };

    //点击条目
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the contacts field filled by showContacts.
            PageMobileContactDto one = contacts.get(position);
            presenter.updateChecked(one.MobileContactID,one.PersonID,false);
            Intent intent = new Intent();
            intent.putExtra("mobilecontact",appSession.toJson(one));
            // The caller receives result code 100 with the contact serialized as JSON under
            // "mobilecontact".
            setResult(100, intent);//设置数据回传
            finish();//结束当前activity
        }
    };

}
