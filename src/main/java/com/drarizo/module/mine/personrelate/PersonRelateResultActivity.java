/*
 * Shows the result of linking a customer. initView creates the presenter, and initData sets the
 * title and asks the presenter to load the linked customers. showRelateResult renders a loaded
 * RelateCustomerDto by matching the RelateStatus and IsRelate pair. The next button and the
 * not-linked case both return to the entry screen and close this one.
 */
package com.drarizo.module.mine.personrelate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.module.base.BaseActivity;

/**
 * 关联客户结果
 */
public class PersonRelateResultActivity extends BaseActivity {

    @BindView(R.id.aprr_tv_result)
    TextView  tvResult;
    @BindView(R.id.aprr_iv_hint)
    ImageView ivResultImage;
    @BindView(R.id.aprr_tv_hint)
    TextView  tvHint;
    @BindView(R.id.aprr_btn_next)
    Button    btnNext;
    @BindView(R.id.aprr_tv_succeed)
    TextView  tvSucceed;
    @BindView(R.id.aprr_tv_card)
    LinearLayout  llCard;
    @BindView(R.id.aprr_tv_customerno)
    TextView  tvCustomerNO;
    PersonRelateResultPresenter presenter;
    /**
     * Starts the screen without extras; everything shown comes from the loaded result.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonRelateResultActivity.class));
    }

    @Override
    public void initView() {
        presenter=new PersonRelateResultPresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_person_relate));
        // The loaded result is rendered through showRelateResult.
        presenter.loadRelateCustomers();
    }

    @OnClick(R.id.aprr_btn_next)
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.aprr_btn_next:
                // Opens the entry screen and closes this one, so Back does not return to the old
                // result.
                PersonRelateActivity.start(this);
                finish();
                break;
        }
    }

    public void showRelateResult(RelateCustomerDto relateCustomer) {
        if (relateCustomer != null) {
            // Status 0 with IsRelate 0 means no link exists: a toast is shown and the user is sent
            // back to the entry screen. Status 0 with IsRelate 1 changes nothing.
            if (relateCustomer.RelateStatus ==0&&relateCustomer.IsRelate==0) {
                showInfoToast(getString(R.string.relate_no));
                PersonRelateActivity.start(this);
                finish();
            } else if (relateCustomer.RelateStatus ==0&&relateCustomer.IsRelate==1) {

            } else if (relateCustomer.RelateStatus == 1&&relateCustomer.IsRelate==1) {//关联成功
                // Status 1 with IsRelate 1 shows the success layout with the customer number and
                // full name.
                tvSucceed.setVisibility(View.VISIBLE);
                ivResultImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.my_autonym_card_pic_verified_succeed));
                tvHint.setVisibility(View.GONE);
                llCard.setVisibility(View.VISIBLE);
                tvCustomerNO.setVisibility(View.VISIBLE);
                tvCustomerNO.setText(relateCustomer.CustomerNO);
                tvResult.setText(relateCustomer.FullName);
            } else if (relateCustomer.RelateStatus == 5) {//客户审核没通过
                //设置错误信息
                tvResult.setText(getString(R.string.relate_defeated));
                // Status 5 shows the failure, whatever IsRelate is, with the reject cause and the
                // next button. Any other combination or a null result leaves the screen unchanged.
                btnNext.setVisibility(View.VISIBLE);
                tvHint.setText(relateCustomer.RelateRejectCause);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_relate_result;
    }
}
