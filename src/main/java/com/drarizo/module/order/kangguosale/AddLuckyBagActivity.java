/*
 * Runs the lucky-bag order form. initData asks LuckyBagPresenter to load order info and the lucky
 * bag, and the public methods applyBaseInfo, showCart, applyContact and onDictionaryLoaded take
 * loaded data and fill the views. Pay type, distribution type and address are each picked in a
 * child activity started for a result, and onActivityResult copies the choice into payType,
 * distributionType, locationId and address. submitOrder checks those fields and the receiver
 * texts, then packs them into KangGuoChangeOrderParams for the presenter. setCost keeps the three
 * total labels equal to the cart's RealPayMoney plus cost, so it needs showCart to have stored a
 * cart first.
 */
package com.drarizo.module.order.kangguosale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddLuckyBagActivity extends BaseActivity {
    @BindView(R.id.aoc_sv_kangguo)
    ScrollView svKangGuo;
    @BindView(R.id.aoc_rl_paytype)
    RelativeLayout rlPayType;
    @BindView(R.id.aoc_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aoc_rl_distributiontype)
    RelativeLayout rldDistributionType;
    @BindView(R.id.aoc_rl_location)
    RelativeLayout rlLocation;

    //显示位置信息的模块
    @BindView(R.id.aoc_ll_selectlocation)
    LinearLayout llSelectLocation;
    @BindView(R.id.aoc_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aoc_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aoc_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aoc_tv_locationfullname)
    TextView tvLocationFullName;
    //没有位置信息的时候显示
    @BindView(R.id.aoc_tv_addlocation)
    TextView tvAddLocation;


    @BindView(R.id.aoc_tv_distributiontype)
    TextView tvDistributionType;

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

    @BindView(R.id.aoc_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aoc_img_product)
    ImageView imgProduct;
    @BindView(R.id.aoc_tv_productcount)
    TextView tvTotalCount;//商品商品总数量
    @BindView(R.id.aoc_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aoc_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aoc_tv_totalmoney)
    TextView tvTotalMoney;//商品合计
    @BindView(R.id.aoc_tv_cost)
    TextView tvCost;//配送费用
    @BindView(R.id.aoc_tv_realpaymoney)
    TextView tvRealPayMoney;//实付

    @BindView(R.id.aoc_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aoc_btn_confirm)
    Button btnConfirm;

    OrderProductAdapter productAdapter;
    /**
     * Reused picker list: cleared on each dictionary load, then handed to ListViewActivity as the
     * "data" extra. It is an ArrayList, which is why the cast to Serializable there succeeds.
     */
    List<ListViewBean> selectItems = new ArrayList<ListViewBean>();

    /**
     * Null until showCart runs. setCost reads RealPayMoney from it, so setCost, and applyContact
     * through it, must not run before showCart.
     */
    ShoppingCart shoppingCart;
    /**
     * These codes go to loadDictionary and come back in onDictionaryLoaded, which reuses them as
     * the ListViewActivity request code. onActivityResult's switch can then tell the pay-type and
     * distribution pickers apart.
     */
    static final int REQUEST_PAY_TYPE = 400;
    static final int REQUEST_DISTRIBUTION_TYPE = 500;
    static final int REQUEST_ADDRESS_LIST = 600;
    static final int REQUEST_ADDRESS_ADD = 700;

    /**
     * Only read in submitOrder, where it goes out as StorageID.
     */
    long storageId = 0;
    short payType = 0;
    /**
     * Set from applyBaseInfo or from the distribution picker. The value 2 selects the address
     * branch in submitOrder and onActivityResult; any other value, including the initial 0, uses
     * the self-receive fields.
     */
    short distributionType = 0;
    /**
     * Filled only from a picked or loaded contact. An empty address or a locationId of 0 makes
     * submitOrder reject the address branch.
     */
    String address = "";
    long locationId = 0;
    /**
     * Starts true to match the product list, which is visible at first; the product-row click
     * flips it together with the icon and the list visibility.
     */
    private boolean productListUnfolded = true;
    /**
     * Added to RealPayMoney in every total label. With RealPayMoney 99.0 and cost 0, each label
     * shows formatMoney(99.0).
     */
    double cost = 0;
    /**
     * Sent as SubMeney through String.valueOf, so the unchanged value 0 goes out as "0.0".
     */
    double discountMoney = 0;

    LuckyBagPresenter orderPresenter;

    /**
     * Launches with no extras; the screen loads everything it shows through the presenter in
     * initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddLuckyBagActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks the fields in a fixed order. The first empty one shows its toast and returns, so
     * nothing is sent and at most one message appears per tap.
     */
    private void submitOrder() {
        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();

        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();

        // For distribution type 2 the checks run on the address block: receiver name, then
        // locationId, then address, then mobile. The receiver texts come from the chosen contact,
        // not from typing.
        if (distributionType == 2) {
            if ("".equals(receiveMan)) {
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

            // For the self-receive branch only the name and mobile are checked. LocationID and
            // ReceiveAddress are never set in the params.
            if (selfReceiveMan.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (selfMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }

        KangGuoChangeOrderParams orderParams = new KangGuoChangeOrderParams();
        if (distributionType == 2) {
            orderParams.ReceiveMan = receiveMan;
            orderParams.LocationID = locationId;
            orderParams.ReceiveAddress = address;
            orderParams.Mobile = receiveMobile;
        } else {
            orderParams.ReceiveMan = selfReceiveMan;
            orderParams.Mobile = selfMobile;
        }
        // PersonMobile, SessionID and CreateMan come from AppPreferences, not from the form, so
        // they are the same for either branch.
        orderParams.PersonMobile = AppPreferences.getCurrentMobile();
        orderParams.PayType = String.valueOf(payType);
        orderParams.StorageID = storageId;
        orderParams.SessionID = MoneyUtils.toText(AppPreferences.getPersonId());
        orderParams.DistributionType = distributionType;
        // CreateMan falls back to the receiver mobile chosen above when no current mobile is
        // stored. With an empty stored mobile and receiver mobile "123", CreateMan becomes "123".
        orderParams.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? orderParams.Mobile : AppPreferences.getCurrentMobile();
        orderParams.SubMeney = String.valueOf(discountMoney);
        orderPresenter.submitLuckyBagOrder(orderParams);
    }

    @Override
    public void initView() {
        // Every later step, from initData to clicks and callbacks, calls orderPresenter, so it
        // must be created before any of them runs.
        orderPresenter = new LuckyBagPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_lukcy_bag));
        // The scroll view takes focus and the embedded product list does not, so the list cannot
        // grab focus inside the scrolling form.
        svKangGuo.setFocusable(true);
        lvProduct.setFocusable(false);
        orderPresenter.loadOrderInfo(true);
        orderPresenter.loadLuckyBag(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_luckybag;
    }

    @OnClick({R.id.aoc_rl_paytype, R.id.aoc_rl_distributiontype, R.id.aoc_rl_location,
            R.id.aoc_rl_product, R.id.aoc_btn_confirm})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.aoc_rl_paytype:
                //支付类型
                orderPresenter.loadDictionary("支付类型", REQUEST_PAY_TYPE);
                break;
            case R.id.aoc_rl_distributiontype:
                //发货方式
                orderPresenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
            //考虑如果没有地址则再创建地址
            case R.id.aoc_rl_location:
                // Online, the user picks from the saved address list; offline, the add-address
                // screen opens instead. Both pass addorder "1", and onActivityResult handles both
                // results the same way.
                if (NetworkUtils.isAvailable()) {
                    //有location使用
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(AddLuckyBagActivity.this, AddressListActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADDRESS_LIST);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(AddLuckyBagActivity.this, AddressAddActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }

                break;
            case R.id.aoc_rl_product:
                //合并商品详情
                if (productListUnfolded) {
                    productListUnfolded = false;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    lvProduct.setVisibility(View.GONE);
                } else {
                    productListUnfolded = true;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    lvProduct.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.aoc_btn_confirm:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null data intent, as when a child screen closes without setting a result, leaves every
        // field and view unchanged.
        if (intent == null)
            return;
        // Parsed before the switch for every request code, but only the pay-type and distribution
        // cases read it.
        ListViewBean resultItem = appSession.fromJson(intent.getStringExtra("resultselectitem"), ListViewBean.class);
        PageMobileContactDto resultContact;
        switch (requestCode) {
            case REQUEST_PAY_TYPE:
                if (resultItem != null) {
                    // Short.valueOf throws on a non-numeric ID. Picker IDs are built with
                    // String.valueOf(DictValue) in onDictionaryLoaded, so they parse back to the
                    // same number.
                    payType = Short.valueOf(resultItem.getItemID());
                    tvPayType.setText(resultItem.getItemName());
                }
                break;
            case REQUEST_DISTRIBUTION_TYPE:
                if (resultItem != null) {
                    distributionType = Short.valueOf(resultItem.getItemID());
                    tvDistributionType.setText(resultItem.getItemName());
                    tvDistributionTypeShow.setText(resultItem.getItemName());
                    // Type 2 shows the address row and hides the self-receive fields; any other
                    // type does the reverse. Every path sets the delivery fee to 0 and redraws the
                    // totals.
                    if (distributionType == 2) {
                        rlLocation.setVisibility(View.VISIBLE);
                        llSelfReceive.setVisibility(View.GONE);
                        if (locationId == 0) {
                            setCost(0);
                        } else {
                            setCost(0);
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
                // Both address screens return the contact under "mobilecontact". When it is null,
                // only the views switch to the add prompt; locationId and address keep the values
                // from any earlier pick.
                resultContact = appSession.fromJson(intent.getStringExtra("mobilecontact"), PageMobileContactDto.class);
                if (resultContact == null) {
                    llSelectLocation.setVisibility(View.GONE);
                    tvAddLocation.setVisibility(View.VISIBLE);
                } else {
                    llSelectLocation.setVisibility(View.VISIBLE);
                    tvAddLocation.setVisibility(View.GONE);
                    tvReceiveMan.setText(resultContact.ContactMan);
                    tvReceiveMobile.setText(resultContact.Mobile);
                    if (resultContact.IsChecked == 1) {
                        tvReceiveIsDefault.setVisibility(View.VISIBLE);
                    } else {
                        tvReceiveIsDefault.setVisibility(View.GONE);
                    }
                    // LocationName and Address are joined with no separator, e.g. "District A" +
                    // "Road 1" shows as "District ARoad 1".
                    tvLocationFullName.setText(resultContact.LocationName + resultContact.Address);
                    locationId = resultContact.LocationID;
                    address = resultContact.Address;
                }
        }
    }

    /**
     * Seeds the defaults that submitOrder sends if the user never opens a picker. The distribution
     * name goes to both labels that show it.
     */
    public void applyBaseInfo(OrderBaseInfoDto orderBaseInfoDto) {
        payType = orderBaseInfoDto.PayType;
        tvPayType.setText(orderBaseInfoDto.PayTypeName);
        distributionType = orderBaseInfoDto.DistributionType;
        tvDistributionType.setText(orderBaseInfoDto.DistributionTypeName);
        tvDistributionTypeShow.setText(orderBaseInfoDto.DistributionTypeName);
    }

    /**
     * Mirrors the address-result handling in onActivityResult, then redraws the totals. A null
     * contact keeps any earlier locationId and address.
     */
    public void applyContact(PageMobileContactDto contact) {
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
            address = contact.Address;

        }
        // Either way the fee is 0 and setCost redraws the totals, which needs shoppingCart to be
        // set already.
        if (locationId == 0) {
            setCost(0);
        } else {
            setCost(0);
        }

    }

    /**
     * Stores the cart first, then fills the product list and totals, and only then asks for the
     * checked contact. Since applyContact calls setCost, which reads this cart, the cart is in
     * place before any contact arrives through it.
     */
    public void showCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;

        productAdapter = new OrderProductAdapter(this, shoppingCart.Items);
        lvProduct.setAdapter(productAdapter);
        // The font is loaded from assets on every call and applied only to the goods total and the
        // paid total.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(typeface);
        tvTotalMoney.getPaint().setFakeBoldText(true);
        tvTotalMoney.setText(MoneyUtils.formatMoney(this.shoppingCart.RealPayMoney + cost));

        tvTotalRealPay.setText(MoneyUtils.formatMoney(this.shoppingCart.RealPayMoney + cost));

        tvRealPayMoney.setTypeface(typeface);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(this.shoppingCart.RealPayMoney + cost));

        // The count label always shows 1, whatever shoppingCart.Items holds.
        tvTotalCount.setText(MoneyUtils.toText(1));


        // Offline, no contact is requested and the add-address prompt is shown instead.
        if (NetworkUtils.isAvailable()) {
            orderPresenter.loadCheckedContact(false);
        } else {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores the fee so later redraws include it. It writes the fee label and the three totals,
     * each as RealPayMoney plus fee: 99.0 plus 5.0 gives formatMoney(104.0) in all three.
     */
    public void setCost(double fee) {
        cost = fee;
        tvCost.setText(MoneyUtils.formatMoney(fee));
        tvTotalMoney.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney + cost));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney + cost));
        tvRealPayMoney.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney + cost));
    }

    /**
     * A requestCode of 0 means the load failed: a toast is shown and no picker opens. Otherwise
     * the list is rebuilt for the given code and ListViewActivity is started with that same code.
     */
    public void onDictionaryLoaded(List<Dictionary> dictionaryItems, int requestCode) {
        Intent intent;
        Bundle bundle;
        if (requestCode == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
            return;
        } else {
            selectItems.clear();
            if (dictionaryItems != null && dictionaryItems.size() > 0) {
                //支付类型
                if (requestCode == REQUEST_PAY_TYPE) {
                    for (int i = 0; i < dictionaryItems.size(); i++) {
                        Dictionary dictionary = dictionaryItems.get(i);
                        if (dictionary != null) {
                            // The pay-type picker only offers entries whose DictValue is 2; the
                            // distribution picker offers every non-null entry.
                            if (dictionary.DictValue == 2) {
                                ListViewBean listViewBean = new ListViewBean();
                                listViewBean.setItemID(String.valueOf(dictionary.DictValue));
                                listViewBean.setItemName(dictionary.DictName);
                                selectItems.add(listViewBean);
                            }

                        }
                    }
                } else if (requestCode == REQUEST_DISTRIBUTION_TYPE) {
                    // 发货方式
                    for (int i = 0; i < dictionaryItems.size(); i++) {
                        Dictionary dictionary = dictionaryItems.get(i);
                        if (dictionary != null) {
                            ListViewBean listViewBean = new ListViewBean();
                            listViewBean.setItemID(String.valueOf(dictionary.DictValue));
                            listViewBean.setItemName(dictionary.DictName);
                            selectItems.add(listViewBean);
                        }

                    }
                }
            }
            // Runs even when the dictionary was null or empty, so the picker can open with an
            // empty list. Both pickers use the title_select_paytype title.
            bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.title_select_paytype));
            bundle.putSerializable("data", (Serializable) selectItems);
            intent = new Intent(AddLuckyBagActivity.this, ListViewActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }

}
