/*
 * Handles page-level browser events for a CommonWebView. It intercepts JavaScript prompt() calls
 * that carry MTJs messages. It shows HTML5 fullscreen video by swapping the web view for the
 * page's custom view in the same parent. It answers file inputs with a system chooser that can
 * also offer camera capture. CommonWebView assigns the webView field before use, and onJsPrompt
 * reads that view's javascriptExecutor to complete pending script callbacks. onShowFileChooser
 * stores the page's callback and the camera output path in public fields before starting the
 * chooser; the callback is only answered here when the context is not an Activity.
 */
package com.renvozo.skinwebview.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvozo.my.skinsdk.report.R;
import com.renvozo.skinwebview.mtscript.ImageBase64Saver;
import com.renvozo.skinwebview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.skinwebview.utils.ThreadUtils;
import com.renvozo.skinwebview.utils.WebFileUtils;
import com.renvozo.skinwebview.utils.WebViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通的WebChromeClient
 * 包含了文件选择，视频全屏
 */
public class CommonWebChromeClient extends WebChromeClient {
    private static final String TAG = "CommonWebChromeClient";
    /**
     * Fullscreen view currently shown by onShowCustomView, with its callback below; a non-null
     * customView means a fullscreen session is active and further requests are refused.
     */
    private View customView;
    private CustomViewCallback customViewCallback;

    /**
     * Output path handed to camera apps by the last file chooser request; it is set only when at
     * least one camera activity resolved.
     */
    public String capturedFilePath;
    /**
     * Callback for the pending file chooser; it is replaced on every request and cleared with a
     * null answer when the context is not an Activity.
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    public ValueCallback<Uri> filePathCallback;
    /**
     * Owning view, assigned by CommonWebView; the fullscreen and file chooser paths dereference it
     * without a null check, so it must be set before those callbacks arrive.
     */
    public CommonWebView webView;

    /**
     * Only logs the fullscreen change; no window flags are altered here.
     */
    private static void onWebViewRequestFullScreen(boolean isFullScreen) {
        WebViewUtils.logInfo(TAG, "onWebViewRequestFullScreen " + isFullScreen);
    }

