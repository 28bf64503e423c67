/*
 * Fetches the SDK's common init configuration, first getting an access token from AccessTokenAPI
 * and sending it as the Access-Token header to the init endpoint. If the response's meta code is
 * one that calls for a new token, the stored token is cleared, a new one is requested and the call
 * is retried once. The result object always comes back non-null: with no token it is returned
 * empty, and otherwise its code follows the latest response and its config is set from that
 * response when one came back.
 */
package com.renvozo.my.skinsdk.net;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfig;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfigResponse;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfigResult;
import com.renvozo.my.skinsdk.util.MTLog;
import com.renvozo.my.skinsdk.util.JsonUtil;

import java.util.HashMap;

@Keep
public class CommonInitApi extends ApiHelper {

    private static String getUrl() {
        return getHost() + "/sdk/common/init";
    }

    @NonNull
    public static CommonInitConfigResult requestCommonConfig() {

        MTLog.d("request common init config");

        CommonInitConfigResult result = new CommonInitConfigResult();

        String token = AccessTokenAPI.requestSyncAccessToken();
        // Without a token no request is made, and the result keeps its defaults.
        if (TextUtils.isEmpty(token)) {
            return result;
        }

        NetWorkComponent.Response fp = requestConfigReal(token);
        // The code is set before the response is checked for null, so a failed request still
        // records getCode(null).
        result.setCode(getCode(fp));

        if (fp != null) {
            CommonInitConfig config = null;
            NetWorkComponent.Response.Meta metaInfo = fp.getMeta();
            // Only one retry is made; the retried response's meta code is not checked again.
            if (metaInfo != null && AccessTokenAPI.isRefreshAccessToken(metaInfo.getCode())) {
                AccessTokenAPI.clearAccessToken(MYSkin.getContext());

                token = AccessTokenAPI.requestSyncAccessToken();
                if (TextUtils.isEmpty(token)) {
                    return result;
                }

                NetWorkComponent.Response newFp = requestConfigReal(token);
                // The code from the retry replaces the one from the first request.
                result.setCode(getCode(newFp));

                if (newFp == null) {
                    return result;
                }

                // On the retry path a null config is passed to the result as it is, while the path
                // below returns early on null.
                config = (CommonInitConfig) newFp.getResponse();
            } else {
                config = (CommonInitConfig) fp.getResponse();
                if (config == null) {
                    return result;
                }
            }
            result.setCommonInitConfig(config);
        }

        return result;
    }

    private static CommonInitConfigResponse requestConfigReal(String token) {

        NetWorkComponent netWorkComp =
                (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");

        // With no registered network component this returns null instead of throwing, and the
        // caller then treats it as a failed request.
        if (netWorkComp != null) {
            HashMap<String, String> requestHeader = new HashMap<>(2);
            requestHeader.put("Access-Token", token);

            HashMap<String, String> params = new HashMap<>(3);
            ApiHelper.wrapperCommonParams(params);

            String url = ApiHelper.buildUrl(getUrl(), params);

            String result = netWorkComp.request(MYSkin.getContext(), url, requestHeader, null);
            MTLog.d(url + " = " + result);

            // The body is parsed into a CommonInitConfigResponse, which the caller reads through
            // the NetWorkComponent.Response type for its meta code and config.
            return JsonUtil.fromJson(result, CommonInitConfigResponse.class);
        }
        return null;
    }

}
