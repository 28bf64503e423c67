/*
 * Opens the lucky-draw prize page in a WebView for a signed-in person and lets the page and app
 * events steer navigation. initData checks login first, reads four intent extras, and builds the
 * page URL from the stored mobile, person id, access token and those extras. Through a JavaScript
 * bridge, the page can close the activity or open the records list. Posted FinishPromptEvent
 * actions either step back in WebView history or jump to the shop cart. The back key also walks
 * WebView history before leaving.
 */
package com.drarizo.module.mine.luckydraw.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.TokenBean;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.TokenUtils;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckyDrawPrizeActivity extends BaseActivity {
    /**
     * These keys are read back in initData, and start is where all four are put.
     */
    public static final String EXTRA_PERSON_LUCKY_DRAW_ID = "personLuckyDrawID";
    public static final String EXTRA_DOWN_STREAM_ID = "downStreamID";
    public static final String EXTRA_LUCKY_DRAW_ID = "luckydrawID";
    public static final String EXTRA_LUCKY_DRAW_NAME = "luckdrawName";
    @BindView(R.id.amb_wv_list)
    WebView mWebView;
    private String downStreamId;
    private String luckyDrawId;
    private String personLuckyDrawId;
    private String luckyDrawName;

    public static void start(Context context, String personLuckyDrawID, String downStreamID, String luckyDrawId, String luckdrawName) {
        Intent intent = new Intent(context, LuckyDrawPrizeActivity.class);
        intent.putExtra(EXTRA_PERSON_LUCKY_DRAW_ID, personLuckyDrawID);
        intent.putExtra(EXTRA_DOWN_STREAM_ID, downStreamID);
        intent.putExtra(EXTRA_LUCKY_DRAW_ID, luckyDrawId);
        intent.putExtra(EXTRA_LUCKY_DRAW_NAME, luckdrawName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_luckydraw;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // Without a login, the person is sent to login and this screen closes before any extra is
        // read or the page is loaded.
        if (!checkLoginOrPrompt()) {
            LoginActivity.start(this);
            finish();
            return;
        }

        this.personLuckyDrawId = this.getIntent().getStringExtra(EXTRA_PERSON_LUCKY_DRAW_ID);
        this.downStreamId = this.getIntent().getStringExtra(EXTRA_DOWN_STREAM_ID);
        this.luckyDrawId = this.getIntent().getStringExtra(EXTRA_LUCKY_DRAW_ID);
        this.luckyDrawName = this.getIntent().getStringExtra(EXTRA_LUCKY_DRAW_NAME);
        TokenBean token = TokenUtils.loadToken();
        // Each value is URI-encoded before formatting, so spaces or ampersands in, say, the draw
        // name cannot split the query. The arguments fill the format's placeholders in this order:
        // mobile, getDesPersonId value, access token, the literal "android", then the four extras.
        String url = String.format(WebUrls.luckyDrawPrizeUrl(), Uri.encode(AppPreferences.getCurrentMobile()), Uri.encode(AppPreferences.getDesPersonId()),
                Uri.encode(token.access_token), "android", Uri.encode(this.personLuckyDrawId), Uri.encode(this.downStreamId),
                Uri.encode(this.luckyDrawId), Uri.encode(this.luckyDrawName));
        // The bridge is registered before the load, so page script can call it under the name
        // FinishAndroidWebView from its first run.
        mWebView.addJavascriptInterface(new JsBridge(this), "FinishAndroidWebView");
        WebViewUtils.loadUrl(this, mWebView, eventBus, 700, url);
    }

    /**
     * Runs on the main thread because it touches the WebView and starts activities. Actions other
     * than these two are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent event) {
        if (event.getAction().equals("lucky_draw_activity_back")) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (event.getAction().equals("goto_shop_cart")) {
            ShopCartActivity.start(this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first. Only on the first page does the activity take the
        // normal back action, and the key is consumed either way. Other keys return false and are
        // left unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return false;
    }

    /**
     * 与Js的交互类
     */
    class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showInfoFromJs() {
            // Lets page script close this screen.
            finish();
        }

        @JavascriptInterface
        public void getLuckyDrawRecords() {
            // Opens the records list on top of this screen, which stays in the back stack.
            LuckyDrawDetailActivity.start(context);
        }
    }
}
