/*
 * Holds the state of one biometric run and starts it by handing itself to a Processor. The
 * constructor installs a default FaceProcessor. Each process call stores the callback, sets the
 * state to INITED, records the auth type and the parameter Bundle, then calls
 * processor.process(this), so the processor reads what it needs back through the getters. The
 * faceDetect overloads put an image into a Bundle under the AuthConstants keys, set
 * KEY_FACEDETECT_ONLY and send it down the same process path; the synchronous variant polls its
 * callback for the answer. Liveness view control, activity launching and cancelling are passed on
 * to objects installed through the setters.
 */
package com.alibaba.security.biometrics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.ali.sec.livenesssdk.LivenessJni;
import com.alibaba.security.biometrics.build.BitmapYuvConverter;
import com.alibaba.security.biometrics.build.ErrorReportPlugin;
import com.alibaba.security.biometrics.build.FaceDetectPlugin;
import com.alibaba.security.biometrics.build.FaceProcessor;
import com.alibaba.security.biometrics.build.NeonChecker;
import com.alibaba.security.biometrics.build.Processor;
import com.alibaba.security.biometrics.build.StackTraceFormatter;
import com.alibaba.security.biometrics.face.FaceDetectCallback;
import com.alibaba.security.biometrics.face.FaceDetectResult;
import com.alibaba.security.biometrics.face.auth.FaceImageUtil;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 生物认证上下文：保存认证参数、状态、结果、回调及处理器
 */

public class AuthContext implements AuthConstants {
    /**
     * Keeps the default 0 and is not final, like the two below, so FaceLivenessView copies
     * whatever these three hold when that interface is first initialized.
     */
    public static int END_LIVENESS;
    public static int END_LIVENESS_FAIL = 2;
    public static int END_LIVENESS_SUCCESS = 1;
    public static final String FACE_ERROR_KEY = "FACE_ERROR_KEY";
    public static final int FACE_ERROR_NETWORK = 1;
    public static final int FACE_ERROR_RECOGNIZE = 0;

    /**
     * Android上下文
     */
    protected Context context                   = null;
    /**
     * Android 生物检测的状态
     */
    protected AuthState authState               = AuthState.INITED;
    /**
     * Android 生物检测的类型
     */
    protected AuthType authType                 = AuthType.UNKNOWN;
    /**
     * Android 生物检测的参数
     */
    protected Bundle authParams                 = new Bundle();
    /**
     * 处理过程的回调
     */
    protected AuthCallback authCallback         = null;
    /**
     * Android 生物检测的结果
     */
    protected Bundle authResultData             = new Bundle();
    /**
     * 是否正在处理
     */
    protected boolean processing = false;

    /**
     * 业务相对应的processor
     */
    protected Processor processor               = null;

    /**
     * 实际执行任务的processor
     */
    protected Processor actualProcessor         = null;
    /**
     * Android 人脸识别
     */
    protected IFaceRecognizer faceRecognizer    = null;
    /**
     * Android Activity帮助类
     */
    protected IActivityHelper activityHelper    = null;
    /**
     * 活体检测界面
     */
    protected FaceLivenessView faceLivenessView   = null;

    //////////////////////////////////////////////
    // Method for init and const
    public AuthContext(Context context) {
        this.context = context;
        // setProcessor returns its argument, so the default processor is installed in one step and
        // a fresh context has a processor unless initProcessor returns null.
        setProcessor(initProcessor());
    }

