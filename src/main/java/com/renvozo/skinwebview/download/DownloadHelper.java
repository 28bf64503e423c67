/*
 * Queues app-package and image downloads through the system DownloadManager. Each enqueued id is
 * recorded in two static maps that DownloadCompletedReceiver reads and clears when the download
 * finishes. pendingUrls maps the id to the source URL and also serves as the in-progress check for
 * APK downloads. downloadPaths maps the id to the local path where the file is expected. Both
 * methods return only whether enqueuing succeeded; what happens once the download completes is
 * handled by the receiver.
 */
package com.renvozo.skinwebview.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.report.R;
import com.renvozo.skinwebview.utils.WebFileUtils;
import com.renvozo.skinwebview.utils.WebViewUtils;
import com.renvozo.skinwebview.utils.storage.StorageUtils;

import java.io.File;
import java.util.HashMap;

public final class DownloadHelper {
    /**
     * Keyed by DownloadManager id; protected so the receiver in the same package can read and
     * remove entries.
     */
    protected static HashMap<Long, String> pendingUrls = new HashMap();
    /**
     * Same keys as pendingUrls; the receiver uses the value to pick between installing and media
     * scanning.
     */
    protected static HashMap<Long, String> downloadPaths = new HashMap();

    /**
     * 下载APP应用
     *
     * @param url
     */
    public static boolean startAppDownload(String url) {
        // check
        if (TextUtils.isEmpty(url)) {
            WebViewUtils.logError("DownloadHelper", "download url is null or length = 0");
            return false;
        }

        // containsValue scans every entry, so a URL queued earlier and not yet completed is
        // refused; saveImage makes no such check.
        if (pendingUrls.containsValue(url)) {
            WebViewUtils.logError("DownloadHelper", "file is downloading! so return. " + url);
            return false;
        }

        boolean isReady = false;
        // check external is exist
        String folderType = Environment.DIRECTORY_DOWNLOADS ;
        // The storage check must pass before the public Downloads folder is looked up or created.
        boolean isFreeSpace = StorageUtils.hasFreeSpace(10240);
        if (isFreeSpace) {
            File storageDir = Environment.getExternalStoragePublicDirectory(folderType);
            // Ready if the folder already exists as a directory or mkdirs creates it.
            if ((storageDir.exists() && storageDir.isDirectory()) || storageDir.mkdirs()) {
                isReady = true;
            }
        }

        // return false
        if (!isReady) {
            return false;
        }

        Context context = MYSkin.getContext();

        String fileName = URLUtil.guessFileName(url, null, null);

        if (fileName == null) {
            fileName = "application.apk";
        }

        // Must name the same file as the destination set on the request below, because the
        // receiver opens this stored path and not DownloadManager's record.
        String path = Environment.getExternalStoragePublicDirectory(folderType).getPath() + File.separator + fileName;

        File file = new File(path);
        boolean deleteFile = false;
        if (file.exists()) {
            // An old copy is deleted so the stored path points at the new download; a failed
            // delete is only logged and the download goes ahead.
            deleteFile = file.delete();
            WebViewUtils.logError("DownloadHelper", fileName + " apk file exist, delete it, result: " + deleteFile);
        }

        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            // Forces the APK MIME type whatever the server reports.
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Both maps are filled only after enqueue returns, so a request that throws leaves no
            // entry behind.
            long downloadId = dm.enqueue(request);
            pendingUrls.put(downloadId, url);
            downloadPaths.put(downloadId, path);

            WebViewUtils.logInfo("DownloadHelper", "start download app: " + url);
            WebViewUtils.showToast(context.getString(R.string.webview_start_download) + fileName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            WebViewUtils.showToast(context.getString(R.string.webview_download_failed));
        }

        return false;
    }

    /**
     * Queues an image download to a path derived from its URL and records it in both maps so the
     * receiver can scan and announce it; unlike startAppDownload it does not check for duplicate
     * URLs or create folders.
     */
    public static boolean saveImage(String imageUrl) {
        // check
        if (TextUtils.isEmpty(imageUrl)) {
            WebViewUtils.logError("DownloadHelper", "download url is null or length = 0");
            return false;
        }

        boolean isFreeSpace = StorageUtils.hasFreeSpace(10240);
        if (!isFreeSpace) {
            WebViewUtils.logError("DownloadHelper", "SD Card can not Write");
            return false;
        }

        Context context = MYSkin.getContext();

        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
            // DownloadImageCallback computes this same hashed path again to tell the page where
            // the file will be.
            File destFile = new File(WebFileUtils.getHashedImagePath(imageUrl));
            request.setDestinationUri(Uri.fromFile(destFile));
            // Keeps the download out of the system downloads list.
            request.setVisibleInDownloadsUi(false);

            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String extension = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
            request.setMimeType(mimeTypeMap.getMimeTypeFromExtension(extension));
            // just scan the file type: image, audio, video, playlist
            request.allowScanningByMediaScanner();

            long downloadId = dm.enqueue(request);
            pendingUrls.put(downloadId, imageUrl);
            downloadPaths.put(downloadId, destFile.getPath());
            WebViewUtils.logInfo("DownloadHelper", "start save image: " + imageUrl);
            WebViewUtils.showToast(context.getString(R.string.webview_saving));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            WebViewUtils.showToast(context.getString(R.string.webview_download_failed));
        }

        return false;
    }

}
