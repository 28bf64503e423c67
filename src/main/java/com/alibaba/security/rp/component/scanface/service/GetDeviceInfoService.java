/*
 * Gathers the device options plus a wua token into a client_info JSON object, then passes it to
 * the callback synchronously on the calling thread. getDeviceInfo delegates straight to
 * deviceInfoImpl and always returns true. The result reaches the caller only through onSuccess or
 * onError.
 */
package com.alibaba.security.rp.component.scanface.service;

import android.util.Log;

import com.alibaba.security.rp.component.RpCallback;
import com.alibaba.security.rp.utils.RPDeviceOption;
import com.alibaba.security.rp.utils.TopHelper;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceInfoService {

    private static final String TAG = "GetDeviceInfoService";
    private static boolean bReportedDeviceInfo = false;
    private static boolean isLivenessAtLocal = true;
    private static final String MSG_RET_FAILED_NO_INFO      = "NO_INFO";




    private static void deviceInfoImpl(final String workspaceId, final RpCallback callback) {

        bReportedDeviceInfo = true;

        final JSONObject data = new JSONObject();
        final JSONObject clientInfo = new JSONObject();

        Map<String, String> options = RPDeviceOption.getInstance().toTopMap();

        // wuaToken overwrites any device option already stored under that key.
        String wua = TopHelper.getWuaTokenSync();
        options.put("wuaToken", wua);

        Set<Map.Entry<String, String>> entrys = options.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                // JSONObject.put with a null value stores nothing for that key, so null options
                // are left out of client_info.
                clientInfo.put(key, value);
            } catch (JSONException e) {
                Log.e("RPSDKLOG", e.getLocalizedMessage());
            }
        }

        // An empty client_info, for example when every value was null, goes to onError with
        // errorMsg NO_INFO, which process reports as -2.
        if (clientInfo.length() == 0) {
            try {
                data.put("errorMsg", MSG_RET_FAILED_NO_INFO);
            } catch (JSONException e) {
                Log.e("RPSDKLOG", e.getLocalizedMessage());
            }
            callback.onError(data);
        } else {
            try {
                data.put("client_info", clientInfo);
            } catch (JSONException e) {
                Log.e("RPSDKLOG", e.getLocalizedMessage());
            }
            // On success the payload is {"client_info": {...}}, and the caller reads the inner
            // object from there.
            callback.onSuccess(data);
        }
    }

    public static boolean getDeviceInfo(final String workspaceId
            , final RpCallback callback) {
        deviceInfoImpl(workspaceId, callback);
        return true;
    }
}
