/*
 * Keeps HTML5 modules (zip bundles) unpacked in app storage, under a base folder in the external
 * files directory, and decides when they must be unpacked again. Each module's zip comes either
 * from the APK assets or from a newer copy that downloadModule fetches through a JsBridge into a
 * per-module Download folder. unpackModule (run via updateModuleAsync) always unpacks the shared
 * "common" module first, then the module itself, and reports progress through StatusCallback
 * codes. Modify time, folder size, zip size, app version and the pending downloaded zip name are
 * kept in the "WEB_H5" preferences, keyed by a prefix plus the upper-cased module name or asset
 * path. It also offers a small key/value file cache, a memory and screen query, a JSON check and a
 * host allow-list check.
 */
package com.renvozo.skinwebview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.mtscript.WebH5Config;
import com.renvozo.skinwebview.utils.storage.FileUtils2;
import com.renvozo.skinwebview.utils.storage.IoUtils;
import com.renvozo.skinwebview.utils.storage.PrefsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import web.bridge.JsBridge;

public final class H5ModuleManager {

    /**
     * Receives the same 1002 to 1005 status codes that updateState uses, so a caller can tell
     * processing, unzipping, success and failure apart.
     */
    public interface StatusCallback {
        /**
         * 返回更新的状态
         *
         * @param status            当前的更新状态
         * @param isDownloadSuccess 是否为实际解压完成后的回调
         */
        void onStatus(int status, boolean isDownloadSuccess);
    }

    /**
     * Asset path of the common bundle, for example "webH5/common.zip". It is opened from assets
     * and also used as the preference key suffix for its zip version and size.
     */
    private static final String commonZipPath = "webH5" + File.separator + "common.zip";
    // 1001 空闲, 1002 处理中, 1003 解压中, 1004 成功, 1005 失败
    private static int updateState = 1001;
    /**
     * Set while a download is in flight so a second downloadModule call returns at once. The
     * JsBridge callbacks clear it, not the synchronized method itself.
     */
    private static boolean isDownloading = false;
    /**
     * Memoized result of getMemoryMb. Zero means not read yet, so the file is parsed only until a
     * positive value is stored.
     */
    private static int cachedMemoryMb = 0;

    public static int getMemoryMb() {
        // Once a value is cached (the real total or the 1024 fallback), later calls never touch
        // /proc/meminfo again.
        if (cachedMemoryMb > 0) {
            return cachedMemoryMb;
        }

        // /proc/meminfo读出的内核信息进行解释
        String memTotalLine = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            // Only the first line is read, which on Linux is the MemTotal line, for example
            // "MemTotal:  3891234 kB".
            memTotalLine = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (memTotalLine != null) {
            try {
                // Takes the text between ':' and the first 'k' and trims it. For "MemTotal:
                // 3891234 kB" that gives 3891234 kB, and 3891234 / 1024 = 3800 MB. Any parse
                // problem falls through to the fallback below.
                long memoryKb = Long.parseLong(memTotalLine.substring(memTotalLine.indexOf(':') + 1, memTotalLine.indexOf('k')).trim());
                // The value is clamped so the int cast cannot wrap to a negative number on a huge
                // reading.
                if (memoryKb / 1024L > Integer.MAX_VALUE) {
                    cachedMemoryMb = Integer.MAX_VALUE;
                } else {
                    cachedMemoryMb = (int) (memoryKb / 1024L);
                }
            } catch (Exception e) {
                cachedMemoryMb = 0;
            }
        }
        if (cachedMemoryMb <= 0) {
            //内存获取异常，使用默认值1024MB
            Logger.error("MTCommandWebH5Utils", "get memory fail, use default value 1024MB");
            cachedMemoryMb = 1024;
        }
        return cachedMemoryMb;
    }