    /**
     * Below API 23 there are no runtime permissions, so this returns true. An app that does not
     * declare CAMERA in its manifest also gets true, because it may launch capture intents without
     * it. An app that declares it must hold it at runtime, where 0 is PERMISSION_GRANTED. Any
     * failure while reading package info returns false, which removes the camera entries from the
     * chooser.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasCameraPermission(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            try {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] permissions = packageInfo.requestedPermissions;
                boolean hasManifestPermission = false;
                if (permissions != null) {
                    for (String permission : permissions) {
                        if ("android.permission.CAMERA".equals(permission)) {
                            hasManifestPermission = true;
                            break;
                        }
                    }
                }

                if (!hasManifestPermission) {
                    return true;
                } else {
                    return ctx.checkPermission("android.permission.CAMERA", Process.myPid(), Process.myUid()) == 0;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
        }
    }

    /**
     * A message such as MTJs:commonJsExecute#7 delivers a script result: splitting on # gives
     * [MTJs:commonJsExecute, 7], callback 7 is taken from the executor's map and posted through
     * ThreadUtils with the unescaped defaultValue. Such a prompt counts as handled even when the
     * key part is missing or the executor is absent, so it never reaches the default prompt
     * handling.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        if (CommonWebView.isWriteLog()) {
            WebViewUtils.logInfo(TAG, "onJsPrompt: url=" + url);
            WebViewUtils.logInfo(TAG, "onJsPrompt: message=" + message);
            WebViewUtils.logInfo(TAG, "onJsPrompt: defaultValue=" + defaultValue);
        }

        boolean handled = false;
        if (!TextUtils.isEmpty(message) && message.startsWith("MTJs:commonJsExecute")) {
            handled = true;
            //为了js集成
            if (webView != null && webView.javascriptExecutor != null) {
                JavascriptExecutor executor = webView.javascriptExecutor;
                if (!TextUtils.isEmpty(message) && message.startsWith("MTJs:commonJsExecute")) {
                    String[] resultStr = message.split("#");
                    if (resultStr.length == 2) {
                        String callbackKey = resultStr[1];
                        String resultTemp = WebViewUtils.unescapeUnicode(defaultValue);

                        WebViewUtils.logDebug("CommonWebView[JavascriptExecutor]", "[" + callbackKey + "]onReceiveValue:" + resultTemp);
                        WebViewUtils.logInfo("CommonWebView[JavascriptExecutor]", "remove key:" + callbackKey + " [" + executor.hashCode() + "]");
                        // remove rather than get: each key resolves at most once, and a repeated
                        // or unknown key only logs an error.
                        JsExecuteCallback callback = executor.callbacks.remove(callbackKey);
                        if (callback != null) {
                            ThreadUtils.post(new CallbackRunnable(executor, callback, resultTemp));
                        } else {
                            WebViewUtils.logError("CommonWebView[JavascriptExecutor]", "callback is null");
                        }
                    }
                }
            }
        }
        // Exact-match commands whose payload travels in defaultValue; they are checked only when
        // the commonJsExecute branch did not claim the message.
        if (!handled) {
            handled = true;
            if ("MTJs:saveToClient".equals(message)) {
                ImageBase64Saver.saveImageSilently(defaultValue); // 静默保存图片
            } else if ("MTJs:saveShareImage".equals(message)) {
                MTCommandSharePhotoScript.getParam(defaultValue);
            } else {
                handled = false;
            }
        }
        // cancel() makes the page's prompt() return null with no dialog; unmatched messages fall
        // through to the default behaviour.
        if (handled) {
            result.cancel();
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Only one fullscreen view is allowed at a time, so a second request is dismissed at once
     * through its own callback. The page's view is added to the web view's parent, which must be a
     * ViewGroup, while the web view itself is hidden; onHideCustomView reverses these steps.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        webView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        onWebViewRequestFullScreen(true);
        ViewGroup decorView = (ViewGroup) webView.getParent();
        decorView.addView(view);
        customView = view;
        customViewCallback = callback;
        decorView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no fullscreen view is shown, so a repeated call changes nothing.
     */
    @Override
    public void onHideCustomView() {
        if (customView != null) {
            // Hide the custom view.
            customView.setVisibility(View.GONE);
            onWebViewRequestFullScreen(false);
            // Remove the custom view from its container.
            ViewGroup decorView = (ViewGroup) webView.getParent();
            decorView.removeView(customView);
            customView = null;
            // The callback is told only after the view is removed, then dropped so it is never
            // notified twice.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            webView.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, FileChooserParams fileChooserParams) {
        String[] acceptTypes = "image/*".split(";");
        if (fileChooserParams != null
                && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0) {
            acceptTypes = fileChooserParams.getAcceptTypes();
        }
        this.filePathCallbacks = filePathCallbacks;
        boolean capture = fileChooserParams != null && fileChooserParams.isCaptureEnabled();
        String mimeType = "image/*";
        if (!TextUtils.isEmpty(acceptTypes[0])) {
            mimeType = acceptTypes[0];
        }

        String actionString;
        if (mimeType.startsWith("video")) {
            actionString = MediaStore.ACTION_VIDEO_CAPTURE;
        } else {
            actionString = MediaStore.ACTION_IMAGE_CAPTURE;
        }

        // Takes the context from the assigned webView field, not the parameter; only an Activity
        // can start the chooser for a result.
        Context ctx = this.webView.getContext();
        if (ctx instanceof Activity) {
            List<Intent> cameraIntents = null;
            // Builds one explicit intent per camera activity found. Every intent writes to the
            // same capturedFilePath through a URI from WebFileUtils, with read and write URI
            // grants so the camera app may store the file there.
            if (hasCameraPermission(ctx)) {
                cameraIntents = new ArrayList<>();
                Intent captureIntent = new Intent(actionString);
                PackageManager packageManager = ctx.getPackageManager();
                List<ResolveInfo> cameraAppsInfo = packageManager.queryIntentActivities(captureIntent, 0);
                if (cameraAppsInfo != null && cameraAppsInfo.size() > 0) {
                    this.capturedFilePath = mimeType.startsWith("video") ? WebFileUtils.getVideoPath() : WebFileUtils.getImagePath();

                    for (ResolveInfo cameraAppInfo : cameraAppsInfo) {
                        String packageName = cameraAppInfo.activityInfo.packageName;
                        Intent intent = new Intent(captureIntent);
                        File file = new File(this.capturedFilePath);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, WebFileUtils.getFileUri(this.webView, file));
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setComponent(new ComponentName(cameraAppInfo.activityInfo.packageName, cameraAppInfo.activityInfo.name));
                        intent.setPackage(packageName);
                        cameraIntents.add(intent);
                    }
                }
            }

            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            // When the page requests capture, the main chooser entry becomes the capture action
            // itself instead of a content picker.
            if (capture) {
                getContentIntent = new Intent(actionString);
            }

            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType(mimeType);
            Intent chooserIntent = Intent.createChooser(getContentIntent, ctx.getString(R.string.webview_choose_file));
            // Camera intents are offered as extra entries next to the main one in the chooser.
            if (cameraIntents != null && cameraIntents.size() > 0) {
                Intent[] intents = cameraIntents.toArray(new Intent[0]);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            }
            ((Activity) ctx).startActivityForResult(chooserIntent, 694);
        } else {
            // Without an Activity no chooser can start, so the page gets null right away and the
            // stored callback is dropped.
            this.filePathCallbacks = null;
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
            }
        }
        return true;
    }
}
