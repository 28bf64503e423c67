// Stand-in for the security guard SDK (com.alibaba.wireless.security.open), vendor code: a native signing and device
// fingerprint service that is not rebuilt here. Its device id readies at once; it makes no device token. It signs no
// call: a call goes unsigned, as a form POST (api and the call's parameters), to the gateway of the setting
// rpsdk.top.url, and its answer is the reply's text; without the setting, or when the gateway can't be reached, it
// refuses with a SecException (NOT_AVAILABLE).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SecurityGuardManager {
    public static final int NOT_AVAILABLE = 1099;
    public static final String GATEWAY_PROPERTY = "rpsdk.top.url";
    private static SecurityGuardManager instance;

    public interface NoCaptchaComponent {
        String noCaptchaForwardAuth(String api, HashMap<String, String> params, String authCode, int timeoutSeconds)
                throws SecException;
    }

    public interface SecurityBodyComponent {
        String getSecurityBodyDataEx(String time, String appKey, String authCode, HashMap<String, String> params,
                int flag, int env) throws SecException;
    }

    private SecurityGuardManager() {
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public NoCaptchaComponent getNoCaptchaComp() {
        return (api, params, authCode, timeoutSeconds) -> {
            String gateway = System.getProperty(GATEWAY_PROPERTY);
            if (gateway == null) {
                throw new SecException("no signing service for " + api, NOT_AVAILABLE);
            }
            return forward(gateway, api, params, timeoutSeconds);
        };
    }

    private static String forward(String gateway, String api, HashMap<String, String> params, int timeoutSeconds)
            throws SecException {
        StringBuilder form = new StringBuilder("api=").append(URLEncoder.encode(api, StandardCharsets.UTF_8));
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append('&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(gateway).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new SecException("gateway unreachable for " + api, NOT_AVAILABLE);
        }
    }

    public IUMIDComponent getUMIDComp() {
        return env -> 0;
    }

    public SecurityBodyComponent getSecurityBodyComp() {
        return (time, appKey, authCode, params, flag, env) -> {
            throw new SecException("no device token", NOT_AVAILABLE);
        };
    }
}