    /**
     * Returns the shorter screen side in dp, whatever the orientation. For example, 1080x2340 px
     * at density 2.75 gives 1080 / 2.75 = 392 after truncation.
     */
    public static int getScreenMinWidthDp(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int temp = screenWidth > screenHeight ? screenHeight : screenWidth;
        return (int) (temp / context.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * 获取模块目录
     *
     * @param moduleName 模块名
     * @return 模块目录
     */
    public static File getModuleDir(String moduleName) {
        // Returns null when the base folder cannot be created. Otherwise the returned File may not
        // exist yet, and unzipTo creates it.
        File dir = getBaseDir();
        if (dir == null) {
            return null;
        }
        return new File(dir, moduleName);
    }

    /**
     * Starts one module download at a time through the JsBridge, saving to
     * Download/<moduleName>/<md5(url)>.zip. When isUpdateLoadLocalModuleFirst is true, no status
     * callbacks are sent and nothing is unpacked after the download. The zip is only recorded as
     * pending, so the next unpackModule run picks it up.
     */
    public static synchronized void downloadModule(final Context context, final String moduleName, final String downloadUrl,
                                                   final StatusCallback callback, JsBridge jsBridge, final boolean isUpdateLoadLocalModuleFirst) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        // The saved file name depends only on the URL. The same URL always maps to the same zip,
        // which lets the check below detect a repeat.
        final String zipFileName = WebFileUtils.md5Hex(downloadUrl) + ".zip";
        String downloadFileName = getNewZipFileName(moduleName);
        // If this URL's zip is already recorded as pending, it was downloaded and not yet
        // unpacked, so the download is skipped.
        if (zipFileName.equals(downloadFileName)) {
            isDownloading = false;
            return;
        }
        // 清除已记录的新版本zip文件名
        saveNewZipFileName(moduleName, null);
        File downloadDir = getDownloadDir(moduleName);
        if (downloadDir == null) {
            isDownloading = false;
            return;
        }
        // Creating the File does not create it on disk. The JsBridge call is what writes to this
        // path.
        final File savePath = new File(downloadDir, zipFileName);
        WebViewUtils.logInfo("MTCommandWebH5Utils", "downloadModule: savePath " + savePath.getAbsolutePath());
        if (!isUpdateLoadLocalModuleFirst && callback != null) {
            callback.onStatus(1002, false);
        }
        if (jsBridge != null) {
            jsBridge.callWithCallback(context, downloadUrl, savePath.getAbsolutePath(), new JsBridge.JsCallback() {
                @Override
                public void onSuccess() {
                    WebViewUtils.logInfo("MTCommandWebH5Utils", "downloadModule: success " + zipFileName);
                    // The pending name is saved only after success. It must be saved before
                    // updateModuleAsync runs, because unpackModule looks the zip up by this name.
                    saveNewZipFileName(moduleName, zipFileName);
                    isDownloading = false;
                    if (!isUpdateLoadLocalModuleFirst) {
                        updateModuleAsync(moduleName, callback);
                    }
                }

                @Override
                public void onFailure() {
                    isDownloading = false;
                    if (!isUpdateLoadLocalModuleFirst && callback != null) {
                        callback.onStatus(1005, false);
                    }
                }
            });
        } else {
            // Without a bridge nothing is downloaded, so the flag is released and no callback
            // fires.
            isDownloading = false;
        }
    }

    private static void saveZipVersion(String zipPath, int version) {
        if (TextUtils.isEmpty(zipPath)) {
            return;
        }
        // Key is the prefix plus the upper-cased asset path. getZipVersion reads the same key with
        // a default of 0.
        String key = "KEY_MODULAR_ZIP_VERSION" + zipPath.toUpperCase();
        int apiLevel = Build.VERSION.SDK_INT;
        SharedPreferences.Editor editor = PrefsUtils.getPrefs("WEB_H5").edit();
        editor.putInt(key, version);
        // apply() is asynchronous and exists from API 9. Older levels fall back to the blocking
        // commit().
        if (apiLevel >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Stores the module folder's lastModified after a successful unzip. isModuleChanged later
     * compares the live folder against it.
     */
    private static void saveModifyTime(String moduleName, long modifyTime) {
        if (TextUtils.isEmpty(moduleName) && modifyTime <= 0) {
            return;
        }
        String keyModifyTime = "KEY_MODULAR_MODIFY_TIME" + moduleName.toUpperCase();
        PrefsUtils.putLongPref("WEB_H5", keyModifyTime, modifyTime);
    }

    /**
     * Unpacks on a background executor only when external storage is mounted. Otherwise it returns
     * with no callback. No asset name is passed, so only a pending downloaded zip gets unpacked.
     * With none pending, the callback gets 1004 with isDownloadSuccess false.
     */
    public static void updateModuleAsync(final String moduleName, final StatusCallback callback) {
        String sdCardState = Environment.getExternalStorageState();
        if (!sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        ExecutorUtil.execute(new Runnable() {
            @Override
            public void run() {
                unpackModule(moduleName, null, callback);
            }
        });
    }

    /**
     * Stores a value in Cache/<md5(key)>. Any old file is deleted first, so passing an empty or
     * null value simply removes the entry.
     */
    public static void saveValueToCacheFile(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        File cacheDir = getCacheDir();
        if (cacheDir == null) {
            return;
        }
        String cacheFileName = WebFileUtils.md5Hex(key);
        File cacheFile = new File(cacheDir, cacheFileName);
        FileUtils2.deleteQuietly(cacheFile);
        if (!TextUtils.isEmpty(value)) {
            FileUtils2.writeText(value, cacheFile.getAbsolutePath());
            WebViewUtils.logInfo("MTCommandWebH5Utils", "saveKeyValue2File key:" + key + " value:" + value);
        }
    }

    /**
     * Devices below KitKat count as low-memory whatever their RAM. So does anything under 1024 MB,
     * for example 1023. The 1024 fallback from getMemoryMb does not count as low.
     */
    public static boolean isLowMemory(int memoryMb) {
        int apiLevel = Build.VERSION.SDK_INT;
        return apiLevel < Build.VERSION_CODES.KITKAT
                || memoryMb < 1024;
    }

    /**
     * 模块文件是否被改变
     */
    private static boolean isModuleChanged(File moduleDir, long modifyTime, long modifySize) {
        // Developer builds compare only the folder's modify time. Release builds also require a
        // positive recorded size that matches the folder's current size.
        if (CommonWebView.getIsForDeveloper()) {
            return moduleDir.lastModified() != modifyTime;
        } else {
            return moduleDir.lastModified() != modifyTime
                    || modifySize <= 0L
                    || WebViewUtils.getFileSize(moduleDir) != modifySize;
        }
    }

    /**
     * Writes every entry of the zip stream under unzipDirectory and returns true only if all
     * entries were written. Any exception, including an entry resolved outside the folder, ends
     * the loop and yields false. The caller still owns and closes the passed stream, even though
     * closing the ZipInputStream here also closes it.
     */
    private static boolean unzipTo(InputStream zipInputStream, File unzipDirectory) {
        OutputStream output = null;
        ZipInputStream source = null;
        boolean result = false;
        try {
            WebViewUtils.logInfo("MTCommandWebH5Utils", "unzipFile unzipDirectory = " + unzipDirectory.getAbsolutePath());
            source = new ZipInputStream(zipInputStream);
            ZipEntry entry;
            if (!unzipDirectory.exists() && !unzipDirectory.mkdirs()) {
                WebViewUtils.logInfo("MTCommandWebH5Utils", "unzipFile.mkdirs() fail");
                return false;
            }
            while ((entry = source.getNextEntry()) != null) {
                String name = entry.getName();
                name = new String(name.getBytes());
                if (entry.isDirectory()) {
                    File file = resolveEntryFile(unzipDirectory, name);
                    // A directory entry that cannot be created aborts the whole unzip with false.
                    if (!file.exists() && !file.mkdirs()) {
                        return false;
                    }
                } else {
                    File file = resolveEntryFile(unzipDirectory, name);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    output = new FileOutputStream(file);
                    // Copies the entry in 4096-byte chunks. read() on a ZipInputStream returns -1
                    // at the end of the current entry, not the whole archive.
                    byte[] buff = new byte[4096];
                    int readLen;
                    while ((readLen = source.read(buff, 0, buff.length)) != -1) {
                        output.write(buff, 0, readLen);
                    }
                    // Closed per entry so each file is flushed before the next one opens. The
                    // finally block only covers an entry that failed mid-copy.
                    output.close();
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (source != null) {
                    source.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Compares canonical paths, so names like "../x" or symlinked parents that resolve outside the
     * target folder throw an IOException. Adding the separator means a sibling such as
     * "/base-other" does not pass the prefix test for "/base".
     */
    private static File resolveEntryFile(File unzipDirectory, String name) throws IOException {
        File file = new File(unzipDirectory, name);
        String basePath = unzipDirectory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry is outside of the target directory: " + name);
        }
        return file;
    }

    /**
     * Reads the whole file for md5(key) from the Cache folder. Returns null for an empty key, a
     * missing file or a read error.
     */
    public static String readCacheValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String cacheFileName = WebFileUtils.md5Hex(key);
        File cacheDir = getCacheDir();
        File cacheFile = new File(cacheDir, cacheFileName);
        String result = null;
        if (cacheFile.exists()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(cacheFile);
                result = IoUtils.readStream(inputStream);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Stores the folder size measured after unzipping. isModuleChanged treats a recorded size of
     * zero or less as changed in release builds.
     */
    private static void saveModuleSize(String moduleName, long modifySize) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        String key = "KEY_MODULAR_MODIFY_SIZE" + moduleName.toUpperCase();
        PrefsUtils.putLongPref("WEB_H5", key, modifySize);
    }

    /**
     * 解压模块
     *
     * @param moduleName 模块名
     * @param assertName assets中压缩包的相对路径
     * @param callback   解压回调
     */
    private static synchronized void unpackModule(String moduleName, String assertName, StatusCallback callback) {
        // Only an idle state (1001) proceeds. A caller arriving during unzipping (1003) is told
        // so. During 1002 the call returns silently.
        if (updateState != 1001) {
            if (updateState == 1003 && callback != null) {
                callback.onStatus(1003, false);
            }
            return;
        }
        updateState = 1002;
        // 先确保通用模块已解压
        if (!unpackCommon()) {
            updateState = 1001;
            if (callback != null) {
                callback.onStatus(1005, false);
            }
            return;
        }
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        File moduleDir = getModuleDir(moduleName);
        if (moduleDir == null) {
            updateState = 1001;
            return;
        }
        boolean isUseNetZipPath = false;
        File zipFile = null;
        boolean isNeedUnpackFile = false;
        File networkZipFileDir = getDownloadDir(moduleName);
        if (networkZipFileDir != null) {
            String newZipFileName = getNewZipFileName(moduleName);
            // A pending downloaded zip takes priority over the asset copy. If its file has
            // vanished, the record is cleared and the asset checks below apply.
            if (!TextUtils.isEmpty(newZipFileName)) {
                zipFile = new File(networkZipFileDir, newZipFileName);
                if (zipFile.exists()) {
                    isNeedUnpackFile = true;
                    isUseNetZipPath = true;
                    WebViewUtils.logInfo("MTCommandWebH5Utils", moduleName + "模块存在在线新版本");
                } else {
                    WebViewUtils.logInfo("MTCommandWebH5Utils", moduleName + "模块新版本下载文件已丢失");
                    saveNewZipFileName(moduleName, null);
                    zipFile = null;
                }
            }
        }
        // The asset checks run only when no downloaded zip is pending and an asset name was given.
        // The first matching reason triggers a re-unzip. A changed folder is deleted first so
        // stale files do not remain.
        if (!isNeedUnpackFile && !TextUtils.isEmpty(assertName)) {
            // 目录不存在、目录被修改、或者zip的版本号、大小与记录不一致时，重新解压
            if (!moduleDir.exists()) {
                isNeedUnpackFile = true;
                WebViewUtils.logInfo("MTCommandWebH5Utils", moduleName + "模块不存在");
            } else if (isModuleChanged(moduleDir, getModifyTime(moduleName), getModifySize(moduleName))) {
                isNeedUnpackFile = true;
                WebViewUtils.logInfo("MTCommandWebH5Utils", moduleName + "模块最后修改时间不一致，重新解压");
                FileUtils2.deleteFileOrDir(moduleDir, true);
            } else if (PackageUtils.getVersionCode() != (getZipVersion(assertName))) {
                isNeedUnpackFile = true;
                WebViewUtils.logInfo("MTCommandWebH5Utils", assertName + "模块最后版本号不一致，重新解压");
            } else if (getAssetSize(assertName) != getZipSize(assertName)) {
                isNeedUnpackFile = true;
                WebViewUtils.logInfo("MTCommandWebH5Utils", assertName + "模块最后zip大小不一致，重新解压");
            }
        }
        if (isNeedUnpackFile) {
            // 回调解压开始
            updateState = 1003;
            if (callback != null) {
                callback.onStatus(1003, false);
            }
            int zipFileSize = 0;
            InputStream inputStream = null;
            boolean result = false;
            try {
                if (zipFile != null) {// 解压在线版本
                    inputStream = new FileInputStream(zipFile);
                } else {// 解压本地zip
                    inputStream = MYSkin.getContext().getAssets().open(assertName);
                    // available() on an asset stream is used as the zip size and saved for the
                    // size check. For a downloaded zip the size stays 0 and is not saved.
                    zipFileSize = inputStream.available();
                }
                result = unzipTo(inputStream, moduleDir);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The downloaded zip and its pending record are removed whether the unzip
                // succeeded or not, so a bad download is not retried from disk.
                if (isUseNetZipPath) {
                    FileUtils2.deleteQuietly(zipFile);
                    saveNewZipFileName(moduleName, null);
                    WebViewUtils.logInfo("MTCommandWebH5Utils", moduleName + "模块删除在线压缩包文件");
                }
                WebViewUtils.logInfo("MTCommandWebH5Utils", moduleName + "模块解压" + (result ? "成功" : "失败"));
                // On success the folder's new modify time and size become the baseline for
                // isModuleChanged. Only an asset unzip also records the zip size and app version
                // code.
                if (result) {
                    long newModifyTime = moduleDir.lastModified();
                    if (newModifyTime > 0) {
                        WebViewUtils.logInfo("MTCommandWebH5Utils", moduleName + "模块设置最后修改时时间");
                        saveModifyTime(moduleName, newModifyTime);
                    }
                    long newModifySize = WebViewUtils.getFileSize(moduleDir);
                    saveModuleSize(moduleName, newModifySize);
                    if (!isUseNetZipPath && !TextUtils.isEmpty(assertName)) {
                        saveZipSize(assertName, zipFileSize);
                        saveZipVersion(assertName, PackageUtils.getVersionCode());
                    }
                }
            }
            if (callback != null) {
                // isDownloadSuccess is true only here, after an actual unzip attempt. The branch
                // below reports 1004 with false when nothing needed unpacking.
                callback.onStatus(result ? 1004 : 1005, true);
            }
        } else if (callback != null) {
            callback.onStatus(1004, false);
        }
        updateState = 1001;
    }

    /**
     * Same null rule as getModuleDir. A null base folder gives no cache folder.
     */
    private static File getCacheDir() {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        }
        return new File(baseDir, "Cache");
    }

    private static void saveZipSize(String path, long fileSize) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String keyZipSize = "KEY_MODULAR_ZIP_SIZE" + path.toUpperCase();
        PrefsUtils.putLongPref("WEB_H5", keyZipSize, fileSize);
    }

    /**
     * A null name stores null under the key. downloadModule and unpackModule use this to clear the
     * pending download.
     */
    private static void saveNewZipFileName(String moduleName, String newZipFileName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        String key = "KEY_TOPIC_NEW_ZIP_FILE_NAME" + moduleName.toUpperCase();
        PrefsUtils.putStringPref("WEB_H5", key, newZipFileName);
    }

    /**
     * Accepts text that parses as a JSON object or, failing that, a JSON array. Empty or null
     * input returns true.
     */
    public static boolean isValidJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                new JSONObject(json);
            } catch (JSONException ex) {
                try {
                    new JSONArray(json);
                } catch (JSONException ex1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The base folder is named after the configured appId, or "webH5" when there is none. A plain
     * file in its place is deleted. Null is returned when deleting or creating fails. Every caller
     * goes through here, so each call may create the folder.
     */
    private static File getBaseDir() {
        File dir;
        File externalBaseDir = MYSkin.getContext().getExternalFilesDir(null);
        WebH5Config config = CommonWebView.getWebH5Config();
        if (config != null && !TextUtils.isEmpty(config.appId)) {
            dir = new File(externalBaseDir, config.appId);
        } else {
            dir = new File(externalBaseDir, "webH5");
        }
        if (dir.exists() && dir.isFile()) {
            boolean ok = dir.delete();
            if (!ok) {
                return null;
            }
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * Test and developer builds allow any URL. Non-network URLs (not http or https) are allowed,
     * and a network URL with no host is refused. Otherwise the host must match the extra
     * allow-list or one of the built-in domains.
     */
    public static boolean isUrlAllowed(String urlStr) {
        if (CommonWebView.getIsForTest() || CommonWebView.getIsForDeveloper()) {
            return true;
        }
        if (!TextUtils.isEmpty(urlStr)) {
            if (!URLUtil.isNetworkUrl(urlStr)) {
                return true;
            }
            String host = Uri.parse(urlStr).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            ArrayList<String> extraHostWhiteList = CommonWebView.getExtraHostWhiteList();
            if (extraHostWhiteList != null) {
                for (String extra : extraHostWhiteList) {
                    if (extra != null && isHostMatch(host, extra)) {
                        return true;
                    }
                }
            }
            return (isHostMatch(host, "portal.example")
                    || isHostMatch(host, "video.example")
                    || isHostMatch(host, "stats.example")
                    || isHostMatch(host, "cloud.example")
                    || isHostMatch(host, "beauty.example"));
        }
        return false;
    }

    /**
     * Matches the domain itself or any subdomain. For domain "portal.example", "a.portal.example"
     * matches but "xportal.example" does not, because of the leading dot.
     */
    private static boolean isHostMatch(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }


    /**
     * Downloaded zips for a module sit in Download/<moduleName> under the base folder, apart from
     * the unpacked module folder.
     */
    private static File getDownloadDir(String moduleName) {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        }
        return new File(baseDir, "Download" + File.separator + moduleName);
    }

    /**
     * Runs the same four re-unzip checks as unpackModule for the "common" folder, always from the
     * bundled asset. Returns true when nothing needed doing and otherwise the unzip result.
     * Records time, size, app version and zip size only on success.
     */
    private static boolean unpackCommon() {
        File moduleDir = getModuleDir("common");
        if (moduleDir == null) {
            return false;
        }
        // 目录版本号不一致,重新复制并解压
        boolean isNeedUnpackFile = false;
        // 当前版本号
        int curVersion = PackageUtils.getVersionCode();
        if (!moduleDir.exists()) {
            isNeedUnpackFile = true;
            WebViewUtils.logInfo("MTCommandWebH5Utils", "通用模块不存在");
        } else if (isModuleChanged(moduleDir, getModifyTime("common"), getModifySize("common"))) {
            isNeedUnpackFile = true;
            WebViewUtils.logInfo("MTCommandWebH5Utils", "通用模块最后修改时间不一致，重新解压");
            FileUtils2.deleteFileOrDir(moduleDir, true);
        } else if (curVersion != getZipVersion(commonZipPath)) {
            isNeedUnpackFile = true;
            WebViewUtils.logInfo("MTCommandWebH5Utils", commonZipPath + "模块最后版本号不一致，重新解压");
        } else if (getAssetSize(commonZipPath) != getZipSize(commonZipPath)) {
            isNeedUnpackFile = true;
            WebViewUtils.logInfo("MTCommandWebH5Utils", commonZipPath + "模块最后zip大小不一致，重新解压");
        }
        if (isNeedUnpackFile) {
            InputStream inputStream = null;
            boolean result = false;
            int zipSize = 0;
            try {
                inputStream = MYSkin.getContext().getAssets().open(commonZipPath);
                zipSize = inputStream.available();
                result = unzipTo(inputStream, moduleDir);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                WebViewUtils.logInfo("MTCommandWebH5Utils", "通用模块解压" + (result ? "成功" : "失败"));
                if (result) {
                    long newModifyTime = moduleDir.lastModified();
                    if (newModifyTime > 0) {
                        WebViewUtils.logInfo("MTCommandWebH5Utils", "通用模块设置最后修改时时间:" + newModifyTime);
                        saveModifyTime("common", newModifyTime);
                    }
                    long newModifySize = WebViewUtils.getFileSize(moduleDir);
                    saveModuleSize("common", newModifySize);
                    saveZipVersion(commonZipPath, curVersion);
                    saveZipSize(commonZipPath, zipSize);
                    WebViewUtils.logInfo("MTCommandWebH5Utils", "通用模块设置最后zip信息 size:" + zipSize + " version:" + curVersion);
                }
            }
            return result;
        }
        return true;
    }

    private static long getModifyTime(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return 0L;
        }
        String key = "KEY_MODULAR_MODIFY_TIME" + moduleName.toUpperCase();
        return PrefsUtils.getLongPref("WEB_H5", key);
    }

    private static long getModifySize(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return 0L;
        }
        String key = "KEY_MODULAR_MODIFY_SIZE" + moduleName.toUpperCase();
        return PrefsUtils.getLongPref("WEB_H5", key);
    }

    /**
     * Reads the zip size that saveZipSize stored for this asset path. It is compared with
     * getAssetSize to detect a replaced bundle of the same app version.
     */
    private static long getZipSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        String keyZipSize = "KEY_MODULAR_ZIP_SIZE" + path.toUpperCase();
        return PrefsUtils.getLongPref("WEB_H5", keyZipSize);
    }


    private static int getZipVersion(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        String key = "KEY_MODULAR_ZIP_VERSION" + path.toUpperCase();
        SharedPreferences pref = PrefsUtils.getPrefs("WEB_H5");
        // Defaults to 0, so an asset never unpacked before always differs from a real version code
        // and gets unpacked.
        return pref.getInt(key, 0);
    }

    /**
     * Returns the asset stream's available() count as its size, or 0 when the asset cannot be
     * opened.
     */
    private static long getAssetSize(String path) {
        long size = 0;
        InputStream inputStream = null;
        try {
            inputStream = MYSkin.getContext().getResources().getAssets().open(path);
            size = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * Returns the name of a downloaded zip that is waiting to be unpacked, or whatever
     * getStringPref gives when none is recorded.
     */
    private static String getNewZipFileName(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        String key = "KEY_TOPIC_NEW_ZIP_FILE_NAME" + moduleName.toUpperCase();
        return PrefsUtils.getStringPref("WEB_H5", key);
    }
}
