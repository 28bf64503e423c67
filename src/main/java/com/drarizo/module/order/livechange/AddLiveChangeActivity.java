/*
 * Builds and submits an order for the products in the selected shopping cart. The user picks a pay
 * type, an online pay method, a shipping method, an address or self-pickup contact, product
 * coupons and a cash amount. initView asks the presenter for order defaults and the cart. The
 * public bind methods, setCost and showDictionaryList write loaded data into the screen. Pickers
 * are separate activities started for a result, and onActivityResult copies each returned choice
 * into fields that submitOrder later validates and packs into a KangGuoChangeOrderParams for the
 * presenter.
 */
package com.drarizo.module.order.livechange;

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
import com.drarizo.bean.CouponProductDto;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.common.adapter.OrderCouponAdapter;
import com.drarizo.common.adapter.OrderProductAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.module.order.coupon.CouponProductListActivity;
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request codes do double duty: a code goes to presenter.loadDictionary, comes back into
 * showDictionaryList and is reused for startActivityForResult, so onActivityResult can tell which
 * picker answered. A code of 0 is read as a load failure. Most money code reads cart without a
 * null check: setCost, the coupon and shipping results and bindContact's freight request all need
 * bindCart to have run first. Only the cash watcher guards against a null cart.
 */
public class AddLiveChangeActivity extends BaseActivity {
    //支付类型
    static final int REQUEST_PAY_TYPE = 400;
    //在线支付方式
    static final int REQUEST_ONLINE_PAY_TYPE = 900;
    //发货方式
    static final int REQUEST_DISTRIBUTION_TYPE = 500;
    //收货地址列表
    static final int REQUEST_ADDRESS_LIST = 600;
    //添加收货地址
    static final int REQUEST_ADDRESS_ADD = 700;
    static final int REQUEST_RESERVED = 800;
    //优惠券
    static final int REQUEST_COUPON_PRODUCT = 1000;

    static final String COUPON_ID_KEY = "couponid";

    static final String COUPON_PRODUCT_IDS_KEY = "couponproductids";
    static final String TOTAL_CHANGE_MONEY_KEY = "totalchangemoney";

    @BindView(R.id.aol_rl_paytype)
    RelativeLayout rlPayType;
    @BindView(R.id.aol_rl_onlinepaytype)
    RelativeLayout rlOnlinePayType;
    @BindView(R.id.aol_rl_distributiontype)
    RelativeLayout rldDistributionType;

    @BindView(R.id.aol_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aol_tv_onlinepaytype)
    TextView tvOnlinePayType;

    @BindView(R.id.aol_tv_distributiontype)
    TextView tvDistributionType;

    @BindView(R.id.aol_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aol_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aol_ll_selectlocation)
    LinearLayout llSelectLocation;
    @BindView(R.id.aol_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aol_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aol_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aol_tv_locationfullname)
    TextView tvLocationFullName;
    @BindView(R.id.aol_tv_addlocation)
    TextView tvAddLocation;

