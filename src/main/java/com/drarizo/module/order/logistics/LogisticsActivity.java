/*
 * Shows shipping tracking for one order. It reads the order id from the intent, asks
 * LogisticsPresenter for the order's shipments and shows one tab per shipment. Tracking details
 * for the selected shipment load into the list view. Tapping the image opens LogisticsMoreActivity
 * with the shipments as JSON, and the shipment number it returns becomes the selected tab. The
 * presenter is created in initView, and initData relies on it already existing.
 */
package com.drarizo.module.order.logistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.LogisticsDetailsDto;
import com.drarizo.bean.OrderExpressDto;
import com.drarizo.common.adapter.LogisticsAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.JsonUtils;

public class LogisticsActivity extends BaseActivity{
    LogisticsPresenter presenter;
    @BindView(R.id.al_tb_expressno)
    TabLayout tlExpreeNO;
    @BindView(R.id.al_lv_logistics)
    ListView lvLogistics;
    @BindView(R.id.al_tb_image)
    ImageView ivImage;

    LogisticsAdapter detailAdapter;

    /**
     * Stays null until showOrderExpress receives a non-empty list.
     */
    OrderExpressDto orderExpress;
    String orderId;
    /**
     * These key strings must match the identical constants in LogisticsMoreActivity, which reads
     * the list and writes the chosen number under the same names.
     */
    static final String orderExpressListKey = "OrderExpressList";
    static final String expressNoKey = "ExpressNO";
    static final String orderIdKey = "OrderID";

    /**
     * LogisticsMoreActivity also passes this value as its result code in setResult.
     */
    static final int expressRequestCode =1;

    /**
     * The id travels as a string; initData converts it with Long.valueOf, which throws
     * NumberFormatException for non-numeric text.
     */
    public static void start(Context context, String orderId){
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra(orderIdKey,orderId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }
    /**
     * When orderExpress is still null no extras are attached, and LogisticsMoreActivity then shows
     * its no-data toast.
     */
    private void openLogisticsMore(){
        Intent intent = new Intent(this,LogisticsMoreActivity.class);//跳转到物流页面
        if (orderExpress!=null){
            Bundle bundle = new Bundle();
            bundle.putString(orderExpressListKey, JsonUtils.toJson(orderExpress.getOrderExpressItemDtoList()));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,expressRequestCode);
    }
    @Override
    protected void initData() {
        setHeadTitle("物流详情");
        orderId = getIntent().getStringExtra(orderIdKey);
        // The return stops a null or empty id from reaching Long.valueOf and the presenter.
        if (orderId == null || orderId.isEmpty()){
            showDataError();
            finish();
            return;
        }
        presenter.loadOrderExpress(Long.valueOf(orderId));//获取订单物流信息
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == expressRequestCode && data != null) {
            tlExpreeNO.removeAllTabs();
            String expressNO =   data.getExtras().getString(expressNoKey);//得到新Activity 关闭后返回的数据
            for (OrderExpressDto.OrderExpressItemDtoListBean express :orderExpress.getOrderExpressItemDtoList()) {
                if ( express.getExpressNO().equals(expressNO)){
                    tlExpreeNO.addTab(tlExpreeNO.newTab().setText(express.getExpressNO()),true);
                    continue;
                }
                tlExpreeNO.addTab(tlExpreeNO.newTab().setText(express.getExpressNO()));

            }
        }
    }


    @OnClick(R.id.al_tb_image)
    protected void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.al_tb_image:
                openLogisticsMore();
                break;
        }
    }


    @Override
    public void initView() {
        presenter = new LogisticsPresenter(this,daoSession,eventBus);
    }

    /**
     * Each call builds a new adapter from entity.data, replacing the previous shipment's rows.
     */
    public void showLogisticsDetails(LogisticsDetailsDto entity) {
        detailAdapter = new LogisticsAdapter(this, entity.data);
        lvLogistics.setAdapter(detailAdapter);
    }


    /**
     * An empty list hides the image button and returns before orderExpress is stored, so the
     * more-shipments screen cannot be opened.
     */
    public void showOrderExpress(OrderExpressDto entity) {
        if (entity.getOrderExpressItemDtoList().size() <=0){
            ivImage.setVisibility(View.GONE);
            showInfoToast(getResources().getString(R.string.no_logistics));
            return;
        }
        orderExpress = entity;
        OrderExpressDto.OrderExpressItemDtoListBean expressItem = orderExpress.getOrderExpressItemDtoList().get(0);

        for (OrderExpressDto.OrderExpressItemDtoListBean express :orderExpress.getOrderExpressItemDtoList()) {
            // The test reads expressItem, the first shipment, so it decides the label of every
            // tab. All tabs show shipment names when the first code is ZCZF or ZT, and numbers
            // otherwise.
            if (expressItem.getExpressCode().equalsIgnoreCase("ZCZF") || expressItem.getExpressCode().equalsIgnoreCase("ZT")){
                tlExpreeNO.addTab(tlExpreeNO.newTab().setText(express.getExpressName()));
            }else {
                tlExpreeNO.addTab(tlExpreeNO.newTab().setText(express.getExpressNO()));
            }
        }
        // Scrollable mode keeps tab labels readable when there are many shipments.
        tlExpreeNO.setTabMode(TabLayout.MODE_SCROLLABLE);//横向滚动
        tlExpreeNO.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tracking loads only when the tab text equals a shipment number, so tabs labelled
                // with a shipment name load nothing.
                String expressNO =tab.getText().toString();
                for (OrderExpressDto.OrderExpressItemDtoListBean express :orderExpress.getOrderExpressItemDtoList()) {
                    if (expressNO.equals(express.getExpressNO())){
                        presenter.loadLogistics(express.getExpressNO(),express.getExpressCode());
                    }
                }
            }
        });
        // When the first shipment's code is ZCZF or ZT, no tracking request is made.
        if (expressItem.getExpressCode().equalsIgnoreCase("ZCZF") || expressItem.getExpressCode().equalsIgnoreCase("ZT")){
            return;
        }
        // TabLayout selects the first tab as it is added, before the listener exists, so
        // onTabSelected never fires for it and the first shipment must be loaded here.
        presenter.loadLogistics(expressItem.getExpressNO(),expressItem.getExpressCode());// 默认展示第一条数据

    }
}
