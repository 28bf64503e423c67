/*
 * Decodes base64 image data, writes it to a new image path and requests a media scan of it.
 * saveImageWithNotice reports the outcome in a toast, showing the path or a failure text.
 */
package com.renvozo.skinwebview.mtscript;

import android.util.Base64;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.report.R;
import com.renvozo.skinwebview.utils.WebFileUtils;
import com.renvozo.skinwebview.utils.WebViewUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an image that a page hands over as base64 into the photo folder.
 */
public final class ImageBase64Saver {

    /** @return the saved file's path, or null */
    public static String saveImageSilently(String base64) {
        // IO errors and runtime errors, such as Base64.decode rejecting bad input, are both logged
        // and turned into null, so callers only need to check for null.
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            String path = WebFileUtils.getImagePath();
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(bytes);
            }
            // The scan is requested only after the stream has closed, so it sees the complete
            // file.
            WebViewUtils.scanMediaFile(path);
            return path;
        } catch (IOException | RuntimeException e) {
            WebViewUtils.logError("ImageBase64Saver", "save failed: " + e);
            return null;
        }
    }

    public static void saveImageWithNotice(String base64) {
        String path = saveImageSilently(base64);
        WebViewUtils.showToast(path == null ? MYSkin.getContext().getString(R.string.webview_download_failed)
                : MYSkin.getContext().getString(R.string.webview_pic_save_at) + " " + path);
    }
}
