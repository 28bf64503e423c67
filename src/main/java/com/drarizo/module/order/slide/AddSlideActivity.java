/*
 * Runs a form that registers a new customer together with an order built from the shopping cart,
 * then hands the assembled request to the presenter. The presenter is created in initView, and
 * initData asks it to load the base info, cart, gifts, a new customer number and the default
 * storage; results come back through the public show and set methods, which fill the form. The
 * bank, storage, pay type and distribution type pickers reuse one listItems list and a list
 * screen, and each choice returns through onActivityResult, keyed by a request code. The address
 * comes from the address screens or from showReceiveContact. submitOrder validates the fields,
 * then copies them and the cart's gifts into nested parameter objects for submission.
 */
package com.drarizo.module.order.slide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarizo.R;
import com.drarizo.bean.Bank;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.PromotionRegDetailDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.bean.Storage;
import com.drarizo.common.adapter.OrderProductAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.services.requestparams.BankInfoParams;
import com.drarizo.services.requestparams.ContactInfoParams;
import com.drarizo.services.requestparams.CustomerInfoParams;
import com.drarizo.services.requestparams.CustomerRegisterParams;
import com.drarizo.services.requestparams.OrderInfoParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.NetworkUtils;
import com.drarizo.utils.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddSlideActivity extends BaseActivity {
    /**
     * Request codes pair each startActivityForResult call with its branch in onActivityResult, so
     * they must all differ; none may be 0, which showDictionaries treats as a failed load.
     */
    static final int REQUEST_PAY_TYPE = 0x190;
    static final int REQUEST_DISTRIBUTION_TYPE = 0x1F4;
    static final int REQUEST_LOCATION = 0x258;
    static final int REQUEST_ADD_LOCATION = 0x2bc;

    /**
     * REQUEST_BANK and REQUEST_STORAGE are started directly by showBanks and showStorages; the pay
     * and distribution codes travel through the presenter into showDictionaries.
     */
    static final int REQUEST_BANK = 0xc8;
    static final int REQUEST_STORAGE = 0x12c;
    OrderProductAdapter orderAdapter;
    OrderSlidePresenter presenter;
    /**
     * Backing list for every picker: showBanks, showStorages and showDictionaries each clear and
     * refill it before opening the list screen, so it only holds the items of the picker opened
     * most recently.
     */
    List<ListViewBean> listItems = new ArrayList<ListViewBean>();
    /**
     * Set by showCart; submitOrder reads its GiftItems, so the cart must be shown before the
     * confirm button is used.
     */
    ShoppingCart cart;
    /**
     * Selected bank ID; it stays 0 until a bank is picked and is sent as is.
     */
    long bankId = 0;
    /**
     * ID of the chosen delivery address, set from a contact DTO; while it is 0, the default,
     * submitOrder rejects an order with distribution type 2.
     */
    long locationId;
    long storageId = 0;
    /**
     * payType and distributionType start at 0 and are set by showBaseInfo or a picker;
     * distributionType 2 selects the delivery-address fields, and any other value selects the
     * self-receive fields.
     */
    short payType = 0;
    short distributionType = 0;
    /**
     * Street part of the chosen address; it stays empty until a contact is applied, and
     * submitOrder rejects an empty value for distribution type 2.
     */
    String address = "";
    /**
     * Expanded states of the three collapsible sections; all start open and flip on each header
     * tap.
     */
    private boolean personInfoExpanded = true;
    private boolean productExpanded = true;
    private boolean giftExpanded = true;

    @BindView(R.id.aos_rl_personinfo)
    RelativeLayout rlPersonInfo;
    @BindView(R.id.aos_img_personinfo)
    ImageView imgPersonInfo;
    @BindView(R.id.aos_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aos_img_product)
    ImageView imgProduct;
    @BindView(R.id.aos_rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.aos_img_gift)
    ImageView imgGift;
    @BindView(R.id.aos_sv_slide)
    ScrollView svSlide;
    @BindView(R.id.aos_ll_personinfo)
    LinearLayout llPersonInfo;
    @BindView(R.id.aos_rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.aos_rl_paytype)
    RelativeLayout rlPayType;
    @BindView(R.id.aos_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aos_rl_warehouse)
    RelativeLayout rlWarehouse;
    @BindView(R.id.aos_tv_storageid)
    TextView tvStorageID;
    @BindView(R.id.aos_rl_distributiontype)
    RelativeLayout rldDistributionType;
    @BindView(R.id.aos_tv_distributiontype)
    TextView tvDistributionType;
    @BindView(R.id.aos_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aos_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aos_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aos_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aos_tv_totalpv)
    TextView tvTotalPV;
    @BindView(R.id.aos_tv_totalrealpay)
    TextView tvTotalRealPay;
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
    @BindView(R.id.aos_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aos_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;
    @BindView(R.id.aos_rl_self_mobile)
    RelativeLayout rlSelfMobile;
    @BindView(R.id.aos_ll_gift)
    LinearLayout llGift;
    @BindView(R.id.aos_lv_gift)
    MyListView lvGift;
    @BindView(R.id.aos_tv_realpaymoney)
    TextView tvRealPayMoney;
    @BindView(R.id.aos_tv_giftcount)
    TextView tvGiftCount;
    @BindView(R.id.aos_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aos_et_fullname)
    EditText etFullName;
    @BindView(R.id.aos_et_customerno)
    EditText etCustomerNO;
    @BindView(R.id.aos_et_cardno)
    EditText etCardNO;
    @BindView(R.id.aos_et_accountno)
    EditText etAccountNO;
    @BindView(R.id.aos_tv_bankid)
    TextView tvBankID;
    @BindView(R.id.aos_et_recommendno)
    EditText etRecommendNO;
    @BindView(R.id.aos_et_backfallno)
    EditText etBackFallNO;
    @BindView(R.id.aos_et_self_receiveman)
    EditText etSelfReceiveMan;
    @BindView(R.id.aos_et_self_mobile)
    EditText etSelfMobile;
    @BindView(R.id.aos_et_memo)
    EditText etMemo;
    @BindView(R.id.aos_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.aos_et_mallno)
    TextView etMallNO;

    /**
     * Opens the form with no extras; everything it shows is loaded after launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddSlideActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.aos_btn_getbackfallno,
            R.id.aos_rl_bank, R.id.aos_rl_warehouse,
            R.id.aos_rl_paytype, R.id.aos_rl_distributiontype,
            R.id.aos_rl_location, R.id.aos_btn_confirm,
            R.id.aos_rl_personinfo, R.id.aos_rl_product,
            R.id.aos_rl_gift})
    protected void setOnClick(View view) {
        // Section headers toggle locally. The bank, warehouse, pay type and distribution type rows
        // only ask the presenter to load; the picker screens themselves open from showBanks,
        // showStorages and showDictionaries.
        switch (view.getId()) {
            case R.id.aos_rl_personinfo:
                // Collapsing swaps in the fold icon and hides the section with GONE so it takes no
                // space; expanding reverses both. The product and gift cases below follow the same
                // pattern.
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
            case R.id.aos_rl_product:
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
            case R.id.aos_rl_bank:
                presenter.loadBankList();
                break;
            case R.id.aos_rl_warehouse:
                presenter.loadStorageList();
                break;
            case R.id.aos_rl_paytype:
                // The dictionary name goes with its request code, which showDictionaries uses to
                // choose the title and the filter and to start the picker.
                presenter.loadDictionary("支付类型", REQUEST_PAY_TYPE);
                break;
            case R.id.aos_rl_distributiontype:
                presenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
            case R.id.aos_rl_location:
                // Online, the user picks from the saved address list; offline, they go straight to
                // adding an address. Both results land in the shared location branch of
                // onActivityResult.
                if (NetworkUtils.isNetworkAvailable()) {
                    Bundle data = new Bundle();
                    data.putString("addorder", String.valueOf(1)); //代表来自下单操作
                    Intent addressListIntent = new Intent(this, AddressListActivity.class);
                    addressListIntent.putExtras(data);
                    startActivityForResult(addressListIntent, REQUEST_LOCATION);
                } else {
                    Bundle data = new Bundle();
                    data.putString("addorder", String.valueOf(1)); //代表来自下单操作
                    Intent addPersonAddressIntent = new Intent(this, AddressAddActivity.class);
                    addPersonAddressIntent.putExtras(data);
                    startActivityForResult(addPersonAddressIntent, REQUEST_ADD_LOCATION);
                }
                break;
            case R.id.aos_btn_getbackfallno:
                // String.valueOf turns the field's Editable into plain text for the lookup.
                presenter.loadCustomerName(String.valueOf(etBackFallNO.getText()));
                break;
            case R.id.aos_btn_confirm:
                submitOrder();
                break;
        }
    }

    /**
     * Reads every field, stops at the first missing one with its toast, and only then builds and
     * submits the request. For example, with a customer number filled in but an empty full name,
     * only the full-name toast shows and nothing is sent.
     */
    private void submitOrder() {
        String customerNo = etCustomerNO.getText().toString();
        String fullName = etFullName.getText().toString();
        String cardNo = etCardNO.getText().toString();
        String accountNo = etAccountNO.getText().toString();
        String recommendNo = etRecommendNO.getText().toString();
        String mallNo = etMallNO.getText().toString();
        String backFallNo = etBackFallNO.getText().toString();
        String memo = etMemo.getText().toString();
        // The receiver name and mobile come from the displayed address card, while the
        // self-receive pair comes from the editable fields; distributionType decides which pair is
        // checked and sent.
        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();
        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfReceiveMobile = etSelfMobile.getText().toString();

        // These seven fields are required for every order and are checked in this order.
        if (customerNo.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_customerno));
            return;
        }

        if (fullName.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_fullname));
            return;
        }

        if (cardNo.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_cardno));
            return;
        }


        if (accountNo.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_accountno));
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

        if (backFallNo.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_backfallno));
            return;
        }


        // Distribution type 2 needs a complete address card: a receiver, a nonzero locationId, a
        // non-empty address and a mobile. Any other type only needs the self-receive name and
        // mobile.
        if (distributionType == 2) {
            if (receiveMan.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }

            if (locationId == 0) {
                showInfoToast(getResources().getString(R.string.please_fill_in_location));
                return;
            }

            if (address.equals("")) {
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

            if (selfReceiveMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }

        // Request tree: CustomerRegisterParams holds the customer and order info, and the customer
        // info holds the contact and bank objects. The inner objects are linked before they are
        // filled, which works because the fields hold shared references to the same objects.
        CustomerRegisterParams customerRegisterParams = new CustomerRegisterParams();
        CustomerInfoParams customerInfoParams = new CustomerInfoParams();
        ContactInfoParams contactInfoParams = new ContactInfoParams();
        BankInfoParams bankInfoParams = new BankInfoParams();
        OrderInfoParams orderInfoParams = new OrderInfoParams();

        //客户
        customerInfoParams.CustomerNO = customerNo;
        customerInfoParams.FullName = fullName;
        customerInfoParams.CardNO = cardNo;
        // Sent as a fixed 0 with every registration from this form.
        customerInfoParams.IsApplyBeautySalon = 0;
        customerInfoParams.RecommendNO = recommendNo;
        customerInfoParams.MallNO = mallNo;
        customerInfoParams.BackFallCustomerNO = backFallNo;
        customerInfoParams.Memo = memo;
        customerInfoParams.ContactInfoDto = contactInfoParams;
        customerInfoParams.BankInfoDto = bankInfoParams;

        //联系人
        contactInfoParams.ContactMan = fullName;
        contactInfoParams.Address = address;
        contactInfoParams.LocationID = locationId;
        contactInfoParams.Mobile = receiveMobile;
        contactInfoParams.Phone = receiveMobile;

        //银行账户
        bankInfoParams.AccountName = fullName;
        bankInfoParams.BankID = bankId;
        bankInfoParams.AccountNO = accountNo;
        bankInfoParams.LocationID = locationId;
        bankInfoParams.Branch = "";

        //订单
        orderInfoParams.PayType = String.valueOf(payType);
        orderInfoParams.StorageID = storageId;
        orderInfoParams.DistributionType = distributionType;
        if (distributionType == 2) {
            orderInfoParams.ReceiveMan = receiveMan;
            orderInfoParams.LocationID = locationId;
            orderInfoParams.ReceiveAddress = address;
            orderInfoParams.Mobile = receiveMobile;
        } else {
            orderInfoParams.ReceiveMan = selfReceiveMan;
            orderInfoParams.Mobile = selfReceiveMobile;
        }

        //赠品--促销活动
        Gson g = new GsonBuilder().create();
        java.lang.reflect.Type type = new TypeToken<List<CartItem>>() {
        }.getType();
        String json = g.toJson(cart.GiftItems, type);
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<PromotionRegDetailDto>>() {
        }.getType();
        List<PromotionRegDetailDto> promotionRegDetailDtoList = g.fromJson(json, listType);

        // The creator is the stored current mobile; when the stored value is empty, it falls back
        // to the mobile already set on the order.
        orderInfoParams.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? orderInfoParams.Mobile : AppPreferences.getCurrentMobile();
        orderInfoParams.PromotionRegDetailDtoList = promotionRegDetailDtoList;
        customerRegisterParams.CustomerInfo = customerInfoParams;
        customerRegisterParams.OrderInfo = orderInfoParams;

        // The user ID is the stored person ID formatted through MoneyUtils.formatNumber; IsAppAdd
        // is sent as a fixed 1.
        customerRegisterParams.UserID = MoneyUtils.formatNumber(AppPreferences.getPersonId());
        customerRegisterParams.IsAppAdd = 1;

        presenter.submitSlide(customerRegisterParams);
    }

    /**
     * Opens the storage picker. The shared listItems is cleared first, so an empty or null result
     * opens an empty picker. Null entries are skipped.
     */
    public void showStorages(List<Storage> stlist) {
        listItems.clear();
        if (stlist != null && stlist.size() > 0) {
            for (int i = 0; i < stlist.size(); i++) {
                Storage st = stlist.get(i);
                if (st != null) {
                    ListViewBean lvb = new ListViewBean();
                    // The picker identifies items by a string ID, which onActivityResult parses
                    // back with Long.valueOf.
                    lvb.setItemID(String.valueOf(st.StorageID));
                    lvb.setItemName(st.StorageName);
                    listItems.add(lvb);
                }
            }
        }

        Bundle data = new Bundle();
        data.putString("title", getResources().getString(R.string.title_select_storage));
        // The cast works because listItems is an ArrayList, which is Serializable.
        data.putSerializable("data", (Serializable) listItems);
        Intent selectChineseIntent = new Intent(this, ListViewActivity.class);
        selectChineseIntent.putExtras(data);
        startActivityForResult(selectChineseIntent, REQUEST_STORAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_slide;
    }

    public void setCustomerNo(String customerNo) {
        etCustomerNO.setText(customerNo);
    }

    @Override
    public void initView() {
        // Creates the presenter with the activity and the base class's DAO session and event bus;
        // initData and every click handler call it, so it must exist before they run.
        presenter = new OrderSlidePresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_slide));
        // The scroll view takes focus and the embedded lists do not, so the lists don't take focus
        // from the scroll view.
        svSlide.setFocusable(true);
        lvProduct.setFocusable(false);
        lvGift.setFocusable(false);
        // The order's base info, selected cart, gifts, a new customer number and the default
        // storage load as the form opens.
        presenter.loadOrderBaseInfo(true);
        presenter.loadSelectedCart(false);
        presenter.loadGiftList(false);
        presenter.loadNewCustomerNo();
        presenter.loadDefaultStorage(false);
        // When a network is available the address comes from the list screen. Offline, the
        // add-address prompt is shown at once.
        if (!NetworkUtils.isNetworkAvailable()) {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
        // The listener runs on every focus change, whether the field gains or loses focus, and
        // asks the presenter to check the account number typed so far.
        etAccountNO.setOnFocusChangeListener(new AccountNoFocusListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent leaves the form unchanged; the result code is never read, so any returned
        // intent is applied.
        if (data != null) {
            // Picker screens return the chosen item as JSON under this key; location results carry
            // their contact under a different extra, read in that branch.
            String resultstring = data.getStringExtra("resultselectitem");
            ListViewBean lvb = appSession.fromJson(resultstring, ListViewBean.class);
            switch (requestCode) {
                case REQUEST_BANK:
                    if (lvb != null) {
                        // Item IDs are parsed from strings, so a non-numeric ID, or one out of
                        // range for Short, throws NumberFormatException.
                        bankId = Long.valueOf(lvb.getItemID());
                        tvBankID.setText(lvb.getItemName());
                    }
                    break;
                case REQUEST_PAY_TYPE:
                    if (lvb != null) {
                        payType = Short.valueOf(lvb.getItemID());
                        tvPayType.setText(lvb.getItemName());
                    }
                    break;
                case REQUEST_STORAGE:
                    if (lvb != null) {
                        storageId = Long.valueOf(lvb.getItemID());
                        tvStorageID.setText(lvb.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION_TYPE:
                    if (lvb != null) {
                        // Choosing a distribution type also swaps the form: 2 shows the address
                        // card row and hides the self-receive fields, and any other value does the
                        // reverse, matching the checks in submitOrder.
                        distributionType = Short.valueOf(lvb.getItemID());
                        tvDistributionType.setText(lvb.getItemName());
                        tvDistributionTypeShow.setText(lvb.getItemName());
                        if (distributionType == 2) {
                            rlLocation.setVisibility(View.VISIBLE);
                            llSelfReceive.setVisibility(View.GONE);
                        } else {
                            rlLocation.setVisibility(View.GONE);
                            llSelfReceive.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case REQUEST_LOCATION:
                // Both address screens return a contact under mobilecontact. If it parses to null,
                // the add-address prompt shows; otherwise the card, locationId and address are
                // filled exactly as in showReceiveContact.
                case REQUEST_ADD_LOCATION:
                    String receiveLocationInfo = data.getStringExtra("mobilecontact");
                    PageMobileContactDto receiveContact = appSession.fromJson(receiveLocationInfo, PageMobileContactDto.class);
                    if (receiveContact == null) {
                        llSelectLocation.setVisibility(View.GONE);
                        tvAddLocation.setVisibility(View.VISIBLE);
                    } else {
                        llSelectLocation.setVisibility(View.VISIBLE);
                        tvAddLocation.setVisibility(View.GONE);
                        tvReceiveMan.setText(receiveContact.ContactMan);
                        tvReceiveMobile.setText(receiveContact.Mobile);
                        if (receiveContact.IsChecked == 1) {
                            tvReceiveIsDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvReceiveIsDefault.setVisibility(View.GONE);
                        }
                        // Name and street are joined with no separator, so a LocationName of
                        // "District A" plus an Address of "12 Road" shows "District A12 Road".
                        tvLocationFullName.setText(receiveContact.LocationName + receiveContact.Address);
                        // These two fields feed both the validation and the contact, bank and
                        // order parameters in submitOrder.
                        locationId = receiveContact.LocationID;
                        address = receiveContact.Address;
                    }
                    break;
            }
        }
    }

    /**
     * Fills the address card from a contact, or shows the add-address prompt when the contact is
     * null; an IsChecked of 1 shows the default tag.
     */
    public void showReceiveContact(PageMobileContactDto receiveContact) {
        if (receiveContact == null) {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        } else {
            llSelectLocation.setVisibility(View.VISIBLE);
            tvAddLocation.setVisibility(View.GONE);
            tvReceiveMan.setText(receiveContact.ContactMan);
            tvReceiveMobile.setText(receiveContact.Mobile);
            if (receiveContact.IsChecked == 1) {
                tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                tvReceiveIsDefault.setVisibility(View.GONE);
            }
            tvLocationFullName.setText(receiveContact.LocationName + receiveContact.Address);
            locationId = receiveContact.LocationID;
            address = receiveContact.Address;
        }
    }

    /**
     * Keeps the cart for submitOrder, binds its items to the product list and fills in the totals;
     * scart must not be null.
     */
    public void showCart(ShoppingCart scart) {
        cart = scart;
        orderAdapter = new OrderProductAdapter(this, scart.Items);
        lvProduct.setAdapter(orderAdapter);

        // The font is loaded from assets on each call and applied, with fake bold, to the two
        // headline amounts; both real-pay views show RealPayMoney.
        Typeface Din = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(Din);
        TextPaint paint = tvTotalMoney.getPaint();
        paint.setFakeBoldText(true);
        tvTotalMoney.setText(MoneyUtils.formatMoney(cart.TotalMoney));

        tvTotalPV.setText(MoneyUtils.formatPoint(cart.TotalPV));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(cart.RealPayMoney));

        tvRealPayMoney.setTypeface(Din);
        TextPaint paint1 = tvRealPayMoney.getPaint();
        paint1.setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(cart.RealPayMoney));

        tvTotalCount.setText(MoneyUtils.formatNumber(cart.TotalProductCount));
    }

    /**
     * Shows the gift section only when the page has items. The count is the sum of quantities, not
     * of entries, so QTY values of 2 and 3 give 5. An empty page hides the section; PageData must
     * not be null.
     */
    public void showGifts(PageDto<CartItem> giftlist) {
        if (giftlist.PageData.size() > 0) {
            llGift.setVisibility(View.VISIBLE);
            orderAdapter = new OrderProductAdapter(this, giftlist.PageData);
            lvGift.setAdapter(orderAdapter);

            int giftcount = 0;
            for (CartItem ci : giftlist.PageData) {
                giftcount += ci.QTY;
            }
            tvGiftCount.setText(MoneyUtils.formatNumber(giftcount));
        } else {
            llGift.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the loaded base info to the customer number, pay type and distribution type, so
     * submitOrder has values even if the user never opens those pickers.
     */
    public void showBaseInfo(OrderBaseInfoDto baseinfo) {
        etCustomerNO.setText(baseinfo.CustomerNO);
        payType = baseinfo.PayType;
        tvPayType.setText(baseinfo.PayTypeName);
        distributionType = baseinfo.DistributionType;
        tvDistributionType.setText(baseinfo.DistributionTypeName);
        tvDistributionTypeShow.setText(baseinfo.DistributionTypeName);
    }

    /**
     * Same flow as showStorages, using bank IDs and full names; null entries are skipped, and an
     * empty or null list opens an empty picker.
     */
    public void showBanks(List<Bank> banklist) {
        listItems.clear();
        if (banklist != null && banklist.size() > 0) {
            for (int i = 0; i < banklist.size(); i++) {
                Bank bank = banklist.get(i);
                if (bank != null) {
                    ListViewBean lvb = new ListViewBean();
                    lvb.setItemID(String.valueOf(bank.BankID));
                    lvb.setItemName(bank.FullName);
                    listItems.add(lvb);
                }
            }
        }

        Bundle data = new Bundle();
        data.putString("title", getResources().getString(R.string.title_select_bank));
        data.putSerializable("data", (Serializable) listItems);
        Intent selectChineseIntent = new Intent(this, ListViewActivity.class);
        selectChineseIntent.putExtras(data);
        startActivityForResult(selectChineseIntent, REQUEST_BANK);
    }

    /**
     * A request code of 0 counts as a failed load: only a toast shows and no picker opens.
     * Otherwise the code chooses the title and the items; an empty or null list, or an unknown
     * code, opens the picker with an empty title and no items.
     */
    public void showDictionaries(List<Dictionary> dictlist, int requestcode) {
        if (requestcode == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            String ltitle = "";
            listItems.clear();
            if (dictlist != null && dictlist.size() > 0) {
                if (requestcode == REQUEST_PAY_TYPE) {
                    ltitle = getResources().getString(R.string.title_select_paytype);
                    for (int i = 0; i < dictlist.size(); i++) {
                        Dictionary dict = dictlist.get(i);
                        // only the pay type with value 5 is offered
                        if (dict != null && dict.DictValue==5) {
                            ListViewBean lvb = new ListViewBean();
                            lvb.setItemID(String.valueOf(dict.DictValue));
                            lvb.setItemName(dict.DictName);
                            listItems.add(lvb);
                        }
                    }
                } else if (requestcode == REQUEST_DISTRIBUTION_TYPE) {
                    ltitle = getResources().getString(R.string.title_select_distributiontype);
                    // Every distribution type entry is offered, with its DictValue as the item ID
                    // that onActivityResult parses as a short.
                    for (int i = 0; i < dictlist.size(); i++) {
                        Dictionary dict = dictlist.get(i);
                        ListViewBean lvb = new ListViewBean();
                        lvb.setItemID(String.valueOf(dict.DictValue));
                        lvb.setItemName(dict.DictName);
                        listItems.add(lvb);
                    }
                }
            }

            Bundle data = new Bundle();
            data.putString("title", ltitle);
            data.putSerializable("data", (Serializable) listItems);
            Intent selectChineseIntent = new Intent(this, ListViewActivity.class);
            selectChineseIntent.putExtras(data);
            startActivityForResult(selectChineseIntent, requestcode);
        }
    }

    /**
     * An inner class, so it can reach the activity's presenter and account field.
     */
    private class AccountNoFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            presenter.checkAccountNo(etAccountNO.getText().toString(), false);
        }
    }
}
