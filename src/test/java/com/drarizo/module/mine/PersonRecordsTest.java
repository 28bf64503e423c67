/*
 * Drives the person screens under Robolectric against the test server. Each test opens a screen,
 * acts on its views, waits for the asynchronous answer to reach the UI, and then checks either the
 * views or the server's stored state through answer. A screen's started activities are not
 * launched by themselves, so the tests take the started intent from the shadow and build the next
 * activity from it. Results travel back through receiveResult. The identity-check helper sets the
 * rpsdk.verify.url property to the server's verify path, and clears it once the verification
 * page's intent has appeared.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.security.rp.activity.RPH5Activity;
import com.alibaba.security.rp.utils.RP;
import com.drarizo.R;
import com.drarizo.module.mine.personcenter.PersonCenterActivity;
import com.drarizo.module.mine.personhealth.PersonHealthActivity;
import com.drarizo.module.mine.personrelate.PersonRealNameResultActivity;
import com.drarizo.module.mine.personrelate.PersonRelateActivity;
import com.drarizo.module.mine.personsetting.PersonSettingActivity;
import com.drarizo.module.mine.personsetting.RelateCustomerListActivity;
import com.drarizo.module.mine.personskin.PersonSkinActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The person's records: a related customer made the main account, a customer of the second page picked, the real name approved only for a passed check, health and skin records. */
@RunWith(RobolectricTestRunner.class)
public class PersonRecordsTest extends MineTestSupport {

    @Test
    public void customerIsRelatedListedAndMadeTheMainAccount() throws Exception {
        // Relates customer C0001 to the person. The number field emptying after save is the sign
        // that the save went through.
        PersonRelateActivity relate = open(PersonRelateActivity.class, PersonRelateActivity::start).get();
        ((EditText) relate.findViewById(R.id.apr_et_relateno)).setText("C0001");
        click(relate.findViewById(R.id.apr_btn_save));
        waitFor(() -> ((EditText) relate.findViewById(R.id.apr_et_relateno)).length() == 0);

        // The head's setting button opens the related customer list. Built from the started
        // intent, that list should show exactly the one customer just related.
        click(relate.findViewById(R.id.common_head_tv_setting));
        RelateCustomerListActivity list = Robolectric.buildActivity(RelateCustomerListActivity.class,
                shadowOf(relate).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.asma_mlv_friend);
        // The adapter is checked for null first because it is set only after the asynchronous
        // load, so getCount would fail on an early poll.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        PersonSettingActivity setting = open(PersonSettingActivity.class, PersonSettingActivity::start).get();
        // no main account yet: said so, and the line stays empty
        waitFor(() -> setting.progressDialog != null && "未设置主账号".equals(setting.progressDialog.getMessage()));
        assertEquals("", ((TextView) setting.findViewById(R.id.aprm_tv_result)).getText().toString());
        click(setting.findViewById(R.id.apsa_et_relateno));
        // The customer field starts the list for a result, so the request intent is kept to return
        // the choice to the setting screen.
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        RelateCustomerListActivity choice = Robolectric.buildActivity(RelateCustomerListActivity.class, pick.intent).setup().get();
        ListView customers = choice.findViewById(R.id.asma_mlv_friend);
        waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 1);
        // Tapping row 0 sets the list's result. receiveResult then hands that code and intent to
        // the setting screen, as onActivityResult would, so the picked customer is in place before
        // save.
        customers.performItemClick(null, 0, 0);
        shadowOf(setting).receiveResult(pick.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        click(setting.findViewById(R.id.apsa_btn_save));
        // The setting screen finishing after save is the success signal. The server is then asked
        // for the main number to confirm that C0001 was stored.
        waitFor(setting::isFinishing);
        assertTrue(answer("MobilePerson/GetMainNO?personID=" + personId).contains("C0001"));
    }

