/*
 * Uploads a skin report to the server and returns whether it succeeded, running on the calling
 * thread. reportSkin gets an access token and sends the upload through requestUpload. When the
 * reply's meta code is one that AccessTokenAPI marks for refresh, it clears the token, fetches a
 * new one and sends the same upload once more. Success means a reply whose meta code is 0.
 */
package com.renvozo.my.skinsdk.report;

import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.net.AccessTokenAPI;
import com.renvozo.my.skinsdk.report.bean.SkinUploadResponse;
import com.renvozo.my.skinsdk.util.JsonUtil;
import com.renvozo.my.skinsdk.util.MTLog;

import java.util.HashMap;

public final class ReportUploader extends ApiHelper {
    private static String uploadUrl() {
        return getHost() + "/sdk/report/upload_ext";
    }

    /**
     * Returns null when no NETWORK component is registered. The token and detectId are sent as
     * headers, and the uid, picture URL and picture list go into the params map with the common
     * parameters.
     */
    private static SkinUploadResponse requestUpload(String accessToken, String uid, String detectId, String picUrl, String
            picList) {

        NetWorkComponent netWorkComponent = (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");
        if (netWorkComponent != null) {
            HashMap<String, String> headers = new HashMap<>(2);
            headers.put("Access-Token", accessToken);
            headers.put("Encrypt-Uid", detectId);
            HashMap<String, String> params = new HashMap<>(8);
            params.put("id", uid);
            params.put("pic_url", picUrl);
            params.put("meitukey_pic_list", picList);
            wrapperCommonParams(params);
            String json = netWorkComponent.requestWithHeaders(MYSkin.getContext(),
                    uploadUrl(),
                    params,
                    headers,
                    null);
            MTLog.d(uploadUrl() + " = " + json);
            return JsonUtil.fromJson(json, SkinUploadResponse.class);
        }
        return null;
    }

    public static boolean reportSkin(String uid, String detectId, String key_bw_image_, String pick_list) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        MTLog.d("request start update,wait report");
        String accessToken = AccessTokenAPI.requestSyncAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            SkinUploadResponse response = requestUpload(accessToken, uid, detectId, key_bw_image_, pick_list);
            if (response == null) {
                return false;
            }
            if (response.getMeta() == null || !AccessTokenAPI.isRefreshAccessToken(response.getMeta().getCode())) {
                // Example: meta code 0 gives true; a missing meta or any other non-refresh code
                // gives false.
                return response.getMeta() != null && response.getMeta().getCode() == 0;
            } else {
                // Only one retry is made: the second reply is checked for code 0 and never for
                // another refresh code.
                AccessTokenAPI.clearAccessToken(MYSkin.getContext());
                String refreshToken = AccessTokenAPI.requestSyncAccessToken();
                if (!TextUtils.isEmpty(refreshToken)) {
                    SkinUploadResponse refreshResponse = requestUpload(refreshToken, uid, detectId, key_bw_image_, pick_list);
                    if (refreshResponse != null) {
                        return refreshResponse.getMeta() != null && refreshResponse.getMeta().getCode() == 0;
                    }
                    return false;
                }
            }
        }
        // Reached when the first token or the refreshed token is empty.
        MTLog.d(uploadUrl() + " = " + "token error");
        return false;
    }
}
