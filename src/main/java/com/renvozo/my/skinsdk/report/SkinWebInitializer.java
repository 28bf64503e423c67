/*
 * Hooks the web report into the SDK's activity lifecycle provider. onRegistered reads the current
 * process name from /proc. In the main process it sets up the web view environment with logging
 * and debugging for test builds. In a process whose name ends with the suffix checked here, it
 * gives WebView its own data directory. The callbacks from getCallbacks open SkinWebViewActivity
 * with type 0, 1 or 2 on show, close and hide, and answer isHandled through DetectStatusChecker.
 */
package com.renvozo.my.skinsdk.report;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.report.upload.SkinUploadTaskManager;
import com.renvozo.skinwebview.core.CommonWebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SkinWebInitializer implements ActivityLifecycleProvider {
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline holds the name padded with NUL bytes. trim removes them because it strips
            // every char at or below a space at both ends. Any read failure returns null.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public ActivityLifecycleProvider.LifecycleCallbacks getCallbacks() {
        return new WebActivityLauncher();
    }

    @Override
    public void onRegistered(@NonNull Context context) {
        String processName = getProcessName(android.os.Process.myPid());
        String mainProcessName = context.getPackageName();
        // The main process carries the package name; a null process name does neither branch's
        // work.
        if (mainProcessName != null && processName != null && processName.equals(mainProcessName)) {
            CommonWebView.initEnvironment();
            CommonWebView.setWriteLog(MYSkin.isTest());
            CommonWebView.setIsForTest(MYSkin.isTest());
            WebView.setWebContentsDebuggingEnabled(MYSkin.isTest());
            // Called only for its side effect; the returned instance is dropped.
            SkinUploadTaskManager.getInstance();
        } else {
            if (processName != null && processName.endsWith("meitukey")) {
                // From Android P, WebViews in different processes may not share one data
                // directory, and setDataDirectorySuffix must run before that process first uses
                // WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        WebView.setDataDirectorySuffix(processName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    static final class WebActivityLauncher implements ActivityLifecycleProvider.LifecycleCallbacks {
        private WebActivityLauncher() {
        }

        @Override
        public final boolean isHandled(String url) {
            // Runs DetectStatusChecker's network calls on the calling thread, with the given
            // string as the uid.
            return DetectStatusChecker.isUserDetected(url);
        }

        @Override
        public final void onClose(Activity activity) {
            SkinWebViewActivity.launchWithType(activity, 1);
        }

        @Override
        public final void onHide(Activity activity) {
            SkinWebViewActivity.launchWithType(activity, 2);
        }

        @Override
        public final void onShow(Activity activity) {
            SkinWebViewActivity.launchWithType(activity, 0);
        }
    }
}