    /**
     *  默认Processor：错误报告Plugin、人脸检测Plugin
     */
    protected Processor initProcessor() {
        // The error-report plugin is added before the face detection plugin, so it is always first
        // in the plugin list.
        FaceProcessor faceProcessor = new FaceProcessor();
        faceProcessor.addPlugin(new ErrorReportPlugin());
        // If building FaceDetectPlugin throws anything, including an Error, the trace is printed
        // and the processor is returned with only the error-report plugin, so constructing
        // AuthContext does not fail here.
        try {
            FaceDetectPlugin faceDetectPlugin = new FaceDetectPlugin();
            faceProcessor.addPlugin(faceDetectPlugin);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return faceProcessor;
    }

    //////////////////////////////////////////////
    // Method for (static) util
    /**
     * 检查License：加载活体库
     */
    public static int checkLicense(Context context, String licenseContent) {
        // Returns 154 when LivenessJni.a returns false; once past that check, both remaining paths
        // return 5100.
        if (!LivenessJni.a(context)) {
            LogUtil.e("LivenessJni.load(context) failed");
            return 154;
        }
        try {
            LogUtil.e("LivenessJni.getToken() failed");
            return 5100;
        } catch (Throwable e) {
            e.printStackTrace();
            return 5100;
        }
    }

    /**
     * 重置活体检测库
     */
    public static void reset() {
        // Reset is only called when the native side reports itself enabled, so calling this before
        // anything has run does nothing.
        if (LivenessJni.IsEnabled()) {
            LivenessJni.Reset();
        }
    }

    /**
     * 检测设备是否支持neon
     * <p>
     * 判断当前CPU是否支持NEON指令集
     */
    public static boolean supportNeon() {
        return NeonChecker.isSupported();
    }

    /**
     * 将图像数据转换为人脸朝上的Bitmap
     */
    public static Bitmap toFaceUpBitmap(byte[] img, int imgWidth, int imgHeight) {
        return FaceImageUtil.toFaceUpBitmap(img, imgWidth, imgHeight);
    }
    /**
     * 获取当前sdk的版本
     */
    public static String getVersion() {
        // The same version string is written out again in the process log lines, in the record
        // bundles below and in AuthContext2.VERSION, so a change has to touch every copy.
        return "2.1.6.12 20181114(OPEN)";
    }

    //////////////////////////////////////////////
    // Method for (public) api

    /**
     * 以人脸认证类型开始处理，正在处理时返回false
     */
    public boolean process(Bundle authParams, AuthCallback authCallback) {
        Log.i("LogUtil","AuthContext.process(), version=2.1.6.12 20181114(OPEN)");
        // Refuses to start while a run is in the PROCESSING state, returning false without
        // touching the stored callback or params.
        if (getAuthState() == AuthState.PROCESSING) {
            LogUtil.e("isProcessing, getAuthState() == AuthState.PROCESSING");
            return false;
        }
        try {
            // The setters run before delegation so the processor sees the new callback, INITED,
            // BIO_FACE and the params. The Bundle is stored as the same object the caller passed,
            // not a copy. The result is the processor's own, and it is false when processor is
            // null.
            if (processor != null) {
                setAuthCallback(authCallback);
                setAuthState(AuthState.INITED);
                setAuthType(AuthType.BIO_FACE);
                setAuthParams(authParams);
                return processor.process(this);
            }
        } catch (Throwable e) {
            // Anything thrown is not rethrown: it becomes a doRecord Bundle with code and eventId
            // 10099, the version and a flattened stack, and the method returns false. Without a
            // callback the failure is dropped silently.
            if (null != authCallback) {
                Bundle bundle = new Bundle();
                bundle.putString(AuthCallback.KEY_RECORD_CODE, "10099");
                bundle.putString("eventId", "10099");
                bundle.putString("version", "2.1.6.12 20181114(OPEN)");
                bundle.putString(AuthCallback.KEY_RECORD_MSG, "AuthContext.process");
                bundle.putString("stack", StackTraceFormatter.format(e, " "));
                authCallback.doRecord(bundle);
            }
        }
        return false;
    }

    /**
     * 以指定认证类型开始处理
     */
    public boolean process(AuthType authType, Bundle authParams,AuthCallback authCallback) {
        Log.i("LogUtil","AuthContext.process(), version=2.1.6.12 20181114(OPEN)");
        try {
            // Unlike the BIO_FACE overload, this one does not check for PROCESSING, so a call
            // during a run overwrites the callback, state, type and params of the run in progress.
            if (processor != null) {
                setAuthCallback(authCallback);
                setAuthState(AuthState.INITED);
                setAuthType(authType);
                setAuthParams(authParams);
                if(processor == null){
                    processor = initProcessor();
                }
                return processor.process(this);
            }
        } catch (Throwable e) {
            // Failures are reported exactly as in the other overload, as a 10099 record with a
            // stack trace, and false is returned.
            if (null != authCallback) {
                Bundle bundle = new Bundle();
                bundle.putString(AuthCallback.KEY_RECORD_CODE, "10099");
                bundle.putString(AuthCallback.KEY_RECORD_MSG, "AuthContext.process");
                bundle.putString("version", "2.1.6.12 20181114(OPEN)");
                bundle.putString("eventId", "10099");
                bundle.putString("stack", StackTraceFormatter.format(e, " "));
                authCallback.doRecord(bundle);
            }
        }
        return false;
    }

    /**
     * 同步人脸检测，最多等待约1.5秒
     * @param img
     * @param imgWidth
     * @param imgHeight
     * @param angle
     * @param bundl
     * @return 人脸检测结果，不支持NEON时返回null
     */
    public FaceDetectResult faceDetect(final byte[] img, int imgWidth, int imgHeight, int angle, Bundle bundl) {

        // Without NEON this returns null at once, without building a callback or going through
        // process.
        if (!NeonChecker.isSupported()) {
            return null;
        }
        // The callback writes the state and faceDetectResult fields it inherits from
        // FaceDetectCallback; state 1 is what ends the polling loop below. onError only logs, so
        // an error leaves state at 0 and the loop runs to its limit.
        FaceDetectCallback callback = new FaceDetectCallback() {
            @Override
            public void onFaceDetected(AuthContext authContext, FaceDetectResult faceDetectResultParam, FaceFrame faceFrame) {
                state = 1;
                faceDetectResult = faceDetectResultParam;
            }

            @Override
            public void onError(AuthContext authContext, int errorCode, Bundle errorBundle) {
                // 170 is the code the six-argument faceDetect sends when NEON is missing.
                if (errorCode == 170) {
                    LogUtil.e("CPU \u4e0d\u652f\u6301NEON");
                }
            }

            @Override
            public int onBeforeRetry(AuthContext authContext, Bundle errorBundle) {
                return 0;
            }

            @Override
            public void doRecord(Bundle bundle) {
            }

            @Override
            public void onFinish(Bundle bundle) {
                LogUtil.d("FaceDetectCallback.onFinish");
            }
        };
        // The bundl argument is filled in place with the image keys by the callee, and a new
        // Bundle is made there when it is null.
        faceDetect(img, imgWidth, imgHeight, angle, bundl, callback);
        // Polls at most 50 times with 30 ms sleeps, about 1.5 s in all. If detection finished
        // during the call above, state is already 1 and no sleep happens. An interrupt ends only
        // the current sleep; the loop keeps going.
        for (int i = 0; i < 50 && callback.getState() == 0; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
            }
        }
        // After a timeout or an error this returns whatever faceDetectResult the callback holds,
        // since nothing on those paths sets it.
        return callback.getFaceDetectResult();
    }

