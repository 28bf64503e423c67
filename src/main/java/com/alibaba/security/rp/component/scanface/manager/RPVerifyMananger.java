/*
 * Runs a cloud identity verification from start to finish and reports one integer status.
 * startVerify picks a model path and hands off to process. On a new thread, process collects
 * device info, calls the cloud start API, and runs the liveness component on the flattened start
 * result. It then calls the cloud submit API. The caller's callback runs on that worker thread or
 * on whatever thread the liveness component calls back on.
 */
package com.alibaba.security.rp.component.scanface.manager;

import android.content.Context;

import com.alibaba.security.rp.component.Constants;
import com.alibaba.security.rp.component.LivenessComponet;
import com.alibaba.security.rp.component.RpCallback;
import com.alibaba.security.rp.component.scanface.AuditResultCallback;
import com.alibaba.security.rp.component.scanface.beans.GlobalParams;
import com.alibaba.security.rp.component.scanface.service.GetDeviceInfoService;
import com.alibaba.security.rp.utils.TopHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云认证流程管理类，包括云认证start、活体、submit等流程
 */
public class RPVerifyMananger {
    private static final String TAG = "RPVerifyMananger";

    /**
     * The whole flow runs on a new thread so that the blocking cloud calls stay off the caller's
     * thread. Each branch of the nested callbacks ends in one onAuditStatus call. A user cancel at
     * any stage gives -1. Errors, network errors, a failed start and liveness errorCode 5 give -2.
     * Otherwise the code from submit is passed on.
     */
    private static void process(final Context context, final String verifyToken, final String localModelPath, final AuditResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // workspaceId is passed as null. Device info is gathered synchronously, and its
                // callback fires before getDeviceInfo returns.
                GetDeviceInfoService.getDeviceInfo(null, new RpCallback() {
                    @Override
                    public void onSuccess(final JSONObject result) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("verify_token", verifyToken);
                        // client_info is a JSONObject in the device-info result, and optString
                        // turns it into its JSON text for the form parameter.
                        params.put("client_info", result.optString("client_info"));

                        // start blocks this worker thread for the network call. It returns null on
                        // a missing reply or on any JSON parse error.
                        final JSONObject startResult = start(params);
                        // start builds its result only from upload_token, extra_info and the first
                        // step's json_assist, so "error" is true only when one of those carries
                        // that key.
                        if (startResult == null || startResult.optBoolean("error")) {
                            callback.onAuditStatus(-2);
                            return;
                        }

                        GlobalParams gp = new GlobalParams();
                        gp.verifyToken = verifyToken;
                        gp.localModelPath = localModelPath;

                        // start has copied the keys of extra_info to the top level of its result.
                        gp.localAccelerateOpen = startResult.optBoolean("localAccelerateOpen");
                        // optString gives an empty string, not null, when the key is absent;
                        // optBoolean above gives false.
                        gp.livenessConfig = startResult.optString("livenessConfig");

                        // The liveness component gets the whole flattened start result along with
                        // gp, which carries the token, the model path and the two settings read
                        // above.
                        LivenessComponet liveness = new LivenessComponet();
                        liveness.start(context, startResult, gp, new RpCallback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // A success result carrying errorCode 5 is still reported as
                                // failure. A null result goes on to submit.
                                if (result != null && result.optInt("errorCode") == 5) {
                                    callback.onAuditStatus(-2);
                                    return;
                                }

                                // A fresh map carries only the token; client_info is sent to start
                                // alone.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("verify_token", verifyToken);
                                // submit gets its reply back as the return value of the cloud
                                // call, so it blocks whichever thread delivers the liveness
                                // success.
                                submit(context, params, new RpCallback() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        if (result != null) {
                                            // retCode is the audit_status code that submit copied,
                                            // handed to the caller unchanged.
                                            int status = result.optInt("retCode");
                                            callback.onAuditStatus(status);
                                        } else {
                                            callback.onAuditStatus(-2);
                                        }
                                    }

                                    @Override
                                    public void onError(JSONObject result) {
                                        callback.onAuditStatus(-2);
                                    }

                                    @Override
                                    public void onUserCancel(JSONObject result) {
                                        callback.onAuditStatus(-1);
                                    }

                                    @Override
                                    public void onNetworkError(JSONObject result) {
                                        callback.onAuditStatus(-2);
                                    }
                                });
                            }

                            @Override
                            public void onError(JSONObject result) {
                                callback.onAuditStatus(-2);
                            }

                            @Override
                            public void onUserCancel(JSONObject result) {
                                callback.onAuditStatus(-1);
                            }

                            @Override
                            public void onNetworkError(JSONObject result) {
                                callback.onAuditStatus(-2);
                            }

                        });
                    }

                    @Override
                    public void onError(JSONObject result) {
                        callback.onAuditStatus(-2);
                    }

                    @Override
                    public void onNetworkError(JSONObject result) {
                        callback.onAuditStatus(-2);
                    }

                    @Override
                    public void onUserCancel(JSONObject result) {
                        callback.onAuditStatus(-1);
                    }

                });

            }
        }).start();

    }

    /**
     * Calls the cloud start API on the current thread and flattens the reply into one object. The
     * upload token, when the reply has one, goes in as a string under "uploadToken". The keys of
     * extra_info are copied to the top level. The json_assist keys of the first step are copied
     * only when its step_type code is 10. A later source overwrites an earlier key of the same
     * name. Any JSON parse error makes the whole call return null.
     */
    private static JSONObject start(HashMap<String, String> params) {
        // The raw response text is returned directly; null means no reply and makes start return
        // null.
        String response = TopHelper.callTopSync("alibaba.security.jaq.rp.cloud.start", params);
        JSONObject json = null;
        try {
            if (response != null) {
                JSONObject res = new JSONObject(response);

                JSONObject result = new JSONObject();

                //upload token
                String uploadToken = res.optString("upload_token");
                // optString gives an empty string when upload_token is absent, so this block is
                // skipped then.
                if (uploadToken != null && !uploadToken.isEmpty()) {
                    JSONObject uploadTokenJson = new JSONObject();
                    // upload_token holds JSON as a string and is parsed a second time here.
                    // Malformed text throws, and start then returns null.
                    JSONObject json1 = new JSONObject(uploadToken);
                    Iterator keys = json1.keys();

                    String key;
                    Object value;
                    while (keys.hasNext()) {
                        key = (String) keys.next();
                        value = json1.get(key);

                        // Known snake_case keys are renamed to camelCase, and any other key is
                        // copied as is. For example, {"bucket_name":"b","region":"r"} becomes
                        // {"bucketName":"b","region":"r"}.
                        switch (key) {
                            case "access_key_id":
                                uploadTokenJson.put("accessKeyId", value);
                                break;

                            case "access_key_secret":
                                uploadTokenJson.put("accessKeySecret", value);
                                break;

                            case "bucket_name":
                                uploadTokenJson.put("bucketName", value);
                                break;

                            case "end_point":
                                uploadTokenJson.put("endPoint", value);
                                break;

                            case "token":
                                uploadTokenJson.put("token", value);
                                break;

                            default:
                                uploadTokenJson.put(key, value);
                                break;
                        }
                    }
                    // Stored as JSON text rather than as a nested object, so any reader must parse
                    // it again.
                    result.put("uploadToken", uploadTokenJson.toString());
                }

                //extra info
                String extraInfo = res.optString("extra_info");
                if (extraInfo != null && !extraInfo.isEmpty()) {
                    // extra_info is also JSON text that gets parsed again. Its values keep their
                    // JSON types, so a boolean stays readable through optBoolean.
                    JSONObject extraInfoJson = new JSONObject(extraInfo);

                    String key;
                    Object value;
                    Iterator keys = extraInfoJson.keys();
                    while (keys.hasNext()) {
                        key = (String) keys.next();
                        value = extraInfoJson.get(key);
                        result.put(key, value);
                    }
                }

                //actions
                JSONObject steps = res.optJSONObject("steps");
                if (steps != null) {
                    // Only the first rp_step_item is inspected; any later steps are ignored.
                    JSONArray steo_res = steps.optJSONArray("rp_step_item");
                    if (steo_res != null) {
                        // An empty array makes get(0) throw JSONException, which ends start with
                        // null.
                        JSONObject stepItem = (JSONObject) steo_res.get(0);
                        if (stepItem != null) {
                            JSONObject stepTypeJson = stepItem.optJSONObject("step_type");
                            // optInt gives 0 for a missing code, so a step without step_type.code
                            // never matches 10.
                            if (stepTypeJson != null && stepTypeJson.optInt("code") == 10) {
                                String json_assist = stepItem.optString("json_assist");
                                if (json_assist != null && !json_assist.isEmpty()) {
                                    JSONObject json_assist_result = new JSONObject(json_assist);
                                    Iterator keys = json_assist_result.keys();
                                    while (keys.hasNext()) {
                                        String key = (String) keys.next();
                                        Object value = json_assist_result.get(key);
                                        result.put(key, value);
                                    }
                                }
                            }
                        }
                    }
                }

                json = result;
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * A non-empty localModelPath is used as given. Otherwise the path is the app files directory
     * plus "tbrpsdk/" when that exists, else Constants.DEFAULT_LOCAL_MODEL_PATH. The method
     * returns at once, and the outcome arrives only through cb.
     */
    public static void startVerify(Context context, String verifyToken, String localModelPath, AuditResultCallback cb) {
        String localPath = localModelPath;
        if (localModelPath == null || localModelPath.isEmpty()) {
            localPath = context.getFilesDir().getAbsolutePath() + File.separator + "tbrpsdk/";
            File f = new File(localPath);
            // exists() checks only presence, so a plain file with that name also counts.
            if (!f.exists()) {
                localPath = Constants.DEFAULT_LOCAL_MODEL_PATH;
            }
        }
        process(context, verifyToken, localPath, cb);
    }

    /**
     * Calls the cloud submit API on the calling thread and reduces the reply to {"retCode":
     * audit_status.code}. A null response, a true error flag, a missing rp_audit_result or
     * audit_status, or a parse failure each lead to onError(null), which process reports as -2.
     */
    private static void submit(Context context, HashMap<String, String> params, final RpCallback callback) {
        String response = TopHelper.callTopSync("alibaba.security.jaq.rp.cloud.submit", params);

        try {
            if (response == null) {
                callback.onError(null);
                return;
            }
            JSONObject res = new JSONObject(response);

            if (res.optBoolean("error")) {
                callback.onError(null);
                return;
            }

            JSONObject auditResult = res.optJSONObject("rp_audit_result");
            if (auditResult == null) {
                callback.onError(null);
                return;
            }

            JSONObject auditStatus = auditResult.optJSONObject("audit_status");
            if (auditStatus == null) {
                callback.onError(null);
                return;
            }

            // optInt gives 0 when code is missing or not numeric, and that 0 is reported as the
            // status.
            int retCode = auditStatus.optInt("code");

            JSONObject result = new JSONObject();
            result.put("retCode", retCode);

            callback.onSuccess(result);
        } catch (JSONException e) {
            callback.onError(null);
        }
    }
}
