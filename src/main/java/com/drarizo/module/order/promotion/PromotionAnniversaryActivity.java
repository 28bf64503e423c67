/*
 * Lists anniversary-promotion products parsed from JSON in the intent, lets the user pick
 * quantities and submits the picks for validation. The adapter reports each quantity change
 * through valueChangeListener. That listener keeps productQuantities as a map from product ID to
 * the latest non-zero quantity. Pressing next turns the map into CartItem objects, adds the
 * current user id and hands the result to the presenter. The presenter decides what happens next.
 */
package com.drarizo.module.order.promotion;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.PromotionAnniversaryDto;
import com.drarizo.bean.RepeatPromotionAnniversaryDto;
import com.drarizo.common.adapter.PromotionAnniversaryAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 周年庆
 */
public class PromotionAnniversaryActivity extends BaseActivity {
    @BindView(R.id.aom_lv_product)
    MyListView lvProduct;


    PromotionAnniversaryAdapter adapter;
    PromotionAnniversaryPresenter presenter;
    PromotionAnniversaryDto promotionDto;

    /**
     * Holds only non-zero quantities, because a quantity of 0 removes the product's entry.
     */
    Map<Long, Integer> productQuantities = new HashMap<>();//所有的商品ID和数量

    int dataCount = 1;

    @OnClick(R.id.aom_btn_next)
    public void onClick(View view){
        if (view.getId() == R.id.aom_btn_next) {
            List<CartItem> cartItems = new ArrayList<>();
            // HashMap iteration order is not defined, so the cart items come out in no set order.
            // An empty map still sends a request with an empty list.
            for (Map.Entry<Long, Integer> entry : productQuantities.entrySet()) {
                CartItem cartItem = new CartItem();
                cartItem.ProductID = entry.getKey();
                cartItem.QTY = entry.getValue();
                cartItems.add(cartItem);
            }

            RepeatPromotionAnniversaryDto repeatPromotionAnniversaryDto = new RepeatPromotionAnniversaryDto();
            // The user id comes from the person id stored in AppPreferences, passed through
            // FormatUtils.formatId.
            repeatPromotionAnniversaryDto.userId = FormatUtils.formatId(AppPreferences.getPersonId());
            repeatPromotionAnniversaryDto.cartItems = cartItems;

            presenter.validateRepeatPromotion(repeatPromotionAnniversaryDto);
        }
    }


    /**
     * 启动方法
     * @param context
     */
    public static void start(Context context, String json, int dataCount) {
        Intent starter = new Intent(context, PromotionAnniversaryActivity.class);
        starter.putExtra("PromotionAnniversaryJson", json);
        starter.putExtra("DataCount", dataCount);
        context.startActivity(starter);
    }

    @Override
    public void initPresenter() {
        presenter = new PromotionAnniversaryPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        //设置主题
        setTitle(getResources().getString(R.string.title_order_promotionanniversary));
        //获取数据
        String json = getIntent().getStringExtra("PromotionAnniversaryJson");
        // This must run before initAdapter, which reads promotionDto to fill the list.
        promotionDto = new Gson().fromJson(json, PromotionAnniversaryDto.class);
        // Falls back to 1 when the caller gave no DataCount.
        dataCount = getIntent().getIntExtra("DataCount", 1);
        //初始化adapter
        initAdapter();
    }


    public void initAdapter(){
        adapter = new PromotionAnniversaryAdapter(this, promotionDto.getPromotionAnniversaryDetailDtoList());
        lvProduct.setAdapter(adapter);
        // Quantity changes in the list rows reach productQuantities only through this listener.
        adapter.setValueChangeListener(valueChangeListener);
    }

    /**
     * 数量变化时在Map里面增加删除商品
     */
    private ValueEditorViewGift.IntValueChangedListener valueChangeListener = new ValueEditorViewGift.IntValueChangedListener() {
        @Override
        public void onValueChanged(int qty, Object tag) {
            // tag must be a PromotionAnniversaryDetailDtoListBean, or the cast throws
            // ClassCastException.
            PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean bean = (PromotionAnniversaryDto.PromotionAnniversaryDetailDtoListBean) tag;
            // Example for product 7 set to 2, then 5, then 0: the map becomes {7=2}, then {7=5},
            // then empty. Removing an absent product changes nothing.
            if (qty == 0) {
                if (productQuantities.get(bean.getProductID()) != null){
                    productQuantities.remove(bean.getProductID());
                }
            }else{
                // Removing before putting gives the same map as a plain put. Either way the
                // product ends up mapped to the new quantity.
                if (productQuantities.get(bean.getProductID()) != null){
                    productQuantities.remove(bean.getProductID());
                    productQuantities.put(bean.getProductID(), qty);
                }else {
                    productQuantities.put(bean.getProductID(), qty);
                }
            }
        }

        // Clicks on the quantity text are ignored.
        @Override
        public void onValueTextClicked(Object tag) {

        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_promotionanniversary;
    }


}
