/*
 * Builds the invoice page address for an order from launch extras and hands it to an external
 * browser. start packs the order number and the invoice result number into the intent under the
 * keys that initData reads back. initData formats them into the WebUrls.invoiceUrl() pattern and
 * calls openInBrowser. The activity also finishes itself when a GotoBackEvent named goto_back
 * arrives on the main thread.
 */
package com.drarizo.module.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.event.GotoBackEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.WebUrls;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderInvoiceDetailUrlActivity extends BaseActivity {
    public static final String EXTRA_ORDER_NO = "order_no";

    public static final String EXTRA_INVOICE_RESULT_NO = "order_invoice_resultno";


    String orderNo = "";
    String invoiceResultNo = "";

    @BindView(R.id.aoid_wv_invoice_detail)
    WebView wvInvoiceDetail;

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_invoice_detail));
         // getStringExtra returns null for a missing key, and String.format then writes the text
         // null into the address.
         orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
         invoiceResultNo = getIntent().getStringExtra(EXTRA_INVOICE_RESULT_NO);

        // The arguments fill the pattern in this order: the order number, the literal android,
        // then the invoice result number.
        String invoiceURL = String.format(WebUrls.invoiceUrl(), orderNo, "android", invoiceResultNo);

       openInBrowser(this, invoiceURL);
    }


    /**
     * Use this to launch the screen, so both extras are stored under the keys initData reads.
     */
    public static void start(Context context, String orderNo, String invoiceResultNo) {
        Intent intent = new Intent(context, OrderInvoiceDetailUrlActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_INVOICE_RESULT_NO, invoiceResultNo);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_invoice_detail;
    }

    /**
     * Shows a browser chooser only when some activity resolves the ACTION_VIEW intent. If none
     * does, it shows a toast rather than throwing.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Log.e("aaa", "" + intent.resolveActivity(context.getPackageManager()));
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    //接收通知关闭当前页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoBackEvent event) {
        // Events with any other name are ignored.
        if (event.getEventName().equals("goto_back")) {
            finish();
        }
    }
}
