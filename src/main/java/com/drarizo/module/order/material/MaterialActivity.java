/*
 * Shows the registration promotion products for the order type passed to start, lets the user
 * change each product's quantity, and moves on to the next step of the order. The presenter loads
 * the product page and hands it back to showPage, which builds the adapter and registers this
 * activity for quantity changes. onValueChanged then keeps only the quantities that differ from
 * the loaded ones. On the next button, order type 1 either opens registration straight away when
 * nothing changed, or writes the changed quantities into the loaded list and asks the presenter to
 * validate it first.
 */
package com.drarizo.module.order.material;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.PageSingleBean;
import com.drarizo.bean.PromotionRegDetailDto;
import com.drarizo.bean.PromotionRegDto;
import com.drarizo.common.adapter.MaterialAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.order.register.AddRegisterActivity;
import com.drarizo.module.order.slide.AddSlideActivity;
import com.drarizo.services.requestparams.CustomerRegisterParams;
import com.drarizo.services.requestparams.OrderInfoParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialActivity extends BaseActivity implements
        ValueEditorViewGift.IntValueChangedListener {
    /**
     * Intent extra key; start stores the short order type under it, and initData reads it back
     * with 0 as the default.
     */
    public static final String REG_ORDER_TYPE_KEY = "reg_order_type";//报单方式
    short orderType;

    MaterialPresenter presenter;

    @BindView(R.id.aom_lv_product)
    MyListView lvProduct;
    @BindView(R.id.aom_tv_totalpv)
    TextView tvTotalPV;
    @BindView(R.id.aom_tv_count)
    TextView tvCount;
    @BindView(R.id.aom_tv_totalmomey)
    TextView tvTotalMoney;
    @BindView(R.id.aom_tv_realmomey)
    TextView tvRealMoney;
    MaterialAdapter adapter;
    /**
     * Maps product ID to chosen quantity, holding only products whose quantity now differs from
     * the QTY the server sent. An empty map means the user left every quantity as loaded.
     */
    Map<Long, Integer> selectedQuantities = new HashMap<>();
    /**
     * The same list object the adapter shows, kept so onClick can write chosen quantities into it
     * and send it.
     */
    List<PromotionRegDetailDto> promotionDetails;

    public static void start(Context context, short orderType) {
        Intent mIntent = new Intent(context, MaterialActivity.class);
        mIntent.putExtra(REG_ORDER_TYPE_KEY, orderType);
        context.startActivity(mIntent);
    }

    private void listenForQtyChanges() {
        adapter.setQtyChangedListener(this);
    }

    @Override
    public void initView() {
        presenter = new MaterialPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0, which is treated as bad data.
        orderType = getIntent().getShortExtra(REG_ORDER_TYPE_KEY, (short) 0);
        if (orderType == 0) {
            showDataError();
            finish();
        }
        setHeadTitle(getResources().getString(R.string.title_order_material_regorder));
        presenter.loadRegPromotionProduct(true, orderType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_material;
    }

    @OnClick({R.id.aom_btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aom_btn_next:
                // order type 5 continues with the slide flow, 1 with the register flow
                if (orderType == 5) {
                    AddSlideActivity.start(this);
                } else if (orderType == 1) {
                    // With no changed quantities, the validation request is skipped and
                    // registration opens directly.
                    if (selectedQuantities.size() == 0) {
                        AddRegisterActivity.start(this);
                    } else {
                        // Copies each changed quantity onto the matching detail. For example, with
                        // {12 → 2} in the map, the detail whose ProductID is 12 gets QTY 2 and
                        // every other detail keeps its loaded QTY.
                        for (PromotionRegDetailDto promotionRegDetailDto : promotionDetails) {
                            for (Map.Entry<Long, Integer> entry : selectedQuantities
                                    .entrySet()) {
                                if (entry.getKey() == promotionRegDetailDto.ProductID) {
                                    promotionRegDetailDto.QTY = entry.getValue();
                                }
                            }
                        }
                        CustomerRegisterParams customerRegisterParams = new CustomerRegisterParams();
                        OrderInfoParams orderInfoParams = new OrderInfoParams();
                        orderInfoParams.PromotionRegDetailDtoList = promotionDetails;
                        customerRegisterParams.OrderInfo = orderInfoParams;
                        customerRegisterParams.UserID = MoneyUtils.toText(AppPreferences
                                .getPersonId());
                        // Registration opens only from the presenter's callback, once the server
                        // accepts the list.
                        presenter.validateRegPromotionProduct(customerRegisterParams);
                    }
                }
                break;
        }
    }

    public void showPage(PageSingleBean<PromotionRegDto> pageSingleBean) {
        adapter = new MaterialAdapter(this, pageSingleBean.PageData.PromotionRegDetailDtoList);
        lvProduct.setAdapter(adapter);
        promotionDetails = pageSingleBean.PageData.PromotionRegDetailDtoList;
        // The count label shows the sum of the loaded QTY values, not the edited ones.
        int count = 0;
        for (PromotionRegDetailDto promotionRegDetailDto : pageSingleBean.PageData.PromotionRegDetailDtoList) {
            count += promotionRegDetailDto.QTY;
        }

        tvCount.setText(MoneyUtils.toText(count));
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");//设置字体
        tvTotalMoney.setTypeface(iconfont);//字体
        tvTotalMoney.getPaint().setFakeBoldText(true); //字体加粗
        // The totals are the per-set price and PV multiplied by pageSingleBean.Count, so DataPrice
        // 100 with Count 3 shows 300 formatted as money. The real amount below comes straight from
        // TotalProductMoney.
        tvTotalMoney.setText(MoneyUtils.formatMoney(pageSingleBean.PageData.DataPrice * pageSingleBean.Count));
        tvTotalPV.setText(MoneyUtils.formatPv(pageSingleBean.PageData.DataPV * pageSingleBean.Count));
        tvRealMoney.setTypeface(iconfont);//字体
        tvRealMoney.getPaint().setFakeBoldText(true); //字体加粗
        tvRealMoney.setText(MoneyUtils.formatMoney(pageSingleBean.PageData.TotalProductMoney));

        // This runs last because showPage creates a new adapter each time, and the listener has to
        // be set on that new adapter.
        listenForQtyChanges();

    }


    @Override
    public void onValueChanged(int quantity, Object tag) {
        // The adapter passes the row's detail object as the tag.
        PromotionRegDetailDto promotionRegDetailDto = (PromotionRegDetailDto) tag;
        // Setting a quantity back to its loaded value removes the entry, so the map's size tells
        // onClick whether anything changed.
        if (promotionRegDetailDto.QTY != quantity) {
            selectedQuantities.put(promotionRegDetailDto.ProductID, quantity);
        } else {
            selectedQuantities.remove(promotionRegDetailDto.ProductID);
        }
    }

    @Override
    public void onValueTextClicked(Object tag) {

    }


}
