/*
 * Wraps AuthContext for a callback interface that receives this wrapper instead of the inner
 * context. process builds an AuthContext.AuthCallback that forwards success, error, message,
 * finish and record events to the given AuthCallback2. It then starts a BIO_FACE run through the
 * AuthContext overload that takes an explicit type.
 */
package com.alibaba.security.biometrics;

import android.content.Context;
import android.os.Bundle;

public class AuthContext2 {
    protected AuthContext authContext = null;

    /**
     * Mutable static holding the same text that AuthContext.getVersion returns.
     */
    public static String VERSION = "2.1.6.12 20181114(OPEN)";

    /**
     * Same key string as AuthConstants.KEY_RESULT_DATA.
     */
    public static String KEY_RESULT_DATA	="K_RESULT_DATA";

    public AuthContext2(Context context) {
        // One AuthContext per wrapper, created with its default processor.
        authContext = new AuthContext(context);
    }

    public boolean process(Bundle authParams,final AuthCallback2 callback){
        if(authContext!=null){
            // Each event is forwarded with AuthContext2.this in place of the inner context, and a
            // null callback turns every forward into a no-op.
            AuthContext.AuthCallback authCallback = new AuthContext.AuthCallback() {
                @Override
                public void doRecord(Bundle bundle) {
                    if(null!=callback){
                        callback.doRecord(bundle);
                    }
                }

                @Override
                public void onError(AuthContext authContext, int errorCode, Bundle bundle) {
                    if(null!=callback){
                        callback.onError(AuthContext2.this,errorCode,bundle);
                    }
                }

                @Override
                public void onFinish(Bundle bundle) {
                    if(null!=callback){
                        callback.onFinish(bundle);
                    }
                }

                @Override
                public void onMessage(AuthContext authContext, String message, Bundle bundle) {
                    if(null!=callback){
                        callback.onMessage(AuthContext2.this,message,bundle);
                    }
                }

                @Override
                public void onSuccess(AuthContext authContext, Bundle bundle) {
                    if(null!=callback){
                        callback.onSuccess(AuthContext2.this,bundle);
                    }
                }

                @Override
                public int onBeforeRetry(AuthContext authContext, Bundle bundle) {
                    // AuthCallback2 has no retry hook, so the adapter always answers 0 itself.
                    return 0;
                }
            };
            // This overload skips the PROCESSING check, so calling process again during a run
            // replaces its callback and params instead of returning false.
            return authContext.process(AuthContext.AuthType.BIO_FACE,authParams,authCallback);
        }else{
            // Reached only if authContext was set to null after construction.
            return false;
        }
    }


    /**
     * Repeats the constants of AuthContext.AuthCallback with identical values, so the same Bundle
     * keys serve both callback types. It has no onBeforeRetry.
     */
    public static interface AuthCallback2 {
        /**
         * 成功
         */
        public final static int CALLBACK_TYPE_SUCCESS    = 1;
        /**
         * 错误
         */
        public final static int CALLBACK_TYPE_ERROR      = 2;
        /**
         * 信息
         */
        public final static int CALLBACK_TYPE_MESSAGE    = 3;
        /**
         * 人脸检测消息
         */
        public final static int MSG_ONFACEDETECT         = 1;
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
        public final static String KEY_RECORD_MSG         = "msg";
        /**
         * 结果数据
         */
        public final static String KEY_CALLBACK_RESULTDATA  = "K_CALLBACK_RESULTDATA";
        /**
         * 错误码
         */
        public final static String KEY_CALLBACK_ERRORCODE  = "K_CALLBACK_ERRORCODE";
        /**
         * 消息
         */
        public final static String KEY_CALLBACK_MESSAGE  = "K_CALLBACK_MESSAGE";

        public abstract void onSuccess(AuthContext2 authContext, Bundle resultData);

        public abstract void onError(AuthContext2 authContext, int errorCode, Bundle errorData);

        public abstract void onFinish(Bundle resultData);

        public abstract void doRecord(Bundle logData);

        public abstract void onMessage(AuthContext2 authContext, String message, Bundle bundle);
    }
}
