package com.drarizo.application.config;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.drarizo.R;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.ProductDetailRouter;
import com.drarizo.utils.SkinComponentProvider;
import com.drarizo.framework.greendao.DaoMaster;
import com.drarizo.framework.greendao.DaoSession;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.renvozo.library.analytics.Analytics;
import com.renvozo.my.skinsdk.MYSkin;

/**
 * The app's Application: holds the shared Gson instances and the context, and gives every screen
 * the server's base URLs. The server comes from one setting: the system property
 * {@code drarizo.server.url} when set, else the string resource {@code server_url}.
 */
public class BaseApplication extends Application {
    public static final String SERVER_URL_PROPERTY = "drarizo.server.url";

    public static Context appContext;
    public static DaoSession daoSession;
    public static Gson appSession = new Gson();
    public static Gson appConfig = new Gson();
    public static Gson sdkHelper = new Gson();
    public static Gson sharedHelper = new Gson();
    public static PushAgent pushAgent;
    public static String DATA_DIR;
    public static String ENCRYPTED_APP_PATH;

    private static String configuredUrl = "http://127.0.0.1:8080/";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        configuredUrl = getString(R.string.server_url);
        DATA_DIR = getFilesDir().getAbsolutePath() + "/video";
        ENCRYPTED_APP_PATH = DATA_DIR + "/encryptedApp.dat";
        pushAgent = PushAgent.getInstance(this);
        ScreenUtil.initMetrics(this);
        MYSkin.init(this);
        MYSkin.register("SKIN_FUNCTION_FLOW", new SkinComponentProvider());
        MYSkin.register("SKIN_REPORT_CALL_BACK", new ProductDetailRouter());
        // the analytics SDK that the skin SDK reports to; it may be started once per process
        if (!Analytics.isInitialized()) {
            Analytics.newBuilder(this).start();
        }
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "tjkt_db").getWritableDb()).newSession();
    }

    private static HttpProxyCacheServer videoProxy;

    /** The video cache proxy that the home screen's player streams through: one for the app. */
    public static synchronized HttpProxyCacheServer getInjector(Context context) {
        if (videoProxy == null) {
            videoProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return videoProxy;
    }

    /** The server's root with a trailing "/": the system property when set (read at each call), else the resource. */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, configuredUrl);
        return url.endsWith("/") ? url : url + "/";
    }

    /** REST base: the callers append "/Controller/Action", so no trailing "/". */
    public static String getServiceLocatorUrl() {
        String url = getServerUrl();
        return url.substring(0, url.length() - 1);
    }

    public static String buildCachedServiceUrl() {
        return getServiceLocatorUrl();
    }

    public static String getApiHost() {
        return getServiceLocatorUrl();
    }

    /** The server that holds the account of this mobile; there is one server here. */
    public static String buildServiceUrl(String mobile) {
        return getServiceLocatorUrl();
    }

    public static String getUploadHost() {
        return getServiceLocatorUrl();
    }

    /** Image base with a trailing "/": callers append "upload/pi/N5/" + file. */
    public static String buildImgServiceUrl() {
        return getServerUrl();
    }

    public static String getImageServerUrl() {
        return getServerUrl();
    }
}
