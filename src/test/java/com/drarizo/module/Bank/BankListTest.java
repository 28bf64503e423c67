/*
 * Opens the withdrawal card screen, taps its bank name row, builds the bank list from the intent
 * the card started for a result, taps the second row once both rows have loaded, and passes the
 * list's result back to the card, which must then show the picked bank's name.
 */
package com.drarizo.module.Bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.mine.redpack.cashwithdraw.CashOutBindCardActivity;
import com.drarizo.module.order.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The withdrawal card's bank row opens the bank list; the tapped bank comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class BankListTest extends MineTestSupport {

    @Test
    public void bankPickedFromTheListIsShownOnTheCard() throws Exception {
        CashOutBindCardActivity card = open(CashOutBindCardActivity.class, a -> CashOutBindCardActivity.start(a, 0)).get();
        click(card.findViewById(R.id.aabc_tv_bankname));
        // The request pairs the intent aimed at BankListActivity with its request code; the same
        // intent is handed to receiveResult below so the card matches the answer to its request.
        ShadowActivity.IntentForResult pick = Screens.request(card, BankListActivity.class);
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, pick.intent).setup().get();
        ListView rows = banks.findViewById(R.id.abl_lv_content);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Position 1 is the second of the two rows loaded above.
        shadowOf(rows).performItemClick(1);
        // Robolectric does not deliver results between activities by itself, so the code and
        // intent the list set are handed to the card here.
        shadowOf(card).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国建设银行", ((TextView) card.findViewById(R.id.aabc_tv_bankname)).getText().toString());
    }
}
