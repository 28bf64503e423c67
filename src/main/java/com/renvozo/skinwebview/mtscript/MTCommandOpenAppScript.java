/*
 * Bridge command that opens another app for the page. canRun parses the request into Model, and
 * OpenAppCallback calls openApp. If the named package is missing or older than the requested
 * version, openApp downloads an APK, loads a fallback URL or opens the app market. Otherwise it
 * opens the scheme link or launches the package's main activity.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.download.DownloadHelper;
import com.renvozo.skinwebview.utils.Logger;
import com.renvozo.skinwebview.utils.PackageUtils;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebViewUtils;

public final class MTCommandOpenAppScript extends JsCommandScript
{
    /**
     * Whether APK URLs may be downloaded. It is copied from the WebView's canDownloadApk at
     * construction and stays true when there is no WebView.
     */
    private boolean allowDownload = true;

    public static class Model implements UnProguard
    {
        public int version; // 期望拉起的App版本信息, 默认为0时则不起作用, 填写后通过app自己返回的版本信息做比较
        @com.google.gson.annotations.SerializedName("package")
        public String packageName; // 期望拉起的包名
        public String scheme; // 期望拉起App链接
        public String push_title;
        public String push_installed;
        public String push_not_installed;
        public String url; // 期望拉起App链接跳不过去时加载的url
    }

    public MTCommandOpenAppScript(Activity activity, CommonWebView webView, Uri uri)
    {
        super(activity, webView, uri);
        if (webView != null)
        {
            this.allowDownload = webView.canDownloadApk;
        }

    }

    @Override
    public final boolean canRun()
    {
        this.fetchParams(new OpenAppCallback(this, Model.class));
        return true;
    }

    @Override
    public final boolean isBlocking()
    {
        return true;
    }

    /**
     * Returns true on every path, so the result does not show whether anything actually opened.
     */
    protected final boolean openApp(Model model)
    {
        String pkgName = model.packageName;
        String scheme = model.scheme;
        String url = model.url;
        Activity activity = this.getActivity();
        // The fallback applies only when a package name is given and either it is not installed or
        // version is positive and the installed version code is lower. For example, version 5 with
        // installed 3 falls back, and version 0 never compares versions.
        boolean needJump2UrlOrMarket = !TextUtils.isEmpty(model.packageName) && (!PackageUtils.isPackageInstalled(model.packageName) || model.version > 0 && WebViewUtils.getVersionCode(model.packageName) < model.version);
        if (needJump2UrlOrMarket)
        {
            if (!TextUtils.isEmpty(url))
            {
                // An APK URL with downloads disallowed falls through to the market below instead
                // of loading the URL.
                if (WebViewUtils.isApkUrl(url))
                {
                    if (this.allowDownload)
                    {
                        CommonWebView webView = this.getWebView();
                        if (webView != null)
                        {
                            webView.getDownloadApkListener();
                        }

                        // The download starts even when there is no WebView.
                        DownloadHelper.startAppDownload(url);
                        return true;
                    }
                }
                else
                {
                    // A non-APK fallback URL replaces the current page in this WebView. Without a
                    // WebView nothing opens, but true is still returned.
                    CommonWebView webView = this.getWebView();
                    if (webView != null)
                    {
                        webView.loadUrl(url);
                    }

                    return true;
                }
            }

            // Reached when url is empty or an APK download is not allowed.
            WebViewUtils.openMarket(activity, pkgName);
            return true;
        }

        // With the app present or no package named, a scheme link wins over launching by package
        // name. A failure to start, such as no handler for the scheme, is printed and true is
        // still returned.
        if (activity != null && !TextUtils.isEmpty(scheme))
        {
            try
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK starts the target in its own task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(scheme));
                activity.startActivity(i);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return true;
        }

        // Last route: launch the installed package's main activity. A missing activity or launch
        // intent is only logged.
        if (!TextUtils.isEmpty(pkgName) && PackageUtils.isPackageInstalled(pkgName))
        {
            String message = "launch App context is null";
            if (activity != null)
            {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (intent != null)
                {
                    activity.startActivity(intent);
                    return true;
                }

                message = "launch App, the get Intent is null. Make sure the app has installed.";
            }

            Logger.error(message);
        }

        return true;
    }

}
