package com.renvozo.skinwebview.mtscript;

import android.graphics.Bitmap;
import android.util.Base64;

import com.renvozo.skinwebview.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;

/**
 * Builds the scripts that answer a page's command: MTJs.postMessage({handler, data}), which the
 * page's bridge hands to the callback it registered for that handler.
 */
public final class JsMessageBuilder {

    public static String buildResponse(String handlerId, String data) {
        return "javascript:MTJs.postMessage({handler: " + handlerId + ", data: " + data + "});";
    }

    public static String buildErrorResponse(String handlerId) {
        return buildResponse(handlerId, "{code: -1}");
    }

    /**
     * The picked or taken photo, fitted into width x height when they are set: the first script
     * answers the command with its path, the second posts the image itself as base64 JPEG.
     */
    public static String[] buildCameraResult(String handlerId, String path, int width, int height) {
        Bitmap bitmap = path == null ? null : BitmapUtils.decodeOriented(path);
        if (!BitmapUtils.isUsable(bitmap)) {
            return new String[]{buildErrorResponse(handlerId), "javascript:void(0);"};
        }
        if (width > 0 && height > 0) {
            float factor = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
            bitmap = BitmapUtils.scale(bitmap, factor);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String image = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return new String[]{buildResponse(handlerId, "{code: 0, path: '" + path + "'}"),
                "javascript:MTJs.dispatchEvent('_image_', {handler: " + handlerId + ", img: '" + image + "'});"};
    }
}
