/*
 * Shows the details of a single withdrawal application. startByApplyId puts the application id in
 * the intent, and initData reads it and asks the presenter to fetch the record. The presenter's
 * success callback then calls showDetail to fill eight text views. Until that callback arrives,
 * the fields keep whatever the layout defines.
 */
package com.drarizo.module.mine.redpack.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.PageWithdrawApplyDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.MoneyUtils;

/**
 * 提取明细详情详情
 */
public class RedPackDetail1Activity extends BaseActivity {

    @BindView(R.id.acod_tv_money) TextView mMoney;
    @BindView(R.id.acod_tv_time) TextView mTime;
    @BindView(R.id.acod_tv_mobile) TextView mMobile;
    @BindView(R.id.acod_tv_bank) TextView mBank;
    @BindView(R.id.acod_tv_accountname) TextView mAccountName;
    @BindView(R.id.acod_tv_accountno) TextView mAccountNO;
    @BindView(R.id.acod_tv_bankfee) TextView mBankFee;
    @BindView(R.id.acod_tv_memo) TextView mMemo;

    RedPackDetail1Presenter presenter;
    /**
     * Intent key shared by startByApplyId, which writes it, and initData, which reads it.
     */
    static String EXTRA_APPLY_ID = "apply_id";
    long applyId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out_details;
    }

    @Override
    public void initView() {
        presenter = new RedPackDetail1Presenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when no id extra is present, as with start(), and that 0 is still sent
        // to the presenter.
        applyId = getIntent().getLongExtra(EXTRA_APPLY_ID,0);
        presenter.loadWithdrawApply(applyId);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, RedPackDetail1Activity.class);
        context.startActivity(intent);
    }

    public static void startByApplyId(Context context, long applyId) {
        Intent intent = new Intent(context, RedPackDetail1Activity.class);
        intent.putExtra(EXTRA_APPLY_ID, applyId);
        context.startActivity(intent);
    }

    /**
     * Called from the presenter's success callback with the fetched record; the title is set here
     * as well.
     */
    public void showDetail(PageWithdrawApplyDto withdrawApplyDto) {

        setHeadTitle(getResources().getString(R.string.title_redpack_more));

        // Three statuses (已发放 issued, 未审核 not reviewed, 已审核 reviewed) show the amount with a minus
        // sign. Any other status string, including null, shows a plus sign.
        if ("已发放".equals(withdrawApplyDto.StatusStr) || "未审核".equals(withdrawApplyDto.StatusStr)||"已审核".equals(withdrawApplyDto.StatusStr)) {
            mMoney.setText("-" + MoneyUtils.formatMoney(withdrawApplyDto.Money));
        }else{
            mMoney.setText("+" + MoneyUtils.formatMoney(withdrawApplyDto.Money));
        }
        Typeface service=Typeface.createFromAsset(getAssets(),"fonts/DIN-Medium.otf");
        mMoney.setTypeface(service);

        mTime.setText(withdrawApplyDto.CreateTimeText);

        mMobile.setText(withdrawApplyDto.Mobile);

        mBank.setText(withdrawApplyDto.BankName);

        mAccountName.setText(withdrawApplyDto.AccountName);

        mAccountNO.setText(withdrawApplyDto.AccountNO);

        // Concatenating with an empty string sets the fee as text rather than passing a number to
        // setText.
        mBankFee.setText(""+ withdrawApplyDto.BankFee);

        mMemo.setText(withdrawApplyDto.Memo);
    }
}
