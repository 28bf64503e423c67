/*
 * Holds the constants shared across the SDK: API method names, input and result keys, status and
 * error codes, and storage paths. The class has no state, and each field is static final.
 * DEFAULT_LOCAL_MODEL_PATH is the only one worked out at class load rather than written as a
 * literal.
 */
package com.alibaba.security.rp.component;

import android.os.Environment;

public class Constants {
	public static final String TAG = "RPSDKLOG";

	/**
	 * All four API names share one prefix and differ only in their last word: start, submit, event
	 * and upload.
	 */
	public static final String API_TOP_START = "alibaba.security.jaq.rp.cloud.start";
	public static final String API_TOP_SUBMIT = "alibaba.security.jaq.rp.cloud.submit";
	public static final String API_TOP_EVENT = "alibaba.security.jaq.rp.cloud.event";
	public static final String API_TOP_UPLOAD = "alibaba.security.jaq.rp.cloud.upload";
	/**
	 * Integer codes for the API calls above, where 0 means success and -2 means a network error.
	 */
	public static final int CODE_TOP_SUCCESS = 0;
	public static final int CODE_TOP_NETWORK_ERROR = -2;
	public static final String KEY_API_LOCAL_RECOGONIZE = "K_FACE_R_ENABLE";
	public static final String KEY_API_LOCAL_IMAGE = "localImage";
	public static final String KEY_API_REF_IMAGE = "refImage";
	public static final String KEY_INPUT_IDENTIFY_INFO = "identityInfo";
	public static final String KEY_INPUT_NEED_USER_CONFIRM = "needUserConfirm";
	public static final String KEY_INPUT_STEPS = "bioSteps";
	public static final String KEY_INPUT_STEPSEX = "bioStepsEx";
	public static final String KEY_INPUT_LOCAL_ACCELERATE_OPEN = "localAccelerateOpen";
	public static final String KEY_INPUT_NEED_ACTION_IMAGE = "needActionImage";
	//所有Key
	public static final String KEY_API_FACE_RECT = "faceRect";
	public static final String KEY_API_RECOGNIZE_RESULT_SCORE = "recognizeResultScore";
	public static final String KEY_API_BIG_IMAGE = "bigImage";
	public static final String KEY_INPUT_VERIFY_TOKEN = "verifyToken";
	public static final String KEY_INPUT_CLOSE_GAZE = "needGaze";
	public static final String KEY_INPUT_ONLY_GAZE = "onlyGaze";
	public static final String KEY_INPUT_ENABLE_RETRY = "recognizeEnableRetry";
	public static final String KEY_INPUT_RETRY_COUNT = "retryCount";
	public static final String KEY_INPUT_SMALL_IMAGE_MODE = "smallImageMode";
	public static final String KEY_INPUT_LIVENESS_CONFIG = "livenessConfig";
	public static final String KEY_INPUT_IDENTIFY_NAME = "name";
	public static final String KEY_UPLOAD_PROCESS_DETAIL = "processDetail";
	public static final String KEY_LOCAL_MODEL_PATH = "localModelPath";
	/**
	 * The KEY_INPUT_STS_ keys name the fields of one credential and upload-destination set: token,
	 * key id, secret, expiration, endpoint, bucket name, upload token and path.
	 */
	public static final String KEY_INPUT_STS_ACCESS_TOKEN = "token";
	public static final String KEY_INPUT_STS_ACCESS_KEY = "accessKeyId";
	public static final String KEY_INPUT_STS_ACCESS_SECURECT = "accessKeySecret";
	public static final String KEY_INPUT_STS_EXPIRATION = "expiration";
	public static final String KEY_INPUT_STS_ENDPOINT = "endPoint";
	public static final String KEY_INPUT_STS_BUCKETNAME = "bucketName";
	public static final String KEY_INPUT_STS_UPLOADTOKEN = "uploadToken";
	public static final String KEY_INPUT_STS_PATH = "path";
	//展示左上角导航条栏
	public static final String KEY_INPUT_SHOW_NAV = "showNav";
	/**
	 * CODE_SUCCESS and MSG_SUCCESS hold the same text, matching the literals RPH5Activity sends as
	 * code and message when it exits.
	 */
	public static final String CODE_SUCCESS = "SUCCESS";
	public static final String MSG_SUCCESS = "SUCCESS";
	public static final String LOCAL_MODEL_PATH = "tbrpsdk/";
	//默认基本失败状态
	public static final String CODE_ANDROID_NETWORK_ERROR = "CODE_ANDROID_NETWORK_ERROR";
	public static final String CODE_ANDROID_SYSTEM_ERROR = "CODE_ANDROID_SYSTEM_ERROR";
	public static final int CODE_COUNT_LIMIT = 5;
	/**
	 * The audit states run from 0 to 4. The native states below are negative, so they never clash
	 * with these.
	 */
	public static final int AUDIT_IN_AUDIT = 0x0;
	public static final int AUDIT_PASS = 0x1;
	public static final int AUDIT_FAIL = 0x2;
	public static final int AUDIT_EXCEPTION = 0x3;
	public static final int AUDIT_NOT = 0x4;
	public static final int NATIVE_AUDIT_NOT = -1;
	public static final int NATIVE_AUDIT_EXCEPTION = -2;
	/**
	 * Built once at class load from the external storage root, then "/", then "tbrpsdk/", then
	 * "model/". With a root of /sdcard this gives /sdcard/tbrpsdk/model/.
	 */
	public static final String DEFAULT_LOCAL_MODEL_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + LOCAL_MODEL_PATH + "model/";
	public static final String BASE64_PREFIX = "base64://";
	public static final String VALUE_TYPE_JSON = "JsonType";
	
	/**
	 * Like the codes above, each of these strings matches its own constant name.
	 */
	public static final String FAIL_SYS_UPLOAD_FAILED = "FAIL_SYS_UPLOAD_FAILED";
	public static final String FAIL_BIZ_LIVENESS_FAILED = "FAIL_BIZ_LIVENESS_FAILED";
	public static final String CODE_VERIFY_BIZ_ERROR  = "CODE_VERIFY_BIZ_ERROR";
}
