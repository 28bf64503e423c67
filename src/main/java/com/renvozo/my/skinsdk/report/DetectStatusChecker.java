/*
 * Asks the server whether a given uid has already been detected, waiting on the calling thread for
 * a token fetch and one or two requests. isUserDetected gets an access token from AccessTokenAPI
 * and calls requestDetectInfo. When the reply's meta code is one that AccessTokenAPI marks for
 * refresh, it clears the token, fetches a new one and retries once. The answer is true only when
 * FirmwareCodec.parseFlag of the reply's detect field equals 1.
 */
package com.renvozo.my.skinsdk.report;

import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.net.AccessTokenAPI;
import com.renvozo.my.skinsdk.report.bean.SkinReportDetectResponse;
import com.renvozo.my.skinsdk.util.FirmwareCodec;
import com.renvozo.my.skinsdk.util.JsonUtil;
import com.renvozo.my.skinsdk.util.MTLog;

import java.util.HashMap;

public final class DetectStatusChecker extends ApiHelper {
    private static String detectUrl() {
        return getHost() + "/sdk/report/is_detect";
    }

    /**
     * Returns null when no NETWORK component is registered. Otherwise the common parameters are
     * passed with the detect URL to buildUrl, and the token and the uid travel as headers.
     */
    private static SkinReportDetectResponse requestDetectInfo(String accessToken, String uid) {
        NetWorkComponent netWorkComponent = (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");
        if (netWorkComponent != null) {
            HashMap<String, String> headers = new HashMap<>(2);
            headers.put("Access-Token", accessToken);
            headers.put("Encrypt-Uid", uid);
            HashMap<String, String> params = new HashMap<>(3);
            wrapperCommonParams(params);
            String url=buildUrl(detectUrl(),params);
            String json = netWorkComponent.request(MYSkin.getContext(),
                    url,
                    headers,
                    null);
            MTLog.d(url + " = " + json);
            return JsonUtil.fromJson(json, SkinReportDetectResponse.class);
        }
        return null;
    }

    public static boolean isUserDetected(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        MTLog.d("request user has detected");
        String accessToken = AccessTokenAPI.requestSyncAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            SkinReportDetectResponse response = requestDetectInfo(accessToken, uid);
            if (response == null) {
                return false;
            }
            // A reply without meta is taken as final, not as a token problem.
            if (response.getMeta() == null || !AccessTokenAPI.isRefreshAccessToken(response.getMeta().getCode())) {
                SkinReportDetectResponse.Detect detect = response.getResponse();
                return detect != null && FirmwareCodec.parseFlag(detect.getDetect()) == 1;
            } else {
                // Retry path: one fresh token and one repeated request. Its reply is judged only
                // by the detect flag, so a second refresh code is not retried.
                AccessTokenAPI.clearAccessToken(MYSkin.getContext());
                String refreshToken = AccessTokenAPI.requestSyncAccessToken();
                if (!TextUtils.isEmpty(refreshToken)) {
                    SkinReportDetectResponse refreshResponse = requestDetectInfo(refreshToken, uid);
                    if (refreshResponse != null) {
                        SkinReportDetectResponse.Detect refreshDetect = refreshResponse.getResponse();
                        if (refreshDetect != null) {
                            return FirmwareCodec.parseFlag(refreshDetect.getDetect()) == 1;
                        }
                    }
                    return false;
                }
            }
        }
        // Reached when either token fetch returns empty, so both cases log the same token error.
        MTLog.d(detectUrl() + " = " + "token error");
        return false;
    }
}