    @Test
    public void customerOfTheSecondPageIsPicked() throws Exception {
        // Adds 21 customers, C0010 to C0030, since i runs from 10 to 30 inclusive. The first page
        // shows 20 rows, so only the load-more call can bring the 21st.
        for (int i = 10; i <= 30; i++) {
            JsonObject customer = new JsonObject();
            customer.addProperty("CustomerNO", "C00" + i);
            customer.addProperty("FullName", "客户" + i);
            customer.addProperty("RelateMobilePersonID", personId);
            server.addCustomer(customer);
        }
        RelateCustomerListActivity choice = Robolectric.buildActivity(RelateCustomerListActivity.class).setup().get();
        ListView customers = choice.findViewById(R.id.asma_mlv_friend);
        waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 20);
        ((SmartRefreshLayout) choice.findViewById(R.id.asma_refresh)).autoLoadMore();
        waitFor(() -> customers.getAdapter().getCount() == 21);
        // Position 20 is the 21st row, which exists only after the second page arrives. The
        // assertion expects the last added customer, C0030, there.
        customers.performItemClick(null, 20, 0);
        assertEquals("C0030", shadowOf(choice).getResultIntent().getStringExtra("CustomerNO"));
    }

    @Test
    public void realNameIsApprovedOnlyForAPassedCheck() throws Exception {
        // the page ends with a pass, but no check passed on the server: the audit refuses
        PersonRealNameResultActivity refused = passedOnTheIdentityPage();
        TextView result = refused.findViewById(R.id.aprm_tv_result);
        waitFor(() -> refused.getString(R.string.realname_defeated).equals(result.getText().toString()));
        // CardAuditStatus 0 on the server confirms that the refusal was stored, not only shown.
        assertTrue(answer("MobilePerson/GetRealName?personID=" + personId).contains("\"CardAuditStatus\":0"));

        // the identity card on file, as the real-name screen's upload leaves it: the audit approves
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId, "{\"CardImageUrl\":\"upload/card/1.png\"}");
        // The second run uses the same helper, so the card URL posted just before is the only
        // difference between the refused and approved runs.
        PersonRealNameResultActivity approved = passedOnTheIdentityPage();
        waitFor(() -> approved.findViewById(R.id.aprnr_tv_cardno).getVisibility() == View.VISIBLE);
        assertEquals("实名认证已通过", ((TextView) approved.findViewById(R.id.aprnr_tv_succeed)).getText().toString());
    }

    /** From the person center: the identity check's page ends with a pass; the result screen that opens. */
    private PersonRealNameResultActivity passedOnTheIdentityPage() throws Exception {
        // The property is set before the center opens and cleared after the verification page's
        // intent appears, so it is in force only while the center starts verification.
        System.setProperty("rpsdk.verify.url", server.getBaseUrl() + "verify");
        PersonCenterActivity center = open(PersonCenterActivity.class, PersonCenterActivity::start).get();
        TextView status = center.findViewById(R.id.apc_tv_realnameauth);
        // Waits for the not-yet-verified status before tapping, so the tap acts on loaded data.
        waitFor(() -> "未实名认证".equals(status.getText().toString()));
        click(center.findViewById(R.id.apc_ll_realNameAuth));
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the peeked intent. Peeking leaves the intent
        // queued, so getNextStartedActivity below can still take it.
        waitFor(() -> (started[0] = shadowOf(center).peekNextStartedActivity()) != null
                && RPH5Activity.class.getName().equals(started[0].getComponent().getClassName()));
        System.clearProperty("rpsdk.verify.url");
        RPH5Activity page = Robolectric.buildActivity(RPH5Activity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        WVWebView webView = (WVWebView) ((ViewGroup) page.findViewById(com.alibaba.security.rp.R.id.browser_fragment_layout)).getChildAt(0);
        // The RP plugin is bound to the page and its web view, then sent the finish action with
        // status AUDIT_PASS and code 0, as the page's script would send it. After that, the center
        // starts the result screen.
        RP plugin = new RP();
        plugin.initialize(page, webView);
        plugin.execute("finish", "{\"status\":\"AUDIT_PASS\",\"code\":\"0\"}", new WVCallBackContext(webView, "1"));

        // The result intent is taken from the center's queue, so the center, not the page, must be
        // the one that starts the result screen.
        Intent result = shadowOf(center).getNextStartedActivity();
        assertEquals(PersonRealNameResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(PersonRealNameResultActivity.class, result).setup().get();
    }

    @Test
    public void healthAndSkinRecordsAreSavedAndReadBack() throws Exception {
        PersonHealthActivity health = open(PersonHealthActivity.class, PersonHealthActivity::start).get();
        // The 请填写 hint shows that the record has loaded. The first setting click enables editing
        // and the second saves, after which the height field is disabled again.
        waitFor(() -> "请填写".equals(String.valueOf(((EditText) health.findViewById(R.id.aph_et_height)).getHint())));
        click(health.findViewById(R.id.common_head_tv_setting));
        ((EditText) health.findViewById(R.id.aph_et_height)).setText("170");
        // Picking item 0 for hypertension is what reads back as 无 further down.
        pickFromList(health, R.id.aph_tv_hypertension, 0);
        click(health.findViewById(R.id.common_head_tv_setting));
        waitFor(() -> !health.findViewById(R.id.aph_et_height).isEnabled());

        PersonSkinActivity skin = open(PersonSkinActivity.class, PersonSkinActivity::start).get();
        waitFor(() -> "请填写".equals(String.valueOf(((EditText) skin.findViewById(R.id.aps_et_nevus)).getHint())));
        click(skin.findViewById(R.id.common_head_tv_setting));
        // Item 0 of the skin type list is expected to be stored as SkinType 1 and shown again as
        // 干性.
        pickFromList(skin, R.id.aps_tv_skinType, 0);
        click(skin.findViewById(R.id.common_head_tv_setting));
        waitFor(() -> answer("MobilePerson/GetPersonSkin?personID=" + personId).contains("\"SkinType\":1"));

        // Fresh screens load from the server, so the values checked come from storage rather than
        // from the edited views.
        Activity healthAgain = open(PersonHealthActivity.class, PersonHealthActivity::start).get();
        waitFor(() -> "170".equals(((EditText) healthAgain.findViewById(R.id.aph_et_height)).getText().toString()));
        assertEquals("无", ((TextView) healthAgain.findViewById(R.id.aph_tv_hypertension)).getText().toString());
        Activity skinAgain = open(PersonSkinActivity.class, PersonSkinActivity::start).get();
        waitFor(() -> "干性".equals(((TextView) skinAgain.findViewById(R.id.aps_tv_skinType)).getText().toString()));
    }
}
