/*
 * Exercises the shopping cart screen with lines put in directly through the server's AddForApp
 * call for the logged-in person, then watches the totals the screen shows. Lines are reached
 * through line, which asks the adapter for a child view of group 0 afresh on each call. Quantity
 * changes go through the editor's row of views and the quantity dialog, and deletion goes through
 * a confirm dialog. The other buttons are checked by the activity they start. Each step waits on a
 * shown total or a group count, because the cart updates asynchronously after each action.
 */
package com.drarizo.module.shopcart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.order.material.MaterialActivity;
import com.drarizo.module.order.promotion.PromotionAnniversaryActivity;
import com.drarizo.module.order.retail.AddRetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stand-alone cart: a line's quantity goes up (plus, then typed), a line is unselected, then deleted, and the rest checks out;
 * lines of the registration's material lead to the materials, lines of a promotion's product to its gifts; a line lowered, then
 * deleted, takes its group with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest extends MineTestSupport {

    @Test
    public void cartEditsQuantitySelectsDeletesAndChecksOut() throws Exception {
        // Two products at quantity 1 each give the starting total count of 2.
        for (int productId : new int[]{101, 104}) {
            post("ShoppingCart/AddForApp?userID=" + personId, "{\"ProductID\":" + productId + ",\"QTY\":1,\"CartAddType\":0}");
        }
        // Links the person to customer C0001 before the cart is opened.
        post("MobilePerson/RelateCustomer?personID=" + personId + "&customerno=C0001", "");
        ShopCartActivity cart = open(ShopCartActivity.class, ShopCartActivity::start).get();
        ExpandableListView lines = cart.findViewById(R.id.asc_melv_listview);
        TextView count = cart.findViewById(R.id.asc_tv_total_count);
        waitFor(() -> lines.getExpandableListAdapter() != null && lines.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertEquals("2", count.getText().toString());

        ValueEditorViewGift quantity = line(lines, 0).findViewById(R.id.sci_item_qty_editor);
        click(((TableRow) quantity.getChildAt(0)).getChildAt(4));
        waitFor(() -> "3".equals(count.getText().toString()));
        // The editor is looked up again through line rather than reusing quantity; tapping its
        // value opens the quantity dialog.
        click(((ValueEditorViewGift) line(lines, 0).findViewById(R.id.sci_item_qty_editor)).valueText);
        ((EditText) cart.qtyDialog.findViewById(R.id.popup_cart_qty_etqty)).setText("4");
        click(cart.qtyDialog.findViewById(R.id.popup_cart_qty_btnok));
        waitFor(() -> "5".equals(count.getText().toString()));
        click(line(lines, 1).findViewById(R.id.sci_cb_checkall));
        waitFor(() -> "4".equals(count.getText().toString()));
        assertEquals("232.0", ((TextView) cart.findViewById(R.id.asc_tv_total_price)).getText().toString());

        click(line(lines, 1).findViewById(R.id.sci_ll_del));
        // Confirms the deletion with the positive button of the latest dialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> lines.getExpandableListAdapter().getChildrenCount(0) == 1);
        // Splitting the cart's JSON on the ProductID key gives one piece more than there are
        // lines, so 2 means one line is left on the server as well.
        assertEquals(2, post("ShoppingCart/Get?userID=" + personId, "").split("\"ProductID\"").length);

        click(cart.findViewById(R.id.asc_tv_gopay));
        // peek waits without taking the intent, so getNextStartedActivity can still read it on the
        // next line.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(AddRetailActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void materialLinesLeadToTheMaterialsAndPromotionLinesToThePromotionsGifts() throws Exception {
        // Product 113 at quantity 2 plus product 114 at quantity 1 gives the total count of 3
        // awaited below.
        post("ShoppingCart/AddForApp?userID=" + personId, "{\"ProductID\":113,\"QTY\":2,\"CartAddType\":0}");
        post("ShoppingCart/AddForApp?userID=" + personId, "{\"ProductID\":114,\"QTY\":1,\"CartAddType\":0}");
        ShopCartActivity cart = open(ShopCartActivity.class, ShopCartActivity::start).get();
        waitFor(() -> "3".equals(((TextView) cart.findViewById(R.id.asc_tv_total_count)).getText().toString()));

        // The registration order button starts the materials screen, which is built from the
        // cart's intent.
        click(cart.findViewById(R.id.asc_tv_reg_order));
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        MaterialActivity materials = Robolectric.buildActivity(MaterialActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        // two packs of the registration's materials, 1 + 2 products each
        waitFor(() -> "6".equals(((TextView) materials.findViewById(R.id.aom_tv_count)).getText().toString()));

        // The repeat button starts the promotion screen, whose product list must hold exactly one
        // product.
        click(cart.findViewById(R.id.asc_tv_repeat));
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        PromotionAnniversaryActivity promotion = Robolectric.buildActivity(PromotionAnniversaryActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) promotion.findViewById(R.id.aom_lv_product)).getAdapter().getCount());
    }

    @Test
    public void aLineLoweredThenDeletedTakesItsGroup() throws Exception {
        post("ShoppingCart/AddForApp?userID=" + personId, "{\"ProductID\":101,\"QTY\":2,\"CartAddType\":0}");
        // Product 106 is added with CartAddType 1, unlike product 101, and the cart shows the two
        // in separate groups.
        post("ShoppingCart/AddForApp?userID=" + personId, "{\"ProductID\":106,\"QTY\":1,\"CartAddType\":1}");
        ShopCartActivity cart = open(ShopCartActivity.class, ShopCartActivity::start).get();
        ExpandableListView lines = cart.findViewById(R.id.asc_melv_listview);
        waitFor(() -> lines.getExpandableListAdapter() != null && lines.getExpandableListAdapter().getGroupCount() == 2);
        click(((TableRow) ((ValueEditorViewGift) line(lines, 0).findViewById(R.id.sci_item_qty_editor)).getChildAt(0)).getChildAt(0));
        waitFor(() -> "2".equals(((TextView) cart.findViewById(R.id.asc_tv_total_count)).getText().toString()));
        click(line(lines, 0).findViewById(R.id.sci_ll_del));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Deleting the line of group 0 drops the group count from 2 to 1.
        waitFor(() -> lines.getExpandableListAdapter().getGroupCount() == 1);
    }

    /**
     * Reads only group 0 and passes no view to reuse, so each call builds the line's view from the
     * adapter's current data.
     */
    private static View line(ExpandableListView lines, int position) {
        ExpandableListAdapter adapter = lines.getExpandableListAdapter();
        return adapter.getChildView(0, position, false, null, lines);
    }
}
