/*
 * Lets the user pick a bank and returns it to the caller as an activity result. initView creates
 * the presenter. initData sets the title, asks the presenter to load the banks and installs the
 * row listener. The presenter calls showBankList with the loaded page, which fills the list and
 * sets the empty-state text. Tapping a row puts that bank as JSON under "bank", sets result code
 * 100 and finishes.
 */
package com.drarizo.module.Bank;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.Bank;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.BankAdapter;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity {
    BankListPresenter presenter;

    @BindView(R.id.abl_srl_refresh)
    SmartRefreshLayout srmRefresh;

    @BindView(R.id.abl_lv_content)
    ListView lvContent;

    @BindView(R.id.abl_tv_none)
    TextView tvNone;
    BankAdapter adapter;
    /**
     * Replaced on every load with the same list the adapter shows, so a tapped position always
     * indexes the bank on that row.
     */
    private List<Bank> bankList = new ArrayList<>();

    @Override
    public void initView() {
        presenter = new BankListPresenter(this, this.daoSession, this.eventBus);
    }

    @Override
    protected void initData() {
        this.setHeadTitle(this.getResources().getString(R.string.title_banklist));
        presenter.loadBankList();
        lvContent.setOnItemClickListener(itemClickListener);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BankListActivity.class));
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Bank bank = bankList.get(position);
            Intent intent = new Intent();
            intent.putExtra("bank", appSession.toJson(bank));
            // The caller reads the chosen bank from the "bank" extra with result code 100.
            BankListActivity.this.setResult(100, intent);
            finish();
        }
    };

    public void showBankList(PageDto<Bank> dto) {
        // An empty page shows the "none" text but still installs an empty adapter, which clears
        // any rows from an earlier load.
        if (dto.PageData.size() > 0) {
            tvNone.setVisibility(View.GONE);
        } else {
            tvNone.setVisibility(View.VISIBLE);
        }
        adapter = new BankAdapter(this, dto.PageData);
        bankList = dto.PageData;
        lvContent.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }
}
