/*
 * Shows the outcome of real-name verification. initView creates the presenter, and initData then
 * reads a short status from the intent. A status of 1 asks the presenter to audit, -1 reports an
 * error count and shows the failure state at once, and 0 loads the stored record. Presenter
 * replies arrive in showRealNameResult, which picks the rejected or verified layout from
 * CardAuditStatus, and in onUpdateCardUrlResult. The header layout stays hidden until one of these
 * branches shows a result.
 */
package com.drarizo.module.mine.personrelate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.RealNameDto;
import com.drarizo.module.base.BaseActivity;

/**
 * 实名认证结果
 */
public class PersonRealNameResultActivity extends BaseActivity {

    /**
     * Intent extra key whose value is read as a short status.
     */
    public static final String VERIFY_KEY = "is_verify";

    @BindView(R.id.aprm_tv_result)
    TextView  tvResult;
    @BindView(R.id.aprnr_iv_hint)
    ImageView ivResultImage;
    @BindView(R.id.aprnr_tv_hint)
    TextView  tvHint;
    @BindView(R.id.akd_btn_next)
    Button    btnNext;
    @BindView(R.id.aprnr_tv_succeed)
    TextView  tvSucceed;
    @BindView(R.id.aprnr_tv_card)
    LinearLayout  llCard;
    @BindView(R.id.aprnr_tv_cardno)
    TextView  tvCardNO;
    @BindView(R.id.aprnr_ll_head)
    LinearLayout llHead;
    RealNameResultPresenter presenter;
    /**
     * 0 means no status was passed, which makes initData load the stored record.
     */
    short                   verifyStatus = 0;
    /**
     * Filled from a rejected result's card image URLs.
     */
    String                     cardUrl1;
    String                     cardUrl2;

    /**
     * Starts the screen without extras, so the status stays 0 and the stored record is loaded.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonRealNameResultActivity.class));
    }

    /**
     * The literal "ok" counts as success and shows nothing; any other text is shown as a toast.
     */
    public void onUpdateCardUrlResult(String result) {
        if (!result.equals("ok")) {
            showInfoToast(result);
        }
    }

    @Override
    public void initView() {
        // The presenter is created here because initData calls it.
        presenter=new RealNameResultPresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_realName));
        // The header stays hidden until a result branch makes it visible.
        llHead.setVisibility(View.GONE);
        Bundle b = getIntent().getExtras();
        verifyStatus = getIntent().getShortExtra(PersonRealNameResultActivity.VERIFY_KEY, (short) 0);

        if (b != null) {
            verifyStatus = b.getShort(VERIFY_KEY);
            // Status 1 triggers an audit request; its reply is rendered by showRealNameResult.
            if (verifyStatus == 1) {
                //审核实名制
                presenter.auditRealName();
            } else if (verifyStatus == -1) {//审核没通过
                //更新错误次数
                presenter.reportErrorCount();
                // The failure is shown without waiting for a reply, and the hint is blanked
                // because no reject cause is available here.
                tvResult.setText(getString(R.string.realname_defeated));
                btnNext.setVisibility(View.VISIBLE);
                tvHint.setText("");
                llHead.setVisibility(View.VISIBLE);
            }
        }
        // Any other status, for example 2, loads nothing and leaves the header hidden.
        if (verifyStatus == 0) {
            presenter.loadRealName();
        }
    }

    @OnClick(R.id.akd_btn_next)
    protected void setOnClick(View v) {
        // Only the next button is routed here, and it simply closes the screen.
        switch (v.getId()) {
            case R.id.akd_btn_next:
                finish();
                break;
        }
    }

    /**
     * CardAuditStatus 0 shows the rejection with its cause, and 1 shows the verified name and card
     * number. A null person or any other status leaves the screen unchanged.
     */
    public void showRealNameResult(RealNameDto person) {
        if (person != null) {
            if (person.CardAuditStatus ==0) {
                tvResult.setText(getString(R.string.realname_defeated));
                btnNext.setVisibility(View.VISIBLE);
                tvHint.setText(person.RejectCause);
                cardUrl1 = person.CardUrl1;
                cardUrl2 = person.CardUrl2;
                llHead.setVisibility(View.VISIBLE);
            } else if (person.CardAuditStatus == 1) {
                tvSucceed.setVisibility(View.VISIBLE);
                tvSucceed.setText(person.SuccessMessage);
                // Swaps the result image to the verified picture.
                ivResultImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.my_autonym_card_pic_verified_succeed));
                tvHint.setVisibility(View.GONE);
                llCard.setVisibility(View.VISIBLE);
                tvCardNO.setVisibility(View.VISIBLE);
                tvCardNO.setText(person.CardNO);
                // On success the result title shows the person's full name instead of a status
                // message.
                tvResult.setText(person.FullName);
                llHead.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_real_name_result;
    }
}
