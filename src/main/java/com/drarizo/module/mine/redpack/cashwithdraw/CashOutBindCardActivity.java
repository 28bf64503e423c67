/*
 * Edits or unbinds one saved bank card. A non-zero card id from the start intent loads the card
 * through BindCardPresenter, and showCard fills the bank, name and number. Picking a bank goes
 * through BankListActivity and comes back in onActivityResult. bankId is shared state, set by
 * either showCard or the picker and read on confirm. Confirm validates bankId, name and number
 * before sending an edit. Unbind sends a record whose IsBind and IsChecked are both 0.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Bank;
import com.drarizo.bean.MobileBankCard;
import com.drarizo.bean.PageMobileBankCardDto;
import com.drarizo.module.Bank.BankListActivity;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class CashOutBindCardActivity extends BaseActivity {
    @BindView(R.id.aabc_tv_fullname)
    TextView tvFullName;
    @BindView(R.id.aabc_et_bankcardno)
    EditText etBankCardNO;
    @BindView(R.id.aabc_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.aabc_btn_jiebang)
    Button btnJieBang;
    @BindView(R.id.aabc_tv_bankname)
    TextView tvBankName;

    /**
     * Intent key written by start and read in initData.
     */
    static String EXTRA_CARD_ID = "mobilebankcard_id";
    /**
     * 0 means no card was passed; an edit then goes out with id 0.
     */
    long cardId = 0;
    long bankId = 0;
    static final int REQUEST_BANK = 100;

    PageMobileBankCardDto bankCard;


    BindCardPresenter presenter;

    @Override
    public void initPresenter() {
        presenter = new BindCardPresenter(this, daoSession, eventBus);
    }


    @Override
    protected void initData() {
        // A missing extra yields 0, and then the title and the confirm text stay at their layout
        // defaults.
        cardId = getIntent().getLongExtra(EXTRA_CARD_ID, 0L);
        if(cardId != 0L){
            setTitleText(getResources().getString(R.string.bind_bankcard));

            presenter.loadBankCard(cardId);
            btnConfirm.setText(getResources().getString(R.string.person_save));
        }
    }


    @OnClick({R.id.aabc_tv_bankname, R.id.aabc_btn_confirm, R.id.aabc_btn_jiebang})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.aabc_tv_bankname:
                // The chosen bank comes back under REQUEST_BANK and replaces bankId and the bank
                // label.
                startActivityForResult(new Intent(this, BankListActivity.class), REQUEST_BANK);
                break;
            case R.id.aabc_btn_confirm:
                //银行卡验证

                MobileBankCard m = new MobileBankCard();
                String fullName = tvFullName.getText().toString();
                String bankCardNo = etBankCardNO.getText().toString();

                // Checked in order: bank chosen, name present, card number present; the first one
                // missing shows a toast and nothing is sent.
                if(bankId == 0){
                    showToast(getResources().getString(R.string.please_select_bank));
                    return;
                } else if("".equals(fullName)){
                    showToast(getResources().getString(R.string.realname_error));
                    return;
                }else if("".equals(bankCardNo)){
                    showToast(getResources().getString(R.string.please_in_bankcardno));
                    return;
                }
                m.MobileBankCardID = cardId;
                m.PersonID = AppPreferences.getPersonId();
                m.FullName = fullName;
                m.BankID = bankId;
                m.AccountName = fullName;
                m.AccountNO = bankCardNo;
                // Marks the edited card as the checked one.
                m.IsChecked = 1;

                presenter.editCard(m);



                break;
            case R.id.aabc_btn_jiebang:
                //解绑
                m = new MobileBankCard();
                // The unbind record carries only the card id, the person id and the two cleared
                // flags.
                m.MobileBankCardID = cardId;
                m.IsBind = 0;
                m.IsChecked = 0;
                m.PersonID = AppPreferences.getPersonId();

                presenter.unbindCard(m);

                break;
        }
    }

    public static void start(Context context, long cardId) {
        Intent starter = new Intent(context, CashOutBindCardActivity.class);
        starter.putExtra(EXTRA_CARD_ID, cardId);
        context.startActivity(starter);
    }

    //删除银行卡确认弹框
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PromptDialog dialog = new PromptDialog(CashOutBindCardActivity.this);
            PromptButton setSureYes = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    presenter.deleteCard(bankCard);
                }
            });

            setSureYes.setTextColor(ContextCompat.getColor(CashOutBindCardActivity.this, R.color.CB));
            setSureYes.setFocusBacColor(Color.parseColor("#FAFAD2"));
            setSureYes.setFocus(true);

            dialog.showWarnAlert(getResources().getString(R.string.inquiry_del),
                    new PromptButton(getString(R.string.no), null), setSureYes);
        }
    };


    /**
     * Closes the screen after the toast, returning to the previous screen.
     */
    public void onUnbindSuccess() {
        this.showToast("解绑成功");
        finish();
    }

    public void showCard(PageMobileBankCardDto cardInfo) {
        // Kept so the delete dialog can pass the full card to the presenter.
        bankCard = cardInfo;
        bankId = cardInfo.BankID;
        tvBankName.setText(cardInfo.BankName);
        tvFullName.setText(cardInfo.AccountName);
        etBankCardNO.setText(cardInfo.AccountNO);
        // A card that is already bound cannot be re-saved from here.
        if(1 == cardInfo.IsBind){
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; only a non-null data with REQUEST_BANK is read, from its "bank"
        // JSON extra.
        if (data != null) {
            if (requestCode == REQUEST_BANK) {
                Bank bank = appSession.fromJson(data.getStringExtra("bank"), Bank.class);
                if (bank != null) {
                    bankId = bank.BankID;
                    tvBankName.setText(bank.FullName);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

}
