/*
 * Defines the WebView subclass that H5 pages run in. Each constructor applies the user agent and
 * settings, installs a download listener and the paired CommonWebViewClient and
 * CommonWebChromeClient, and optionally switches to a software layer. Many options live in static
 * fields shared by every instance. useSoftLayer and allowPrivacy are read only during init, so
 * their setters must run before a view is constructed to affect it. Script calls that need a
 * result go through the javascriptExecutor field, whose callbacks the chrome client resolves from
 * prompt messages, and destroy clears that executor.
 */
package com.renvozo.skinwebview.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.my.skinsdk.report.R;
import com.renvozo.skinwebview.download.DownloadHelper;
import com.renvozo.skinwebview.download.DownloadListener2;
import com.renvozo.skinwebview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.skinwebview.mtscript.ScriptDispatcher;
import com.renvozo.skinwebview.mtscript.UrlScriptHandler;
import com.renvozo.skinwebview.mtscript.WebH5Config;
import com.renvozo.skinwebview.mtscript.handler.MiniProgramScriptHandler;
import com.renvozo.skinwebview.utils.H5ModuleManager;
import com.renvozo.skinwebview.utils.NetworkUtils2;
import com.renvozo.skinwebview.utils.WebFileUtils;
import com.renvozo.skinwebview.utils.WebViewUtils;

import web.bridge.BridgeConstants;
import web.bridge.BridgeMarker;
import web.bridge.JsBridge;
import web.bridge.JsInterfaceMarker;
import web.bridge.WebBridgeListener;
import web.bridge.WebViewMarker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * H5 webView
 */
public class CommonWebView extends WebView implements H5ModuleManager.StatusCallback {

    private static final String TAG = "CommonWebView";

    /**
     * Read by CommonWebChromeClient to decide whether prompt traffic is logged.
     */
    private static boolean writeLog;
    private static boolean isForTest;//是否是测试版
    private static boolean isForDeveloper;//是否是开发版

    /**
     * Per-view id; a negative value makes getCurrentSoftId fall back to the static softId.
     */
    private int currentSoftId = -1;//当前APP id-没有为负数
    private static int softId;//APP id

    /**
     * Shared by all views and stored exactly as given, without a copy.
     */
    private static ArrayList<String> extraHostWhiteList = null;

    /**
     * Read only in init, so it applies only to views created after setUseSoftLayer.
     */
    private static boolean useSoftLayer = false;//是否使用软件绘制层

    public static BridgeMarker cookiesGenerator;

    /**
     * Read only in configureSettings to enable geolocation, so it affects only views constructed
     * later.
     */
    private static boolean allowPrivacy;

    private DownloadListener2 downloadApkListener;

    public static void setUseSoftLayer(boolean softLayer) {
        useSoftLayer = softLayer;
    }

    @Deprecated
    public void setUseCompatibleMode(boolean bl) {
    }

    public static void setExtraHostWhiteList(ArrayList<String> list) {
        extraHostWhiteList = list;
    }

    public static void setWriteLog(boolean debug) {
        writeLog = debug;
    }

    public static boolean isWriteLog() {
        return writeLog;
    }

    public static void setIsForTest(boolean isForTest) {
        CommonWebView.isForTest = isForTest;
    }

    public static void setIsForDeveloper(boolean isForDeveloper) {
        CommonWebView.isForDeveloper = isForDeveloper;
    }

    public static void setAllowPrivay(boolean allowPrivay) {
        allowPrivacy = allowPrivay;
    }

    public static void setSoftId(int softId) {
        CommonWebView.softId = softId;
    }

    public static int getSoftId() {
        return softId;
    }

    public static void setAppProviderAuthority(String authority) {
        WebFileUtils.setAuthority(authority);
    }

    /**
     * 设置Cookies的生成回调
     *
     * @param bridgeMarker cookiesGenerator
     */
    public static void setCookiesGenerator(BridgeMarker bridgeMarker) {
        cookiesGenerator = bridgeMarker;
    }

    private CommonWebViewClient commonWebViewClient;
    public CommonWebChromeClient commonWebChromeClient;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private WebBridgeListener commonWebViewListener;
    private BridgeConstants commandScriptHandler;

    /**
     * Package-private so CommonWebChromeClient can resolve pending callbacks from prompt messages;
     * each view owns its own executor.
     */
    JavascriptExecutor javascriptExecutor = new JavascriptExecutor();

