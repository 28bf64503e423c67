/*
 * Shows the health-tree strategy page in a web view. initTitle sets the title, gets the page URL
 * from UrlUtils and loads it through WebViewUtils with the shared eventBus. initData does nothing.
 * start opens the screen without any extras, since the URL does not come from the intent.
 */
package com.drarizo.module.cloud.healthtree;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.UrlUtils;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

public class CloudHealthTreeStrategyActivity extends BaseActivity {
    @BindView(R.id.agv_wv_strategy)
    WebView wvAagreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_tree_strategy;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        setTitleText("成长攻略");
        String url =  UrlUtils.getHealthTreeStrategyUrl();
        WebViewUtils.loadUrl(this, wvAagreement, eventBus, 0, url);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CloudHealthTreeStrategyActivity.class);
        context.startActivity(intent);
    }
}
