package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;

import java.util.ArrayList;

import web.bridge.BridgeConstants;

/**
 * js调用脚本(命令)的抽象处理器
 *
 */
public abstract class UrlScriptHandler {

    /**
     * One static list shared by every caller, with no locking around add or read.
     */
    private static ArrayList<UrlScriptHandler> handlers = new ArrayList<UrlScriptHandler>();
    protected static BridgeConstants commandScriptHandler = null;

    /**
     * @return 注册的js脚本集合引用
     */
    public static ArrayList<UrlScriptHandler> getHandlers() {
        // Returns the live list rather than a copy, so changes made by callers alter the
        // registrations.
        return handlers;
    }

    /**
     * 注册脚本
     */
    public static void register(UrlScriptHandler handler) {
        handlers.add(handler);
    }

    /**
     * 抽象方法,通过js处理器委托给具体的js脚本处理类进行相应的处理
     *
     * @param context Activity Context
     * @param webView This Page del CommonWebView
     * @param mtscriptUri js 命令uri标记(即js约定方法)
     * @return 是否已处理
     */
    public abstract boolean handle(Activity context, CommonWebView webView, Uri mtscriptUri);

    /**
     * 抽象方法,判断此js处理器是否接受给定的js命令uri标记
     */
    public abstract boolean accepts(Uri uri);
}
