/*
 * Shows the invoice state of one order and lets the user open the issued invoice in an external
 * browser. initView reads an order number and an optional numeric order id from the launch extras.
 * initData then builds an OrderInvoiceDetailPresenter and asks it to load the order by id when one
 * was given, otherwise by number. The loaded order comes back through showOrderDetail, which fills
 * the views and stores the invoice URL that onViewClicked later opens through openInBrowser.
 */
package com.drarizo.module.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderInvoiceDetailActivity extends BaseActivity{

    /**
     * Extra keys read by initView. The id is expected as a decimal string, not as a long extra.
     */
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_ORDER_NO = "order_no";

    /**
     * Created in initData, so it is null until then.
     */
    OrderInvoiceDetailPresenter presenter;

    @BindView(R.id.aid_tv_invoiceDetail)
    TextView tvInvoiceDetail;

    @BindView(R.id.aid_tv_orderNO)
    TextView tvOrderNO;

    @BindView(R.id.aid_tv_CreateTime)
    TextView tvCreateTime;

    @BindView(R.id.aid_tv_invoiceStatus)
    TextView tvInvoiceResultStatus;


    /**
     * Zero means no id was supplied, and initData then loads by order number instead.
     */
    private  long           orderId      = 0;
    /**
     * Taken from the order number extra; without one it stays empty until showOrderDetail fills it
     * from the loaded order.
     */
    private String orderNo = "";

    /**
     * Filled only by showOrderDetail. While invoiceUrl is empty, a click on the detail link does
     * nothing.
     */
    String invoiceResultNo = "";
    String invoiceUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_details;
    }

    @Override
    public void initView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            orderNo = mBundle.getString(EXTRA_ORDER_NO, "");
            // A non-numeric id string makes parseLong throw NumberFormatException here.
            if (mBundle.getString(EXTRA_ORDER_ID) != null) {
                    orderId =  Long.parseLong(mBundle.getString(EXTRA_ORDER_ID));
            }
        }

    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_invoice_detail));

        presenter = new OrderInvoiceDetailPresenter(this, daoSession,  EventBus.getDefault());
        // With no extras at all, orderId stays 0 and orderNo stays empty, so the presenter is
        // asked to load by an empty number.
        if (orderId == 0)
        {
            presenter.loadOrderByNo(orderNo);
        }
        else
        {
            presenter.loadOrderById(String.valueOf(orderId));
        }

    }

    public void showOrderDetail(PageMallOrderDto order)
    {
        if (order != null)
        {
            // An order number taken from the extras wins over the one in the loaded order.
            if ("".equals(orderNo)) {
                orderNo = order.OrderNO;
            }
            tvOrderNO.setText(orderNo);

            tvCreateTime.setText(order.OrderDateText);

            // There are three outcomes. A null status sets the none text. Status "0000" (case
            // ignored) with a non-empty URL sets the success text, shows the detail link and keeps
            // the result number and URL. Any other combination leaves the status view and the link
            // as they were.
            if (order.InvoiceResultStatus != null)
            {
                if (order.InvoiceResultStatus.equalsIgnoreCase("0000"))
                {
                    if (order.InvoiceUrl != null && ! order.InvoiceUrl.equalsIgnoreCase(""))
                    {
                        tvInvoiceResultStatus.setText( R.string.invoice_result_status_success);
                        tvInvoiceDetail.setVisibility(View.VISIBLE);
                        invoiceResultNo  = order.InvoiceResultNO;
                        invoiceUrl = order.InvoiceUrl;

                    }
                }
            }
            else
            {
                tvInvoiceResultStatus.setText(R.string.invoice_result_status_none);
            }
        }
    }

    @OnClick({
            R.id.aid_tv_invoiceDetail
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aid_tv_invoiceDetail:
                // The link becomes visible only once a URL is stored, and this check makes a click
                // without one do nothing.
                if (this.invoiceUrl != null && ! this.invoiceUrl.equalsIgnoreCase(""))
                {
                    openInBrowser(this, this.invoiceUrl);
                }
            break;
        }
    }

    /**
     * Wraps the URL in an ACTION_VIEW intent and shows a chooser only if some activity can handle
     * it. Otherwise it shows a short toast instead of letting startActivity throw
     * ActivityNotFoundException.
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
}
