/*
 * Shows a web page in a WindVane web view, loading the URL taken from the launching intent's "url"
 * extra. The top bar's left button and the hardware back key both run the same script and pass its
 * answer to one shared callback. If the page says it handles back itself, a back-click event is
 * posted to the page. Otherwise the web view steps back through its history, or, when it has none,
 * reports a not-audited result to the registered listener and finishes. The user agent gets the
 * SDK name and version appended on create and is put back on destroy.
 */
package com.alibaba.security.rp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.WVWebView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.util.LogUtil;
import com.alibaba.security.rp.R;
import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.track.RPEasyTrack;
import com.alibaba.security.rp.utils.RP;
import com.alibaba.security.rp.utils.RPDeviceOption;
import com.alibaba.security.rp.view.TopBar;

import java.util.HashMap;

public class RPH5Activity extends Activity {
    private WVWebView wvWebView;
    private FrameLayout webViewcontainer;
    private static final String TAG = RPH5Activity.class.getSimpleName();
    private static final String TO_JS_BACKCLICKEVENT = "wvBackClickEvent";
    /**
     * Returns what the page's _windvane_backControl returns when the page defines it, and the
     * string 'false' when it doesn't, so pages without it fall through to native back handling.
     */
    private static final String JS_BACKCONTROL_METHODNAME = "(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()";
    private HashMap<Integer, RP> rpMap = new HashMap<>();

    /**
     * Holds the user agent from before the SDK suffix was added, so onDestroy can write it back.
     */
    private String mOrignUa = new String();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes straight to the web view, and super is never called here.
        wvWebView.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rph5);

        TopBar topBar = (TopBar)findViewById(R.id.topBar);
        if(topBar!=null){
            topBar.setTitle(getString(R.string.title_rp_h5));
        }else{
            LogUtil.d("topbar is empty");
        }

        //获取数据
        String url = getIntent().getStringExtra("url");
        webViewcontainer = (FrameLayout) findViewById(R.id.browser_fragment_layout);

        //设置参数
        wvWebView = new WVWebView(RPH5Activity.this);

        wvWebView.getSettings().setUseWideViewPort(true);

        //显示加载进度条
        wvWebView.getWvUIModel().showLoadingView();

        wvWebView.loadUrl(url);
        webViewcontainer.addView(wvWebView);

        //返回键点击事件
        topBar.getIvLeftParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wvWebView.evaluateJavascript(JS_BACKCONTROL_METHODNAME, valueCallback);
            }
        });

        WebSettings settings = wvWebView.getSettings();
        String ua = settings.getUserAgentString();
        mOrignUa = new String(ua);
        // Called before rpSdkName and rpSdkVersion are read on the next line.
        RPDeviceOption.getInstance().collect();
        // Example: with a base agent "X", a name "S" and a version "1", the agent becomes "X S/1".
        ua += " " + RPDeviceOption.getInstance().rpSdkName + "/" + RPDeviceOption.getInstance().rpSdkVersion;
        Log.i(TAG, "set useragent " + ua);
        settings.setUserAgentString(ua);
    }

    ValueCallback<String> valueCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            Log.i(TAG, "valueCallback.value:" + value);

            // evaluateJavascript hands back the result encoded as JSON, so quotes are stripped
            // first: "\"true\"" and "'true'" both count as true. Null or any other value goes to
            // native handling.
            if (value != null && "true".equals(value.replace("\"", "").replace("'", ""))) {
                //让js处理
                WVStandardEventCenter.postNotificationToJS(wvWebView, TO_JS_BACKCLICKEVENT, null);
            } else {
                //判断是否能应该近历史栈 如果能
                if (!wvWebView.canGoBack()) {
                    //结束通知远程
                    RPSDK.RPCompletedListener listener = RPSDK.getRPCompletedListener();
                    if (listener != null) {
                        // With no page history left, leaving is reported as AUDIT_NOT, with
                        // "SUCCESS" as both code and message.
                        listener.onAuditResult(RPSDK.AUDIT.AUDIT_NOT, "SUCCESS", "SUCCESS");
                    }
                    finish();
                } else {
                    wvWebView.goBack();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is restored, taken out of its container and then destroyed, in that order,
        // after super has run.
        wvWebView.getSettings().setUserAgentString(mOrignUa);
        webViewcontainer.removeView(wvWebView);
        wvWebView.destroy();
        RPEasyTrack.reportAtOnce();
    }

    @Override
    public boolean onKeyDown(int keyCode ,KeyEvent event){
        if(keyCode== KeyEvent.KEYCODE_BACK){
            wvWebView.evaluateJavascript(JS_BACKCONTROL_METHODNAME,valueCallback);
            // Consuming the key means the activity only finishes from valueCallback, never from
            // the default back behaviour.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This String overload sets the TopBar text, not the window title that
     * Activity.setTitle(CharSequence) changes.
     */
    public void setTitle(String str){
        TopBar topbar = (TopBar)findViewById(R.id.topBar);
        topbar.setTitle(str);
    }
}