    public void faceDetect(byte[] img, int imgWidth, int imgHeight, int angle, FaceDetectCallback callback) {
        // Passes a null Bundle, so the callee creates a fresh one.
        faceDetect(img, imgWidth, imgHeight, angle, null, callback);
    }

    /**
     * 异步人脸检测，结果通过callback返回
     * @param img
     * @param imgWidth
     * @param imgHeight
     * @param angle
     * @param bundle
     * @param callback
     */
    public void faceDetect(byte[] img, int imgWidth, int imgHeight, int angle, Bundle bundle, FaceDetectCallback callback) {
        // Without NEON the callback, if any, gets onError with code 170 and a null Bundle, and
        // nothing is processed.
        if (!NeonChecker.isSupported()) {
            if (null != callback) {
                callback.onError(this, 170, null);
            }
            return;
        }
        // A Bundle supplied by the caller is changed in place and becomes this context's
        // authParams, so the keys written below stay in it after the call.
        if (null == bundle) {
            bundle = new Bundle();
        }
        // The image array is stored by reference. KEY_FACEDETECT_ONLY set to true marks the run as
        // detection only for whatever reads the params.
        bundle.putByteArray(KEY_IMG_DATA, img);
        bundle.putBoolean(KEY_FACEDETECT_ONLY, true);
        bundle.putInt(KEY_IMG_WIDTH, imgWidth);
        bundle.putInt(KEY_IMG_HEIGHT, imgHeight);

        bundle.putInt(KEY_IMG_ROTATION, angle);
        // Uses the overload without the PROCESSING check and discards its boolean, so a failed
        // start shows up only if it throws and is recorded through doRecord.
        process(AuthType.BIO_FACE, bundle, callback);
    }


    /**
     * 对Bitmap做人脸检测，先转换为yuv数据
     * @param bitmap
     * @param callback
     */
    public void faceDetect(Bitmap bitmap, FaceDetectCallback callback) {
        // The buffer is sized as width*height*3/2, the size of a 4:2:0 YUV frame; for a 640x480
        // bitmap that is 460800 bytes.
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
        BitmapYuvConverter.convert(data, bitmap, true);
        // Width and height are swapped and passed with rotation 270. Each is then rounded down to
        // even: a 641x481 bitmap gives width 480 and height 640, while the buffer stays sized for
        // 641x481. A side of 1 pixel rounds to 0, and then the call is skipped without telling the
        // callback.
        int width = bitmap.getHeight();
        int height = bitmap.getWidth();
        if(width%2==1){
            width-=1;
        }
        if(height%2==1){
            height-=1;
        }
        if(width>0 && height>0) {
            faceDetect(data, width, height, 270, callback);
        }
    }

