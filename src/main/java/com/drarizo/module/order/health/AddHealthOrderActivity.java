/*
 * Shows one health package as an order, lets the user choose an online payment method, and submits
 * the order through AddHealthOrderPresenter. start() stores the package in a static field and also
 * passes it as JSON in the intent. initData asks the presenter for the order base info and then
 * draws the package. Tapping the payment row loads a dictionary, and onDictionaryLoaded opens
 * ListViewActivity; the choice comes back through onActivityResult. onOrderBaseInfo and
 * onActivityResult fill payType and onlinePayType, which submitOrder reads, and submitting is
 * refused while onlinePayType is still 0.
 */
package com.drarizo.module.order.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.common.adapter.OrderHealthProductAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddHealthOrderActivity extends BaseActivity{

    /**
     * Intent extra key for the package as JSON. start() writes it and showPackageInfo reads it
     * back.
     */
    public static String EXTRA_PRODUCT_INFO = "product_info";
    /**
     * Set by start(); showPackageInfo and submitOrder read the package from this field, and
     * showPackageInfo restores it from the intent extra when it is null.
     */
    static HealthPackagePageDto kangGuoPackage;
    @BindView(R.id.aoc_sv_kangguo)
    ScrollView svKangGuo;
    @BindView(R.id.aoc_tv_onlinepaytype)
    TextView tvOnlinePayType;
    @BindView(R.id.aoc_rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.aoc_img_product)
    ImageView imgProduct;
    @BindView(R.id.aoc_tv_productcount)
    TextView tvTotalCount;
    @BindView(R.id.aoc_tv_totalrealpay)
    TextView tvTotalRealPay;
    @BindView(R.id.aoc_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aoc_tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.aoc_tv_realpaymoney)
    TextView tvRealPayMoney;
    OrderHealthProductAdapter productAdapter ;
    /**
     * These values are both dictionary request codes and activity request codes.
     * onDictionaryLoaded filters by them and passes them to startActivityForResult, so
     * onActivityResult knows which field to fill.
     */
    static final int REQUEST_CODE_PAY_TYPE = 400;
    static final int REQUEST_CODE_ONLINE_PAY_TYPE = 900;
    /**
     * Reused for every selection list: onDictionaryLoaded fills it and hands it to
     * ListViewActivity.
     */
    List<ListViewBean> payTypeList = new ArrayList<>();
    /**
     * 支付方式
     */
    short payType = 0;
    /**
     * 在线支付方式
     */
    short onlinePayType = 0;
    AddHealthOrderPresenter presenter;

    /**
     * The static field is set before the activity starts, so showPackageInfo normally uses it
     * directly; the JSON extra is only read when the field is null.
     */
    public static void start(Context context, HealthPackagePageDto pageDto){
        kangGuoPackage = pageDto;
        Intent starter = new Intent(context, AddHealthOrderActivity.class);
        starter.putExtra(EXTRA_PRODUCT_INFO, BaseApplication.sharedHelper.toJson(pageDto));
        context.startActivity(starter);
    }
    @Override
    public void initPresenter() {
        presenter = new AddHealthOrderPresenter(this, daoSession, eventBus);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_health;
    }

    @Override
    protected void initData() {
        setTitleText(getResources().getString(R.string.title_order_health));
        svKangGuo.setFocusable(true);
        lvProduct.setFocusable(false);
        //加载支付信息
        presenter.loadOrderBaseInfo(true);
        showPackageInfo();
    }

    @OnClick({R.id.aoc_rl_onlinepaytype, R.id.aoc_rl_product, R.id.aoc_btn_confirm})
    protected void setOnClick(View view) {
        int id = view.getId();
        //选择在线支付类型
        if (id == R.id.aoc_rl_onlinepaytype) {
            // The literal 900 equals REQUEST_CODE_ONLINE_PAY_TYPE, so the loaded dictionary is
            // listed unfiltered and the choice lands in onlinePayType.
            presenter.loadDictionary("支付方式", 900);
        } else if (id == R.id.aoc_rl_product) {
            // productListExpanded starts true, so the first tap hides the list and shows the fold
            // icon, and the next tap shows it again.
            if(productListExpanded){
                productListExpanded = false;
                imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_fold_normal));
                lvProduct.setVisibility(View.GONE);
            }else{
                productListExpanded = true;
                imgProduct.setImageDrawable(getResources().getDrawable(R.mipmap.classify_tab_ic_unfold_normal));
                lvProduct.setVisibility(View.VISIBLE);
            }
            //保存订单--跳转到支付页面
        } else if (id == R.id.aoc_btn_confirm) {
            submitOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen item comes back as JSON under "resultselectitem"; with no result intent,
        // neither pay field changes.
        if (data != null){
            String textresult = data.getStringExtra("resultselectitem");
            ListViewBean resultbean = appSession.fromJson(textresult,
                    ListViewBean.class);
            switch (requestCode) {
                case REQUEST_CODE_ONLINE_PAY_TYPE:
                    if (resultbean != null) {
                        // Item IDs were built from DictValue in onDictionaryLoaded, so they parse
                        // back to numbers; for example, ID "3" sets onlinePayType to 3 and the row
                        // shows that item's name.
                        onlinePayType = Short.valueOf(resultbean.getItemID());
                        tvOnlinePayType.setText(resultbean.getItemName());
                    }
                    break;
                case REQUEST_CODE_PAY_TYPE:
                    if (resultbean != null) {
                        payType = Short.valueOf(resultbean.getItemID());
                    }
                    break;
            }
        }
    }
    private void submitOrder() {
        // 0 means no online method was chosen yet, because the field starts at 0 and only
        // onActivityResult sets it.
        if (onlinePayType == 0) {
            showToast(getResources().getString(
                    R.string.please_fill_in_paytype));
            return;
        }
        KangGuoChangeOrderParams params = new KangGuoChangeOrderParams();
        params.PersonMobile = AppPreferences.getCurrentMobile();
        // payType stays 0 unless onOrderBaseInfo or a pay-type selection has set it.
        params.PayType = String.valueOf(payType);
        params.Mobile = AppPreferences.getCurrentMobile();
        params.OnlinePayType = String.valueOf(onlinePayType);
        //保存页面销售包sessionid
        params.SessionID = FormatUtils.toStringValue(kangGuoPackage.Id);
        params.CreateMan = AppPreferences.getCurrentMobile() == "" ?
                        params.Mobile : AppPreferences.getCurrentMobile();
        presenter.submitOrder(params);
    }

    private boolean productListExpanded = true;


    /**
     * Wraps the package in a one-item list for the adapter. The count is fixed at 1, and total,
     * payable total and real pay all show PackagePrice formatted by FormatUtils.formatMoney.
     */
    public void showPackageInfo(){
        if (kangGuoPackage == null) {
            kangGuoPackage = appSession.fromJson(getIntent().getStringExtra(EXTRA_PRODUCT_INFO),
                    HealthPackagePageDto.class);
        }
        List<HealthPackagePageDto> datas = new ArrayList<>();
        datas.add(kangGuoPackage);
        productAdapter = new OrderHealthProductAdapter(this, datas);
        lvProduct.setAdapter(productAdapter);
        // The font is loaded from assets on each call and applied, with fake bold, to the two
        // money labels.
        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotalMoney.setTypeface(fontType);
        tvTotalMoney.getPaint().setFakeBoldText(true);//加粗
        tvTotalMoney.setText(FormatUtils.formatMoney(kangGuoPackage.PackagePrice));
        tvTotalRealPay.setText(FormatUtils.formatMoney(kangGuoPackage.PackagePrice));
        tvRealPayMoney.setTypeface(fontType);
        tvRealPayMoney.getPaint().setFakeBoldText(true);//加粗
        tvRealPayMoney.setText(FormatUtils.formatMoney(kangGuoPackage.PackagePrice));
        tvTotalCount.setText(FormatUtils.toStringValue(1));
    }

    public void onOrderBaseInfo(OrderBaseInfoDto orderBaseInfoDto) {
        payType = orderBaseInfoDto.PayType;
    }

    /**
     * A requestCode of 0 signals a failed dictionary load: only a toast is shown and no list
     * opens.
     */
    public void onDictionaryLoaded(List<Dictionary> dictionaries, int requestCode) {
        if (requestCode == 0)
            showToast(getResources().getString(R.string.slide_getdictionary_error));
        else {
            // When the dictionaries are null or empty, the list is not rebuilt, so payTypeList
            // keeps what the previous call left and the selection screen still opens.
            if (dictionaries != null && dictionaries.size() > 0) {
                payTypeList.clear();
                ListViewBean bean;
                Dictionary dictionary;
                if (requestCode == REQUEST_CODE_PAY_TYPE) {
                    for (int i = 0; i < dictionaries.size(); i++) {
                        dictionary = dictionaries.get(i);
                        if (dictionary != null) {
                            // Pay-type requests offer only the entry with DictValue 2; for
                            // example, values 1, 2 and 3 give a single item with ID "2".
                            if (dictionary.DictValue == 2) {
                                bean = new ListViewBean();
                                bean.setItemID(String.valueOf(dictionary.DictValue));
                                bean.setItemName(dictionary.DictName);
                                payTypeList.add(bean);
                            }
                        }
                    }
                } else if (requestCode == REQUEST_CODE_ONLINE_PAY_TYPE) {
                    for (int i = 0; i < dictionaries.size(); i++) {
                        dictionary = dictionaries.get(i);
                        if (dictionary != null) {
                            bean = new ListViewBean();
                            bean.setItemID(String.valueOf(dictionary.DictValue));
                            bean.setItemName(dictionary.DictName);
                            payTypeList.add(bean);
                        }
                    }
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("title",
                    getResources().getString(R.string.title_select_paytype));
            // The ArrayList goes in as Serializable, so each ListViewBean must also be
            // serializable for the bundle to carry it.
            bundle.putSerializable("data", (Serializable) payTypeList);

            Intent intent = new Intent(AddHealthOrderActivity.this,
                    ListViewActivity.class);
            intent.putExtras(bundle);
            // The same requestCode is passed on, so onActivityResult routes the choice to
            // onlinePayType or payType.
            startActivityForResult(intent, requestCode);
        }
    }

}
