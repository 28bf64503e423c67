/*
 * Runs SDK start-up checks off the main thread: fetch the common config and store it in
 * CommonInitConfigRepo, ask the component registered as "WEB_REPORT" whether the uid was already
 * handled, and validate the license. start records the uid and callback, cancels any running task
 * and launches a new ValidateTask on the shared executor. The task packs everything into an
 * InitResult that reaches the callback on the main thread. State lives in the proxy's fields, so a
 * new start replaces the uid and callback that tasks read.
 */
package com.renvozo.my.skinsdk.init;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.annotation.Keep;
import android.support.annotation.RequiresPermission;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.net.CommonInitApi;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfigResult;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.my.skinsdk.util.MTLog;

/**
 * 校验 uid 相关信息
 */
@Keep
public final class InitProxy {
    private String mUid;
    /**
     * Read when the result is delivered, not when start ran, so a later start redirects results to
     * the newest callback.
     */
    private InitCallback mInitCallback;
    private ValidateTask mValidateTask;

    /**
     * 校验 Uid
     *
     * @param initCallback 回调
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    @MainThread
    public final void start(InitCallback initCallback) {
        start(null, initCallback);
    }

    /**
     * 校验 Uid
     *
     * @param uid          webUid，非 Web 模块可以传空
     * @param initCallback 回调
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    @MainThread
    public final void start(String uid, InitCallback initCallback) {
        mUid = uid;
        mInitCallback = initCallback;

        // The previous task is cancelled first. Only the current task calls back.
        cancelValidateTask();
        mValidateTask = new ValidateTask();
        mValidateTask.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    private void cancelValidateTask() {
        if (mValidateTask != null && !mValidateTask.isCancelled()) {
            mValidateTask.cancel(true);
        }
    }

    private void notifyCallback(InitResult initResult) {
        if (mInitCallback != null) {
            mInitCallback.finish(initResult);
        }
    }

    @Keep
    public interface InitCallback {
        void finish(InitResult result);
    }

    @SuppressLint("StaticFieldLeak")
    final class ValidateTask extends AsyncTask<Void, Void, InitResult> {

        @Override
        protected final InitResult doInBackground(Void... voids) {
            MTLog.d(mUid);
            CommonInitConfigResult commonInitConfigResult = CommonInitApi.requestCommonConfig();
            CommonInitConfigRepo.getInstance().setCommonInitConfig(commonInitConfigResult.getCommonInitConfig());

            // Stays false when the uid is empty, when no component is registered under
            // "WEB_REPORT", or when it exposes no callbacks.
            boolean hasReport = false;
            if (!TextUtils.isEmpty(mUid)) {
                final ActivityLifecycleProvider webProvider =
                        (ActivityLifecycleProvider) ComponentRegistry
                                .getInstance().get("WEB_REPORT");
                if (webProvider != null) {
                    final ActivityLifecycleProvider.LifecycleCallbacks callbacks = webProvider.getCallbacks();
                    if (callbacks != null) {
                        hasReport = callbacks.isHandled(mUid);
                    }
                }
            }
            InitResult initResult = new InitResult();
            initResult.setUid(mUid);
            initResult.setConfigRequestCode(commonInitConfigResult.getCode());
            // LicenseValidator.validate is synchronized and blocking, which is why it runs here in
            // the background rather than in start.
            initResult.setLicenseResult(LicenseValidator.validate(MYSkin.getContext()));
            initResult.setHasReport(hasReport);

            return initResult;
        }

        /**
         * A cancelled task delivers only while it is still the current task.
         */
        @Override
        protected final void onCancelled(InitResult result) {
            super.onCancelled(result);
            deliverResult(result);
        }

        @Override
        protected final void onPostExecute(InitResult result) {
            super.onPostExecute(result);
            deliverResult(result);
        }

        private void deliverResult(InitResult result) {
            // start reassigns mValidateTask on the main thread before a cancelled task's
            // onCancelled can run there, so a replaced task sees a different reference and returns
            // without calling back.
            if (mValidateTask != this) {
                return;
            }
            notifyCallback(result);
        }
    }
}
