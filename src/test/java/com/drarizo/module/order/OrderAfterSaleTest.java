/*
 * Exercises an order after it is placed, using Robolectric screens backed by the server of
 * MineTestSupport. Each test calls placeOrder, which fills a cart and an address and posts
 * Order/AddRetail, and gets back the order number. Tests then move the order on the server
 * directly (shipOrder, EditTakeGoods) or through the screens. They read the stored state back with
 * order and returnOf. Screens started by a click are taken with Screens.next, and screens started
 * for a result are answered with receiveResult.
 */
package com.drarizo.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.drarizo.module.order.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.express.ExpressListActivity;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.logistics.LogisticsActivity;
import com.drarizo.module.order.logistics.LogisticsMoreActivity;
import com.drarizo.module.order.myorder.OrderDetailActivity;
import com.drarizo.module.order.myorder.OrderInvoiceDetailActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.module.order.rerurn.OrderReturnActivity;
import com.drarizo.module.order.rerurn.OrderReturnDetailActivity;
import com.drarizo.module.order.rerurn.OrderReturnLogisticsActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.WebUrls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** An order after it is placed: its detail, logistics, invoice and receipt; cancelling; a return sent back by a carrier from its list, scrolled to the last; paying online (unpaid); the order complete page. */
@RunWith(RobolectricTestRunner.class)
public class OrderAfterSaleTest extends MineTestSupport {

    @Test
    public void shippedOrderShowsItsDetailLogisticsAndInvoiceAndIsReceived() throws Exception {
        // The extra text is spliced into the order JSON just before its closing brace, so it has
        // to start with a comma.
        String no = placeOrder(",\"HaveInvoice\":1,\"InvoiceTitleType\":1,\"InvoiceContentType\":1");
        server.shipOrder(no, "SF1001");
        OrderDetailActivity detail = open(OrderDetailActivity.class, a -> OrderDetailActivity.start(a, no, 0)).get();
        TextView amount = detail.findViewById(R.id.aod_tv_totalAmount);
        // 68.0 is the 58.0 of product 101 plus the 10.0 freight checked next.
        waitFor(() -> "68.0".equals(amount.getText().toString()));
        assertEquals("10.0", ((TextView) detail.findViewById(R.id.aod_tv_freight)).getText().toString());
        // its delivery way, and the times it was audited (paid) and shipped
        assertEquals("快递配送", ((TextView) detail.findViewById(R.id.aod_tv_distributionTypeText)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.aod_tv_auditDate)).length() > 0
                && ((TextView) detail.findViewById(R.id.aod_tv_distributionTime)).length() > 0);
        // the product's picture comes from the image server's address of its name
        RecyclerView products = detail.findViewById(R.id.aod_rv_product_list);
        waitFor(() -> products.getChildCount() == 1
                && ((ImageView) products.getChildAt(0).findViewById(R.id.odi_iv_image)).getDrawable() instanceof BitmapDrawable);
        TextView lastTrack = detail.findViewById(R.id.aod_tv_logistics);
        // The latest track line must carry the express number given to shipOrder.
        waitFor(() -> lastTrack.getText().toString().contains("SF1001"));

        click(detail.findViewById(R.id.aod_tv_tologistics));
        LogisticsActivity logistics = next(detail, LogisticsActivity.class);
        ListView track = logistics.findViewById(R.id.al_lv_logistics);
        waitFor(() -> track.getAdapter() != null && track.getAdapter().getCount() == 1);
        // leaving the number picker with back keeps the express tabs
        click(logistics.findViewById(R.id.al_tb_image));
        // Screens.request takes the intent LogisticsMoreActivity was started with; answering it
        // with RESULT_CANCELED and no data must leave the one tab for SF1001.
        shadowOf(logistics).receiveResult(Screens.request(logistics, LogisticsMoreActivity.class).intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, ((TabLayout) logistics.findViewById(R.id.al_tb_expressno)).getTabCount());

