package com.renvozo.library.abtesting;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.net.HttpClient;
import com.renvozo.library.analytics.sdk.net.HttpRequest;
import com.renvozo.library.analytics.sdk.storage.StorageKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The A/B tests this device is in: allotted once by the analytics SDK's A/B host for the device's
 * A/B id, then kept. Each code counts how often the app reported the device active in it.
 */
public final class ABTestingManager {

    private static final String PREFS = "TeemoABTesting";
    private static final String KEY_CODES = "ab_codes";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ABTestingManager() {
    }

    /**
     * The allotted codes as {"version": .., "ab_codes": [{"code": .., "count": ..}]}, asked from
     * the A/B host when none are kept; null when there are none.
     */
    @WorkerThread
    public static synchronized String getABTestingCodes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String codes = prefs.getString(KEY_CODES, null);
        if (codes == null) {
            codes = allot();
            if (codes != null) {
                prefs.edit().putString(KEY_CODES, codes).apply();
            }
        }
        return codes;
    }

    /**
     * Counts one more activity for each kept code that is set in the array.
     */
    public static synchronized void setIsInABTesting(Context context, SparseBooleanArray activeCodes) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String codes = prefs.getString(KEY_CODES, null);
        if (codes == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(codes);
            JSONArray array = json.getJSONArray("ab_codes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject code = array.getJSONObject(i);
                if (activeCodes.get(code.getInt("code"))) {
                    code.put("count", code.getInt("count") + 1);
                }
            }
            prefs.edit().putString(KEY_CODES, json.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    private static String allot() {
        TeemoContext teemo = TeemoContext.getInstance();
        if (teemo == null) {
            return null;
        }
        String abId = teemo.getDataManager().get(StorageKey.AB_UUID);
        if (TextUtils.isEmpty(abId)) {
            abId = UUID.randomUUID().toString();
            teemo.getDataManager().put(StorageKey.AB_UUID, abId);
        }
        try {
            byte[] request = new JSONObject().put("app_key", teemo.getAppKey()).put("ab_id", abId)
                    .toString().getBytes(UTF8);
            HttpRequest.HttpResponse response = HttpClient.create(teemo.getAbUrl()).post(teemo.getAbUrl(), request);
            if (response.getCode() != 200 || response.getBody() == null) {
                return null;
            }
            JSONObject codes = new JSONObject(new String(response.getBody(), UTF8));
            return codes.has("ab_codes") ? codes.toString() : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
