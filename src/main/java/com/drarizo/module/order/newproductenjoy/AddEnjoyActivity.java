/*
 * Runs the screen where the user orders one new-product-enjoy item, working with an
 * AddEnjoyPresenter that makes the network calls and reports back through this activity's public
 * methods. initData reads the item ID from the launching intent and has the presenter check for an
 * existing order. onSubmitResult then either closes the screen or loads order defaults and product
 * data. Pay type, distribution type and address come back from picker screens in onActivityResult,
 * updating the fields that submitOrder validates and packs into NewProductEnjoyOrderParams. The
 * cost labels are set to zero in branches with no known location; otherwise the cost is requested
 * from the presenter.
 */
package com.drarizo.module.order.newproductenjoy;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.EnjoyProductDto;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.NewProductEnjoyDetailDto;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.event.RefreshApplyEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.services.requestparams.NewProductEnjoyOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新品专享订单提交
 */


public class AddEnjoyActivity extends BaseActivity {
    /**
     * Intent extra key under which start and startWithDefaultId store the item ID as a long.
     */
    private static final String EXTRA_PRODUCT_ENJOY_ID = "New_ProductEnjoy_ID";
    /**
     * ID read from that extra in initData. The value 0 means the extra was absent, and the screen
     * then closes.
     */
    long enjoyProductId;
    @BindView(R.id.aoe_rl_product)
    RelativeLayout rlProduct;

    @BindView(R.id.aoe_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aoe_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aoe_tv_locationfullname)
    TextView tvLocationFullName;
    @BindView(R.id.aoe_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aoe_rl_location)
    RelativeLayout rlLocation;

    @BindView(R.id.aoe_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aoe_tv_distributiontype)
    TextView tvDistributionType;

    @BindView(R.id.aoe_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aoe_tv_cost)
    TextView tvCost;
    @BindView(R.id.aoe_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aoe_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aoe_tv_realpaymoney)
    TextView tvRealPayMoney;
    @BindView(R.id.aoe_rl_paytype)
    RelativeLayout rlPayType;
    @BindView(R.id.aoe_rl_distributiontype)
    RelativeLayout rldDistributionType;

    @BindView(R.id.aoe_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aoe_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aoe_et_self_receiveman)
    TextView etSelfReceiveMan;
    @BindView(R.id.aoe_et_self_mobile)
    TextView etSelfMobile;

    @BindView(R.id.aoe_tv_addlocation)
    TextView tvAddLocation;
    @BindView(R.id.aoe_ll_selectlocation)
    LinearLayout llSelectLocation;

    @BindView(R.id.aoe_sv_kangguo)
    ScrollView svKangGuo;

    @BindView(R.id.aoe_btn_confirm)
    Button btnConfirm;

