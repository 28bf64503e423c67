/*
 * Shows an agreement web page in a WebView for a logged-in user, with the URL and title taken from
 * the launching intent. The page can close the screen by calling a bridge object registered under
 * the name FinishAndroidWebView. The back key walks the page history before it leaves the screen.
 */
package com.drarizo.module.contract;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * 开通账户协议页面
 */
public class ContractSignAcctAgreementActivity extends BaseActivity {

  @BindView(R.id.amb_wv_list) WebView mWebView;

  private String url;
  private String title;

  /**
   * The context argument is not kept. The bridge only needs the enclosing activity so that it can
   * finish it.
   */
  class JsBridge {
    public JsBridge(Context context) {

    }

    @JavascriptInterface
    public void showInfoFromJs() {
      ContractSignAcctAgreementActivity.this.finish();
    }
  }

  public static void start(Context context, String url, String title) {
    Intent starter = new Intent(context, ContractSignAcctAgreementActivity.class);
    starter.putExtra("URL", url);
    starter.putExtra("TITLE", title);
    context.startActivity(starter);
  }

  /**
   * Back is always consumed: it goes back in the page history when possible and otherwise leaves
   * the screen. Any other key returns false.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mWebView.canGoBack()) {
        mWebView.goBack(); //返回上一个页面
        return true;
      } else {
        super.onBackPressed();
      }
      return true;
    }
    return false;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_contract_web;
  }

  @Override
  protected void initViews() {
    // A user who is not logged in is sent to the login screen, and this screen closes without
    // loading anything.
    if (!isLoggedIn()) {
      LoginActivity.start(ContractSignAcctAgreementActivity.this);
      ContractSignAcctAgreementActivity.this.finish();
    } else {
      url = getIntent().getStringExtra("URL");
      title = getIntent().getStringExtra("TITLE");
      setTitleText(title);
      mWebView.addJavascriptInterface(new JsBridge(this), "FinishAndroidWebView");
      WebViewUtils.loadUrl(ContractSignAcctAgreementActivity.this, mWebView, eventBus, 600, url);
    }
  }

  @Override public void createPresenter() {

  }

}
