/*
 * Runs the exchange-order screen for the cart the user has already selected. It shows the cart's
 * products, gifts and gift coupons, and lets the user choose pay type, online pay type, delivery
 * method, address, a money-off coupon and product exchange coupons while it keeps a running
 * real-pay amount. KangGuoChangePresenter loads the data and answers through the public show and
 * set methods. Picker screens return through onActivityResult, routed by the REQUEST_ codes.
 * Amounts held in fields (shippingCost, promotionSubMoney, subMoney, productCouponMoney,
 * rebateMoney) are combined with cart.TotalChangeMoney each time one of them changes. submitOrder
 * checks the choices and passes a KangGuoChangeOrderParams to the presenter.
 */
package com.drarizo.module.order.kangguosale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.CouponProductDto;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.MobilePersonCouponBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDtoTwo;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.PromotionDisCountBean;
import com.drarizo.bean.PromotionDiscountDetailItemViewDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.common.adapter.OrderCouponAdapter;
import com.drarizo.common.adapter.OrderProductAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.module.order.coupon.CouponListActivity;
import com.drarizo.module.order.coupon.CouponProductListActivity;
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.NetworkUtils;
import com.drarizo.utils.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on daoSession, eventBus, appSession and showInfoToast, which are not declared here and so
 * come from BaseActivity.
 */
