/*
 * Wraps an org.json `JSONObject` behind a typed get/put interface with defaults. `parse` turns
 * malformed text into an empty object instead of throwing. The put methods log a `JSONException`
 * rather than rethrow it, and they return the wrapper so calls can be chained. Each read and write
 * locks the wrapped `JSONObject`, but the object returned by `get` is live and is used outside
 * that lock.
 */
package com.renvozo.library.analytics.sdk.util;

import android.support.annotation.NonNull;

import com.renvozo.library.analytics.sdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static final String TAG = "JsonUtil";

    /**
     * Malformed input such as "abc" yields a wrapper around {}, so callers cannot tell bad text
     * from an empty object.
     */
    public static JsonWrapper parse(@NonNull String str) {
        JSONObject json;
        try {
            json = new JSONObject(str);
            return wrap(json);
        }catch (JSONException e) {
            return wrap(new JSONObject());
        }
    }

    public static JsonWrapper wrap(@NonNull JSONObject json) {
        return new JsonWrapperImpl(json);
    }

    /**
     * Holds the caller's `JSONObject` without copying it, so changes through the wrapper and
     * through other references are visible to both.
     */
    private static class JsonWrapperImpl implements JsonWrapper {

        private JSONObject json;

        JsonWrapperImpl(@NonNull JSONObject json) {
            this.json = json;
        }

        @Override
        public JsonWrapper putBoolean(String key, boolean value) {
            try {
                // Locking the `JSONObject` itself serialises this wrapper with any other wrapper
                // built around the same object.
                synchronized (json) {
                    json.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonWrapper putDouble(String key, double value) {
            // org.json's `put` throws `JSONException` for NaN or infinite doubles, so such values
            // are logged and the key is left unchanged.
            try {
                synchronized (json) {
                    json.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JSONObject get() {
            synchronized (json) {
                return json;
            }
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            synchronized (json) {
                // The opt methods return the default when the key is missing or its value cannot
                // be converted; numeric strings are coerced, so "12" read with `getInt` gives 12.
                return json.optBoolean(key,defValue);
            }
        }

        @Override
        public int getInt(String key, int defValue) {
            synchronized (json) {
                return json.optInt(key, defValue);
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            synchronized (json) {
                return json.optLong(key, defValue);
            }
        }

        @Override
        public String getString(String key, String defValue) {
            synchronized (json) {
                return json.optString(key,defValue);
            }
        }

        @Override
        public JsonWrapper putInt(String key, int value) {
            try {
                synchronized (json) {
                    json.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonWrapper putLong(String key, long value) {
            try {
                synchronized (json) {
                    json.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonWrapper putString(String key, String value) {
            // A null value is stored as "", which keeps the key present; org.json's `put` with a
            // null value removes the key instead.
            if (value == null) {
                value = "";
            }
            try {
                synchronized (json) {
                    json.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonWrapper putJson(String key, JSONObject json) {
            try {
                // The parameter `json` shadows the field here, so the lock and the `put` use
                // `this.json` explicitly.
                synchronized (this.json) {
                    this.json.put(key, json);
                }
            } catch (JSONException e) {
                logPutFailure(key, json);
            }
            return this;
        }

        @Override
        public double getDouble(String key, double def) {
            synchronized (json) {
                return json.optDouble(key, def);
            }
        }
    }

    private static void logPutFailure(String key, Object value) {
        Logger.error(TAG, "Failed put json: %s = %s ", key, value);
    }

    public interface JsonWrapper {

        JSONObject get();

        JsonWrapper putBoolean(String key, boolean value);
        boolean getBoolean(String key, boolean value);

        JsonWrapper putInt(String key, int value);
        int getInt(String key, int value);

        JsonWrapper putLong(String key, long value);
        long getLong(String key, long value);

        JsonWrapper putDouble(String key, double value);
        double getDouble(String key, double value);

        JsonWrapper putString(String key, String value);
        String getString(String key, String value);

        JsonWrapper putJson(String key, JSONObject value);
    }

}