    @BindView(R.id.aol_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;
    @BindView(R.id.aol_rl_self_mobile)
    RelativeLayout rlSelfMobile;
    @BindView(R.id.aol_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aol_et_self_receiveman)
    TextView etSelfReceiveMan;
    @BindView(R.id.aol_et_self_mobile)
    TextView etSelfMobile;


    @BindView(R.id.aol_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aol_img_product)
    ImageView imgProduct;
    @BindView(R.id.aol_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aol_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aol_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aol_tv_total_kangguo2)
    TextView tvTotalKangGuo2;
    @BindView(R.id.aol_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aol_tv_realpaymoney)
    TextView tvRealPayMoney;
    @BindView(R.id.aol_btn_confirm)
    Button btnConfirm;

    /**
     * The three dictionary rows only ask the presenter for a named dictionary; no picker opens
     * here, that happens later in showDictionaryList with the same request code.
     */
    @OnClick({R.id.aol_rl_paytype, R.id.aol_rl_onlinepaytype, R.id.aol_rl_distributiontype,
            R.id.aol_rl_location, R.id.aol_rl_product, R.id.aol_rl_product_coupon,
            R.id.aol_btn_confirm})
    protected void setOnClick(View view) {
        switch (view.getId()){
            case R.id.aol_rl_paytype:
                //支付类型
                presenter.loadDictionary("支付类型", REQUEST_PAY_TYPE);
                break;
            case R.id.aol_rl_onlinepaytype:
                //在线支付方式
                presenter.loadDictionary("支付方式", REQUEST_ONLINE_PAY_TYPE);
                break;
            case R.id.aol_rl_distributiontype:
                //发货方式
                presenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
            case R.id.aol_rl_location:
                // Both branches pass addorder "1", and onActivityResult handles
                // REQUEST_ADDRESS_LIST and REQUEST_ADDRESS_ADD the same way, so either screen must
                // return the chosen contact under "mobilecontact".
                if(AppPreferences.isLogin()){
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressListActivity.class);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, REQUEST_ADDRESS_LIST);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
                break;
            case R.id.aol_rl_product:
                //商品明细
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
            case R.id.aol_rl_product_coupon:
                // The current selection is sent as JSON under "usecouponproduct", the same key
                // read back in onActivityResult; before any coupon result the wrapped list is
                // null.
                Intent intent = new Intent(this, CouponProductListActivity.class);
                CouponProductDto couponProductDto = new CouponProductDto();
                couponProductDto.PageMallCouponDtoList = couponProductList;
                String couponProductsJson = appSession.toJson(couponProductDto);
                intent.putExtra("usecouponproduct", couponProductsJson);
                this.startActivityForResult(intent, REQUEST_COUPON_PRODUCT);
                break;
            case R.id.aol_btn_confirm:
                submitOrder();
                break;
        }
    }

    /**
     * Starts the screen with no extras; the cart and defaults are loaded through the presenter in
     * initView.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, AddLiveChangeActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.aol_sv_kangguo)
    ScrollView svKangGuo;


    @BindView(R.id.aol_tv_cost)
    TextView tvCost;
    @BindView(R.id.aol_tv_product_coupon)
    TextView tvProductCoupon;
    @BindView(R.id.aol_tv_cash)
    EditText etCash;

    ShoppingCart cart;

    /**
     * Reused for every picker; showDictionaryList clears it before refilling, so a picker never
     * shows items from a previous one.
     */
    List<ListViewBean> dictionaryItems = new ArrayList<>();

    long storageId = 0L;

    /**
     * 0 means nothing chosen yet; payType and distributionType get defaults in bindOrderInfo,
     * while onlinePayType is set only by its picker and submitOrder refuses to go on while it is
     * 0.
     */
    short payType = 0;
    //在线支付方式
    short onlinePayType = 0;
    /**
     * The value 2 selects the address branch (address row shown, freight requested); any other
     * value uses the self-pickup name and mobile fields.
     */
    short distributionType = 0;
    String address = "";
    /**
     * 0 means no address chosen; with 0 the freight is set to zero instead of requested, and
     * submitOrder stops in the address branch.
     */
    long locationId = 0L;
    long reservedLocationId = 0L;
    private boolean productExpanded = true;
     AddLiveChangePresenter presenter;

    OrderProductAdapter productAdapter;

    /**
     * cost is the freight, written only by setCost; couponMoney is written only by the coupon
     * result, and both are added into the real-pay totals.
     */
    double cost = 0;
    double couponMoney = 0;

    /**
     * Stays null until the coupon screen returns a list.
     */
    private List<PageMallCouponDto> couponProductList;