        click(detail.findViewById(R.id.aod_tv_invoice_search));
        OrderInvoiceDetailActivity invoice = next(detail, OrderInvoiceDetailActivity.class);
        View invoiceLink = invoice.findViewById(R.id.aid_tv_invoiceDetail);
        waitFor(() -> invoiceLink.getVisibility() == View.VISIBLE);
        // The invoice address is built from WebUrls.invoiceUrl with the order number, the platform
        // and the I-prefixed invoice number, and the page the server serves there must show that
        // invoice number.
        String invoicePage = served(String.format(WebUrls.invoiceUrl(), no, "android", "I" + no));
        assertTrue(invoicePage, invoicePage.contains("发票号 I" + no) && invoicePage.contains("抬头 个人　已开具"));

        click(detail.findViewById(R.id.aod_btn_takeGoods));
        waitFor(() -> detail.findViewById(R.id.aod_btn_takeGoods).getVisibility() == View.GONE);
        // Read from the server, not the screen, so the take-goods request must have reached it and
        // not just hidden the button.
        assertEquals(53, order(no).get("FlowStatus").getAsInt());
    }

    @Test
    public void invoiceOpenedByTheOrderNumberAloneShowsThatOrder() throws Exception {
        String no = placeOrder("");
        OrderInvoiceDetailActivity invoice = open(OrderInvoiceDetailActivity.class, a -> a.startActivity(
                new Intent(a, OrderInvoiceDetailActivity.class).putExtra(OrderInvoiceDetailActivity.EXTRA_ORDER_NO, no))).get();
        waitFor(() -> no.equals(((TextView) invoice.findViewById(R.id.aid_tv_orderNO)).getText().toString()));
    }

    @Test
    public void unshippedOrderIsCancelledByItsReturn() throws Exception {
        String no = placeOrder("");
        // a notice opens it by its id alone
        OrderDetailActivity byId = open(OrderDetailActivity.class, a -> OrderDetailActivity.start(a, "", order(no).get("OrderID").getAsLong())).get();
        waitFor(() -> no.equals(((TextView) byId.findViewById(R.id.aod_tv_orderNO)).getText().toString()));
        OrderDetailActivity detail = open(OrderDetailActivity.class, a -> OrderDetailActivity.start(a, no, 0)).get();
        waitFor(() -> no.equals(((TextView) detail.findViewById(R.id.aod_tv_orderNO)).getText().toString()));
        click(detail.findViewById(R.id.aod_tv_return));
        OrderReturnActivity apply = next(detail, OrderReturnActivity.class);
        // The refund offered is 58.0, the goods alone, not the 68.0 total with freight.
        waitFor(() -> "58.0".equals(((EditText) apply.findViewById(R.id.ar_et_money)).getText().toString()));
        ((EditText) apply.findViewById(R.id.ar_et_reason)).setText("Bought twice");
        click(apply.findViewById(R.id.ar_btn_confirm));
        // The return of an unshipped order must change its FlowStatus on the server to 68.
        waitFor(() -> order(no).get("FlowStatus").getAsInt() == 68);
        // the form goes on to my orders a few seconds later
        waitFor(apply::isFinishing);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void returnOfAReceivedOrderIsSentBackWithItsExpressNumber() throws Exception {
        String no = placeOrder("");
        server.shipOrder(no, "SF1002");
        // Marks the goods received on the server directly, so the return below is of a received
        // order.
        post("Order/EditTakeGoods?OrderID=" + order(no).get("OrderID").getAsLong(), "");
        OrderDetailActivity detail = open(OrderDetailActivity.class, a -> OrderDetailActivity.start(a, no, 0)).get();
        waitFor(() -> no.equals(((TextView) detail.findViewById(R.id.aod_tv_orderNO)).getText().toString()));
        click(detail.findViewById(R.id.aod_tv_return));
        OrderReturnActivity apply = next(detail, OrderReturnActivity.class);
        waitFor(() -> ((EditText) apply.findViewById(R.id.ar_et_money)).length() > 0);
        ((EditText) apply.findViewById(R.id.ar_et_reason)).setText("Too small");
        click(apply.findViewById(R.id.ar_btn_confirm));
        // The order reply gains IsReturn once the return has been recorded.
        waitFor(() -> order(no).has("IsReturn"));
        waitFor(apply::isFinishing);

        // A fresh detail screen: its return button now opens the return's detail, not the form.
        OrderDetailActivity again = open(OrderDetailActivity.class, a -> OrderDetailActivity.start(a, no, 0)).get();
        waitFor(() -> no.equals(((TextView) again.findViewById(R.id.aod_tv_orderNO)).getText().toString()));
        click(again.findViewById(R.id.aod_tv_return));
        OrderReturnDetailActivity returned = next(again, OrderReturnDetailActivity.class);
        TextView reason = returned.findViewById(R.id.ard_et_reason);
        waitFor(() -> "Too small".equals(reason.getText().toString()));
        View post = returned.findViewById(R.id.ard_btn_post);
        // The post button must be shown while the return still waits for the goods to be sent
        // back.
        assertTrue(post.isShown());
        click(post);
        OrderReturnLogisticsActivity sendBack = next(returned, OrderReturnLogisticsActivity.class);

        // leaving the carriers with back keeps the form
        click(sendBack.findViewById(R.id.awli_rl_logistics));
        shadowOf(sendBack).receiveResult(Screens.request(sendBack, ExpressListActivity.class).intent, Activity.RESULT_CANCELED, null);
        // The second tap opens the carrier list again, this time with a real ExpressListActivity
        // built from the request.
        click(sendBack.findViewById(R.id.awli_rl_logistics));
        ShadowActivity.IntentForResult pick = Screens.request(sendBack, ExpressListActivity.class);
        ExpressListActivity carriers = Robolectric.buildActivity(ExpressListActivity.class, pick.intent).setup().get();
        ListView rows = carriers.findViewById(R.id.ael_list);
        // 19 children are the rows laid out at this screen size, and dragUpUntilShown must bring
        // child 18, the last of them, fully into view.
        waitFor(() -> rows.getChildCount() == 19);
        assertTrue(dragUpUntilShown(rows, rows.getChildAt(18)));
        // Clicking row 0 sets the carrier list's result, which is copied back to the form as if
        // the list had finished.
        shadowOf(rows).performItemClick(0);
        shadowOf(sendBack).receiveResult(pick.intent, shadowOf(carriers).getResultCode(), shadowOf(carriers).getResultIntent());
        ListView numbers = sendBack.findViewById(R.id.awli_list_number);
        ((EditText) numbers.getAdapter().getView(0, null, numbers).findViewById(R.id.lni_et_number)).setText("SF9001");
        ((EditText) sendBack.findViewById(R.id.awli_et_mobile)).setText(MOBILE);
        click(sendBack.findViewById(R.id.awli_btn_confirm));
        // returnOf looks the return up by the order's OrderID, so it sees the LogisticsList just
        // posted.
        waitFor(() -> returnOf(no).has("LogisticsList"));
        waitFor(sendBack::isFinishing);
        JsonObject sent = returnOf(no).getAsJsonArray("LogisticsList").get(0).getAsJsonObject();
        assertEquals("SF9001", sent.get("ExpressNO").getAsString());
        // SF is the code of the carrier in row 0.
        assertEquals("SF", sent.get("ExpressCode").getAsString());
        // the detail reloads: the goods are on their way, so it no longer asks for their logistics
        waitFor(() -> !post.isShown());
    }

    @Test
    public void orderPaidOnlineOpensThePaymentPageOfItsNumberAndStaysUnpaid() throws Exception {
        String no = placeOrder(",\"PayType\":2");
        OrderDetailActivity detail = open(OrderDetailActivity.class, a -> OrderDetailActivity.start(a, no, 0)).get();
        View pay = detail.findViewById(R.id.aod_btn_togoPay);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        click(pay);
        OnlinePayActivity page = next(detail, OnlinePayActivity.class);
        String url = loadedUrl(page, R.id.aoo_wv_onlinepay);
        // The web view must load from the test server with the order number as orderNo.
        assertTrue(url, url.startsWith(server.getBaseUrl()) && url.contains("orderNo=" + no));
        // the payment service's page answers unpaid and only lets the person go back
        String html = served(url);
        assertTrue(html, html.contains("订单 " + no + "　待付款") && html.contains("应付金额 ¥68.00"));
        // Splitting on data-act= yields one more piece than there are matches, so this proves the
        // page has exactly one action, the goto_back tapped next.
        assertEquals(1, html.split("data-act=").length - 1);
        // goto_back must finish the payment screen without paying.
        tap(page, R.id.aoo_wv_onlinepay, html, "goto_back");
        assertTrue(page.isFinishing());
        // After backing out, the server's record still reads IsOnlinePay 1 and FlowStatus 50.
        assertEquals(1, order(no).get("IsOnlinePay").getAsInt());
        assertEquals(50, order(no).get("FlowStatus").getAsInt());
    }

    @Test
    public void completePageShowsTheOrderAndItsButtonOpensTheCart() throws Exception {
        String no = placeOrder("");
        CompleteActivity complete = open(CompleteActivity.class, a -> CompleteActivity.start(a, no)).get();
        // served fetches whatever URL the complete page's web view loaded.
        String html = served(loadedUrl(complete, R.id.aoo_wv_complete));
        assertTrue(html, html.contains("订单 " + no + "　待发货") && html.contains("维生素C片 ×1"));
        // The page's goto_shop_cart action must start ShopCartActivity.
        tap(complete, R.id.aoo_wv_complete, html, "goto_shop_cart");
        assertEquals(ShopCartActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
    }

    /** One of 58.0 (product 101) in the cart, ordered for delivery to a new address; the order's number. */
    private String placeOrder(String invoice) throws Exception {
        // One of product 101 with CartAddType 0 goes in first, then a contact, then the retail
        // order; Result must be true and Message carries the order number.
        post("ShoppingCart/AddForApp?personID=" + personId, "{\"ProductID\":101,\"QTY\":1,\"CartAddType\":0}");
        post("MobileContact/Add?personID=" + personId, "{\"ContactMan\":\"Wang Fang\",\"Mobile\":\"13900000001\","
                + "\"LocationID\":110101,\"Address\":\"1 Long Street\"}");
        // The receiver's name and address match the contact added above, and the invoice text
        // lands before the closing brace.
        JsonObject placed = new Gson().fromJson(post("Order/AddRetail?personID=" + personId, "{\"DistributionType\":2,"
                + "\"ReceiveMan\":\"Wang Fang\",\"ReceiveAddress\":\"1 Long Street\"" + invoice + "}"), JsonObject.class);
        assertTrue(placed.get("Result").getAsBoolean());
        return placed.get("Message").getAsString();
    }

    /**
     * Posts Order/GetMallAll for the number and parses the reply; checked failures are rethrown as
     * AssertionError so the method can be called inside waitFor lambdas and still fail the test.
     */
    private JsonObject order(String no) {
        try {
            return new Gson().fromJson(post("Order/GetMallAll?no=" + no, ""), JsonObject.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks up the order's OrderID first and then the return of that entity, wrapping failures the
     * same way for use in waitFor conditions.
     */
    private JsonObject returnOf(String no) {
        try {
            return new Gson().fromJson(post("OrderReturn/GetOrderReturnDto?entityID=" + order(no).get("OrderID").getAsLong(), ""),
                    JsonObject.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
