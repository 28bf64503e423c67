package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a page's non-web link (tel:, market:, an app's scheme) in the app that handles it.
 */
public final class SchemeLauncher {

    /** A link without a scheme can't be opened anywhere: the web view stops there. */
    public static boolean isBlocked(Context context, String url) {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(Uri.parse(url).getScheme());
    }

    /** True when an app took the link. */
    public static boolean launch(Context context, String url) {
        if (context == null || isBlocked(context, url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
