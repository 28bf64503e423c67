/*
 * Registers a second person with this person's id as referral code. It then checks that the share
 * screen shows and copies that id, and that the detail list shows the new person's mobile with
 * today's date. Today's date is formatted once at the start, in the same yyyy-MM-dd form the row
 * is expected to begin with.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.share.ShareAppActivity;
import com.drarizo.module.mine.share.detail.ShareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Sharing the app: the invite code is shown and copied, and the people who joined with it are listed with the day each joined. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest extends MineTestSupport {

    @Test
    public void inviteCodeIsCopiedAndTheFriendsWhoJoinedAreListedWithTheDayTheyJoined() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The check code is sent first so the server holds a code for 13700000010, which Register
        // carries as SmsCode. The person's id goes in as ReferralCode, linking the new person to
        // this one.
        post("MobilePerson/SendCheckCode?mobile=13700000010", "");
        post("MobilePerson/Register", "{\"Mobile\":\"13700000010\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"ReferralCode\":\""
                + personId + "\",\"SmsCode\":\"" + server.getSentCode("13700000010") + "\"}");
        ShareAppActivity share = open(ShareAppActivity.class, a -> a.startActivity(new Intent(a, ShareAppActivity.class))).get();
        TextView code = share.findViewById(R.id.asa_tv_sharecode);
        waitFor(() -> String.valueOf(personId).equals(code.getText().toString()));
        click(share.findViewById(R.id.asa_tv_copy));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the same id that the screen shows.
        assertEquals(String.valueOf(personId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(share.findViewById(R.id.common_head_tv_end));
        ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        ListView friends = detail.findViewById(R.id.asd_lv_share);
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        // Idling the main looper lets the list lay out, so getChildAt(0) returns a shown row. The
        // adapter count alone does not create child views.
        shadowOf(Looper.getMainLooper()).idle();
        View row = friends.getChildAt(0);
        assertTrue(row.isShown());
        assertEquals("13700000010", ((TextView) row.findViewById(R.id.tli_tv_title)).getText().toString());
        // the day he registered
        assertTrue(((TextView) row.findViewById(R.id.tli_tv_detail)).getText().toString().startsWith(today));
    }
}
