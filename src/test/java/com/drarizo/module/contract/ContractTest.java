/*
 * Drives the contract hub's steps against the test server. Each test first posts the state that
 * earlier steps would leave, such as the real-name audit, the SMS registration or the saved ID
 * card. It waits for the step's button to be enabled and the hub verified, clicks it, and takes
 * the started screen with next. takePhoto sends a content URI registered on the shadow resolver
 * through the picture selector back to the form. sign loads the server's agreement page, makes the
 * page's sign request and closes the page through its JavaScript bridge.
 */
package com.drarizo.module.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.drarizo.module.order.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.mine.redpack.cashwithdraw.CashOutActivity;
import com.drarizo.module.order.Screens;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Signing from the contract hub: the SMS step with its token; the ID card photos read and saved; the account and contract pages of the server, then a bank card bound with its SMS code, the card that withdrawals go to; the guide and supported banks pages. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends MineTestSupport {

    @Test
    public void smsStepRegistersWithTheSentCodeAndItsTokenThenOpensTheIdCardStep() throws Exception {
        // The card URL and the audit give the hub an approved real name.
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId, "{\"CardImageUrl\":\"upload/card/1.png\"}");
        post("MobilePerson/AuditRealName?personID=" + personId, "");
        ActivityController<ContractMainActivity> hub = open(ContractMainActivity.class, ContractMainActivity::start);
        Button step = hub.get().findViewById(R.id.acp_btn_sms);
        // The step opens only after the hub has checked the real name.
        waitFor(() -> step.isEnabled() && verified(hub));
        click(step);
        ContractRegActivity sms = next(hub.get(), ContractRegActivity.class);
        // the screen asks for the code as it opens: the resend waits once the token is kept
        waitFor(() -> !sms.findViewById(R.id.acs_btn_timer).isEnabled());
        String code = server.getSentCode(MOBILE);
        int[] boxes = {R.id.acs_et_smscode1, R.id.acs_et_smscode2, R.id.acs_et_smscode3, R.id.acs_et_smscode4, R.id.acs_et_smscode5, R.id.acs_et_smscode6};
        // Each of the six boxes takes one digit, the i-th character of the sent code.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) sms.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        click(sms.findViewById(R.id.acs_btn_next));
        // The screen finishes after next, and the ID card step follows.
        waitFor(sms::isFinishing);
        next(sms, ContractRealNameActivity.class);
        // The server's sign state after the SMS step.
        assertEquals("22", post("Contract/GetSign?personID=" + personId, ""));
    }

    @Test
    public void accountAndContractAreSignedThenABankCardIsBound() throws Exception {
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId, "{\"CardImageUrl\":\"upload/card/1.png\"}");
        post("MobilePerson/AuditRealName?personID=" + personId, "");
        // The SMS registration and the saved ID card leave the person at the account step.
        registerContract();
        post("Contract/SaveIdCard?personID=" + personId, "{\"name\":\"Wang Fang\",\"idcard\":\"110101199001011234\"}");

        ActivityController<ContractMainActivity> hub = open(ContractMainActivity.class, ContractMainActivity::start);
        sign(hub, R.id.acp_btn_acc, "account");
        sign(hub, R.id.acp_btn_hetong, "contract");

        Button bank = hub.get().findViewById(R.id.acp_btn_bank);
        waitFor(() -> bank.isEnabled() && verified(hub));
        click(bank);
        ContractBindCardActivity bind = next(hub.get(), ContractBindCardActivity.class);
        ((EditText) bind.findViewById(R.id.acs_et_bankcard)).setText("6222020000001234");
        // The registration's code is kept so the binding's new code can be told apart from it.
        String registerCode = server.getSentCode(MOBILE);
        click(bind.findViewById(R.id.acs_btn_get));
        waitFor(() -> !bind.findViewById(R.id.acs_btn_get).isEnabled());
        // Asking for a code sends a new one and disables the button.
        assertTrue(!registerCode.equals(server.getSentCode(MOBILE)));
        ((EditText) bind.findViewById(R.id.acs_et_bankcode)).setText(server.getSentCode(MOBILE));
        click(bind.findViewById(R.id.acs_btn_banknext));
        waitFor(bind::isFinishing);
        assertEquals("1", post("Contract/GetSign?personID=" + personId, ""));
        assertTrue(post("MobileBankCard/GetList?personID=" + personId, "").contains("6222020000001234"));

        // the contract's card is the one that a withdrawal goes to
        post("MobilePerson/EditIsRedPacketFlag?personID=" + personId, "");
        CashOutActivity cashOut = open(CashOutActivity.class, CashOutActivity::start).get();
        // The selection shows the bank and the last four digits of the bound card.
        waitFor(() -> "工商银行(1234)".equals(((TextView) cashOut.findViewById(R.id.cli_tv_bank_selection)).getText().toString()));
        ((EditText) cashOut.findViewById(R.id.txt_tv_total)).setText("5");
        // Go turns enabled once an amount is entered.
        waitFor(() -> cashOut.findViewById(R.id.cli_btn_go).isEnabled());
        click(cashOut.findViewById(R.id.cli_btn_go));
        waitFor(cashOut::isFinishing);
        // The withdrawal carries the contract's name.
        assertTrue(post("WithdrawApply/GetWithdrawApplyList?personID=" + personId, "").contains("\"AccountName\":\"Wang Fang\""));
    }

    @Test
    public void idCardPhotosAreReadAndSaved() throws Exception {
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId, "{\"CardImageUrl\":\"upload/card/1.png\"}");
        post("MobilePerson/AuditRealName?personID=" + personId, "");
        // The saved card number is the one that reading the front photo must fill in.
        post("MobilePerson/UpdatePerson?personID=" + personId, "{\"FullName\":\"Wang Fang\",\"CardNO\":\"110101199001011234\"}");
        registerContract();

        ActivityController<ContractMainActivity> hub = open(ContractMainActivity.class, ContractMainActivity::start);
        Button step = hub.get().findViewById(R.id.acp_btn_real);
        waitFor(() -> step.isEnabled() && verified(hub));
        click(step);
        ContractRealNameActivity form = next(hub.get(), ContractRealNameActivity.class);
        // the gallery's picture
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x25 PNG is encoded in memory.
        Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://gallery.test/card.png");
        // Each time the URI is opened, the resolver returns a fresh stream of those bytes.
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        EditText idNumber = form.findViewById(R.id.acs_et_card);
        takePhoto(form, R.id.acs_rl_idCardFront, photo);
        waitFor(() -> "110101199001011234".equals(idNumber.getText().toString()));
        takePhoto(form, R.id.acs_rl_idCardBack, photo);
        // The pause gives work off the main thread time, then idling runs what it posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        click(form.findViewById(R.id.acs_btn_next));
        waitFor(form::isFinishing);
        assertEquals("23", post("Contract/GetSign?personID=" + personId, ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeReadLeavesTheFormOpen() throws Exception {
        ContractRealNameActivity form = open(ContractRealNameActivity.class, ContractRealNameActivity::start).get();
        Uri photo = Uri.parse("content://gallery.test/broken.png");
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[] {1, 2, 3}));
        takePhoto(form, R.id.acs_rl_idCardFront, photo);
        shadowOf(Looper.getMainLooper()).idle();
        // The number field stays empty and the form stays open.
        assertEquals("", ((EditText) form.findViewById(R.id.acs_et_card)).getText().toString());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void guideAndSupportedBanksPagesAreServedAndClose() throws Exception {
        ActivityController<ContractMainActivity> hub = open(ContractMainActivity.class, ContractMainActivity::start);
        // The head's setting text opens the guide page.
        click(hub.get().findViewById(R.id.common_head_tv_setting));
        ContractSignAcctAgreementActivity guide = next(hub.get(), ContractSignAcctAgreementActivity.class);
        String html = served(loadedUrl(guide, R.id.amb_wv_list));
        assertTrue(html.contains("签约共五步"));
        // The bridge call closes the page.
        tapBridge(guide, R.id.amb_wv_list, html, "showInfoFromJs");
        assertTrue(guide.isFinishing());

        ContractBankCardListActivity banks = open(ContractBankCardListActivity.class, ContractBankCardListActivity::start).get();
        html = served(loadedUrl(banks, R.id.amb_wv_list));
        // The banks page lists both banks.
        assertTrue(html.contains("中国工商银行") && html.contains("中国建设银行"));
        tapBridge(banks, R.id.amb_wv_list, html, "showInfoFromJs");
        assertTrue(banks.isFinishing());
    }

    /** The SMS step as its screen makes it: the code sent, then registered with the code and the token that came with it. */
    private void registerContract() throws Exception {
        // SendCheckCode answers JSON whose Data is the token that Register needs.
        String token = new Gson().fromJson(post("Contract/SendCheckCode?mobile=" + MOBILE, ""), JsonObject.class).get("Data").getAsString();
        post("Contract/Register?personID=" + personId, "{\"Mobile\":\"" + MOBILE + "\",\"SmsCode\":\"" + server.getSentCode(MOBILE)
                + "\",\"SmsSeqNo\":\"" + token + "\"}");
    }

    /** The hub has the person's verified real name (its steps open only then): the account link is offered. */
    private static boolean verified(ActivityController<ContractMainActivity> hub) {
        // The account link is enabled only after verification.
        return hub.get().findViewById(R.id.acp_btn_guanlian).isEnabled();
    }

    /** The photo picker opens the system's image picker, whose picture goes back to the form. */
    private static void takePhoto(Activity form, int side, Uri picture) {
        click(form.findViewById(side));
        // request finds the form's startActivityForResult intent for the picker.
        ShadowActivity.IntentForResult request = Screens.request(form, PictureSelectActivity.class);
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        // The picker asks the system for content.
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The picker's result code and intent go back to the form under its original request.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A step's button opens the server's page of the person's agreement; its button signs (the page's request) and closes the page through the bridge. */
    private void sign(ActivityController<ContractMainActivity> hub, int step, String doc) throws Exception {
        Button button = hub.get().findViewById(step);
        waitFor(() -> button.isEnabled() && verified(hub));
        click(button);
        waitFor(() -> shadowOf(hub.get()).peekNextStartedActivity() != null);
        ContractSignAcctAgreementActivity page = next(hub.get(), ContractSignAcctAgreementActivity.class);
        String url = loadedUrl(page, R.id.amb_wv_list);
        // The account document loads contract/account, and any other document loads contract/sign.
        assertTrue(url.contains("contract/" + (doc.equals("account") ? "account" : "sign")));
        String html = served(url);
        // The page shows the name and a button whose data-call names the sign request.
        assertTrue(html, html.contains("Wang Fang") && html.contains("data-call=\"Contract/Sign?doc=" + doc + "\""));
        // callAsPage sends the request that the page's button would make.
        callAsPage(url, "Contract/Sign?doc=" + doc);
        tapBridge(page, R.id.amb_wv_list, html, "showInfoFromJs");
        assertTrue(page.isFinishing());
        // Pausing and resuming runs the hub through onResume again before the next step.
        hub.pause().resume();
    }
}
