package com.drarizo.module.mine.About;

import android.webkit.WebView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.module.base.BaseActivity;

/**
 * A page of the app's documents (about, disclaimer, privacy, manual, health service), shown from
 * the server under about/NAME.html with its title in the head.
 */
public abstract class AboutPageActivity extends BaseActivity {

    protected abstract int getTitleId();

    protected abstract String getPageName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_page;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(getTitleId()));
        WebView webView = findViewById(R.id.aap_wv_content);
        webView.loadUrl(BaseApplication.getServerUrl() + "about/" + getPageName() + ".html");
    }
}
