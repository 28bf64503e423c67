/*
 * Lists an order's shipments, received as JSON from LogisticsActivity. The tapped shipment's
 * number goes back as the activity result, and the screen then closes.
 */
package com.drarizo.module.order.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.OrderExpressDto;
import com.drarizo.common.adapter.ExpressNumberAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

public class LogisticsMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.alm_lv_expressno)
    ListView lvLogisticsMore;

    ExpressNumberAdapter adapter;
    static final String orderExpressListKey = "OrderExpressList";
    static final String expressNoKey = "ExpressNO";
    /**
     * Stays null when the starting intent carried no extras.
     */
    List<OrderExpressDto.OrderExpressItemDtoListBean> expressItems ;
    @Override
    protected void initData() {
        setHeadTitle("物流详情");
        Bundle extras = getIntent().getExtras();
        if (extras !=null){
            String expressItem = extras.getString(orderExpressListKey);
            // The JSON array is parsed and wrapped by Arrays.asList, giving a fixed-size list.
            expressItems=  Arrays.asList(JsonUtils.fromJsonArray(expressItem,OrderExpressDto.OrderExpressItemDtoListBean.class));
        }
        // Without items no adapter is set, so the list stays empty and leaving returns no result
        // data.
        if (expressItems == null) {
            showInfoToast("没有数据");
            return;
        }
        initExpressList();
    }
    public void initExpressList(){
        adapter = new ExpressNumberAdapter(this, expressItems);
        lvLogisticsMore.setAdapter(adapter);
        // This anonymous listener handles taps; the class's own onItemClick is not the one
        // registered here.
        lvLogisticsMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置跳转回物流页面对应索引的item
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderExpressDto.OrderExpressItemDtoListBean  express = expressItems.get(position);
                Intent intent  = new Intent();
                Bundle bundle = new Bundle();
                // The whole list is echoed back with the chosen number, though LogisticsActivity
                // reads only the ExpressNO key.
                bundle.putString(orderExpressListKey, JsonUtils.toJson(expressItems));
                bundle.putString(expressNoKey, express.getExpressNO());
                intent.putExtras(bundle);
                // expressRequestCode (1) is used as the result code; LogisticsActivity checks only
                // the request code and that data is present.
                setResult(LogisticsActivity.expressRequestCode, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_more;
    }

    @Override
    public void initView() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