    /**
     * 结束活体检测
     * @param resultType
     * @param detectMode
     */
    public void endLivenessDetect(int resultType, Bundle detectMode) {
        LogUtil.d("endLivenessDetect");
        // When no liveness view has been installed, the request is only logged and then dropped.
        if(this.faceLivenessView==null){
            LogUtil.e("faceLivenessView == null");
            return;
        }
        this.faceLivenessView.endLivenessDetect2(resultType,detectMode);
    }

    /**
     * 重启活体检测
     * @param retryParams
     */

    public void restartLivenessDetect(Bundle retryParams) {
        LogUtil.d("restartLivenessDetect" + retryParams);
        // As with endLivenessDetect, nothing happens beyond a log line until setFaceLivenessView
        // has been called.
        if(this.faceLivenessView==null) {
            LogUtil.e("faceLivenessView == null");
            return;
        }
        this.faceLivenessView.restartLivenessDetect2(retryParams);
    }


    /**
     * 认证过程中的回调
     */
    public static interface AuthCallback {
        /**
         * 成功回调
         */
        public final static int CALLBACK_TYPE_SUCCESS    = 1;
        /**
         * 错误回调
         */
        public final static int CALLBACK_TYPE_ERROR      = 2;
        /**
         * 消息回调
         */
        public final static int CALLBACK_TYPE_MESSAGE    = 3;

        /**
         * 人脸检测消息
         */
        public final static int MSG_ONFACEDETECT = 1;
        /**
         * 回调类型
         */
        public final static String KEY_CALLBACK_TYPE      = "K_CALLBACK_TYPE";
        /**
         * 记录码
         */
        public final static String KEY_RECORD_CODE        = "code";
        /**
         * 记录信息
         */
        public final static String KEY_RECORD_MSG        = "msg";
        /**
         *  结果
         */
        public final static String KEY_CALLBACK_RESULTDATA  = "K_CALLBACK_RESULTDATA";
        /**
         * 错误
         */
        public final static String KEY_CALLBACK_ERRORCODE  = "K_CALLBACK_ERRORCODE";
        /**
         * 信息值
         */
        public final static String KEY_CALLBACK_MESSAGE  = "K_CALLBACK_MESSAGE";


        /**
         * 成功回调
         */
        public abstract void onSuccess(AuthContext authContext, Bundle resultData);

        /**
         * 错误回调
         */
        public abstract void onError(AuthContext authContext, int errorCode, Bundle errorData);

        /**
         * 结束回调
         */
        public abstract void onFinish(Bundle data);

        /**
         * 记录数据回调
         */
        public abstract void doRecord(Bundle logData);

        /**
         * 消息回调
         */
        public abstract void onMessage(AuthContext authContext, String message, Bundle data);

        /**
         * 重试前回调
         */
        public abstract int onBeforeRetry(AuthContext authContext, Bundle bundle);

    }

    /**
     * 活体检测界面
     */
    public static interface FaceLivenessView {
        /**
         * These are copied when this interface is initialized, giving 0, 1 and 2 unless the
         * non-final AuthContext statics were changed before that.
         */
        int END_LIVENESS    = AuthContext.END_LIVENESS;
        int END_LIVENESS_SUCCESS = AuthContext.END_LIVENESS_SUCCESS;
        int END_LIVENESS_FAIL = AuthContext.END_LIVENESS_FAIL;

        /**
         * 结束活体检测
         */
        public abstract void endLivenessDetect2(int resultType, Bundle detectMode);

        /**
         * 重新开始活体检测
         */
        public abstract void restartLivenessDetect2(Bundle retryParams);
    }

    /**
     * 启动Activity的帮助类
     */
    public static interface IActivityHelper {
        /**
         * 启动Activity
         */
        public abstract int startActivity(Context context, Intent intent);
    }

    /**
     * 认证类型
     */
    public static enum AuthType {
        BIO_FACE,
        BIO_FINGERPRINT,
        UNKNOWN;

    }

    /**
     * 认证状态
     */
    public static enum AuthState {
        /**
         * Both process overloads set INITED, and only the BIO_FACE overload reads PROCESSING; no
         * method in this class sets the other three states.
         */
        INITED,
        PROCESSING,
        CANCELED,
        PROCESS_END;

    }

    //////////////////////////////////////////////
    // Method for set/get