    OrderCouponAdapter couponAdapter;

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so nothing is
     * sent until cash, online pay method and the contact for the current shipping method all pass.
     */
    private void submitOrder(){
        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();
        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();

        // Setting "0" also fires the cash watcher, which recomputes the real-pay label with zero
        // cash before parsing.
        if("".equals(etCash.getText().toString())){
            etCash.setText("0");
        }

        double cashValue;
        // Text that is not a number, such as a lone point, gets the same toast as a negative
        // amount.
        try {
            cashValue = Double.parseDouble(etCash.getText().toString());
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.order_min_money));
            return;
        }
        if(cashValue<0){
            showToast(getResources().getString(R.string.order_min_money));// 现金不能小于0
            return;
        }

        // Only the online pay method is checked here; payType is sent as whatever bindOrderInfo or
        // the picker left in it.
        if (onlinePayType == 0) {
            showToast(getResources().getString(R.string.please_fill_in_paytype));
            return;
        }
        // For shipping type 2 the order of checks is receiver, location, address, mobile; every
        // other type only needs the self-pickup name and mobile.
        if(distributionType == 2){
            if("".equals(receiveMan)){
                showToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }else if(locationId == 0){
                showToast(getResources().getString(R.string.please_fill_in_location));
                return;
            }else if(address.equals("")){
                showToast(getResources().getString(R.string.please_fill_in_address));
                return;
            }else if(receiveMobile.equals("")){
                showToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }else{
            if(selfReceiveMan.equals("")){
                showToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }else if(selfMobile.equals("")){
                showToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }

        KangGuoChangeOrderParams changeOrderParams = new KangGuoChangeOrderParams();
        // LocationID and ReceiveAddress are filled only in the address branch; for self pickup
        // they keep the params object's own defaults.
        if(distributionType == 2){
            changeOrderParams.ReceiveMan = receiveMan;
            changeOrderParams.LocationID = locationId;
            changeOrderParams.ReceiveAddress = address;
            changeOrderParams.Mobile = receiveMobile;

        }else{
            changeOrderParams.ReceiveMan = selfReceiveMan;
            changeOrderParams.Mobile = selfMobile;
        }
        changeOrderParams.PersonMobile = AppPreferences.getCurrentMobile();
        changeOrderParams.PayType = String.valueOf(payType);
        changeOrderParams.StorageID = storageId;
        changeOrderParams.OnlinePayType = String.valueOf(onlinePayType);
        changeOrderParams.SessionID = FormatUtils.longToString(AppPreferences.getPersonId());
        changeOrderParams.DistributionType = distributionType;
        // CreateMan falls back to the receiver's mobile when no current mobile is stored: with an
        // empty current mobile and receiver "13800000000", CreateMan becomes "13800000000".
        changeOrderParams.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? changeOrderParams.Mobile : AppPreferences.getCurrentMobile();
        // Sent as the raw text, not the parsed value; the earlier empty check means it is at least
        // "0".
        changeOrderParams.CashPayMoney = etCash.getText().toString();
        // This is still null if the coupon screen never returned a list.
        changeOrderParams.PageMallCouponDtoList = couponProductList;
        presenter.submitOrder(changeOrderParams);

    }

    /**
     * resultCode is not looked at; only a null data Intent skips handling, which leaves every
     * earlier choice untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ListViewBean listViewBean;
        if(data != null) {

            // Parsed for every request code, but only the three dictionary cases use it, and each
            // of them skips a null bean.
            listViewBean = appSession.fromJson(data.getStringExtra("resultselectitem"), ListViewBean.class);
            switch (requestCode) {
                case REQUEST_COUPON_PRODUCT:
                    String usecouponproductjson = data.getStringExtra("usecouponproduct");
                    // A missing, empty or literal "null" payload leaves couponProductList as it
                    // was, and the totals below are still refreshed from it.
                    if (usecouponproductjson != null && !usecouponproductjson.equalsIgnoreCase("")
                            && !usecouponproductjson.equalsIgnoreCase("null")) {
                        CouponProductDto couponProductDto = appSession.fromJson(usecouponproductjson, CouponProductDto.class);
                        if (couponProductDto != null) {
                            // A missing returned list keeps the previous coupon selection. An
                            // empty one clears it.
                            if (couponProductDto.PageMallCouponDtoList != null) {
                                this.couponProductList = couponProductDto.PageMallCouponDtoList;
                            }
                        }
                    }
                    // With coupons, real pay is TotalChangeMoney + cost + coupon: 50 + 8 + 12
                    // gives 70. Without them, couponMoney returns to 0 and real pay is
                    // RealPayMoney + cost.
                    if(couponProductList != null && couponProductList.size() > 0){
                        couponMoney = data.getDoubleExtra("TotalCoupon", 0);
                        tvProductCoupon.setText("+" + FormatUtils.formatMoney(couponMoney));
                        double totalRealPay = cart.TotalChangeMoney + cost + couponMoney;
                        tvRealPayMoney.setText(FormatUtils.formatMoney(totalRealPay));
                    }else{
                        couponMoney = 0;
                        tvProductCoupon.setText("不使用产品兑换券");
                        tvRealPayMoney.setText(FormatUtils.formatMoney(cart.RealPayMoney + cost));
                    }
                    break;
                case REQUEST_ONLINE_PAY_TYPE:
                    //在线支付方式
                    if (listViewBean != null) {
                        // Item IDs were built from DictValue in showDictionaryList, so they parse
                        // back into the short field.
                        onlinePayType = Short.valueOf(listViewBean.getItemID());
                        tvOnlinePayType.setText(listViewBean.getItemName());
                    }
                    break;
                //支付类型
                case REQUEST_PAY_TYPE:
                    if(listViewBean != null){
                        payType = Short.valueOf(listViewBean.getItemID());
                        tvPayType.setText(listViewBean.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION_TYPE:
                    //发货方式
                    if (listViewBean != null) {
                        distributionType = Short.valueOf(listViewBean.getItemID());
                        tvDistributionType.setText(listViewBean.getItemName());
                        tvDistributionTypeShow.setText(listViewBean.getItemName());
                        // Switching to type 2 prices freight only if an address is already known;
                        // otherwise, and for every other type, freight drops to 0 through setCost.
                        if (distributionType == 2) {
                            rlLocation.setVisibility(View.VISIBLE);
                            llSelfReceive.setVisibility(View.GONE);
                            if(locationId == 0){
                                setCost(0);
                            }else {
                                presenter.loadExpressFee(locationId, cart.TotalLiveMoney, false);
                            }

                        } else {
                            rlLocation.setVisibility(View.GONE);
                            llSelfReceive.setVisibility(View.VISIBLE);
                            setCost(0);
                        }
                    }
                    break;
                case REQUEST_ADDRESS_LIST:
                case REQUEST_ADDRESS_ADD:
                    //选择地址
                    PageMobileContactDto contactDto = appSession.fromJson(data.getStringExtra("mobilecontact"), PageMobileContactDto.class);
                    if(contactDto == null){
                        llSelectLocation.setVisibility(View.GONE);
                        tvAddLocation.setVisibility(View.VISIBLE);
                    }else{
                        llSelectLocation.setVisibility(View.VISIBLE);
                        tvAddLocation.setVisibility(View.GONE);
                        tvReceiveMan.setText(contactDto.ContactMan);
                        tvReceiveMobile.setText(contactDto.Mobile);
                        if (contactDto.IsChecked == 1) {
                            tvReceiveIsDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvReceiveIsDefault.setVisibility(View.GONE);
                        }
                        tvLocationFullName.setText(contactDto.LocationName + contactDto.Address);
                        locationId = contactDto.LocationID;
                        address = contactDto.Address;
                    }
                    // Freight is requested for whatever locationId now holds, without checking the
                    // shipping type or a zero location, and with false where bindContact passes
                    // true.
                    presenter.loadExpressFee(locationId, cart.TotalLiveMoney, false);
                    break;
            }
        }
    }

    @Override
    public void initPresenter() {
        // initView and every click go through this presenter.
        presenter = new AddLiveChangePresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_livechange;
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.title_order_live));
        // The nested product list gives up focus so it does not take it from the scroll view.
        svKangGuo.setFocusable(true);
        lvProduct.setFocusable(false);

        presenter.loadOrderBaseInfo(true);
        presenter.loadSelectedCart(true);

        // Only afterTextChanged acts; it recomputes the real-pay label on every edit of the cash
        // field.
        etCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                double count = 0;
                // An empty field counts as 0 cash, the same as text that cannot be parsed.
                if (editable == null || "".equals(editable.toString())) {
                    count = 0;
                } else {
                    // Partial text such as a lone point counts as 0 cash.
                    try {
                        count = Double.parseDouble(editable.toString());
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                }


                // cart is null until bindCart runs, so typing before the cart is bound changes no
                // totals.
                if (cart != null) {
                    // Example: TotalLiveMoney 100, cost 10, couponMoney 0 and cash 30 give 80;
                    // cash 150 gives -40, which goes into the branch below.
                    double total = cart.TotalLiveMoney + cost + couponMoney - count;

                    // Clearing the text fires this watcher again with empty input, which shows the
                    // same total without cash, 110 in the example above.
                    if(total < 0){
                        showToast("实付款不能小于0");
                        total = cart.TotalLiveMoney + cost + couponMoney;
                        etCash.setText("");
                    }
                    tvRealPayMoney.setText(FormatUtils.formatMoney(total));

                }

            }
        });
    }

    /**
     * Fills payType and distributionType defaults and their labels; the online pay method stays 0
     * until picked.
     */
    public void bindOrderInfo(OrderBaseInfoDto orderBaseInfoDto){
        payType = orderBaseInfoDto.PayType;

        tvPayType.setText(orderBaseInfoDto.PayTypeName);
        distributionType = orderBaseInfoDto.DistributionType;
        tvDistributionType.setText(orderBaseInfoDto.DistributionTypeName);
        tvDistributionTypeShow.setText(orderBaseInfoDto.DistributionTypeName);
    }


    /**
     * A null contact shows the add-address prompt but keeps the old locationId, so freight may
     * still be requested for it below.
     */
    public void bindContact(PageMobileContactDto contactDto){
        if(contactDto == null){
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }else{
            llSelectLocation.setVisibility(View.VISIBLE);
            tvAddLocation.setVisibility(View.GONE);
            tvReceiveMan.setText(contactDto.ContactMan);
            tvReceiveMobile.setText(contactDto.Mobile);
            if (contactDto.IsChecked == 1) {
                tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                tvReceiveIsDefault.setVisibility(View.GONE);
            }
            tvLocationFullName.setText(contactDto.LocationName + contactDto.Address);
            locationId = contactDto.LocationID;
            address = contactDto.Address;
        }

        // Without a location, or for self pickup, there is nothing to price, so freight is zeroed
        // instead of requested.
        if (locationId == 0 || distributionType != 2){
            setCost(0);
        }else{
            presenter.loadExpressFee(locationId, cart.TotalLiveMoney, true);
        }
    }

    /**
     * Keeps the cart for all later total calculations, fills the product list and shows totals
     * including the current freight.
     */
    public void bindCart(ShoppingCart cart){
        this.cart = cart;

        // Floors the cart's own RealRedPack in place: 12.7 becomes 12.0.
        cart.RealRedPack = Math.floor(cart.RealRedPack);

        productAdapter = new OrderProductAdapter(this, cart.Items);
        lvProduct.setAdapter(productAdapter);

        // The font asset is loaded again each time a cart is bound.
        Typeface out =  Typeface.createFromAsset( getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(out);
        tvTotalMoney.getPaint().setFakeBoldText(true);
        tvTotalMoney.setText(FormatUtils.formatMoney(this.cart.TotalLiveMoney + cost));
        tvTotalKangGuo2.setText("+" + FormatUtils.formatMoney(this.cart.TotalRealKangGuo));
        tvTotalRealPay.setText(FormatUtils.formatMoney(this.cart.RealPayMoney +cost));

        tvRealPayMoney.setTypeface(out);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(FormatUtils.formatMoney(this.cart.RealPayMoney + cost));

        tvTotalCount.setText( FormatUtils.intToString(this.cart.TotalProductCount));
        // Logged-in users get their checked contact from the presenter; others see the add-address
        // prompt, which matches the address-add route in setOnClick.
        if(AppPreferences.isLogin()) {
            presenter.loadCheckedContact(false);
        }else{
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the freight and refreshes the four labels that include it: RealPayMoney 90, cost 10,
     * couponMoney 5 shows 105 as real pay and 100 as total real pay.
     */
    public void setCost(double cost){
        this.cost = cost;
        tvCost.setText(FormatUtils.formatMoney(cost));
        tvTotalMoney.setText(FormatUtils.formatMoney(this.cart.TotalLiveMoney + this.cost));
        tvTotalRealPay.setText(FormatUtils.formatMoney(this.cart.RealPayMoney + this.cost));
        tvRealPayMoney.setText(FormatUtils.formatMoney(this.cart.RealPayMoney + this.cost + couponMoney));
    }

    /**
     * requestCode 0 only shows an error toast; any other code always opens the picker, even with
     * an empty list.
     */
    public void showDictionaryList(List<Dictionary> list, int requestCode){
        if (requestCode == 0){
            showToast(getResources().getString(R.string.slide_getdictionary_error));
            return;
        } else {
            // A null or empty list leaves the picker empty.
            dictionaryItems.clear();
            if(list != null && list.size() > 0){
                // The pay type picker keeps only entries whose DictValue is 2: values 1, 2 and 3
                // give one item. Shipping and online pay pickers keep every non-null entry.
                if(requestCode == REQUEST_PAY_TYPE){
                    for (int i= 0 ;i<list.size(); i++){
                        Dictionary dictionary = list.get(i);
                        if (dictionary != null && dictionary.DictValue == 2) {
                            ListViewBean listViewBeanItem = new ListViewBean();
                            listViewBeanItem.setItemID(String.valueOf(dictionary.DictValue));
                            listViewBeanItem.setItemName(dictionary.DictName);
                            dictionaryItems.add(listViewBeanItem);
                        }
                    }
                }else if(requestCode == REQUEST_DISTRIBUTION_TYPE){
                    //配送方式
                    for (int i= 0 ;i<list.size(); i++) {
                        Dictionary dictionary = list.get(i);
                        if (dictionary != null) {
                            ListViewBean listViewBeanItem = new ListViewBean();
                            listViewBeanItem.setItemID(String.valueOf(dictionary.DictValue));
                            listViewBeanItem.setItemName(dictionary.DictName);
                            dictionaryItems.add(listViewBeanItem);
                        }
                    }
                }else if (requestCode == REQUEST_ONLINE_PAY_TYPE) {
                    //在线支付方式
                    for (int i = 0; i < list.size(); i++) {
                        Dictionary dictionary = list.get(i);
                        if (dictionary != null) {
                            ListViewBean listViewBeanItem = new ListViewBean();
                            listViewBeanItem.setItemID(String.valueOf(dictionary.DictValue));
                            listViewBeanItem.setItemName(dictionary.DictName);
                            dictionaryItems.add(listViewBeanItem);
                        }
                    }

                }
            }

            // All three pickers use the same title; the chosen item comes back to onActivityResult
            // under the request code passed in here.
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.title_select_paytype));
            bundle.putSerializable("data", (Serializable) dictionaryItems);
            Intent intent = new Intent(this, ListViewActivity.class);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, requestCode);
        }
    }

}
