/*
 * Shows a web page whose URL arrives in the launch intent, inside a JavaScript-enabled WebView
 * with caching off and wide-viewport scaling. Loading goes through WebViewUtils together with the
 * event bus. Back navigation, from the hardware key or a "cloud_health_activity_back" event, steps
 * back through the page history first and closes the screen only when no history is left. A
 * "detail_to_main" event reopens CloudHealthManageActivity and closes this screen.
 */
package com.drarizo.module.cloud.healthmanage;

import android.content.Context;
import android.content.Intent;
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

/**
 * 健康的详细信息界面
 */
public class CloudHealthActivity extends BaseActivity {

    @BindView(R.id.acc_wv_list)
    WebView mWebView;

    /**
     * Intent key read in initView; launch is the only method here that writes it.
     */
    public static final String EXTRA_CHECK_URL = "check_url";


    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CloudHealthActivity.class);
        intent.putExtra(EXTRA_CHECK_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.cloud_good_health));
        // If the activity is started without going through launch, the extra is absent and url is
        // null.
        String url = getIntent().getStringExtra(EXTRA_CHECK_URL);
        WebSettings setting = mWebView.getSettings();
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        WebViewUtils.loadUrl(this, mWebView, eventBus, 900, url);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_cloudhealth;
    }

    @Override
    public void initPresenter() {

    }
    /**
     * Runs on the main thread because it touches the WebView and finishes the activity; action
     * strings that match neither branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent event) {
        if (event.getAction().equals("cloud_health_activity_back")) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                this.finish();
            }
        } else if (event.getAction().equals("detail_to_main")) {
            CloudHealthManageActivity.launch(this);
            this.finish();
        }
    }

    /**
     * The back key is always consumed. Other keys return false without calling super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();      //后退
                return true;    //已处理
            } else {
                super.onBackPressed();
                return true;
            }
        }
        return false;
    }
}
