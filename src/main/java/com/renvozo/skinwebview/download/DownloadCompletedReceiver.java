/*
 * Handles the system download-complete broadcast for downloads that DownloadHelper queued. The
 * download id is looked up in the helper's two shared static maps, and both entries are removed.
 * The stored path then decides the result: an APK path opens an install view, and any other path
 * is rescanned as media and announced in a toast. Ids that are not in pendingUrls are ignored.
 */
package com.renvozo.skinwebview.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.report.R;
import com.renvozo.skinwebview.utils.Logger;
import com.renvozo.skinwebview.utils.WebViewUtils;

import java.io.File;

public class DownloadCompletedReceiver extends BroadcastReceiver {
    /**
     * 下载完成广播
     *
     * @param context 上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // Defaults to -1 when the extra is absent; such an id does nothing unless a map
            // happens to hold it as a key.
            long receiveDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownloadHelper.pendingUrls != null) {
                if (DownloadHelper.pendingUrls.containsKey(receiveDownloadId)) {
                    // Removing the id lets the same URL be queued again, because startAppDownload
                    // rejects any URL still held in pendingUrls.
                    DownloadHelper.pendingUrls.remove(receiveDownloadId);
                    if (DownloadHelper.downloadPaths != null) {
                        String path = DownloadHelper.downloadPaths.get(receiveDownloadId);
                        DownloadHelper.downloadPaths.remove(receiveDownloadId);
                        if (path != null) {
                            if (WebViewUtils.isApkUrl(path)) {
                                String mimetype = "";
                                try {
                                    String name = null;
                                    String ext = "";
                                    if (path != null && !"".equals(path)) {
                                        // Takes the text after the last dot, so
                                        // "/storage/Download/game.apk" gives "apk"; a path ending
                                        // in "." gives an empty ext and mimetype stays "".
                                        int i = path.lastIndexOf(".");
                                        if (i > 0 && i + 1 <= path.length()) {
                                            ext = path.substring(i + 1, path.length());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ext)) {
                                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                        // An extension unknown to MimeTypeMap yields null, which
                                        // is then passed as the intent type.
                                        mimetype = mimeTypeMap.getMimeTypeFromExtension(ext);
                                    }
                                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && MYSkin.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                                        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // name is never assigned, so the authority is always the
                                        // package name plus ".fileProvider"; if no provider with
                                        // that authority covers the file, getUriForFile throws and
                                        // the catch below logs it.
                                        Uri apkUri = FileProvider.getUriForFile(MYSkin.getContext(), TextUtils.isEmpty(name) ? MYSkin.getContext().getPackageName() + ".fileProvider" : name, new File(path));
                                        installIntent.setDataAndType(apkUri, mimetype);
                                    } else {
                                        installIntent.setDataAndType(Uri.fromFile(new File(path)), mimetype);
                                        // NEW_TASK lets startActivity run from a context that is
                                        // not an Activity.
                                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    MYSkin.getContext().startActivity(installIntent);
                                } catch (Exception e) {
                                    // Any failure, such as a missing provider or no activity to
                                    // handle the intent, is only logged; the map entries are
                                    // already gone.
                                    Logger.logException(e);
                                }
                            } else {
                                // Non-APK paths, for example images written by saveImage, are
                                // rescanned so they appear in media listings.
                                WebViewUtils.scanMediaFile(path);
                                WebViewUtils.showToast(context.getString(R.string.webview_pic_save_at)
                                        + " " + path);
                            }
                        }
                    }
                }
            }
        }
    }
}
