/*
 * Shows the user's own auction results in a WebView and maps the page's AuctionMyEvent messages to
 * native navigation. Without a login it opens login with request code 300 and closes. With a login
 * it loads the results URL, built from the stored mobile, person id, token and platform tag. Back,
 * whether from the page or the hardware key, walks web history before leaving. Other events open
 * login, the main screen or the shop cart and finish this screen.
 */
package com.drarizo.module.Auction;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.TokenBean;
import com.drarizo.event.AuctionMyEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.TokenUtils;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAuctionActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAuctionActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ama_wv_list)
    WebView mWebView;

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        if (!checkLoginOrPrompt()) {
            LoginActivity.start(this, 300);
            this.finish();
        } else {
            TokenBean tk = TokenUtils.loadToken();
            // Arguments go in the same order as for the auction list: mobile, person id, access
            // token, "android".
            String url = String.format(WebUrls.auctionResultUrl(), AppPreferences.getCurrentMobile(), AppPreferences.getDesPersonId(), tk.access_token, "android");
            WebViewUtils.loadUrl(this, mWebView, eventBus, 300,url);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auction;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionMyEvent event) {
        // There is no share panel here, so back goes straight to web history and finishes only
        // when none is left.
        if (event.getEventName().equals("auction_my_activity_back")) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (event.getEventName().equals("auction_my_to_login")) {
            LoginActivity.start(this, 300);
            this.finish();
        } else if (event.getEventName().equals("auction_my_to_main")) {
            MainActivity.start(this);
            this.finish();
        } else if (event.getEventName().equals("goto_shop_cart")) {
            ShopCartActivity.start(this);
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
            // Every back press returns true, so the system never finishes the activity on its own;
            // other keys return false and are left unhandled.
            return true;
        }
        return false;
    }
}
