/*
 * Hosts the auction list page in a WebView and turns the page's messages into native actions. On
 * start, initData sends a logged-out user to login; otherwise it loads a list URL built from the
 * stored mobile, person id and access token. The page's requests arrive as AuctionEvent objects on
 * the main thread, and onEvent routes them by name to back navigation, login, the main screen, the
 * shop cart or the share panel. The share panel state is kept in both rlShare and shareVisible. A
 * share event must store the title and image before a share button click uses them.
 */
package com.drarizo.module.Auction;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.TokenBean;
import com.drarizo.event.AuctionEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.TokenUtils;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuctionActivity extends BaseActivity {

    @BindView(R.id.aa_wv_list)
    WebView mWebView;

    @BindView(R.id.aa_rl_share)
    RelativeLayout rlShare;

    /**
     * Mirrors whether rlShare is shown; toggleShareMenu and setOnShareClick both flip it, and the
     * back paths clear it when they hide the panel.
     */
    boolean shareVisible = false;
    String shareTitle = "";
    String shareImageUrl = "";

    /**
     * Launches the screen with a plain intent and no extras, since initData reads everything it
     * needs from preferences and the stored token.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuctionActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
    }

    // Toggles the share panel
    private void toggleShareMenu(){
        // The flag is flipped first so the visibility always follows the new value; two calls in a
        // row return the panel to where it started.
        shareVisible=!shareVisible;
        if(shareVisible) {
            rlShare.setVisibility(View.VISIBLE);
        }
        else{
            rlShare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // When the login check fails, login is opened with request code 200 and this screen closes
        // at once, so the list is never loaded for a logged-out user.
        if (!checkLoginOrPrompt()) {
            LoginActivity.start(this, 200);
            this.finish();
        } else {
            TokenBean tk = TokenUtils.loadToken();
            // Arguments fill the auction list URL pattern in this order: mobile, person id, access
            // token, then the platform tag "android"; the token is reloaded every time data is
            // initialised.
            String url = String.format(WebUrls.auctionListUrl(), AppPreferences.getCurrentMobile(), AppPreferences.getDesPersonId(), tk.access_token, "android");
            WebViewUtils.loadUrl(this, mWebView, eventBus, 200,url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the Umeng share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionEvent event) {
        // Event names are matched one by one, and a name that matches no branch does nothing.
        if (event.getEventName().equals("auction_activity_back")) {
            // Back from the page first closes an open share panel, then steps back in web history,
            // and finishes only when no history is left. For example, with the panel open, the
            // first back hides it and the next back shows the previous page.
            if (rlShare.getVisibility() == View.VISIBLE) {
                rlShare.setVisibility(View.GONE);
                // Clearing the flag keeps toggleShareMenu in step with the panel; if it stayed
                // true, the next share event would hide the panel instead of showing it.
                shareVisible = false;
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (event.getEventName().equals("auction_to_login")) {
            LoginActivity.start(this, 200);
            this.finish();
        } else if (event.getEventName().equals("auction_to_main")) {
            MainActivity.start(this);
            this.finish();
        } else if (event.getEventName().equals("auction_activity_share")) {
            // The subject carries the share title and the target carries the image path, which
            // setOnShareClick later prefixes with the image server URL.
            shareTitle=event.getSubject();
            shareImageUrl=event.getTarget();
            toggleShareMenu();
        }else if (event.getEventName().equals("goto_shop_cart")) {
            ShopCartActivity.start(this);
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same three-step order as the auction_activity_back event. Returning true
        // consumes the key, so the system does not also close the activity while web history
        // remains.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlShare.getVisibility() == View.VISIBLE) {
                rlShare.setVisibility(View.GONE);
                shareVisible = false;
                return false;
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return false;
    }

    /**
     * Reports the share outcome as a toast: success and cancel texts come from string resources,
     * and errors show the throwable's localized message. onStart does nothing.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_success));
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showInfoToast(t.getLocalizedMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_cancel));
        }
    };

    @OnClick({R.id.aa_tv_share_wechat,R.id.aa_tv_share_qq, R.id.aa_tv_share_close})
    protected void setOnShareClick(View view) {
        // All three buttons hide the panel first; the close button does nothing more, since the
        // switch has no case for it.
        rlShare.setVisibility(View.GONE);
        shareVisible=!shareVisible;
        // An empty image path stays empty. Otherwise it gets the image server base and a fixed
        // folder in front, so "a.jpg" becomes base + "upload/pi/N3/a.jpg".
        if(!"".equals(shareImageUrl))
        {
            shareImageUrl= BaseApplication.getImageServerUrl()+"upload/pi/N3/"+shareImageUrl;
        }
        switch (view.getId()) {
            case R.id.aa_tv_share_wechat:
                // Both targets get the same inputs: the register URL as the link, the stored
                // title, a fixed description, the image URL, a default mipmap picture and
                // shareListener for the outcome.
                ShareHelper.shareWebToWeixin(this, WebUrls.registerUrl(),shareTitle, "您的好友分享给您一个产品", shareImageUrl, R.mipmap.default_pic_card_commodity, shareListener);
                break;
            case R.id.aa_tv_share_qq:
                ShareHelper.shareWebToQq(this, WebUrls.registerUrl(), shareTitle, "您的好友分享给您一个产品", shareImageUrl, R.mipmap.default_pic_card_commodity, shareListener);
                break;
        }
    }
}
