/*
 * Tests the person center screen against the server that MineTestSupport starts and logs into. The
 * screen is opened through its start launcher. Avatars are uploaded by tapping the photo row,
 * choosing the third item of the dialog that follows, and handing a small file in the cacheDir
 * back as the pick result. Uploads and logout complete later, so their effects are polled with
 * waitFor: the server's head URL for avatars, and the login flag, the screen's finishing state and
 * a delivered event for logout.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.personcenter.PersonCenterActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The person center: the logged-in person's state, a new avatar picked and uploaded, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest extends MineTestSupport {

    @Test
    public void showsThePersonAndUploadsAPickedAvatar() throws Exception {
        PersonCenterActivity center = open(PersonCenterActivity.class, PersonCenterActivity::start).get();
        TextView realName = center.findViewById(R.id.apc_tv_realnameauth);
        // The real-name state is loaded from the server, so the test waits for the "not real-name
        // verified" text.
        waitFor(() -> "未实名认证".equals(realName.getText().toString()));
        assertEquals(center.getString(R.string.person_unfinish), ((TextView) center.findViewById(R.id.apc_tv_datatiop)).getText().toString());

        File photo = new File(center.getCacheDir(), "me.png");
        // A few bytes headed like a PNG; only a file URI for the pick result is needed, not a full
        // image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        click(center.findViewById(R.id.apc_rl_photo));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is confirmed on the server: the person's head URL comes to contain
        // "head-img/".
        waitFor(() -> answer("MobilePerson/GetPersonHeadUrl?personID=" + personId).contains("head-img/"));
    }

    @Test
    public void eachAvatarPickedOnTheScreenGetsItsOwnAddress() throws Exception {
        PersonCenterActivity center = open(PersonCenterActivity.class, PersonCenterActivity::start).get();
        String headUrl = "MobilePerson/GetPersonHeadUrl?personID=" + personId;
        // Two uploads in turn; each one snapshots the head URL first, so the second must give an
        // address different from the first, not just from the one before any upload.
        for (String name : new String[]{"first.png", "second.png"}) {
            String before = answer(headUrl);
            File photo = new File(center.getCacheDir(), name);
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            click(center.findViewById(R.id.apc_rl_photo));
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
            ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
            shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            waitFor(() -> !answer(headUrl).equals(before));
        }
    }

    @Test
    public void logoutOpensTheLoginScreen() throws Exception {
        PersonCenterActivity center = open(PersonCenterActivity.class, PersonCenterActivity::start).get();
        click(center.findViewById(R.id.apc_btn_logout));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The subscriber records event names delivered on the main thread while waitFor idles the
        // looper.
        DeliveredEvents events = new DeliveredEvents();
        EventBus.getDefault().register(events);
        // All three must hold together: the login flag cleared, the screen finishing, and the
        // event named refush_guess_like received.
        waitFor(() -> !AppPreferences.isLogin() && center.isFinishing() && events.names.contains("refush_guess_like"));
        // Unregistered so the subscriber does not stay on the default EventBus into later tests.
        EventBus.getDefault().unregister(events);
        assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}