    @BindView(R.id.aoe_rl_self_mobile)
    RelativeLayout rlSelfMobile;
    @BindView(R.id.aoe_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;

    /**
     * Created in initView. initData and the click handlers call it, so initView must run before
     * them.
     */
    com.drarizo.module.order.newproductenjoy.AddEnjoyPresenter presenter;

    @Override
    public void initView() {
        presenter = new AddEnjoyPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_enjoy;
    }

    List<ListViewBean> itemList = new ArrayList<>();

    /**
     * Opens this screen for the given item ID; passing 0 makes initData show an error and finish.
     */
    public static void start(Context context, long productEnjoyId) {
        Intent intent = new Intent(context, AddEnjoyActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ENJOY_ID, productEnjoyId);
        context.startActivity(intent);
    }
    /**
     * Same as start, but with a fixed ID literal in place of a caller-supplied one.
     */
    public static void startWithDefaultId(Context context) {
        Intent intent = new Intent(context, AddEnjoyActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ENJOY_ID, 1283879929010000001L);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.more_title_could_youxiang));
        // getLongExtra returns the default 0 when the extra is missing, and the next check treats
        // 0 as invalid.
        enjoyProductId = getIntent().getLongExtra(EXTRA_PRODUCT_ENJOY_ID, 0);
        if (enjoyProductId == 0) {
            showDataError();
            // The screen closes here and the order-exists check below is skipped.
            finish();
            return;
        }
        svKangGuo.setFocusable(true);
        // Nothing else loads here. loadOrderBaseInfo and loadEnjoyOrderInfo are called only from
        // onSubmitResult with false, so order and product details appear only after that call.
        presenter.checkEnjoyOrderExists(enjoyProductId, true);
    }

    /**
     * Order state collected on this screen and sent by submitOrder; locationId 0 and an empty
     * address mean no delivery address is chosen.
     */
    long storageId = 0;
    short payType = 0;
    short distributionType = 0;
    String receiveAddress = "";
    long locationId = 0;

    /**
     * The pay type and distribution type rows ask the presenter for dictionary entries tagged with
     * REQUEST_PAY_TYPE (400) or REQUEST_DISTRIBUTION_TYPE (500). showDictionaryOptions uses that
     * code to filter entries and to launch the picker, and onActivityResult switches on it.
     */
    @OnClick({R.id.aoe_btn_confirm, R.id.aoe_rl_paytype, R.id.aoe_rl_distributiontype, R.id.aoe_rl_location, R.id.aoe_rl_product})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.aoe_btn_confirm:
                submitOrder();
                break;
            case R.id.aoe_rl_paytype:
                presenter.loadDictionaries("支付类型", REQUEST_PAY_TYPE);
                break;
            case R.id.aoe_rl_distributiontype:
                presenter.loadDictionaries("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
            // With a network connection the user picks from the address list (code 600); offline
            // the add-address screen opens instead (code 700). Both receive "addorder" set to "1",
            // and onActivityResult handles both results the same way.
            case R.id.aoe_rl_location:
                if (NetworkUtils.isNetworkConnected()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent in = new Intent(this, AddressListActivity.class);
                    in.putExtras(bundle);
                    startActivityForResult(in, REQUEST_SELECT_ADDRESS);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("addorder", String.valueOf(1));
                    Intent in = new Intent(this, AddressAddActivity.class);
                    in.putExtras(bundle);
                    startActivityForResult(in, REQUEST_ADD_ADDRESS);
                }

                break;
            // A tap on the product row is caught but does nothing.
            case R.id.aoe_rl_product:
                break;
        }
    }



    /**
     * Checks fields in a fixed order and stops at the first gap with a toast. When
     * distributionType is 2 it checks the shown receiver name, then locationId, receiveAddress and
     * the shown mobile. For example, a filled name with locationId 0 gives the
     * please_fill_in_location toast. Any other distribution type checks only the two self-receive
     * fields. The params are built and sent only after every check passes.
     */
    private void submitOrder() {
        String receiveMan = tvReceiveMan.getText().toString();
        String mobile = tvReceiveMobile.getText().toString();

        String receiveManSelf = etSelfReceiveMan.getText().toString();
        String mobileSelf = etSelfMobile.getText().toString();

        if (distributionType == 2) {
            if (receiveMan.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (locationId == 0) {
                showInfoToast(getResources().getString(R.string.please_fill_in_location));
                return;
            }
            if (receiveAddress.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_address));
                return;
            }
            if (mobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        } else {
            if (receiveManSelf.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (mobileSelf.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }
        NewProductEnjoyOrderParams params = new NewProductEnjoyOrderParams();
        // For value 2 the address fields come from the chosen contact. Otherwise LocationID and
        // ReceiveAddress are not set here, and the self-receive name and mobile are used.
        if (distributionType == 2) {
            params.ReceiveMan = receiveMan;
            params.LocationID = locationId;
            params.ReceiveAddress = receiveAddress;
            params.Mobile = mobile;
        } else {
            params.ReceiveMan = receiveManSelf;
            params.Mobile = mobileSelf;
        }
        params.PersonMobile = AppPreferences.getCurrentMobile();
        // PayType is sent as the decimal text of the short; for example, payType 2 becomes "2".
        params.PayType = String.valueOf(payType);
        params.StorageID = storageId;
        params.DistributionType = distributionType;//发货方式
        // An empty current mobile falls back to the receiver mobile.
        params.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? params.Mobile : AppPreferences.getCurrentMobile();
        params.NewProductEnjoyID = enjoyProductId;

        presenter.submitOrder(params);
    }

    /**
     * Applies the server's default pay and distribution type. It stores the codes that submitOrder
     * sends and shows the distribution name in both labels. The address and self-receive panels
     * are not toggled here, only in onActivityResult.
     */
    public void fillOrderInfo(OrderBaseInfoDto orderBaseInfoDto) {
        payType = orderBaseInfoDto.PayType;
        tvPayType.setText(orderBaseInfoDto.PayTypeName);
        distributionType = orderBaseInfoDto.DistributionType;
        tvDistributionType.setText(orderBaseInfoDto.DistributionTypeName);
        tvDistributionTypeShow.setText(orderBaseInfoDto.DistributionTypeName);
    }

    /**
     * Fills the receiver block from a contact, or shows the add-location prompt when the contact
     * is null. A null contact leaves locationId and receiveAddress at their previous values. The
     * location line joins LocationName and Address with no separator, and the default tag shows
     * only when IsChecked is 1.
     */
    public void showContact(PageMobileContactDto contactDto) {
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
            tvLocationFullName.setText(contactDto.LocationName + contactDto.Address);
            locationId = contactDto.LocationID;
            receiveAddress = contactDto.Address;
        }
        // With no location, or for self pickup, there is no shipping cost to fetch, so the displayed
        // amounts are set to 0 directly.
        if (locationId == 0 || distributionType != 2) {//locationID为0，邮费直接置为0
            setRealPayMoney("0");
        } else {
            presenter.loadEnjoyCost();
        }
    }

    /**
     * The request codes 400, 500, 600 and 700 are distinct, so onActivityResult can tell which
     * screen replied.
     */
    final static int REQUEST_PAY_TYPE = 400;
    final static int REQUEST_DISTRIBUTION_TYPE = 500;


    /**
     * Builds the picker list and opens ListViewActivity with RequestPayType as its request code; a
     * code of 0 shows an error toast instead. The pay type branch keeps only entries whose
     * DictValue is 2, while the distribution branch keeps every non-null entry. For example, pay
     * type entries with values 1, 2 and 3 give a single item with ID "2". Both pickers use the
     * title_select_paytype string.
     */
    public void showDictionaryOptions(List<Dictionary> dictionaries, int RequestPayType) {
        if (RequestPayType == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            // itemList is a field reused by every picker, so it is emptied first to keep the
            // previous picker's entries out.
            itemList.clear();
            if (dictionaries != null) {
                if (dictionaries.size() > 0) {
                    if (RequestPayType == REQUEST_PAY_TYPE) {
                        for (int i = 0; i < dictionaries.size(); i++) {
                            Dictionary dic = dictionaries.get(i);
                            if (dic != null) {
                                if (dic.DictValue == 2) {
                                    ListViewBean item = new ListViewBean();
                                    item.setItemID(String.valueOf(dic.DictValue));
                                    item.setItemName(dic.DictName);
                                    itemList.add(item);
                                }
                            }
                        }
                    } else if (RequestPayType == REQUEST_DISTRIBUTION_TYPE) {
                        for (int i = 0; i < dictionaries.size(); i++) {
                            Dictionary dic = dictionaries.get(i);
                            if (dic != null) {
                                ListViewBean item = new ListViewBean();
                                item.setItemID(String.valueOf(dic.DictValue));
                                item.setItemName(dic.DictName);
                                itemList.add(item);
                            }
                        }
                    }
                }

            }
            // The picker opens even when the list is null or empty; an empty itemList is shown in
            // that case.
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.title_select_paytype));
            // The ArrayList itself goes into the bundle as a Serializable.
            bundle.putSerializable("data", (Serializable) itemList);
            Intent in = new Intent(AddEnjoyActivity.this, ListViewActivity.class);
            in.putExtras(bundle);
            startActivityForResult(in, RequestPayType);
        }
    }

    final static int REQUEST_SELECT_ADDRESS = 600;//选择收货地址返回
    final static int REQUEST_ADD_ADDRESS = 700;

    /**
     * Results without data are ignored. A picker reply arrives as JSON under "resultselectitem"
     * and is parsed into a ListViewBean; a null result leaves the pay and distribution type
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String resultStr = data.getStringExtra("resultselectitem");
            ListViewBean result = appSession.fromJson(resultStr, ListViewBean.class);
            switch (requestCode) {
                case REQUEST_PAY_TYPE:
                    //赋值给支付类型
                    if (result != null) {
                        // Short.valueOf parses the item ID, which showDictionaryOptions built from
                        // DictValue.
                        payType = Short.valueOf(result.getItemID());
                        tvPayType.setText(result.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION_TYPE:
                    if (result != null) {
                        //设置发货地址是否显示
                        distributionType = Short.valueOf(result.getItemID());
                        tvDistributionType.setText(result.getItemName());
                        tvDistributionTypeShow.setText(result.getItemName());
                        // Value 2 shows the address row and hides the self-receive fields, and the
                        // cost is loaded only if a location is already known. Any other value
                        // swaps the panels and sets the cost to 0.
                        if (distributionType == 2) {
                            rlLocation.setVisibility(View.VISIBLE);
                            llSelfReceive.setVisibility(View.GONE);
                            if (locationId == 0) {//locationID为0，邮费直接置为0
                                setRealPayMoney("0");
                            } else {
                                presenter.loadEnjoyCost();
                            }
                        } else {
                            rlLocation.setVisibility(View.GONE);
                            llSelfReceive.setVisibility(View.VISIBLE);
                            setRealPayMoney("0");
                        }

                    }

                    break;
                case REQUEST_SELECT_ADDRESS:
                // As in showContact, the cost is loaded once a location is known.
                case REQUEST_ADD_ADDRESS:
                    //返回地址
                    PageMobileContactDto contactDto = appSession.fromJson(data.getStringExtra("mobilecontact"), PageMobileContactDto.class);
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
                        tvLocationFullName.setText(contactDto.LocationName + contactDto.Address);
                        locationId = contactDto.LocationID;
                        receiveAddress = contactDto.Address;
                    }
                    if (locationId == 0) {//locationID为0，邮费直接置为0
                        setRealPayMoney("0");
                    } else {
                        presenter.loadEnjoyCost();
                    }
                    break;
            }
        }
    }

    /**
     * Last amount parsed by setRealPayMoney. showProductDetail also reads it, so it is still 0.0
     * if no cost has been set yet.
     */
    double realPayMoney = 0.0;

    /**
     * Parses the text with MoneyUtils.parseMoney and writes the same formatted value to the cost,
     * total real pay and real pay labels. For example, setRealPayMoney("0") shows zero in all
     * three.
     */
    public void setRealPayMoney(String money) {
        realPayMoney = MoneyUtils.parseMoney(money);
        tvCost.setText(MoneyUtils.formatMoney(realPayMoney));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(realPayMoney));
        tvRealPayMoney.setText(MoneyUtils.formatMoney(realPayMoney));
    }

    /**
     * Fills the product block from the detail reply, looking up its views by ID on each call
     * rather than through bindings. The price labels show MemberPrice, and the count is fixed at
     * one. Afterwards it asks the presenter for the checked contact when online; offline it shows
     * the add-location prompt.
     */
    public void showProductDetail(NewProductEnjoyDetailDto enjoyDetailDto) {
        Typeface fontLetter = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        ImageView ivProductImg = (ImageView) findViewById(R.id.aoe_iv_productimg);
        TextView tvProductName = (TextView) findViewById(R.id.aoe_tv_productname);
        TextView tvMemberPrice = (TextView) findViewById(R.id.aoe_tv_memberprice);
        TextView tvPV = (TextView) findViewById(R.id.aoe_tv_pv);
        TextView tvItemTotalMoney = (TextView) findViewById(R.id.aoe_tv_itemtotalmoney);
        TextView tvItemTotalCount = (TextView) findViewById(R.id.aoe_tv_itemtotalcount);

        EnjoyProductDto enjoyProductDto = enjoyDetailDto.ProductDto;
        if (enjoyProductDto != null) {
            tvProductName.setText(enjoyProductDto.ProductName);
            tvPV.setText(MoneyUtils.formatDecimal(enjoyDetailDto.ProductDto.PV));
            tvItemTotalMoney.setTypeface(fontLetter);
            tvItemTotalMoney.getPaint().setFakeBoldText(true);
            tvItemTotalCount.setText("x1");
            tvMemberPrice.setText(MoneyUtils.formatMoney(enjoyDetailDto.ProductDto.MemberPrice));
            tvItemTotalMoney.setText(MoneyUtils.formatMoney(enjoyDetailDto.ProductDto.MemberPrice));

            // Stays null when there is no picture, and Glide then shows the fallback drawable set
            // in options.
            String ivUrl = null;
            if (enjoyDetailDto.ProductDto.pictureUrl != null && enjoyDetailDto.ProductDto.pictureUrl.length > 0) {
                // Only the first picture is used.
                ivUrl = BaseApplication.getImageServerUrl() + "upload/pi/N5/" + enjoyDetailDto.ProductDto.pictureUrl[0];
            }
            RequestOptions options = new RequestOptions();
            //设置占位符图
            options.centerCrop()
                    .placeholder(R.mipmap.default_pic_shop_commodity)
                    .error(R.mipmap.default_pic_shop_commodity)
                    .fallback(R.mipmap.default_pic_shop_commodity);
            //进行加载
            Glide.with(this)
                    .load(ivUrl)
                    .apply(options)
                    .thumbnail(Glide.with(this)
                            .asDrawable()
                            //传入配置好的RequestOptions
                            .apply(options)
                    )
                    .into(ivProductImg);
        }

        tvTotalMoney.setTypeface(fontLetter);
        tvTotalMoney.getPaint().setFakeBoldText(true);
        // The total is set only when ProductDto is present.
        if (enjoyProductDto != null) {
            tvTotalMoney.setText(MoneyUtils.formatMoney(enjoyDetailDto.ProductDto.MemberPrice));
        }

        // Shows the current realPayMoney, which a later setRealPayMoney call overwrites.
        tvTotalRealPay.setText(MoneyUtils.formatMoney(realPayMoney));

        tvRealPayMoney.setTypeface(fontLetter);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(realPayMoney));

        tvTotalCount.setText(MoneyUtils.formatDecimal(1));
        if (NetworkUtils.isNetworkConnected()) {
            presenter.loadCheckedContact(false);
        } else {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true posts a RefreshApplyEvent tagged "refresh_myenjoy", shows a toast and closes the
     * screen. false loads the order defaults and the item's order info, passing true to both.
     */
    public void onSubmitResult(Boolean isError) {
        if (isError) {
            /*true为已存在，刷新页面*/
            eventBus.post(new RefreshApplyEvent("refresh_myenjoy"));
            showInfoToast("该优享已有订单！");
            finish();
        } else {
            presenter.loadOrderBaseInfo(true);
            presenter.loadEnjoyOrderInfo(enjoyProductId, true);
        }
    }
}
