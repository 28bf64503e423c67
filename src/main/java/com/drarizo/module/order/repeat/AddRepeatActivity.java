/*
 * Builds the repeat-order screen. It collects the customer number, name, mall number, pay type,
 * distribution type, warehouse and recipient, shows the selected cart and gifts with totals, and
 * submits everything as a CustomerRepeatParams through AddRepeatPresenter, which is given this
 * activity. Data comes back through public methods that fill the views and the shared state
 * fields: setBaseInfo, showCart, showGiftList, setContact, setCost and the two list builders.
 * Pickers are opened with startActivityForResult, and each choice returns to onActivityResult
 * keyed by request code. The fields cart, cost, locationId, address, distributionType, payType and
 * storageId drive both the displayed totals and the submitted order.
 */
package com.drarizo.module.order.repeat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.bean.Storage;
import com.drarizo.common.adapter.OrderProductAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.services.requestparams.CustomerRepeatParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddRepeatActivity extends BaseActivity {

    @BindView(R.id.aor_sv_repeat)
    ScrollView svRepeat;

    @BindView(R.id.aor_rl_personinfo)
    RelativeLayout rlPersonInfo;

    @BindView(R.id.aor_ll_personinfo)
    LinearLayout llPersonInfo;

    @BindView(R.id.aor_img_personinfo)
    ImageView imgPersonInfo;

    @BindView(R.id.aor_et_customerno)
    EditText etCustomerNO;

    @BindView(R.id.aor_et_fullname)
    EditText etFullName;

    @BindView(R.id.aor_et_mallno)
    TextView etMallNO;

    @BindView(R.id.aor_rl_paytype)
    RelativeLayout rlPayType;

    @BindView(R.id.aor_tv_paytype)
    TextView tvPayType;

    @BindView(R.id.aor_rl_distributiontype)
    RelativeLayout rldDistributionType;

    @BindView(R.id.aor_tv_distributiontype)
    TextView tvDistributionType;

    @BindView(R.id.aor_tv_distributiontype_show)
    TextView tvDistributionTypeShow;

    @BindView(R.id.aor_ll_selectlocation)
    LinearLayout llSelectLocation;

    @BindView(R.id.aor_rl_location)
    RelativeLayout rlLocation;

    @BindView(R.id.aor_tv_addlocation)
    TextView tvAddLocation;

    @BindView(R.id.aor_tv_receiveman)
    TextView tvReceiveMan;

    @BindView(R.id.aor_tv_mobile)
    TextView tvReceiveMobile;

    @BindView(R.id.aor_tv_receiveisdefault)
    TextView tvReceiveIsDefault;

    @BindView(R.id.aor_tv_locationfullname)
    TextView tvLocationFullName;

    @BindView(R.id.aor_tv_cost)
    TextView tvCost;

    @BindView(R.id.aor_ll_self_receive)
    LinearLayout llSelfReceive;

    @BindView(R.id.aor_rl_warehouse)
    RelativeLayout rlWarehouse;

    @BindView(R.id.aor_tv_storageid)
    TextView tvStorageID;

    @BindView(R.id.aor_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;

    @BindView(R.id.aor_et_self_receiveman)
    TextView etSelfReceiveMan;

    @BindView(R.id.aor_rl_self_mobile)
    RelativeLayout rlSelfMobile;

    @BindView(R.id.aor_et_self_mobile)
    TextView etSelfMobile;

    @BindView(R.id.aor_rl_product)
    RelativeLayout rlProduct;

    @BindView(R.id.aor_img_product)
    ImageView imgProduct;

    @BindView(R.id.aor_ll_gift)
    LinearLayout llGift;

    @BindView(R.id.aor_tv_totalrealpay)
    TextView tvTotalRealPay;

    @BindView(R.id.aor_img_gift)
    ImageView imgGift;

    @BindView(R.id.aor_tv_giftcount)
    TextView tvGiftCount;

    @BindView(R.id.aor_rl_gift)
    RelativeLayout rlGift;

    @BindView(R.id.aor_lv_gift)
    MyListView lvGift;

    @BindView(R.id.aor_tv_totalmoney)
    TextView tvTotalMoney;

    @BindView(R.id.aor_tv_productcount)
    TextView tvTotalCount;

    @BindView(R.id.aor_tv_totalpv)
    TextView tvTotalPV;

    @BindView(R.id.aor_tv_realpaymoney)
    TextView tvRealPayMoney;

    @BindView(R.id.aor_btn_confirm)
    Button btnConfirm;

    @BindView(R.id.aor_lv_product)
    MyListView lvProduct;

    /**
     * Request codes tell onActivityResult which picker returned. showDictionaryList passes its
     * requestCode straight to startActivityForResult, so these must stay distinct and nonzero,
     * because a requestCode of 0 is treated there as a load error.
     */
    static final int REQUEST_DISTRIBUTION_TYPE = 500;
    static final int REQUEST_ADDRESS_LIST = 600;
    static final int REQUEST_ADDRESS_ADD = 700;
    static final int REQUEST_STORAGE = 300;
    static final int REQUEST_PAY_TYPE = 400;

    AddRepeatPresenter presenter;
    /**
     * Reused by both picker builders. It is cleared before each fill, and this same list object is
     * put into the picker bundle as the Serializable "data" extra.
     */
    List<ListViewBean> listItems = new ArrayList<ListViewBean>();
    /**
     * A zero storageId, payType or distributionType is submitted as is if nothing is ever picked
     * or loaded.
     */
    long storageId = 0;
    short payType = 0;//支付类型
    short distributionType = 0;//发货方式，2物流配送
    /**
     * Filled from a chosen contact. confirmRepeat checks and sends address and locationId only
     * when distributionType is 2.
     */
    String address = "";
    long locationId = 0;

    /**
     * The expand flags start true to match sections that are visible at first, and each header
     * click flips its flag.
     */
    private boolean personInfoExpanded = true;

    private boolean productExpanded = true;
    private boolean giftExpanded = true;

    /**
     * Set by showCart. setCost, setContact and the fee reloads in onActivityResult read cart
     * fields, so they need showCart to have run before them.
     */
    ShoppingCart cart;
    OrderProductAdapter productAdapter;
    /**
     * Delivery fee that is added to cart.RealPayMoney in both pay totals. For example, a
     * RealPayMoney of 100 and a cost of 12 show 112.
     */
    double cost = 0;

    /**
     * Launches the screen with no extras, so nothing has to be passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddRepeatActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // initData calls into this presenter. It is built from the daoSession and eventBus that
        // the base class provides.
        presenter = new AddRepeatPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_repeat;
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_repeat));

        // Only the scroll view is made focusable, so neither embedded list takes the initial
        // focus.
        svRepeat.setFocusable(true);

        lvProduct.setFocusable(false);
        lvGift.setFocusable(false);

        // Four loads start back to back, with their boolean flags passed through unchanged. Only
        // the default-storage load gets false.
        presenter.loadOrderBaseInfo(true);

        presenter.loadDefaultStorage(false);

        presenter.loadSelectedCart(true);

        presenter.loadGifts(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored completely. resultCode is not checked, so any result that
        // carries data is applied.
        if (data != null){
            // The list picker returns its choice as JSON under "resultselectitem". A null parsed
            // bean leaves the earlier selection in place.
            String selectItem = data.getStringExtra("resultselectitem");
            ListViewBean bean = appSession.fromJson(selectItem, ListViewBean.class);

            switch (requestCode) {
                case REQUEST_STORAGE:
                    if (bean != null) {
                        // The item id is always a String.valueOf of a numeric StorageID or
                        // DictValue, so it parses back as a number.
                        this.storageId = Long.valueOf(bean.getItemID());
                        this.tvStorageID.setText(bean.getItemName());
                    }
                    break;
                case REQUEST_PAY_TYPE:
                    if (bean != null) {
                        this.payType = Short.valueOf(bean.getItemID());
                        this.tvPayType.setText(bean.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION_TYPE:
                    if (bean != null) {
                        this.distributionType = Short.valueOf(bean.getItemID());
                        this.tvDistributionType.setText(bean.getItemName());
                        this.tvDistributionTypeShow.setText(bean.getItemName());

                        //显示不同地址
                        if (this.distributionType == 2) {
                            this.rlLocation.setVisibility(View.VISIBLE);
                            this.llSelfReceive.setVisibility(View.GONE);
                            // With delivery selected, the fee is fetched only for a known location
                            // and is based on the cart TotalMoney. Without a location the fee is
                            // zero.
                            if (this.locationId == 0){
                                this.setCost(0);
                            } else{
                                this.presenter.loadExpressFee(this.locationId, this.cart.TotalMoney, false);
                            }
                        } else {
                            this.rlLocation.setVisibility(View.GONE);
                            this.llSelfReceive.setVisibility(View.VISIBLE);

                            // Any other distribution type clears the fee.
                            this.setCost(0);
                        }
                    }
                    break;
                // The list and add address screens share this branch, and both return the contact
                // under "mobilecontact". A null contact only switches the view back to the
                // add-address prompt and keeps the earlier location and address. Like setContact,
                // this branch reloads the delivery fee.
                case REQUEST_ADDRESS_LIST:
                case REQUEST_ADDRESS_ADD:
                    // This local address shadows the field, which is why the field is set below
                    // through this.address.
                    String address = data.getStringExtra("mobilecontact");
                    PageMobileContactDto mobileContactDto = appSession.fromJson(address, PageMobileContactDto.class);

                    if (mobileContactDto == null) {
                        this.llSelectLocation.setVisibility(View.GONE);
                        this.tvAddLocation.setVisibility(View.VISIBLE);
                    } else {
                        this.llSelectLocation.setVisibility(View.VISIBLE);
                        this.tvAddLocation.setVisibility(View.GONE);

                        this.tvReceiveMan.setText(mobileContactDto.ContactMan);
                        this.tvReceiveMobile.setText(mobileContactDto.Mobile);
                        if (mobileContactDto.IsChecked == 1) {
                            this.tvReceiveIsDefault.setVisibility(View.VISIBLE);
                        } else {
                            this.tvReceiveIsDefault.setVisibility(View.GONE);
                        }
                        this.tvLocationFullName.setText(mobileContactDto.LocationName + mobileContactDto.Address);
                        this.locationId = mobileContactDto.LocationID;
                        this.address = mobileContactDto.Address;
                    }
                    if (this.locationId == 0){
                        this.setCost(0);
                    } else{
                        this.presenter.loadExpressFee(this.locationId, this.cart.TotalMoney, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @OnClick({R.id.aor_rl_personinfo, R.id.aor_rl_warehouse,
            R.id.aor_rl_paytype, R.id.aor_rl_distributiontype,
            R.id.aor_rl_location, R.id.aor_rl_product,
            R.id.aor_rl_gift, R.id.aor_btn_confirm})
    protected void setOnClick(View view) {
        // One handler serves all eight bound views, which it tells apart by view id.
        int id = view.getId();

        switch (id) {
            case R.id.aor_rl_personinfo:
                if (personInfoExpanded) {
                    personInfoExpanded = false;
                    imgPersonInfo.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    llPersonInfo.setVisibility(View.GONE);
                } else {
                    personInfoExpanded = true;
                    imgPersonInfo.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    llPersonInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.aor_rl_paytype:
                // The dictionary is fetched by these name keys. The request code goes along so
                // that showDictionaryList can filter the list and route the picker result.
                presenter.loadDictionary("支付类型", REQUEST_PAY_TYPE);
                break;
            case R.id.aor_rl_distributiontype:
                presenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
            case R.id.aor_rl_location:
                // With a network the saved address list opens, and without one the add-address
                // form opens. Both get "addorder" set to "1", and both return through the shared
                // address branch of onActivityResult.
                if (NetworkUtils.isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressListActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADDRESS_LIST);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
                break;
            case R.id.aor_rl_warehouse:
                // The storage list is later turned into a picker by showStorageList.
                presenter.loadStorages();
                break;
            case R.id.aor_rl_product:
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
            case R.id.aor_rl_gift:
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
            case R.id.aor_btn_confirm:
                confirmRepeat();
                break;
            default:
                break;
        }
    }

    /**
     * Sets only the default pay and distribution values and labels. It does not switch the
     * location or self-pickup sections and does not touch the fee. infoDto must not be null.
     */
    public void setBaseInfo(OrderBaseInfoDto infoDto) {
        this.payType = infoDto.PayType;
        this.tvPayType.setText(infoDto.PayTypeName);

        this.distributionType = infoDto.DistributionType;
        this.tvDistributionType.setText(infoDto.DistributionTypeName);
        this.tvDistributionTypeShow.setText(infoDto.DistributionTypeName);
    }

    public void setContact(PageMobileContactDto contact) {
        if (contact == null) {
            this.llSelectLocation.setVisibility(View.GONE);
            this.tvAddLocation.setVisibility(View.VISIBLE);
        } else {
            this.llSelectLocation.setVisibility(View.VISIBLE);
            this.tvAddLocation.setVisibility(View.GONE);

            this.tvReceiveMan.setText(contact.ContactMan);
            this.tvReceiveMobile.setText(contact.Mobile);
            if (contact.IsChecked == 1) {
                this.tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                this.tvReceiveIsDefault.setVisibility(View.GONE);
            }
            this.tvLocationFullName.setText(contact.LocationName + contact.Address);
            this.locationId = contact.LocationID;
            this.address = contact.Address;
        }

        // This runs even when the contact is null, so a location picked earlier keeps its id and
        // its fee is asked for again; only a zero id or self pickup resets the fee to zero.
        if (this.locationId == 0 || this.distributionType != 2){
            this.setCost(0);
        } else{
            this.presenter.loadExpressFee(this.locationId, this.cart.TotalMoney, false);
        }
    }

    /**
     * Stores the cart, binds the product list, and shows the totals with the current cost already
     * added. The font is loaded from assets on every call, and Typeface.createFromAsset throws if
     * the file is absent.
     */
    public void showCart(ShoppingCart cart) {
        this.cart = cart;

        productAdapter = new OrderProductAdapter(this, cart.Items);
        lvProduct.setAdapter(productAdapter);

        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");

        this.tvTotalMoney.setTypeface(mTypeface);
        this.tvTotalMoney.getPaint().setFakeBoldText(true);

        this.tvTotalMoney.setText(MoneyUtils.formatMoney(this.cart.TotalMoney));
        this.tvTotalPV.setText(MoneyUtils.formatPv(this.cart.TotalPV));

        this.tvTotalRealPay.setText(MoneyUtils.formatMoney(this.cart.RealPayMoney + this.cost));
        this.tvRealPayMoney.setTypeface(mTypeface);
        this.tvRealPayMoney.getPaint().setFakeBoldText(true);
        this.tvRealPayMoney.setText(MoneyUtils.formatMoney(this.cart.RealPayMoney + this.cost));

        this.tvTotalCount.setText(MoneyUtils.toStr(this.cart.TotalProductCount));

        // The checked contact is requested only when the network is up. Offline, the add-address
        // prompt is shown at once.
        if (NetworkUtils.isNetworkAvailable()) {
            this.presenter.loadCheckedContact(false);
        } else {
            this.llSelectLocation.setVisibility(View.GONE);
            this.tvAddLocation.setVisibility(View.VISIBLE);
        }
    }

    public void showGiftList(PageDto<CartItem> pageDto) {
        // PageData must not be null. The gift count sums QTY rather than counting rows: items with
        // QTY 2 and 3 show 5.
        if (pageDto.PageData.size() > 0) {
            this.llGift.setVisibility(View.VISIBLE);

            // This reassigns the shared productAdapter field to the gift adapter, while the
            // product list keeps the adapter it was given in showCart.
            productAdapter = new OrderProductAdapter(this, pageDto.PageData);
            lvGift.setAdapter(productAdapter);

            int count = 0;
            for (CartItem item : pageDto.PageData) {
                count += item.QTY;
            }
            this.tvGiftCount.setText(MoneyUtils.toStr(count));
        } else {
            this.llGift.setVisibility(View.GONE);
        }
    }

    /**
     * Stores and shows the fee, then recomputes both pay totals from cart.RealPayMoney, not
     * TotalMoney.
     */
    public void setCost(double cost) {
        this.cost = cost;
        this.tvCost.setText(MoneyUtils.formatMoney(cost));

        this.tvTotalRealPay.setText(MoneyUtils.formatMoney(this.cart.RealPayMoney + this.cost));
        this.tvRealPayMoney.setText(MoneyUtils.formatMoney(this.cart.RealPayMoney + this.cost));
    }

    /**
     * The shared listItems is cleared first, so an empty or null result opens an empty picker;
     * null entries are skipped.
     */
    public void showStorageList(List<Storage> items) {
        listItems.clear();
        if (items != null && items.size() > 0) {
            for (int j = 0; j < items.size(); j++) {
                Storage item = items.get(j);
                if (item != null) {
                    ListViewBean bean = new ListViewBean();
                    bean.setItemID(String.valueOf(item.StorageID));
                    bean.setItemName(item.StorageName);
                    listItems.add(bean);
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.title_select_storage));
        bundle.putSerializable("data", (Serializable) listItems);
        Intent intent = new Intent(this, ListViewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_STORAGE);
    }

    /**
     * A requestCode of 0 only shows an error toast. Any other code clears listItems and always
     * opens the picker, even when the list ends up empty.
     */
    public void showDictionaryList(List<Dictionary> items, int requestCode) {
        if (requestCode == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            listItems.clear();
            if (items != null && items.size() > 0) {
                // For pay type, only the entries with DictValue 2 or 3 are offered. For
                // distribution type, every non-null entry is kept, and any other request code
                // yields an empty list.
                if (requestCode == REQUEST_PAY_TYPE) {
                    for (int j = 0; j < items.size(); j++) {
                        Dictionary item = items.get(j);
                        if (item != null) {
                            if (item.DictValue == (short) 2 || item.DictValue == (short) 3) {
                                ListViewBean bean = new ListViewBean();
                                bean.setItemID(String.valueOf(item.DictValue));
                                bean.setItemName(item.DictName);
                                listItems.add(bean);
                            }
                        }
                    }
                } else if (requestCode == REQUEST_DISTRIBUTION_TYPE) {
                    for (int j = 0; j < items.size(); j++) {
                        Dictionary item = items.get(j);
                        if (item != null) {
                            ListViewBean bean = new ListViewBean();
                            bean.setItemID(String.valueOf(item.DictValue));
                            bean.setItemName(item.DictName);
                            listItems.add(bean);
                        }
                    }
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.title_select_distributiontype));
            bundle.putSerializable("data", (Serializable) listItems);
            Intent intent = new Intent(this, ListViewActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 重消确认
     */
    private void confirmRepeat() {
        // Both the delivery and the self-pickup recipient fields are read. Only the pair that
        // matches distributionType is validated and sent.
        String customerNo = this.etCustomerNO.getText().toString();
        String fullName = this.etFullName.getText().toString();
        String recommendNo = this.etCustomerNO.getText().toString();
        String mallNo = this.etMallNO.getText().toString();
        String ReceiverName = this.tvReceiveMan.getText().toString();
        String ReceiverMobile = this.tvReceiveMobile.getText().toString();
        String mobileReceiverName = this.etSelfReceiveMan.getText().toString();
        String mobileReceiverMobile = this.etSelfMobile.getText().toString();

        // Checks run in a fixed order and stop at the first failure with a toast, so only one
        // problem is reported per tap.
        if (customerNo.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_customerno));
            return;
        }
        // Only ASCII letters and digits pass: "AB12" is accepted, while "AB-12" or a value with a
        // space is rejected.
        if (!customerNo.matches("^[0-9A-Za-z]+$")){
            //是否字符串为"0到9,A到Z"(可重复,可为任意组合)
            showInfoToast(getResources().getString(R.string.please_fill_in_customerno_right));
            return;
        }
        if (fullName.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_fullname));
            return;
        }
        if (recommendNo.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_recommendno));
            return;
        }
        if (mallNo.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_mallno));
            return;
        }

        // Delivery (type 2) requires a recipient, location, address and mobile. Every other type
        // requires the self-pickup name and mobile.
        if (distributionType == 2) {
            if (ReceiverName.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (this.locationId == 0) {
                showInfoToast(getResources().getString(R.string.please_fill_in_location));
                return;
            }
            if (this.address.equals("")){
                showInfoToast(getResources().getString(R.string.please_fill_in_address));
                return;
            }
            if (ReceiverMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        } else {
            if (mobileReceiverName.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (mobileReceiverMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }

        CustomerRepeatParams params = new CustomerRepeatParams();
        params.CustomerNO = customerNo;
        params.FullName = fullName;
        params.MallNO = mallNo;
        // Only delivery fills LocationID and ReceiveAddress. Self-pickup leaves those params at
        // their defaults.
        if (distributionType == 2) {
            params.ReceiveMan = ReceiverName;
            params.LocationID = this.locationId;
            params.ReceiveAddress = this.address;
            params.Mobile = ReceiverMobile;
        } else {
            params.ReceiveMan = mobileReceiverName;
            params.Mobile = mobileReceiverMobile;
        }
        // The short pay type is sent as its decimal string, which is "0" if none was ever set.
        params.PayType = String.valueOf(payType);
        params.StorageID = this.storageId;
        // The session id is the stored person id converted to a string.
        params.SessionID = MoneyUtils.toStr(AppPreferences.getPersonId());
        params.DistributionType = distributionType;
        // The current preference mobile is used as the creator unless it is the empty string. In
        // that case the recipient mobile chosen above is used instead.
        params.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? params.Mobile : AppPreferences.getCurrentMobile();
        params.IsAppAdd = 1;

        // Submission and its result handling happen in the presenter once all checks have passed.
        presenter.submitRepeat(params);
    }
}
