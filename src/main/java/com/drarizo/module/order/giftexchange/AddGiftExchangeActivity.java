/*
 * Confirms and submits a gift-exchange order on an Android screen. initData asks the presenter for
 * base order info, fillOrderInfo then asks for the cart, and showShoppingCart asks for the checked
 * contact, so each step starts the next load. The delivery type, picked address, freight and
 * storage live in fields that the click handler, onActivityResult and the presenter callbacks all
 * change. submitOrder reads those fields and the form texts, checks them, and hands a filled
 * CustomerGiftExChangeParams to the presenter.
 */
package com.drarizo.module.order.giftexchange;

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
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.common.adapter.OrderProductAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.services.requestparams.CustomerGiftExChangeParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.NetworkUtils;
import com.drarizo.utils.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is held in the bound views and the plain fields below. Results from list and
 * address screens come back through onActivityResult, keyed by the request codes.
 */
public class AddGiftExchangeActivity extends BaseActivity {

    @BindView(R.id.aos_et_mallno)
    TextView etMallNO;
    @BindView(R.id.aos_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aor_tv_cost)
    TextView tvCost;
    @BindView(R.id.aos_ll_personinfo)
    LinearLayout llPersonInfo;
    @BindView(R.id.aos_ll_selectlocation)
    LinearLayout llSelectLocation;
    @BindView(R.id.aos_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aos_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aos_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aos_tv_locationfullname)
    TextView tvLocationFullName;
    @BindView(R.id.aos_et_self_receiveman)
    EditText etSelfReceiveMan;
    @BindView(R.id.aos_et_self_mobile)
    EditText etSelfMobile;
    @BindView(R.id.aos_tv_customerno)
    TextView tvCustomerNO;
    @BindView(R.id.aos_tv_distributiontype)
    TextView tvDistributionType;
    @BindView(R.id.aos_tv_storageid)
    TextView tvStorageID;
    @BindView(R.id.aos_rl_personinfo)
    RelativeLayout rlPersonInfo;
    @BindView(R.id.aos_img_personinfo)
    ImageView imgPersonInfo;
    @BindView(R.id.aos_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aos_img_product)
    ImageView imgProduct;
    @BindView(R.id.aos_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;
    @BindView(R.id.aos_rl_self_mobile)
    RelativeLayout rlSelfMobile;
    @BindView(R.id.aos_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aos_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aos_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.aos_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aos_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aos_tv_totalpv)
    TextView tvTotalPV;
    @BindView(R.id.aos_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aos_tv_realpaymoney)
    TextView tvRealPayMoney;
    @BindView(R.id.aos_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aos_tv_addlocation)
    TextView tvAddLocation;
    @BindView(R.id.aos_rl_distributiontype)
    RelativeLayout rldDistributionType;

    /**
     * The cart and its adapter are rebuilt on each showShoppingCart call. Freight requests read
     * shoppingCart.TotalMoney, so they need the cart to be loaded first.
     */
    OrderProductAdapter productAdapter;
    ShoppingCart shoppingCart;
    AddGiftExchangePresenter presenter;

    /**
     * REQUEST_DISTRIBUTION_TYPE and REQUEST_PAY_TYPE are also the dictionary type handed to
     * showDictionaryList. That method uses the type as the request code, so the picked item
     * returns to the matching onActivityResult case.
     */
    static final int REQUEST_DISTRIBUTION_TYPE = 500;
    static final int REQUEST_LOCATION = 600;
    static final int REQUEST_ADD_LOCATION = 700;
    static final int REQUEST_STORAGE = 300;
    static final int REQUEST_PAY_TYPE = 400;

    /**
     * A single list is cleared and refilled for each dictionary pick, then passed to the list
     * screen as a Serializable extra.
     */
    List<ListViewBean> dictItems = new ArrayList<>();

    /**
     * submitOrder rejects 0, so the default 1500 passes unless a storage pick overwrites it.
     */
    long storageId = 1500;//默认为1500
    short payType = 2;
    /**
     * The value 2 means delivery to an address and requires a contact, location, address and
     * mobile. Any other value uses the self-receive name and mobile fields.
     */
    short distributionType = 2;
    /**
     * A value of 0 means no address has been picked yet; freight is then shown as 0 instead of
     * being requested.
     */
    long locationId;
    String address = "";
    /**
     * Set only through showCost, which also writes it into both real-pay views.
     */
    double cost = 0;//运费
    private boolean personInfoExpanded = true;
    private boolean productExpanded = true;
    private boolean defaultFlag = true;

    /**
     * Launches the screen with no extras; all data is loaded after creation by initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddGiftExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The two header rows toggle their sections, which starts expanded per the flags. The fold
     * icon marks a collapsed section and the unfold icon an expanded one.
     */
    @OnClick({R.id.aos_btn_confirm, R.id.aos_rl_location, R.id.aos_rl_distributiontype, R.id.aos_rl_personinfo, R.id.aos_rl_product})
    protected void setOnClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.aos_rl_personinfo:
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
            case R.id.aos_btn_confirm:
                submitOrder();
                break;
            case R.id.aos_rl_location:

                // With a network, the user picks from the saved address list; without one, only
                // the add-address form opens. Both get "addorder" = "1", and both request codes
                // are handled by the same onActivityResult branch.
                if (NetworkUtils.isNetworkAvailable()) {
                    bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressListActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_LOCATION);
                } else {
                    bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADD_LOCATION);
                }
                break;
            case R.id.aos_rl_distributiontype:
                // The Chinese text is the dictionary key for delivery methods. The request code
                // rides along so the result reaches showDictionaryList with that type.
                presenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
        }
    }

    /**
     * A null contact only swaps to the add-address prompt. It leaves locationId and address from
     * any earlier pick, so the freight check below can still use an old location.
     */
    public void updateReceiveInfo(PageMobileContactDto dto) {

        if (dto == null) {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        } else {
            llSelectLocation.setVisibility(View.VISIBLE);
            tvAddLocation.setVisibility(View.GONE);
            tvReceiveMan.setText(dto.ContactMan);
            tvReceiveMobile.setText(dto.Mobile);
            if (dto.IsChecked == 1) {
                tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                tvReceiveIsDefault.setVisibility(View.GONE);
            }
            tvLocationFullName.setText(dto.LocationName + dto.Address);

            locationId = dto.LocationID;
            address = dto.Address;
        }
        // No address, or self pickup, means no freight request; the cost is reset to 0 instead.
        if (locationId == 0 || distributionType != 2) {
            showCost(0);
        } else {
            presenter.loadExpressFee(locationId, shoppingCart.TotalMoney, false);
        }
    }

    /**
     * Every cost view gets the freight alone, and the cart total is not added. For example, costs
     * 12.5 gives cost = 12.5, and all three views show MoneyUtils.formatMoney(12.5).
     */
    public void showCost(double costs) {
        cost = costs;
        tvCost.setText(MoneyUtils.formatMoney(cost));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(cost));
        tvRealPayMoney.setText(MoneyUtils.formatMoney(cost));
    }

    @Override
    public void initView() {
        // The presenter must exist before initData, which calls it right away.
        presenter = new AddGiftExchangePresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_confirm));
        // Making the list non-focusable while the scroll view is focusable keeps the list from
        // taking focus and scrolling the page down to it on load.
        svSlide.setFocusable(true);
        lvProduct.setFocusable(false);
        presenter.loadOrderBaseInfo(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String content;
        // A result with no data, such as a back press on the picker, changes nothing; resultCode
        // itself is never checked.
        if (data == null) {
            return;
        }
        // The picked item is parsed for every request code, although the address cases ignore it
        // and read "mobilecontact" instead.
        ListViewBean bean = appSession.fromJson(data.getStringExtra("resultselectitem"), ListViewBean.class);
        switch (requestCode) {
            case REQUEST_STORAGE:
                if (bean != null) {
                    content = bean.getItemID();
                    // The item ID must be numeric, or Long.valueOf throws NumberFormatException;
                    // the same goes for Short.valueOf below.
                    storageId = Long.valueOf(content);
                    tvStorageID.setText(bean.getItemName());
                }
                break;
            case REQUEST_DISTRIBUTION_TYPE:
                if (bean != null) {
                    content = bean.getItemID();
                    distributionType = Short.valueOf(content);
                    tvDistributionType.setText(bean.getItemName());
                    tvDistributionTypeShow.setText(bean.getItemName());
                    // Switching to address delivery shows the address row and requests freight if
                    // an address is already known. Any other type shows the self-receive fields
                    // and zeroes the freight.
                    if (distributionType == 2) {
                        rlLocation.setVisibility(View.VISIBLE);
                        llSelfReceive.setVisibility(View.GONE);
                        if (locationId == 0) {
                            showCost(0);
                        } else {
                            presenter.loadExpressFee(locationId, shoppingCart.TotalMoney, false);
                        }
                    } else {
                        rlLocation.setVisibility(View.GONE);
                        llSelfReceive.setVisibility(View.VISIBLE);
                        showCost(0);
                    }
                }
                break;
            case REQUEST_LOCATION:
            case REQUEST_ADD_LOCATION:
                PageMobileContactDto dto = appSession.fromJson(data.getStringExtra("mobilecontact"), PageMobileContactDto.class);
                // Like updateReceiveInfo, this branch refreshes the freight after a new address is
                // picked.
                if (dto == null) {
                    llSelectLocation.setVisibility(View.GONE);
                    tvAddLocation.setVisibility(View.VISIBLE);
                } else {
                    llSelectLocation.setVisibility(View.VISIBLE);
                    tvAddLocation.setVisibility(View.GONE);
                    tvReceiveMan.setText(dto.ContactMan);
                    tvReceiveMobile.setText(dto.Mobile);
                    if (dto.IsChecked == 1) {
                        tvReceiveIsDefault.setVisibility(View.VISIBLE);
                    } else {
                        tvReceiveIsDefault.setVisibility(View.GONE);
                    }
                    tvLocationFullName.setText(dto.LocationName + dto.Address);

                    locationId = dto.LocationID;
                    address = dto.Address;
                }
                // This case checks only locationId, not distributionType, before requesting
                // freight.
                if (locationId == 0) {
                    showCost(0);
                } else {
                    presenter.loadExpressFee(locationId, shoppingCart.TotalMoney, false);
                }
                break;
        }
    }

    public void showShoppingCart(ShoppingCart shoppingCarts) {
        shoppingCart = shoppingCarts;
        productAdapter = new OrderProductAdapter(this, shoppingCart.Items);
        lvProduct.setAdapter(productAdapter);
        // The DIN font is loaded from assets on each call and applied, with fake bold, to the two
        // money totals.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(typeface);
        tvTotalMoney.getPaint().setFakeBoldText(true);
        tvTotalMoney.setText(MoneyUtils.formatMoney(shoppingCart.TotalMoney));
        tvTotalPV.setText(MoneyUtils.formatPv(shoppingCart.TotalPV));
        // cost is normally still 0 here, because freight is only requested after the contact or
        // delivery type is known.
        tvTotalRealPay.setText(MoneyUtils.formatMoney(cost));
        tvRealPayMoney.setTypeface(typeface);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(cost));
        tvTotalCount.setText(MoneyUtils.formatCount(shoppingCart.TotalProductCount));
        // Offline, no checked contact is fetched and the add-address prompt is shown instead.
        if (NetworkUtils.isNetworkAvailable()) {
            presenter.loadMobileContactChecked(false);
        } else {//不能连接互联网
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes pay type, delivery type and customer number from the server info. Only the
     * delivery-type labels are updated here; the address and self-receive sections keep their
     * current visibility.
     */
    public void fillOrderInfo(OrderBaseInfoDto orderBaseInfo) {

        payType = orderBaseInfo.PayType;
        // A null or empty MallNO leaves the field as it is, so the user can type one.
        if (orderBaseInfo.MallNO != null && !orderBaseInfo.MallNO.equals("")) {
            etMallNO.setText(orderBaseInfo.MallNO);
        }

        distributionType = orderBaseInfo.DistributionType;
        tvDistributionType.setText(orderBaseInfo.DistributionTypeName);
        tvDistributionTypeShow.setText(orderBaseInfo.DistributionTypeName);

        tvCustomerNO.setText(orderBaseInfo.CustomerNO);
        // The cart is loaded only after base info arrives, which keeps distributionType set before
        // any freight decision.
        presenter.loadShoppingCart(false);
    }

    /**
     * A type of 0 means the dictionary load failed: a toast is shown and no list opens. For pay
     * types, only entries with DictValue 2 are kept; for example, values 1, 2 and 3 give a
     * one-item list. Delivery types keep every entry. Null or empty items still open the picker,
     * with an empty list and an empty title.
     */
    public void showDictionaryList(List<Dictionary> items, int type) {
        Bundle bundle = null;
        String title = "";
        if (type == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
            return;
        }
        dictItems.clear();
        if (items != null && items.size() > 0) {
            if (type == REQUEST_PAY_TYPE) {
                title = getResources().getString(R.string.title_select_paytype);
                for (int i = 0; i < items.size(); i++) {
                    Dictionary item = items.get(i);
                    if (item != null && item.DictValue == 2) {
                        ListViewBean bean = new ListViewBean();
                        bean.setItemID(String.valueOf(item.DictValue));
                        bean.setItemName(item.DictName);
                        dictItems.add(bean);
                    }
                }
            } else if (type == REQUEST_DISTRIBUTION_TYPE) {
                title = getResources().getString(R.string.title_select_distributiontype);
                for (int i = 0; i < items.size(); i++) {
                    Dictionary item = items.get(i);
                    ListViewBean bean = new ListViewBean();
                    bean.setItemID(String.valueOf(item.DictValue));
                    bean.setItemName(item.DictName);
                    dictItems.add(bean);
                }
            }
        }
        bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("data", (Serializable) dictItems);
        Intent intent = new Intent(this, ListViewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, type);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: customer
     * number, mall number, storage, then the delivery-specific fields.
     */
    private void submitOrder() {
        String mallNO = etMallNO.getText().toString();
        String contactman = tvReceiveMan.getText().toString();
        String mobile = tvReceiveMobile.getText().toString();
        String selfContactMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();
        // Only the customer number is trimmed, so a mall number of spaces passes the empty check.
        String customerNO = tvCustomerNO.getText().toString().trim();
        if (customerNO.equals("")) {
            showInfoToast(getResources().getString(R.string.set_main_first));
            return;
        }
        if (mallNO.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_mallno));
            return;
        }
        if (storageId == 0) {
            showInfoToast(getResources().getString(R.string.please_fill_in_storage));
            return;
        }
        String fullName;
        if (distributionType == 2) {
            if (contactman.equals("")) {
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
            if (mobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
            // FullName is the receiver's name from whichever branch applies.
            fullName = contactman;
        } else {
            if (selfContactMan.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (selfMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
            fullName = selfContactMan;
        }

        CustomerGiftExChangeParams param = new CustomerGiftExChangeParams();
        param.PersonID = AppPreferences.getPersonId();
        param.CustomerNO = customerNO;
        param.FullName = fullName;
        param.MallNO = mallNO;
        // For self-receive, LocationID and ReceiveAddress are left unset, so the picked address is
        // not sent.
        if (distributionType == 2) {
            param.ReceiveMan = contactman;
            param.LocationID = locationId;
            param.ReceiveAddress = address;
            param.Mobile = mobile;
        } else {
            param.ReceiveMan = selfContactMan;
            param.Mobile = selfMobile;
        }

        param.PayType = String.valueOf(payType);
        param.StorageID = storageId;
        param.SessionID = MoneyUtils.buildSessionId(AppPreferences.getPersonId());
        param.DistributionType = distributionType;
        // Uses the stored current mobile when it is present, and otherwise falls back to the
        // receiver mobile just set on param.
        param.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? param.Mobile : AppPreferences.getCurrentMobile();
        // Flags the order as created from the app; the presenter sends the completed params.
        param.IsAppAdd = 1;
        presenter.submitGiftExchange(param);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_giftexchange;
    }

    /**
     * This view is bound like the others even though it is declared at the end; initData relies on
     * it being bound.
     */
    @BindView(R.id.aos_sv_slide)
    ScrollView svSlide;
}
