package com.renvozo.my.skinsdk.core;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.config.MTSkinSDKMetadata;

import java.util.Locale;
import java.util.Map;

/**
 * Base of the SDK's server calls: the host, the query string and the parameters every call carries.
 * The host is the system property {@code myskin.server.url} when set, else the string resource
 * {@code skinsdk_server_url}.
 */
public class ApiHelper {
    public static final String SERVER_URL_PROPERTY = "myskin.server.url";

    public static String getHost() {
        String host = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = MYSkin.getContext().getString(R.string.skinsdk_server_url);
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String buildUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static void wrapperCommonParams(Map<String, String> params) {
        params.put("sdk_version", MTSkinSDKMetadata.getVersion());
        params.put("client_language", getLanguage());
        params.put("client_os", "android");
    }

    /** The meta code of a response; -1 when there is no response or no meta. */
    protected static int getCode(NetWorkComponent.Response response) {
        return response == null || response.getMeta() == null ? -1 : response.getMeta().getCode();
    }

    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
