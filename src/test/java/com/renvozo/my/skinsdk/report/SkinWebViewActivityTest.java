package com.renvozo.my.skinsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drarizo.module.product.detail.ProductDetailByNOActivity;

import com.renvozo.my.skinsdk.analysis.MTSkinAnalysisActivity;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.skinwebview.utils.H5ModuleManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * After the analysis its report screen opens on the report link of the SDK's init config, a page of the SDK's own
 * server: the page gets the analysis and the person's uid in its init data, keeps the report at the server and hands
 * its id to the app, which uploads the photo; the page sets its title and reads the person's reports through the
 * screen's web bridge, and its products open the product's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinWebViewActivityTest {
    private static final String UID = "13800000001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiHelper.SERVER_URL_PROPERTY, server.getBaseUrl());
        System.setProperty("drarizo.puff.url", server.getBaseUrl());
        // the links of an earlier test's server go
        CommonInitConfigRepo.getInstance().setCommonInitConfig(null);
        // and the skin key data of an earlier test's analysis
        SkinCacheRepo.getInstance().clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiHelper.SERVER_URL_PROPERTY);
        System.clearProperty("drarizo.puff.url");
    }

    @Test
    public void analysisReportIsKeptWithItsPhotoAndShownTitledThroughTheBridgeAndOpensItsProducts() throws Exception {
        // the camera leaves the person's photo; the analysis runs and, once its defects screen closes, opens the report
        Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 190, 170));
        FaceDetectComponent.FaceDetectResult2.FaceInfo face = new FaceDetectComponent.FaceDetectResult2.FaceInfo();
        face.setBounds(new RectF(0.1f, 0.1f, 0.9f, 0.9f));
        SkinCacheRepo.getInstance().setOriginalBitmap(photo);
        SkinCacheRepo.getInstance().setThumbBitmap(photo);
        SkinCacheRepo.getInstance().setFaceFeature(face);
        SkinCacheRepo.getInstance().setUid(UID);
        MTSkinAnalysisActivity analysis = Robolectric.buildActivity(MTSkinAnalysisActivity.class).setup().get();
        analysis.findViewById(R.id.skin_analysis_start_tv).performClick();
        Intent defects = null;
        for (int i = 0; i < 100 && defects == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            defects = shadowOf(analysis).getNextStartedActivity();
        }
        shadowOf(analysis).receiveResult(defects, Activity.RESULT_OK, null);
        SkinWebViewActivity report = Robolectric.buildActivity(SkinWebViewActivity.class, shadowOf(analysis).getNextStartedActivity()).setup().get();
        WebView webView = report.findViewById(R.id.skinsdk_web_view);
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String reportLink = CommonInitConfigRepo.getInstance().getCommonInitConfig().getReportLink();
        assertEquals(reportLink, shadowOf(webView).getLastLoadedUrl());
        // init data goes to pages of the SDK's server and of the known hosts, never to another host's
        assertTrue(H5ModuleManager.isUrlAllowed(reportLink));
        assertFalse(H5ModuleManager.isUrlAllowed(reportLink.replace("127.0.0.1", "localhost")));
        HttpURLConnection http = (HttpURLConnection) new URL(reportLink).openConnection();
        assertTrue(http.getContentType().startsWith("text/html"));
        String page = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        // the page has loaded: the screen puts in the bridge and hands the page the analysis in its init data (_init_)
        WebViewClient client = webView.getWebViewClient();
        client.onPageStarted(webView, reportLink, null);
        client.onPageFinished(webView, reportLink);
        String initJs = shadowOf(webView).getLastLoadedUrl();
        Matcher init = Pattern.compile("^javascript:MTJs\\.dispatchEvent\\('_init_', \\{.*, data: (\\{.*\\})\\}\\);$").matcher(initJs);
        assertTrue(initJs, init.find());
        JsonObject data = JsonParser.parseString(init.group(1)).getAsJsonObject();
        assertEquals(UID, data.get("encrypt_uid").getAsString());

        // the page's script sends its title, then keeps the new report under the person's uid (postproxy)
        Matcher command = Pattern.compile("MTJs.send\\('([^']*)'\\)").matcher(page);
        assertTrue(page, command.find());
        bridge(webView, command.group(1));
        assertEquals("皮肤检测报告", ((TextView) report.findViewById(R.id.skinsdk_web_top_title_tv)).getText().toString());
        String headers = "?headers=" + encode("{\"Encrypt-Uid\":\"" + UID + "\"}");
        JsonObject analysisResult = new JsonObject();
        analysisResult.add("result", data.get("result"));
        String created = answer(webView, "mtcommand://postproxy" + headers + "&url=" + encode(server.getBaseUrl() + "sdk/report/create")
                + "&data=" + encode(analysisResult.toString()), "\"report\"");
        Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(created);
        assertTrue(created, id.find() && created.contains("\"blackhead\""));

        // it hands the report's id to the app (reportId), whose script asks for the page's params (MTJs.getParams)
        // by a prompt; the app uploads the photo, and the person's reports (getproxy) hold the report with it
        bridge(webView, "mtskin://reportId?handler=1");
        Matcher ask = Pattern.compile("prompt\\('(MTJs:commonJsExecute#\\d+)',MTJs.getParams\\(1\\)\\)").matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl(), ask.find());
        JsonObject reportId = new JsonObject();
        reportId.addProperty("id", id.group(1));
        reportId.addProperty("pic", data.get("imgPath").getAsString());
        reportId.addProperty("encrypt_uid", UID);
        reportId.addProperty("meitukey_pic_list", "{}");
        webView.getWebChromeClient().onJsPrompt(webView, reportLink, ask.group(1), reportId.toString(), new JsPromptResult(result -> { }));
        String history = "";
        for (int i = 0; i < 20 && !history.contains("\"pic_url\""); i++) {
            history = answer(webView, "mtcommand://getproxy" + headers + "&url=" + encode(server.getBaseUrl() + "sdk/report/history"), "\"pic_url\"");
        }
        assertTrue(history, history.contains("\"id\":\"" + id.group(1) + "\"")
                && history.contains("\"pic_url\":\"" + server.getBaseUrl() + "upload/") && history.contains("\"blackhead\""));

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

    /** Sends the page's proxy command; the screen's answer to the page (its handler 0), once it holds the text. */
    private static String answer(WebView webView, String command, String text) throws InterruptedException {
        bridge(webView, command);
        for (int i = 0; i < 40 && !shadowOf(webView).getLastLoadedUrl().contains(text); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:MTJs.postMessage({handler: 0, data: "));
        return answer;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
