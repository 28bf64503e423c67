/*
 * Shows the birthday gift screen. start() passes a gift count, which initData puts on the claim
 * button; the button asks BirthdayPresenter for the gift, and the close icon finishes the screen.
 */
package com.drarizo.module.person.birthday;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;

public class BirthdayActivity extends BaseActivity {

    /**
     * Intent key shared by start() and initData(); the count arrives only if both use it.
     */
    public static final String KANGGUO_COUNT_EXTRA = "kangguocount";

    @BindView(R.id.ab_btn_kangguo)
    Button btnKangGuo;
    String kangGuoCount;
    BirthdayPresenter presenter;

    public static void start(Context context, String kangguoCount) {
        Intent starter = new Intent(context, BirthdayActivity.class);
        starter.putExtra(KANGGUO_COUNT_EXTRA, kangguoCount);
        context.startActivity(starter);
    }

    /**
     * Calls the presenter on every press.
     */
    private void claimBirthdayGift() {
        presenter.requestBirthdayGift();
    }

    @Override
    public void initView() {
        // Built here with the inherited daoSession and eventBus; claimBirthdayGift relies on this
        // having run.
        presenter = new BirthdayPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        kangGuoCount = getIntent().getStringExtra(KANGGUO_COUNT_EXTRA);
        // If the extra is missing, getStringExtra returns null, and string concatenation puts the
        // text "null" into the label.
        btnKangGuo.setText("领取" + kangGuoCount + "个康果");
    }

    @OnClick({R.id.ab_iv_close, R.id.ab_btn_kangguo})
    protected void setOnclick(View v) {
        // The generated binding wires only these two ids here; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.ab_iv_close:
                finish();
                break;
            case R.id.ab_btn_kangguo:
                claimBirthdayGift();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday;
    }

}
