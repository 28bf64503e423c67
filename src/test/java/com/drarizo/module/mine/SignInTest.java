/*
 * Drives the daily sign-in through Robolectric, with personId and post taken from MineTestSupport.
 * The first test starts MainActivity, switches to the Mine tab and taps the sign-in button until a
 * CustomerSignNewActivity intent is started. It builds that screen from the intent and checks
 * today's and a later day's slot. It also has the server refuse a make-up for a future day, and
 * checks that a tap signs in and posts open_again. The second test builds CustomerSignActivity
 * directly and checks that its first slot changes label after a tap.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.sign.CustomerSignActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Daily sign-in: the Mine tab opens the sign-in screen of the server's sign type, today's slot is offered and the days to come are not, a tap signs in, and the slot shows as signed; the older sign-in screen does the same. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends MineTestSupport {

    @Test
    public void mineTabOpensTheSignInWhereTodaysSlotSignsIn() throws Exception {
        // The collector is registered before MainActivity starts so that an open_again posted
        // during sign-in is caught, and it is unregistered at the end so no subscriber from this
        // test stays on the default bus.
        DeliveredEvents events = new DeliveredEvents();
        EventBus.getDefault().register(events);
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        click(main.findViewById(R.id.am_tv_my));
        Intent opened = null;
        // Taps up to 25 times, 200 ms apart, and stops once a matching intent is seen; each round
        // drains every started intent and keeps only the one naming CustomerSignNewActivity, so
        // other screens the shell started are skipped.
        for (int i = 0; i < 25 && opened == null; i++) {
            Thread.sleep(200);
            click(main.findViewById(R.id.fmi_btn_customerSign));
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (CustomerSignNewActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened = next;
                }
            }
        }
        assertNotNull(opened);
        // Built from the captured intent so the screen gets whatever extras the button put on it.
        CustomerSignNewActivity sign = Robolectric.buildActivity(CustomerSignNewActivity.class, opened).setup().get();
        TextView firstDay = sign.findViewById(R.id.acs_tv_sign_text_1);
        waitFor(() -> "签到".equals(firstDay.getText().toString()));
        // a day still to come is blank and can't be tapped; its make-up is refused
        assertEquals("", ((TextView) sign.findViewById(R.id.acs_tv_sign_text_3)).getText().toString());
        assertFalse(sign.findViewById(R.id.acs_iv_sign_give_img_3).isEnabled());
        // The day-3 make-up goes straight to the server with IsRepair 1, bypassing the disabled
        // image, so the refusal is checked on the server side too.
        assertTrue(post("Sign/AddSignNew?personID=" + personId, "{\"sign\":{\"SignDay\":3},\"signRecords\":{\"IsRepair\":1}}")
                .contains("还未到该日"));
        click(sign.findViewById(R.id.acs_iv_sign_give_img_1));
        // After the tap the label must match the sign_sign resource rather than the literal it
        // showed before, and the slot's image is disabled so it can't be signed twice.
        waitFor(() -> sign.getString(R.string.sign_sign).equals(firstDay.getText().toString()));
        assertFalse(sign.findViewById(R.id.acs_iv_sign_give_img_1).isEnabled());
        waitFor(() -> events.names.contains("open_again"));
        EventBus.getDefault().unregister(events);
        // Pausing, stopping and destroying the shell keeps MainActivity from outliving the test.
        shell.pause().stop().destroy();
    }

    @Test
    public void olderSignInScreenShowsTodaysSlotAndSignsIn() throws Exception {
        CustomerSignActivity sign = Robolectric.buildActivity(CustomerSignActivity.class).setup().get();
        TextView firstDay = sign.findViewById(R.id.acs_tv_onetext);
        // The older screen's first day must read sign_clicksign once loaded, and a tap must turn
        // it into sign_sign, the same resource the newer screen ends with.
        waitFor(() -> sign.getString(R.string.sign_clicksign).equals(firstDay.getText().toString()));
        click(sign.findViewById(R.id.acs_im_signin1));
        waitFor(() -> sign.getString(R.string.sign_sign).equals(firstDay.getText().toString()));
    }
}
