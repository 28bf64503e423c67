/*
 * Shares links and images by handing a send intent to the system chooser, and tells the social
 * SDK's listener of the start and the result. The three web methods differ only in the platform
 * they pass on, and shareWeb packs the title, description and URL into plain text. shareImage
 * first writes the bitmap as a JPEG into the cache folder and offers it through a FileProvider
 * URI. start wraps either intent in a chooser titled with the platform name, launches it, and
 * reports the result at once.
 */
package com.drarizo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a web page (link, title, description) or a picture to WeChat, WeChat Moments or QQ
 * through the system's share sheet; the listener hears the start and the hand-off.
 */
public class ShareHelper {
    /** Picture channels: 1 WeChat, 2 QQ, 4 WeChat Moments. */
    private static final SHARE_MEDIA[] CHANNELS = {null, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, null, SHARE_MEDIA.WEIXIN_CIRCLE};

    public static void shareWebToWeixin(Activity activity, String url, String title, String description, String imageUrl,
                                        int thumbRes, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, url, title, description, listener);
    }

    public static void shareWebToWeixinCircle(Activity activity, String url, String title, String description, String imageUrl,
                                              int thumbRes, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, description, listener);
    }

    public static void shareWebToQq(Activity activity, String url, String title, String description, String imageUrl,
                                    int thumbRes, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.QQ, url, title, description, listener);
    }

    public static void shareImage(Context context, int channel, Bitmap bitmap, UMShareListener listener) {
        // The channel is a direct index into CHANNELS, so it must lie between 0 and 4.
        SHARE_MEDIA platform = CHANNELS[channel];
        listener.onStart(platform);
        // Each call gets a new file name from the current time, so an earlier share's file is not
        // overwritten.
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On a write failure the listener gets onError and no chooser opens.
            listener.onError(platform, e);
            return;
        }
        // The authority must match a FileProvider declared in the app manifest, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, "com.drarizo.fileprovider", file);
        // The read grant lets the receiving app open the content URI.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, send, platform, listener);
    }

    private static void shareWeb(Activity activity, SHARE_MEDIA platform, String url, String title, String description,
                                 UMShareListener listener) {
        listener.onStart(platform);
        // The shared text has three lines: the title, the description and the URL.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        start(activity, send, platform, listener);
    }

    private static void start(Context context, Intent send, SHARE_MEDIA platform, UMShareListener listener) {
        // The chooser's title is the enum constant's name, such as "WEIXIN".
        Intent chooser = Intent.createChooser(send, platform.name());
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        // Called as soon as the chooser starts, not when the other app finishes sharing.
        listener.onResult(platform);
    }
}
