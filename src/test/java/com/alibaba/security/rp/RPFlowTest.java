/*
 * Runs the verification flow from login to result. It logs in against the test server, gets a face
 * token, and starts RPSDK from a bare Activity. It checks that RPH5Activity opens with a user
 * agent ending in the SDK's name and version, and that the loaded page holds the expected script
 * calls. Finally it calls the page's finish through the JavaScript bridge and checks that the
 * outcome reaches the start callback and that the page finishes.
 */
package com.alibaba.security.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.webview.WVWebView;
import android.view.ViewGroup;

import com.alibaba.security.rp.activity.RPH5Activity;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.drarizo.bean.TokenBean;
import com.drarizo.module.mine.MineTestSupport;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RPFlowTest extends MineTestSupport {

    @After
    public void clearSettings() {
        // Both URL properties are cleared, so later tests in the same JVM do not reach this
        // server.
        System.clearProperty("rpsdk.verify.url");
        System.clearProperty(SecurityGuardManager.GATEWAY_PROPERTY);
    }

    @Test
    public void verificationPageRunsTheCheckThroughTheRpBridgeAndItsResultComesBackToTheScreen() throws Exception {
        System.setProperty("rpsdk.verify.url", server.getBaseUrl() + "rp/verify");
        System.setProperty(SecurityGuardManager.GATEWAY_PROPERTY, server.getBaseUrl() + "RpCloud/Gateway");
        // Password grant as a form body; only access_token is taken from the TokenBean.
        String login = new Gson().fromJson(post("Token", "grant_type=password&username=" + MOBILE + "&Password=pw"), TokenBean.class).access_token;
        String token = callAsPage(server.getBaseUrl() + "?access_token=" + login, "MobilePerson/GetFaceToken");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        RPSDK.initialize(screen);
        // The callback writes "audit code" into an array slot, which a lambda may assign.
        RPSDK.start(token, screen, (audit, code, msg) -> result[0] = audit + " " + code);

        // Robolectric records started activities instead of launching them, so the intent is read
        // from the shadow and the page is built from it by hand.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RPH5Activity.class.getName(), intent.getComponent().getClassName());
        RPH5Activity page = Robolectric.buildActivity(RPH5Activity.class, intent).setup().get();
        // The web view is taken as the first child of the browser fragment's layout.
        WVWebView webView = (WVWebView) ((ViewGroup) page.findViewById(R.id.browser_fragment_layout)).getChildAt(0);
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" " + com.alibaba.security.rp.utils.RPDeviceOption
                .getInstance().rpSdkName + "/" + com.alibaba.security.rp.utils.RPDeviceOption.getInstance().rpSdkVersion));

        // the page that the screen loaded: its script sets the title and runs the native check for the page's token
        String html = served(shadowOf(webView).getLastLoadedUrl());
        // The page text is the assertion message, so a failure prints the whole page.
        assertTrue(html, html.contains("rp('setTitle', {title: '实名认证'})") && html.contains("rp('startVerifyByNative'")
                && html.contains("'-2': 'AUDIT_EXCEPTION'") && html.contains("rp('finish', rpResult)"));
        // (the native check to its refused liveness step is RealNameVerifyTest's); its 完成 hands the outcome to the screen
        WVWebView.Bridge bridge = (WVWebView.Bridge) shadowOf(webView).getJavascriptInterface("WindVaneBridge");
        bridge.call("RP", "finish", "{\"status\":\"AUDIT_EXCEPTION\",\"code\":\"FAIL_BIZ_LIVENESS_FAILED\"}", "2");
        // The result may arrive later, so the test waits for the callback before comparing.
        waitFor(() -> result[0] != null);
        assertEquals("AUDIT_EXCEPTION FAIL_BIZ_LIVENESS_FAILED", result[0]);
        // After finish the page closes itself.
        assertTrue(page.isFinishing());
    }
}
