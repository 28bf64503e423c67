/*
 * Exercises the real-name SDK's native verification path, with its addresses pointed at local
 * servers through system properties. The first test drives the flow from the KangGuo screen
 * through the verification page's JavaScript bridge, then sends the failed audit. The second test
 * calls the SDK's start entry directly against a one-off HTTP gateway. Both tests expect the flow
 * to end with status -2 and FAIL_BIZ_LIVENESS_FAILED.
 */
package com.drarizo.module.mine;

import static com.drarizo.module.mine.RedPackTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.webview.WVWebView;
import android.view.ViewGroup;

import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.activity.RPH5Activity;
import com.alibaba.security.rp.component.scanface.manager.RPVerifyMananger;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.drarizo.R;
import com.drarizo.module.mine.kangguo.KangGuoActivity;
import com.drarizo.module.mine.personrelate.PersonRealNameResultActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Real-name verification from KangGuo: the verification page's native flow, as far as the liveness licence lets it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifyTest extends MineTestSupport {

    /**
     * Both properties are cleared after every test, including a failing one, so a later test never
     * reaches an address left over from an earlier run.
     */
    @After
    public void clearSettings() {
        System.clearProperty("rpsdk.verify.url");
        System.clearProperty(SecurityGuardManager.GATEWAY_PROPERTY);
    }

    @Test
    public void nativeVerificationStopsAtTheLicenceCheckAndTheFailedAuditComesBackToTheScreen() throws Exception {
        System.setProperty("rpsdk.verify.url", server.getBaseUrl() + "rp/verify");
        System.setProperty(SecurityGuardManager.GATEWAY_PROPERTY, server.getBaseUrl() + "RpCloud/Gateway");
        KangGuoActivity kangGuo = open(KangGuoActivity.class, KangGuoActivity::start).get();
        click(kangGuo.findViewById(R.id.ak_ll_verified));
        waitFor(() -> shadowOf(kangGuo).peekNextStartedActivity() != null);
        RPH5Activity page = next(kangGuo, RPH5Activity.class).get();
        // The token the page was opened with is read from its url extra and passed back through
        // the bridge, so the native flow works on the same verification.
        String token = Uri.parse(page.getIntent().getStringExtra("url")).getQueryParameter("token");
        WVWebView web = (WVWebView) ((ViewGroup) page.findViewById(com.alibaba.security.rp.R.id.browser_fragment_layout)).getChildAt(0);
        // WindVaneBridge is the name under which the web view holds its JavaScript interface.
        // Calling it imitates the page's own calls, and the answers come back as evaluated
        // JavaScript.
        WVWebView.Bridge bridge = (WVWebView.Bridge) shadowOf(web).getJavascriptInterface("WindVaneBridge");

        // the page starts the native flow: device info, the cloud's start, then liveness behind the failing licence check
        bridge.call("RP", "startVerifyByNative", "{\"verifyToken\":\"" + token + "\"}", "1");
        // The wait ends on the first evaluated script containing onFailure. That script is then
        // checked for status -2 and the liveness error code.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("onFailure"));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"status\":-2") && answer.contains("FAIL_BIZ_LIVENESS_FAILED"));

        // the page ends the flow with the failed audit; the screen opens the result page with it
        bridge.call("RP", "finish", "{\"status\":\"AUDIT_FAIL\"}", "2");
        // Idling the main looper runs the work posted by finish, which starts the result screen
        // and finishes the page.
        shadowOf(Looper.getMainLooper()).idle();
        // The result screen must receive is_verify as -1 for AUDIT_FAIL. The default of 0 is what
        // a missing extra would give.
        assertEquals(-1, next(kangGuo, PersonRealNameResultActivity.class).get().getIntent().getShortExtra("is_verify", (short) 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aStartAnswerWithoutAnUploadTokenStillGoesOnToTheLivenessStep() throws Exception {
        // a gateway whose start answer carries the extra info but no upload token
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            // extra_info is itself a JSON string holding retryCount 3, hence the doubly escaped
            // quotes. The body deliberately has no upload token.
            byte[] body = "{\"extra_info\":\"{\\\"retryCount\\\":3}\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        try {
            // The gateway was bound to port 0 on the loopback, so the system picked a free port,
            // which is read back here to build the gateway address.
            System.setProperty(SecurityGuardManager.GATEWAY_PROPERTY, "http://127.0.0.1:" + gateway.getAddress().getPort() + "/");
            // The stored error code is cleared first, so the later check sees only this run's
            // code.
            RPSDK.setErrorCode(null);
            // The one-slot array lets the callback write the status. The value 0 means no answer
            // yet, which is what the wait polls on.
            final int[] status = new int[1];
            RPVerifyMananger.startVerify(RuntimeEnvironment.getApplication(), "token", null, code -> status[0] = code);
            waitFor(() -> status[0] != 0);
            // the flow reaches the liveness step, which the licence check refuses, instead of failing at the start
            assertEquals(-2, status[0]);
            assertEquals("FAIL_BIZ_LIVENESS_FAILED", RPSDK.getErrorCode());
        } finally {
            // stop(0) shuts the gateway down at once, and the finally block runs it even when an
            // assertion fails.
            gateway.stop(0);
        }
    }
}
