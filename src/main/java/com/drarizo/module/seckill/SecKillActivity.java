/*
 * Shows the flash-sale page in a WebView and reacts to named SecKillEvents from the event bus,
 * which go back, open login, main or cart, or open a share panel. initData builds the page URL
 * from the stored mobile number, person id and access token. If checkLoginOrPrompt fails, it sends
 * the user to login and closes instead. toggleShareMenu, the back key and the share click handler
 * each change the panel's visibility and shareMenuShown together. A share event stores a title and
 * image name that are read when a share button is clicked.
 */
package com.drarizo.module.seckill;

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
import com.drarizo.event.SecKillEvent;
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

/**
 * 秒杀活动
 */
public class SecKillActivity extends BaseActivity {
    /*WebView*/
    @BindView(R.id.ac_wv_list)
    WebView mWebView;

    @BindView(R.id.as_rl_share)
    RelativeLayout rlShare;

    /**
     * Tracks whether rlShare is visible, so every place that shows or hides the panel also updates
     * this flag.
     */
    boolean shareMenuShown = false;
    /**
     * Empty until a sec_kill_share event fills both from its subject and target; an empty image
     * name gets no server prefix when sharing.
     */
    String shareTitle = "";
    String shareImageUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill;
    }

    @Override
    public void initView() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SecKillActivity.class);
        context.startActivity(intent);
    }

    /**
     * Flips the flag first, then shows the panel for true and hides it as GONE, taking no layout
     * space, for false.
     */
    private void toggleShareMenu() {
        shareMenuShown = !shareMenuShown;
        if (shareMenuShown) {
            rlShare.setVisibility(View.VISIBLE);
        } else
            rlShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Returning early skips the URL load, so a user who isn't logged in never gets the page.
        if (!checkLoginOrPrompt()) {
            LoginActivity.start(this, 100);
            finish();
            return;
        }

        TokenBean tokenBean = TokenUtils.loadToken();
        // The template receives four positional values in this order: mobile, person id, access
        // token, then the fixed platform tag.
        String url = String.format(
                WebUrls.secKillListUrl(),
                AppPreferences.getCurrentMobile(),
                AppPreferences.getDesPersonId(),
                tokenBean.access_token,
                "android");

        WebViewUtils.loadUrl(this, mWebView, eventBus, 100, url);
        rlShare.getMeasuredHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so that a pending share can report back through
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, so the WebView and activity calls below happen on the UI thread;
     * event names matching no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SecKillEvent event) {
        if (event.getEventName().equals("sec_kill_activity_back")) {
            // Back from the page first walks the WebView history, and only an empty history closes
            // the activity.
            if (mWebView.canGoBack())
                mWebView.goBack();
            else
                finish();
        } else if (event.getEventName().equals("sec_kill_to_login")) {
            LoginActivity.start(this, 100);
            finish();
        } else if (event.getEventName().equals("sec_kill_to_main")) {
            MainActivity.start(this);
            finish();
        } else if (event.getEventName().equals("sec_kill_share")) {
            shareTitle = event.getSubject();
            shareImageUrl = event.getTarget();
            toggleShareMenu();
        } else if (event.getEventName().equals("goto_shop_cart")) {
            ShopCartActivity.start(this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open share panel and returns false, reporting the key as not
            // consumed. Otherwise it steps back in WebView history, and only with no history left
            // does it run the normal back handling.
            if (rlShare.getVisibility() == View.VISIBLE) {
                rlShare.setVisibility(View.GONE);
                shareMenuShown = false;
                return false;
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                super.onBackPressed();
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.as_tv_share_wechat, R.id.as_tv_share_qq, R.id.as_tv_share_close})
    protected void setOnShareClick(View view) {
        // Every button, close included, hides the panel; the close id matches no case below, so it
        // does nothing else.
        rlShare.setVisibility(View.GONE);
        shareMenuShown = !shareMenuShown;
        if (!"".equals(shareImageUrl)) {
            // Turns a bare image name into a full address: a.jpg becomes the image server URL
            // followed by upload/pi/N3/a.jpg.
            shareImageUrl = BaseApplication.getImageServerUrl() + "upload/pi/N3/" + shareImageUrl;
        }
        switch (view.getId()) {
            case R.id.as_tv_share_qq:
                ShareHelper.shareWebToQq(this, WebUrls.registerUrl(), shareTitle,
                        "您的好友分享给您一个产品", shareImageUrl, R.mipmap.default_pic_card_commodity, shareListener);
                break;
            case R.id.as_tv_share_wechat:
                ShareHelper.shareWebToWeixin(this, WebUrls.registerUrl(), shareTitle,
                        "您的好友分享给您一个产品", shareImageUrl, R.mipmap.default_pic_card_commodity, shareListener);
                break;
        }
    }

    /**
     * Shows a toast on success, on cancel, or with the error's localized message; onStart does
     * nothing.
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
}
