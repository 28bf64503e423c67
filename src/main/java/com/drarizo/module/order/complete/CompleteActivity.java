/*
 * Shows the order-completion page for one order number passed in the start intent. initData hides
 * the header's back button and loads a web page whose URL is formatted from that number into the
 * WebView. While the page is open, a ShopCartEvent named "goto_shop_cart" arriving on the main
 * thread opens the shopping cart and closes this screen.
 */
package com.drarizo.module.order.complete;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.event.ShopCartEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteActivity extends BaseActivity{

    @BindView(R.id.aoo_wv_complete)
    WebView wvComplete;

    @BindView(R.id.common_head_ib_back)
    ImageButton ibBack;

    CompleteActivityPresenter presenter;
    public static final String EXTRA_ORDER_NO = "order_no";
    String orderNo = "";
    /***
     * 入口方法
     * @param context 上下文
     * @param orderNo 订单号
     */
    public static void start(Context context, String orderNo) {
        Intent starter = new Intent(context, CompleteActivity.class);
        starter.putExtra(EXTRA_ORDER_NO, orderNo);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        presenter = new CompleteActivityPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_complete));
        // With the back button gone, the header gives no way back to the order flow; leaving the
        // page goes through the cart event below or the system back key.
        ibBack.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Replaces the empty default; when the activity is started without this extra,
        // getStringExtra returns null and orderNo becomes null.
        orderNo = intent.getStringExtra(EXTRA_ORDER_NO);

        // The URL template receives three arguments in this order: the order number, a short 0 and
        // the text "android".
        String url = String.format(WebUrls.shoppingCompleteUrl(), orderNo, (short) 0, "android");
        WebViewUtils.loadUrl(this, wvComplete, eventBus,500, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_complete;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartEvent event) {
        // The event name must not be null, since equals is called on it; events with any other
        // name are ignored.
        if (event.getEventName().equals("goto_shop_cart")) {
            ShopCartActivity.start(this);
            // Finishing after starting the cart removes the completion page from the back stack.
            finish();
        }
    }
}
