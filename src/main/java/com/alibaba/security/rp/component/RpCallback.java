/*
 * Callbacks LivenessComponet uses to deliver outcomes as JSON objects holding an errorCode.
 */
package com.alibaba.security.rp.component;

import org.json.JSONObject;

public interface RpCallback {
    void onSuccess(JSONObject result);
    void onError(JSONObject result);
    void onUserCancel(JSONObject bundle);
    void onNetworkError(JSONObject bundle);
}
