/*
 * Shows the sales contract web page for the logged-in user, and sends anyone not logged in to the
 * login screen instead. The page URL comes from a format template filled with the current mobile
 * number, a person id, the stored access token and the platform name. The WebView is set to skip
 * its cache and run JavaScript. The back key walks back through the WebView's history before it
 * leaves the activity.
 */
package com.drarizo.module.mine.shop.agreement;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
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
 * 合同
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.amb_wv_list)
    WebView mWebView;

    public static void start(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopapply_agreement;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        // Without a login the activity closes itself right after starting LoginActivity, and the
        // return keeps the page from loading.
        if (!checkLoginOrPrompt()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        setHeadTitle("零售店铺产品销售合同");
        TokenBean tokenBean = TokenUtils.loadToken();
        // The arguments fill the template's placeholders in this order: mobile, the id from
        // getDesPersonId, the access token, then "android".
        String url = String.format(WebUrls.salesContractUrl(), AppPreferences.getCurrentMobile(), AppPreferences.getDesPersonId(), tokenBean.access_token, "android");
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLoadsImagesAutomatically(true);
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) { // 设置WebView能否返回上一页面
                mWebView.goBack(); // WebView执行返回操作
                return true;
            } else {
                super.onBackPressed();
                return true;
            }
        }
        // Keys other than back are reported as not handled and are not passed to the superclass.
        return false;
    }
}