    /**
     * Accepts only CommonWebChromeClient, which carries the prompt bridge and fullscreen handling;
     * any other client throws. The client is linked back to this view before it is installed.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof CommonWebChromeClient) {
            commonWebChromeClient = (CommonWebChromeClient) client;
            commonWebChromeClient.webView = this;
            super.setWebChromeClient(client);
        } else {
            throw new IllegalArgumentException("client must instanceof CommonWebChromeClient");
        }
    }

    /**
     * Same rule for the page client: only CommonWebViewClient is accepted, and it is linked to
     * this view first.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof CommonWebViewClient) {
            commonWebViewClient = (CommonWebViewClient) client;
            commonWebViewClient.webView = this;
            super.setWebViewClient(client);
        } else {
            throw new IllegalArgumentException("client must instanceof CommonWebViewClient");
        }
    }

    public void setWebPageLogEventListener(JsInterfaceMarker listener) {
        this.webPageLogEventListener = listener;
    }

    public JsInterfaceMarker getWebPageLogEventListener() {
        return webPageLogEventListener;
    }

    public void setWebPageTimeEventListener(WebViewMarker listener) {
        this.webPageTimeEventListener = listener;
    }

    public WebViewMarker getWebPageTimeEventListener() {
        return webPageTimeEventListener;
    }

    /**
     * Registers the mini-program URL script handler; a failure is logged and swallowed, so callers
     * cannot tell that it failed.
     */
    public static void initEnvironment() {
        WebViewUtils.logInfo(TAG, "initEnvironmentWithSystemCore");
        try {
            UrlScriptHandler.register(new MiniProgramScriptHandler());
        } catch (Exception e) {
            WebViewUtils.logWarning(TAG, "initEnvironmentWithSystemCore failure");
            e.printStackTrace();
        }
    }

