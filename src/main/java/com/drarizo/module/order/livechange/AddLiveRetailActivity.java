/*
 * Collects the details of a live-retail order on one confirmation screen and submits it through
 * LiveRetailPresenter. Start-up asks the presenter to load order info. The public methods
 * fillOrderInfo, bindCart, applyContact, setExpressCost and showOptions accept loaded data and
 * refresh both the views and the order fields held here. Picker screens started for a result
 * report back through onActivityResult, which routes on the request code and updates the same
 * fields. The confirm button validates and opens a summary panel, and the panel's pay button
 * validates again, builds CustomerRepeatParams and asks the presenter to create the order.
 */
package com.drarizo.module.order.livechange;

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

import com.drarizo.utils.JsonUtils;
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
import com.drarizo.services.requestparams.CustomerRepeatParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ClickUtils;
import com.drarizo.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddLiveRetailActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult or to presenter.loadDictionary. Each value is
     * distinct so onActivityResult can tell which screen answered. showOptions reuses the value it
     * receives as the request code of the picker it launches.
     */
    static final int REQUEST_DISTRIBUTION = 500;
    static final int REQUEST_LOCATION = 600;
    static final int REQUEST_ADDRESS_ADD = 700;
    static final int REQUEST_STORAGE = 300;
    static final int REQUEST_PAY_TYPE = 400;

    @BindView(R.id.aor_et_customerno)
    EditText etCustomerNO;
    @BindView(R.id.aos_et_mallno)
    TextView etMallNO;
    @BindView(R.id.aos_et_self_receiveman)
    EditText etSelfReceiveMan;
    @BindView(R.id.aos_et_self_mobile)
    EditText etSelfMobile;
    @BindView(R.id.aos_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aos_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aos_tv_locationfullname)
    TextView tvLocationFullName;
    @BindView(R.id.aos_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aos_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aos_ll_selectlocation)
    LinearLayout llSelectLocation;
    @BindView(R.id.aos_tv_addlocation)
    TextView tvAddLocation;
    @BindView(R.id.aos_tv_storageid)
    TextView tvStorageID;
    @BindView(R.id.aos_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aos_tv_distributiontype)
    TextView tvDistributionType;
    @BindView(R.id.aos_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aos_rl_distributiontype)
    RelativeLayout rldDistributionType;
    @BindView(R.id.aos_rl_warehouse)
    RelativeLayout rlWarehouse;
    @BindView(R.id.aos_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aos_rl_paytype)
    RelativeLayout rlPayType;
    @BindView(R.id.aos_et_memo)
    EditText etMemo;
    @BindView(R.id.aos_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aos_img_product)
    ImageView imgProduct;
    @BindView(R.id.aos_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aos_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aos_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aos_tv_totalpv)
    TextView tvTotalPV;
    @BindView(R.id.aor_tv_cost)
    TextView tvCost;
    @BindView(R.id.aos_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aos_tv_realpaymoney)
    TextView tvRealPayMoney;

    @BindView(R.id.aos_btn_confirm)
    Button btnConfirm;

    @BindView(R.id.aor_rl_confirm_panel)
    RelativeLayout rlConfirmPanel;
    @BindView(R.id.aor_tv_confirm_panel_product_total_money)
    TextView tvConfirmPanelProductTotalMoney;
    @BindView(R.id.aor_tv_confirm_panel_express)
    TextView tvConfirmPanelExpress;
    @BindView(R.id.aor_tv_confirm_panel_total_amount)
    TextView tvConfirmPanelTotalAmount;
    @BindView(R.id.aor_tv_confirm_panel_confirm_pay)
    TextView tvConfirmPanelConfirmPay;

    LiveRetailPresenter presenter;
    OrderProductAdapter productAdapter;

    /**
     * Rows shown by the list picker; rebuilt in showOptions and handed to ListViewActivity as a
     * Serializable extra.
     */
    List<ListViewBean> dictionaryItems = new ArrayList<>();
    /**
     * These defaults are non-zero, so validateInput accepts storage and pay type until
     * fillOrderInfo or a picker sets one of them to 0.
     */
    long storageId = 1500;
    short payType = 2;
    /**
     * The value 2 selects the address-based branch everywhere in this class; any other value
     * selects the typed self-pickup name and mobile.
     */
    short distributionType = 2;//默认快递配送
    /**
     * Zero means no address has been chosen yet: validateInput rejects delivery orders, and
     * express cost is set to 0 instead of being fetched.
     */
    long locationId;
    String address = "";
    ShoppingCart cart;
    /**
     * Added to cart.RealPayMoney for every payable total shown. It is reset to 0 when the order is
     * self pickup or has no address.
     */
    double expressCost = 0;
    double balance = 0;
    double rate = 1;

    @BindView(R.id.aor_rl_slide)
    RelativeLayout rlSlide;
    @BindView(R.id.aor_tv_slide_use)
    TextView tvSlideUse;
    @BindView(R.id.aos_sv_slide)
    ScrollView svSlide;
    @BindView(R.id.aos_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;
    @BindView(R.id.aos_rl_self_mobile)
    RelativeLayout rlSelfMobile;

    /**
     * Flipped by a click on the product header, together with the arrow icon and the list's
     * visibility.
     */
    private boolean productListExpanded = true;

    /**
     * Launches with no extras; all order data is loaded after the screen starts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddLiveRetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter = new LiveRetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_liveretail;
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.title_order_confirm));
        // Making the scroll view focusable and the nested product list not focusable keeps focus
        // on the outer ScrollView.
        svSlide.setFocusable(true);
        lvProduct.setFocusable(false);
        // Starts the data load; the public callbacks below fill the screen as results arrive.
        presenter.loadOrderInfo(true);
    }

    /**
     * One handler for all click targets, dispatched on the view id; an id with no matching case
     * does nothing.
     */
    @OnClick({2131297309, 2131297393, 2131297396, 2131297399, 2131297366, 2131297281, 2131297314})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.aos_btn_confirm:
                // Only shows the summary; the order itself is submitted from the panel's pay
                // button.
                showConfirmPanel();
                break;
            case R.id.aos_rl_distributiontype:
                // The request code travels with the dictionary load, so showOptions can open the
                // picker with it and onActivityResult can apply the chosen delivery type.
                presenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION);
                break;
            case R.id.aos_rl_location:
                // Logged-in users choose from their address list; otherwise they go straight to
                // adding an address. Both screens get addorder=1, and their result is read from
                // the "mobilecontact" extra in onActivityResult.
                if (AppPreferences.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressListActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_LOCATION);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
                break;
            case R.id.aos_rl_product:
                if (productListExpanded) {
                    productListExpanded = false;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    lvProduct.setVisibility(View.GONE);
                } else {
                    productListExpanded = true;
                    imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    lvProduct.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.aor_iv_confirm_panel_close:
                rlConfirmPanel.setVisibility(View.GONE);
                break;
            case R.id.aor_tv_confirm_panel_confirm_pay:
                // When ClickUtils.canClick returns false, the tap only shows a toast, so rapid
                // repeated taps do not reach submitOrder.
                if (!ClickUtils.canClick()) {
                    showToast(getString(R.string.system_click_fast_order));
                    return;
                }
                submitOrder();
                break;
        }
    }

    /**
     * Validates first, so the panel never opens with missing fields. With no cart the amount stays
     * 0. For example, RealPayMoney 200 and expressCost 10 give 200 + 10 = 210.
     */
    private void showConfirmPanel() {
        if (!validateInput()) {
            return;
        }

        double payMoney = 0;
        if (cart != null) {
            payMoney = cart.RealPayMoney + expressCost;
        }

        // A negative sum can only come from negative RealPayMoney or expressCost values loaded
        // from outside; in that case the panel stays closed.
        if (payMoney < 0) {
            showToast("金额计算有误，请刷新页面");
            return;
        }

        tvConfirmPanelTotalAmount.setText("¥" + FormatUtils.formatMoney(payMoney));
        rlConfirmPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Revalidates before building the request, so it does not depend on the panel having been
     * opened first.
     */
    private void submitOrder() {
        if (!validateInput()) {
            return;
        }
        String customerNo = etCustomerNO.getText().toString();
        String mallNo = etMallNO.getText().toString();
        String memo = etMemo.getText().toString();

        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();

        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();

        CustomerRepeatParams params = new CustomerRepeatParams();
        params.CustomerNO = customerNo;
        params.MallNO = mallNo;
        params.Memo = memo;
        // In delivery mode the receiver, location and address come from the chosen contact. In
        // self pickup only the typed name and mobile are sent, and LocationID and ReceiveAddress
        // are left unset on params.
        if (distributionType == 2) {//配送
            params.ReceiveMan = receiveMan;
            params.LocationID = locationId;
            params.ReceiveAddress = address;
            params.Mobile = receiveMobile;
        } else {
            params.ReceiveMan = selfReceiveMan;
            params.Mobile = selfMobile;
        }

        params.PayType = String.valueOf(payType);
        params.StorageID = storageId;
        params.SessionID = FormatUtils.formatSessionId(AppPreferences.getPersonId());
        params.DistributionType = distributionType;
        // Falls back to the order's own mobile when the stored current mobile is an empty string.
        // For example, with "" stored and a self-pickup mobile typed in, CreateMan becomes that
        // typed mobile.
        params.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ?  params.Mobile : AppPreferences.getCurrentMobile();
        params.IsAppAdd = 1;
        params.HaveInvoice = 0;

        presenter.createOrder(params);
    }

    /**
     * Stops at the first missing value after showing its toast, so the user sees one message at a
     * time. The checks run in this order: mall number, storage, pay type, then the branch for the
     * current distributionType.
     */
    private boolean validateInput() {
        String mallNo = etMallNO.getText().toString();

        String receiveMan = tvReceiveMan.getText().toString();
        String receiveMobile = tvReceiveMobile.getText().toString();

        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();

        if (mallNo.equals("")) {
            showToast(getResources().getString(R.string.please_fill_in_mallno));
            return false;
        }
        if (storageId == 0) {
            showToast(getResources().getString(R.string.please_fill_in_storage));
            return false;
        }
        if (payType == 0) {
            showToast(getResources().getString(R.string.please_fill_in_paytype));
            return false;
        }

        // Delivery needs the receiver name, a non-zero locationId, the address and a mobile. Every
        // other type needs only the typed self-pickup name and mobile.
        if (distributionType == 2) {
            if (receiveMan.equals("")) {
                showToast(getResources().getString(R.string.please_fill_in_man));
                return false;
            }
            if (locationId == 0) {
                showToast(getResources().getString(R.string.please_fill_in_location));
                return false;
            }
            if (address.equals("")) {
                showToast(getResources().getString(R.string.please_fill_in_address));
                return false;
            }
            if (receiveMobile.equals("")) {
                showToast(getResources().getString(R.string.please_fill_in_mobile));
                return false;
            }
        } else {
            if (selfReceiveMan.equals("")) {
                showToast(getResources().getString(R.string.please_fill_in_man));
                return false;
            }
            if(selfMobile.equals("")){
                showToast(getResources().getString(R.string.please_fill_in_mobile));
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites payType, balance and distributionType with the loaded values, so a loaded pay
     * type of 0 makes validateInput fail. Mall and customer numbers are copied only when non-null
     * and non-empty; otherwise the fields keep their current text. Only the delivery-type labels
     * are updated here; the address and self-pickup panels are switched in onActivityResult.
     */
    public void fillOrderInfo(OrderBaseInfoDto orderBaseInfoDto) {

        payType = orderBaseInfoDto.PayType;
        balance = orderBaseInfoDto.Balance;
        distributionType = orderBaseInfoDto.DistributionType;

        String mallNo = orderBaseInfoDto.MallNO;
        if (mallNo != null && !mallNo.equalsIgnoreCase("")) {
            etMallNO.setText(orderBaseInfoDto.MallNO);
        }

        String customerNo = orderBaseInfoDto.CustomerNO;
        if (customerNo != null && !customerNo.equalsIgnoreCase("")) {
            etCustomerNO.setText(orderBaseInfoDto.CustomerNO);
        }

        tvDistributionType.setText(orderBaseInfoDto.DistributionTypeName);
        tvDistributionTypeShow.setText(orderBaseInfoDto.DistributionTypeName);
        presenter.setLoadingState(false);
    }

    /**
     * A null contact shows the add-address prompt but keeps the previous locationId and address.
     * Express cost is fetched only when an address is known and the type is 2. For example,
     * locationId 0 or distributionType 1 sets the cost to 0 and refreshes the totals directly. The
     * fetch reads cart.RealPayMoney, so bindCart must have run first.
     */
    public void applyContact(PageMobileContactDto mobileContactDto) {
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

            // The displayed text joins the location name and the street address, but only the
            // street part is kept in address for the request.
            tvLocationFullName.setText(mobileContactDto.LocationName + mobileContactDto.Address);
            locationId = mobileContactDto.LocationID;
            address = mobileContactDto.Address;
        }
        if (locationId == 0 || distributionType != 2) {
            setExpressCost(0);
        } else {
            presenter.loadExpressCost(locationId, cart.RealPayMoney, false);
        }
    }

    /**
     * Refreshes every total that depends on shipping. For example, RealPayMoney 200 and cost 15
     * show 15 as the cost, 215 as the total and 200 as the goods amount. Reads cart, so a cart
     * must already be bound.
     */
    public void setExpressCost(double cost) {
        this.expressCost = cost;
        tvCost.setText(FormatUtils.formatMoney(cost));
        tvTotalRealPay.setText(FormatUtils.formatMoney(cart.RealPayMoney + this.expressCost));
        tvRealPayMoney.setText(FormatUtils.formatMoney(cart.RealPayMoney));
        tvConfirmPanelExpress.setText("¥" + FormatUtils.formatMoney(this.expressCost));
    }

    /**
     * Replaces the product adapter and writes all cart totals. The real-pay total uses the current
     * expressCost, which is 0 until setExpressCost runs. The DIN font is loaded from assets on
     * each call.
     */
    public void bindCart(ShoppingCart cart) {
        this.cart = cart;
        productAdapter = new OrderProductAdapter(this, cart.Items);
        lvProduct.setAdapter(productAdapter);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(type);
        tvTotalMoney.getPaint().setFakeBoldText(true);
        tvTotalMoney.setText(FormatUtils.formatMoney(this.cart.TotalLiveMoney));
        tvTotalPV.setText(FormatUtils.formatPv(this.cart.TotalLivePV));
        tvTotalRealPay.setText(FormatUtils.formatMoney(this.cart.RealPayMoney + expressCost));
        tvRealPayMoney.setTypeface(type);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(FormatUtils.formatMoney(this.cart.RealPayMoney));
        tvTotalCount.setText(FormatUtils.formatCount(this.cart.TotalProductCount));
        tvConfirmPanelProductTotalMoney.setText("¥" + FormatUtils.formatMoney(this.cart.TotalLiveMoney));

        // Only logged-in users trigger presenter.loadCart(false). Otherwise the add-address prompt
        // is shown, which matches the logged-out branch of the location click.
        if (AppPreferences.isLogin()) {
            presenter.loadCart(false);
        }else{
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A type of 0 signals a failed dictionary load and only shows a toast. Otherwise rows are
     * rebuilt only for REQUEST_DISTRIBUTION. With null or empty records, the list keeps its
     * previous rows and the title stays empty, yet the picker still opens. The picker is started
     * with type as its request code, so its result comes back under that value.
     */
    public void showOptions(List<Dictionary> records, int type) {
        if (type == 0) {
            showToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            String title = "";
            if (records != null && records.size() > 0) {
                dictionaryItems.clear();
                if (type == REQUEST_DISTRIBUTION) {
                    title = getResources().getString(R.string.title_select_distributiontype);
                    for (int i = 0; i < records.size(); i++) {
                        Dictionary dictionary = records.get(i);
                        ListViewBean bean = new ListViewBean();
                        // DictValue becomes the item id, which onActivityResult later parses with
                        // Short.valueOf into distributionType.
                        bean.setItemID(String.valueOf(dictionary.DictValue));
                        bean.setItemName(dictionary.DictName);
                        dictionaryItems.add(i, bean);
                    }
                }

            }

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // ArrayList implements Serializable, so this cast succeeds for the field.
            bundle.putSerializable("data", (Serializable) dictionaryItems);
            Intent intent = new Intent(this, ListViewActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, type);
        }
    }

    /**
     * Does nothing when data is null. The "resultselectitem" JSON is parsed for every request
     * code, but only the picker cases use it; if parsing gives null, those cases leave the fields
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            String record = data.getStringExtra("resultselectitem");
            ListViewBean resultItem = JsonUtils.fromJson(record, ListViewBean.class);
            switch (requestCode) {
                case REQUEST_PAY_TYPE:
                    if (resultItem != null) {
                        // Short.valueOf and Long.valueOf throw NumberFormatException for a
                        // non-numeric or out-of-range item id.
                        payType = Short.valueOf(resultItem.getItemID());
                        tvPayType.setText(resultItem.getItemName());
                    }
                    break;
                case REQUEST_STORAGE:
                    if (resultItem != null) {
                        storageId = Long.valueOf(resultItem.getItemID());
                        tvStorageID.setText(resultItem.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION:
                    if (resultItem != null) {
                        distributionType = Short.valueOf(resultItem.getItemID());
                        tvDistributionType.setText(resultItem.getItemName());
                        tvDistributionTypeShow.setText(resultItem.getItemName());
                        if (distributionType == 2) {//快递配送，可以选地址
                            this.rlLocation.setVisibility(View.VISIBLE);
                            llSelfReceive.setVisibility(View.GONE);
                            // Switching back to delivery fetches the cost again for a previously
                            // chosen address instead of keeping the 0 set for self pickup.
                            if (locationId == 0) {
                                setExpressCost(0);
                            } else {
                                presenter.loadExpressCost(locationId, cart.RealPayMoney, false);
                            }
                        } else {//自提，不能选地址
                            this.rlLocation.setVisibility(View.GONE);
                            llSelfReceive.setVisibility(View.VISIBLE);
                            // Self pickup always sets express cost to 0 and refreshes the totals.
                            setExpressCost(0);
                        }
                    }
                    break;
                case REQUEST_LOCATION:
                case REQUEST_ADDRESS_ADD:
                    // Handled like applyContact, the express cost included.
                    String pageMobileContactDto = data.getStringExtra("mobilecontact");
                    // Unlike applyContact, the cost decision below checks only locationId and not
                    // distributionType. A null contact still keeps the previous locationId and
                    // address.
                    PageMobileContactDto mobileContactDto = JsonUtils.fromJson(pageMobileContactDto, PageMobileContactDto.class);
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
                        address = mobileContactDto.Address;
                    }
                    if (locationId == 0) {
                        setExpressCost(0);
                    } else {
                        presenter.loadExpressCost(locationId, cart.RealPayMoney, false);
                    }
                    break;
                default:
                    break;

            }
        }
    }

}
