/*
 * Defines a registrable component that hands out two hook objects: an ActivityInterceptor that
 * decides, per Activity, whether create, start, resume or destroy handling is intercepted, and a
 * PreviewProxy that switches preview, skin analysis and reporting on or off and decides whether
 * preview or analysis is intercepted. Both are concrete classes whose methods all return false, so
 * an implementation overrides only the hooks it needs. CaptureCallback asks the preview fragment's
 * PreviewProxy through interceptAnalysis, and a true answer stops it from launching the analysis
 * screen itself.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.app.Activity;

import com.renvozo.my.skinsdk.core.RegisterListener;

public interface ActivityComponent extends RegisterListener {
    class ActivityInterceptor {
        /**
         * 是否拦截Activity的启动流程
         *
         * @return true 拦截Activity的启动流程，默认false
         */
        public boolean shouldInterceptCreate(Activity activity) {
            return false;
        }

        /**
         * 是否拦截Activity的启动流程
         *
         * @return true 拦截Activity的启动流程，默认false
         */
        public boolean shouldInterceptStart(Activity activity) {
            return false;
        }

        /**
         * 是否拦截Activity的onresume流程
         *
         * @return true 拦截Activity的onresume流程，默认false
         */
        public boolean shouldInterceptResume(Activity activity) {
            return false;
        }

        /**
         * 是否拦截Activity的推出流程
         *
         * @return true 拦截Activity的Destroy流程，默认false
         */
        public boolean shouldInterceptDestroy(Activity activity) {
            return false;
        }

    }

    class PreviewProxy {

        /**
         * 是否开启 预览功能
         *
         * @return true 开启预览功能，拦截预览流程，弹出预览界面，默认 false
         */
        public boolean isPreviewEnabled() {
            return false;
        }

        /**
         * 是否需要进行预览
         *
         * @return true 开启预览功能，进而拦截预览流程，弹出预览界面，默认 false
         */
        public boolean shouldInterceptPreview(Activity activity) {
            return false;
        }

        /**
         * 是否使用皮肤分析
         *
         * @return true 使用皮肤分析，默认 false
         */
        public boolean isSkinAnalysisEnabled() {
            return false;
        }

        /**
         * 是否需要拦截分析
         *
         * @return true 拦截分析流程，默认 false
         */
        public boolean interceptAnalysis(Activity activity) {
            return false;
        }

        /**
         * Reporting switch, false unless a subclass overrides it, like every other hook here.
         */
        public boolean isReportEnabled() {
            return false;
        }
    }

    /**
     * Supplies the lifecycle interceptor; callers get the all-false defaults unless the returned
     * object overrides them.
     */
    ActivityInterceptor getListener();

    /**
     * Supplies the preview and analysis proxy described by PreviewProxy.
     */
    PreviewProxy getProxy();
}
