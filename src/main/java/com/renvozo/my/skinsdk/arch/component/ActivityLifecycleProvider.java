/*
 * A registrable provider that exposes one LifecycleCallbacks object; through it the SDK reports an
 * Activity being hidden, shown or closed, and asks, off the main thread, whether the host app
 * takes over a given URI action itself.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.app.Activity;
import android.support.annotation.WorkerThread;

import com.renvozo.my.skinsdk.core.RegisterListener;

public interface ActivityLifecycleProvider extends RegisterListener {

    LifecycleCallbacks getCallbacks();

    interface LifecycleCallbacks {

        /**
         * sdk调用Activity的onPause前会调用该方法，宿主App进行生命周期的通知
         */
        void onHide(final Activity activity);

        /**
         * sdk调用Activity的onResume前会调用该方法，宿主App进行生命周期的通知
         */
        void onShow(final Activity activity);

        /**
         * sdk调用Activity的onDestroy前会调用改方法，宿主App进生命周期通知
         */
        void onClose(final Activity activity);

        /**
         * SDK 提供的操作或者跳转，App 决定是否自己处理
         * @param uri uri
         */
        @WorkerThread
        boolean isHandled(String uri);
    }
}
