/*
 * Covers the red-packet wallet: the main screen's new-person packet and its rain, the wallet total
 * and records, binding a card by SMS code, withdrawing to it, deleting a saved card, and a barred
 * person's cash-out screen. Screens move by started intents. next checks that an intent names the
 * expected activity and builds it, and text flattens a row's labels into one string for matching.
 * Both helpers are static, so other test classes import them. State is prepared by posting to the
 * server before a screen opens, and checked by asking the server afterwards.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.PageMobileBankCardDto;
import com.drarizo.bean.RedPacket;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.redpack.RedPackActivity;
import com.drarizo.module.mine.redpack.cashwithdraw.CashOutActivity;
import com.drarizo.module.mine.redpack.cashwithdraw.CashOutResultActivity;
import com.drarizo.module.mine.redpack.cashwithdraw.CashTongLianBindCardActivity;
import com.drarizo.module.mine.redpack.cashwithdraw.CashWithdrawPresenter;
import com.drarizo.module.mine.redpack.detail.CashOutDetailActivity;
import com.drarizo.module.mine.redpack.detail.RedPackDetail1Activity;
import com.drarizo.module.mine.redpack.detail.RedPackDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Red packets: a new person's packet offered and credited once; the wallet and its records; a card bound by SMS code, more than the balance refused, a withdrawal to it and its record; a saved card deleted. */
@RunWith(RobolectricTestRunner.class)
public class RedPackTest extends MineTestSupport {

