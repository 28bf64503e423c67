// Stand-in for the security guard SDK (com.alibaba.wireless.security.open), vendor code: a native signing and device
// fingerprint service that is not rebuilt here. Its device id readies at once; it signs and forwards no call and makes
// no device token, and says so with a SecException (NOT_AVAILABLE).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.util.HashMap;

public class SecurityGuardManager {
    public static final int NOT_AVAILABLE = 1099;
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
            throw new SecException("no signing service for " + api, NOT_AVAILABLE);
        };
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
