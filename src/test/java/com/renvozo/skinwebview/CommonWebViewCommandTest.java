package com.renvozo.skinwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebChromeClient;
import com.renvozo.skinwebview.core.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewCommandTest {
    private Activity activity;
    private CommonWebView webView;
    private String title;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        webView.setWebChromeClient(new CommonWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title = text;
            }
        });
    }

    private boolean load(String url) {
        boolean taken = webView.getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void setTitleSetsThePageTitleAndAnswersThePage() {
        assertTrue(load("mtcommand://setTitle?content=Skin%20report"));

        assertEquals("Skin report", title);
        assertEquals("javascript:MTJs.postMessage({handler: 0});", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openWebViewOfTypeTwoOpensTheLinkInTheBrowser() {
        assertTrue(load("mtcommand://openWebView?url=https%3A%2F%2Freport.example%2Fa&type=2"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://report.example/a", started.getDataString());
    }
}
