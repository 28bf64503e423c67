/*
 * Covers the health check, health management and cloud doctor screens, with a chat server started
 * for each test and its address passed through moor.chat.url. Each test approves the real-name
 * check first, then follows screens started by taps, building each next activity from the intent
 * its parent recorded. Web pages are checked by fetching the HTML served for the URL the web view
 * loaded and tapping links in it by name. nextScreen waits until a start has been recorded, then
 * takes it. Some tests relate the person to customer C0001 first, before the doctor screen is
 * expected to list one peer.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drarizo.R;
import com.drarizo.module.cloud.doctor.CloudDoctorActivity;
import com.drarizo.module.cloud.healthcheck.CloudHealthCheckActivity;
import com.drarizo.module.cloud.healthcheck.CloudHealthCheckAgreeActivity;
import com.drarizo.module.cloud.healthcheck.CloudHospitalActivity;
import com.drarizo.module.cloud.healthmanage.CloudHealthActivity;
import com.drarizo.module.cloud.healthmanage.CloudHealthManageActivity;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.server.ChatServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Health check, health management and the cloud doctor: their pages with the card holder's service and its buttons, and the service chat. */
@RunWith(RobolectricTestRunner.class)
public class CloudHealthServicesTest extends CloudTestSupport {
    /**
     * Card number the services must carry in their web view URLs and in the pages served for them.
     */
    private static final String CARD_NO = "110101199001011234";
    private ChatServer chat;

    @Before
    public void startChat() throws Exception {
        // Port 0 picks a free port; the property is set before any screen opens, so the chat
        // activity reads this server's address.
        chat = new ChatServer(0);
        chat.start();
        System.setProperty("moor.chat.url", chat.url());
        approveRealName();
    }

    @After
    public void stopChat() {
        chat.stop();
        System.clearProperty("moor.chat.url");
    }

