/*
 * Handles the page command that carries share information. canRun passes a SharePageInfoCallback
 * to fetchParams. onParsed reads title, description, image and link from the parsed Model, logs
 * them with the decoded command uri, and creates a ShareInfoHolder when both the bridge callback
 * and the activity are present. onParsed loads no response script into the page.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebViewUtils;

/**
 * 分享H5页面内容
 */
public final class MTCommandSharePageInfoScript extends JsCommandScript {

    public MTCommandSharePageInfoScript(Activity activity, CommonWebView webView,Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        fetchParams(new SharePageInfoCallback(Model.class));

        return true;
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    //*************************** inner class ***************************//

    final class SharePageInfoCallback extends ModelCallback {

        SharePageInfoCallback(Class type) {
            super(type);
        }

        @Override
        public void onParsed(UnProguard model) {
            MTCommandSharePageInfoScript.Model pageInfo = (MTCommandSharePageInfoScript.Model) model;

            final String description = pageInfo.description;
            final String image = pageInfo.image;
            final String link = pageInfo.link;
            final String title = pageInfo.title;

            // The command uri is decoded only for this log line; a null uri is logged as null.
            WebViewUtils.logInfo("MTScript",
                    "title==" + title + "==localUri=" + (uri == null ? null : Uri.decode(uri.toString())) +
                            " shareContent=" + description + " shareImageUrl=" + image + " link:" + link);
            final Activity activity = getActivity();

            // The holder is created only when the bridge callback and activity both exist, and it
            // keeps none of the parsed fields.
            if (callback != null && activity != null) {
                new ShareInfoHolder();
            }
        }

        /**
         * 分享信息的占位对象，当前不携带数据
         */
        final class ShareInfoHolder {

            ShareInfoHolder() {
            }
        }

    }

    /**
     * Holds the parsed share fields, which onParsed reads together for the log line.
     */
    public static class Model implements UnProguard {
        public String title;
        public String description;
        public String image;
        public String link;
    }
}
