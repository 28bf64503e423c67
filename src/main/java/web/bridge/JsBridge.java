/*
 * Contract between web page script and native code: invoke and invokeWithHeaders handle a script
 * request and return a string, callWithCallback reports completion through JsCallback,
 * removeBridge drops a scheme's mapping, and dispatchEvent sends a named event with string data.
 */
package web.bridge;

import android.content.Context;

import com.renvozo.skinwebview.mtscript.ScriptRequest;

import java.util.HashMap;

/**
 * 对接网页js调用原生
 */
public interface JsBridge {
    /**
     * 无header请求
     *
     * @param scriptContent js中所请求的内容
     */
    String invoke(Context context, String scriptContent, HashMap<String, String> controlMap,
                  ScriptRequest scriptRequest);

    /**
     * 有header请求
     *
     * @param scriptContent js中所请求的内容
     * @param headers       http请求的头
     */
    String invokeWithHeaders(Context context, String scriptContent, HashMap<String, String> controlMap,
                             HashMap<String, String> headers, ScriptRequest scriptRequest);

    void callWithCallback(Context context, String action, String argsJson, JsCallback callback);

    //移除对应桥映射
    void removeBridge(Context context, String mtscheme);

    void dispatchEvent(final String eventName, HashMap<String, String> message);

    /**
     * Signals only success or failure and carries no result data.
     */
    public interface JsCallback {
        void onSuccess();
        void onFailure();
    }
}
