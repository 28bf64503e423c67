/*
 * Shows the express carriers fetched from the server and returns the one the user taps to the
 * activity that opened this screen. ExpressListPresenter loads the carriers and feeds them to
 * addExpresses, which appends them to the list the adapter was built on. A tap packs the chosen
 * carrier into result extras and finishes the screen.
 */
package com.drarizo.module.express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.Express;
import com.drarizo.common.adapter.ExpressListAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressListActivity extends BaseActivity {

    // 用于activity_for_result方式
    public static final String EXTRA_EXPRESS_ID = "expressid";
    public static final String EXTRA_EXPRESS_CODE = "expresscode";
    public static final String EXTRA_EXPRESS_NAME = "expressname";

    @BindView(R.id.ael_list)
    MyListView mLvListExpress;

    ExpressListPresenter presenter;
    /**
     * The same list object is given to the adapter in initView, so items added here show up once
     * notifyDataSetChanged runs.
     */
    List<Express> expressList = new ArrayList<>();
    ExpressListAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, ExpressListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initPresenter() {
        presenter = new ExpressListPresenter(this, daoSession, EventBus.getDefault());
        presenter.loadExpressList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_list;
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.title_express_list));
        adapter = new ExpressListAdapter(this, expressList);
        mLvListExpress.setAdapter(adapter);
        // The position indexes expressList directly. The caller receives result code 1, with the
        // ID sent as text, for example ExpressID 5 becomes "5".
        mLvListExpress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Express express = expressList.get(position);
                if (express != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_EXPRESS_ID, String.valueOf(express.ExpressID));
                    bundle.putString(EXTRA_EXPRESS_CODE, express.ExpressCode);
                    bundle.putString(EXTRA_EXPRESS_NAME, express.ExpressName);
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    /**
     * A null array is ignored; otherwise items are appended, not replaced, so a second call shows
     * them twice. The adapter must already exist, since initView creates it.
     */
    public void addExpresses(Express[] expresses) {
        if (expresses != null) {
            expressList.addAll(Arrays.asList(expresses));
            adapter.notifyDataSetChanged();
        }
    }

}
