/*
 * Runs the screen that collects delivery, contact and payment choices for one group-buy order and
 * submits them through ProductGroupOrderPresenter. Loading runs as a chain in which each step,
 * once handed its data, asks the presenter for the next: initData requests base order info,
 * applyOrderBaseInfo requests the group detail, bindProductGroup requests the contact, and
 * bindContact requests the express fee, which ends in setExpressCost. Choices made on list and
 * address screens come back through onActivityResult and update shared fields such as
 * distributionType, locationId, receiveAddress, onlinePayType and expressCost. The confirm panel
 * shows GroupPrice plus expressCost, and its pay button builds a ProductGroupOrderDto only after
 * validateOrderInput returns "ok".
 */
package com.drarizo.module.product.grouporder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.utils.JsonUtils;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ProductGroupDto;
import com.drarizo.bean.ProductGroupOrderDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductGroupOrderActivity extends BaseActivity {
    /**
     * Created in initPresenter; every base-info, detail, contact, fee, dictionary and submit
     * request in this screen goes through it.
     */
    ProductGroupOrderPresenter presenter;

    @BindView(R.id.aos_rl_location)
    RelativeLayout rlLocation;

    @BindView(R.id.aos_tv_distributiontype)
    TextView tvDistributionType;
    @BindView(R.id.aos_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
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
    @BindView(R.id.aos_ll_selectlocation)
    LinearLayout llSelectLocation;

    @BindView(R.id.aos_et_self_receiveman)
    EditText etSelfReceiveMan;
    @BindView(R.id.aos_et_self_mobile)
    EditText etSelfMobile;
    @BindView(R.id.aos_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aos_rl_self_mobile)
    RelativeLayout rlSelfMobile;

    @BindView(R.id.aoc_rl_onlinepaytype)
    RelativeLayout rlOnlinePayType;
    @BindView(R.id.aoc_tv_onlinepaytype)
    TextView tvOnlinePayType;

    @BindView(R.id.aos_tv_storageid)
    TextView tvStorageID;
    @BindView(R.id.aor_tv_cost)
    TextView tvCost;

    @BindView(R.id.aos_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aos_tv_totalpv)
    TextView tvTotalPV;
    @BindView(R.id.aor_rl_confirm_panel)
    RelativeLayout rlConfirm;
    @BindView(R.id.aor_tv_confirm_panel_total_amount)
    TextView tvConfirmPanelTotalAmount;
    @BindView(R.id.aor_tv_confirm_panel_product_total_money)
    TextView tvConfirmPanelProductTotalMoney;
    @BindView(R.id.aor_tv_confirm_panel_express)
    TextView tvConfirmPanelExpress;


    @BindView(R.id.aos_lv_product)
    RelativeLayout lvProduct;

    @BindView(R.id.aos_img_product)
    ImageView imgProduct;
    @BindView(R.id.pitem_iv_productimg)
    ImageView ivProductImg;
    @BindView(R.id.pitem_tv_productname)
    TextView tvProductName;
    @BindView(R.id.pitem_tv_pv)
    TextView tvProductPV;
    @BindView(R.id.pitem_tv_itemtotalmoney)
    TextView tvProductPrice;

    /*选择仓库*/
    private static final int REQUEST_CODE_STORAGE = 300;
    private static final int REQUEST_CODE_RESERVED_400 = 400;
    /*选择发货方式*/
    private static final int REQUEST_CODE_DISTRIBUTION_TYPE = 500;
    /*选择地址*/
    private static final int REQUEST_CODE_LOCATION_LIST = 600;
    /*新增地址*/
    private static final int REQUEST_CODE_LOCATION_ADD = 700;
    /*选择支付方式*/
    final static int REQUEST_CODE_PAY_TYPE = 900;

    /**
     * Read from the launching intent; a value of 0 for this or productId makes initData finish the
     * screen.
     */
    long productGroupOrderId = 0;
    long productId = 0;
    long locationId;
    /**
     * Price passed in by start; it is only sent to the express fee lookup, while every displayed
     * total uses productGroup.GroupPrice.
     */
    double price = 0;
    /**
     * Taken from the base info and sent as a string in the submitted model.
     */
    short payType = (short) 0;
    /**
     * One list reused for both dictionary pickers; it is cleared on each load and handed to
     * ListViewActivity as the "data" extra.
     */
    List<ListViewBean> dictionaryItems = new ArrayList<>();
    /**
     * Starts non-zero so the storage check in validateOrderInput passes; only a
     * REQUEST_CODE_STORAGE result replaces it.
     */
    long storageId = 1500;
    /**
     * 0 means no pay type chosen yet, and validateOrderInput rejects 0, so the user must pick one
     * before the order can be submitted.
     */
    short onlinePayType = (short) 0;
    /**
     * Value 2 selects the address path in validation, submission and fee lookup; any other value
     * uses the self-receive fields and a zero express fee.
     */
    short distributionType = (short) 2;
    double expressCost = (double) 0;
    /**
     * Holds only the contact's Address part; an empty value fails validation when distributionType
     * is 2.
     */
    String receiveAddress = "";
    /**
     * Null until bindProductGroup runs; setExpressCost and showConfirmPanel check for null before
     * adding GroupPrice.
     */
    ProductGroupDto productGroup;
    boolean productExpanded = true;

    /**
     * 启动方法，主要是用于传入参数用的
     */
    public static void start(Context context, long id, long productID, double price) {
        // The extra keys "id", "productID" and "price" must match the keys read back in initData.
        Intent starter = new Intent(context, ProductGroupOrderActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("productID", productID);
        starter.putExtra("price", price);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_order;
    }

    @Override
    public void initPresenter() {
        presenter = new ProductGroupOrderPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setTitleText("提交团购订单");
        // Leaves at once when not logged in, so no presenter request is made.
        if (!checkLogin()) {
            finish();
            return;
        }
        productGroupOrderId = getIntent().getLongExtra("id", 0);
        productId = getIntent().getLongExtra("productID", 0);
        price = getIntent().getDoubleExtra("price", 0);
        // The price extra is not checked; a missing price defaults to 0 and is still used for the
        // fee lookup.
        if (productGroupOrderId == 0 || productId == 0) {
            finish();
            return;
        }


        // Starts the loading chain; the fields below the base info are filled in turn as each
        // step's data arrives.
        presenter.getOrderBaseInfo(true);
    }

    @OnClick({R.id.aos_rl_distributiontype, R.id.aos_rl_location, R.id.aoc_rl_onlinepaytype, R.id.aos_btn_confirm, R.id.aos_rl_product, R.id.aor_iv_confirm_panel_close, R.id.aor_tv_confirm_panel_confirm_pay})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.aos_rl_distributiontype:
                presenter.getDictionaryList("发货方式", REQUEST_CODE_DISTRIBUTION_TYPE);
                break;
            case R.id.aos_rl_location:
                // Logged-in users pick from the address list, others go straight to adding an
                // address; both results are handled by the same branch in onActivityResult.
                if (AppPreferences.isLogin()) {
                    Bundle mBundle = new Bundle();
                    // Both address screens get "addorder" set to the string "1".
                    mBundle.putString("addorder", String.valueOf(1));
                    Intent mIntent = new Intent(this, AddressListActivity.class);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, REQUEST_CODE_LOCATION_LIST);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, REQUEST_CODE_LOCATION_ADD);
                }
                break;
            case R.id.aoc_rl_onlinepaytype:
                presenter.getDictionaryList("支付方式", REQUEST_CODE_PAY_TYPE);
                break;
            case R.id.aos_rl_product:
                // Toggles the product row and swaps the fold or unfold icon so the icon matches
                // the row's visibility.
                if (this.productExpanded) {
                    this.productExpanded = false;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    lvProduct.setVisibility(View.GONE);
                } else {
                    this.productExpanded = true;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    lvProduct.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.aos_btn_confirm:
                showConfirmPanel();
                break;
            case R.id.aor_tv_confirm_panel_confirm_pay://确定支付
                // Throttles repeated taps on the pay button so one tap cannot send the order
                // twice.
                if (!ClickUtils.canClick()) {
                    showToast(getString(R.string.system_click_fast_order));
                    return;
                }
                submitOrder();
                break;
            case R.id.aor_iv_confirm_panel_close:
                rlConfirm.setVisibility(View.GONE);
                break;
        }
    }


    public void applyOrderBaseInfo(OrderBaseInfoDto OrderBaseInfoDto) {
        // Base info overrides the default distribution type, so the address or self-receive path
        // follows the server's value until the user picks another.
        this.payType = OrderBaseInfoDto.PayType;
        this.distributionType = OrderBaseInfoDto.DistributionType;
        tvDistributionType.setText(OrderBaseInfoDto.DistributionTypeName);
        tvDistributionTypeShow.setText(OrderBaseInfoDto.DistributionTypeName);
        // Group detail is requested only after base info is applied, which keeps distributionType
        // set before the contact and fee steps run.
        presenter.getProductGroupOrderDetail(this.productGroupOrderId);
    }

    public void bindProductGroup(ProductGroupDto productGroup) {
        this.productGroup = productGroup;
        RequestOptions options = new RequestOptions();
        options.centerCrop().placeholder(R.mipmap.default_pic_details_commodity).error(R.mipmap.default_pic_details_commodity).fallback(R.mipmap.default_pic_details_commodity);
        // Image URL is the image service base, a fixed path and the product's image name; the same
        // options give a placeholder, error and fallback image when loading fails or the name is
        // null.
        Glide.with(this).load(BaseApplication.buildImgServiceUrl() + "upload/pi/N7/" + productGroup.ProductImageUrl).apply(options).thumbnail(Glide.with(this).asDrawable().apply(options)).into(ivProductImg);
        tvProductName.setText(productGroup.ProductName);
        tvProductPrice.setText(FormatUtils.formatMoney(productGroup.GroupPrice));
        // Shows GroupPrice alone until setExpressCost adds the fee.
        tvTotalMoney.setText(FormatUtils.formatMoney(productGroup.GroupPrice));

        presenter.getMobileContact(false);
    }

    /**
     * A null contact shows the add-address prompt and leaves locationId unchanged, which is 0 on
     * first load.
     */
    public void bindContact(PageMobileContactDto contactDto) {
        if (contactDto == null) {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        } else {
            llSelectLocation.setVisibility(View.VISIBLE);
            tvAddLocation.setVisibility(View.GONE);
            tvReceiveMan.setText(contactDto.ContactMan);
            tvReceiveMobile.setText(contactDto.Mobile);
            if (contactDto.IsChecked == 1) {
                tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                tvReceiveIsDefault.setVisibility(View.GONE);
            }
            // Display name joins LocationName and Address directly, while receiveAddress keeps
            // only Address for submission.
            tvLocationFullName.setText(contactDto.LocationName + contactDto.Address);
            this.locationId = contactDto.LocationID;
            receiveAddress = contactDto.Address;
        }

        // 获取运费信息
        long expressLocationID = this.locationId;
        // Example: with no default contact, locationId stays 0, the fee is set to 0 and the total
        // equals GroupPrice with no fee request.
        if (expressLocationID == 0) {//没选默认收货地址
            setExpressCost(0);
        } else {
            // Fee lookup uses the intent price, not GroupPrice; the result is expected back
            // through setExpressCost.
            presenter.getExpressFee(expressLocationID, this.price, false);
        }
    }

    public void onDictionaryLoaded(List<Dictionary> items, int requestCode) {
        // requestCode 0 signals a failed dictionary load and only shows a toast; no picker opens.
        if (requestCode == 0) {
            showToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            String strName = "";
            dictionaryItems.clear();
            // With null or empty items the picker still opens, with an empty list and an empty
            // title.
            if (items != null && items.size() > 0) {
                if (requestCode == REQUEST_CODE_DISTRIBUTION_TYPE) {
                    strName = getResources().getString(R.string.title_select_distributiontype);
                    for (int i = 0; i < items.size(); i++) {
                        Dictionary dictionary = items.get(i);
                        ListViewBean listViewBean = new ListViewBean();
                        listViewBean.setItemID(String.valueOf(dictionary.DictValue));
                        listViewBean.setItemName(dictionary.DictName);
                        dictionaryItems.add(listViewBean);
                    }
                } else if (requestCode == REQUEST_CODE_PAY_TYPE) {
                    strName = getResources().getString(R.string.title_select_paytype);
                    for (int i = 0; i < items.size(); i++) {
                        Dictionary dictionary = items.get(i);
                        // Null entries are skipped for pay types; the distribution-type loop has
                        // no such check.
                        if (dictionary != null) {
                            ListViewBean listViewBean = new ListViewBean();
                            listViewBean.setItemID(String.valueOf(dictionary.DictValue));
                            listViewBean.setItemName(dictionary.DictName);
                            dictionaryItems.add(listViewBean);
                        }
                    }
                }
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("title", strName);
            // ArrayList is Serializable, so the cast holds for the list passed as "data".
            mBundle.putSerializable("data", (Serializable) dictionaryItems);
            Intent mIntent = new Intent(this, ListViewActivity.class);
            mIntent.putExtras(mBundle);
            // The same request code is reused so onActivityResult can tell which choice came back.
            startActivityForResult(mIntent, requestCode);
        }
    }

    public void setExpressCost(double cost) {
        this.expressCost = cost;
        tvCost.setText(FormatUtils.formatMoney(cost));
        if (productGroup != null) {
            // Example: GroupPrice 99.0 and cost 10.0 show a total of 109.0; before productGroup
            // loads only the fee text changes.
            tvTotalMoney.setText(FormatUtils.formatMoney(productGroup.GroupPrice + cost));
        }
    }

    private void showConfirmPanel() {
        // Totals come from GroupPrice plus expressCost; a null productGroup or a negative sum
        // shows an error toast instead of the panel.
        validateOrderInput();
        double totalAmount = 0;
        if (productGroup != null) {
            totalAmount = productGroup.GroupPrice + expressCost;
        }
        if (productGroup == null || totalAmount < 0) {
            showToast("金额计算有误，请刷新页面");
        } else {
            // The total carries a currency sign and uses formatMoney, while the two parts below
            // use formatDecimal.
            tvConfirmPanelTotalAmount.setText("¥" + FormatUtils.formatMoney(totalAmount));
            tvConfirmPanelExpress.setText(FormatUtils.formatDecimal(expressCost));
            tvConfirmPanelProductTotalMoney.setText(FormatUtils.formatDecimal(productGroup.GroupPrice));
            //显示确认面板
            rlConfirm.setVisibility(View.VISIBLE);
        }
    }

    /*提交订单*/
    private void submitOrder() {
        // Validation runs again here, so a missing pay type or contact is reported only when pay
        // is tapped, and no model is built.
        String validateResult = validateOrderInput();
        if (!validateResult.equals("ok")) {
            showToast(validateResult);
            return;
        }
        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();
        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();
        ProductGroupOrderDto model = new ProductGroupOrderDto();
        // For distributionType 2 the address contact fields are sent; otherwise the typed
        // self-receive name and mobile are sent with no LocationID or ReceiveAddress.
        if (this.distributionType == 2) {
            model.ReceiveMan = receiveMan;
            model.LocationID = this.locationId;
            model.ReceiveAddress = receiveAddress;
            model.Mobile = receiveMobile;
        } else {
            model.ReceiveMan = selfReceiveMan;
            model.Mobile = selfMobile;
        }
        model.OnlinePayType = this.onlinePayType;
        model.PayType = String.valueOf(this.payType);
        model.StorageID = this.storageId;
        model.DistributionType = this.distributionType;
        // CreateMan is the logged-in mobile, or the order's Mobile when the stored mobile is an
        // empty string.
        model.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? model.Mobile : AppPreferences.getCurrentMobile();
        model.ProductGroupOrderID = this.productGroupOrderId;
        presenter.submitOrder(model);
    }

    /**
     * Checks run in a fixed order and the first failure's message is returned, so storage and pay
     * type are reported before any contact field.
     */
    private String validateOrderInput() {
        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();
        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();
        if (this.storageId == 0) {
            return getResources().getString(R.string.please_fill_in_storage);
        }
        if (this.onlinePayType == 0) {
            return getResources().getString(R.string.please_fill_in_paytype);
        }
        // Example: distributionType 2 with a contact whose Address is empty passes the name and
        // locationId checks and fails on please_fill_in_address.
        if (this.distributionType == 2) {
            if (receiveMan.equals("")) {
                return getResources().getString(R.string.please_fill_in_man);
            }
            if (this.locationId == 0) {
                return getResources().getString(R.string.please_fill_in_location);
            }
            if (receiveAddress.equals("")) {
                return getResources().getString(R.string.please_fill_in_address);
            }
            if (receiveMobile.equals("")) {
                return getResources().getString(R.string.please_fill_in_mobile);
            }
        } else {
            if (selfReceiveMan.equals("")) {
                return getResources().getString(R.string.please_fill_in_man);
            }
            if (selfMobile.equals("")) {
                return getResources().getString(R.string.please_fill_in_mobile);
            }
        }
        return "ok";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen that returns no data leaves every field unchanged; resultCode is not
        // checked.
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("resultselectitem");
        // Every result is parsed as a ListViewBean first; the address cases ignore it and read
        // "mobilecontact" instead.
        ListViewBean item = JsonUtils.fromJson(result, ListViewBean.class);
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (item != null) {
                    // Long.valueOf and Short.valueOf below throw NumberFormatException if an item
                    // ID is not a whole number.
                    this.storageId = Long.valueOf(item.getItemID());
                    tvStorageID.setText(item.getItemName());
                }
                break;
            case REQUEST_CODE_DISTRIBUTION_TYPE:
                if (item != null) {
                    this.distributionType = Short.valueOf(item.getItemID());
                    tvDistributionType.setText(item.getItemName());
                    tvDistributionTypeShow.setText(item.getItemName());
                    // Switching to value 2 shows the address row and requests the fee for the
                    // current location; any other value shows the self-receive fields and zeroes
                    // the fee.
                    if (this.distributionType == 2) {
                        rlLocation.setVisibility(View.VISIBLE);
                        llSelfReceive.setVisibility(View.GONE);
                        // 获取运费信息
                        long expressLocationID = this.locationId;
                        if (expressLocationID == 0) {//没选默认收货地址
                            setExpressCost(0);
                        } else {
                            presenter.getExpressFee(expressLocationID, this.price, false);
                        }
                    } else {
                        rlLocation.setVisibility(View.GONE);
                        llSelfReceive.setVisibility(View.VISIBLE);
                        setExpressCost(0);
                    }
                }
                break;
            case REQUEST_CODE_LOCATION_LIST:
            case REQUEST_CODE_LOCATION_ADD:
                // Same binding as bindContact, but the fee is only refreshed when distributionType
                // is 2, so a self-receive order keeps its zero fee.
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
                    this.locationId = contact.LocationID;
                    receiveAddress = contact.Address;
                    if (this.distributionType == 2) {
                        if (this.locationId == 0) {
                            setExpressCost(0);
                        } else {
                            presenter.getExpressFee(this.locationId, this.price, false);
                        }
                    }
                }
                break;
            case REQUEST_CODE_PAY_TYPE:
                if (item != null) {
                    // Picking a pay type sets a non-zero onlinePayType, which lets
                    // validateOrderInput pass its pay-type check.
                    this.onlinePayType = Short.valueOf(item.getItemID());
                    tvOnlinePayType.setText(item.getItemName());
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the confirm panel is open, any key just closes it and returns false without
        // passing the event on.
        if (rlConfirm.getVisibility() == View.VISIBLE) {
            rlConfirm.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
