/*
 * Shows a web page in a WebView for the logged-in user, closing and opening the login screen when
 * no login is present. The page URL is filled from a format template with the current mobile
 * number, a person ID, the stored access token and "android". The page can close this screen by
 * calling showInfoFromJs on the JavaScript object "FinishAndroidWebView". The back key steps back
 * through web history before leaving the screen.
 */
package com.drarizo.module.mine.box;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.TokenBean;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.TokenUtils;
import com.drarizo.utils.WebUrls;

/**
 * 开箱有礼
 */
public class OpenBoxActivity extends BaseActivity {

    @BindView(R.id.amb_wv_list)
    WebView mWebView;

    public static void start(Context context) {
        Intent starter = new Intent(context, OpenBoxActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_box;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // Stops setup here when there is no login, so no token is read and no page is loaded.
        if (!checkLoginOrPrompt()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        TokenBean tokenBean = TokenUtils.loadToken();
        // Arguments fill the template's placeholders in order: mobile, person ID, access token,
        // platform.
        String url = String.format(WebUrls.openBoxUrl(), AppPreferences.getCurrentMobile(),AppPreferences.getDesPersonId(), tokenBean.access_token,"android");

        WebSettings webSettings = this.mWebView.getSettings();
        // Ignores cached responses, so the page and its token are fetched fresh on every load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置自适应屏幕，两者合用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("utf-8");
        //缩放操作
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // The page reaches JsInterface under the name "FinishAndroidWebView".
        mWebView.addJavascriptInterface(new JsInterface(this), "FinishAndroidWebView");
        mWebView.loadUrl(url);
    }

    class JsInterface {
        public JsInterface(Context context) {
        }

        @JavascriptInterface
        public void showInfoFromJs() {
            finish();
        }
    }

    /**
     * Back is consumed: it goes back one web page while history exists, otherwise it closes the
     * activity. Other keys return false, which marks them as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return false;
    }

}
