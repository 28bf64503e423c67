/*
 * Hosts SkinWebViewFragment from its layout and forwards activity results and back presses to it.
 * launchWithType and launchWithUrl put TYPE or URL into the intent. onCreate loads the report
 * config when TYPE is present, and otherwise loads the URL when it is non-empty.
 */
package com.renvozo.my.skinsdk.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.util.StatusBarUtils;

public class SkinWebViewActivity extends FragmentActivity {
    private SkinWebViewFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment must exist in the layout as webview_frag, since this and the other
        // callbacks use it without a null check.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; only when it returns false does the activity handle
        // back itself.
        if (fragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_webview_activity);
        StatusBarUtils.setStatusBarMode(this, false, true);
        fragment = (SkinWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webview_frag);
        int type = getIntent().getIntExtra("TYPE", -1);
        String url = getIntent().getStringExtra("URL");

        // -1 is the default for a missing TYPE, so TYPE wins when both extras are set.
        if (type != -1) {
            fragment.loadReportConfig(type);
        } else if (!TextUtils.isEmpty(url)) {
            fragment.loadUrl(url);
        }
    }

    public static void launchWithType(Context context, int type) {
        Intent intent = new Intent(context, SkinWebViewActivity.class);
        intent.putExtra("TYPE", type);
        // No new-task flag is added, so the context is expected to be an Activity.
        context.startActivity(intent);
    }

    public static void launchWithUrl(Context context, String url) {
        Intent intent = new Intent(context, SkinWebViewActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }
}
