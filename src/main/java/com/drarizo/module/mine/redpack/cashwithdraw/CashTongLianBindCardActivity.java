/*
 * Collects a bank card number, phone number and SMS code, then binds the card through
 * TongLianBindCardPresenter. The get-code button checks that the card and phone fields are filled
 * and asks the presenter to send an SMS. onSmsCodeSent then stores the returned sequence number in
 * signSeqNo and starts a 60-second resend countdown. The next button needs the card, that sequence
 * number and a code, and packs them with the card id from the Intent into a ContractBindCardDto
 * for bindCard. onBindResult closes the screen. Binding is refused until a code has been sent
 * successfully.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractBindCardDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.contract.ContractBankCardListActivity;
import com.drarizo.utils.AppPreferences;

public class CashTongLianBindCardActivity extends BaseActivity {
    TongLianBindCardPresenter presenter;
    @BindView(R.id.acs_et_bankcard)
    EditText etBankCard;
    @BindView(R.id.acs_et_bankcode)
    EditText etBankCode;
    @BindView(R.id.acs_btn_get)
    Button getSmsCode;
    @BindView(R.id.acs_btn_banknext)
    Button btnNext;
    @BindView(R.id.acs_et_phone)
    EditText etPhone;
    @BindView(R.id.common_head_iv_setting)
    ImageButton ibSetting;

    /**
     * Extra key written by start and read in initData, with a default of 0 when it is absent.
     */
    static String EXTRA_MOBILE_BANK_CARD_ID = "mobilebankcard_id";
    /**
     * Stays 0 when the screen is opened without the extra, and is passed unchanged as
     * MobileBankCardID.
     */
    long mobileBankCardId = 0L;

    /**
     * Finishes without inspecting data.
     */
    public void onBindResult(AjaxResultDto<String> data) {
        finish();
    }
    public static void start(Context context, long mobileId){
        Intent intent = new Intent(context, CashTongLianBindCardActivity.class);
        intent.putExtra(EXTRA_MOBILE_BANK_CARD_ID, mobileId);
        context.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Closes the screen whenever it comes back to the foreground while isLoggedIn reports
        // false.
        if(!isLoggedIn())
            finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the running countdown stops its ticks from touching the button after the
        // activity is destroyed.
        if (resendTimer != null)
            resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter = new TongLianBindCardPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_step3;
    }

    @Override
    protected void initData() {
        setTitleText("添加银行卡");
        mobileBankCardId = getIntent().getLongExtra(EXTRA_MOBILE_BANK_CARD_ID, 0L);
        // The phone field is prefilled from preferences but stays editable, and the edited value
        // is what gets sent.
        etPhone.setText(AppPreferences.getCurrentMobile());

        // Shows the header settings button, whose click opens ContractBankCardListActivity.
        ibSetting.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.acs_btn_get, R.id.acs_btn_banknext, R.id.common_head_iv_setting})
    protected void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.acs_btn_get:
                // Only an exactly empty field is rejected; text made only of spaces passes this
                // check.
                if ("".equalsIgnoreCase(etBankCard.getText().toString())) {
                    showToast("请输入银行卡号");
                } else if ("".equalsIgnoreCase(etPhone.getText().toString())) {
                    showToast("请输入手机号");
                } else {
                    presenter.sendBindSms(etPhone.getText().toString(), etBankCard.getText().toString());
                }
                break;

            case R.id.acs_btn_banknext:
                if ("".equalsIgnoreCase(etBankCard.getText().toString()))
                    showToast("请输入银行卡号");
                else if (signSeqNo == null || signSeqNo.equalsIgnoreCase("")) {
                    showToast("请先获取验证码");
                } else if (etBankCode.getText().toString() == null || etBankCode.getText().toString().equalsIgnoreCase("")) {
                    showToast("请输入验证码");
                } else {
                    ContractBindCardDto cardinfo = new ContractBindCardDto();
                    cardinfo.BankCardNO = etBankCard.getText().toString();
                    cardinfo.Mobile = etPhone.getText().toString();
                    cardinfo.SignSeqNO = signSeqNo;
                    cardinfo.SmsCode = etBankCode.getText().toString();
                    // PersonNO takes the mobile stored in preferences, not the possibly edited
                    // phone field.
                    cardinfo.PersonNO = AppPreferences.getCurrentMobile();
                    cardinfo.MobileBankCardID = mobileBankCardId;
                    presenter.bindCard(cardinfo);
                }
                break;
            case R.id.common_head_iv_setting:
                ContractBankCardListActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Only the 60-second countdown is kept here, so a new one can cancel the previous one and
     * onDestroy can cancel it.
     */
    private CountDownTimer resendTimer;

    public void startResendCountdown() {
        final Button smscodeButton = (Button) findViewById(R.id.acs_btn_get);
        if (resendTimer != null)
            resendTimer.cancel();
        // Runs for 60,000 ms with 1,000 ms ticks. Each tick disables the button and shows the
        // whole seconds left by integer division, so 42,700 ms shows 42. onFinish restores the
        // label and re-enables the button.
        resendTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                smscodeButton.setText(getResources().getString(R.string.smscode_resend) + getResources().getString(R.string.left_bracket)
                        + millisUntilFinished / 1000 + getResources().getString(R.string.right_bracket));
                smscodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                smscodeButton.setText(getResources().getString(R.string.get_smscode));
                smscodeButton.setEnabled(true);
            }
        }.start();
    }

    public void startShortResendCountdown() {
        final Button smsCodeButton = (Button) findViewById(R.id.acs_btn_get);
        // Same display for 5 seconds. This timer is not stored, so neither startResendCountdown
        // nor onDestroy can cancel it.
        new CountDownTimer(5*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                smsCodeButton.setText(getResources().getString(R.string.smscode_resend) + getResources().getString(R.string.left_bracket)
                        + millisUntilFinished / 1000 + getResources().getString(R.string.right_bracket));
                smsCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                smsCodeButton.setText(getResources().getString(R.string.get_smscode));
                smsCodeButton.setEnabled(true);
            }
        }.start();
    }
    private String signSeqNo="";
    /**
     * data.Data is the sequence number the bind request must carry. It overwrites any earlier one,
     * so a resend replaces it.
     */
    public void onSmsCodeSent(AjaxResultDto<String> data) {
        showToast(getResources().getString(R.string.smscode_success));
        startResendCountdown();

        signSeqNo = data.Data;
    }
}
