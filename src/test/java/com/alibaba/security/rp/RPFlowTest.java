package com.alibaba.security.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVWebView;
import android.view.ViewGroup;

import com.alibaba.security.rp.activity.RPH5Activity;
import com.alibaba.security.rp.utils.RP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RPFlowTest {

    @Test
    public void verificationOpensTheRpPageAndItsResultComesBackToTheScreen() {
        System.setProperty("rpsdk.verify.url", "http://127.0.0.1:1/verify");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        RPSDK.initialize(screen);
        RPSDK.start("token-1", screen, (audit, code, msg) -> result[0] = audit + " " + code);
        System.clearProperty("rpsdk.verify.url");

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RPH5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/verify?token=token-1", intent.getStringExtra("url"));
        RPH5Activity page = Robolectric.buildActivity(RPH5Activity.class, intent).setup().get();
        WVWebView webView = (WVWebView) ((ViewGroup) page.findViewById(R.id.browser_fragment_layout)).getChildAt(0);
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" " + com.alibaba.security.rp.utils.RPDeviceOption
                .getInstance().rpSdkName + "/" + com.alibaba.security.rp.utils.RPDeviceOption.getInstance().rpSdkVersion));

        RP plugin = new RP();
        plugin.initialize(page, webView);
        assertTrue(plugin.execute("finish", "{\"status\":\"AUDIT_PASS\",\"code\":\"0\"}", new WVCallBackContext(webView, "1")));
        assertEquals("AUDIT_PASS 0", result[0]);
        assertTrue(page.isFinishing());
    }
}
