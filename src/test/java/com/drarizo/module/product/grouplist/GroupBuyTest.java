package com.drarizo.module.product.grouplist;

import static org.junit.Assert.assertEquals;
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
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.module.product.groupdetail.ProductGroupDetailActivity;
import com.drarizo.module.product.grouporder.ProductGroupOrderActivity;
import com.drarizo.utils.UserManager2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Group buy: a row of the list opens its group's detail; open a group from its detail, two friends join, the full group in my list asks its owner alone to order, and goes to its order and payment. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest extends MineTestSupport {

    @Test
    public void groupIsOpenedFilledListedAndOrdered() throws Exception {
        ProductGroupDetailActivity detail = open(ProductGroupDetailActivity.class,
                opener -> ProductGroupDetailActivity.startGroupDetail(opener, 1L, 102L)).get();
        TextView invite = detail.findViewById(R.id.btn_please);
        waitFor(() -> "深海鱼油软胶囊".equals(((TextView) detail.findViewById(R.id.tv_pname)).getText().toString())
                && "我要开团".equals(invite.getText().toString()));
        click(invite);
        waitFor(() -> "邀请好友".equals(invite.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_window).getVisibility());

        JsonObject group = new Gson().fromJson(post("ProductGroupOrder/GetExistsGroup?personID=" + personId + "&productGroupID=1", ""),
                JsonObject.class).getAsJsonObject("Data");
        for (String friend : new String[]{"13700000011", "13700000012"}) {
            post("MobilePerson/SendCheckCode?mobile=" + friend, "");
            post("MobilePerson/Register", "{\"Mobile\":\"" + friend + "\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                    + server.getSentCode(friend) + "\"}");
            post("ProductGroupOrder/Add?mobile=" + friend + "&ProductGroupOrderID=" + group.get("ProductGroupOrderID"), "");
        }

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
        pick(order, R.id.aoc_rl_onlinepaytype, 1);
        click(order.findViewById(R.id.aos_btn_confirm));
        click(order.findViewById(R.id.aor_tv_confirm_panel_confirm_pay));
        waitFor(order::isFinishing);
        assertEquals(OnlinePayActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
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
