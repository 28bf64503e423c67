/*
 * Shows the online payment page for one order inside a WebView. A caller opens it through start or
 * startWithPayType, which put the order number and, in the second case, a pay type into the
 * intent. initData reads both extras, builds the payment URL from the order number and loads it.
 * For pay type "15" it also shows the header and a panel whose button loads a second URL into the
 * same WebView. A FinishPromptEvent delivered on the main thread either opens the shopping cart
 * and closes this screen, or just closes it.
 */
package com.drarizo.module.order.onlinepay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.UrlUtils;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 在线支付
 */
public class OnlinePayActivity extends BaseActivity {
    @BindView(R.id.aoo_wv_onlinepay)
    WebView wvOnlinePay;
    @BindView(R.id.aoo_ll_zfbshow)
    LinearLayout llzfbShow;
    @BindView(R.id.aoo_btn_go)
    Button goTo;
    @BindView(R.id.aoo_inc_head)
    RelativeLayout rlHead;

    OnlinePayPresenter presenter;

    String orderNo = "";
    String payType = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent event) {
        // The cart is started before finish so that it opens as this screen closes. Any action
        // other than these two strings leaves the activity open.
        if (event.getAction().equals("goto_shop_cart")) {
            ShopCartActivity.start(this);
            finish();
        } else if (event.getAction().equals("goto_back")) {
            finish();
        }
    }

    /**
     * 启动方法
     *
     * @param context
     */
    public static void start(Context context, String order_no) {
        // Only the order number is put here, so initData reads a null pay type and takes the plain
        // branch.
        Intent starter = new Intent(context, OnlinePayActivity.class);
        starter.putExtra("order_no", order_no);
        context.startActivity(starter);
    }

    @Override
    public void initPresenter() {
        presenter = new OnlinePayPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        // getStringExtra returns null when start was used instead of startWithPayType. The
        // comparison at the pay-type check is written with the constant first so a null value does
        // not throw.
        payType = getIntent().getStringExtra("paytype");
        // The order number, "android" and "app" fill the template returned by getOnlinePayUrl in
        // that order.
        String url = String.format(UrlUtils.getOnlinePayUrl(), orderNo, "android", "app");
        // The header is hidden by default and only the pay type "15" branch shows it again.
        rlHead.setVisibility(View.GONE);
        Log.e("haha2", url);
        if ("15".equals(payType)) {//支付宝的显示
            llzfbShow.setVisibility(View.VISIBLE);
            rlHead.setVisibility(View.VISIBLE);
            setTitle(getResources().getString(R.string.title_order_onlinepay));
            // Clicking hides the panel and replaces the page already loaded below with the second
            // URL. That URL is built from the order number, the short value 1, "android" and
            // "app", in that order.
            goTo.setOnClickListener(v ->{
                llzfbShow.setVisibility(View.GONE);
                //支付宝的另一个接口
                String payZfbUrl = String.format(UrlUtils.getZfbPayUrl(), orderNo, (short) 1, "android", "app");
                WebViewUtils.loadUrl(this,
                        wvOnlinePay,
                        eventBus,
                        400,
                        payZfbUrl);
            });

            WebViewUtils.loadUrl(this,
                    wvOnlinePay,
                    eventBus,
                    400,
                    url);

        } else {
            WebViewUtils.loadUrl(this,
                    wvOnlinePay,
                    eventBus,
                    400,
                    url);
        }
    }

    /**
     * 启动方法
     *
     * @param context
     */
    public static void startWithPayType(Context context, String order_no, String paytype) {
        Intent starter = new Intent(context, OnlinePayActivity.class);
        starter.putExtra("order_no", order_no);
        starter.putExtra("paytype", paytype);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_onlinepay;
    }

    /**
     * start, startWithPayType and initData use literal keys that equal these values, so the two
     * must stay the same.
     */
    public static final String ORDER_NO = "order_no";
    public static final String PAY_TYPE = "paytype";
}
