/*
 * Opens the lucky-draw web page in a WebView for a logged-in user and links that page back to
 * native screens. initData sends users who fail the login check to LoginActivity and closes this
 * screen. Otherwise it formats the page URL from the mobile, the DES person id, the access token
 * and "android", registers JsBridge and loads the page. The page can open the record list or close
 * the screen through JsBridge. A FinishPromptEvent on the EventBus drives back navigation or a
 * jump to the shopping cart, and the back key walks the web history before leaving.
 */
package com.drarizo.module.mine.luckydraw;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.TokenBean;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.luckydraw.detail.LuckyDrawDetailActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.TokenUtils;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 —— 抽奖
 */

public class LuckyDrawActivity extends BaseActivity {
    @BindView(R.id.amb_wv_list)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_luckydraw;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

        if(!checkLoginOrPrompt()){
            LoginActivity.start(this);
            // finish plus return stops initData before mWebView or the token is used for a user
            // who is not logged in.
            finish();
            return;
        }
        TokenBean token = TokenUtils.loadToken();
        // The four values fill the placeholders of the luckyDrawUrl template in this order.
        final String url = String.format(WebUrls.luckyDrawUrl(), AppPreferences.getCurrentMobile(), AppPreferences.getDesPersonId(), token.access_token, "android");

        // Page scripts reach the bridge under the name FinishAndroidWebView, and only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new JsBridge(this), "FinishAndroidWebView");
        final int height = 600;
        WebViewUtils.loadUrl(this, mWebView, eventBus, height, url);
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, LuckyDrawActivity.class));
    }

    /**
     * An inner, non-static class, so finish() below closes the enclosing LuckyDrawActivity.
     */
    class JsBridge {

        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        //javascript调用的方法
        @JavascriptInterface
        public void getLuckyDrawRecords() {
            LuckyDrawDetailActivity.start(context);
        }

        //H5调用finish按钮
        @JavascriptInterface
        public void showInfoFromJs(){
            finish();
        }


    }

    //按下返回键后，若网页可返回则返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches consume the back key; any other key returns false without reaching super.
        if (keyCode == event.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                //返回上一页面
                mWebView.goBack();
                return true;
            } else {
                //直接退出
                super.onBackPressed();
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent event) {

        // Action strings other than these two are ignored; in the first, web history is used
        // before the screen closes.
        if(event.getAction().equals("lucky_draw_activity_back")) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if(event.getAction().equals("goto_shop_cart")){
            ShopCartActivity.start(this);
            finish();
        }

    }


}
