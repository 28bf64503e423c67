/*
 * Lets the user pick and save a main account. On start it asks the presenter for the current main
 * number and shows it in the result line. Tapping the number field opens
 * RelateCustomerListActivity for a result, and the customer number returned in the intent extras
 * is written into the field. Save sends the field text to the presenter and does nothing while the
 * field is empty.
 */
package com.drarizo.module.mine.personsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;

/**
 * 账号设置
 */
public class PersonSettingActivity extends BaseActivity {

    PersonSettingPresenter presenter;

    @BindView(R.id.apsa_et_relateno)
    TextView mETSetMain;
    @BindView(R.id.apsa_btn_save)
    Button btnSave;
    @BindView(R.id.aprm_tv_result)
    TextView tvResult;

    /**
     * Request code for the customer picker; the picker also sends this value back as its result
     * code.
     */
    static final int REQUEST_CODE_SELECT = 100;
    /**
     * Extra key under which the picker returns the chosen number; it must equal
     * RelateCustomerListActivity's key of the same name.
     */
    static final String EXTRA_CUSTOMER_NO = "CustomerNO";

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonSettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * Shows the current main account number in the result line.
     */
    public void showMainAccount(String customerNo) {
        tvResult.setText("当前主账号：" + customerNo);
    }

    @Override
    public void initView() {
        // initData calls presenter.loadMainNo, so the presenter must exist before initData runs.
        presenter = new PersonSettingPresenter(this, this.daoSession, this.eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.set_main));

        presenter.loadMainNo();
        mETSetMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoSelect = new Intent(PersonSettingActivity.this, RelateCustomerListActivity.class);
                startActivityForResult(gotoSelect, REQUEST_CODE_SELECT);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mETSetMain.getText().toString().equals("")) {
                    return;
                }
                presenter.setMain(mETSetMain.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not tested, only the request code and the intent; backing out of the
        // picker returns null data, so the field keeps its old value.
        if (requestCode == REQUEST_CODE_SELECT && null != data) {
            Bundle extras = data.getExtras();
            String customerNo = extras.getString(EXTRA_CUSTOMER_NO, "");
            mETSetMain.setText(customerNo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_setting_account;
    }

}
