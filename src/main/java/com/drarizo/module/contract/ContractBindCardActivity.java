/*
 * Collects a bank card number, a phone number and an SMS code, and binds the card through two
 * presenter calls that must run in order. The get-code button checks the card and phone fields,
 * then asks the presenter to send an SMS. onSmsSent stores the returned sequence number in
 * signSeqNo and locks that button for 60 seconds. The next button needs the card number, a stored
 * sequence number and the typed code, and sends them all in one ContractBindCardDto. onBindSuccess
 * then opens ContractMainActivity and closes this screen.
 */
package com.drarizo.module.contract;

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
import com.drarizo.module.mine.personcenter.TakePhotoActivity;
import com.drarizo.utils.AppPreferences;

public class ContractBindCardActivity  extends TakePhotoActivity {

    @BindView(R.id.acs_et_bankcard)
    EditText etBankCard;

    @BindView(R.id.acs_et_bankcode)
    EditText etBankCode;

    //获取短信验证码按钮
    @BindView(R.id.acs_btn_get)
    Button getSmsCode;

    @BindView(R.id.acs_btn_banknext)
    Button btnNext;

    @BindView(R.id.acs_et_phone)
    EditText etPhone;

    @BindView(R.id.common_head_iv_setting)
    ImageButton ibSetting;

    ContractBindCardPresenter presenter;

    /**
     * Stays empty until onSmsSent runs; the next button reads an empty value as "no code requested
     * yet".
     */
    private String signSeqNo = "";

    /**
     * Holds the latest 60-second timer so that onDestroy can cancel it.
     */
    private CountDownTimer smsTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContractBindCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * The result is not read; finishing keeps this form out of the back stack.
     */
    public void onBindSuccess(AjaxResultDto<String> result){
        ContractMainActivity.start(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (! isLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that no tick updates the button after the activity is
        // destroyed.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void createPresenter() {
        presenter=new ContractBindCardPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initViews() {
        setHeadTitle("添加银行卡");
        etPhone.setText(AppPreferences.getCurrentMobile());
        ibSetting.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.acs_btn_banknext,R.id.acs_btn_get,R.id.common_head_iv_setting})
    protected void setOnclick(View v) {
        switch (v.getId()){
            case R.id.acs_btn_banknext:
                // "".equalsIgnoreCase is true only for empty text, so a card number made only of
                // spaces passes this check.
                if ("".equalsIgnoreCase(etBankCard.getText().toString())){
                    showToast("请输入银行卡号");
                    return;
                }

                // A missing sequence number and a missing code show the same toast.
                if ("".equalsIgnoreCase(signSeqNo)){
                    showToast("请先获取验证码");
                    return;
                }

                if ("".equalsIgnoreCase(etBankCode.getText().toString())){
                    showToast("请先获取验证码");
                    return;
                }

                ContractBindCardDto dto=new ContractBindCardDto();
                dto.BankCardNO = etBankCard.getText().toString();
                dto.Mobile = etPhone.getText().toString();
                dto.SignSeqNO = signSeqNo;
                dto.SmsCode = etBankCode.getText().toString();
                // PersonNO comes from preferences, not from the editable phone field, so it can
                // differ from Mobile.
                dto.PersonNO = AppPreferences.getCurrentMobile();

                presenter.bindCard(dto);
                break;
            case R.id.acs_btn_get:
                if ("".equalsIgnoreCase(etBankCard.getText().toString())){
                    showToast("请输入银行卡号");
                    return;
                }
                if ("".equalsIgnoreCase(etPhone.getText().toString())){
                    showToast("请输入手机号");
                    return;
                }

                // The countdown is not started here; it starts only in onSmsSent.
                presenter.sendBindCardSms(etPhone.getText().toString(),etBankCard.getText().toString());

                break;
            case R.id.common_head_iv_setting:
                ContractBankCardListActivity.start(this);
                break;
        }
    }



    /**
     * Reads the button by id rather than through the bound getSmsCode field. Each call makes a new
     * timer and replaces smsTimer without cancelling the old one. The label count is
     * millisUntilFinished / 1000 with integer division, so 42500 ms left shows 42 between the
     * bracket strings.
     */
    public void startSmsCountdown() {
        final Button smsButton = (Button) this.findViewById(R.id.acs_btn_get);
        CountDownTimer timer= smsTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsButton.setText(
                        getResources().getString(R.string.smscode_resend)+getResources().getString(R.string.left_bracket)+millisUntilFinished / 1000+getResources().getString(R.string.right_bracket));
                smsButton.setEnabled(false);
            }
            @Override
            public void onFinish() {
                smsButton.setText(getResources().getString(R.string.get_smscode));
                smsButton.setEnabled(true);
            }
        };
        timer.start();

    }



    /**
     * Applies the same button lock for 5 seconds. This timer is not kept in smsTimer, so onDestroy
     * does not cancel it.
     */
    public void startShortCountdown() {
        final Button smsButton = (Button) this.findViewById(R.id.acs_btn_get);
        CountDownTimer timer= new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsButton.setText(
                        getResources().getString(R.string.smscode_resend)+getResources().getString(R.string.left_bracket)+millisUntilFinished / 1000+getResources().getString(R.string.right_bracket));
                smsButton.setEnabled(false);
            }
            @Override
            public void onFinish() {
                smsButton.setText(getResources().getString(R.string.get_smscode));
                smsButton.setEnabled(true);
            }
        };
        timer.start();
    }

    public void onSmsSent(AjaxResultDto<String> result){
        // Data becomes the sequence number that the next button sends back in the bind request.
        signSeqNo=result.Data;
        startSmsCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_step3;
    }
}
