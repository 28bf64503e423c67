/*
 * Places each of the other kinds of order through its own Robolectric screen against the server of
 * MineTestSupport, then checks which kind the server recorded. Setup mostly goes through cart,
 * which adds a product and, if needed, an address. A screen is opened with open or reached with
 * Screens.next, then filled in. List rows are chosen with pick, which answers the ListViewActivity
 * request. After confirm, assertOrdered waits for the form to finish, checks which screen it
 * started and reads the newest order's OrderKind.
 */
package com.drarizo.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.drarizo.module.order.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.coupon.CouponListActivity;
import com.drarizo.module.order.coupon.CouponProductListActivity;
import com.drarizo.module.order.giftexchange.AddGiftExchangeActivity;
import com.drarizo.module.order.health.AddHealthOrderActivity;
import com.drarizo.module.order.kangguosale.AddChangeActivity;
import com.drarizo.module.order.livechange.AddLiveChangeActivity;
import com.drarizo.module.order.livechange.AddLiveRetailActivity;
import com.drarizo.module.order.material.MaterialActivity;
import com.drarizo.module.order.newproductenjoy.AddEnjoyActivity;
import com.drarizo.module.order.register.AddRegisterActivity;
import com.drarizo.module.order.register.AddVipCustomerActivity;
import com.drarizo.module.order.retail.AddRetailActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.module.order.promotion.PromotionAnniversaryActivity;
import com.drarizo.module.order.slide.AddSlideActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The other kinds of order: each screen opens as its opener starts it, loads the cart or item, and submits. */
@RunWith(RobolectricTestRunner.class)
public class OrderKindsTest extends MineTestSupport {

    @Test
    public void registrationAndVipUpgradeAreSubmitted() throws Exception {
        cart(101, 0);
        MaterialActivity material = open(MaterialActivity.class, a -> MaterialActivity.start(a, (short) 1)).get();
        click(material.findViewById(R.id.aom_btn_next));
        AddRegisterActivity register = next(material, AddRegisterActivity.class);
        // The receive man field filling in shows that the default address has loaded, which
        // confirm needs.
        waitFor(() -> ((TextView) register.findViewById(R.id.aos_tv_receiveman)).length() > 0);
        click(register.findViewById(R.id.aos_btn_confirm));
        assertOrdered(register, "AddRegister");

        // Relates the person to customer C0001 on the server, and the VIP form must then show that
        // as its customer number.
        post("MobilePerson/RelateCustomer?personID=" + personId + "&customerno=C0001", "");
        cart(101, 0);
        AddVipCustomerActivity vip = open(AddVipCustomerActivity.class, AddVipCustomerActivity::start).get();
        waitFor(() -> "C0001".equals(((TextView) vip.findViewById(R.id.aos_et_customerno)).getText().toString()));
        ((EditText) vip.findViewById(R.id.aos_et_fullname)).setText("Wang Fang");
        ((EditText) vip.findViewById(R.id.aos_et_cardno)).setText("110101199001011234");
        // Chooses the first bank the list picker offers.
        pick(vip, R.id.aos_rl_bank, 0);
        ((EditText) vip.findViewById(R.id.aos_et_accountno)).setText("6222020000001234");
        ((EditText) vip.findViewById(R.id.aos_et_recommendno)).setText("C0001");
        ((CheckBox) vip.findViewById(R.id.aov_cb_agreement)).setChecked(true);
        // the confirm buttons take one order a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(vip.findViewById(R.id.aos_btn_confirm));
        assertOrdered(vip, "AddUpgradeVip");
    }

