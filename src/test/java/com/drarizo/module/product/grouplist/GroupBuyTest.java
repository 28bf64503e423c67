package com.drarizo.module.product.grouplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.TokenBean;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.order.myorder.OrderActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.module.product.groupdetail.ProductGroupDetailActivity;
import com.drarizo.module.product.grouporder.ProductGroupOrderActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.UserManager2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Group buy: a row of the list opens its group's detail; open a group from its detail and two friends join, each paying its KangGuo; the full group in my list asks its owner alone to order, and its order is paid online. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest extends MineTestSupport {

    @Test
    public void groupIsOpenedFilledListedAndOrdered() throws Exception {
        ProductGroupDetailActivity detail = open(ProductGroupDetailActivity.class,
                opener -> ProductGroupDetailActivity.startGroupDetail(opener, 1L, 102L)).get();
        TextView invite = detail.findViewById(R.id.btn_please);
        waitFor(() -> "深海鱼油软胶囊".equals(((TextView) detail.findViewById(R.id.tv_pname)).getText().toString())
                && "我要开团".equals(invite.getText().toString()));
        // starting the group takes its 5 KangGuo: short of them, he is refused
        click(invite);
        waitFor(() -> detail.progressDialog != null && "康果不足".equals(detail.progressDialog.getMessage()));
        server.credit(personId, 5);
        click(invite);
        waitFor(() -> "邀请好友".equals(invite.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_window).getVisibility());
        assertPaidItsKangGuo(MOBILE);

        // a friend opens the app with the code that the detail copied and joins, once he has the group's KangGuo
        long friend = register("13700000011");
        logIn("13700000011");
        AppPreferences.setPersonId(friend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View join = main.findViewById(R.id.btn_group_go);
        waitFor(join::isShown);
        click(join);
        waitFor(() -> main.progressDialog != null && "康果不足".equals(main.progressDialog.getMessage()));
        server.credit(friend, 5);
        click(join);
        waitFor(() -> answer("WalletTransRecords/GetKangGuoDetailList?mobile=13700000011").contains("参团康果"));
        assertPaidItsKangGuo("13700000011");
        AppPreferences.setPersonId(personId);
        JsonObject group = new Gson().fromJson(post("ProductGroupOrder/GetExistsGroup?personID=" + personId + "&productGroupID=1", ""),
                JsonObject.class).getAsJsonObject("Data");
        server.credit(register("13700000012"), 5);
        post("ProductGroupOrder/Add?mobile=13700000012&ProductGroupOrderID=" + group.get("ProductGroupOrderID"), "");

        // the full group asks its owner alone to order: a friend waits for him
        logIn("13700000012");
        Button wait = orderButton(myGroups());
        assertEquals("等待队友支付订单", wait.getText().toString());
        assertEquals(false, wait.isEnabled());
        logIn(MOBILE);
        MyProductGroupListActivity list = myGroups();
        Button toOrder = orderButton(list);
        assertEquals("去生成订单", toOrder.getText().toString());
        click(toOrder);
        ProductGroupOrderActivity order = Robolectric.buildActivity(ProductGroupOrderActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> "深海鱼油软胶囊".equals(((TextView) order.findViewById(R.id.pitem_tv_productname)).getText().toString()));
        pick(order, R.id.aos_rl_distributiontype, 1);
        ((EditText) order.findViewById(R.id.aos_et_self_receiveman)).setText("Wang Fang");
        ((EditText) order.findViewById(R.id.aos_et_self_mobile)).setText(MOBILE);
        // whichever pay type he picks (余额支付 here), the group's order goes to the pay page and is paid online:
        // the page asks for the group price, and the order waits in my orders unpaid
        pick(order, R.id.aoc_rl_onlinepaytype, 0);
        click(order.findViewById(R.id.aos_btn_confirm));
        click(order.findViewById(R.id.aor_tv_confirm_panel_confirm_pay));
        waitFor(order::isFinishing);
        OnlinePayActivity pay = Robolectric.buildActivity(OnlinePayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        String html = served(loadedUrl(pay, R.id.aoo_wv_onlinepay));
        assertTrue(html, html.contains("订单 " + pay.getIntent().getStringExtra(OnlinePayActivity.ORDER_NO) + "　待付款")
                && html.contains("应付金额 ¥99.00"));
        OrderActivity orders = open(OrderActivity.class, a -> OrderActivity.start(a, 1)).get();
        RecyclerView rows = orders.findViewById(R.id.easy_recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("待付款 99.0", ((TextView) row.itemView.findViewById(R.id.oli_tv_status)).getText() + " "
                + ((TextView) row.itemView.findViewById(R.id.oli_tv_total)).getText());
    }

    /** The person's last KangGuo record is the group's 5 that he paid, and his balance is what it left. */
    private void assertPaidItsKangGuo(String mobile) throws Exception {
        JsonArray records = new Gson().fromJson(post("WalletTransRecords/GetKangGuoDetailList?mobile=" + mobile, "{}"), JsonObject.class)
                .getAsJsonArray("PageData");
        JsonObject paid = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("参团康果", paid.get("Memo").getAsString());
        assertEquals(-5.0, paid.get("MoneyAlter").getAsDouble(), 0.001);
        JsonObject wallet = new Gson().fromJson(post("Wallet/GetByAccountType?mobile=" + mobile, ""), JsonObject.class);
        assertEquals(paid.get("BalanceAfter").getAsDouble(), wallet.get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void aTappedRowOfTheListOpensItsGroup() throws Exception {
        ProductGroupActivity groups = open(ProductGroupActivity.class, ProductGroupActivity::start).get();
        RecyclerView rows = groups.findViewById(R.id.rv_product);
        waitFor(() -> rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pname)).length() > 0);
        // a finger on the row's name
        View row = rows.getChildAt(0);
        TextView name = row.findViewById(R.id.tv_pname);
        int[] rowAt = new int[2];
        int[] nameAt = new int[2];
        row.getLocationInWindow(rowAt);
        name.getLocationInWindow(nameAt);
        float x = nameAt[0] - rowAt[0] + name.getWidth() / 2f;
        float y = nameAt[1] - rowAt[1] + name.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> shadowOf(groups).peekNextStartedActivity() != null);
        ProductGroupDetailActivity detail = Robolectric.buildActivity(ProductGroupDetailActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        waitFor(() -> name.getText().toString().equals(((TextView) detail.findViewById(R.id.tv_pname)).getText().toString()));
    }

    private void logIn(String mobile) throws Exception {
        UserManager2.saveToken(new Gson().fromJson(post("Token", "grant_type=password&username=" + mobile + "&Password=pw"), TokenBean.class));
    }

    /** The person's groups in progress (the list's first tab), once the group shows there. */
    private static MyProductGroupListActivity myGroups() throws InterruptedException {
        MyProductGroupListActivity list = open(MyProductGroupListActivity.class, opener -> MyProductGroupListActivity.start(opener, 0)).get();
        GridView rows = (GridView) list.participatingFragment.getView().findViewById(R.id.fcp_gv_collect);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        return list;
    }

    private static Button orderButton(MyProductGroupListActivity list) {
        GridView rows = (GridView) list.participatingFragment.getView().findViewById(R.id.fcp_gv_collect);
        return rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_add_order);
    }

    /** Taps a row of the order screen, waits for the dictionary picker it opens, picks the item and hands it back. */
    private static void pick(Activity screen, int row, int index) throws InterruptedException {
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // what the screen opened before
        }
        click(screen.findViewById(row));
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<ListViewActivity> picker = Robolectric.buildActivity(ListViewActivity.class, toPicker).setup();
        ListView items = picker.get().findViewById(R.id.common_lv_list);
        shadowOf(items).performItemClick(index);
        shadowOf(screen).receiveResult(toPicker, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }
}