public class AddChangeActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult routes each returned pick by
     * these, and the three dictionary codes also tell showDictionaries which list to build.
     */
    static final int REQUEST_PAY_TYPE = 400;
    static final int REQUEST_ONLINE_PAY_TYPE = 900;
    static final int REQUEST_DISTRIBUTION_TYPE = 500;
    static final int REQUEST_ADDRESS_LIST = 600;
    static final int REQUEST_ADDRESS_ADD = 700;
    static final int REQUEST_COUPON = 800;
    static final int REQUEST_COUPON_PRODUCT = 1000;
    /**
     * Bundle keys used when opening CouponListActivity to pass the currently chosen coupon id and
     * the amount a coupon may be applied against.
     */
    static final String COUPON_ID_KEY = "couponid";
    static final String COUPON_PRODUCT_IDS_KEY = "couponproductids";
    static final String TOTAL_CHANGE_MONEY_KEY = "totalchangemoney";
    /**
     * Opens the screen with no extras; everything it shows is loaded through the presenter in
     * initData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddChangeActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.aoc_sv_kangguo)
    ScrollView svKangGuo;

    @BindView(R.id.aoc_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aoc_ll_selectlocation)
    LinearLayout llSelectLocation;
    @BindView(R.id.aoc_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aoc_tv_locationfullname)
    TextView tvLocationFullName;
    @BindView(R.id.aoc_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aoc_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aoc_tv_addlocation)
    TextView tvAddLocation;
    /**
     * Pickup block with its own name and mobile fields, shown instead of rlLocation whenever the
     * chosen delivery type is not 2.
     */
    @BindView(R.id.aoc_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aoc_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;
    @BindView(R.id.aoc_et_self_receiveman)
    TextView etSelfReceiveMan;
    @BindView(R.id.aoc_rl_self_mobile)
    RelativeLayout rlSelfMobile;
    @BindView(R.id.aoc_et_self_mobile)
    TextView etSelfMobile;

    @BindView(R.id.aoc_img_product)
    ImageView imgProduct;
    @BindView(R.id.aoc_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aoc_lv_product)
    MyListView  lvProduct;
    @BindView(R.id.aos_tv_giftcount)
    TextView    tvGiftCount;
    @BindView(R.id.aoc_tv_total_kangguo2)
    TextView    tvTotalKangGuo2;
    @BindView(R.id.aos_img_gift)
    ImageView   imgGift;
    @BindView(R.id.aos_ll_gift)
    LinearLayout llGift;
    @BindView(R.id.aos_lv_gift)
    MyListView  lvGift;

    @BindView(R.id.aos_tv_giftcount_ticket)
    TextView    tvGiftCountTicket;
    @BindView(R.id.aos_img_gift_ticket)
    ImageView   imgGiftTicket;
    @BindView(R.id.aos_ll_gift_ticket)
    LinearLayout llGiftTicket;
    @BindView(R.id.aos_lv_gift_ticket)
    MyListView  lvGiftTicket;

    @BindView(R.id.aoc_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aoc_tv_cost)
    TextView tvCost;
    @BindView(R.id.aoc_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aoc_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aoc_rl_paytype)
    RelativeLayout rlPayType;
    @BindView(R.id.aoc_tv_onlinepaytype)
    TextView tvOnlinePayType;
    @BindView(R.id.aoc_rl_onlinepaytype)
    RelativeLayout rlOnlinePayType;
    @BindView(R.id.aoc_tv_distributiontype)
    TextView tvDistributionType;
    @BindView(R.id.aoc_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aoc_rl_distributiontype)
    RelativeLayout rldDistributionType;
    @BindView(R.id.aoc_tv_buymoney)
    TextView tvBuyMoney;

    @BindView(R.id.aoc_tv_product_coupon)
    TextView tvProductCoupon;

    @BindView(R.id.ac_rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.aoc_tv_couponname)
    TextView tvCouponName;
    @BindView(R.id.aoc_tv_allnet)
    TextView tvAllNet;
    @BindView(R.id.ac_rl_rebate)
    RelativeLayout rlRebate;
    @BindView(R.id.aoc_tv_rebatename)
    TextView tvRebate;
    @BindView(R.id.aoc_tv_rebate)
    TextView        tvRebateMoney;
    @BindView(R.id.aoc_tv_realpaymoney)
    TextView tvRealPayMoney;
    @BindView(R.id.aoc_tv_totalrealpay)
    TextView tvTotalRealPay;

    @BindView(R.id.aoc_btn_confirm)
    Button btnConfirm;

    /**
     * Cash amount typed by the user; each edit is subtracted from the displayed real pay, and the
     * text is sent as CashPayMoney on submit.
     */
    @BindView(R.id.aoc_tv_cash)
    EditText etCash;

    //当前的购物车对象
    ShoppingCart cart;

    KangGuoChangePresenter      presenter;
    OrderProductAdapter         productAdapter;
    OrderCouponAdapter          giftTicketAdapter;

    /**
     * One list reused by every dictionary picker; showDictionaries clears and refills it before
     * passing it on.
     */
    List<ListViewBean> dictItems = new ArrayList<>();

    //所在地ID
    long storageId = 0;
    //支付方式
    short payType = 0;
    //线上支付方式
    short onlinePayType = 0;
    //发货方式
    short distributionType = 0;
    //收货地址
    String receiveAddress = "";
    //收货地址所在地ID
    long locationId = 0;
    //活动ID
    long promotionDiscountId = 0;
    private boolean productExpanded = true;
    /**
     * Freight for the current delivery choice; 0 for pickup or when no location is known,
     * otherwise set through setShippingCost.
     */
    double shippingCost = 0;
    //活动减免金额
    double promotionSubMoney = 0;
    /**
     * Id and balance of the money-off coupon picked in CouponListActivity; a balance of 0 is shown
     * as no coupon used.
     */
    long   subMoneyCouponId = 0;
    double subMoney = 0;
    //产品兑换券
    private List<PageMallCouponDto> productCoupons;
    /**
     * Value of the chosen product exchange coupons, read from the TotalCoupon extra; unlike the
     * other amounts it is added to the payable total.
     */
    double productCouponMoney = 0;
    /**
     * Set by setRebate; rebateLoaded tells showCart whether the rebate has already arrived, so it
     * can request the promotion discount itself.
     */
    double rebateMoney = 0;
    boolean rebateLoaded = false;

    List<Long> selectedCouponIds = new ArrayList<>();

    private boolean giftExpanded = true;
    private boolean giftTicketExpanded = true;

    /**
     * Checks run in a fixed order (cash, online pay type, then the receiver fields for the chosen
     * delivery type) and stop at the first failure with a toast; only when every check passes are
     * the params filled and sent.
     */
    private void submitOrder() {
        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();
        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();

        // An empty field is written back as 0 so that the parse below and the CashPayMoney sent
        // later both see a number.
        if ("".equals(etCash.getText().toString())){
            etCash.setText("0");
        }
        // Non-numeric or negative cash is rejected with a toast.
        double cashValue;
        try {
            cashValue = Double.parseDouble(etCash.getText().toString());
        } catch (NumberFormatException e) {
            showInfoToast(getResources().getString(R.string.order_min_money));
            return;
        }
        if (cashValue < 0) {
            showInfoToast(getResources().getString(R.string.order_min_money));
            return;
        }

        // onlinePayType stays 0 until the user picks from the online pay type list, because
        // setOrderBaseInfo does not set it, so that pick is required before submitting.
        if (onlinePayType == 0) {
            showInfoToast(getResources().getString(R.string.please_fill_in_paytype));
            return;
        }
        //发货方式为2时需填写收货地址
        if (distributionType == 2) {

            if ("".equals(receiveMan)) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            // locationId and receiveAddress are not read from text fields; they come from
            // showContact or from the address list and add screens.
            if (locationId == 0) {
                showInfoToast(getResources().getString(R.string.please_fill_in_location));
                return;
            }
            if (receiveAddress.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_address));
                return;
            }
            if (receiveMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        } else {
            if (selfReceiveMan.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (selfMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }

        KangGuoChangeOrderParams params = new KangGuoChangeOrderParams();

        // Only delivery sends location and address; pickup sends only the name and mobile typed in
        // the self-receive fields.
        if (distributionType == 2) {
            params.ReceiveMan = receiveMan;
            params.LocationID = locationId;
            params.ReceiveAddress = receiveAddress;
            params.Mobile = receiveMobile;
        } else {
            params.ReceiveMan = selfReceiveMan;
            params.Mobile = selfMobile;
        }
        params.PersonMobile = AppPreferences.getCurrentMobile();
        params.PayType = String.valueOf(payType);
        params.StorageID = storageId;
        params.OnlinePayType = String.valueOf(onlinePayType);
        params.SessionID = MoneyUtils.toText(AppPreferences.getPersonId());
        params.DistributionType = distributionType;
        // When no current mobile is stored, the creator falls back to the receiver's mobile chosen
        // just above.
        if ("".equals(AppPreferences.getCurrentMobile())){
            params.CreateMan = params.Mobile ;
        }
        else{
            params.CreateMan = AppPreferences.getCurrentMobile();
        }

        // Sent as the raw text, which after the empty check above is at least "0".
        params.CashPayMoney = etCash.getText().toString();
        params.SubMeneyCouponID = subMoneyCouponId;
        // Amounts are sent as String.valueOf of a double, so a coupon balance of 20 goes out as
        // "20.0".
        params.SubMeney = String.valueOf(subMoney);
        params.DiscountRebateMoney = String.valueOf(rebateMoney);
        params.PageMallCouponDtoList = productCoupons;

        presenter.submitChangeOrder(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_change;
    }

    @Override
    public void initView() {
        // The presenter gets this activity as its view along with the inherited session and event
        // bus; every load and the final submit go through it.
        presenter = new KangGuoChangePresenter(this,daoSession,eventBus);

    }

    @Override
    protected void initData() {

        setHeadTitle(getResources().getString(R.string.title_order_change));

        // Only the scroll view is focusable; the nested lists are kept from taking focus.
        svKangGuo.setFocusable(true);
        lvProduct.setFocusable(false);
        lvGift.setFocusable(false);

        // The cart, base info and rebate are requested together. Their callbacks (showCart,
        // setOrderBaseInfo, setRebate) may return in any order. The shipping paths read
        // cart.TotalChangeMoney, so they rely on the cart having arrived first. A rebate that
        // arrives before the cart has its promotion load made from showCart.
        presenter.loadSelectedCart(true);
        presenter.loadOrderBaseInfo(true);
        presenter.loadRebateDiscount();

        etCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the displayed real pay on every edit of the cash field.
                double cash = 0.0;
                if (s != null) {
                    // An empty field, or partial text such as a lone point or minus sign, counts
                    // as 0 cash.
                    if (!"".equals(s.toString())) {
                        try {
                            cash = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            cash = 0.0;
                        }
                    }
                }

                // Before the cart has arrived, typing changes nothing on screen.
                if (cart != null) {
                    // Example: total 100, freight 10, product coupons 5, promotion 8, coupon 20,
                    // cash 30 and rebate 2 give 100+10+5-8-20-30-2 = 55.
                    double allMoney = cart.TotalChangeMoney+ shippingCost +  productCouponMoney - promotionSubMoney - subMoney - cash - rebateMoney;

                    // With the same numbers and cash 90 the result is -5, so the toast says real
                    // pay cannot be below 0, the amount is recomputed without cash (85) and the
                    // field is cleared. Clearing it runs this watcher again with empty text, which
                    // gives the same 85.
                    if (allMoney < 0){
                        showInfoToast("实付款不能小于0");
                        allMoney = cart.TotalChangeMoney+ shippingCost +  productCouponMoney - promotionSubMoney - subMoney - rebateMoney;
                        etCash.setText("");
                    }
                    tvRealPayMoney.setText(MoneyUtils.formatMoney(allMoney));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that comes back without a data intent is ignored, so the earlier choices stay
        // in place.
        if (data != null) {
            String selectItemJson = data.getStringExtra("resultselectitem");
            // Parsed once for every case; the address and coupon cases ignore it and read their
            // own extras.
            ListViewBean selectedItem = appSession.fromJson(selectItemJson, ListViewBean.class);
            switch (requestCode) {
                case REQUEST_PAY_TYPE:
                    if (selectedItem != null) {
                        // Item ids were built from DictValue in showDictionaries, so they parse
                        // back into a short.
                        payType = Short.valueOf(selectedItem.getItemID());
                        tvPayType.setText(selectedItem.getItemName());
                    }
                    break;
                case REQUEST_ONLINE_PAY_TYPE:
                    if (selectedItem != null) {
                        onlinePayType = Short.valueOf(selectedItem.getItemID());
                        tvOnlinePayType.setText(selectedItem.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION_TYPE:
                    if (selectedItem != null) {
                        distributionType = Short.valueOf(selectedItem.getItemID());
                        tvDistributionType.setText(selectedItem.getItemName());
                        tvDistributionTypeShow.setText(selectedItem.getItemName());

                        // Choosing delivery shows the address block and asks for freight only if a
                        // location is already known. Any other choice shows the pickup fields and
                        // sets freight to 0.
                        if (distributionType == 2) {
                            rlLocation.setVisibility(View.VISIBLE);
                            llSelfReceive.setVisibility(View.GONE);
                            if (locationId == 0) {
                                setShippingCost(0.0);
                            } else {
                                presenter.loadExpressFee(locationId, cart.TotalChangeMoney, false);
                            }
                        } else {
                            rlLocation.setVisibility(View.GONE);
                            llSelfReceive.setVisibility(View.VISIBLE);
                            setShippingCost(0.0);

                        }
                    }
                    break;
                case REQUEST_ADDRESS_LIST:
                case REQUEST_ADDRESS_ADD:

                    // The address list and the add-address screen return the same mobilecontact
                    // extra and are handled alike. A null contact shows the add prompt and leaves
                    // locationId as it was.
                    String json = data.getStringExtra("mobilecontact");
                    PageMobileContactDto mobileContactDto = appSession.fromJson(json, PageMobileContactDto.class);
                    if (mobileContactDto == null) {
                        llSelectLocation.setVisibility(View.GONE);
                        tvAddLocation.setVisibility(View.VISIBLE);

                    } else {
                        llSelectLocation.setVisibility(View.VISIBLE);
                        tvAddLocation.setVisibility(View.GONE);
                        tvReceiveMan.setText(mobileContactDto.ContactMan);
                        tvReceiveMobile.setText(mobileContactDto.Mobile);
                        if (mobileContactDto.IsChecked == 1) {
                            tvReceiveIsDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvReceiveIsDefault.setVisibility(View.GONE);
                        }
                        tvLocationFullName.setText(mobileContactDto.LocationName + mobileContactDto.Address);
                        locationId = mobileContactDto.LocationID;
                        receiveAddress = mobileContactDto.Address;
                    }


                    // Freight is requested for the current locationId after either branch,
                    // whatever the delivery type.
                    presenter.loadExpressFee(locationId, cart.TotalChangeMoney, false);
                    break;

                case REQUEST_COUPON:
                    String jsonCoupon = data.getStringExtra("usecoupon");
                    MobilePersonCouponBean selectCouponDto = appSession.fromJson(jsonCoupon, MobilePersonCouponBean.class);
                    // Example: a coupon balance of 20 shows "-20.00" style text via formatMoney
                    // and lowers real pay, so 100 + 10 + 0 - 0 - 20 - 0 = 90.
                    if (selectCouponDto != null) {
                        subMoneyCouponId = selectCouponDto.PersonCouponID;
                        subMoney = selectCouponDto.Balance;
                        if (subMoney == 0) {
                            tvBuyMoney.setText("不使用优惠券");
                        } else {
                            tvBuyMoney.setText("-" + MoneyUtils.formatMoney(subMoney));
                        }
                        double allMoney = cart.TotalChangeMoney + shippingCost + productCouponMoney -  promotionSubMoney - subMoney - rebateMoney;
                        tvRealPayMoney.setText(MoneyUtils.formatMoney(allMoney));
                    }
                    break;
                case REQUEST_COUPON_PRODUCT:
                    String productJson = data.getStringExtra("usecouponproduct");

                    // Skips parsing when the extra is missing, empty or the literal text "null".
                    if (productJson != null && !productJson.equalsIgnoreCase("") && !productJson.equalsIgnoreCase("null")) {
                        CouponProductDto couponProductDto = appSession.fromJson(productJson, CouponProductDto.class);

                        if (couponProductDto != null) {
                            // An empty list from the picker keeps the earlier selection instead of
                            // clearing it.
                            if (couponProductDto.PageMallCouponDtoList != null && couponProductDto.PageMallCouponDtoList.size() > 0) {
                                productCoupons = couponProductDto.PageMallCouponDtoList;
                            }
                        }
                    }

                    if (productCoupons != null && productCoupons.size() > 0) {

                        // The product coupon amount is read and added to the total only while some
                        // coupons are selected; example: 100 + 0 + 15 - 0 - 0 - 0 = 115.
                        productCouponMoney = data.getDoubleExtra("TotalCoupon",0.0);
                        tvProductCoupon.setText("+" + MoneyUtils.formatMoney(productCouponMoney));
                        double allMoney = cart.TotalChangeMoney + shippingCost + productCouponMoney - promotionSubMoney - subMoney - rebateMoney;
                        tvRealPayMoney.setText(MoneyUtils.formatMoney(allMoney));

                    } else {
                        tvProductCoupon.setText("不使用产品兑换券");
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.aoc_rl_paytype, R.id.aoc_rl_onlinepaytype,R.id.aoc_rl_distributiontype,R.id.aoc_rl_location,R.id.aoc_rl_product, R.id.aos_rl_gift,R.id.aos_rl_gift_ticket,R.id.aoc_btn_confirm, R.id.aoc_rl_buymoney, R.id.aoc_rl_product_coupon})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.aoc_rl_paytype:
                // Each dictionary row asks the presenter for a dictionary by its type name and
                // passes along the request code that the reply is opened with.
                presenter.loadDictionary("支付类型", REQUEST_PAY_TYPE);
                break;
            case R.id.aoc_rl_onlinepaytype:
                presenter.loadDictionary("支付方式", REQUEST_ONLINE_PAY_TYPE);
                break;
            case R.id.aoc_rl_distributiontype:
                presenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
            case R.id.aoc_rl_location:
                // When online the user picks from the saved address list; when offline the
                // add-address screen opens instead. Both results are handled together in
                // onActivityResult.
                if (NetworkUtils.isConnected()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent dictIntent = new Intent(this, AddressListActivity.class);
                    dictIntent.putExtras(bundle);
                    startActivityForResult(dictIntent, REQUEST_ADDRESS_LIST);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent dictIntent = new Intent(this, AddressAddActivity.class);
                    dictIntent.putExtras(bundle);
                    startActivityForResult(dictIntent, REQUEST_ADDRESS_ADD);
                }

                break;
            //单品
            case R.id.aoc_rl_product:
                // Each of the three section headers toggles its list's visibility and swaps the
                // fold or unfold icon; all three start expanded.
                if (productExpanded) {
                    productExpanded = false;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    lvProduct.setVisibility(View.GONE);
                } else {
                    productExpanded = true;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    lvProduct.setVisibility(View.VISIBLE);
                }
                break;
            //赠品
            case R.id.aos_rl_gift:
                if (giftExpanded) {
                    giftExpanded = false;
                    imgGift.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    lvGift.setVisibility(View.GONE);
                } else {
                    giftExpanded = true;
                    imgGift.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    lvGift.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.aos_rl_gift_ticket:
                if (giftTicketExpanded) {
                    giftTicketExpanded = false;
                    imgGiftTicket.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    lvGiftTicket.setVisibility(View.GONE);
                } else {
                    giftTicketExpanded = true;
                    imgGiftTicket.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    lvGiftTicket.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.aoc_rl_buymoney:
                // The coupon screen gets the exchange total less the cart's promotion money, e.g.
                // 100 - 15 = 85 sent as "85.0", or 0.0 before the cart has loaded.
                double totalChangeMoney = cart != null ? cart.TotalChangeMoney - cart.TotalPromotionMoney : 0.0;
                Bundle bundle = new Bundle();
                bundle.putString("usecoupon", String.valueOf(1));
                bundle.putString(COUPON_ID_KEY, String.valueOf(this.subMoneyCouponId));
                bundle.putString(TOTAL_CHANGE_MONEY_KEY, String.valueOf(totalChangeMoney));

                Intent couponIntent = new Intent(this, CouponListActivity.class);
                couponIntent.putExtras(bundle);

                startActivityForResult(couponIntent, REQUEST_COUPON);
                break;
            case R.id.aoc_rl_product_coupon:

                // The current selection is sent as JSON so the picker can show it; with nothing
                // chosen the dto carries a null list.
                Intent productCouponIntent = new Intent(this, CouponProductListActivity.class);
                CouponProductDto productDto = new CouponProductDto();
                productDto.PageMallCouponDtoList = productCoupons;

                String productCouponJson = appSession.toJson(productDto);
                productCouponIntent.putExtra("usecouponproduct", productCouponJson);
                startActivityForResult(productCouponIntent, REQUEST_COUPON_PRODUCT);
                break;
            case R.id.aoc_btn_confirm:
                submitOrder();
                break;
        }
    }

    /**
     * Applies the server defaults for pay type and delivery type to the fields and labels only.
     * Block visibility and freight change only when the user picks a delivery type.
     */
    public void setOrderBaseInfo(OrderBaseInfoDto dto) {
        payType = dto.PayType;
        tvPayType.setText(dto.PayTypeName);
        distributionType = dto.DistributionType;
        tvDistributionType.setText(dto.DistributionTypeName);
        tvDistributionTypeShow.setText(dto.DistributionTypeName);
    }

    /**
     * Fills the receiver block from a contact, or shows the add-address prompt when the contact is
     * null; the default badge appears only when IsChecked is 1.
     */
    public void showContact(PageMobileContactDto mobileContactDto) {

        if (mobileContactDto == null) {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);

        } else {
            llSelectLocation.setVisibility(View.VISIBLE);
            tvAddLocation.setVisibility(View.GONE);
            tvReceiveMan.setText(mobileContactDto.ContactMan);
            tvReceiveMobile.setText(mobileContactDto.Mobile);
            if (mobileContactDto.IsChecked == 1) {
                tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                tvReceiveIsDefault.setVisibility(View.GONE);
            }
            tvLocationFullName.setText(mobileContactDto.LocationName + mobileContactDto.Address);
            locationId = mobileContactDto.LocationID;
            receiveAddress = mobileContactDto.Address;
        }
        // Shipping is requested only for a known location and delivery. Otherwise it is set to 0.
        // This reads cart, so the cart must already be loaded, which holds when the call comes
        // from showCart.
        if (locationId == 0 || distributionType != 2) {
            setShippingCost(0.0);
        } else {
            presenter.loadExpressFee(locationId, cart.TotalChangeMoney, true);
        }
    }


    /**
     * Stores the cart that all later amount calculations read, binds its items to the product list
     * and shows the totals.
     */
    public void showCart(ShoppingCart cart) {

        this.cart = cart;
        // RealRedPack is rounded down to a whole amount, e.g. 12.7 becomes 12.0.
        cart.RealRedPack = Math.floor(cart.RealRedPack);
        productAdapter = new OrderProductAdapter(this, cart.Items);
        lvProduct.setAdapter(productAdapter);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(tf);//设置字体
        tvTotalMoney.getPaint().setFakeBoldText(true);
        // The totals add the current shippingCost, which is 0 until freight arrives and is then
        // reapplied by setShippingCost.
        tvTotalMoney.setText(MoneyUtils.formatMoney(this.cart.TotalChangeMoney + shippingCost));
        tvTotalKangGuo2.setText("+"+MoneyUtils.formatMoney(this.cart.TotalRealKangGuo));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(this.cart.RealPayMoney + shippingCost));
        tvRealPayMoney.setTypeface(tf);//设置字体
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(this.cart.RealPayMoney + shippingCost));
        tvTotalCount.setText(MoneyUtils.toText(this.cart.TotalProductCount));

        // The default contact is requested only when online; offline the add-address prompt is
        // shown right away.
        if (NetworkUtils.isConnected()) {
            presenter.loadMobileContactCheck(false);
        } else {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
        // If the rebate came first, the promotion discount is requested here on the total net of
        // the rebate, e.g. 100 - 2 = 98.
        if (rebateLoaded) {
            presenter.loadPromotionDiscount(10, cart.TotalChangeMoney - rebateMoney, false);
        }
        presenter.loadGifts(false);
    }

    /**
     * Stores the freight and refreshes the three totals; it reads cart, so it must not run before
     * showCart. Real pay here starts from cart.RealPayMoney, e.g. 90 + 10 + 0 - 0 - 0 - 0 = 100.
     */
    public void setShippingCost(double cost) {
        shippingCost = cost;
        tvCost.setText(MoneyUtils.formatMoney(cost));
        tvTotalMoney.setText(MoneyUtils.formatMoney(cart.TotalChangeMoney + shippingCost));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(cart.RealPayMoney + shippingCost));
        double allMoney = cart.RealPayMoney + shippingCost + productCouponMoney - promotionSubMoney - subMoney - rebateMoney;
        tvRealPayMoney.setText(MoneyUtils.formatMoney(allMoney));
    }


    /**
     * The rebate row is hidden first and shown again only for a positive rebate, so a rebate of 0
     * leaves it hidden but still marks the rebate as loaded.
     */
    public void setRebate(String rebateLine, double rebate) {

        rlRebate.setVisibility(View.GONE);
        rebateMoney = rebate;
        if (rebate > 0) {
            rlRebate.setVisibility(View.VISIBLE);
            tvRebate.setText(rebateLine);
            tvRebateMoney.setText(rebate + "");
        }
        rebateLoaded = true;
        // Whichever of cart and rebate arrives second triggers the promotion request: here when
        // the cart is already present, otherwise from showCart.
        if (cart != null) {
            presenter.loadPromotionDiscount(10,cart.TotalChangeMoney-rebate,false);
        }
    }


    /**
     * A requestType of 0 signals that loading failed, so a toast is shown and no picker opens.
     */
    public void showDictionaries(List<Dictionary> dictionaries, int requestType) {
        if (requestType == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            // An empty or null result still opens the picker, with no items.
            dictItems.clear();
            if (dictionaries != null && dictionaries.size() > 0) {
                if (requestType == REQUEST_PAY_TYPE) {
                    for (int i = 0; i < dictionaries.size(); i++) {
                        Dictionary dict = dictionaries.get(i);
                        if (dict != null) {
                            // For pay type, only the entry whose DictValue is 2 is offered; the
                            // other two lists take every non-null entry.
                            if(dict.DictValue==2){
                                ListViewBean listViewBean = new ListViewBean();
                                listViewBean.setItemID(String.valueOf(dict.DictValue));
                                listViewBean.setItemName(dict.DictName);
                                dictItems.add(listViewBean);
                            }

                        }
                    }
                } else  if (requestType == REQUEST_DISTRIBUTION_TYPE) {
                    for (int i = 0; i < dictionaries.size(); i++) {
                        Dictionary dict = dictionaries.get(i);
                        if (dict != null) {

                            ListViewBean listViewBean = new ListViewBean();
                            listViewBean.setItemID(String.valueOf(dict.DictValue));
                            listViewBean.setItemName(dict.DictName);
                            dictItems.add(listViewBean);
                        }
                    }
                } else if (requestType ==  REQUEST_ONLINE_PAY_TYPE) {
                    for (int i = 0; i < dictionaries.size(); i++) {
                        Dictionary dict = dictionaries.get(i);
                        if (dict != null) {

                            ListViewBean listViewBean = new ListViewBean();
                            listViewBean.setItemID(String.valueOf(dict.DictValue));
                            listViewBean.setItemName(dict.DictName);
                            dictItems.add(listViewBean);
                        }
                    }
                }
            }
            Bundle bundle = new Bundle();
            // The same title resource is used for every picker. The list is put in as
            // Serializable, which works because dictItems is an ArrayList.
            bundle.putString("title", getResources().getString(R.string.title_select_paytype));
            bundle.putSerializable("data", (Serializable) dictItems);

            Intent dictIntent = new Intent(this, ListViewActivity.class);
            dictIntent.putExtras(bundle);
            startActivityForResult(dictIntent, requestType);
        }
    }

    /**
     * A false Result hides the promotion row and leaves promotionSubMoney unchanged; a true Result
     * stores the discount and its id.
     */
    public void showPromotion(JResultBean<PromotionDisCountBean> promotion) {
        if(promotion.Result){
            rlCoupon.setVisibility(View.VISIBLE);
            tvCouponName.setText(promotion.Data.PromotionName);
            promotionSubMoney = promotion.Data.SubMoney;
            // Example: total 100, freight 10, promotion 8 and rebate 2 give 100 + 10 - 8 - 2 =
            // 100.
            double allMoney = cart.TotalChangeMoney + shippingCost - promotionSubMoney - rebateMoney;
            tvAllNet.setText(String.valueOf(promotion.Data.SubMoney));
            promotionDiscountId = promotion.Data.PromotionDiscountID;
            tvRealPayMoney.setText(MoneyUtils.formatMoney(allMoney));
        }
        else{
            rlCoupon.setVisibility(View.GONE);
        }

    }


    /**
     * Shows gift products and gift coupons in their own sections and hides a section when it has
     * nothing to show. PageData is read without a null check, while PageDataTwo is checked first.
     */
    public void showGifts(PageDtoTwo<CartItem> dataGifts){

        if (dataGifts.PageData.size() > 0) {
            llGift.setVisibility(View.VISIBLE);
            productAdapter = new OrderProductAdapter(this, dataGifts.PageData);
            lvGift.setAdapter(productAdapter);
            // The gift count is the sum of item quantities, e.g. items of 2 and 3 show 5.
            int qty = 0;
            for (CartItem oiD : dataGifts.PageData) {
                qty = qty + oiD.QTY;
            }
            tvGiftCount.setText(MoneyUtils.toText(qty));
        } else {
            llGift.setVisibility(View.GONE);
        }
        if (dataGifts.PageDataTwo != null && dataGifts.PageDataTwo.size() > 0) {
            llGiftTicket.setVisibility(View.VISIBLE);
            giftTicketAdapter = new OrderCouponAdapter(this, dataGifts.PageDataTwo);
            lvGiftTicket.setAdapter(giftTicketAdapter);
            int couponCount = 0;
            for (PromotionDiscountDetailItemViewDto oiD : dataGifts.PageDataTwo) {
                // Coupon quantities arrive as text and are parsed with Integer.parseInt, so "2"
                // and "1" give 3.
                couponCount = couponCount + Integer.parseInt(oiD.QTY);
            }
            tvGiftCountTicket.setText(MoneyUtils.toText(couponCount));
        } else {
            llGiftTicket.setVisibility(View.GONE);
        }
    }
}
