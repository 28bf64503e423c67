package com.renvozo.my.skinsdk;

import android.app.Activity;
import android.content.Context;

import com.renvozo.my.skinsdk.analysis.SkinAnalysisComponentImpl;
import com.renvozo.my.skinsdk.camera.SkinCameraActivity;
import com.renvozo.my.skinsdk.config.MTSkinSDKMetadata;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.core.RegisterListener;
import com.renvozo.my.skinsdk.facedetect.FaceDetectComponentImpl;
import com.renvozo.my.skinsdk.http.NetWorkComponentImpl;
import com.renvozo.my.skinsdk.init.InitResult;
import com.renvozo.my.skinsdk.mtkey.MtKeySkinComponent;
import com.renvozo.my.skinsdk.report.SkinWebInitializer;

/**
 * The skin SDK's entry: {@link #init} once with the application (it reads the manifest meta-data and
 * registers the SDK's own components), {@link #register} for the host's components, then
 * {@code InitProxy.start(..)} and {@code Launcher.create(result).start(activity, requestCode)}.
 */
public final class MYSkin {

    private static Context sContext;

    private MYSkin() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        MTSkinSDKMetadata.init(sContext);
        register("NETWORK", new NetWorkComponentImpl());
        register("FACE_DETECT", new FaceDetectComponentImpl());
        register("SKIN_ANALYSIS", new SkinAnalysisComponentImpl());
        register("MT_KEY", new MtKeySkinComponent());
        register("WEB_REPORT", new SkinWebInitializer());
    }

    public static void register(String key, RegisterListener component) {
        ComponentRegistry.getInstance().register(sContext, key, component);
    }

    public static Context getContext() {
        return sContext;
    }

    /** The SDK talks to its one configured server, never to a test server of its own. */
    public static boolean isTest() {
        return false;
    }

    /** Starts the skin test; there is one only for a result whose licence check passed. */
    public static final class Launcher {
        private final InitResult mResult;

        private Launcher(InitResult result) {
            mResult = result;
        }

        /** @return null when the result is missing or its licence check failed */
        public static Launcher create(InitResult result) {
            if (result == null || result.getLicenseResult() == null || !result.getLicenseResult().isValidate()) {
                return null;
            }
            return new Launcher(result);
        }

        public void start(Activity activity, int requestCode) {
            SkinCameraActivity.start(activity, requestCode, mResult.getUid(), mResult.isHasReport());
        }
    }
}