    @Test
    public void kangGuoExchangeWithACouponAndLiveExchangeAreSubmitted() throws Exception {
        // A credit of 150, then four of product 106 with CartAddType 1, which come to the 120
        // KangGuo the rebate below is reckoned on, 30 each.
        server.credit(personId, 150);
        for (int i = 0; i < 4; i++) {
            cart(106, 1);
        }
        AddChangeActivity exchange = open(AddChangeActivity.class, AddChangeActivity::start).get();
        waitFor(() -> ((TextView) exchange.findViewById(R.id.aoc_tv_receiveman)).length() > 0);
        // the rebate of 10 on 120 KangGuo of exchange
        waitFor(() -> "康果换购满100返10".equals(((TextView) exchange.findViewById(R.id.aoc_tv_rebatename)).getText().toString()));
        assertEquals("10.0", ((TextView) exchange.findViewById(R.id.aoc_tv_rebate)).getText().toString());
        // online pay, with no cash part to pay online
        pick(exchange, R.id.aoc_rl_onlinepaytype, 1);
        // the new person's coupon of 10 off 100
        click(exchange.findViewById(R.id.aoc_rl_buymoney));
        // The coupon list is built from the request intent, its one row is clicked, and its result
        // is copied back to the exchange form.
        ShadowActivity.IntentForResult request = Screens.request(exchange, CouponListActivity.class);
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, request.intent).setup().get();
        ListView rows = coupons.findViewById(R.id.ac_lv_content);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        shadowOf(exchange).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // the exchange coupon, which adds its BuyMoney (0)
        click(exchange.findViewById(R.id.aoc_rl_product_coupon));
        request = Screens.request(exchange, CouponProductListActivity.class);
        CouponProductListActivity exchangeCoupons = Robolectric.buildActivity(CouponProductListActivity.class, request.intent).setup().get();
        RecyclerView exchangeRows = exchangeCoupons.findViewById(R.id.ac_lv_content);
        waitFor(() -> exchangeRows.getChildCount() == 1);
        click(exchangeRows.getChildAt(0));
        click(exchangeCoupons.findViewById(R.id.ac_btn_confirm));
        shadowOf(exchange).receiveResult(request.intent, shadowOf(exchangeCoupons).getResultCode(), shadowOf(exchangeCoupons).getResultIntent());
        // 120 less the 10 rebate and the 10 coupon gives 100.0, and the exchange coupon's BuyMoney
        // of 0 adds nothing.
        assertEquals("100.0", ((TextView) exchange.findViewById(R.id.aoc_tv_realpaymoney)).getText().toString());
        click(exchange.findViewById(R.id.aoc_btn_confirm));
        // With no cash part to pay, the form must go to CompleteActivity, not online pay.
        assertEquals(CompleteActivity.class.getName(), assertOrdered(exchange, "AddKangGuoChangeOrder").getComponent().getClassName());
        // The first PageData entry is taken as the order just placed; its 10 of coupons and 100
        // KangGuo match the form.
        JsonObject order = new Gson().fromJson(post("Order/GetMallList?personID=" + personId, "{}"), JsonObject.class)
                .getAsJsonArray("PageData").get(0).getAsJsonObject();
        assertEquals(10.0, order.get("TotalTicketMoney").getAsDouble(), 0.001);
        assertEquals(100.0, order.get("TotalKangGuo").getAsDouble(), 0.001);
        assertEquals("待发货", order.get("FlowStatusZh").getAsString());
        // Product 101 with CartAddType 2 feeds the live exchange, submitted through submit with
        // that screen's own row ids.
        cart(101, 2);
        submit(AddLiveChangeActivity.class, AddLiveChangeActivity::start, R.id.aol_tv_receiveman, R.id.aol_rl_onlinepaytype, R.id.aol_btn_confirm,
                "AddLiveChangeOrderFromApp");
    }

    @Test
    public void kangGuoSaleTakesItsAllNetDiscountAndChargesWhatItShows() throws Exception {
        server.credit(personId, 300);
        for (int i = 0; i < 8; i++) {
            cart(106, 1);
        }
        AddChangeActivity sale = open(AddChangeActivity.class, AddChangeActivity::start).get();
        // 240 KangGuo of exchange: the rebate of 10, then 20 off the 230 left
        waitFor(() -> "全网通用满200减20".equals(((TextView) sale.findViewById(R.id.aoc_tv_couponname)).getText().toString())
                && ((TextView) sale.findViewById(R.id.aoc_tv_cost)).length() > 0);
        // 20.0 is the all-net part of the 240 less 10 less 20 that gives the 210.0 checked next.
        assertEquals("20.0", ((TextView) sale.findViewById(R.id.aoc_tv_allnet)).getText().toString());
        assertEquals("210.0", ((TextView) sale.findViewById(R.id.aoc_tv_realpaymoney)).getText().toString());
        // 30 of it in cash, paid online
        ((EditText) sale.findViewById(R.id.aoc_tv_cash)).setText("30");
        // 30 of cash takes the 210 down to 180.0 KangGuo, and the same 30 is what the online pay
        // page must then ask for.
        assertEquals("180.0", ((TextView) sale.findViewById(R.id.aoc_tv_realpaymoney)).getText().toString());
        pick(sale, R.id.aoc_rl_onlinepaytype, 1);
        click(sale.findViewById(R.id.aoc_btn_confirm));
        // The online pay intent assertOrdered returns is built into the page below.
        Intent pay = assertOrdered(sale, "AddKangGuoChangeOrder");
        JsonObject order = new Gson().fromJson(post("Order/GetMallList?personID=" + personId, "{}"), JsonObject.class)
                .getAsJsonArray("PageData").get(0).getAsJsonObject();
        assertEquals(180.0, order.get("TotalKangGuo").getAsDouble(), 0.001);
        OnlinePayActivity page = Robolectric.buildActivity(OnlinePayActivity.class, pay).setup().get();
        String html = served(loadedUrl(page, R.id.aoo_wv_onlinepay));
        assertTrue(html, html.contains("待付款") && html.contains("应付金额 ¥30.00"));
    }

    @Test
    public void kangGuoSaleTakesALonePointOfCashAsNoCash() throws Exception {
        cart(106, 1);
        AddChangeActivity sale = open(AddChangeActivity.class, AddChangeActivity::start).get();
        waitFor(() -> ((TextView) sale.findViewById(R.id.aoc_tv_receiveman)).length() > 0);
        EditText cash = sale.findViewById(R.id.aoc_tv_cash);
        TextView toPay = sale.findViewById(R.id.aoc_tv_realpaymoney);
        // The amount shown with a lone point is kept and compared with the amount shown once the
        // field is emptied; they must be equal.
        cash.setText(".");
        String withAPoint = toPay.getText().toString();
        cash.setText("");
        assertEquals(toPay.getText().toString(), withAPoint);
    }

    @Test
    public void liveOrderLinesShowTheirLivePrices() throws Exception {
        // Two adds of product 102 with CartAddType 2 must merge into one line of quantity 2: 128.5
        // each makes 257.0.
        cart(102, 2);
        cart(102, 2);
        AddLiveRetailActivity form = open(AddLiveRetailActivity.class, AddLiveRetailActivity::start).get();
        ListView lines = form.findViewById(R.id.aos_lv_product);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("128.5", ((TextView) line.findViewById(R.id.pitem_tv_memberprice)).getText().toString());
        assertEquals("257.0", ((TextView) line.findViewById(R.id.pitem_tv_itemtotalmoney)).getText().toString());
    }

    @Test
    public void giftExchangeOfTheMainCustomerIsSubmitted() throws Exception {
        post("MobilePerson/RelateCustomer?personID=" + personId + "&customerno=C0001", "");
        cart(101, 0);
        AddGiftExchangeActivity form = open(AddGiftExchangeActivity.class, AddGiftExchangeActivity::start).get();
        waitFor(() -> "C0001".equals(((TextView) form.findViewById(R.id.aos_tv_customerno)).getText().toString())
                && ((TextView) form.findViewById(R.id.aos_tv_receiveman)).length() > 0);
        click(form.findViewById(R.id.aos_btn_confirm));
        assertOrdered(form, "AddAppGiftExChange");
    }

    @Test
    public void giftExchangeChargesTheFreightOfAnAddressPickedAfterItOpened() throws Exception {
        post("MobilePerson/RelateCustomer?personID=" + personId + "&customerno=C0001", "");
        // Added without cart, so no address exists when the form opens.
        post("ShoppingCart/AddForApp?personID=" + personId, "{\"ProductID\":101,\"QTY\":1,\"CartAddType\":0}");
        AddGiftExchangeActivity form = open(AddGiftExchangeActivity.class, AddGiftExchangeActivity::start).get();
        TextView freight = form.findViewById(R.id.aor_tv_cost);
        // no address yet, so no freight
        waitFor(() -> "0.0".equals(freight.getText().toString()));
        // The address is created on the server only after the form opened, then handed back as the
        // list's result with code 100 and the GetIsCheckedDto reply as the mobilecontact extra.
        post("MobileContact/Add?personID=" + personId, "{\"ContactMan\":\"Wang Fang\",\"Mobile\":\"13900000001\","
                + "\"LocationID\":110101,\"Address\":\"1 Long Street\"}");
        click(form.findViewById(R.id.aos_rl_location));
        // the address list hands back the address picked
        shadowOf(form).receiveResult(Screens.request(form, AddressListActivity.class).intent, 100,
                new Intent().putExtra("mobilecontact", post("MobileContact/GetIsCheckedDto?personID=" + personId, "")));
        // the seed's flat fee on 58 of goods
        waitFor(() -> "10.0".equals(((TextView) form.findViewById(R.id.aos_tv_totalrealpay)).getText().toString()));
    }

    @Test
    public void slideRegistrationWithANewCustomerAndHisBankIsSubmitted() throws Exception {
        cart(102, 0);
        MaterialActivity material = open(MaterialActivity.class, a -> MaterialActivity.start(a, (short) 5)).get();
        click(material.findViewById(R.id.aom_btn_next));
        AddSlideActivity form = next(material, AddSlideActivity.class);
        EditText customerNo = form.findViewById(R.id.aos_et_customerno);
        // the address comes from the address list
        click(form.findViewById(R.id.aos_rl_location));
        // The address list is built from the request, its one row clicked, and its result copied
        // back to the form.
        ShadowActivity.IntentForResult request = Screens.request(form, AddressListActivity.class);
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, request.intent).setup().get();
        ListView rows = addresses.findViewById(R.id.aal_lv_content);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        shadowOf(form).receiveResult(request.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // A customer number new to the server, fetched from it.
        customerNo.setText(post("Customer/GetNewCustomerNO", ""));
        ((EditText) form.findViewById(R.id.aos_et_mallno)).setText("M001");
        ((EditText) form.findViewById(R.id.aos_et_fullname)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.aos_et_cardno)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.aos_et_recommendno)).setText("C0001");
        ((EditText) form.findViewById(R.id.aos_et_backfallno)).setText("C0001");
        // Chooses the second bank the list picker offers.
        pick(form, R.id.aos_rl_bank, 1);
        ((EditText) form.findViewById(R.id.aos_et_accountno)).setText("6217000000001111");
        click(form.findViewById(R.id.aos_btn_confirm));
        assertOrdered(form, "AddSlide");
    }

    @Test
    public void healthPackageTrialAndPromotionOrdersAreSubmitted() throws Exception {
        // The package is fetched by id HP1 and passed to the screen already parsed.
        HealthPackagePageDto pack = new Gson().fromJson(post("Product/GetHealthPackageDto?id=HP1", ""), HealthPackagePageDto.class);
        AddHealthOrderActivity health = open(AddHealthOrderActivity.class, a -> AddHealthOrderActivity.start(a, pack)).get();
        pick(health, R.id.aoc_rl_onlinepaytype, 1);
        click(health.findViewById(R.id.aoc_btn_confirm));
        assertOrdered(health, "AddCloudHealthOrder");

        cart(101, 0);
        AddEnjoyActivity trial = open(AddEnjoyActivity.class, a -> AddEnjoyActivity.start(a, 1)).get();
        waitFor(() -> ((TextView) trial.findViewById(R.id.aoe_tv_receiveman)).length() > 0);
        click(trial.findViewById(R.id.aoe_btn_confirm));
        assertOrdered(trial, "AddNewProductEnjoyOrder");

        // Started with a JSON detail list holding one line of product 104.
        PromotionAnniversaryActivity promotion = open(PromotionAnniversaryActivity.class, a -> PromotionAnniversaryActivity.start(a,
                "{\"PromotionAnniversaryDetailDtoList\":[{\"ProductID\":104,\"ProductName\":\"Gift\",\"QTY\":1}]}", 1)).get();
        // Drains every screen started so far, so the peek and next below see only what the next
        // button starts.
        while (shadowOf(promotion).getNextStartedActivity() != null) {
            // the screens started before it
        }
        click(promotion.findViewById(R.id.aom_btn_next));
        // peekNextStartedActivity leaves the intent in place, so next can still take it.
        waitFor(() -> shadowOf(promotion).peekNextStartedActivity() != null);
        next(promotion, AddRetailActivity.class);
    }

    /** Opens the screen, waits for the default address, picks the first online pay type, submits, and finds the order placed. */
    private <T extends Activity> void submit(Class<T> screen, Consumer<Activity> launcher, int receiveMan, int payTypeRow, int confirm,
            String kind) throws Exception {
        // receiveMan, payTypeRow and confirm are view ids, so one helper serves screens whose
        // layouts name these views differently.
        T form = open(screen, launcher).get();
        waitFor(() -> ((TextView) form.findViewById(receiveMan)).length() > 0);
        pick(form, payTypeRow, 0);
        click(form.findViewById(confirm));
        assertOrdered(form, kind);
    }

    /** The form closes on the order page or online pay (the screen it started), with the order placed. */
    private Intent assertOrdered(Activity form, String kind) throws Exception {
        // The started intent is read only once the form is finishing, so the screen it went on to
        // is already recorded.
        waitFor(form::isFinishing);
        Intent started = shadowOf(form).getNextStartedActivity();
        String next = started.getComponent().getClassName();
        // Either page is accepted, since the form goes to one or the other depending on how it is
        // paid.
        assertEquals(true, next.equals(CompleteActivity.class.getName()) || next.equals(OnlinePayActivity.class.getName()));
        JsonObject orders = new Gson().fromJson(post("Order/GetMallList?personID=" + personId, "{}"), JsonObject.class);
        // The first PageData entry must be the order just placed, and its OrderKind must name this
        // screen's kind.
        assertEquals(kind, orders.getAsJsonArray("PageData").get(0).getAsJsonObject().get("OrderKind").getAsString());
        // Returned so callers can check which page it was or build it.
        return started;
    }

    /** A row that loads a list and opens the list picker: the item at index comes back as its result. */
    private static void pick(Activity form, int row, int index) throws InterruptedException {
        click(form.findViewById(row));
        AtomicReference<ShadowActivity.IntentForResult> request = new AtomicReference<>();
        // Screens.request is retried until the picker's for-result intent appears; updateAndGet
        // keeps the first one found, so it isn't asked for again once present.
        waitFor(() -> request.updateAndGet(r -> r != null ? r : Screens.request(form, ListViewActivity.class)) != null);
        // Answers that request with the row at index in common_lv_list, as the picker would.
        Screens.pick(form, request.get(), ListViewActivity.class, R.id.common_lv_list, index);
    }

    private void cart(long product, int type) throws Exception {
        post("ShoppingCart/AddForApp?personID=" + personId, "{\"ProductID\":" + product + ",\"QTY\":1,\"CartAddType\":" + type + "}");
        // GetIsCheckedDto replies with the text null when there is no checked address; only then
        // is the contact added, so repeated calls leave a single address.
        if ("null".equals(post("MobileContact/GetIsCheckedDto?personID=" + personId, ""))) {
            post("MobileContact/Add?personID=" + personId, "{\"ContactMan\":\"Wang Fang\",\"Mobile\":\"13900000001\","
                    + "\"LocationID\":110101,\"Address\":\"1 Long Street\"}");
        }
    }
}
