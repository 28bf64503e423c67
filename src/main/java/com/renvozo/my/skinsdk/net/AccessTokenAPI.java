/*
 * Gets the access token used by other SDK requests, first from values stored in SkinPrefs and,
 * failing that, from the token endpoint through the registered NETWORK component. A stored token
 * is reused only while its age in seconds stays within the stored expiry and its stored flag still
 * matches the current host and client credentials; otherwise all stored values are cleared. A
 * fetched token is saved together with its expiry, a creation time in seconds and the current
 * flag, so the next local check can pass. Callers that get one of the refresh codes back clear the
 * token and ask again.
 */
package com.renvozo.my.skinsdk.net;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.config.MTSkinSDKMetadata;
import com.renvozo.my.skinsdk.util.MTLog;
import com.renvozo.my.skinsdk.util.FirmwareCodec;
import com.renvozo.my.skinsdk.util.SkinPrefs;

import java.util.HashMap;

import org.json.JSONObject;

@Keep
public class AccessTokenAPI extends ApiHelper {

    public static void clearAccessToken(Context context) {
        // The token, expiry and creation time are cleared together; the saved flag is left in
        // place and is overwritten the next time a token is saved.
        SkinPrefs.setAccessToken(context, "");
        SkinPrefs.setExpiresIn(context, "");
        SkinPrefs.setCreateTime(context, 0L);
    }

    /**
     * token和环境绑定的，切换了环境后需要清空之前的token
     *
     * @return token绑定的相关信息
     */
    private static String getTokenFlag() {
        // Any change of host, client id or client secret gives a different string, so a token
        // saved under another setup fails the comparison in getLocalToken.
        return getHost() + "&client_id=" + MTSkinSDKMetadata.getClientId() +
                "&client_secret=" + MTSkinSDKMetadata.getClientSecret();
    }

    public static boolean isRefreshAccessToken(int code) {
        // Only codes 1000 and 1001 count as requiring a new token; CommonInitApi then clears the
        // stored token and retries once.
        return code == 1000
                || code == 1001;
    }

    @Nullable
    private static String getLocalToken(Context context) {
        String accessToken = SkinPrefs.getAccessToken(context);
        if (TextUtils.isEmpty(accessToken)) {
            MTLog.d("local no access_token");
            return null;
        }

        String expiresIn = SkinPrefs.getExpiresIn(context);
        long createTime = SkinPrefs.getCreateTime(context);
        // The creation time is stored in whole seconds, so the age is measured in seconds as well.
        // For example, with a creation time of 1000, an expiry of "7200" and a current time of
        // 8300, the age is 7300, which is more than 7200, so the token is cleared.
        long currentTime = (long) (System.currentTimeMillis() / 1000);

        long tokenExpireTime = FirmwareCodec.parseNumber(expiresIn);

        if ((currentTime - createTime) > tokenExpireTime) {
            clearAccessToken(context);
            MTLog.d("local access_token error");
            return null;
        }

        String tokenFlag = SkinPrefs.getAccessTokenFlag(context);
        // The setup check comes after the expiry check, and either failure clears the stored
        // values and returns null, so the caller fetches a new token.
        if (!getTokenFlag().equals(tokenFlag)) {
            clearAccessToken(context);
            MTLog.d("env changed ,clear access_token ");
            return null;
        }

        MTLog.d("local access_token exists");
        return accessToken;
    }

    private static String getAccessTokenUrl() {
        return getHost() + "/sdk/common/access_token";
    }

    @Nullable
    public static String requestSyncAccessToken() {

        String localToken = getLocalToken(MYSkin.getContext());
        if (!TextUtils.isEmpty(localToken)) {
            return localToken;
        }

        NetWorkComponent netWorkComp =
                (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");

        // A missing network component is reported by throwing rather than by returning null,
        // unlike the failure paths further down.
        if (netWorkComp == null) {
            throw new NullPointerException("You must call " + MYSkin.class.getSimpleName() +
                    ".register(ComponentContainer.ComponentName.NETWORK, NetWorkComponent)");
        }

        HashMap<String, String> params = new HashMap<>(2);
        params.put("app_id", MTSkinSDKMetadata.getClientId());
        params.put("app_secret", MTSkinSDKMetadata.getClientSecret());
        wrapperCommonParams(params);

        String url = ApiHelper.buildUrl(getAccessTokenUrl(), params);
        String result = netWorkComp.request(MYSkin.getContext(), url, null, null);
        // If the body has no "response" object, the call on it throws and is caught, so the method
        // returns null. An empty token is not saved and also gives null.
        try {
            JSONObject json = new JSONObject(result);
            JSONObject response = json.optJSONObject("response");

            String token = response.optString("token");
            MTLog.d("request token empty = " + TextUtils.isEmpty(token));

            String expire = response.optString("expire");
            if (!TextUtils.isEmpty(token)) {
                SkinPrefs.setAccessToken(MYSkin.getContext(), token);
                SkinPrefs.setExpiresIn(MYSkin.getContext(), expire);
                // The creation time is taken here in seconds, the same unit getLocalToken compares
                // against.
                SkinPrefs.setCreateTime(MYSkin.getContext(), (long) (System.currentTimeMillis() / 1000));
                SkinPrefs.setAccessTokenFlag(MYSkin.getContext(), getTokenFlag());

                return token;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
