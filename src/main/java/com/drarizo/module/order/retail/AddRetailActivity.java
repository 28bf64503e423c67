/*
 * Builds a retail order confirmation screen. Fields hold the storage, pay type, distribution type,
 * delivery location, voucher use and invoice settings, and bound views show the cart totals.
 * initData starts the loading through AddRetailPresenter. The public methods fillOrderInfo,
 * showShoppingCart, showGiftList, showLocation, setExpressFee, openSelectList and onInvoiceUpdated
 * take the loaded data and update both fields and views. Choices made on other screens return
 * through onActivityResult, keyed by request code. Taps open overlay panels for vouchers, the
 * invoice and the final confirmation, whose pay button validates the input and submits through the
 * presenter.
 */
package com.drarizo.module.order.retail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.utils.JsonUtils;
import com.drarizo.R;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.MobilePerson;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.common.adapter.OrderProductAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.services.requestparams.CustomerRepeatParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ClickUtils;
import com.drarizo.utils.NetworkUtils;
import com.drarizo.utils.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddRetailActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them.
     * REQUEST_DISTRIBUTION is also passed as the dictionary type to presenter.loadDictionary.
     * openSelectList checks that type as the literal 500 and starts ListViewActivity with the same
     * number as its request code, so the two must stay equal.
     */
    static final int REQUEST_STORAGE = 300;
    static final int REQUEST_PAY_TYPE = 400;
    static final int REQUEST_DISTRIBUTION = 500;
    static final int REQUEST_LOCATION_LIST = 600;
    static final int REQUEST_LOCATION_ADD = 700;

    /**
     * ButterKnife fills each BindView field from the view with the given id in
     * activity_order_retail, so each field's declared type must match the view it is bound to.
     */
    @BindView(R.id.aos_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aos_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aos_tv_totalpv)
    TextView tvTotalPV;
    @BindView(R.id.aos_tv_storageid)
    TextView tvStorageID;
    @BindView(R.id.aos_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aos_rl_warehouse)
    RelativeLayout rlWarehouse;
    @BindView(R.id.aos_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aos_rl_paytype)
    RelativeLayout rlPayType;
    @BindView(R.id.aos_tv_realpaymoney)
    TextView tvRealPayMoney;
    @BindView(R.id.aos_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aos_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aos_et_mallno)
    TextView etMallNO;
    @BindView(R.id.aos_et_memo)
    EditText etMemo;
    @BindView(R.id.aos_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.aos_sv_slide)
    ScrollView svSlide;
    @BindView(R.id.aos_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aos_lv_gift)
    MyListView lvGift;
    @BindView(R.id.aos_img_product)
    ImageView imgProduct;
    @BindView(R.id.aos_img_gift)
    ImageView imgGift;

    @BindView(R.id.aos_tv_giftcount)
    TextView tvGiftCount;
    @BindView(R.id.aos_rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.aos_ll_gift)
    LinearLayout llGift;
    @BindView(R.id.aor_rl_confirm_panel)
    RelativeLayout rlConfirmPanel;
    @BindView(R.id.aor_rl_confirm_panel_gongju)
    RelativeLayout rlConfirmPanelGongju;
    @BindView(R.id.aos_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aor_tv_confirm_panel_total_amount)
    TextView tvConfirmPanelTotalAmount;
    @BindView(R.id.aor_tv_confirm_panel_gongju_money)
    TextView tvConfirmPanelGongjuMoney;
    @BindView(R.id.aor_tv_confirm_panel_product_total_money)
    TextView tvConfirmPanelProductTotalMoney;
    @BindView(R.id.aor_tv_confirm_panel_confirm_pay)
    TextView tvConfirmPanelConfirmPay;
    @BindView(R.id.aor_tv_confirm_panel_express)
    TextView tvConfirmPanelExpress;
    @BindView(R.id.aos_et_self_mobile)
    EditText etSelfMobile;
    @BindView(R.id.aor_rl_slide_panel)
    RelativeLayout rlSlidePanel;
    @BindView(R.id.aor_rl_slide)
    RelativeLayout rlSlide;
    @BindView(R.id.aor_tv_cost)
    TextView tvCost;
    @BindView(R.id.aor_tv_slide_use)
    TextView tvSlideUse;
    @BindView(R.id.aor_tv_confirm_panel_slide_use)
    TextView tvConfirmPanelSlideUse;
    @BindView(R.id.aos_et_self_receiveman)
    EditText etSelfReceiveMan;
    @BindView(R.id.aor_rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.aor_et_customerno)
    EditText etCustomerNO;
    @BindView(R.id.aor_rl_invoice_detail)
    RelativeLayout rlInvoiceDetail;
    @BindView(R.id.aor_tv_slide_panel_balance)
    TextView tvSlidePanelBalance;
    @BindView(R.id.aor_tv_confirm_panel_rate)
    TextView tvConfirmPanelRate;
    @BindView(R.id.aos_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aor_tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.aor_et_invoice_mobile)
    EditText etInvoiceMobile;
    @BindView(R.id.aor_et_invoice_taxpayerNO)
    EditText etInvoiceTaxpayerNO;
    @BindView(R.id.aor_et_invoice_email)
    EditText etInvoiceEmail;
    @BindView(R.id.aor_ll_invoice_title_company)
    LinearLayout layoutInvoiceTitleCompany;
    @BindView(R.id.aor_tv_invoice_title_company)
    TextView tvInvoiceTitleCompany;
    @BindView(R.id.aor_tv_invoice_title_personal)
    TextView tvInvoiceTitlePerson;
    @BindView(R.id.aor_et_invoice_title)
    EditText etInvoiceTitle;
    @BindView(R.id.aor_rl_invoice_taxpayerNO_tips)
    RelativeLayout rlInvoiceTaxpayerNOTips;
    @BindView(R.id.aos_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;
    @BindView(R.id.aos_rl_self_mobile)
    RelativeLayout rlSelfMobile;
    @BindView(R.id.aor_rl_invoice_know)
    RelativeLayout rlInvoiceKnow;
    @BindView(R.id.aor_tv_invoice_content_product_category)
    TextView tvInvoiceContentProductCategory;
    @BindView(R.id.aor_tv_invoice_content_product_detail)
    TextView tvInvoiceContentProductDetail;
    @BindView(R.id.aor_tv_invoice_content_empty)
    TextView tvInvoiceContentEmpty;
    @BindView(R.id.aor_rl_invoice_receiveman_mobile)
    RelativeLayout rlInvoiceReceivemanMobile;
    @BindView(R.id.aor_tv_slide_panel_use_balance)
    TextView tvSlidePanelUseBalance;
    @BindView(R.id.aor_et_slide_panel_use)
    EditText etSlidePanelUse;
    @BindView(R.id.aor_tv_slide_panel_confirm)
    TextView tvSlidePanelConfirm;
    @BindView(R.id.aos_ll_selectlocation)
    LinearLayout llSelectLocation;
    @BindView(R.id.aos_tv_addlocation)
    TextView tvAddLocation;
    @BindView(R.id.aos_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aos_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aos_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aos_tv_locationfullname)
    TextView tvLocationFullName;
    @BindView(R.id.aor_ll_invoice_title_msg)
    LinearLayout llInvoiceTitleMsg;
    @BindView(R.id.aos_rl_distributiontype)
    RelativeLayout rldDistributionType;
    @BindView(R.id.aos_tv_distributiontype)
    TextView tvDistributionType;
    @BindView(R.id.aor_tv_invoice_title_msg)
    TextView tvInvoiceTitleMsg;
    @BindView(R.id.aor_tv_invoice_receiveman_msg)
    TextView tvInvoiceReceivemanMsg;
    @BindView(R.id.aor_tv_invoice_content_msg)
    TextView tvInvoiceContentMsg;

    /**
     * Reused list of choices handed to ListViewActivity by openSelectList. It is cleared and
     * refilled only when a non-empty dictionary list arrives for type 500.
     */
    List<ListViewBean> selectItems = new ArrayList<>();

    /**
     * Created in initView. initData and the click handlers call it, so it must exist before they
     * run.
     */
    AddRetailPresenter presenter;
    /**
     * Adapter for the product list. showGiftList reassigns this field to the gift list's adapter,
     * so after that call it refers to the gift adapter.
     */
    OrderProductAdapter productAdapter;

    /**
     * Set only by showShoppingCart. showConfirmPanel checks it for null, but confirmSlideUse,
     * setExpressFee, showLocation and the distribution and location results read it directly, so
     * they depend on the cart having arrived first.
     */
    ShoppingCart shoppingCart;

    /**
     * Selected storage. validateOrderInput treats 0 as not chosen; a REQUEST_STORAGE result
     * replaces the value.
     */
    long storageId = 1500;
    /**
     * Pay type, sent as a string by submitOrder. validateOrderInput treats 0 as unset;
     * fillOrderInfo and a REQUEST_PAY_TYPE result overwrite it.
     */
    short payType = 2;
    /**
     * 2 means delivery to an address. Every other value is handled as self pickup by submitOrder,
     * validateOrderInput and the distribution result. fillOrderInfo overwrites it with server
     * data.
     */
    short distributionType = 2;
    /**
     * LocationID of the selected contact. 0 means none: the express fee is then set to 0 locally
     * instead of being requested, and delivery validation fails.
     */
    long locationId;
    /**
     * Address part of the selected contact, kept separately because the view shows LocationName +
     * Address while submitOrder sends only this part.
     */
    String receiveAddress = "";
    /**
     * Shipping cost last passed to setExpressFee. showConfirmPanel and showShoppingCart add it to
     * their totals, and it stays 0 until setExpressFee runs.
     */
    double expressFee = 0.00;
    /**
     * Voucher balance from fillOrderInfo. It caps the amount confirmSlideUse accepts and is the
     * base of the remaining-balance text.
     */
    double slideBalance = 0.00;
    /**
     * Multiplier on the voucher-reduced half of the registered amount in every pay calculation.
     * Nothing in this class reassigns it, so at 1.00 a remainder of 80 stays 80.
     */
    double slideRate = 1.00;

    /**
     * True only after confirmSlideUse has accepted a positive amount. While it is false,
     * showConfirmPanel and submitOrder use 0 as the voucher amount.
     */
    boolean slideUsed = false;
    /**
     * Amount from the last accepted confirmSlideUse. It is not reset when slideUsed turns false;
     * slideUsed alone decides whether it is read.
     */
    double confirmedSlideUse = 0.00;
    /**
     * Whether submitOrder requests an invoice. The content options and confirmInvoice set it, and
     * it is forced to false whenever the invoice row is hidden.
     */
    boolean haveInvoice = false;
    /**
     * Lower bound, from fillOrderInfo, of the computed pay amount at which the invoice row is
     * offered.
     */
    double invoiceAmount = 0.00;
    /**
     * Upper bound, from fillOrderInfo, for the same range check used by setExpressFee and
     * confirmSlideUse.
     */
    double invoiceAmountMax = 0.00;
    /**
     * True once the server flag or a range check has hidden the invoice row. While it is true,
     * setExpressFee skips its range check, so only confirmSlideUse can show the row again.
     */
    boolean invoiceHidden = false;
    /**
     * 2 is a company title: confirmInvoice then requires a title and a taxpayer number, and
     * onInvoiceUpdated puts the title in the summary. 1 is the other title option.
     */
    short invoiceTitleType = 2;
    /**
     * 1 is product detail, 2 is product category and 0 is no invoice. confirmInvoice sets
     * haveInvoice only for 1 or 2.
     */
    short invoiceContentType = 1;

    /**
     * Expanded state of the product list. It starts expanded and each tap on the list header flips
     * it.
     */
    private boolean productExpanded = true;

    /**
     * Expanded state of the gift list, flipped the same way by taps on the gift header.
     */
    private boolean giftExpanded = true;

    /**
     * Computes the amount to pay and opens the confirmation panel when that amount is not
     * negative. validateOrderInput runs first, so a missing field is reported by toast.
     */
    private void showConfirmPanel() {
        validateOrderInput();
        // The voucher only counts after confirmSlideUse has accepted it; a typed but unconfirmed
        // amount is ignored.
        double slideUse = 0.00;
        if (slideUsed) {
            slideUse = confirmedSlideUse;
        }
        // Half of the registered amount, less vouchers, at the rate; plus the rest and shipping
        double realPay = 0.00;
        if (this.shoppingCart != null) {
            // Example: TotalMoney 300, TotalRegMoney 200, accepted voucher 20, rate 1 and shipping
            // 10 give 100 + (100 - 20) * 1 + 10 = 190. With no cart the amount stays 0 and the
            // panel opens showing 0.
            realPay = (this.shoppingCart.TotalMoney - this.shoppingCart.TotalRegMoney) + (this.shoppingCart.TotalRegMoney / 2 - slideUse) * slideRate + expressFee;
        }
        // The middle term goes negative when the voucher exceeds half the registered amount. For
        // example, TotalMoney and TotalRegMoney of 100 with a voucher of 60 give 0 + (50 - 60) * 1
        // = -10, so a toast is shown and the panel stays closed.
        if (realPay < 0) {
            this.showInfoToast("\u91d1\u989d\u8ba1\u7b97\u6709\u8bef\uff0c\u8bf7\u5237\u65b0\u9875\u9762");
        } else {
            tvConfirmPanelTotalAmount.setText("\u00a5" + MoneyUtils.formatMoney(realPay));
            rlConfirmPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds CustomerRepeatParams from the views and fields and hands them to
     * presenter.addRetailOrder. Nothing is sent when validateOrderInput fails.
     */
    private void submitOrder() {

        if (!validateOrderInput()) {
            return;
        }

        String customerNO = etCustomerNO.getText().toString();
        String mallNO;
        String memo = etMemo.getText().toString();
        String receiveMan;
        String receiveMobile;
        String notReceiveMan;
        String notMobile;
        double slideUse = 0;


        mallNO = etMallNO.getText().toString();

        // Both sets of receiver values are read; distributionType below decides which set goes
        // into the request.
        receiveMan = tvReceiveMan.getText().toString();
        receiveMobile = tvReceiveMobile.getText().toString();
        notReceiveMan = etSelfReceiveMan.getText().toString();
        notMobile = etSelfMobile.getText().toString();

        // This uses the same rule as the panel total: only the last confirmed voucher amount is sent.
        if (slideUsed) {
            slideUse = confirmedSlideUse;
        }

        CustomerRepeatParams params = new CustomerRepeatParams();
        params.CustomerNO = customerNO;
        params.MallNO = mallNO;
        params.Memo = memo;
        params.SlideUse = slideUse;

        if (distributionType == 2) {

            // delivery to an address
            params.ReceiveMan = receiveMan;
            params.LocationID = locationId;
            params.ReceiveAddress = receiveAddress;
            params.Mobile = receiveMobile;
        } else {

            // self pickup
            params.ReceiveMan = notReceiveMan;
            // For self pickup, LocationID and ReceiveAddress keep their default values in the
            // request.
            params.Mobile = notMobile;
        }

        // The short pay type is sent as its decimal string, so 2 is sent as "2".
        params.PayType = String.valueOf(payType);
        params.StorageID = storageId;
        // SessionID carries the stored person id, formatted by MoneyUtils.formatNumber.
        params.SessionID = MoneyUtils.formatNumber(AppPreferences.getPersonId());
        params.DistributionType = distributionType;

        // When no current mobile is stored, CreateMan falls back to the mobile chosen above for
        // delivery or pickup.
        params.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? params.Mobile : AppPreferences.getCurrentMobile();
        params.IsAppAdd = 1;

        // Invoice fields are sent only when an invoice is requested. Title and taxpayer number are
        // added only for a company title (2), so the other title type sends neither.
        if (haveInvoice) {
            params.HaveInvoice = 1;
            params.InvoiceType = 1;
            params.InvoiceTitleType = invoiceTitleType;
            if (invoiceTitleType == 2) {
                params.InvoiceTitle = etInvoiceTitle.getText().toString();
                params.InvoiceTaxpayerNO = etInvoiceTaxpayerNO.getText().toString();
            }
            params.InvoiceMobile = etInvoiceMobile.getText().toString();
            params.InvoiceEmail = etInvoiceEmail.getText().toString();
            params.InvoiceContentType = invoiceContentType;
        } else {
            params.HaveInvoice = 0;
        }

        presenter.addRetailOrder(params);


    }


    /**
     * Validates the invoice panel and saves the invoice settings through the presenter. The
     * summary row is updated later, in onInvoiceUpdated, when the presenter reports "ok".
     */
    private void confirmInvoice() {

        // Content types 1 and 2 request an invoice; 0, set by the no-invoice option, turns it off.
        haveInvoice = invoiceContentType == 1 || invoiceContentType == 2;

        if (haveInvoice) {

            if (invoiceTitleType == 2) {

                // The title is checked before the taxpayer number, so only the first missing value
                // is reported and nothing is saved.
                if (etInvoiceTitle.getText().toString().equalsIgnoreCase("")) {
                    this.showInfoToast(getResources().getString(R.string.invoice_title_empty));
                    return;
                } else if (etInvoiceTaxpayerNO.getText().toString().equalsIgnoreCase("")) {
                    this.showInfoToast(getResources().getString(R.string.invoice_taxpayerno_empty));
                    return;
                }
            }

            // The settings are saved against the current mobile. Title and taxpayer number are
            // copied for either title type here, while submitOrder sends them only for a company
            // title.
            MobilePerson params = new MobilePerson();
            params.Mobile = AppPreferences.getCurrentMobile();
            params.HaveInvoice = 1;
            params.InvoiceType = 1;
            params.InvoiceTitleType = invoiceTitleType;
            params.InvoiceTitle = etInvoiceTitle.getText().toString();
            params.InvoiceTaxpayerNO = etInvoiceTaxpayerNO.getText().toString();
            params.InvoiceMobile = etInvoiceMobile.getText().toString();
            params.InvoiceEmail = etInvoiceEmail.getText().toString();
            params.InvoiceContentType = invoiceContentType;

            presenter.updateInvoice(params);

        } else {

            // With no invoice, the summary label is set here and the panel closed, without any
            // presenter call or onInvoiceUpdated.
            tvInvoice.setText("\u4e0d\u5f00\u53d1\u7968");
            rlInvoiceDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the amount typed in the voucher panel. An empty field clears voucher use, and so
     * does zero or a negative amount. A positive amount must fit both the balance and half the
     * cart's TotalRegPV; only then is it stored and the invoice range checked again.
     */
    private void confirmSlideUse() {
        if (!etSlidePanelUse.getText().toString().equalsIgnoreCase("")) {
            // Partial text such as a lone point is not an amount, so nothing is applied.
            double slideUse;
            try {
                slideUse = Double.parseDouble(etSlidePanelUse.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (slideUse > 0.00) {
                // Example with a balance of 50: entering 60 sets the remaining text to 0, shows a
                // toast and keeps the earlier slideUsed and confirmedSlideUse.
                if (slideUse > slideBalance) {
                    this.tvSlidePanelUseBalance.setText("0");
                    this.showInfoToast("\u60a8\u7684\u4ee3\u91d1\u5238\u4f59\u989d\u4e0d\u8db3");
                    return;
                } else {
                    // With TotalRegPV 80 the cap is 40, so 45 is refused with a toast naming 40.
                    // An entry of 30 is accepted and, with a balance of 50, shows 20 as remaining.
                    if (slideUse > this.shoppingCart.TotalRegPV / 2) {
                        this.showInfoToast("\u60a8\u6700\u591a\u53ef\u4f7f\u7528" + MoneyUtils.formatMoney(this.shoppingCart.TotalRegPV / 2) + "\u4ee3\u91d1\u5238");
                        return;
                    } else {
                        tvSlidePanelUseBalance.setText(MoneyUtils.formatMoney(slideBalance - slideUse));
                        tvSlideUse.setText("\u5df2\u4f7f\u7528" + MoneyUtils.formatMoney(slideUse));
                        tvConfirmPanelSlideUse.setText("-\u00a5" + MoneyUtils.formatMoney(slideUse));
                        rlSlidePanel.setVisibility(View.GONE);
                        // showConfirmPanel and submitOrder later read these two fields rather than
                        // the text field.
                        slideUsed = true;
                        confirmedSlideUse = slideUse;

                        // the invoice option is only offered while the amount lies within the allowed range
                        double realPay = 0.00;
                        // Shipping is left out of this range check. Example: TotalMoney 300,
                        // TotalRegMoney 200, voucher 30 and rate 1 give 100 + 70 = 170, which with
                        // bounds of 50 and 1000 keeps the invoice row visible.
                        realPay = (this.shoppingCart.TotalMoney - this.shoppingCart.TotalRegMoney) + (this.shoppingCart.TotalRegMoney / 2 - slideUse) * slideRate;
                        if (realPay < invoiceAmount || realPay > invoiceAmountMax) {

                            // Hiding the row also cancels any invoice choice. It sets
                            // invoiceHidden, which stops setExpressFee from showing the row again.
                            rlInvoice.setVisibility(View.GONE);
                            haveInvoice = false;
                            invoiceHidden = true;
                        } else {
                            rlInvoice.setVisibility(View.VISIBLE);
                            invoiceHidden = false;
                        }


                    }
                }
            } else {
                // Zero or a negative amount drops voucher use and shows the invoice row;
                // invoiceHidden and the used-amount label keep their values.
                rlInvoice.setVisibility(View.VISIBLE);
                tvSlidePanelUseBalance.setText("0");
                rlSlidePanel.setVisibility(View.GONE);
                slideUsed = false;


            }
        } else {
            // An emptied field resets both voucher labels to zero use and shows the invoice row
            // again.
            rlInvoice.setVisibility(View.VISIBLE);
            rlSlidePanel.setVisibility(View.GONE);
            tvSlideUse.setText("\u672a\u4f7f\u7528");
            tvConfirmPanelSlideUse.setText("-\u00a5" + "0");
            slideUsed = false;
        }
    }


    /**
     * Starts the screen with no extras; initData loads all of its data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddRetailActivity.class);
        context.startActivity(intent);
    }


    /**
     * Checks required order fields in order and shows a toast for the first one missing. It
     * returns false on the first missing field.
     */
    private boolean validateOrderInput() {
        String receiveMan;
        String receiveMobile;
        String notReceiveMan;
        String notReceiveMobile;
        receiveMan = tvReceiveMan.getText().toString();
        receiveMobile = tvReceiveMobile.getText().toString();
        notReceiveMan = etSelfReceiveMan.getText().toString();
        notReceiveMobile = etSelfMobile.getText().toString();

        // The mall number is checked first, then storage and pay type, where 0 means unset. The
        // receiver checks that follow depend on distributionType.
        if (etMallNO.getText().toString().equals("")) {
            this.showInfoToast(getResources().getString(R.string.please_fill_in_mallno));
            return false;
        } else if (storageId == 0) {
            this.showInfoToast(getResources().getString(R.string.please_fill_in_storage));
            return false;
        } else if (payType == 0) {
            this.showInfoToast(getResources().getString(R.string.please_fill_in_paytype));
            return false;
        } else if (distributionType == 2) {
            // For delivery, the receiver and mobile come from the contact views that showLocation
            // or a location result fills, and both locationId and receiveAddress must be set.
            if (receiveMan.equals("")) {
                this.showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return false;
            } else if (locationId == 0) {
                this.showInfoToast(getResources().getString(R.string.please_fill_in_location));
                return false;
            } else if (receiveAddress.equals("")) {
                this.showInfoToast(getResources().getString(R.string.please_fill_in_address));
                return false;
            } else if (receiveMobile.equals("")) {
                this.showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return false;
            }
        } else {
            // For self pickup, only the two typed fields are required.
            if (notReceiveMan.equals("")) {
                this.showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return false;
            } else if (notReceiveMobile.equals("")) {
                this.showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the presenter's answer to updateInvoice; message must not be null. "ok" rebuilds the
     * invoice summary from the current selections and closes the panel. Any other message is shown
     * as a toast and the panel stays open.
     */
    public void onInvoiceUpdated(String message) {
        if (message.equals("ok")) {
            String infoConten = "";
            // Every content type other than 1 gets the category text here; confirmInvoice calls
            // the presenter only for 1 or 2. The summary is a fixed prefix, the content text, then
            // the company title or the fixed text for the other title type, and a closing
            // parenthesis.
            if (invoiceContentType == 1) {
                infoConten = "\u7535\u5b50(" + getResources().getString(R.string.invoice_content_type_product);
            } else {
                infoConten = "\u7535\u5b50(" + getResources().getString(R.string.invoice_content_type_category);
            }
            if (invoiceTitleType == 2) {

                infoConten += "-" + etInvoiceTitle.getText().toString() + ")";
            } else {
                infoConten += "-\u4e2a\u4eba)";
            }
            tvInvoice.setText(infoConten);
            rlInvoiceDetail.setVisibility(View.GONE);
        } else {
            showInfoToast(message);
        }
    }

    @Override
    public void initView() {
        // daoSession and eventBus are not declared in this class, so they come from BaseActivity.
        presenter = new AddRetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Starts loading in this order: order base info, then gifts. The rest of the screen fills
        // in through the public callbacks.
        this.setHeadTitle(getResources().getString(R.string.title_order_confirm));

        // Focus goes to the scroll view and not to the two embedded lists.
        svSlide.setFocusable(true);
        lvProduct.setFocusable(false);
        lvGift.setFocusable(false);

        presenter.loadOrderBaseInfo(true);

        presenter.loadGifts(false);

        // The watcher only updates the remaining-balance text while the user types;
        // confirmSlideUse applies the amount.
        etSlidePanelUse.addTextChangedListener(slideUseWatcher);
    }

    // keeps the remaining voucher balance in step with the entered amount
    private TextWatcher slideUseWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors confirmSlideUse's balance text without the TotalRegPV cap. With a balance of
            // 50, typing 30 shows 20, and typing 60 or 0 shows 0. Text that does not parse, such
            // as a lone minus sign, is ignored, and an emptied field leaves the last text shown.
            if (!etSlidePanelUse.getText().toString().equalsIgnoreCase("")) {
                double slideUse;
                try {
                    slideUse = Double.parseDouble(etSlidePanelUse.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (slideUse > 0.00) {
                    if (slideUse > slideBalance) {
                        tvSlidePanelUseBalance.setText("0");
                    } else {

                        tvSlidePanelUseBalance.setText(MoneyUtils.formatMoney(slideBalance - slideUse));
                    }
                } else {
                    tvSlidePanelUseBalance.setText("0");
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data decides whether a result is applied; resultCode is not read.
        // The selected item is parsed from the resultselectitem extra before the switch, even for
        // the location codes, which read mobilecontact instead.
        if (data != null) {
            ListViewBean listItem = JsonUtils.fromJson(data.getStringExtra("resultselectitem"), ListViewBean.class);

            switch (requestCode) {

                case REQUEST_PAY_TYPE:
                    if (listItem != null) {

                        // Short.valueOf throws NumberFormatException for a non-numeric id.
                        // openSelectList builds the ids from DictValue with String.valueOf.
                        payType = Short.valueOf(listItem.getItemID());
                        tvPayType.setText(listItem.getItemName());
                    }
                    break;

                case REQUEST_STORAGE:
                    if (listItem != null) {

                        storageId = Long.valueOf(listItem.getItemID());
                        tvStorageID.setText(listItem.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION:
                    if (listItem != null) {

                        distributionType = Short.valueOf(listItem.getItemID());
                        tvDistributionType.setText(listItem.getItemName());
                        tvDistributionTypeShow.setText(listItem.getItemName());

                        // Switching to delivery shows the address row and requests shipping when a
                        // location is already known. Switching away shows the pickup fields and
                        // sets shipping to 0.
                        if (distributionType == 2) {

                            rlLocation.setVisibility(View.VISIBLE);
                            llSelfReceive.setVisibility(View.GONE);

                            if(locationId == 0){
                                setExpressFee(0.00);
                            }else{
                                // This call passes RealPayMoney, as showLocation does.
                                presenter.loadExpressFee(locationId, shoppingCart.RealPayMoney, false);
                            }

                        } else {

                            rlLocation.setVisibility(View.GONE);
                            llSelfReceive.setVisibility(View.VISIBLE);
                            setExpressFee(0.00);
                        }

                    }
                    break;
                case REQUEST_LOCATION_LIST:
                case REQUEST_LOCATION_ADD:
                    // A null contact shows the add-address prompt and keeps the previous
                    // locationId and address; the express fee is recalculated as in showLocation.
                    PageMobileContactDto contact = JsonUtils.fromJson(data.getStringExtra("mobilecontact"), PageMobileContactDto.class);
                    if (contact == null) {
                        llSelectLocation.setVisibility(View.GONE);
                        tvAddLocation.setVisibility(View.VISIBLE);
                    } else {
                        llSelectLocation.setVisibility(View.VISIBLE);
                        tvAddLocation.setVisibility(View.GONE);
                        tvReceiveMan.setText(contact.ContactMan);
                        tvReceiveMobile.setText(contact.Mobile);
                        if (contact.IsChecked == 1) {
                            tvReceiveIsDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvReceiveIsDefault.setVisibility(View.GONE);
                        }
                        tvLocationFullName.setText(contact.LocationName + contact.Address);
                        locationId = contact.LocationID;
                        receiveAddress = contact.Address;
                    }
                    // This runs after both outcomes, so a null contact with an earlier location
                    // still requests the fee. distributionType is not consulted here.
                    if(locationId == 0){
                        setExpressFee(0.00);
                    }else{
                        presenter.loadExpressFee(locationId, shoppingCart.RealPayMoney, false);
                    }
                    break;
            }

        }
    }

    @OnClick({R.id.aor_iv_confirm_panel_close, R.id.aor_tv_slide_panel_confirm
            , R.id.aor_iv_slide_panel_close,R.id.aor_rl_slide
            , R.id.aor_iv_invoice_taxpayerNO_tips, R.id.aor_tv_invoice_detail_know
            , R.id.aor_tv_invoice_taxpayerNO_tips_know, R.id.aor_tv_invoice_title_company
            , R.id.aor_tv_invoice_title_personal, R.id.aor_tv_invoice_know
            , R.id.aor_tv_invoice_content_product_category, R.id.aor_tv_invoice_content_product_detail
            , R.id.aor_tv_invoice_content_empty, R.id.asc_iv_invoice_close, R.id.aor_tv_invoice_confirm
            , R.id.aor_rl_invoice, R.id.aor_tv_confirm_panel_confirm_pay, R.id.aos_rl_location, R.id.aos_rl_distributiontype
            , R.id.aos_btn_confirm, R.id.aos_rl_product, R.id.aos_rl_gift})
    protected void setOnClick(View view) {
        // Only the location case puts anything in this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Choosing no invoice sets haveInvoice at once and hides the title, receiver and
            // company sections. confirmInvoice later leaves it off because content type 0 is
            // neither 1 nor 2.
            case R.id.aor_tv_invoice_content_empty:

                haveInvoice = false;
                invoiceContentType = 0;

                this.tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));

                this.tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.normal));

                this.tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                this.tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.selected));

                this.tvInvoiceTitleMsg.setVisibility(View.GONE);
                this.llInvoiceTitleMsg.setVisibility(View.GONE);
                this.tvInvoiceReceivemanMsg.setVisibility(View.GONE);
                this.rlInvoiceReceivemanMobile.setVisibility(View.GONE);
                this.layoutInvoiceTitleCompany.setVisibility(View.GONE);
                this.tvInvoiceContentMsg.setText("");

                break;
            case R.id.aor_tv_invoice_content_product_category:
                // Category content shows the company title section for a company title. Product
                // detail shows it.
                haveInvoice = true;
                invoiceContentType = 2;
                this.tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                this.tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.selected));

                this.tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.normal));

                this.tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.normal));

                this.tvInvoiceTitleMsg.setVisibility(View.VISIBLE);
                this.llInvoiceTitleMsg.setVisibility(View.VISIBLE);
                this.tvInvoiceReceivemanMsg.setVisibility(View.VISIBLE);
                this.rlInvoiceReceivemanMobile.setVisibility(View.VISIBLE);
                this.layoutInvoiceTitleCompany.setVisibility(invoiceTitleType == 2 ? View.VISIBLE : View.GONE);

                this.tvInvoiceContentMsg.setText(getString(R.string.invoice_content_category));

                break;
            case R.id.aor_tv_invoice_content_product_detail:
                haveInvoice = true;
                invoiceContentType = 1;

                this.tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));

                this.tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                this.tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.selected));

                this.tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.normal));
                this.tvInvoiceTitleMsg.setVisibility(View.VISIBLE);
                this.llInvoiceTitleMsg.setVisibility(View.VISIBLE);
                this.tvInvoiceReceivemanMsg.setVisibility(View.VISIBLE);
                this.rlInvoiceReceivemanMobile.setVisibility(View.VISIBLE);

                this.layoutInvoiceTitleCompany.setVisibility(View.VISIBLE);
                this.tvInvoiceContentMsg.setText(getString(R.string.invoice_content_product));
                break;
            // This button hides rlInvoiceKnow; the detail button below shows it again.
            case R.id.aor_tv_invoice_know:
                this.rlInvoiceKnow.setVisibility(View.GONE);
                break;
            case R.id.aor_tv_invoice_detail_know:
                this.rlInvoiceKnow.setVisibility(View.VISIBLE);
                break;
            // A title choice only restyles the two options and toggles the company fields.
            // confirmInvoice saves it, and submitOrder reads invoiceTitleType directly.
            case R.id.aor_tv_invoice_title_company:
                this.layoutInvoiceTitleCompany.setVisibility(View.VISIBLE);
                invoiceTitleType = 2;
                this.tvInvoiceTitleCompany.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                this.tvInvoiceTitleCompany.setTextColor(getResources().getColor(R.color.selected));

                this.tvInvoiceTitlePerson.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceTitlePerson.setTextColor(getResources().getColor(R.color.normal));
                break;

            case R.id.aor_tv_invoice_title_personal:
                this.layoutInvoiceTitleCompany.setVisibility(View.GONE);
                invoiceTitleType = 1;
                this.tvInvoiceTitleCompany.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceTitleCompany.setTextColor(getResources().getColor(R.color.normal));

                this.tvInvoiceTitlePerson.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                this.tvInvoiceTitlePerson.setTextColor(getResources().getColor(R.color.selected));
                break;
            case R.id.aor_tv_invoice_taxpayerNO_tips_know:
                this.rlInvoiceTaxpayerNOTips.setVisibility(View.GONE);
                break;
            case R.id.aor_iv_invoice_taxpayerNO_tips:
                this.rlInvoiceTaxpayerNOTips.setVisibility(View.VISIBLE);
                break;
            case R.id.aor_tv_invoice_confirm:

                confirmInvoice();
                break;
            case R.id.asc_iv_invoice_close:
                this.rlInvoiceDetail.setVisibility(View.GONE);
                break;
            case R.id.aor_rl_invoice:
                this.rlInvoiceDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.aor_rl_slide:
                rlSlidePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.aor_tv_slide_panel_confirm:
                confirmSlideUse();
                break;
            // Closing the panel clears the field only when no amount has been accepted, so an
            // accepted amount stays visible for the next opening.
            case R.id.aor_iv_slide_panel_close:
                this.rlSlidePanel.setVisibility(View.GONE);
                hideSoftInput();
                if (slideUsed == false) {
                    etSlidePanelUse.setText("");
                }
                break;
            case R.id.aor_iv_confirm_panel_close:
                this.rlConfirmPanel.setVisibility(View.GONE);
                break;

            case R.id.aos_btn_confirm:
                showConfirmPanel();
                break;
            case R.id.aor_tv_confirm_panel_confirm_pay:
                // When ClickUtils.canClick returns false, a toast is shown and nothing is
                // submitted. submitOrder still validates before sending.
                if(!ClickUtils.canClick()){
                    showInfoToast(getString(R.string.system_click_fast_order));
                    return;
                }

                submitOrder();
                break;
            // With network the saved address list opens, otherwise the add screen. Both receive
            // addorder set to 1 and report back under their own request code.
            case R.id.aos_rl_location:
                Intent intent;
                if (NetworkUtils.isNetworkAvailable()) {
                    bundle.putString("addorder", String.valueOf(1));
                    intent = new Intent(this, AddressListActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_LOCATION_LIST);
                } else {
                    bundle.putString("addorder", String.valueOf(1));
                    intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_LOCATION_ADD);
                }
                break;
            case R.id.aos_rl_distributiontype:
                // Requests the distribution dictionary with REQUEST_DISTRIBUTION as its type,
                // which openSelectList expects as its type argument.
                presenter.loadDictionary("\u53d1\u8d27\u65b9\u5f0f", REQUEST_DISTRIBUTION);
                break;
            case R.id.aos_rl_gift:
                // Each header tap flips its expanded flag, swaps the fold icon and shows or hides
                // its list.
                if (this.giftExpanded) {
                    this.giftExpanded = false;
                    this.imgGift.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    this.lvGift.setVisibility(View.GONE);
                } else {
                    this.giftExpanded = true;
                    this.imgGift.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    this.lvGift.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.aos_rl_product:
                if (this.productExpanded) {
                    this.productExpanded = false;
                    this.imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    this.lvProduct.setVisibility(View.GONE);
                } else {
                    this.productExpanded = true;
                    this.imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    this.lvProduct.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    // hides the soft keyboard
    protected void hideSoftInput(){
        InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView gives null when the window has no decor yet; in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if(view != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Copies the order base info into fields and views: pay type, invoice bounds, voucher balance
     * and distribution type, any non-empty prefilled texts, and the invoice defaults unless the
     * server has closed invoices. It ends by requesting the selected cart.
     */
    public void fillOrderInfo(OrderBaseInfoDto base) {
        payType = base.PayType;
        invoiceAmount = base.InvoiceAmount;
        invoiceAmountMax = base.InvoiceAmountMax;
        slideBalance = base.Balance;
        distributionType = base.DistributionType;

        // A null or empty server value leaves the field's current text unchanged.
        if (base.MallNO != null && !base.MallNO.equalsIgnoreCase("")) {
            etMallNO.setText(base.MallNO);
        }
        if (base.CustomerNO != null && !base.CustomerNO.equalsIgnoreCase("")) {
            etCustomerNO.setText(base.CustomerNO);
        }
        tvConfirmPanelRate.setText(base.RateMsg);
        tvSlidePanelBalance.setText(MoneyUtils.formatMoney(base.Balance));
        tvDistributionType.setText(base.DistributionTypeName);
        tvDistributionTypeShow.setText(base.DistributionTypeName);

        // Flag 1 hides the invoice row and cancels any invoice. invoiceHidden also stops
        // setExpressFee's range check from showing the row again.
        if (base.InvoiceCloseFlag == 1) {
            rlInvoice.setVisibility(View.GONE);
            haveInvoice = false;
            invoiceHidden = true;
        } else {
            // Only a company title (2) is restored here; other values leave invoiceTitleType and
            // its styling unchanged.
            if (base.InvoiceTitleType == 2) {
                invoiceTitleType = 2;
                layoutInvoiceTitleCompany.setVisibility(View.VISIBLE);
                tvInvoiceTitleCompany.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                tvInvoiceTitleCompany.setTextColor(getResources().getColor(R.color.selected));

                tvInvoiceTitlePerson.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceTitlePerson.setTextColor(getResources().getColor(R.color.normal));
            }
            if (base.InvoiceTitle != null && !base.InvoiceTitle.equalsIgnoreCase("")) {
                etInvoiceTitle.setText(base.InvoiceTitle);
            }
            if (base.InvoiceTaxpayerNO != null && !base.InvoiceTaxpayerNO.equalsIgnoreCase("")) {
                etInvoiceTaxpayerNO.setText(base.InvoiceTaxpayerNO);
            }

            if (base.InvoiceMobile != null && !base.InvoiceMobile.equalsIgnoreCase("")) {
                etInvoiceMobile.setText(base.InvoiceMobile);
            }

            // Any content type other than 1 selects the empty option in the view and sets the
            // invoiceContentType field to 0.
            if (base.InvoiceContentType == 1) {
                invoiceContentType = 1;
                this.tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));

                this.tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                this.tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.selected));

                this.tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                this.tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.normal));

            } else {
                    invoiceContentType = 0;

                    this.tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                    this.tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));

                    this.tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                    this.tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.normal));

                    this.tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                    this.tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.selected));

                    this.tvInvoiceTitleMsg.setVisibility(View.GONE);
                    this.llInvoiceTitleMsg.setVisibility(View.GONE);
                    this.tvInvoiceReceivemanMsg.setVisibility(View.GONE);
                    this.rlInvoiceReceivemanMobile.setVisibility(View.GONE);
                    this.layoutInvoiceTitleCompany.setVisibility(View.GONE);
            }
        }

        // The cart is requested after all the fields above are set, so the cart and location steps
        // read the updated distribution type and invoice bounds.
        presenter.loadSelectedCart(false);
    }

    /**
     * Presenter callback with the default contact. For delivery the express fee is recalculated
     * afterward, even when body is null and a previous locationId remains; self pickup has none.
     */
    public void showLocation(PageMobileContactDto body) {

        // A null contact shows the add-address prompt and keeps any earlier locationId and
        // address.
        if (body == null) {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        } else {
            llSelectLocation.setVisibility(View.VISIBLE);
            tvAddLocation.setVisibility(View.GONE);
            tvReceiveMan.setText(body.ContactMan);
            tvReceiveMobile.setText(body.Mobile);
            if (body.IsChecked == 1) {
                tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                tvReceiveIsDefault.setVisibility(View.GONE);
            }
            tvLocationFullName.setText(body.LocationName + body.Address);
            this.locationId = body.LocationID;
            this.receiveAddress = body.Address;
        }

        // With locationId 0 or self pickup, shipping is set to 0 locally; otherwise the fee is
        // requested for the cart's RealPayMoney.
        if(locationId == 0 || distributionType != 2){
            setExpressFee(0.00);
        }else{
            presenter.loadExpressFee(locationId, shoppingCart.RealPayMoney, false);
        }
    }

    /**
     * Stores the shipping cost and refreshes every total that includes it; for example,
     * RealPayMoney 180 with shipping 10 shows 190. It then checks the invoice range again unless
     * the row is already hidden.
     */
    public void setExpressFee(double expressFee) {
        this.expressFee = expressFee;
        tvCost.setText(MoneyUtils.formatMoney(expressFee));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney + expressFee));
        tvRealPayMoney.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney));
        tvConfirmPanelExpress.setText("\u00a5" + MoneyUtils.formatMoney(expressFee));

        if(!invoiceHidden){
            // The range check uses neither voucher nor shipping: TotalMoney 300 and TotalRegMoney
            // 200 give 100 + 100 * 1 = 200.
            double realPay = this.shoppingCart.TotalMoney - this.shoppingCart.TotalRegMoney + this.shoppingCart.TotalRegMoney /2 * slideRate;

            // An amount outside the range hides the row and cancels the invoice, and this check is
            // skipped from then on.
            if (realPay < invoiceAmount || realPay > invoiceAmountMax) {
                rlInvoice.setVisibility(View.GONE);
                haveInvoice = false;
                invoiceHidden = true;
            }else{
                rlInvoice.setVisibility(View.VISIBLE);
                invoiceHidden = false;
            }


        }
    }

    /**
     * Stores the cart, binds its items to the product list and shows the totals in the asset font.
     * With network it then requests the checked contact; offline it shows the add-address prompt
     * without a request.
     */
    public void showShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;

        productAdapter = new OrderProductAdapter(this, shoppingCart.Items);
        lvProduct.setAdapter(productAdapter);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(typeface);
        tvTotalMoney.getPaint().setFakeBoldText(true);
        tvTotalMoney.setText(MoneyUtils.formatMoney(shoppingCart.TotalMoney));
        tvTotalPV.setText(MoneyUtils.formatPoints(shoppingCart.TotalPV));
        // Uses the current expressFee, which is 0 until setExpressFee has run.
        tvTotalRealPay.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney + expressFee));

        tvRealPayMoney.setTypeface(typeface);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney));

        tvTotalCount.setText(MoneyUtils.formatNumber(shoppingCart.TotalProductCount));

        // Money outside the registered amount, for example 300 - 200 = 100, gets its own row in
        // the confirmation panel only when positive. The registered amount is shown either way.
        double amount = shoppingCart.TotalMoney - shoppingCart.TotalRegMoney;
        if (amount > 0) {
            rlConfirmPanelGongju.setVisibility(View.VISIBLE);
            tvConfirmPanelGongjuMoney.setText("\u00a5" + MoneyUtils.formatMoney(amount));
            tvConfirmPanelProductTotalMoney.setText("\u00a5" + MoneyUtils.formatMoney(shoppingCart.TotalRegMoney));
        } else {
            tvConfirmPanelProductTotalMoney.setText("\u00a5" + MoneyUtils.formatMoney(shoppingCart.TotalRegMoney));
        }

        if (NetworkUtils.isNetworkAvailable()) {
            presenter.loadContactChecked(false);
        } else {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
    }

    public void showGiftList(PageDto<CartItem> cartItems) {
        // Shows the gift section when the page holds items and totals their QTY, so quantities 2
        // and 3 show 5. An empty page hides the section. PageData must not be null.
        if (cartItems.PageData.size() > 0) {
            llGift.setVisibility(View.VISIBLE);
            // The productAdapter field is reused here, so it now refers to the gift list's
            // adapter.
            productAdapter = new OrderProductAdapter(this, cartItems.PageData);
            lvGift.setAdapter(productAdapter);
            int qty = 0;
            for (CartItem item : cartItems.PageData) {
                qty+= item.QTY;
            }
            tvGiftCount.setText(MoneyUtils.formatNumber(qty));
        } else {
            llGift.setVisibility(View.GONE);
        }
    }


    public void openSelectList(List<Dictionary> body, int type) {
        // Type 0 only shows an error toast and opens no list.
        if (type == 0) {
            this.showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            String title = "";
            // A null or empty body leaves the title empty and passes selectItems on without
            // clearing it.
            if (body == null || body.size() <= 0) {
                title = "";
            } else {
                selectItems.clear();
                // Only type 500 receives a title and freshly built items; every other type keeps
                // an empty title.
                if (type == 500) {
                    title = getResources().getString(R.string.title_select_distributiontype);
                    for (int i = 0; i < body.size(); i++) {

                        Dictionary dicta = body.get(i);
                        ListViewBean temp = new ListViewBean();
                        temp.setItemID(String.valueOf(dicta.DictValue));
                        temp.setItemName(dicta.DictName);

                        selectItems.add(temp);
                    }

                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // selectItems is an ArrayList, which implements Serializable, so the cast holds for
            // the bundle.
            bundle.putSerializable("data", (Serializable) selectItems);
            Intent intent = new Intent(this, ListViewActivity.class);
            intent.putExtras(bundle);
            // type doubles as the request code, so onActivityResult handles the choice only when
            // type matches one of its codes.
            startActivityForResult(intent, type);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_retail;
    }

}
