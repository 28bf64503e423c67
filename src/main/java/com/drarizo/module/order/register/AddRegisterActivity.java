/*
 * Drives the order-confirmation screen for a registration order. It shows the selected cart,
 * gifts, totals and shipping fee, collects delivery or self-pickup details and invoice settings,
 * and submits them all as one CustomerRegisterParams. The work is split with AddRegisterPresenter:
 * this activity asks it to load, update or submit, and its public show, fill and update methods
 * take the loaded results. Of those methods, only updateDeliveryCost is also called from this
 * class. State such as distributionType, locationId, deliveryCost and the invoice flags is shared
 * across clicks, activity results and those callbacks, and submitOrder reads all of it at the end.
 * Choices made on other screens come back through onActivityResult, keyed by the request codes
 * below.
 */
package com.drarizo.module.order.register;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarizo.R;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.MobilePerson;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.PromotionRegDetailDto;
import com.drarizo.bean.ShoppingCart;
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
import com.drarizo.utils.ClickUtils;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.NetworkUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddRegisterActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. The two selection codes are also the requestType
     * handed to presenter.loadDictionary and received by showDictionaryList, which opens the
     * picker under the same code so onActivityResult can route the pick. The two address codes
     * share one branch there.
     */
    static final int REQUEST_PAY_TYPE = 400;
    static final int REQUEST_DISTRIBUTION_TYPE = 500;
    static final int REQUEST_ADDRESS_LIST = 600;
    static final int REQUEST_ADDRESS_ADD = 700;


    /**
     * initData calls the presenter at once, so it relies on initView having set this field first.
     */
    com.drarizo.module.order.register.AddRegisterPresenter presenter;

    @BindView(R.id.aos_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aos_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aos_img_product)
    ImageView imgProduct;
    @BindView(R.id.aos_rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.aos_lv_gift)
    MyListView lvGift;
    @BindView(R.id.aos_img_gift)
    ImageView imgGift;
    @BindView(R.id.aos_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.aos_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aos_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aos_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aos_tv_realpaymoney)
    TextView tvRealPayMoney;
    @BindView(R.id.aos_tv_totalpv)
    TextView tvTotalPV;
    @BindView(R.id.aos_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.aos_ll_self_receive)
    LinearLayout llSelfReceive;
    @BindView(R.id.aos_rl_self_receiveman)
    RelativeLayout rlSelfReceiveMan;
    @BindView(R.id.aos_et_self_receiveman)
    EditText etSelfReceiveMan;
    @BindView(R.id.aos_rl_self_mobile)
    RelativeLayout rlSelfMobile;
    @BindView(R.id.aos_et_self_mobile)
    EditText etSelfMobile;
    @BindView(R.id.aos_sv_slide)
    ScrollView svSlide;
    @BindView(R.id.aos_et_memo)
    EditText etMemo;
    @BindView(R.id.aos_tv_storageid)
    TextView tvStorageID;
    @BindView(R.id.aos_rl_distributiontype)
    RelativeLayout rldDistributionType;
    @BindView(R.id.aos_tv_distributiontype)
    TextView tvDistributionType;
    @BindView(R.id.aos_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aos_ll_selectlocation)
    LinearLayout llSelectLocation;
    @BindView(R.id.aos_tv_addlocation)
    TextView tvAddLocation;
    @BindView(R.id.aos_tv_receiveman)
    TextView tvReceiveMan;
    @BindView(R.id.aos_tv_mobile)
    TextView tvReceiveMobile;
    @BindView(R.id.aos_tv_locationfullname)
    TextView tvLocationFullName;
    @BindView(R.id.aos_tv_receiveisdefault)
    TextView tvReceiveIsDefault;
    @BindView(R.id.aor_tv_cost)
    TextView tvCost;
    @BindView(R.id.aos_tv_distributiontype_show)
    TextView tvDistributionTypeShow;
    @BindView(R.id.aos_ll_gift)
    LinearLayout llGift;
    @BindView(R.id.aos_tv_giftcount)
    TextView tvGiftCount;
    @BindView(R.id.aor_et_recommendno)
    EditText etRecommendNO;
    @BindView(R.id.aos_et_mallno)
    TextView etMallNO;

    //发票
    @BindView(R.id.aor_rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.aor_tv_invoice)
    TextView tvInvoice;
    /**
     * Invoice editing panel. It opens from the invoice row and closes from the close icon, from
     * saveInvoice when no invoice is wanted, or from onInvoiceUpdated on an ok reply.
     */
    @BindView(R.id.aor_rl_invoice_detail)
    RelativeLayout rlInvoiceDetail;
    @BindView(R.id.aor_tv_invoice_title_personal)
    TextView tvInvoiceTitlePerson;
    @BindView(R.id.aor_tv_invoice_title_company)
    TextView tvInvoiceTitleCompany;
    @BindView(R.id.aor_ll_invoice_title_company)
    LinearLayout layoutInvoiceTitleCompany;
    @BindView(R.id.aor_tv_invoice_title_msg)
    TextView tvInvoiceTitleMsg;
    @BindView(R.id.aor_ll_invoice_title_msg)
    LinearLayout llInvoiceTitleMsg;
    @BindView(R.id.aor_et_invoice_title)
    EditText etInvoiceTitle;
    @BindView(R.id.aor_et_invoice_taxpayerNO)
    EditText etInvoiceTaxpayerNO;
    @BindView(R.id.aor_rl_invoice_receiveman_mobile)
    RelativeLayout rlInvoiceReceivemanMobile;
    @BindView(R.id.aor_et_invoice_mobile)
    EditText etInvoiceMobile;
    @BindView(R.id.aor_rl_invoice_receiveman_email)
    RelativeLayout rlInvoiceReceivemanEmail;
    @BindView(R.id.aor_et_invoice_email)
    EditText etInvoiceEmail;
    @BindView(R.id.aor_tv_invoice_content_product_category)
    TextView tvInvoiceContentProductCategory;
    @BindView(R.id.aor_tv_invoice_content_product_detail)
    TextView tvInvoiceContentProductDetail;
    @BindView(R.id.aor_tv_invoice_content_empty)
    TextView tvInvoiceContentEmpty;
    @BindView(R.id.aor_tv_invoice_receiveman_msg)
    TextView tvInvoiceReceivemanMsg;
    @BindView(R.id.aor_tv_invoice_content_msg)
    TextView tvInvoiceContentMsg;
    /**
     * These two overlays are only shown and hidden by the tips and know click cases; they hold no
     * order state.
     */
    @BindView(R.id.aor_rl_invoice_know)
    RelativeLayout rlInvoiceKnow;
    @BindView(R.id.aor_rl_invoice_taxpayerNO_tips)
    RelativeLayout rlInvoiceTaxpayerNOTips;

    /**
     * Buffer of picker rows sent to ListViewActivity. showDictionaryList clears and refills this
     * same list object on each call.
     */
    List<ListViewBean> dictionaryItems = new ArrayList<>();
    ShoppingCart shoppingCart;
    OrderProductAdapter productAdapter;
    /**
     * Sent as StorageID on every order; nothing in this class changes it.
     */
    long storageId = 1500;
    /**
     * Starts at 2 and is replaced by fillOrderInfo or by a pay-type pick. submitOrder rejects 0.
     */
    short payType = 2;
    /**
     * Throughout this class, 2 is the deliver-to-address mode: the address card is shown, the fee
     * is requested and the recipient comes from the card. Any other value is handled as self
     * pickup.
     */
    short distributionType = 2;
    /**
     * Street part of the chosen address; it stays empty until an address is picked, and
     * submitOrder rejects an empty one for delivery.
     */
    String receiveAddress = "";
    /**
     * 0, the default, means no address is known. It selects zero shipping and blocks delivery
     * orders in submitOrder. Choosing self pickup does not reset it.
     */
    long locationId;
    /**
     * Added to the cart's RealPayMoney only for the two pay-total labels; it is never put into the
     * request.
     */
    double deliveryCost = 0;
    /**
     * Threshold from OrderBaseInfoDto. updateDeliveryCost hides the invoice row when the cart's
     * RealPayMoney falls below it.
     */
    double invoiceAmount = 0;
    /**
     * Set true by the detail or category content options, or by fillOrderInfo for content type 1;
     * the blank option sets it false. submitOrder and saveInvoice both branch on it.
     */
    boolean haveInvoice = false;
    /**
     * 1 is a personal title and 2 a company title, as set by the two title options. Only type 2
     * puts a title and taxpayer number on the order, and only type 2 requires them in saveInvoice.
     */
    short invoiceTitleType = 1;
    /**
     * 1 is product detail and 2 is product category. It picks the wording that onInvoiceUpdated
     * puts into the invoice summary.
     */
    short invoiceContentType = 1;

    /**
     * Track whether each list is open so the header taps can toggle it. Both start true to match
     * lists that are visible at first layout.
     */
    private boolean productListExpanded = true;
    private boolean giftListExpanded = true;

    /**
     * Launches without extras; the screen builds itself entirely from what the presenter loads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new com.drarizo.module.order.register.AddRegisterPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_confirm));
        // Keeps focus on the scroll view rather than the embedded lists, so the page does not jump
        // to a list when it first lays out.
        svSlide.setFocusable(true);
        lvProduct.setFocusable(false);
        lvGift.setFocusable(false);
        // The three loads are started back to back without waiting. Nothing here orders their
        // replies, and code that reads shoppingCart, such as updateDeliveryCost and the fee
        // requests, depends on the cart having been shown first.
        presenter.loadOrderBaseInfo(true);
        presenter.loadSelectedCart(true);
        presenter.loadGifts(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_register;
    }

    @OnClick({R.id.aos_rl_product, R.id.aos_rl_gift, R.id.aos_btn_confirm, R.id.aos_rl_distributiontype, R.id.aos_rl_location,
            R.id.aor_rl_invoice, R.id.aor_tv_invoice_confirm, R.id.aor_tv_invoice_title_personal, R.id.aor_tv_invoice_title_company,
            R.id.asc_iv_invoice_close, R.id.aor_tv_invoice_content_product_detail, R.id.aor_tv_invoice_content_product_category,
            R.id.aor_tv_invoice_content_empty, R.id.aor_tv_invoice_know, R.id.aor_tv_invoice_detail_know
            , R.id.aor_iv_invoice_taxpayerNO_tips, R.id.aor_tv_invoice_taxpayerNO_tips_know})
    protected void setOnClick(View view) {
        // Both stay null unless the address case builds them.
        Bundle b = null;
        Intent intent = null;
        switch (view.getId()) {
            // The tips and know cases only toggle overlays and change no order state.
            case R.id.aor_iv_invoice_taxpayerNO_tips://税号提示
                rlInvoiceTaxpayerNOTips.setVisibility(View.VISIBLE);
                break;
            case R.id.aor_tv_invoice_taxpayerNO_tips_know://知道了
                rlInvoiceTaxpayerNOTips.setVisibility(View.GONE);
                break;
            case R.id.aor_tv_invoice_detail_know://了解
                rlInvoiceKnow.setVisibility(View.VISIBLE);
                break;
            case R.id.aor_tv_invoice_know://知道了
                rlInvoiceKnow.setVisibility(View.GONE);
                break;
            // The blank option turns invoicing off and hides title and receiver fields, but keeps
            // invoiceContentType, which onInvoiceUpdated still reads.
            case R.id.aor_tv_invoice_content_empty://空白
                haveInvoice = false;
                tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));
                tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.normal));
                tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.selected));
                tvInvoiceTitleMsg.setVisibility(View.GONE);
                llInvoiceTitleMsg.setVisibility(View.GONE);
                tvInvoiceReceivemanMsg.setVisibility(View.GONE);
                rlInvoiceReceivemanMobile.setVisibility(View.GONE);
                rlInvoiceReceivemanEmail.setVisibility(View.GONE);
                layoutInvoiceTitleCompany.setVisibility(View.GONE);
                tvInvoiceContentMsg.setText("");
                break;
            // Category and detail both turn invoicing on and reveal the title and receiver fields.
            // The company block reappears only when the company title is already chosen
            // (invoiceTitleType 2).
            case R.id.aor_tv_invoice_content_product_category://商品类别
                haveInvoice = true;
                invoiceContentType = 2;
                tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.selected));
                tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.normal));
                tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.normal));
                tvInvoiceTitleMsg.setVisibility(View.VISIBLE);
                llInvoiceTitleMsg.setVisibility(View.VISIBLE);
                tvInvoiceReceivemanMsg.setVisibility(View.VISIBLE);
                rlInvoiceReceivemanMobile.setVisibility(View.VISIBLE);
                rlInvoiceReceivemanEmail.setVisibility(View.VISIBLE);
                layoutInvoiceTitleCompany.setVisibility(invoiceTitleType == 2 ? View.VISIBLE : View.GONE);
                tvInvoiceContentMsg.setText(getString(R.string.invoice_content_category));
                break;
            case R.id.aor_tv_invoice_content_product_detail://商品明细
                haveInvoice = true;
                invoiceContentType = 1;
                tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));
                tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.selected));
                tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.normal));
                tvInvoiceTitleMsg.setVisibility(View.VISIBLE);
                llInvoiceTitleMsg.setVisibility(View.VISIBLE);
                tvInvoiceReceivemanMsg.setVisibility(View.VISIBLE);
                rlInvoiceReceivemanMobile.setVisibility(View.VISIBLE);
                rlInvoiceReceivemanEmail.setVisibility(View.VISIBLE);
                layoutInvoiceTitleCompany.setVisibility(invoiceTitleType == 2 ? View.VISIBLE : View.GONE);
                tvInvoiceContentMsg.setText(getString(R.string.invoice_content_product));
                break;
            // Switching title type changes only invoiceTitleType and styling. Text already typed
            // into the title and taxpayer fields is kept, so a later switch back shows it again.
            case R.id.aor_tv_invoice_title_company://单位
                layoutInvoiceTitleCompany.setVisibility(View.VISIBLE);
                invoiceTitleType = 2;
                tvInvoiceTitleCompany.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                tvInvoiceTitleCompany.setTextColor(getResources().getColor(R.color.selected));
                tvInvoiceTitlePerson.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceTitlePerson.setTextColor(getResources().getColor(R.color.normal));
                break;
            case R.id.aor_tv_invoice_title_personal://个人
                layoutInvoiceTitleCompany.setVisibility(View.GONE);
                invoiceTitleType = 1;
                tvInvoiceTitleCompany.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
                tvInvoiceTitleCompany.setTextColor(getResources().getColor(R.color.normal));
                tvInvoiceTitlePerson.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
                tvInvoiceTitlePerson.setTextColor(getResources().getColor(R.color.selected));
                break;
            case R.id.aor_tv_invoice_confirm://确认发票
                // Validates and saves the invoice settings; the dialog closes only when
                // onInvoiceUpdated later receives "ok".
                saveInvoice();
                break;
            // Opening or closing the panel changes no invoice state. Closing without confirming
            // keeps whatever options were tapped, and submitOrder still sends them.
            case R.id.aor_rl_invoice:
                rlInvoiceDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.asc_iv_invoice_close:
                rlInvoiceDetail.setVisibility(View.GONE);
                break;
            // Each tap flips the flag and swaps the icon and visibility together, which keeps the
            // three in step; the collapsed state shows the fold icon.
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
            case R.id.aos_rl_gift:
                if (giftListExpanded) {
                    giftListExpanded = false;
                    imgGift.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                    lvGift.setVisibility(View.GONE);
                } else {
                    giftListExpanded = true;
                    imgGift.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                    lvGift.setVisibility(View.VISIBLE);
                }
                break;
            // ClickUtils.canClick throttles repeated taps. A rejected tap returns with a toast
            // instead of submitting the order a second time.
            case R.id.aos_btn_confirm:
                if (!ClickUtils.canClick()) {
                    showInfoToast(getString(R.string.system_click_fast_order));
                    return;
                }
                submitOrder();
                break;
            case R.id.aos_rl_distributiontype:
                //发货方式
                presenter.loadDictionary("发货方式", REQUEST_DISTRIBUTION_TYPE);
                break;
            case R.id.aos_rl_location:
                // With a network connection the user picks from saved addresses; offline the
                // screen goes straight to adding one. Both screens receive addorder set to "1",
                // and both results land in the same onActivityResult case.
                if (NetworkUtils.isNetworkAvailable()) {
                    b = new Bundle();
                    b.putString("addorder", String.valueOf(1));
                    intent = new Intent(this, AddressListActivity.class);
                    intent.putExtras(b);
                    this.startActivityForResult(intent, REQUEST_ADDRESS_LIST);
                } else {
                    b = new Bundle();
                    b.putString("addorder", String.valueOf(1));
                    intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtras(b);
                    this.startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data Intent, such as when the user backs out of the other screen, leaves all
        // state unchanged. resultCode itself is not checked.
        if (data != null) {
            String itemJson = data.getStringExtra("resultselectitem");
            // The selection is parsed on every result, but only the two dictionary cases use it.
            ListViewBean item = appSession.fromJson(itemJson, ListViewBean.class);
            switch (requestCode) {
                case REQUEST_PAY_TYPE:
                    //选择付款方式
                    if (item != null) {
                        // Item IDs are built from DictValue in showDictionaryList, so they parse
                        // as shorts; a non-numeric ID would throw NumberFormatException here.
                        payType = Short.valueOf(item.getItemID());
                        tvPayType.setText(item.getItemName());
                    }
                    break;
                case REQUEST_DISTRIBUTION_TYPE:
                    //选择发货方式
                    if (item != null) {
                        distributionType = Short.valueOf(item.getItemID());
                        tvDistributionType.setText(item.getItemName());
                        tvDistributionTypeShow.setText(item.getItemName());
                        // Switching to delivery shows the address card and either zeroes shipping
                        // or requests the fee for the current address. Switching to pickup hides
                        // the card and zeroes shipping, while locationId and receiveAddress keep
                        // their old values.
                        if (distributionType == 2) {
                            rlLocation.setVisibility(View.VISIBLE);
                            llSelfReceive.setVisibility(View.GONE);
                            if (locationId == 0) {
                                updateDeliveryCost(0);
                            } else {
                                // The fee request here passes the cart's RealPayMoney, as
                                // showContact does.
                                presenter.loadExpressFee(locationId, shoppingCart.RealPayMoney, false);
                            }
                        } else {
                            rlLocation.setVisibility(View.GONE);
                            llSelfReceive.setVisibility(View.VISIBLE);
                            updateDeliveryCost(0);
                        }
                    }
                    break;
                case REQUEST_ADDRESS_LIST:
                case REQUEST_ADDRESS_ADD:
                    //显示新的地址
                    PageMobileContactDto childData = appSession.fromJson(data.getStringExtra("mobilecontact"), PageMobileContactDto.class);
                    if (childData == null) {
                        llSelectLocation.setVisibility(View.GONE);
                        tvAddLocation.setVisibility(View.VISIBLE);
                    } else {
                        llSelectLocation.setVisibility(View.VISIBLE);
                        tvAddLocation.setVisibility(View.GONE);
                        tvReceiveMan.setText(childData.ContactMan);
                        tvReceiveMobile.setText(childData.Mobile);
                        // IsChecked 1 shows the default-address badge; any other value hides it.
                        if (childData.IsChecked == 1) {
                            tvReceiveIsDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvReceiveIsDefault.setVisibility(View.GONE);
                        }
                        // The displayed line joins the location name and street address with no
                        // separator, and only the street part is kept in receiveAddress.
                        tvLocationFullName.setText(childData.LocationName + childData.Address);
                        locationId = childData.LocationID;
                        receiveAddress = childData.Address;
                    }
                    if (locationId == 0) {
                        updateDeliveryCost(0);
                    } else {
                        presenter.loadExpressFee(locationId, shoppingCart.RealPayMoney, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the cart that submitOrder, updateDeliveryCost and every fee request read, fills the
     * product list and totals, and then asks for the checked contact when online. Example:
     * RealPayMoney 199 with deliveryCost 10 shows 209 in both pay labels; until a fee arrives,
     * deliveryCost is 0 and both show 199.
     */
    public void showCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
        this.productAdapter = new OrderProductAdapter(AddRegisterActivity.this, shoppingCart.Items);
        lvProduct.setAdapter(this.productAdapter);
        // The font is loaded from assets on each call. Both money labels share it and are drawn
        // with fake bold.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(typeface);
        tvTotalMoney.getPaint().setFakeBoldText(true);
        tvTotalMoney.setText(MoneyUtils.formatMoney(this.shoppingCart.TotalMoney));
        tvTotalPV.setText(MoneyUtils.formatPv(this.shoppingCart.TotalPV));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(this.shoppingCart.RealPayMoney + deliveryCost));
        tvRealPayMoney.setTypeface(typeface);
        tvRealPayMoney.getPaint().setFakeBoldText(true);
        tvRealPayMoney.setText(MoneyUtils.formatMoney(this.shoppingCart.RealPayMoney + deliveryCost));
        tvTotalCount.setText(MoneyUtils.formatCount(this.shoppingCart.TotalProductCount));
        // Offline, no contact is requested and the add-address prompt is shown. locationId keeps
        // its value, so shipping is not recalculated here.
        if (NetworkUtils.isNetworkAvailable())
            presenter.loadMobileContactChecked(false);
        else {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the address card from a contact the same way the address branch of onActivityResult
     * does. A null contact shows the add prompt and keeps the previous locationId and
     * receiveAddress.
     */
    public void showContact(PageMobileContactDto childData) {
        if (childData == null) {
            llSelectLocation.setVisibility(View.GONE);
            tvAddLocation.setVisibility(View.VISIBLE);
        } else {
            llSelectLocation.setVisibility(View.VISIBLE);
            tvAddLocation.setVisibility(View.GONE);
            tvReceiveMan.setText(childData.ContactMan);
            tvReceiveMobile.setText(childData.Mobile);
            if (childData.IsChecked == 1) {
                tvReceiveIsDefault.setVisibility(View.VISIBLE);
            } else {
                tvReceiveIsDefault.setVisibility(View.GONE);
            }
            tvLocationFullName.setText(childData.LocationName + childData.Address);
            locationId = childData.LocationID;
            receiveAddress = childData.Address;
        }
        // A location id of 0 means no address is known, and self pickup ships nothing, so shipping
        // is zero; otherwise the fee is requested from the presenter, which updates the cost later.
        if (locationId == 0 || distributionType != 2) {
            updateDeliveryCost(0);
        } else {
            presenter.loadExpressFee(locationId, shoppingCart.RealPayMoney, false);
        }
    }

    /**
     * Requires shoppingCart to be set, because it is read here. Example: RealPayMoney 80 with cost
     * 12 shows 12 as shipping and 92 as the pay total. If invoiceAmount is 100, then 80 < 100
     * hides the invoice row; the check ignores the fee, and nothing in this method shows the row
     * again.
     */
    public void updateDeliveryCost(double cost) {
        deliveryCost = cost;
        tvCost.setText(MoneyUtils.formatMoney(cost));
        tvTotalRealPay.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney + deliveryCost));
        tvRealPayMoney.setText(MoneyUtils.formatMoney(shoppingCart.RealPayMoney + deliveryCost));
        if (shoppingCart.RealPayMoney < invoiceAmount) {
            rlInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * Expects gifts.PageData to be non-null. The gift block is shown only when the page has
     * entries, and its count is the sum of quantities: QTY 1 and 3 give 4. The gift adapter is
     * stored in the productAdapter field, replacing the reference to the product adapter.
     */
    public void showGifts(PageDto<CartItem> gifts) {
        if (gifts.PageData.size() > 0) {
            llGift.setVisibility(View.VISIBLE);
            this.productAdapter = new OrderProductAdapter(AddRegisterActivity.this, gifts.PageData);
            lvGift.setAdapter(this.productAdapter);
            int count = 0;
            for (CartItem cartItem : gifts.PageData) {
                count += cartItem.QTY;
            }
            tvGiftCount.setText(MoneyUtils.formatCount(count));
        } else {
            llGift.setVisibility(View.GONE);
        }
    }

    /**
     * A requestType of 0 is the failure signal: a toast, and no picker opens. Any other code opens
     * ListViewActivity under that code, even for an empty list, in which case the title is empty
     * too.
     */
    public void showDictionaryList(List<Dictionary> list, int requestType) {
        String resultTitle = "";
        if (requestType == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            // The list is cleared first so results from an earlier request type are not mixed
            // with the new ones, nor offered in their place when none come back.
            dictionaryItems.clear();
            if (list != null && list.size() > 0) {

                ListViewBean item;
                Dictionary dictionary;
                // Only the entry whose DictValue is 2 is offered, and null entries are skipped.
                // For example, values 1, 2 and 3 yield a one-item list.
                if (requestType == REQUEST_PAY_TYPE) {
                    //查询支付方式信息
                    resultTitle = getResources().getString(R.string.title_select_paytype);
                    for (int i = 0; i < list.size(); i++) {
                        dictionary = list.get(i);
                        if (dictionary != null) {
                            if (dictionary.DictValue != 2)
                            {
                                continue;
                            }
                            item = new ListViewBean();
                            item.setItemID(String.valueOf(dictionary.DictValue));
                            item.setItemName(dictionary.DictName);
                            dictionaryItems.add(item);
                        }
                    }

                } else if (requestType == REQUEST_DISTRIBUTION_TYPE) {
                    //查询发货方式
                    resultTitle = getResources().getString(R.string.title_select_distributiontype);
                    // Every distribution entry is offered, in the order the list holds them.
                    for (int i = 0; i < list.size(); i++) {
                        dictionary = list.get(i);
                        item = new ListViewBean();
                        item.setItemID(String.valueOf(dictionary.DictValue));
                        item.setItemName(dictionary.DictName);
                        dictionaryItems.add(item);
                    }
                }
            }
            //跳转界面
            Bundle b = new Bundle();
            b.putString("title", resultTitle);
            // The cast relies on ArrayList being Serializable.
            b.putSerializable("data", (Serializable) dictionaryItems);
            Intent i = new Intent(AddRegisterActivity.this, ListViewActivity.class);
            i.putExtras(b);
            this.startActivityForResult(i, requestType);
        }
    }

    /**
     * Applies saved defaults: pay type, invoice threshold, mall number, distribution type and
     * previous invoice details. Empty or null strings leave their fields untouched.
     * distributionType is set without changing which section, the address card or the pickup
     * fields, is visible.
     */
    public void fillOrderInfo(OrderBaseInfoDto dto) {
        payType = dto.PayType;
        invoiceAmount = dto.InvoiceAmount;
        if (dto.MallNO != null && !dto.MallNO.equalsIgnoreCase("")) {
            etMallNO.setText(dto.MallNO);
        }
        // A flag of 0 locks the mall number; other values leave the field's enabled state as it
        // was.
        if (dto.IsEditMallNOFlag == 0) {
            etMallNO.setEnabled(false);
        }
        distributionType = dto.DistributionType;
        tvDistributionType.setText(dto.DistributionTypeName);
        tvDistributionTypeShow.setText(dto.DistributionTypeName);
        // Title types other than 1 and 2 keep the current invoiceTitleType and styling.
        if (dto.InvoiceTitleType == 2) {
            invoiceTitleType = 2;
            layoutInvoiceTitleCompany.setVisibility(View.VISIBLE);
            tvInvoiceTitleCompany.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
            tvInvoiceTitleCompany.setTextColor(getResources().getColor(R.color.selected));
            tvInvoiceTitlePerson.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
            tvInvoiceTitlePerson.setTextColor(getResources().getColor(R.color.normal));
        } else if (dto.InvoiceTitleType == 1) {
            invoiceTitleType = 1;
            layoutInvoiceTitleCompany.setVisibility(View.GONE);
            tvInvoiceTitleCompany.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
            tvInvoiceTitleCompany.setTextColor(getResources().getColor(R.color.normal));
            tvInvoiceTitlePerson.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
            tvInvoiceTitlePerson.setTextColor(getResources().getColor(R.color.selected));
        }
        if (dto.InvoiceTitle != null && !dto.InvoiceTitle.equalsIgnoreCase("")) {
            etInvoiceTitle.setText(dto.InvoiceTitle);
        }
        if (dto.InvoiceTaxpayerNO != null && !dto.InvoiceTaxpayerNO.equalsIgnoreCase("")) {
            etInvoiceTaxpayerNO.setText(dto.InvoiceTaxpayerNO);
        }
        if (dto.InvoiceMobile != null && !dto.InvoiceMobile.equalsIgnoreCase("")) {
            etInvoiceMobile.setText(dto.InvoiceMobile);
        }
        if (dto.InvoiceEmail != null && !dto.InvoiceEmail.equalsIgnoreCase("")) {
            etInvoiceEmail.setText(dto.InvoiceEmail);
        }
        // Only content type 1 turns invoicing on. Any other value, 2 included, shows the blank
        // option selected and leaves haveInvoice and invoiceContentType at their current values,
        // which are false and 1 on a fresh screen.
        if (dto.InvoiceContentType == 1) {
            haveInvoice = true;
            invoiceContentType = 1;
            tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
            tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));
            tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
            tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.selected));
            tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
            tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.normal));
        } else {
            tvInvoiceContentProductCategory.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
            tvInvoiceContentProductCategory.setTextColor(getResources().getColor(R.color.normal));
            tvInvoiceContentProductDetail.setBackground(getResources().getDrawable(R.drawable.invoice_option_normal));
            tvInvoiceContentProductDetail.setTextColor(getResources().getColor(R.color.normal));
            tvInvoiceContentEmpty.setBackground(getResources().getDrawable(R.drawable.invoice_option_selected));
            tvInvoiceContentEmpty.setTextColor(getResources().getColor(R.color.selected));
            tvInvoiceTitleMsg.setVisibility(View.GONE);
            llInvoiceTitleMsg.setVisibility(View.GONE);
            tvInvoiceReceivemanMsg.setVisibility(View.GONE);
            rlInvoiceReceivemanMobile.setVisibility(View.GONE);
            rlInvoiceReceivemanEmail.setVisibility(View.GONE);
            layoutInvoiceTitleCompany.setVisibility(View.GONE);
        }
    }

    /**
     * 添加订单
     */
    private void submitOrder() {
        // Validates first, then builds the request. Each check toasts the first missing item and
        // returns, in this order: mall number, pay type, then recipient, location, address and
        // mobile for delivery, or pickup name and mobile for self pickup.
        String mallNO = etMallNO.getText().toString();
        String recipient = tvReceiveMan.getText().toString();
        String mobile = tvReceiveMobile.getText().toString();
        String selfReceiveMan = etSelfReceiveMan.getText().toString();
        String selfMobile = etSelfMobile.getText().toString();
        if (mallNO.equals("")) {
            showInfoToast(getResources().getString(R.string.please_fill_in_mallno));
            return;
        }
        if (payType == 0) {
            showInfoToast(getResources().getString(R.string.please_fill_in_paytype));
            return;
        }
        if (distributionType == 2) {
            if (recipient.equals("")) {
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
            if (selfReceiveMan.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_man));
                return;
            }
            if (selfMobile.equals("")) {
                showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                return;
            }
        }
        CustomerRegisterParams requestParams = new CustomerRegisterParams();
        CustomerInfoParams customerInfoParams = new CustomerInfoParams();
        ContactInfoParams contactInfoParams = new ContactInfoParams();
        BankInfoParams bankInfoParams = new BankInfoParams();
        OrderInfoParams orderInfoParams = new OrderInfoParams();
        customerInfoParams.MallNO = mallNO;
        customerInfoParams.Memo = "";
        // ContactInfoDto always carries receiveAddress and locationId, so for self pickup it holds
        // whatever address was last chosen, or an empty string and 0.
        if (distributionType == 2) {
            contactInfoParams.ContactMan = recipient;
        } else {
            contactInfoParams.ContactMan = selfReceiveMan;
        }
        contactInfoParams.Address = receiveAddress;
        contactInfoParams.LocationID = locationId;
        // Mobile and Phone both take the delivery mobile from the address card for delivery, and
        // the typed self-pickup mobile when self pickup is selected.
        contactInfoParams.Mobile = distributionType == 2 ? mobile : selfMobile;
        contactInfoParams.Phone = distributionType == 2 ? mobile : selfMobile;
        bankInfoParams.LocationID = locationId;
        bankInfoParams.Branch = "";
        customerInfoParams.ContactInfoDto = contactInfoParams;
        customerInfoParams.BankInfoDto = bankInfoParams;
        orderInfoParams.PayType = String.valueOf(payType);
        orderInfoParams.StorageID = storageId;
        orderInfoParams.DistributionType = distributionType;
        // Only delivery orders carry LocationID and ReceiveAddress on the order info itself.
        if (distributionType == 2) {
            orderInfoParams.ReceiveMan = recipient;
            orderInfoParams.LocationID = locationId;
            orderInfoParams.ReceiveAddress = receiveAddress;
            orderInfoParams.Mobile = mobile;
        } else {
            orderInfoParams.ReceiveMan = selfReceiveMan;
            orderInfoParams.Mobile = selfMobile;
        }
        //添加发票信息
        if (haveInvoice == true) {
            orderInfoParams.HaveInvoice = 1;
            orderInfoParams.InvoiceType = 1;
            orderInfoParams.InvoiceTitleType = invoiceTitleType;
            if (invoiceTitleType == 2) {
                orderInfoParams.InvoiceTitle = etInvoiceTitle.getText().toString();
                orderInfoParams.InvoiceTaxpayerNO = etInvoiceTaxpayerNO.getText().toString();
            }
            orderInfoParams.InvoiceMobile = etInvoiceMobile.getText().toString();
            orderInfoParams.InvoiceEmail = etInvoiceEmail.getText().toString();
            orderInfoParams.InvoiceContentType = invoiceContentType;
        } else {
            orderInfoParams.HaveInvoice = 0;
        }
        //赠品经 JSON 转换为促销登记明细
        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<List<CartItem>>() {
        }.getType();
        String giftStr = gson.toJson(shoppingCart.GiftItems, listType);
        Type listTypeTemp = new TypeToken<List<PromotionRegDetailDto>>() {
        }.getType();
        List<PromotionRegDetailDto> giftListTemp = gson.fromJson(giftStr, listTypeTemp);
        // An empty stored mobile falls back to the order's mobile, whether from delivery or
        // pickup. Because the check is "".equals(...), a null stored mobile is passed through as
        // null.
        orderInfoParams.CreateMan = "".equals(AppPreferences.getCurrentMobile()) ? orderInfoParams.Mobile : AppPreferences.getCurrentMobile();

        orderInfoParams.PromotionRegDetailDtoList = giftListTemp;
        requestParams.CustomerInfo = customerInfoParams;
        requestParams.OrderInfo = orderInfoParams;
        // UserID is the stored person id formatted by MoneyUtils.formatId, and IsAppAdd is set to
        // 1 on every submit.
        requestParams.UserID = MoneyUtils.formatId(AppPreferences.getPersonId());
        requestParams.IsAppAdd = 1;
        presenter.submitRegister(requestParams);
    }

    /**
     * Expects a non-null message. "ok" builds the summary and closes the panel; any other text is
     * shown as a toast and the panel stays open. Example: content type 2 with a company title X
     * gives "电子(" plus the category string plus "-X)"; a personal title ends in "-个人)" instead.
     */
    public void onInvoiceUpdated(String message) {
        if (message.equals("ok")) {
            String orderInfo;
            if (invoiceContentType == 1) {
                orderInfo = "电子(" + getResources().getString(R.string.invoice_content_type_product);
            } else {
                orderInfo = "电子(" + getResources().getString(R.string.invoice_content_type_category);
            }
            if (invoiceTitleType == 2) {
                orderInfo = orderInfo + "-" + etInvoiceTitle.getText().toString() + ")";
            } else {
                orderInfo = orderInfo + "-个人)";
            }
            tvInvoice.setText(orderInfo);
            rlInvoiceDetail.setVisibility(View.GONE);
        } else {
            showInfoToast(message);
        }
    }


    /**
     * 修改发票
     */
    private void saveInvoice() {
        // Company titles (type 2) need both a title and a taxpayer number; personal titles skip
        // these checks. Values are sent to the presenter under the current mobile from AppPreferences.
        if (haveInvoice == true) {
            if (invoiceTitleType == 2) {
                if (etInvoiceTitle.getText().toString().equalsIgnoreCase("")) {
                    showInfoToast(getResources().getString(R.string.invoice_title_empty));
                    return;
                }
                if (etInvoiceTaxpayerNO.getText().toString().equalsIgnoreCase("")) {
                    showInfoToast(getResources().getString(R.string.invoice_taxpayerno_empty));
                    return;
                }
            }
            // Every invoice field is sent, including the title and taxpayer text for personal
            // titles. The panel stays open until the presenter's answer reaches onInvoiceUpdated.
            MobilePerson mobilePerson = new MobilePerson();
            mobilePerson.Mobile = AppPreferences.getCurrentMobile();
            mobilePerson.HaveInvoice = 1;
            mobilePerson.InvoiceType = 1;
            mobilePerson.InvoiceTitleType = invoiceTitleType;
            mobilePerson.InvoiceTitle = etInvoiceTitle.getText().toString();
            mobilePerson.InvoiceTaxpayerNO = etInvoiceTaxpayerNO.getText().toString();
            mobilePerson.InvoiceMobile = etInvoiceMobile.getText().toString();
            mobilePerson.InvoiceEmail = etInvoiceEmail.getText().toString();
            mobilePerson.InvoiceContentType = invoiceContentType;
            presenter.updateInvoice(mobilePerson);
        } else {
            // With invoicing off, nothing is sent to the presenter: the summary is set to the
            // fixed no-invoice text and the panel closes at once.
            tvInvoice.setText("不开发票");
            rlInvoiceDetail.setVisibility(View.GONE);
        }
    }
}
