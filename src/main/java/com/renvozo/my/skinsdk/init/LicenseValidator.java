/*
 * Validates the SDK license through MTlabKit, using the client id and secret from
 * MTSkinSDKMetadata and a license file under the app's external files directory. It logs the
 * outcome with its duration and caches the result. Being static synchronized, concurrent callers
 * run one at a time.
 */
package com.renvozo.my.skinsdk.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.renvozo.mtlab.MTlabKit;
import com.renvozo.my.skinsdk.config.MTSkinSDKMetadata;
import com.renvozo.my.skinsdk.util.MTLog;

import java.io.File;

/**
 * 鉴权控制器
 */
final class LicenseValidator {
    /**
     * Reused only while it reports success; a failed result is stored, but the next call validates
     * again.
     */
    private static LicenseResult cachedResult;

    /**
     * 验证 license，该接口属于同步接口，请在异步线程调用
     *
     * @param context Context
     * @return 校验结果
     */
    @SuppressLint("MissingPermission")
    static synchronized LicenseResult validate(@NonNull Context context) {
        String clientId = MTSkinSDKMetadata.getClientId();
        String signKey = MTSkinSDKMetadata.getClientSecret();

        if (cachedResult != null && cachedResult.isValidate()) {
            MTLog.d("license already validated!");
            return cachedResult;
        }
        MTLog.d("MTlabKit start validate license...");

        File cacheDir = context.getExternalFilesDir(null);
        int resultCode = -1;
        long loadTime = 0L;
        String detailsCode = null;
        // Without an external files directory MTlabKit is never called. resultCode stays -1, so
        // the result is invalid with a null error code, logged as "License:Unknown [0ms]".
        if (cacheDir != null) {
            String licensePath = cacheDir.getAbsolutePath() + "/license.lic";
            long s = SystemClock.elapsedRealtime();
            resultCode = MTlabKit.getInstance().init(context, clientId,
                    signKey, licensePath, "");
            loadTime = SystemClock.elapsedRealtime() - s;
            detailsCode = MTlabKit.getInstance().getDetailsErrorCode();
        }
        // Only code 0 counts as valid; code 2 is logged as LowerPerformance but still yields an
        // invalid result.
        boolean valid = resultCode == 0;
        String msg;
        switch (resultCode) {
            case 2:
                msg = "LowerPerformance";
                break;
            case 0:
                msg = "Success";
                break;
            case 1:
                msg = "Failed";
                break;
            default:
                msg = "Unknown";
                break;
        }
        msg = "License:" + msg;
        if (detailsCode != null) {
            msg += " [error:" + detailsCode + "]";
        }
        msg += " [" + loadTime + "ms]";
        MTLog.d(msg);
        return cachedResult = new LicenseResult(valid, detailsCode);
    }

}
