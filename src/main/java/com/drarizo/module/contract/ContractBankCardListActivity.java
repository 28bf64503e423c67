/*
 * Shows a bank list web page in a WebView for a logged-in user. A logged-out user is sent to
 * LoginActivity and this screen closes at once. The back key first walks the WebView's history and
 * closes the activity only when there is nothing left to go back to. Page script can also close
 * the screen directly through the FinishAndroidWebView bridge object.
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
import com.drarizo.utils.UrlUtils;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

public class ContractBankCardListActivity extends BaseActivity {
    @BindView(R.id.amb_wv_list)
    WebView mWebView;

    private String token;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContractBankCardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void createPresenter() {

    }

    /**
     * 根据按下的按键做出动作 ---- 如果webview能响应的话就让webvie自己去响应他的逻辑 -- 否则会退出当前的activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            super.onBackPressed();
            // Returning true consumes the back key, so the framework does not handle it a second
            // time after onBackPressed.
            return true;
        }
        // Other keys are reported as unhandled, without calling super.onKeyDown.
        return false;
    }

    @Override
    protected void initViews() {
        if(!isLogin()){
            LoginActivity.start(this);
            finish();
            return;
        }
        setHeadTitle("支持银行列表");
        // The field called token holds the page address handed to loadUrl below.
        token= UrlUtils.getSupportBankListUrl();
        // The bridge is registered before loadUrl, so it already exists when the page's script
        // first runs.
        mWebView.addJavascriptInterface(new FinishJsInterface(this), "FinishAndroidWebView");
        WebViewUtils.loadUrl(this, mWebView, eventBus, 600, token);
    }

    class FinishJsInterface {
        /**
         * The context argument is ignored; finish below acts on the enclosing activity.
         */
        public FinishJsInterface(Context context) {

        }

        // 页面中的脚本调用此方法关闭当前页面
        @JavascriptInterface
        public void showInfoFromJs() {
           finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_web;
    }
}