    /**
     * 获取上下文
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 设置上下文
     */

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取当前状态
     */
    public AuthState getAuthState() {
        return this.authState;
    }

    /**
     * 设置状态
     */
    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    /**
     * 获取认证类型
     */
    public AuthType getAuthType() {
        return authType;
    }

    /**
     * 设置认证类型
     */
    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    /**
     * 获取认证参数
     */
    public Bundle getAuthParams() {
        return authParams;
    }

    /**
     * 设置authParams
     */
    public void setAuthParams(Bundle params) {
        // Stores the reference itself, so the caller, faceDetect and the processor all share one
        // Bundle object.
        this.authParams = params;
    }

    /**
     * 获取authCallback
     */
    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    /**
     * 设置authCallback
     */
    public void setAuthCallback(AuthCallback callback) {
        this.authCallback = callback;
    }

    /**
     * 获取认证结果
     */
    public Bundle getAuthResultData() {
        return authResultData;
    }

    /**
     * 设置认证结果
     */
    public void setAuthResultData(Bundle resultData) {
        this.authResultData = resultData;
    }

    /**
     * 是否正在处理
     */
    public boolean isProcessing() {
        // This flag is separate from authState; process checks authState, not this.
        return processing;
    }

    /**
     * 设置是否正在处理
     */
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    /**
     * 获取processor
     */
    public Processor getProcessor() {
        return processor;
    }

    /**
     * 保存processor
     * 返回 processor
     */
    public Processor setProcessor(Processor processor) {
        return this.processor = processor;
    }

    /**
     * 获取actualProcessor
     */
    public Processor getActualProcessor() {
        return actualProcessor;
    }

    /**
     * 保存actualProcessor
     */
    public void setActualProcessor(Processor processor) {
        // cancel below goes to processor, not to this one.
        this.actualProcessor = processor;
    }

    /**
     * 获取faceRecognizer
     */
    public IFaceRecognizer getFaceRecognizer() {
        return faceRecognizer;
    }

    /**
     * 设置faceRecognizer
     */
    public void setFaceRecognizer(IFaceRecognizer faceRecognizer) {
        this.faceRecognizer = faceRecognizer;
    }

    /**
     * 获取activityHelper
     */
    public IActivityHelper getActivityHelper() {
        return activityHelper;
    }

    /**
     * 设置activityHelper
     */
    public void setActivityHelper(IActivityHelper activityHelper) {
        this.activityHelper = activityHelper;
    }

    /**
     * 获取faceLivenessView
     */
    public FaceLivenessView getFaceLivenessView() {
        return faceLivenessView;
    }

    /**
     * 设置faceLivenessView
     */
    public void setFaceLivenessView(FaceLivenessView faceLivenessView) {
        this.faceLivenessView = faceLivenessView;
    }

    /**
     * 通过activityHelper启动Activity，未设置时直接由Context启动
     */
    public void startActivity(Intent intent) {
        // With a helper installed, a nonzero result is only logged and never reaches the callback.
        // Without one, the stored Context starts the intent itself, so the context must not be
        // null.
        if(this.activityHelper!=null){
            LogUtil.d("activityHelper.startActivity, intent=" + intent);
            int rtn = this.activityHelper.startActivity(getContext(), intent);
            if (rtn != 0) {
                LogUtil.e("Error while activityHelper.startActivity, result=" + rtn);
            }
        }else{
            getContext().startActivity(intent);
        }
    }

    /**
     * 取消当前处理
     */
    public void cancel() {
        // Only the business processor is cancelled; actualProcessor is not told directly and
        // authState is not changed here.
        if (this.processor != null) {
            this.processor.cancel();
        }
    }

    /**
     * 按类名反射创建Processor，失败时返回null
     */
    protected Processor createProcessor(String processorName) {
        Processor processor = null;
        try {
            // processorName must be a fully qualified class name with an accessible no-argument
            // constructor. A class that is not a Processor yields null. Exceptions thrown by the
            // constructor or during class initialization are not among those caught and pass
            // through.
            Class<?> cls = Class.forName(processorName);
            Object ins = cls.newInstance();
            if (ins instanceof Processor) {
                processor = (Processor) ins;
            }
            LogUtil.i("Proccessor is loaded:+" + processorName);
        } catch (ClassNotFoundException e) {
            LogUtil.i("Proccessor is not supported:+" + processorName);
        } catch (InstantiationException e) {
            LogUtil.i("Proccessor is not supported:+" + processorName, e);
        } catch (IllegalAccessException e) {
            LogUtil.i("Proccessor is not supported:+" + processorName, e);
        }
        return processor;
    }
}