    @Test
    public void healthCheckAndManagementOpenTheirPagesAndTheChat() throws Exception {
        CloudHealthCheckAgreeActivity agree = open(CloudHealthCheckAgreeActivity.class, CloudHealthCheckAgreeActivity::start).get();
        click(view(agree, R.id.fh_tv_health_agree));
        // The agree tap starts the check screen only after an answer arrives, so the start is
        // waited for.
        waitFor(() -> shadowOf(agree).peekNextStartedActivity() != null);
        CloudHealthCheckActivity check = Robolectric.buildActivity(CloudHealthCheckActivity.class,
                shadowOf(agree).getNextStartedActivity()).setup().get();
        click(view(check, R.id.ahc_tv_hospital));
        CloudHospitalActivity hospital = Robolectric.buildActivity(CloudHospitalActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        assertTrue(((WebView) view(hospital, R.id.acc_wv_list)).getUrl().contains(CARD_NO));
        String page = served(loadedUrl(hospital, R.id.acc_wv_list));
        assertTrue(page, page.contains("体检机构") && page.contains("Wang Fang　卡号 " + CARD_NO));
        // Taps the link named auction_to_main in the served page, which must start the health
        // check screen.
        tap(hospital, R.id.acc_wv_list, page, "auction_to_main");
        assertEquals(CloudHealthCheckActivity.class.getName(), nextScreen(hospital).getComponent().getClassName());

        CloudHealthManageActivity manage = open(CloudHealthManageActivity.class,
                c -> CloudHealthManageActivity.launchWithCardInfo(c, CARD_NO, 0)).get();
        // The click is repeated on every poll, since taps before the card data has loaded start
        // nothing; the wait ends at the first recorded start.
        waitFor(() -> {
            click(view(manage, R.id.achm_ll_health_report));
            return shadowOf(manage).peekNextStartedActivity() != null;
        });
        CloudHealthActivity report = Robolectric.buildActivity(CloudHealthActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertTrue(((WebView) view(report, R.id.acc_wv_list)).getUrl().contains(CARD_NO));
        page = served(loadedUrl(report, R.id.acc_wv_list));
        assertTrue(page, page.contains("健康体检报告") && page.contains("Wang Fang　卡号 " + CARD_NO));
        tap(report, R.id.acc_wv_list, page, "cloud_health_activity_back");
        assertTrue(report.isFinishing());
        // Drained so that nextScreen below takes the chat's start, not an earlier report start.
        while (shadowOf(manage).getNextStartedActivity() != null) {
            // the report pages that the taps before the answer opened
        }
        // Granted before the online-ask tap, so it opens the chat without asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(view(manage, R.id.achm_ll_online_ask));
        assertEquals(ChatActivity.class.getName(), nextScreen(manage).getComponent().getClassName());
    }

    @Test
    public void cloudDoctorListsTheServicePeersAndOpensTheChatWithOne() throws Exception {
        post("MobilePerson/RelateCustomer?customerno=C0001&personID=" + personId, "");
        CloudDoctorActivity doctor = open(CloudDoctorActivity.class, CloudDoctorActivity::start).get();
        ListView peers = view(doctor, R.id.acd_lv_peerlist);
        waitFor(() -> peers.getAdapter() != null && peers.getAdapter().getCount() == 1);
        peers.performItemClick(null, 0, 0);
        Intent chatIntent = nextScreen(doctor);
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        // The peer id passed to the chat must be the one the doctor list showed.
        assertEquals("10000", chatIntent.getStringExtra(ChatActivity.EXTRA_PEER));
    }

    @Test
    public void backFromTheChatTheKangGuoGoesToCloudHealthOnce() throws Exception {
        post("MobilePerson/RelateCustomer?customerno=C0001&personID=" + personId, "");
        earnKangGuo();
        ActivityController<CloudDoctorActivity> screen = open(CloudDoctorActivity.class, CloudDoctorActivity::start);
        ListView peers = view(screen.get(), R.id.acd_lv_peerlist);
        waitFor(() -> peers.getAdapter() != null && peers.getAdapter().getCount() == 1);
        peers.performItemClick(null, 0, 0);
        // A pause and resume stands for coming back from the chat; the wait then expects the
        // wallet queried with accountType=9 to be emptied.
        screen.pause().resume();
        waitFor(() -> answer("Wallet/GetByAccountType?accountType=9&personID=" + personId).contains("\"Balance\":0.0"));

        // KangGuo earned later stays in the wallet when the screen comes back again without a chat
        post("CloudClassroom/GiftWathchKangGuo?cloudClassRoomID=2&personID=" + personId + "&timePerViewerReal=600&timePerViewerk=1", "");
        screen.pause().resume();
        // Gives any transfer the resume might start time to happen, so the balance of 2.0 shows
        // that none did.
        Thread.sleep(300);
        assertTrue(answer("Wallet/GetByAccountType?accountType=9&personID=" + personId).contains("\"Balance\":2.0"));
    }

    @Test
    public void cloudTabOpensTheDoctorWithItsPeersForARelatedPerson() throws Exception {
        post("MobilePerson/RelateCustomer?customerno=C0001&personID=" + personId, "");
        // The static field is cleared so that the doctor is opened only from the tab's entry, as
        // at a fresh start.
        CloudDoctorActivity.sharedContext = null; // as at the app's start: no screen has opened the doctor yet
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.setTheme(R.style.AppTheme);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CloudFragment.newInstance()).commitNow();
        LinearLayout entries = view(main, R.id.fc_ll_entries);
        // The fifth entry, index 4, is the one that opens the doctor.
        click(entries.getChildAt(4));
        CloudDoctorActivity doctor = Robolectric.buildActivity(CloudDoctorActivity.class, nextScreen(main)).setup().get();
        ListView peers = view(doctor, R.id.acd_lv_peerlist);
        waitFor(() -> peers.getAdapter() != null && peers.getAdapter().getCount() == 1);
        // A row view can be built for the single peer.
        assertNotNull(peers.getAdapter().getView(0, null, peers));
    }

    private static Intent nextScreen(Activity screen) throws InterruptedException {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }
}
