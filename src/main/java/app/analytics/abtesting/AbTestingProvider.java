/*
 * Defines the A/B testing contract and the value types that parse its configuration from JSON. A
 * config holds a version string and an array of codes, read from an object such as
 * {"version":"v1","ab_codes":[{"code":3,"count":10},{"code":7,"count":5}]}, where each code object
 * gives a code and a count.
 */
package app.analytics.abtesting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实验相关接口.
 */
public interface AbTestingProvider {
    /**
     * ABTesting enabled.
     */
    boolean isEnabled();

    /**
     * @return 当时的config.
     */
    @WorkerThread
    @Nullable
    AbTestingConfig getConfig();

    /**
     * @param ids 以逗号分隔的id.
     */
    @WorkerThread
    void setActiveIds(@Nullable String ids);


    /**
     * 各实验组配置.
     */
    final class AbTestingConfig {
        private final String version;
        private final AbTestingCode[] codes;

        AbTestingConfig(JSONObject json) throws JSONException {
            // Both keys are required: getString and getJSONArray throw JSONException when either
            // is missing, and any malformed code entry throws as well.
            this(json.getString("version"), AbTestingCode.parseArray(json.getJSONArray("ab_codes")));
        }

        AbTestingConfig(String version, @NonNull AbTestingCode... codes) {
            this.version = version;
            this.codes = codes;
        }

        /**
         * @return 数组形式.
         */
        public AbTestingCode[] getCodes() {
            // Returns the held array itself, so changes made to it show in later calls.
            return codes;
        }

        /**
         * @return 已用,分隔的code字符串.
         */
        public String toCodeString() {
            // Returns null, not an empty string, when there are no codes. For codes 3 and 7 the
            // loop appends 3, then a comma because 1 < 2, then 7 with no trailing comma, giving
            // "3,7".
            if (codes.length == 0) {
                return null;
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < codes.length; i++) {
                stringBuilder.append(codes[i].code);
                if (i + 1 < codes.length) {
                    stringBuilder.append(',');
                }
            }

            return stringBuilder.toString();
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * AbTestingCode.
     */
    final class AbTestingCode {
        private final int code;
        private final int count;

        AbTestingCode(int code, int count) {
            this.code = code;
            this.count = count;
        }

        AbTestingCode(JSONObject json) throws JSONException {
            this(json.getInt("code"), json.getInt("count"));
        }

        /**
         * @return count值.
         */
        public int getCount() {
            return count;
        }

        /**
         * @return code值.
         */
        public int getCode() {
            return code;
        }

        /**
         * Null or empty input gives a zero-length array, so toCodeString on such a config returns
         * null. Each element must be an object with integer code and count, or JSONException stops
         * the whole parse.
         */
        static AbTestingCode[] parseArray(@Nullable JSONArray jsonArray) throws JSONException {
            if (jsonArray == null || jsonArray.length() == 0) {
                return new AbTestingCode[0];
            }

            AbTestingCode[] abTestingCodes = new AbTestingCode[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject codeJson = jsonArray.getJSONObject(i);
                AbTestingCode code = new AbTestingCode(codeJson);
                abTestingCodes[i] = code;
            }
            return abTestingCodes;
        }
    }
}
