package com.renvozo.my.skinsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarizo.module.product.detail.ProductDetailByNOActivity;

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

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * After the analysis the web report opens on the report link of the SDK's init config; the page sets its title and
 * reads the person's uploaded report through the screen's web bridge, and its products open the product's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinWebViewActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiHelper.SERVER_URL_PROPERTY, server.getBaseUrl());
        // the links of an earlier test's server go
        CommonInitConfigRepo.getInstance().setCommonInitConfig(null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiHelper.SERVER_URL_PROPERTY);
    }

    @Test
    public void reportPageShowsTheUploadedReportTitledThroughTheBridgeAndOpensItsProducts() throws Exception {
        String photo = server.getBaseUrl() + "upload/skin/r1.jpg";
        assertTrue(ReportUploader.reportSkin("r1", "13800000001", photo, "{}"));
        Activity analysis = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycleProvider web = (ActivityLifecycleProvider) ComponentRegistry.getInstance().get("WEB_REPORT");
        web.getCallbacks().onClose(analysis);
        SkinWebViewActivity report = Robolectric.buildActivity(SkinWebViewActivity.class, shadowOf(analysis).getNextStartedActivity()).setup().get();
        WebView webView = report.findViewById(R.id.skinsdk_web_view);
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String reportLink = CommonInitConfigRepo.getInstance().getCommonInitConfig().getReportLink();
        assertEquals(reportLink, shadowOf(webView).getLastLoadedUrl());
        HttpURLConnection http = (HttpURLConnection) new URL(reportLink).openConnection();
        assertTrue(http.getContentType().startsWith("text/html"));
        String page = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        // the page's script sends its title, then asks for the person's reports, whose answer the screen posts to it
        Matcher command = Pattern.compile("MTJs.send\\('([^']*)'\\)").matcher(page);
        assertTrue(page, command.find());
        bridge(webView, command.group(1));
        assertEquals("皮肤检测报告", ((TextView) report.findViewById(R.id.skinsdk_web_top_title_tv)).getText().toString());
        assertTrue(command.find());
        bridge(webView, command.group(1));
        for (int i = 0; i < 200 && !shadowOf(webView).getLastLoadedUrl().contains(photo); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:MTJs.postMessage({handler: 0, data: ") && answer.contains("\"id\":\"r1\""));

        Matcher product = Pattern.compile("保湿修护面霜.*?href=\"(mtskin://goodsClick[^\"]*)\"").matcher(page);
        assertTrue(page, product.find());
        bridge(webView, product.group(1));
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(ProductDetailByNOActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P103", next.getStringExtra(ProductDetailByNOActivity.EXTRA_PRODUCT_NO));
    }

    /** A command URL that the page sends, through the screen's web view client. */
    private static void bridge(WebView webView, String url) {
        assertTrue(url, webView.getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
