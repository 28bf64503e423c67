/*
 * Collects the details for registering a VIP customer, checks them, and passes one nested
 * CustomerRegisterParams to AddVipCustomerPresenter. initView shows the total amount from the
 * launching Intent and asks the presenter for base data. showCustomerInfo and showBankList are
 * public entry points for loaded results: the first fills the form and customerNOList, and the
 * second opens ListViewActivity as a bank picker. Results from the bank picker and from
 * AgreementVipActivity come back through onActivityResult, which sets bankID or ticks the
 * agreement box. The confirm button then runs submitRegister, which reads that shared state.
 */
package com.drarizo.module.order.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Bank;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.services.requestparams.BankInfoParams;
import com.drarizo.services.requestparams.ContactInfoParams;
import com.drarizo.services.requestparams.CustomerInfoParams;
import com.drarizo.services.requestparams.CustomerRegisterParams;
import com.drarizo.services.requestparams.OrderInfoParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ClickUtils;
import com.drarizo.utils.MoneyUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddVipCustomerActivity extends BaseActivity {
    /**
     * Request codes let onActivityResult tell which screen returned; only requestCode is compared,
     * never resultCode.
     */
    static final int REQUEST_CODE_AGREEMENT = 100;
    static final int REQUEST_CODE_BANK = 200;
    /**
     * The total arrives as a String extra and initView parses it. start() puts no extras, so a
     * screen opened through it shows 0.
     */
    public static final String EXTRA_TOTAL_AMOUNT = "order_totalamount";

    @BindView(R.id.aos_sv_slide)
    ScrollView svSlide;

    @BindView(R.id.aos_ll_personinfo)
    LinearLayout llPersonInfo;

    @BindView(R.id.aos_et_customerno)
    EditText etCustomerNO;

    @BindView(R.id.aos_et_fullname)
    EditText etFullName;

    @BindView(R.id.aos_et_cardno)
    EditText etCardNO;

    @BindView(R.id.aos_rl_bank)
    RelativeLayout rlBank;

    @BindView(R.id.aos_tv_bankid)
    TextView tvBankID;

    @BindView(R.id.aos_et_accountno)
    EditText etAccountNO;

    @BindView(R.id.aos_et_recommendno)
    EditText etRecommendNO;

    @BindView(R.id.aov_sp_customerNOList)
    Spinner spCustomerNOList;

    @BindView(R.id.aos_et_mallno)
    TextView etMallNO;

    @BindView(R.id.aos_et_memo)
    EditText etMemo;

    @BindView(R.id.aos_rl_paytype)
    RelativeLayout rlPayType;

    @BindView(R.id.aos_tv_paytype)
    TextView tvPayType;

    //实付金额
    @BindView(R.id.aos_tv_realpaymoney)
    TextView tvRealPayMoney;

    @BindView(R.id.aov_tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.aov_cb_agreement)
    CheckBox cbAgreement;

    @BindView(R.id.aos_btn_confirm)
    Button btnConfirm;

    AddVipCustomerPresenter presenter;

    /**
     * Reused across bank-list loads and cleared only when a non-empty list arrives, so a null or
     * empty response reopens the picker with the previous entries.
     */
    List<ListViewBean> bankList = new ArrayList<>();

    /**
     * Zero means no bank is chosen, and submitRegister refuses to continue on zero. Either the
     * loaded base info or the bank picker sets it.
     */
    long bankID = 0;
    /**
     * Fixed values that submitRegister copies into OrderInfoParams; payType is sent as the string
     * "2".
     */
    long storageId = 1500;
    short payType = 2;
    /**
     * Used only for display; nothing in the request is computed from it.
     */
    double totalAmount = 0;
    /**
     * Stays null until showCustomerInfo runs, and submitRegister stops while it is null or empty.
     * Its first entry becomes the request's CustomerNO.
     */
    private List<String> customerNOList;
    private ArrayAdapter<String> customerNOAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddVipCustomerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * message at a time. The order is customer numbers, name, card, bank, account, recommender,
     * mall number, then agreement. Memo is optional. Each text check rejects only the exact empty
     * string and does not trim.
     */
    private void submitRegister() {
        String FullName = etFullName.getText().toString();
        String CardNO = etCardNO.getText().toString();
        String AccountNO = etAccountNO.getText().toString();
        String RecommendNO = etRecommendNO.getText().toString();
        String MallNO = etMallNO.getText().toString();
        String Memo = etMemo.getText().toString();
        String Mobile = AppPreferences.getCurrentMobile();

        if (customerNOList == null || customerNOList.size() <= 0) {
            showInfoToast(getResources().getString(R.string.please_fill_in_customernolist_error));
            return;
        }

        if (FullName.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_fullname));
            return;
        }

        if (CardNO.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_cardno));
            return;
        }

        if (bankID == 0) {
            showInfoToast(getResources().getString(R.string.please_fill_in_bank));
            return;
        }

        if (AccountNO.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_accountno));
            return;
        }

        if (RecommendNO.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_recommendno));
            return;
        }

        if (MallNO.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_mallno));
            return;
        }

        if (cbAgreement.isChecked() == false) {
            showInfoToast(getResources().getString(R.string.please_fill_in_agreement));
            return;
        }

        // The entered values fill four nested parameter objects. The full name is reused as the
        // contact man and the bank account name, and the stored mobile is used as both mobile and
        // phone.
        CustomerRegisterParams customerRegisterParams = new CustomerRegisterParams();
        CustomerInfoParams customerInfoParams = new CustomerInfoParams();
        ContactInfoParams contactInfoParams = new ContactInfoParams();
        BankInfoParams bankInfoParams = new BankInfoParams();
        OrderInfoParams orderInfoParams = new OrderInfoParams();

        // The first list entry is used whatever the spinner shows. For example, with ["A01","A02"]
        // loaded, CustomerNO is "A01" and both entries go in CustomerNOList.
        customerInfoParams.CustomerNO = customerNOList.get(0);
        customerInfoParams.CustomerNOList = customerNOList;
        customerInfoParams.FullName = FullName;
        customerInfoParams.CardNO = CardNO;
        customerInfoParams.RecommendNO = RecommendNO;
        customerInfoParams.MallNO = MallNO;
        customerInfoParams.Memo = Memo;

        contactInfoParams.ContactMan = FullName;
        // The location id and the empty branch are constants rather than user input.
        contactInfoParams.LocationID = Long.valueOf("1");
        contactInfoParams.Mobile = Mobile;
        contactInfoParams.Phone = Mobile;

        bankInfoParams.AccountName = FullName;
        bankInfoParams.BankID = bankID;
        bankInfoParams.AccountNO = AccountNO;
        bankInfoParams.Branch = "";

        customerInfoParams.ContactInfoDto = contactInfoParams;
        customerInfoParams.BankInfoDto = bankInfoParams;

        orderInfoParams.PayType = String.valueOf(payType);
        orderInfoParams.StorageID = storageId;
        orderInfoParams.Mobile = Mobile;
        // Distribution type is fixed at 2 and is not offered on this screen.
        orderInfoParams.DistributionType = 2;
        new GsonBuilder().create();
        new TypeToken<List<CartItem>>() {}.getType();
        orderInfoParams.CreateMan = AppPreferences.getCurrentMobile() == "" ? orderInfoParams.Mobile : AppPreferences.getCurrentMobile();

        customerRegisterParams.CustomerInfo = customerInfoParams;
        customerRegisterParams.OrderInfo = orderInfoParams;
        customerRegisterParams.UserID = MoneyUtils.formatId(Long.valueOf(AppPreferences.getPersonId()));
        customerRegisterParams.IsAppAdd = 1;

        // The activity itself sends nothing over the network; submission and its outcome are
        // handled by the presenter.
        presenter.upgradeVip(customerRegisterParams);
    }

    @Override
    public void initPresenter() {
        // initView calls the presenter, so it relies on this method having run first. daoSession
        // and eventBus come from BaseActivity.
        presenter = new AddVipCustomerPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initView() {

        setHeadTitle(getResources().getString(R.string.title_order_vipcustomer));
        //获取焦点，显示头
        svSlide.setFocusable(true);

        Bundle extras = getIntent().getExtras();
        // The extra is parsed only when it is present and non-empty; for example "128.5" becomes
        // 128.5. Double.valueOf throws NumberFormatException on non-numeric text.
        if (extras != null && extras.getString(EXTRA_TOTAL_AMOUNT) != null && !extras.getString(EXTRA_TOTAL_AMOUNT).equalsIgnoreCase("")) {
            totalAmount = Double.valueOf(extras.getString(EXTRA_TOTAL_AMOUNT));
        }

        // The font asset is loaded every time the view is set up, and fake bold is drawn on top of
        // it.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvRealPayMoney.setTypeface(typeFace);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(totalAmount));

        presenter.loadOrderBaseInfo(true);

        // The account number is checked when the field's focus changes, not at submit time.
        etAccountNO.setOnFocusChangeListener(new AccountNoFocusListener());
        //下划线
        tvAgreement.getPaint().setFlags(tvAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The bank row, the agreement link and the confirm button all reach this one handler, which
     * switches on the view id.
     */
    @OnClick({
            R.id.aos_rl_bank,
            R.id.aos_btn_confirm,
            R.id.aov_tv_agreement
            }
    )
    protected void setOnClick(View view) {
        switch(view.getId()) {
            case R.id.aos_rl_bank:
                // Only the list is requested here; the picker opens later, inside showBankList.
                presenter.loadBankList();
                break;
            case R.id.aov_tv_agreement:
                Intent intent = new Intent(this, AgreementVipActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AGREEMENT);
                break;
            case R.id.aos_btn_confirm:
                // ClickUtils.canClick rejects a confirm that comes too soon after the last one, on
                // top of the binding's debounced listener.
                if (!ClickUtils.canClick()) {
                    showInfoToast(getString(R.string.system_click_fast_order));
                    return;
                }
                submitRegister();
                break;
        }
    }

    /**
     * 获取会员信息成功
     */
    public void showCustomerInfo(OrderBaseInfoDto customerBaseInfo) {
        // The server list replaces any earlier one, and the spinner adapter is built over the same
        // list object. The spinner's selection is not read anywhere in this class.
        customerNOList = customerBaseInfo.CustomerNOList;

        etCustomerNO.setText(customerBaseInfo.CustomerNO);
        //下拉
        customerNOAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, customerBaseInfo.CustomerNOList);
        customerNOAdapter.setDropDownViewResource(R.layout.dropdown_item);
        customerNOAdapter.notifyDataSetChanged();
        spCustomerNOList.setAdapter(customerNOAdapter);

        etFullName.setText(customerBaseInfo.FullName);
        etCardNO.setText(customerBaseInfo.CardNO);

        // bankID is overwritten even when BankName is blank, in which case the bank label keeps
        // its old text.
        bankID = customerBaseInfo.BankID;
        if (customerBaseInfo.BankName != null && !customerBaseInfo.BankName.equalsIgnoreCase("")) {
            tvBankID.setText(customerBaseInfo.BankName);
        }

        if (customerBaseInfo.AccountNO != null && !customerBaseInfo.AccountNO.equalsIgnoreCase("")) {
            etAccountNO.setText(customerBaseInfo.AccountNO);
        }

        if (customerBaseInfo.MallNO != null && !customerBaseInfo.MallNO.equalsIgnoreCase("")) {
            etMallNO.setText(customerBaseInfo.MallNO);
        }
        // A flag of 0 disables editing of the mall number. No other value re-enables it, so once
        // disabled it stays disabled.
        if (customerBaseInfo.IsEditMallNOFlag == 0) {
            etMallNO.setEnabled(false);
        }
        tvPayType.setText(customerBaseInfo.PayTypeName);
        // The box is only ever set to checked here, never cleared, so a value other than 1 leaves
        // it as the user left it.
        if (customerBaseInfo.IsAgreementFlag == 1) {
            cbAgreement.setChecked(true);
        }
    }

    /**
     * 获取银行信息成功
     */
    public void showBankList(List<Bank> banks) {
        // Each non-null Bank becomes an id/name pair, with the id stored as a string. The picker
        // opens even when no banks were supplied.
        if (banks != null && banks.size() > 0) {
            bankList.clear();
            for (int i = 0; i < banks.size(); i++) {
                Bank bank = banks.get(i);
                if (bank != null) {
                    ListViewBean listViewBean = new ListViewBean();
                    listViewBean.setItemID(String.valueOf(bank.BankID));
                    listViewBean.setItemName(bank.FullName);
                    bankList.add(listViewBean);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.title_select_bank));
        // ArrayList is Serializable, so the list can go into the bundle under "data", next to the
        // "title" key.
        bundle.putSerializable("data", (Serializable) bankList);

        Intent intent = new Intent(AddVipCustomerActivity.this, ListViewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_BANK);
    }

    /**
     * 绑定layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_vipcustomer;
    }

    /**
     * hasFocus is not checked, so an account check runs both when the field gains focus and when
     * it loses it, provided the text is not empty.
     */
    private class AccountNoFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!etAccountNO.getText().toString().equalsIgnoreCase("")) {
               presenter.checkAccountNo(etAccountNO.getText().toString(), false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no Intent, such as leaving a screen without choosing, is ignored.
        // AgreementVipActivity returns an empty Intent, so its branch runs and ticks the box.
        if (data != null) {
            String itemJson = data.getStringExtra("resultselectitem");//获取跳转回来的data
            ListViewBean listViewBean = appSession.fromJson(itemJson, ListViewBean.class);
            switch (requestCode) {
                case REQUEST_CODE_AGREEMENT:
                    cbAgreement.setChecked(true);
                    break;
                case REQUEST_CODE_BANK:
                    if (listViewBean != null) {
                        // The picker returns the item as JSON under "resultselectitem", and the
                        // string id is parsed back; for example "12" becomes 12L.
                        bankID = Long.valueOf(listViewBean.getItemID());
                        tvBankID.setText(listViewBean.getItemName());
                    }
                    break;
            }
        }
    }
}
