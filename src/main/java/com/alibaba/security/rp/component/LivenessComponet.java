/*
 * Runs a face liveness check through AuthContext, uploads the captured images to OSS, then posts
 * the image references to a cloud upload API and reports the outcome through an RpCallback.
 * start() must be called first: it stores the context, callback and parameters, builds the
 * detection Bundle from the request JSON, may install a local face recognizer, creates the OSS
 * client from the upload token, and starts detection. Success moves to a new thread running
 * onLivenessDetectSuccess, which calls ossUpload per image and then doUpload. Failures go to
 * onLivenessDetectFailed. Before each retry, onBeforeRetry reads two volatile flags that a
 * background event call may set.
 */
package com.alibaba.security.rp.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.rp.R;
import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.component.scanface.beans.GlobalParams;
import com.alibaba.security.rp.component.scanface.manager.LocalRecognizer;
import com.alibaba.security.rp.jsbridge.UploadApi;
import com.alibaba.security.rp.track.RPEasyTrack;
import com.alibaba.security.rp.utils.FileUtils;
import com.alibaba.security.rp.utils.ImageUtils;
import com.alibaba.security.rp.utils.ParamsUtils;
import com.alibaba.security.rp.utils.TopHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenessComponet {
    private static final String TAG = "LivenessComponet";
    /**
     * Object-key prefix from the upload token's "path"; ossUpload appends the image name, so
     * prefix "a/" and name "bigImage" give key "a/bigImage".
     */
    private String ossPath;
    private String bucketName;
    /**
     * Stays null when the upload token does not parse, and then ossUpload returns null for every
     * image.
     */
    private OSSClient ossClient;


    private Context context;
    private RpCallback callback;
    private GlobalParams globalParams;
    /**
     * With retryCount 3, a recognize result of 0 restarts detection while curRetryCount is 0 or 1,
     * so at most two restarts; with retryCount missing (0) there are none.
     */
    private int curRetryCount = 0;
    private int maxRetryCount = 0;
    private boolean needUserConfirm = false;
    /**
     * Defaults to true; when the request sets it false, no per-action images are uploaded.
     */
    private boolean needActionImage = true;
    private boolean onlyGaze = false;

    /**
     * Written by the event thread and read in onBeforeRetry and onLivenessDetectFailed on other
     * threads, so volatile keeps the writes visible; nothing in this class clears them once set.
     */
    private volatile boolean isVerifyLimited = false;
    private volatile boolean isOtherLimited = false;

    /**
     * Turns a numeric action type into the name sent in the movement JSON; any unlisted type falls
     * back to its decimal text, so 7 becomes "7".
     */
    private String actionStringBaseOnActionType(int actionType) {
        String actionString = "";
        switch (actionType) {
            case 1: {
                actionString = "Blink";
                break;
            }
            case 2: {
                actionString = "OpenMouth";
                break;
            }
            case 3: {
                actionString = "ShakeHead";
                break;
            }
            case 10: {
                actionString = "RaiseHeadDown";
                break;
            }
            case 11: {
                actionString = "KeepStill";
                break;
            }
            default: {
                actionString = String.valueOf(actionType);
                break;
            }
        }

        return actionString;
    }

    /**
     * Wraps the liveness JSON as one "Biometric" element and posts it synchronously with the
     * verify token. A response without upload_status gives errorCode -2; status name
     * UPLOAD_STATUS_SUCCESS gives errorCode 0 and onSuccess; any other name gives errorCode 3, is
     * stored as the SDK error message and traced. The call blocks, so it runs on the worker thread
     * started for detection success.
     */
    private void doUpload(JSONObject livenessResult) {
        JSONObject biometricObj = new JSONObject();

        try {
            biometricObj.put("name", "Biometric");
            biometricObj.put("value_meta", "JsonType");
            biometricObj.put("value", livenessResult);

            HashMap map = new HashMap();
            map.put("verify_token", globalParams.verifyToken);
            JSONArray array = new JSONArray();
            array.put(biometricObj);
            // The elements parameter is the array serialized to text, shaped like
            // [{"name":"Biometric","value_meta":"JsonType","value":{...}}].
            map.put("elements", array.toString());
            map.put("REQUEST_TYPE", "POST");
            String response = TopHelper.callTopSync("alibaba.security.jaq.rp.cloud.upload", map);
            JSONObject json = new JSONObject(response);

            JSONObject uploadStatusJSONObj = json.optJSONObject("upload_status");
            if (uploadStatusJSONObj == null) {
                json.put("errorCode", -2);
                RPSDK.setErrorCode("FAIL_SYS_UPLOAD_FAILED");
                RPSDK.setErrorMsg(context.getResources().getString(R.string.fail_upload_error_msg));
                callback.onError(json);
                return;
            }
            // getString throws when "name" is missing; the catch below then reports errorCode 3.
            String status = uploadStatusJSONObj.getString("name");

            if (status != null && status.equals("UPLOAD_STATUS_SUCCESS")) {
                json.put("errorCode", 0);
                callback.onSuccess(json);
            } else {
                json.put("errorCode", 3);
                RPSDK.setErrorCode("FAIL_SYS_UPLOAD_FAILED");
                RPSDK.setErrorMsg(status);
                HashMap extMap = new HashMap();
                extMap.put("errorcode", status);
                RPEasyTrack.trace(0, "upload", "upload_exception", extMap);
                callback.onError(json);
            }

        } catch (Exception e) {
            Log.e("LivenessComponent", e.getLocalizedMessage());

            // A new object is built because the response JSON may not exist when parsing failed,
            // so the callback gets only errorCode 3 here.
            JSONObject json = new JSONObject();
            try {
                json.put("errorCode", 3);
            } catch (JSONException e1) {
            }

            RPSDK.setErrorCode("FAIL_SYS_UPLOAD_FAILED");
            RPSDK.setErrorMsg(context.getResources().getString(R.string.fail_upload_error_msg));
            HashMap extMap = new HashMap();
            extMap.put("exception", e.getMessage());
            RPEasyTrack.trace(0, "liveness", "liveness_exception", extMap);
            callback.onError(json);
        }

    }

    /**
     * Checks the limit flags first: if either is set, the failure is reported as errorCode 5
     * through onSuccess, not onError. Otherwise getR() 159 maps to errorCode 4 and onUserCancel,
     * 162 to errorCode 5 through onSuccess, any other value to errorCode 3 with the value
     * formatted into the message, traced, then onError. A null result is errorCode 3 through
     * onError. Runs on whatever thread AuthContext calls onError from.
     */
    private void onLivenessDetectFailed(AuthContext authContext, LivenessResult livnessResult) {

        JSONObject bundle = new JSONObject();
        try {
            if (isVerifyLimited || isOtherLimited) {
                bundle.put("errorCode", 5);
                RPSDK.setErrorCode("FAIL_BIZ_LIVENESS_FAILED");
                RPSDK.setErrorMsg(context.getResources().getString(R.string.fail_liveness_limited));
                callback.onSuccess(bundle);
            } else {
                if (livnessResult != null) {
                    if (livnessResult.getR() == 159) {
                        bundle.put("errorCode", 4);
                        callback.onUserCancel(bundle);
                    } else if (livnessResult.getR() == 162) {
                        RPSDK.setErrorCode("FAIL_BIZ_LIVENESS_FAILED");
                        RPSDK.setErrorMsg(context.getResources().getString(R.string.fail_liveness_limited));
                        bundle.put("errorCode", 5);
                        callback.onSuccess(bundle);
                    } else {
                        RPSDK.setErrorCode("FAIL_BIZ_LIVENESS_FAILED");
                        RPSDK.setErrorMsg(String.format(context.getResources().getString(R.string.fail_liveness_exception), String.valueOf(livnessResult.getR())));
                        HashMap map = new HashMap();
                        map.put("exception", String.format(context.getResources().getString(R.string.fail_liveness_exception), String.valueOf(livnessResult.getR())));
                        RPEasyTrack.trace(0, "liveness", "liveness_exception", map);
                        bundle.put("errorCode", 3);
                        callback.onError(bundle);
                    }
                } else {
                    RPSDK.setErrorCode("FAIL_BIZ_LIVENESS_FAILED");
                    RPSDK.setErrorMsg(context.getResources().getString(R.string.fail_liveness_failed));
                    HashMap map = new HashMap();
                    map.put("exception", "livnessResult null ");
                    RPEasyTrack.trace(0, "liveness", "liveness_exception", map);
                    bundle.put("errorCode", 3);
                    callback.onError(bundle);
                }

            }
        } catch (JSONException e) {

        }
    }

    private void onLivenessDetectSuccess(AuthContext authContext, LivenessResult livnessResult) {
        // A recognize result of 0 with retries left restarts detection with FACE_ERROR_KEY 0
        // instead of uploading anything.
        if (livnessResult.getRecognizeResult() == 0 && curRetryCount < maxRetryCount - 1) {
            Bundle bundle = new Bundle();

            bundle.putInt("FACE_ERROR_KEY", 0);
            curRetryCount++;
            authContext.restartLivenessDetect(bundle);
        } else {


            ImageResult underDirectory = livnessResult.getQi();
            // Without the getQi() image there is nothing to upload as bigImage, so the flow ends
            // with errorCode 3.
            if (underDirectory == null) {

                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("errorCode", 3);
                    RPSDK.setErrorCode("FAIL_BIZ_LIVENESS_FAILED");
                    RPSDK.setErrorMsg(context.getResources().getString(R.string.fail_liveness_failed));
                } catch (JSONException e) {

                }

                callback.onError(bundle);
                return;
            }
            String underDir = underDirectory.getP();
            String k = livnessResult.getK();
            // Every image in this method is decoded with the same getK() value, read once here.
            byte[] underImg = ImageUtils.decodeImage(underDir, k);
            // Network call; may return null when the client is missing or the upload fails.
            String ossSign = ossUpload(context, "bigImage", underImg);

            JSONObject retData = new JSONObject();
            try {
                // The recognition flag and score are sent only when the recognize result is 0 or
                // 1.
                if (livnessResult.getRecognizeResult() == 1 || livnessResult.getRecognizeResult() == 0) {
                    int K_FACE_R_ENABLE = livnessResult.getRecognizeResult();
                    float recognizeResultScore = livnessResult.getRecognizeResultScore();

                    retData.put("K_FACE_R_ENABLE", K_FACE_R_ENABLE);
                    retData.put("recognizeResultScore", recognizeResultScore);
                }

                // org.json removes a key when put gets null, so a failed upload leaves bigImage
                // out of the payload rather than sending null.
                retData.put("bigImage", ossSign);
                retData.put("smallImageMode", 1);

                // For each entry of getAs(), only the last image in its getIs() list is uploaded,
                // as "action<i>", and stored as movement_<i+1>.image_1; the first action therefore
                // becomes movement_1.
                if (needActionImage) {
                    for (int i = 0; i < livnessResult.getAs().size(); i++) {
                        ActionResult actionResult = livnessResult.getAs().get(i);
                        String typeString = actionStringBaseOnActionType(actionResult.getAt());

                        JSONObject movementJSON = new JSONObject();
                        movementJSON.put("type", typeString);

                        byte[] img = ImageUtils.decodeImage(actionResult.getIs().get(actionResult.getIs().size() -1).getP(), k);
                        String imageSign = ossUpload(context, "action"+i, img);
                        // The format always yields "image_1", one image per movement.
                        movementJSON.put(String.format("image_%d", 1), imageSign);
                        retData.put(String.format("movement_%d", i+1), movementJSON);
                    }
                }

                // start sets this to true, so after start the ref and local images are always
                // uploaded as well.
                if (globalParams.bSmallImageMode) {
                    byte[] faceImage0 = ImageUtils.decodeImage(livnessResult.getGi().getP(), k);
                    String sign = ossUpload(context, "refImage", faceImage0);
                    retData.put("refImage", sign);
                    byte[] faceImage1 = ImageUtils.decodeImage(livnessResult.getLi().getP(), k);
                    sign = ossUpload(context, "localImage", faceImage1);
                    retData.put("localImage", sign);
                    int[] faceRect = livnessResult.getQi().getFr();
                    // Added only with exactly four values, joined by commas, e.g. [10,20,110,140]
                    // becomes "10,20,110,140".
                    if (faceRect != null && faceRect.length == 4) {
                        retData.put("faceRect", String.format("%d,%d,%d,%d", faceRect[0], faceRect[1], faceRect[2], faceRect[3]));
                    }
                }
                retData.put("verifyToken", globalParams.verifyToken);

            } catch (JSONException e) {

            }

            // Runs even when a put above threw, sending whatever fields were added before that
            // point.
            doUpload(retData);
        }
    }

    private String ossUpload(Context context, String ossapthname, byte[] ossdata) {
        if (ossClient == null) {
            return null;
        }
        FileUtils.saveBytes2File(FileUtils.getRpsdkDir(context), ossdata, ossapthname);
        String underPath = FileUtils.getRpsdkDir(context) + File.separator + ossapthname;
        String exp = underPath;
        PutObjectRequest put = new PutObjectRequest(bucketName, ossPath + ossapthname, exp);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/jpeg");
        put.setMetadata(metadata);
        try {
            // putObject is synchronous, so the worker thread waits for each image upload in turn.
            ossClient.putObject(put);
            String bucket = bucketName;
            String key = ossPath + ossapthname;

            File ossfile = new File(underPath);
            String md5 = ImageUtils.md5File(ossfile);

            // The MD5 is taken from the file on disk just written, not from the byte array.
            String sign = "sign=" + md5;
            try {
                sign = URLEncoder.encode(sign, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }

            return "oss://" + bucket + ":" + key + "@" + sign;

        } catch (ClientException e) {
            // 客户端异常，例如网络异常等。
            e.printStackTrace();

        } catch (ServiceException e) {
            // 服务端异常。
            e.printStackTrace();
        }

        return null;
    }

    private void reportEvent() {
        // A new thread keeps onBeforeRetry from blocking on the network; any flag it sets is seen
        // only at the next retry check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap map = new HashMap();
                map.put("verify_token", globalParams.verifyToken);
                map.put("event_code", "1");
                verifyLimitedEvent(map);
            }
        }).start();
    }

    /**
     * A null response changes no flag. A missing response wrapper or "result" object, or
     * unparsable JSON, sets isOtherLimited. verify_limited_flag defaults to true when absent, so
     * isVerifyLimited is set unless the server sends false.
     */
    private void verifyLimitedEvent(HashMap map) {
        Log.i("LivenessEvent","verifyLimitedEvent");
        String response = TopHelper.callTopSync("alibaba.security.jaq.rp.cloud.event", map);
        if (response == null) {
            return;
        }
        try {
            JSONObject responseObj = new JSONObject(response);
            Log.i("LivenessEvent","responseObj : " + responseObj.toString());
            JSONObject result = responseObj.optJSONObject("alibaba_security_jaq_rp_cloud_event_response");
            if (result == null) {
                isOtherLimited = true;
                return;
            }
            JSONObject resultObject = result.optJSONObject("result");
            if (resultObject == null) {
                isOtherLimited = true;
                return;
            }
            boolean verifyLimitedFlag = resultObject.optBoolean("verify_limited_flag", true);
            Log.i("LivenessEvent","verifyLimitedFlag : " + verifyLimitedFlag);
            if (verifyLimitedFlag) {
                isVerifyLimited = true;
            }
        } catch (JSONException e) {
            isOtherLimited = true;
        }
    }

    /**
     * Must run before detection callbacks fire, since they use context, callback and globalParams
     * stored here. Any missing boolean option reads as false, except needActionImage, which
     * defaults to true.
     */
    public void start(Context context, JSONObject jsonObject, GlobalParams params, RpCallback callback) {
        this.context = context;
        this.callback = callback;
        globalParams = params;

        FaceParamsHelper faceParamsHelper = new FaceParamsHelper();
        faceParamsHelper.initDefault();

        Bundle bundle = faceParamsHelper.getParams();

        boolean needStepGuide = jsonObject.optBoolean("showNav");
        boolean needGaze = jsonObject.optBoolean("needGaze");
        needActionImage = jsonObject.optBoolean("needActionImage", true);
        // bioStepsEx takes precedence; bioSteps is read only when bioStepsEx is absent or not an
        // array.
        JSONArray bioSteps = jsonObject.optJSONArray("bioStepsEx");
        if (bioSteps == null) {
            bioSteps = jsonObject.optJSONArray("bioSteps");
        }

        onlyGaze = jsonObject.optBoolean("onlyGaze");

        bundle.putBoolean("K_SOUNDON", true);
        bundle.putBoolean("K_SHOW_SOUND_SWITCH", true);
        if (bioSteps != null) {
            // One step per action; with a single step, wrong-action detection is turned off.
            bundle.putInt("KEY_ACTION_COUNT", bioSteps.length());

            if (bioSteps.length() == 1) {
                bundle.putBoolean("K_DETECT_WRONG_ACTION", false);
            }

            if (bioSteps.length() > 0) {
                int[] strategy = new int[bioSteps.length()];
                for (int i = 0; i < bioSteps.length(); i++) {
                    try {
                        // An entry that is not an integer stays 0 in the strategy array.
                        strategy[i] = bioSteps.getInt(i);
                    } catch (JSONException e) {
                    }
                }

                bundle.putIntArray("K_STRATEGY", strategy);
            }
        }

        // gaze only: no action steps
        if (onlyGaze) {
            // Applied after the step settings, so onlyGaze forces the action count to 0 even when
            // steps were given.
            bundle.putInt("KEY_ACTION_COUNT", 0);
            bundle.putBoolean("KEY_STEP_ADJUST", true);
        }

        bundle.putBoolean("STEP_NAV", needStepGuide);
        bundle.putBoolean("K_LESS_IMAGE_MODE", true);
        // True when either gaze option is set, so with onlyGaze the earlier write keeps the same
        // value.
        bundle.putBoolean("KEY_STEP_ADJUST", needGaze || onlyGaze);
        bundle.putBoolean("SHOW_CHECK_DIALOG", true);//跳出确认对话框

        // optString returns an empty string for a missing key, so an empty config is still stored.
        String livenessConfig = jsonObject.optString("livenessConfig");
        if (livenessConfig != null) {
            bundle.putString("livenessConfig", livenessConfig);
        }

        if (!ParamsUtils.isEmptyString(params.userName)) {
            faceParamsHelper.getParams().putString("KEY_USERNAME", params.userName);
        }
        needUserConfirm = jsonObject.optBoolean("needUserConfirm");
        // A missing retryCount reads as 0, so a recognize result of 0 goes straight to upload.
        maxRetryCount = jsonObject.optInt("retryCount");

        final AuthContext authContext = new AuthContext(context);

        boolean recognizerClassExist = false;
        try {
            // Checks by reflection that the recognizer class is on the classpath; local comparison
            // is configured only when it is.
            Class.forName("com.alibaba.security.biometrics.facerecognition.IFaceRecognizer");
            recognizerClassExist = true;
        } catch (ClassNotFoundException e) {
            recognizerClassExist = false;
        }

        if (recognizerClassExist) {
            IFaceRecognizer localFaceReqizer = null;

            // 获取否打开对比配置
            boolean activedLocal = jsonObject.optBoolean("localAccelerateOpen");
            if (activedLocal) {
                // 如果打开，获取JSON中的模板图片信息
                try {
                    // getJSONObject and getJSONArray throw on missing keys, and the catch below
                    // then leaves local recognition off; only referpic[0] is used, needing
                    // piccontent and picsign.
                    JSONObject jsonAssist = jsonObject.getJSONObject("jsonAssist");
                    if (jsonAssist != null) {
                        JSONArray referpicArray = jsonAssist.getJSONArray("referpic");
                        if (referpicArray != null && referpicArray.length() > 0) {
                            String picContent = ((JSONObject) referpicArray.get(0)).getString("piccontent");
                            if (picContent != null) {
                                // 初始化本地识别器
                                LocalRecognizer recognizer = new LocalRecognizer(params.localModelPath);
                                localFaceReqizer = recognizer.getFaceRecognizer(context);
                                // The model path, template feature and K_FACE_R_ENABLE go into the
                                // Bundle only when a recognizer was obtained.
                                if (localFaceReqizer != null) {
                                    // 初始化模板库
                                    recognizer.updateFeatureSign(((JSONObject) referpicArray.get(0)).getString("picsign"), picContent);
                                    bundle.putString("KEY_FACEMODEL_PATH", params.localModelPath);
                                    bundle.putByteArray("K_FACE_RECOGNIZE_TEMLATE_DATA", recognizer.getTemplateFeature().getFeature());
                                    bundle.putBoolean("K_FACE_R_ENABLE", true);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            // set recognizer to authcontext
            if (localFaceReqizer != null) {
                authContext.setFaceRecognizer(localFaceReqizer);
            }
        }

        // Forcing this true makes onLivenessDetectSuccess always upload refImage and localImage.
        params.bSmallImageMode = true;
        params.needActionImage = needActionImage;
        this.globalParams = params;

        String uploadToken = jsonObject.optString("uploadToken");
        try {
            // The token is JSON nested as a string; if it does not parse, ossClient stays null and
            // every upload returns null.
            JSONObject uploadTokenJSONObject = new JSONObject(uploadToken);
            final String accessKey = uploadTokenJSONObject.optString("accessKeyId");
            final String accessSecurect = uploadTokenJSONObject.optString("accessKeySecret");
            final String accessToken = uploadTokenJSONObject.optString("token");
            final String expiration = uploadTokenJSONObject.optString("expiration");
            final String endPoint = uploadTokenJSONObject.optString("endPoint");
            bucketName = uploadTokenJSONObject.optString("bucketName");
            ossPath = uploadTokenJSONObject.optString("path");

            Log.i("LivenessDebug", "accessKey " + accessKey);
            Log.i("LivenessDebug", "expiration " + expiration);
            Log.i("LivenessDebug", "endPoint " + endPoint);
            Log.i("LivenessDebug", "bucketName " + bucketName);
            Log.i("LivenessDebug", "ossPath " + ossPath);

            OSSFederationCredentialProvider federationCredentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    // Returns the same fixed token on every call; it is never refreshed here.
                    return new OSSFederationToken(accessKey, accessSecurect, accessToken, expiration);
                }
            };
            ossClient = new OSSClient(context, endPoint, federationCredentialProvider, UploadApi.getClientConfiguration());
        } catch (JSONException e) {
            Log.i("RPSDKLOG", "livenessComponet uploadToken json parse error");
        }

        AuthContext.AuthCallback loginCallback = new AuthContext.AuthCallback() {

            @Override
            public void onSuccess(final AuthContext callerContext, Bundle result) {
                // The success path leaves the callback thread because the image uploads and
                // doUpload block on the network.
                final LivenessResult livnessResult = (LivenessResult) result.getSerializable("K_RESULT_DATA");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onLivenessDetectSuccess(callerContext, livnessResult);
                    }
                }).start();
            }

            @Override
            public void onError(AuthContext callerContext, int errorCode, final Bundle result) {
                LivenessResult livnessResult = (LivenessResult) result.getSerializable("K_RESULT_DATA");
                // Failure is handled directly on the calling thread, since it makes no network
                // call.
                onLivenessDetectFailed(callerContext, livnessResult);
            }

            @Override
            public void onMessage(AuthContext callerContext, String message, Bundle extras) {
            }

            @Override
            public void doRecord(Bundle bundle) {
                HashMap events = new HashMap();
                if (bundle != null) {
                    // Copies every Bundle entry into a map for tracing; a null Bundle records
                    // nothing.
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        events.put(key, value);
                    }
                    RPEasyTrack.livenessTrace(events);
                }
            }

            @Override
            public int onBeforeRetry(AuthContext caller, Bundle extras) {
                Log.i("LivenessEvent","onBeforeRetry");
                // Returns 1 when verification is limited, 2 for any other limit, else starts the
                // event report and returns 0; AuthContext decides what each value does.
                if (isVerifyLimited) {
                    return 1;
                }

                if (isOtherLimited) {
                    return 2;
                }

                reportEvent();

                return 0;

            }

            @Override
            public void onFinish(Bundle args) {

            }

        };

        // Detection starts here, and results arrive through loginCallback.
        authContext.process(AuthContext.AuthType.BIO_FACE, faceParamsHelper.buildParams(), loginCallback);
    }
}
