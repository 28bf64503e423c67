package com.renvozo.skinwebview.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.mtscript.WebH5Config;
import com.renvozo.skinwebview.utils.storage.FileUtils2;

import java.io.File;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Util class for file related methods.
 *
 */
public final class WebFileUtils {

    public static Uri getFileUri(final CommonWebView webView, final File file) {
        Uri imageUri;
        // API 23 (M) itself still gets a plain file URI; only 24 and up use FileProvider.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            String authority = webView.getFileProviderAuthority();
            if (TextUtils.isEmpty(authority)) {
                // Used only when the web view names no authority. It may return "", which means
                // none was found, so the file URI fallback below is taken.
                authority = findAuthority(webView);
            }
            if (TextUtils.isEmpty(authority)) {
                WebViewUtils.logWarning("CommonWebView", "We can't find fileProvider !!!!");
                imageUri = Uri.fromFile(file);
            } else {
                imageUri = FileProvider.getUriForFile(webView.getContext(), authority, file);
            }
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    public static String getImagePath() {
        final WebH5Config config = CommonWebView.getWebH5Config();
        String dir;

        if (config != null && !TextUtils.isEmpty(config.saveDirectory)) {
            dir = config.saveDirectory;
        } else {
            final File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir = file.toString() + File.separator + "Camera";
        }
        if (!FileUtils2.existsOnStorage(dir)) {
            FileUtils2.ensureDir(dir);
        }
        // The name is MT_ plus yyyyMMdd_HHmmss plus .jpg, so two calls in the same second return
        // the same path.
        final String timeStr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return dir + File.separator + "MT_" + timeStr + ".jpg";
    }

    /**
     * null means no search has been done yet, and "" means a search found no FileProvider;
     * setAuthority can replace either state.
     */
    private static String cachedAuthority;

    private static synchronized String findAuthority(final CommonWebView webView) {
        if (cachedAuthority == null) {
            final Context context = webView.getContext();
            final String processName = context.getApplicationInfo().processName;
            final List<ProviderInfo> providers = context.getPackageManager()
                    .queryContentProviders(processName, android.os.Process.myUid(), PackageManager.GET_META_DATA);

            for (ProviderInfo provider : providers) {
                // Matches only the exact support FileProvider class name, so a subclass is not
                // found. With several matches, the last one wins.
                if (provider != null && "android.support.v4.content.FileProvider".equals(provider.name)) {
                    cachedAuthority = provider.authority;
                }
            }

            if (cachedAuthority == null) {
                // Caching "" stops the provider scan from running again on later calls.
                cachedAuthority = "";
            }
        }

        return cachedAuthority;
    }

    public static void setAuthority(String authority) {
        cachedAuthority = authority;
    }

    /**
     * The same URL always maps to the same file name, so a repeated save of that URL targets the
     * same file.
     */
    public static String getHashedImagePath(String url) {
        final WebH5Config config = CommonWebView.getWebH5Config();
        String dir;

        if (config != null && !TextUtils.isEmpty(config.saveDirectory)) {
            dir = config.saveDirectory;
        } else {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir = file.toString() + File.separator + "Camera";
        }
        if (!FileUtils2.existsOnStorage(dir)) {
            FileUtils2.ensureDir(dir);
        }
        // Same directory choice as getImagePath.
        return dir + File.separator + "MT_" + md5Hex(url) + ".jpg";
    }

    private static byte[] md5(final byte[] bytes) {
        byte[] hash = null;
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(bytes);
            hash = digest.digest();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    public static String getVideoPath() {
        final WebH5Config config = CommonWebView.getWebH5Config();
        String dir;

        if (config != null && !TextUtils.isEmpty(config.saveDirectory)) {
            dir = config.saveDirectory;
        } else {
            final File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir = file.toString() + File.separator + "Camera";
        }
        if (!FileUtils2.existsOnStorage(dir)) {
            FileUtils2.ensureDir(dir);
        }
        final String timeStr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return dir + File.separator + "MT_" + timeStr + ".mp4";
    }


    /**
     * Reads the digest as a signed number and prints its absolute value in base 36. Leading zeros
     * are dropped, so name lengths vary. The input uses the platform default charset.
     */
    static String md5Hex(String md5) {
        byte[] md5Bytes = md5(md5.getBytes());
        BigInteger bigInt = new BigInteger(md5Bytes);
        return bigInt.abs().toString(36);
    }

    /**
     * Uses the external cache when external storage is readable. If getExternalCacheDir returns
     * null, it builds Android/data/<package>/cache under the external root instead. Otherwise it
     * uses the internal cache directory.
     */
    public static String getCacheImagePath() {
        StringBuilder sb = new StringBuilder();

        Context context = MYSkin.getContext();

        // 获取存储cache文件的目录
        boolean externalCacheAvailable = com.renvozo.skinwebview.utils.storage.StorageUtils
                .isExternalStorageReadable();
        String cacheDirPath = null;
        if (externalCacheAvailable) {
            if (context != null) {
                File extCacheDir = context.getExternalCacheDir();

                if (extCacheDir == null) {
                    extCacheDir = new File(Environment.getExternalStorageDirectory(),
                            "/Android/data/" + context.getApplicationInfo().packageName + "/cache/");
                }

                if (!extCacheDir.exists()) {
                    extCacheDir.mkdirs();
                }

                // 缓存到sd卡
                if (extCacheDir != null) {
                    cacheDirPath = extCacheDir.getPath();
                }
            }
        } else {
            // 缓存到手机内存
            cacheDirPath = context.getCacheDir().getPath();
        }

        sb.append(cacheDirPath);

        // The result is <cache>/WebView/IMG_<currentTimeMillis>.jpg, with the WebView folder
        // created if missing.
        final String dir = sb.append(File.separator).append("WebView").toString();
        if (!FileUtils2.existsOnStorage(dir)) {
            FileUtils2.ensureDir(dir);
        }
        return dir + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

}
