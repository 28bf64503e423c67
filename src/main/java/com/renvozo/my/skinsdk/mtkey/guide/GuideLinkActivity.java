/*
 * Shows the configured key QA link in a WebView, with a back button that closes the page. The
 * header follows each title the loaded page reports through the WebChromeClient. The settings
 * enable JavaScript, zoom without on-screen controls, DOM and database storage and an app cache,
 * and they deny file URLs any access to other files or origins.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;

public class GuideLinkActivity extends FragmentActivity {

    /**
     * Header text, overwritten with each title the web page reports.
     */
    private TextView titleView;

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_guide_link_activity);

        findViewById(R.id.skin_guide_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (QuickerClickHelper.isProcessing(500L)) {
                    return;
                }

                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.skin_guide_title_tv);

        webView = (WebView) findViewById(R.id.skinsdk_guide_content_web);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // A failure to enable JavaScript is printed and ignored, so the page still loads without
        // it.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setAppCacheEnabled(true);
        // This setter is called only on API 17 (JELLY_BEAN_MR1) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });

        // Same link that the guide pages test for emptiness before showing their help label.
        webView.loadUrl(CommonInitConfigRepo.getInstance().getKeyQALink());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown, releasing it together with
        // the page.
        webView.destroy();
    }

    /**
     * Opens this page from the given activity; a null activity does nothing.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, GuideLinkActivity.class));
    }
}
