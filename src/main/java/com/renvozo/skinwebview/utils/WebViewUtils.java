/*
 * Static helpers for the skin web view: they build a user-agent string and a language code from
 * the host package and system locale, open a store page, trigger media scans, and read package or
 * debug info. Several helpers read the application context from MYSkin.getContext().
 * getLanguageCode depends on getLanguageIso2, which maps the locale's three-letter language code
 * to a two-letter one through a raw properties resource. Both read the locale through getLocale,
 * so they share one locale source. Log output is gated on CommonWebView.isWriteLog().
 */
package com.renvozo.skinwebview.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.report.R;
import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.storage.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public final class WebViewUtils {

    private static SkinCallback listener;

    /**
     * Returns the size in bytes of a file, or of everything beneath a directory by recursing into
     * each entry; a path that does not exist counts as 0.
     */
    public static long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File flist[] = f.listFiles();
                // listFiles returns null when the directory cannot be listed, so such a directory
                // adds nothing instead of throwing.
                if (flist != null) {
                    for (File aFlist : flist) {
                        size = size + getFileSize(aFlist);
                    }
                }
            } else {
                size = f.length();
            }
        }
        return size;
    }

    public static void init() {
    }

    /**
     * Builds "pkg/versionCode(androidRELEASE)/lang:xx/isDeviceSupport64Bit:bool", e.g.
     * "com.renvozo.myxj/123(android10)/lang:zh/isDeviceSupport64Bit:true". A few host package names
     * are replaced with the names listed below.
     */
    public static String getUserAgent(Context context, String lang) {
        String headPkgName = context.getPackageName();
        if ("com.mt.mtxx.mtxx".equals(headPkgName)) {
            headPkgName = "com.renvozo.mtxx.mtxx";
        } else if ("com.renvozo.meiyancamera".equals(headPkgName)) {
            headPkgName = "com.renvozo.myxj";
        } else if ("com.renvozo.meipaimv".equals(headPkgName)) {
            headPkgName = "com.renvozo.mtmv";
        } else if("com.renvozo.meipailite".equals(headPkgName)) {
            headPkgName = "(lite) com.renvozo.mtmv";
        }


        int versionCode = PackageUtils.getVersionCode();
        boolean isDeviceSupport64Bit = false;
        // SUPPORTED_64_BIT_ABIS exists from API 21, but the strict greater-than check makes API 21
        // and older report false; newer devices report true when at least one 64-bit ABI is
        // listed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            isDeviceSupport64Bit = Build.SUPPORTED_64_BIT_ABIS.length > 0;
        }

        return headPkgName + "/" + versionCode + "(android" + Build.VERSION.RELEASE + ")/" + "lang:" + lang
                + "/" + "isDeviceSupport64Bit" + ":" + isDeviceSupport64Bit;
    }

    public static void showToast(String msg) {
        Toast.makeText(MYSkin.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void logDebug(String tag, String msg) {
        // Output is written only while CommonWebView.isWriteLog() is true; the same gate wraps
        // logInfo, logError and logWarning below, each calling a different Logger method.
        if (CommonWebView.isWriteLog()) {
            Logger.info(tag, msg);
        }
    }

    public static String getLanguageCode() {
        // getLanguageIso2 never returns null because it falls back to "zh", so the equals calls
        // below cannot throw.
        String lang = getLanguageIso2();
        if (lang.equals("ja")) {
            lang = "jp";
        } else if (lang.equals("ko")) {
            lang = "kor";
        } else {
            // For codes other than "ja" and "ko" the locale decides: zh with country CN (compared
            // in lowercase) gives "zh", any other zh locale such as zh_TW gives "tw", and anything
            // else keeps the two-letter code, e.g. "en".
            Locale current = getLocale();
            String language = current.getLanguage();
            String country = current.getCountry();
            country = country.toLowerCase();
            boolean isChina = "cn".equals(country) && "zh".equals(language);
            if (isChina) {
                lang = "zh";
            } else {
                if ("zh".equals(getLocale().getLanguage())) {
                    lang = "tw";
                }
            }
        }
        return lang;
    }

    public static void openMarket(Context context, String packageName) {
        if (context == null) { //检查参数
            return;
        }
        // First tries the market: scheme; if starting it throws, for instance when no installed
        // app handles that scheme, it retries with the Google Play web URL, and a second failure
        // is only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void scanMediaFile(String fileSavePath) {
        // Scans only when the path is non-empty, external storage is readable and the file exists;
        // the null MIME types and null callback leave the type to the scanner and ask for no
        // result.
        if (FileUtils2.existsOnStorage(fileSavePath)) {
            MediaScannerConnection.scanFile(MYSkin.getContext(), new String[]{fileSavePath}, null, null);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Logger.debug(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Logger.warn(tag, msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Logger.error(tag, msg);
        }
    }

    public static boolean isDebugMode() {
        boolean isDebug = false;
        try {
            // FLAG_DEBUGGABLE reflects the manifest's debuggable setting; if the context or its
            // info cannot be read, the exception is swallowed and the result stays false.
            isDebug = (MYSkin.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }

        logInfo("CommonWebView", "isDebug:" + isDebug);
        return isDebug;
    }

    public static boolean isApkUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String contentDisposition = null;
            String mimeType = null;
            String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
            if (!TextUtils.isEmpty(filename) && filename.toLowerCase().endsWith(".apk")) {
                return true;
            }
        }
        return false;
    }

    public static int getVersionCode(String pkgName) {
        // Returns 0 when the package is not installed or any lookup step throws, so 0 also stands
        // for unknown.
        try {
            PackageManager pm = MYSkin.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String getLanguageIso2() {
        /**
         * What we need here is ISO639-1
         */
        String result = "";
        try {
            // Starts from the locale's ISO 639-2 three-letter code, which becomes the lookup key
            // in the lang_639_1 raw properties resource.
            String iso639_2 = getLocale().getISO3Language();
            result = iso639_2;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Properties prop = new Properties();
        InputStream input = null;
        try {
            input = MYSkin.getContext().getResources().openRawResource(R.raw.lang_639_1);
            prop.load(input);
            // The mapped value replaces the key; a code with no entry yields null.
            result = (String) prop.get(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Anything missing or not exactly two characters falls back to "zh", so callers always get
        // a two-letter code.
        if (TextUtils.isEmpty(result) || result.length() != 2) {
            result = "zh";
        }
        return result;
    }

    public static String unescapeUnicode(String sourceStr) {
        if (sourceStr == null) {
            return null;
        }

        try {
            StringBuilder sb = new StringBuilder();
            int i;
            char c;
            int len = sourceStr.length();
            for (i = 0; i < len; ) {
                c = sourceStr.charAt(i);
                if (c == '\\' && i < len - 5 && (sourceStr.charAt(i + 1) == 'u' || sourceStr.charAt(i + 1) == 'U')) { // Unicode CODE
                    try {
                        sb.append((char) Integer.parseInt(
                                sourceStr.substring(i + 2, i + 6), 16));
                        i += 6;
                    } catch (NumberFormatException ex) {
                        sb.append(c);
                        i++;
                    }
                } else {
                    sb.append(c);
                    i++;
                }
            }
            // sourceStr is replaced only after the whole loop finishes, so an unexpected exception
            // returns the input unchanged.
            sourceStr = sb.toString();
        } catch (Exception e) {
        }
        return sourceStr;
    }

    private static Locale getLocale() {
        // Returns the locale currently in use by the system.
        Locale defloc = null;
        try {
            // Prefers the locale in the app resources' configuration; if that read fails or gives
            // null, the JVM default locale is used, so the result is never null.
            defloc = MYSkin.getContext().getResources().getConfiguration().locale;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defloc == null) {
            defloc = Locale.getDefault();
        }
        return defloc;
    }

}
