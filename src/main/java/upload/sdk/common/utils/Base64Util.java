package upload.sdk.common.utils;

import android.util.Base64;

/**
 * URL-safe Base64, as the upload token's parts are written.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
