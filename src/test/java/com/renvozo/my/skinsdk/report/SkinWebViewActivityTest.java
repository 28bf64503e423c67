package com.renvozo.my.skinsdk.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** After the analysis the web report opens on the report link of the SDK's init config. */
@RunWith(RobolectricTestRunner.class)
public class SkinWebViewActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiHelper.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiHelper.SERVER_URL_PROPERTY);
    }

    @Test
    public void reportOpensOnTheReportLink() throws Exception {
        Activity analysis = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycleProvider web = (ActivityLifecycleProvider) ComponentRegistry.getInstance().get("WEB_REPORT");
        web.getCallbacks().onClose(analysis);
        Intent next = shadowOf(analysis).getNextStartedActivity();

        SkinWebViewActivity report = Robolectric.buildActivity(SkinWebViewActivity.class, next).setup().get();
        WebView webView = report.findViewById(R.id.skinsdk_web_view);
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String reportLink = CommonInitConfigRepo.getInstance().getCommonInitConfig().getReportLink();
        assertNotNull(shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith(reportLink));
    }
}
