/*
 * Drives a cart's retail checkout against the test server. Posts seed one cart item and two
 * contacts. The order form then picks the second contact through the address list it starts for a
 * result, and payment is confirmed. After that the test follows the completion screen and the
 * event that returns to the cart. The order list opened with 2 and the row's detail must show the
 * same total that the form and the confirm panel showed.
 */
package com.drarizo.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.event.ShopCartEvent;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.myorder.OrderActivity;
import com.drarizo.module.order.myorder.OrderDetailActivity;
import com.drarizo.module.order.retail.AddRetailActivity;
import com.drarizo.module.shopcart.ShopCartActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The cart's retail checkout: a chosen address, the express fee, the order placed, its completion page, paid from the balance it is listed in my orders awaiting shipping, its row and its detail with one total. */
@RunWith(RobolectricTestRunner.class)
public class RetailOrderTest extends MineTestSupport {

    @Test
    public void retailOrderWithChosenAddressAndExpressFeeIsListedWithItsTotal() throws Exception {
        // This is the only cart item, and the form's total is computed from it.
        post("ShoppingCart/AddForApp?personID=" + personId, "{\"ProductID\":101,\"QTY\":1,\"CartAddType\":0}");
        post("MobileContact/Add?personID=" + personId, "{\"ContactMan\":\"Wang Fang\",\"Mobile\":\"13900000001\","
                + "\"LocationID\":110101,\"Address\":\"1 Long Street\"}");
        // A second contact makes the address list hold exactly two rows, so tapping index 1
        // changes the receiver away from the first.
        post("MobileContact/Add?personID=" + personId, "{\"ContactMan\":\"Li Lei\",\"Mobile\":\"13900000002\","
                + "\"LocationID\":330106,\"Address\":\"9 Lake Road\"}");

        AddRetailActivity retail = open(AddRetailActivity.class, AddRetailActivity::start).get();
        TextView toPay = retail.findViewById(R.id.aos_tv_totalrealpay);
        // The total arrives asynchronously, so nothing is tapped until it reads 68.0.
        waitFor(() -> "68.0".equals(toPay.getText().toString()));

        click(retail.findViewById(R.id.aos_rl_location));
        // Screens.request passes over plain starts and returns the result request for the address
        // list, whose intent builds the list with the form's extras.
        ShadowActivity.IntentForResult pick = Screens.request(retail, AddressListActivity.class);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.aal_lv_content);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(1);
        // Robolectric does not pass results between separately built activities, so the list's
        // result code and intent are handed back by hand; the receiver field updates only after
        // this.
        shadowOf(retail).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Li Lei", ((TextView) retail.findViewById(R.id.aos_tv_receiveman)).getText().toString());

        click(retail.findViewById(R.id.aos_btn_confirm));
        // The confirm panel shows the same amount with a yen sign before it.
        assertEquals("\u00a568.0", ((TextView) retail.findViewById(R.id.aor_tv_confirm_panel_total_amount)).getText().toString());
        click(retail.findViewById(R.id.aor_tv_confirm_panel_confirm_pay));
        // Placing the order is asynchronous, and the completion start is queued only once the form
        // finishes.
        waitFor(retail::isFinishing);
        Intent started = shadowOf(retail).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), started.getComponent().getClassName());
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, started).setup().get();
        // The completion container holds a system WebView as child 0, and its shadow records the
        // last URL loaded.
        String page = shadowOf((WebView) ((ViewGroup) complete.findViewById(R.id.aoo_wv_complete)).getChildAt(0)).getLastLoadedUrl();
        // The page must come from the test server and carry the order number that was passed as
        // the intent extra.
        assertTrue(page, page.startsWith(server.getBaseUrl()) && page.contains("orderNo=" + started.getStringExtra(CompleteActivity.EXTRA_ORDER_NO)));
        // the page's "back to the cart"
        EventBus.getDefault().post(new ShopCartEvent("goto_shop_cart"));
        // The completion screen answers the event by starting the cart screen.
        assertEquals(ShopCartActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

        OrderActivity orders = open(OrderActivity.class, a -> OrderActivity.start(a, 2)).get();
        RecyclerView orderRows = orders.findViewById(R.id.easy_recycler_view);
        waitFor(() -> orderRows.getAdapter() != null && orderRows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt(0) would be null.
        orderRows.measure(0, 0);
        orderRows.layout(0, 0, 480, 800);
        assertEquals("68.0", ((TextView) orderRows.getChildAt(0).findViewById(R.id.oli_tv_total)).getText().toString());
        // the row's detail shows the same total under the same label
        click(orderRows.getChildAt(0));
        // Screens.next passes over any ListViewActivity started before the detail.
        OrderDetailActivity detail = Screens.next(orders, OrderDetailActivity.class);
        TextView detailTotal = detail.findViewById(R.id.aod_tv_totalAmount);
        // The detail loads its order asynchronously.
        waitFor(() -> "68.0".equals(detailTotal.getText().toString()));
    }
}
