/*
 * Validates an upload token made of three colon-separated parts, keeping the token, its first part
 * as the access key, and an optional return URL read from the decoded third part. Any parse
 * failure yields the shared NULL instance, which callers compare by identity.
 */
package com.renvozo.puff.uploader.library;

import upload.sdk.common.utils.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class PuffToken {
    private String returnUrl = null;
    public final String token;
    public final String accessKey;

    private PuffToken(String url, String token, String accessKey) {
        this.returnUrl = url;
        this.token = token;
        this.accessKey = accessKey;
    }

    public static PuffToken NULL = new PuffToken("", "", "");

    public static PuffToken parse(String token) {
        String[] split;
        try {
            split = token.split(":");
        } catch (Exception e) {
            return NULL;
        }

        if (split.length != 3) {
            return NULL;
        }

        byte[] decode = Base64Util.decode(split[2]);

        JSONObject obj = null;
        try {
            obj = new JSONObject(new String(decode));
        } catch (JSONException e) {
            return NULL;
        }

        // Rejects JSON with an empty or missing scope, or with a deadline that is missing or 0,
        // because optString and optInt return "" and 0 for absent keys.
        String scope = obj.optString("scope");
        if (scope.equals("")) {
            return NULL;
        }

        if (obj.optInt("deadline") == 0) {
            return NULL;
        }

        return new PuffToken(obj.optString("returnUrl"), token, split[0]);
    }

    public boolean hasReturnUrl() {
        return !returnUrl.equals("");
    }

    @Override
    public String toString() {
        return token;
    }
}