    /**
     * Settings come first, and a failure there is printed and skipped so the listener and both
     * clients are still installed. The layer choice reads the static useSoftLayer at this moment.
     */
    private void init() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        try {//for js
            WebSettings webSettings = getSettings();
            setUserAgent(webSettings);

            configureSettings(webSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }


        initDownloadListener();
        initWebViewClient();
        initWebChromeClient();

        if (useSoftLayer) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Log.e(TAG, "current web Layer: " + getLayerType());
        }
        Log.e(TAG, "current web core: " + getWebCoreDes());
    }

    /**
     * Appends a space and the app's agent, built with the current language, to the system default,
     * so the stock WebView agent stays at the front.
     */
    private void setUserAgent(WebSettings webSettings) {
        String oldUserAgent = webSettings.getUserAgentString();
        final String userAgent = oldUserAgent + ' ' + WebViewUtils.getUserAgent(getContext(), getWebLanguage());
        webSettings.setUserAgentString(userAgent);
        WebViewUtils.logDebug(TAG, "current userAgent is:" + userAgent);
    }

    /**
     * JavaScript is on and file access allowed, but on API 16+ file URLs may not read other files
     * or cross-origin content. The cache mode is chosen once: when offline at construction, cached
     * copies are preferred over the network, and that mode stays after the connection returns.
     * Text zoom is fixed at 100, so the system font size does not rescale pages.
     */
    private void configureSettings(WebSettings webSettings) {
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            //no catch
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(allowPrivacy);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);

        webSettings.setAppCacheEnabled(true);
        if (!NetworkUtils2.isNetworkConnected(getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//兼容视频自动播放
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets media start without a user tap.
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    private WebViewMarker webPageTimeEventListener;
    private JsInterfaceMarker webPageLogEventListener;

    /**
     * Goes through the overridden setter, so commonWebChromeClient is recorded and checked like
     * any client set from outside.
     */
    private void initWebChromeClient() {
        CommonWebChromeClient webChromeClient = new CommonWebChromeClient();
        webChromeClient.webView = this;
        setWebChromeClient(webChromeClient);
    }

    private void initWebViewClient() {
        CommonWebViewClient webViewClient = new CommonWebViewClient();
        webViewClient.webView = this;
        setWebViewClient(webViewClient);
    }

    private boolean paused;

    /**
     * Callback from H5ModuleManager that is ignored once the activity is finishing or destroyed.
     * isActivityAlive also guarantees the context is an Activity, which the cast below relies on.
     * Work moves to the UI thread because WebView calls belong there. Only 1004, logged as
     * uncompress success, acts: it reloads redirectUrl and clears the memory cache first when
     * success is true.
     */
    @Override
    public final void onStatus(final int status, final boolean success) {
        if (!isActivityAlive()) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case 1003:
                        WebViewUtils.logInfo(TAG, "MODULAR_UNCOMPRESS_ZIPPING");
                        break;
                    case 1004:
                        WebViewUtils.logDebug(TAG, "MODULAR_UNCOMPRESS_SUCCESS");
                        reloadRedirectUrl(success);
                        break;
                    case 1005:
                        WebViewUtils.logWarning(TAG, "MODULAR_UNCOMPRESS_FAILED");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * With a callback, the executor runs the script, and the callback completes later when a
     * MTJs:commonJsExecute prompt with its key reaches CommonWebChromeClient. Without a callback,
     * the script is sent as a javascript: URL and any result is discarded.
     */
    public final void executeJavascript(String javascript, JsExecuteCallback callback) {
        WebViewUtils.logInfo(TAG, "executeJavascript: " + javascript);
        if (callback != null) {
            javascriptExecutor.executeJs(this, javascript, callback);
        } else {
            loadUrl("javascript:" + javascript);
        }
    }

    /**
     * Exceptions from the load are printed, not thrown, so a failed load is invisible to callers;
     * the overload with headers behaves the same way.
     */
    @Override
    public void loadUrl(String url) {
        try {
            WebViewUtils.logInfo(TAG, "loadUrl : " + url);
            setCookies(url);
            super.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            WebViewUtils.logInfo(TAG, "loadUrl : " + url + "\nheaders : " + additionalHttpHeaders);
            setCookies(url);
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * redirectUrl is the page that reloadRedirectUrl loads; extraData and extraJsInitParams are
     * only stored and returned in this class.
     */
    public String redirectUrl;
    public String extraData;
    public Map<String, String> extraJsInitParams;

    private void setCookies(final String url) {
    }

    /**
     * Adds a save item only when long-press saving is enabled and the press hit an image or an
     * image inside a link; a null or throwing hit test adds nothing. The listener keeps this
     * HitTestResult, so the saved URL is the one from this press.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);

        if (!canSaveImageOnLongPress) {
            return;
        }
        HitTestResult result;
        try {
            result = getHitTestResult();
            if (result == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        int type = result.getType();
        if (type != HitTestResult.IMAGE_TYPE && type != HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return;
        }
        CommonWebViewMenuClickListener clickListener = new CommonWebViewMenuClickListener(this, result);
        MenuItem saveLocal = menu.add(Menu.NONE, getId(), Menu.NONE, getContext().getString(R.string.webview_pic_save_pop));
        saveLocal.setOnMenuItemClickListener(clickListener);
    }

    public String getWebLanguage() {
        return WebViewUtils.getLanguageCode();
    }

    public DownloadListener2 getDownloadApkListener() {
        return downloadApkListener;
    }

    public void setDownloadApkListener(DownloadListener2 downloadApkListener) {
        this.downloadApkListener = downloadApkListener;
    }

    /**
     * Defaults to true; when false, downloads whose URL WebViewUtils classifies as an APK are
     * dropped with an error log.
     */
    public boolean canDownloadApk = true;

    /**
     * 是否可以下载apk
     *
     * @param canDownloadApk true-可以下载；false-不可以下载
     */
    public void setIsCanDownloadApk(boolean canDownloadApk) {
        this.canDownloadApk = canDownloadApk;
    }

    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        super.setDrawingCacheEnabled(enabled);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
    }

    /**
     * Defaults to false, so no save menu appears until it is enabled.
     */
    private boolean canSaveImageOnLongPress;

    /**
     * 长按保存图片
     *
     * @param canSave true-保存；false-不保存
     */
    public void setIsCanSaveImageOnLongPress(boolean canSave) {
        this.canSaveImageOnLongPress = canSave;
    }

    private void initDownloadListener() {
        // Every other download, APK or not, goes to DownloadHelper.startAppDownload with only its
        // URL; mimetype and contentLength are not used.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, String contentDisposition, final String mimetype, long contentLength) {
                if (!canDownloadApk && WebViewUtils.isApkUrl(url)) {
                    WebViewUtils.logError(TAG, "current can not download apk file!");
                    return;
                }
                DownloadHelper.startAppDownload(url);
            }
        });
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Does nothing when redirectUrl is empty or the activity is gone. clearCache(false) clears
     * only the in-memory cache and leaves disk files in place.
     */
    public final void reloadRedirectUrl(boolean restoreHistory) {
        if (!TextUtils.isEmpty(redirectUrl) && isActivityAlive()) {
            if (restoreHistory) {
                clearCache(false);
            }
            loadUrl(redirectUrl);
        }
    }

    public String getExtraData() {
        return extraData;
    }

    public Map<String, String> getExtraJsInitParams() {
        return extraJsInitParams;
    }

    public String getFileProviderAuthority() {
        return "";
    }

    public String getWebCoreDes() {
        return "SYSTEM";
    }

    @Override
    public void onPause() {
        WebViewUtils.logInfo(TAG, "onPause");
        paused = true;
        super.onPause();
    }

    /**
     * The first resume after construction sends nothing. Each later resume dispatches the
     * _onResume_ event to the page, unless ScriptDispatcher reports that same call as recent,
     * which keeps it from being sent twice.
     */
    private boolean skipFirstResume = true;

    @Override
    public void onResume() {
        WebViewUtils.logInfo(TAG, "onResume");
        super.onResume();
        paused = false;
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (!ScriptDispatcher.isRecentCall("MTJs.dispatchEvent('_onResume_');")) {
            executeJavascript("MTJs.dispatchEvent('_onResume_');", null);
        }
    }

    /**
     * False when the context is not an Activity, when it is finishing, or, on API 17+ where
     * isDestroyed exists, when it is destroyed.
     */
    private boolean isActivityAlive() {
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) getContext();
        if (activity.isFinishing()) {
            return false;
        }
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * When offline, reload does nothing at all. When online, it loads the current URL through this
     * class's loadUrl, keeping that method's logging and exception handling. Only an empty URL or
     * the literal string null falls back to the stock reload.
     */
    @Override
    public void reload() {
        if (NetworkUtils2.isNetworkConnected(getContext())) {
            String reloadUrl = getUrl();
            if (!TextUtils.isEmpty(reloadUrl) && !"null".equals(reloadUrl)) {
                loadUrl(reloadUrl);
            } else {
                super.reload();
            }
        }
    }

    /**
     * Removes child views and the link to the parent first. Then it clears the accessibility
     * manager's private listener collection by reflection, whether that collection is a List or a
     * Map; a missing field or any other exception is logged and teardown continues. Pending script
     * callbacks are dropped and the counter reset before super.destroy, so none of those callbacks
     * will run.
     */
    @Override
    public void destroy() {
        WebViewUtils.logInfo(TAG, "destroy");
        MTCommandSharePhotoScript.getParamMap();
        try {
            removeAllViews();
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
            AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            Field field = accessibilityManager.getClass().getDeclaredField("mAccessibilityStateChangeListeners");
            if (field != null) {
                field.setAccessible(true);
                Object mAccessibilityStateChangeListeners = field.get(accessibilityManager);
                if (mAccessibilityStateChangeListeners != null) {
                    if (mAccessibilityStateChangeListeners instanceof List) {
                        ((List) mAccessibilityStateChangeListeners).clear();
                    } else if (mAccessibilityStateChangeListeners instanceof Map) {
                        ((Map) mAccessibilityStateChangeListeners).clear();
                    }
                }
            }
        } catch (Exception e) {
            WebViewUtils.logError(TAG, "releaseSystemCoreLeak interrupt\n" + e.toString());
        }

        JavascriptExecutor executor = this.javascriptExecutor;
        WebViewUtils.logInfo("CommonWebView[JavascriptExecutor]", "clear");
        executor.callbacks.clear();
        executor.counter = 0L;

        super.destroy();
    }

    private static WebH5Config webH5Config;

    public static void setWebH5Config(WebH5Config config) {
        webH5Config = config;
    }

    /**
     * Created lazily with defaults on first read when no config was set; shared by all views and
     * not synchronized.
     */
    public static WebH5Config getWebH5Config() {
        if (webH5Config == null) {
            webH5Config = new WebH5Config();
        }
        return webH5Config;
    }

    public BridgeConstants getCommandScriptHandler() {
        return commandScriptHandler;
    }

    public void setMTCommandScriptHandler(BridgeConstants commandScriptHandler) {
        this.commandScriptHandler = commandScriptHandler;
    }

    public static boolean getIsForTest() {
        return CommonWebView.isForTest;
    }

    public static boolean getIsForDeveloper() {
        return CommonWebView.isForDeveloper;
    }

    private JsBridge mtCommandScriptListener;

    public void setMTCommandScriptListener(JsBridge mtCommandScriptListener) {
        this.mtCommandScriptListener = mtCommandScriptListener;
    }

    public JsBridge getMTCommandScriptListener() {
        return mtCommandScriptListener;
    }

    /**
     * For example, currentSoftId -1 with softId 5 gives 5; after setCurrentSoftId(3) it gives 3.
     */
    public int getCurrentSoftId() {
        return currentSoftId < 0 ? softId : currentSoftId;
    }

    public void setCurrentSoftId(int currentSoftId) {
        this.currentSoftId = currentSoftId;
    }

    public WebBridgeListener getCommonWebViewListener() {
        return commonWebViewListener;
    }

    public void setCommonWebViewListener(WebBridgeListener commonWebViewListener) {
        this.commonWebViewListener = commonWebViewListener;
    }

    public static ArrayList<String> getExtraHostWhiteList() {
        return extraHostWhiteList;
    }
}
