/*
 * Withdraws wallet balance to a chosen bank card. initData asks the presenter for the user's
 * person record, three parameters, the card list state and the wallet. The public set, show and
 * update methods here take those results and store them in shared fields: minWithdraw, bankFee,
 * rateType, feePercent and selectedBankCard. Every edit of the amount and every withdraw-related
 * tap asks the presenter to load the wallet again under a tag ("validate", "onWithdrawAll",
 * "confirmWithdraw"). The amount is then checked against the available balance, which is Balance
 * minus FrozenBalance. submitWithdraw builds the WithdrawApply from the selected card, the wallet
 * and the parsed amount.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileBankCardDto;
import com.drarizo.bean.Wallet;
import com.drarizo.bean.WithdrawApply;
import com.drarizo.common.adapter.BankCardAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.redpack.detail.CashOutDetailActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CashOutActivity extends BaseActivity {
    @BindView(R.id.show_iv_bank_img)
    ImageView ivBankImg;//银行logo合集
    @BindView(R.id.cli_tv_bank_selection)
    TextView tvBankSelection;//选中银行卡
    @BindView(R.id.txt_tv_total)
    EditText etTotal;//输入金额
    @BindView(R.id.tip_tv_total)
    TextView tvTotalTip;//钱包余额提示
    @BindView(R.id.tip_tv_feetip)
    TextView tvTip;//手续费
    @BindView(R.id.tip_tv_totalerror)
    TextView tvTotalErrorTip;//余额不足、低于最低提现金额等提示
    @BindView(R.id.cli_tv_total_all)
    TextView tvTotalAll;//输入金额的小标签 (提现全部金额)
    @BindView(R.id.show_rl_selectbank)
    RelativeLayout rlSelectBankshow;//银行卡布局(选择银行卡布局)
    @BindView(R.id.show_lv_bankcard)
    ListView lvBankCard;
    @BindView(R.id.cli_btn_go)
    Button btnGoTo;

    /**
     * Rebuilt on every showBankCards call, over the same list that bankCards then points to.
     */
    BankCardAdapter bankCardAdapter;

    /**
     * Stays 0 until setMinWithdraw parses the parameter, so until then only the zero-amount and
     * balance checks limit a withdrawal.
     */
    double minWithdraw ;//最低提现
    /**
     * Flat per-withdrawal fee, 1 until setBankFee runs; it is shown in the fee tip and always
     * copied into WithdrawApply.BankFee, even when the percentage rate type is active.
     */
    double bankFee = 1;  //银行卡手续费
    /**
     * "1" makes setFeeRate show the percentage fee text; anything else shows the flat fee.
     */
    String rateType = "";
    /**
     * Whole percent taken from the NewRate parameter, e.g. "0.05" becomes 5 and "0.015" becomes 1,
     * since intValue drops the fraction.
     */
    int feePercent = 0;//根据提现金额的百分比
    /**
     * Written by updateButtonState and submitWithdraw from the amount field; only submitWithdraw
     * sends it.
     */
    double withdrawAmount = 0;

    /**
     * Only results carrying this request code are read in onActivityResult.
     */
    static final int BANK_CARD_REQUEST_CODE = 100;
    /**
     * List positions from the ListView index into this list, so it must be the same list the
     * adapter was given.
     */
    private List<PageMobileBankCardDto> bankCards = new ArrayList<>();
    /**
     * Set by selectBankCard, a list tap or onActivityResult; while null, withdrawing only shows a
     * toast.
     */
    private PageMobileBankCardDto selectedBankCard;
    /**
     * Set by handleNoRightLogin. While true, the amount check leaves the button disabled.
     */
    private boolean noRightLogin;


    CashWithdrawPresenter presenter;

    @Override
    public void initPresenter() {
        presenter = new CashWithdrawPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setTitleText(getResources().getString(R.string.title_mywithdraw));
        setHeadSettingAction(getResources().getString(R.string.title_detail), detailClickListener);

        presenter.loadMobilePerson(AppPreferences.getCurrentMobile());
        //初始化数据
        presenter.loadParameter("WithdrawMoneyMinLimit");
        // setRateType chains a request for NewRate, so the percentage rate arrives only after
        // IsNewRate has been stored.
        presenter.loadParameter("WithdrawBankFee");
        presenter.loadParameter("IsNewRate");
        // Also called in onResume, so the card state is refreshed after returning from the card
        // screens.
        presenter.loadBankCardCheck();
        presenter.loadWallet("loading", false);

        etTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change of the text reloads the wallet for validation, including the setText
                // done by showWallet.
                presenter.loadWallet("validate", false);
            }
        });

        lvBankCard.setOnItemClickListener(bankItemClickListener);
    }

    @OnClick({ R.id.cli_tv_bank_selection, R.id.cli_tv_total_all, R.id.show_rl_selectbank, R.id.cli_btn_go})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            // With a card selected, the add-card text (compared literally) opens the CashTongLian
            // binding page, and any other label opens the bind/unbind page for that card id.
            case R.id.cli_tv_bank_selection:
                //跳转到添加银行卡页面
                if (selectedBankCard == null) {
                    showToast(getResources().getString(R.string.please_select_bank));
                } else if( tvBankSelection.getText().toString().equals("添加银行卡")){
                    CashTongLianBindCardActivity.start(this, selectedBankCard.MobileBankCardID);
                } else {
                    CashOutBindCardActivity.start(this, selectedBankCard.MobileBankCardID);
                }
                break;
            case R.id.cli_tv_total_all://点击全部金额可以提现全部的金额
                // Fetches a fresh wallet so that the full available amount can be filled into the
                // field.
                presenter.loadWallet("onWithdrawAll", false);
                break;
            case R.id.show_rl_selectbank://选择银行卡提现布局
                rlSelectBankshow.setVisibility(View.GONE);
                break;
            case R.id.cli_btn_go://提现按钮
                // A bound card (IsBind not 0) is required before the wallet is fetched for the
                // final checks in submitWithdraw.
                if (selectedBankCard == null || 0 == selectedBankCard.IsBind) {
                    showToast(getResources().getString(R.string.please_select_bank));
                } else {
                    presenter.loadWallet("confirmWithdraw", false);
                }
                break;
        }
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, CashOutActivity.class);
        context.startActivity(starter);
    }
    //跳转到提现详情列表
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CashOutDetailActivity.start(CashOutActivity.this);
        }
    };

    /**
     * Only the value 1 sets the flag, and nothing here clears it, so once set the withdraw button
     * stays disabled while this activity lives.
     */
    public void handleNoRightLogin(MobilePersonDto person) {
        if(person.IsNoRightLogin == 1){
            noRightLogin = true;
            btnGoTo.setEnabled(false);
        }
    }

    /**
     * A null card disables the button. An unbound card is still kept as selected but shows the
     * add-card label, so tapping the label routes to binding.
     */
    public void selectBankCard(PageMobileBankCardDto bankCard) {
        if(bankCard == null){
            btnGoTo.setEnabled(false);
        }else {
            tvBankSelection.setText(bankCard.BankNameStr);
            if (0 == bankCard.IsBind) {//判断是否绑定为零
                tvBankSelection.setText(getResources().getString(R.string.add_bankcard));
                btnGoTo.setEnabled(false);
            }
            selectedBankCard = bankCard;
            rlSelectBankshow.setVisibility(View.GONE);//设置为隐藏
        }
    }

    public void showBankCards(PageDto<PageMobileBankCardDto> pageBankCard) {
        // The adapter and bankCards share PageData, keeping tap positions aligned with rows.
        bankCardAdapter = new BankCardAdapter(this, pageBankCard.PageData);
        bankCards = pageBankCard.PageData;
        lvBankCard.setAdapter(bankCardAdapter);
    }

    /**
     * A null wallet counts as 0. The field is filled with the available amount, e.g. balance 100
     * and frozen 30 give 70, and the frozen part is named only when above 0.
     */
    public void showWallet(Wallet wallet) {
        double balance = wallet != null? wallet.Balance : 0, fronzen = wallet != null? wallet.FrozenBalance : 0;
        Double withdrawAmt = balance - fronzen;
        etTotal.setText(FormatUtils.formatAmount(withdrawAmt));
        String showValue = "当前钱包余额" + FormatUtils.formatMoney(balance) + "元，";
        if(fronzen > 0){//冻结金额大于零
            showValue = "当前余额" + FormatUtils.formatMoney(balance) + "元，";
            showValue += "其中冻结金额" + FormatUtils.formatMoney(fronzen) + "元，";

        }
        tvTotalTip.setText(showValue);
    }


    public void setMinWithdraw(String value) {
        // A non-numeric value makes parseDouble throw. tipText is built from the bankFee held at
        // this moment but is not put on screen here; only setFeeRate writes tvTip.
        minWithdraw = Double.parseDouble(value);
        tipText = "最低提现金额" + minWithdraw + "元，手续费" + bankFee+ "元/笔，1-2个工作日发放，如银行信息有误则原路退回。";

    }

    public void setBankFee(String value) {
        bankFee = Double.parseDouble(value);
    }

    /**
     * Stores the flag first, so setFeeRate can read it when the NewRate value comes back.
     */
    public void setRateType(String isNewRate) {
        rateType = isNewRate;
        presenter.loadParameter("NewRate");
    }


    public void setFeeRate(String rate) {
        // movePointRight(2) turns the fraction into percent before truncation, e.g. 0.08 becomes
        // 8.
        feePercent  = BigDecimal.valueOf(Double.parseDouble(rate)).movePointRight(2).intValue();

        // The tip uses whatever minWithdraw and bankFee hold when this runs, so values that arrive
        // later are not reflected in it.
        if("1".equalsIgnoreCase(rateType)){
            tipText = "最低提现金额" + minWithdraw + "元，手续费" + feePercent+ "%/笔，1-2个工作日发放，如银行信息有误则原路退回。";
        }else {
            tipText = "最低提现金额" + minWithdraw + "元，手续费" + bankFee+ "元/笔，1-2个工作日发放，如银行信息有误则原路退回。";
        }
        tvTip.setText(tipText);
    }

    /**
     * Shared by setMinWithdraw and setFeeRate; the later call decides the text.
     */
    private String tipText = "";
    /**
     * Same text as showWallet but leaves the amount field untouched, so it triggers no
     * text-watcher reload.
     */
    public void updateBalanceTip(Wallet wallet) {
        double balance = wallet != null? wallet.Balance : 0d;
        double frozen = wallet != null? wallet.FrozenBalance : 0d;

        String tip =  "当前钱包余额" + FormatUtils.formatMoney(balance) + "元，";

        if(frozen > 0d){
            tip =  "当前余额" + FormatUtils.formatMoney(balance) + "元，";
            tip += "其中冻结金额" + FormatUtils.formatMoney(frozen) + "元";
        }
        tvTotalTip.setText(tip);
    }


    /**
     * The button is enabled only when the amount is above 0, not below minWithdraw, not above
     * Balance minus FrozenBalance, and noRightLogin is false. Example with minimum 10 and
     * available 70: 5 disables it silently, 80 disables it and shows the balance error, and 50
     * enables it.
     */
    public void updateButtonState(Wallet wallet) {

        double balance = wallet != null? wallet.Balance : 0d;
        double frozen = wallet != null? wallet.FrozenBalance : 0d;
        double availableBalance = balance - frozen;

        String withdrawAmountStr = etTotal.getText().toString();
        // An empty field or a lone "." counts as 0 instead of being parsed.
        if(withdrawAmountStr.equals("") || withdrawAmountStr.equals(".")){
            withdrawAmount = 0;
        }else {
            withdrawAmount = Double.parseDouble(etTotal.getText().toString());

        }
        if(withdrawAmount <= 0d){
            btnGoTo.setEnabled(false);
        }else if( withdrawAmount < minWithdraw){
            btnGoTo.setEnabled(false);

        }else if( withdrawAmount > availableBalance){
            btnGoTo.setEnabled(false);
            tvTip.setVisibility(View.GONE);
            tvTotalErrorTip.setVisibility(View.VISIBLE);
            tvTotalErrorTip.setText(getResources().getString(R.string.withdraw_money_error));
        }else {
            tvTotalErrorTip.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            btnGoTo.setEnabled(!noRightLogin);
        }
    }

    //提现流程
    public void submitWithdraw(Wallet wallet) {
        if (this.selectedBankCard == null) {//当选择的银行卡为空
            this.showToast(getResources().getString(R.string.please_select_bank));
            btnGoTo.setEnabled(false);
            return;
        }
        // Checks run in order: account name, account number, zero amount, below minimum, above
        // available. The first one that fails shows its message and stops the submit.
        Wallet currentWallet = wallet;
        double balance = currentWallet != null? currentWallet.Balance : 0d;
        double frozen = currentWallet != null? currentWallet.FrozenBalance : 0d;
        double availableBalance = balance - frozen;
        String withdrawAmountStr = etTotal.getText().toString();
        if(withdrawAmountStr.equals("") || withdrawAmountStr.equals(".")){
            withdrawAmount = 0d;
        }else {
            withdrawAmount = Double.parseDouble(withdrawAmountStr);
        }
        //判断银行卡信息
        if (selectedBankCard.AccountName.equals("")) {
            this.showToast(getResources().getString(R.string.realname_error));
            return;
        }
        if (selectedBankCard.AccountNO.equals("")) {
            this.showToast(getResources().getString(R.string.please_in_bankcardno));
            return;
        }
        //金额为空
        if (withdrawAmount == 0d) {
            tvTotalErrorTip.setVisibility(View.VISIBLE);
            tvTotalErrorTip.setText(getResources().getString(R.string.withdraw_money_empty));
            this.showToast(getResources().getString(R.string.withdraw_money_empty));
            return;
        }

        if (withdrawAmount < minWithdraw) {
            tvTotalErrorTip.setVisibility(View.VISIBLE);
            // The minimum is placed between two string resources, e.g. 10.0 with the surrounding
            // text.
            tvTotalErrorTip.setText(getResources().getString(R.string.withdraw_money_error1)+minWithdraw+getResources().getString(R.string.withdraw_money_error2));
            this.showToast(getResources().getString(R.string.withdraw_money_error1)+minWithdraw+getResources().getString(R.string.withdraw_money_error2));
            return;
        }

        if( withdrawAmount > availableBalance){
            tvTotalErrorTip.setVisibility(View.VISIBLE);
            tvTotalErrorTip.setText(getResources().getString(R.string.withdraw_money_error));
            this.showToast(getResources().getString(R.string.withdraw_money_error));
            return;
        }

        // Reached only when every check passes, so any earlier error line is cleared.
        tvTotalErrorTip.setVisibility(View.GONE);

        // FullName and AccountName both come from the card's AccountName. WalletID comes from the
        // wallet passed in, not from one stored here.
        WithdrawApply apply = new WithdrawApply();
        apply.PersonID = selectedBankCard.PersonID;
        apply.Mobile = AppPreferences.getCurrentMobile();
        apply.FullName = selectedBankCard.AccountName;
        apply.BankID = selectedBankCard.BankID;
        apply.BankName = selectedBankCard.BankName;
        apply.AccountNO = selectedBankCard.AccountNO;
        apply.AccountName = apply.FullName;
        apply.WalletID = wallet.WalletID;

        apply.Money = this.withdrawAmount;
        apply.BankFee = this.bankFee;
        apply.BankNameStr = selectedBankCard.BankNameStr;
        // The presenter handles the actual submission and its result.
        this.presenter.submitWithdraw(apply);

    }


    //选择银行卡
    private AdapterView.OnItemClickListener bankItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Selection changes here immediately, and the presenter is then told which card is
            // checked.
            PageMobileBankCardDto item = (PageMobileBankCardDto) bankCards.get(position);
            selectedBankCard = item;
            //更新选中的银行卡
            presenter.updateCardChecked(item, false);
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any non-null data with request code 100 is parsed.
        if (data != null) {
            if (requestCode == BANK_CARD_REQUEST_CODE) {
                PageMobileBankCardDto bankCard = appSession.fromJson(data.getStringExtra("mobilebankcard"), PageMobileBankCardDto.class);
                if (bankCard != null) {
                    // The logo is chosen by exact bank name, with a generic image for any other
                    // bank.
                    if ("农业银行".equals(bankCard.BankName)) {
                        ivBankImg.setImageDrawable(ContextCompat.getDrawable(CashOutActivity.this, R.mipmap.bank_card_abc));
                    } else if("建设银行".equals(bankCard.BankName)){
                        ivBankImg.setImageDrawable(ContextCompat.getDrawable(CashOutActivity.this, R.mipmap.bank_card_ccb));
                    }else if("工商银行".equals(bankCard.BankName)){
                        ivBankImg.setImageDrawable(ContextCompat.getDrawable(CashOutActivity.this, R.mipmap.bank_card_icbc));
                    }else {
                        ivBankImg.setImageDrawable(ContextCompat.getDrawable(CashOutActivity.this, R.mipmap.bank_card_others));
                    }
                    this.tvBankSelection.setText(bankCard.BankNameStr);
                    this.selectedBankCard = bankCard;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, in addition to the call in initData.
        presenter.loadBankCardCheck();
    }
}
