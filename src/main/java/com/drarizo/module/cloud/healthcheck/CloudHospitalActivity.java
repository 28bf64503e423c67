/*
 * Shows one web page, given as the check_url extra, in the SDK's WebView, and lets back navigation
 * walk the page history before leaving. Back actions come from two places: the hardware back key
 * in onKeyDown, and FinishPromptEvent messages handled on the main thread, which can also switch
 * to CloudHealthCheckActivity.
 */
package com.drarizo.module.cloud.healthcheck;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudHospitalActivity extends BaseActivity {

  @BindView(R.id.acc_wv_list)
  WebView mWebView;

  /**
   * Intent extra key shared by start() and initData().
   */
  public static final String EXTRA_CHECK_URL="check_url";

  public static void start(Context c, String checkUrl) {
    Intent i = new Intent(c, CloudHospitalActivity.class);
    i.putExtra(EXTRA_CHECK_URL, checkUrl);
    c.startActivity(i);
  }

  @Override
  protected void initData() {
    setHeadTitle(getResources().getString(R.string.clould_health_check));
    // The URL is read only here, so showing another page needs a new launch through start().
    String checkUrl = getIntent().getStringExtra(EXTRA_CHECK_URL);

    WebSettings webSettings =mWebView.getSettings();

    // With caching off, each load fetches the page again; JavaScript is enabled for the page's
    // scripts.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setJavaScriptEnabled(true);
    // Set wide viewport
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    Log.e("aaa2",checkUrl);
    WebViewUtils.loadUrl(CloudHospitalActivity.this,mWebView, eventBus, 800,checkUrl);
  }

  @Override
  public void initView() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_cloud_cloudhospital;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FinishPromptEvent event) {
    // Only two action strings are handled and any other action is ignored.
    // "cloud_hospital_activity_back" mirrors the back key; "auction_to_main" opens a fresh hub and
    // closes this page.
    if (event.getAction().equals("cloud_hospital_activity_back")) {
      //返回
      if (mWebView.canGoBack()) {
        mWebView.goBack();
      } else {
        finish();
      }
    }  else if (event.getAction().equals("auction_to_main")) {
      CloudHealthCheckActivity.start(this);
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is always consumed: it steps back in the web history when possible, otherwise it leaves
    // through onBackPressed. Other keys return false without calling super.onKeyDown.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      } else {
        super.onBackPressed();
        return true;
      }

    }

    return false;
  }
}
