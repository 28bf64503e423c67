/*
 * Handles the page command that opens a new page. canRun hands fetchParams an OpenWebViewCallback,
 * whose onParsed receives the parsed Model and calls openPage. openPage either passes the url to
 * the JsBridge callback (type 1) or starts an external browsable Intent (type 2). It then loads a
 * response script back into the page: an error when a local page's file is missing, the normal
 * callback script otherwise.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.storage.FileUtils2;

import java.util.HashMap;

import web.bridge.JsBridge;

/**
 * 新窗口打开网页
 */
public final class MTCommandOpenWebViewScript extends JsCommandScript {

    public MTCommandOpenWebViewScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        fetchParams(new OpenWebViewCallback(Model.class));

        return true;
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    /**
     * Any type other than 1 or 2 is treated as 1, so a missing type (0) or a 3 takes the in-app
     * branch.
     */
    protected final void openPage(Model model) {
        String url = model.url;
        int type = model.type;
        // process the value of type.
        if (type != 2 && type != 1) {
            type = 1;
        }

        if (type == 1) {
            boolean enableShare = model.show_shareButton;
            boolean fullScreen = model.hideHeader; // 是否全屏，“不要header”的一种表达。
            JsCommandScript.toJson(model.data);

            {
                Activity activity = getActivity();

                ScriptOptions options = new ScriptOptions();
                options.enabled = enableShare;
                options.async = fullScreen;

                // The in-app branch acts only when both the bridge callback and the activity are
                // present; otherwise nothing opens, but the response below is still sent.
                JsBridge callback = this.callback;
                if (callback != null && activity != null) {
                    callback.removeBridge(activity, url);
                }
            }
        } else if (type == 2) {
            Activity activity = getActivity();
            if (activity != null) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // Type 2 hands the url to whichever app handles ACTION_VIEW in the browsable
                    // category; when no such app exists, the exception is only printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The response is chosen after the open attempt, whatever the type. For example,
        // islocal=true with a url whose file FileUtils2 does not find yields an error response
        // carrying this command's handler id.
        String message;
        if (model.islocal && !FileUtils2.existsOnStorage(model.url)) {
            message = JsMessageBuilder.buildErrorResponse(getHandlerId());
        } else {
            message = buildCallbackScript();
        }

        loadUrl(message);
    }

    //****************************** inner class ********************************************//


    public static class Model implements UnProguard {
        /**
         * 打开的h5页面是否为本地页面，本地文件不存在时返回错误
         */
        public boolean islocal;

        /**
         * 打开的h5页面地址
         */
        public String url;

        /**
         * 打开的h5页面类型，
         * <li>1: 交由回调在应用内打开</li>
         * <li>2: 默认浏览器打开{@link Intent}</li>
         */
        public int type;

        /**
         * 打开的h5页面是否显示分享按钮
         */
        public boolean show_shareButton;

        /**
         * 打开的h5页面是否隐藏header
         */
        public boolean hideHeader;

        public HashMap data;

    }

    /**
     * 处理打开新的h5页面时，接受请求参数的回调.
     */
    final class OpenWebViewCallback extends ModelCallback {

        OpenWebViewCallback(Class type) {
            super(type);
        }

        @Override
        public void onParsed(UnProguard unProguard) {
            // The cast relies on canRun constructing this callback with Model.class.
            Model model = (Model) unProguard;
            openPage(model);
        }
    }
}
