/*
 * Shows the assistance strategy page in a WebView under a fixed header title; start launches the
 * screen from any given Context.
 */
package com.drarizo.module.product.grouplist;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.UrlUtils;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

public class ProductGroupStrategyActivity extends BaseActivity {

    @BindView(R.id.agv_wv_strategy)
    WebView wvAagreement;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProductGroupStrategyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setHeaderTitle("助力攻略");

        String url = UrlUtils.getGroupStrategyUrl();
        // The URL comes from UrlUtils, and the event bus inherited from BaseActivity is passed
        // through to the WebView loader.
        WebViewUtils.loadUrl(this, wvAagreement, eventBus, 0, url);
    }

    public void initListener() {

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain agv_wv_strategy, because the binding looks up that view as a
        // required WebView.
        return R.layout.activity_healthy_tree_strategy;
    }

}
