package com.drarizo.module.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.drarizo.module.order.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.drarizo.R;
import com.drarizo.module.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Signing from the contract hub: the account and contract pages of the server, then a bank card bound with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends MineTestSupport {

    @Test
    public void accountAndContractAreSignedThenABankCardIsBound() throws Exception {
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId, "{\"CardImageUrl\":\"upload/card/1.png\"}");
        post("MobilePerson/AuditRealName?personID=" + personId, "");
        post("Contract/SendCheckCode?mobile=" + MOBILE, "");
        post("Contract/Register?personID=" + personId, "{\"Mobile\":\"" + MOBILE + "\",\"SmsCode\":\"" + server.getSentCode(MOBILE) + "\"}");
        post("Contract/SaveIdCard?personID=" + personId, "{\"FullName\":\"Wang Fang\",\"CardNO\":\"110101199001011234\"}");

        ActivityController<ContractMainActivity> hub = open(ContractMainActivity.class, ContractMainActivity::start);
        sign(hub, R.id.acp_btn_acc, "account");
        sign(hub, R.id.acp_btn_hetong, "contract");

        Button bank = hub.get().findViewById(R.id.acp_btn_bank);
        waitFor(bank::isEnabled);
        click(bank);
        ContractBindCardActivity bind = next(hub.get(), ContractBindCardActivity.class);
        ((EditText) bind.findViewById(R.id.acs_et_bankcard)).setText("6222020000001234");
        String registerCode = server.getSentCode(MOBILE);
        click(bind.findViewById(R.id.acs_btn_get));
        waitFor(() -> !bind.findViewById(R.id.acs_btn_get).isEnabled());
        assertTrue(!registerCode.equals(server.getSentCode(MOBILE)));
        ((EditText) bind.findViewById(R.id.acs_et_bankcode)).setText(server.getSentCode(MOBILE));
        click(bind.findViewById(R.id.acs_btn_banknext));
        waitFor(bind::isFinishing);
        assertEquals("1", post("Contract/GetSign?personID=" + personId, ""));
        assertTrue(post("MobileBankCard/GetList?personID=" + personId, "").contains("6222020000001234"));
    }

    /** A step's button opens the server's page; the page submits (its own request) and closes itself through the bridge. */
    private void sign(ActivityController<ContractMainActivity> hub, int step, String doc) throws Exception {
        Button button = hub.get().findViewById(step);
        waitFor(button::isEnabled);
        click(button);
        waitFor(() -> shadowOf(hub.get()).peekNextStartedActivity() != null);
        ContractSignAcctAgreementActivity page = next(hub.get(), ContractSignAcctAgreementActivity.class);
        // the browser core's view holds the platform's web view
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.amb_wv_list)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("contract/" + (doc.equals("account") ? "account" : "sign")));
        post("Contract/Sign?doc=" + doc + "&personID=" + personId, "");
        Object bridge = shadowOf(web).getJavascriptInterface("FinishAndroidWebView");
        bridge.getClass().getMethod("showInfoFromJs").invoke(bridge);
        assertTrue(page.isFinishing());
        hub.pause().resume();
    }
}