    @Test
    public void newPersonIsOfferedTheRedPacketAndCreditedOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.am_rl_redPacket).getVisibility() == View.VISIBLE);
        assertEquals("新人红包", ((TextView) main.findViewById(R.id.am_tv_red_packet_msg)).getText().toString());
        // the rain starts before its view is measured: its packets still fall across the screen's width
        click(main.findViewById(R.id.am_gv_redPacket_buy));
        // packets is a private field of the rain view, read by reflection. Each packet must lie
        // between 0 and the screen width, and a rightmost start past half the width shows the
        // packets spread across the screen even though the rain began before the view was
        // measured.
        List<RedPacket> packets = ReflectionHelpers.getField(main.findViewById(R.id.red_packets_view), "packets");
        int screen = main.getResources().getDisplayMetrics().widthPixels;
        float right = 0;
        for (RedPacket packet : packets) {
            assertTrue(packet.x >= 0 && packet.x + packet.width <= screen);
            right = Math.max(right, packet.x);
        }
        assertTrue(right > screen / 2);
        // a packet of the rain tapped, then its result panel; a second tap takes nothing more
        click(main.findViewById(R.id.am_rl_redPacket_Result));
        // A Balance of 5.0 in the account of type 10 is the credit for the packet.
        waitFor(() -> answer("Wallet/GetByAccountType?accountType=10&personID=" + personId).contains("\"Balance\":5.0"));
        click(main.findViewById(R.id.am_rl_redPacket_Result));
        // A fixed pause gives a second, unwanted credit time to land before the balance is read
        // again. A wait would return at once, because the balance is already 5.0.
        Thread.sleep(500);
        assertTrue(answer("Wallet/GetByAccountType?accountType=10&personID=" + personId).contains("\"Balance\":5.0"));
    }

    @Test
    public void redPacketIsListedWithItsDetail() throws Exception {
        // After the flag post, the wallet total starts with 5 and its records list exactly one
        // row.
        post("MobilePerson/EditIsRedPacketFlag?personID=" + personId, "");
        RedPackActivity wallet = open(RedPackActivity.class, RedPackActivity::start).get();
        waitFor(() -> ((TextView) wallet.findViewById(R.id.arp_tv_total)).getText().toString().startsWith("5"));
        click(wallet.findViewById(R.id.arp_tv_detail));
        RedPackDetailActivity records = next(wallet, RedPackDetailActivity.class).get();
        ListView rows = records.findViewById(R.id.arpd_lv_kangguo);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // getView with no recycled view builds the row, and text joins its labels so the packet's
        // name can be searched.
        assertTrue(text(rows.getAdapter().getView(0, null, rows)).contains("新人红包"));
    }

    @Test
    public void cashIsWithdrawnToABoundCardAndListed() throws Exception {
        post("MobilePerson/EditIsRedPacketFlag?personID=" + personId, "");
        post("Contract/Sign?personID=" + personId, "");
        RedPackActivity wallet = open(RedPackActivity.class, RedPackActivity::start).get();
        click(wallet.findViewById(R.id.withdraw_btn_goto));
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        ActivityController<CashOutActivity> cashOut = next(wallet, CashOutActivity.class);
        TextView card = cashOut.get().findViewById(R.id.cli_tv_bank_selection);
        waitFor(() -> cashOut.get().getString(R.string.add_bankcard).equals(card.getText().toString()));

        click(card);
        CashTongLianBindCardActivity bind = next(cashOut.get(), CashTongLianBindCardActivity.class).get();
        ((EditText) bind.findViewById(R.id.acs_et_bankcard)).setText("6222020011112222");
        // The last code sent to MOBILE is read first, so the wait can tell when a new code has
        // been sent. The get button disabling follows that send.
        String registerCode = server.getSentCode(MOBILE);
        click(bind.findViewById(R.id.acs_btn_get));
        waitFor(() -> !registerCode.equals(server.getSentCode(MOBILE)));
        waitFor(() -> !bind.findViewById(R.id.acs_btn_get).isEnabled());
        ((EditText) bind.findViewById(R.id.acs_et_bankcode)).setText(server.getSentCode(MOBILE));
        click(bind.findViewById(R.id.acs_btn_banknext));
        waitFor(bind::isFinishing);

        // Pausing and resuming the cash-out screen reloads its card line. It should now show the
        // bound card's bank and the card's last four digits, 2222.
        cashOut.pause().resume();
        waitFor(() -> "工商银行(2222)".equals(card.getText().toString()));
        EditText amount = cashOut.get().findViewById(R.id.txt_tv_total);
        TextView error = cashOut.get().findViewById(R.id.tip_tv_totalerror);
        // 50 is above the 5.0 balance, so the error shows and the go button stays disabled. 5
        // equals the balance and enables the button.
        amount.setText("50");
        waitFor(() -> cashOut.get().getString(R.string.withdraw_money_error).equals(error.getText().toString()));
        assertFalse(cashOut.get().findViewById(R.id.cli_btn_go).isEnabled());
        amount.setText("5");
        waitFor(() -> cashOut.get().findViewById(R.id.cli_btn_go).isEnabled());
        click(cashOut.get().findViewById(R.id.cli_btn_go));
        waitFor(() -> cashOut.get().isFinishing());
        // The cash-out screen finishes and starts the result screen, whose intent is checked by
        // class name.
        Intent result = shadowOf(cashOut.get()).getNextStartedActivity();
        assertEquals(CashOutResultActivity.class.getName(), result.getComponent().getClassName());

        CashOutDetailActivity applies = open(CashOutDetailActivity.class, CashOutDetailActivity::start).get();
        ListView rows = applies.findViewById(R.id.arpd_lv_kangguo);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        String row = text(rows.getAdapter().getView(0, null, rows));
        // The row must begin with the amount, the status 未审核 and today's date, and contain the
        // bank with the last four digits. Because text adds a space after each label, the parts
        // are space-separated.
        assertTrue(row, row.startsWith("5.00 未审核 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date())) && row.contains("工商银行(2222)"));
        shadowOf(rows).performItemClick(0);
        RedPackDetail1Activity detail = next(applies, RedPackDetail1Activity.class).get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.acod_tv_accountno)).getText().toString().contains("6222020011112222"));
        // The detail amount starts with -5, since the withdrawal leaves the wallet.
        assertTrue(((TextView) detail.findViewById(R.id.acod_tv_money)).getText().toString().startsWith("-5"));
    }

    @Test
    public void aSavedCardIsDeleted() throws Exception {
        post("MobileBankCard/Add?personID=" + personId, "{\"AccountNO\":\"6222020011112222\"}");
        CashOutActivity cashOut = open(CashOutActivity.class, CashOutActivity::start).get();
        // The first card in the server's PageData is parsed into the DTO the presenter takes.
        // deleteCard is then called on the screen's private presenter directly, without going
        // through the UI.
        PageMobileBankCardDto card = new Gson().fromJson(new Gson().fromJson(answer("MobileBankCard/GetList?personID=" + personId), JsonObject.class)
                .getAsJsonArray("PageData").get(0), PageMobileBankCardDto.class);
        ReflectionHelpers.<CashWithdrawPresenter>getField(cashOut, "presenter").deleteCard(card);
        // An empty PageData array confirms that the delete reached the server.
        waitFor(() -> answer("MobileBankCard/GetList?personID=" + personId).contains("\"PageData\":[]"));
    }

    @Test
    public void aPersonBarredFromWithdrawingGetsNoWithdrawButtonForAValidAmount() throws Exception {
        post("MobilePerson/EditIsRedPacketFlag?personID=" + personId, "");
        // IsNoRightLogin 1 bars the person. Entering 5 clears the error, yet the go button must
        // stay disabled.
        post("MobilePerson/EditNoRightLogin?personID=" + personId, "{\"IsNoRightLogin\":1}");
        CashOutActivity cashOut = open(CashOutActivity.class, CashOutActivity::start).get();
        TextView card = cashOut.findViewById(R.id.cli_tv_bank_selection);
        TextView balance = cashOut.findViewById(R.id.tip_tv_total);
        waitFor(() -> cashOut.getString(R.string.add_bankcard).equals(card.getText().toString()) && balance.getText().length() > 0);
        EditText amount = cashOut.findViewById(R.id.txt_tv_total);
        TextView error = cashOut.findViewById(R.id.tip_tv_totalerror);
        amount.setText("50");
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        amount.setText("5");
        waitFor(() -> error.getVisibility() == View.GONE);
        assertFalse(cashOut.findViewById(R.id.cli_btn_go).isEnabled());
    }

    /**
     * Takes the next started intent off the from activity's queue, fails if it names another
     * class, and returns the controller already taken through create, start and resume by setup.
     * If nothing was started, the intent is null and getComponent throws.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Walks the view tree depth first, appending each TextView's text followed by a space.
     * EditText and Button are TextViews, so they are included, while other leaf views add nothing.
     */
    static String text(android.view.View row) {
        StringBuilder all = new StringBuilder();
        if (row instanceof TextView) {
            all.append(((TextView) row).getText()).append(' ');
        } else if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                all.append(text(((android.view.ViewGroup) row).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
