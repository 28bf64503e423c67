/*
 * Registers a second person, who files a friend application to the logged-in mobile, and checks
 * that one notice is unread. The test then opens the notification index, selects the type at
 * position 2 and checks that the unread count drops to zero. Its list holds the one message, whose
 * click starts the friend applications screen.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.drarizo.R;
import com.drarizo.module.mine.myfirend.apply.FriendApplyListActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.notify.list.NotifyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notifications: the index of types, a type with unread messages marked read as it opens, and its list, whose friend application opens the applications. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest extends CloudTestSupport {

    @Test
    public void unreadTypeIsMarkedReadAndListsItsMessages() throws Exception {
        String friend = "13700000010";
        // The friend registers with the code the server logged for that number.
        post("MobilePerson/SendCheckCode?mobile=" + friend, "");
        post("MobilePerson/Register", "{\"Mobile\":\"" + friend + "\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                + server.getSentCode(friend) + "\"}");
        // The friend's PersonID is cut from the lookup's JSON and sent as the applicant, with
        // MOBILE as the one asked.
        post("FriendApply/Insert?mobile=" + MOBILE + "&userID=" + post("MobilePerson/GetByMobile?mobile=" + friend, "")
                .replaceAll(".*\"PersonID\":([0-9]+).*", "$1"), "");
        // The unread count is plain text.
        assertEquals("1", post("Notify/GetUnReadCount?personID=" + personId, ""));

        NotifyCenterActivity index = open(NotifyCenterActivity.class, NotifyCenterActivity::start).get();
        ListView types = view(index, R.id.anc_listview);
        // The index lists four types.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        types.performItemClick(null, 2, 0);
        // The list screen has been started, and by then opening the type has marked its notice
        // read.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        assertEquals("0", post("Notify/GetUnReadCount?personID=" + personId, ""));
        NotifyListActivity list = Robolectric.buildActivity(NotifyListActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        ListView messages = view(list, R.id.anl_listview);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        // the friend application's message opens the applications list
        messages.performItemClick(null, 0, 0);
        // Only the started component's class name is compared.
        assertEquals(FriendApplyListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
