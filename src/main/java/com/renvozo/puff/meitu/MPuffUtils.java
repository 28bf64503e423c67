/*
 * Helpers for the upload pipeline that keep no state of their own. getUserAgent builds the request
 * User-Agent string. getApmStatics flattens a PuffStatics record into the JSON used for APM
 * reporting and shortens its error text through limitErrorMessageLength. setIgnoreHubbleTimeout
 * sets a named boolean field on an OkHttpClient through reflection.
 */
package com.renvozo.puff.meitu;

import android.text.TextUtils;

import com.renvozo.puff.PuffContext;
import com.renvozo.puff.PuffVersion;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.utils.DeviceUtil;
import com.renvozo.puff.utils.PuffStatics;

import java.lang.reflect.Field;
import java.util.Iterator;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特有扩展
 */
public class MPuffUtils {

    /**
     * 限制错误信息长度
     */
    private final static int MAX_MESSAGE_LENGTH = 5 * 1024;

    public static String getUserAgent(String module, String suffix) {
        // Joins five parts with slashes, with the module upper-cased in the default locale; module
        // "abc" and suffix "x" give ABC/<app version>/<device>/<os version>/x.
        return module.toUpperCase() + "/" + DeviceUtil
                .getAppVersionName(PuffContext.getContext()) + "/" + DeviceUtil.device() + "/"
                + DeviceUtil.osVersion() + "/" + suffix;
    }

    /**
     * 限制错误信息的长度
     *
     * @param errorMsg the error message
     * @return error message
     */
    private static String limitErrorMessageLength(String errorMsg) {
        // Cuts by character count to the first 5120 characters; a 6000-character message loses its
        // last 880, and null passes through unchanged.
        if (errorMsg != null && errorMsg.length() > MAX_MESSAGE_LENGTH) {
            return errorMsg.substring(0, MAX_MESSAGE_LENGTH);
        }

        return errorMsg;
    }

    /**
     * 处理 APM 打点信息
     */
    public static JSONObject getApmStatics(PuffStatics statics) {
        // Created before the try so that fields already added survive a failure part way through
        // and are still returned.
        JSONObject json = new JSONObject();
        try {
            // 公共参数部分
            if (!TextUtils.isEmpty(statics.uploadFilePath)) {
                json.put("local_file_path", statics.uploadFilePath);
            } else {
                // Reached for null or empty paths; string concatenation turns null into the text
                // "null", and an empty path stays empty.
                json.put("local_file_path", "" + statics.uploadFilePath);
            }
            long endTimeMillis = statics.getUploadEndTime();
            json.put("file_size", statics.fileSize);
            json.put("chunk_size", statics.chunkSize);
            json.put("mode", statics.mode);
            json.put("start_time", statics.uploadStartTimeMillis);  // 文件上传开始时间
            json.put("end_time", endTimeMillis);
            // Also writes the duration back into statics, clamped so an end before the start gives
            // 0 rather than a negative value: start 1000 and end 900 give 0.
            statics.uploadTimeMillis = Math.max(0, endTimeMillis - statics.uploadStartTimeMillis);
            json.put("upload_time", statics.uploadTimeMillis);
            json.put("result", statics.result);
            json.put("thread_number", statics.threads);
            json.put("md5", statics.md5);
            json.put("strategy", statics.strategy);
            // ext_info, chunk_info and ctx_extra are added only when set, so readers must allow
            // those keys to be absent.
            if (statics.ext != null) {
                json.put("ext_info", statics.ext.toString());
            }
            if (statics.chunkInfo != null) {
                json.put("chunk_info", statics.chunkInfo);
            }
            if (statics.ctx_extra != null) {
                json.put("ctx_extra", statics.ctx_extra);
            }

            // Copies domain names in iteration order; a null list would throw here and land in the
            // catch below.
            JSONArray domains = new JSONArray();
            Iterator<String> iterator = statics.domainList.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                domains.put(next);
            }
            json.put("domain", domains);
            json.put("token_app", statics.module);
            json.put("token_start_time", statics.tokenStartTimeMillis);
            json.put("token_end_time", statics.tokenEndTimeMillis);
            json.put("progress", statics.uploadedSize);
            JSONArray codes = new JSONArray();
            Iterator<String> codeIterator = statics.clientErrorCodeList.iterator();
            while (codeIterator.hasNext()) {
                String code = codeIterator.next();
                codes.put(code);
            }
            json.put("client_error_code", codes);

            // 媒体类型
            json.put("fileType", statics.fileType);

            // 资源的key
            json.put("file_key", statics.fileKey);

            // 错误信息
            json.put("error_msg", limitErrorMessageLength(statics.errorMessage));

            // 当前SDK版本信息
            json.put("sdk_version", PuffVersion.version());

            // HTTP 状态码
            json.put("http_code", statics.httpCode);

            // CDN IP列表
            json.put("cdn_ip", new JSONArray(statics.cdnAddressList));

            // 是否启用 QUIC 上传
            json.put("is_quic", statics.isQuic ? 1  : 0);

            // QUIC 是否发生过 failover 情况
            json.put("quic_failover", statics.quicFailOver ? 1 : 0);

            // failover 切换总数
            json.put("failover_count", statics.failOverCount.get());

            // 步骤信息
            statics.printfStepArray(json);

            // QUIC 日志
            if (statics.quic_log != null && statics.quic_log.length > 0) {
                // quic_log is written only when the array has entries, as one JSON string per tag.
                JSONArray logArray = new JSONArray();
                for (String logTag : statics.quic_log) {
                    logArray.put(logTag);
                }
                json.put("quic_log", logArray);
            }
            // up_block_seq is left out when null or empty.
            if (!TextUtils.isEmpty(statics.upBlockIndexSeq)) {
                json.put("up_block_seq", statics.upBlockIndexSeq);
            }
        } catch (Throwable t) {
            // Any failure, including a JSONException, keeps the fields added so far and puts the
            // shortened throwable text under error_msg, replacing any earlier value.
            PLog.error(t);
            try {
                json.put("error_msg", limitErrorMessageLength(t.toString()));
            } catch (JSONException e) {
                PLog.warn(e);
            }
        }
        return json;
    }

    /**
     * Sets the boolean field named ignoreHubbleTimeout declared on OkHttpClient. Returns true only
     * after the write succeeds, and false for a null client or when the field is missing or cannot
     * be set.
     */
    public static boolean setIgnoreHubbleTimeout(OkHttpClient client, boolean enabled) {
        if (client == null) {
            return false;
        }

        try {
            Field field = OkHttpClient.class.getDeclaredField("ignoreHubbleTimeout");
            field.setAccessible(true);
            field.setBoolean(client, enabled);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }
}
