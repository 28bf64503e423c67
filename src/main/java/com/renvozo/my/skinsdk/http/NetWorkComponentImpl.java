/*
 * Serves the network component contract by building HttpRequest objects and running them through
 * the shared OkHttpManager instance. The two request methods run synchronously and return the
 * response body as a string, or null when anything throws. upload enqueues a request and relays
 * the file callback's events to the caller's UploadCallback, and onRegistered passes this object
 * to NetWorkComponentUtils.init.
 */
package com.renvozo.my.skinsdk.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponentUtils;
import com.renvozo.my.skinsdk.http.callback.FileCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetWorkComponentImpl implements NetWorkComponent {

    private String executeRequest(String url, HashMap<String, String> parameter, HashMap<String, String> headers, RequestConfig config) {
        // Only the timeout is taken from the component's config: it becomes the connect timeout of
        // a new http RequestConfig, which is set on the shared manager rather than on this
        // request.
        if (config != null) {
            com.renvozo.my.skinsdk.http.RequestConfig httpConfig = new com.renvozo.my.skinsdk.http.RequestConfig();
            httpConfig.setConnectTimeout(config.timeout);
            OkHttpManager.getInstance().setConfig(httpConfig);
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.put(url);
        if (headers != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            Map.Entry<String, String> next = null;
            while (iterator.hasNext()) {
                next = iterator.next();
                // put with two Strings stores each entry as a request header.
                httpRequest.put(next.getKey(), next.getValue());
            }
        }
        if (parameter != null) {
            Iterator<Map.Entry<String, String>> iterator = parameter.entrySet().iterator();
            Map.Entry<String, String> pair = null;
            while (iterator.hasNext()) {
                pair = iterator.next();
                // add stores each entry as a form field, so a non-empty map here makes
                // HttpRequest.createRequest build a POST with a form body.
                httpRequest.add(pair.getKey(), pair.getValue());
            }
        }
        String result = null;
        try {
            // Any exception thrown while executing or reading the body is printed and leaves
            // result null.
            result = OkHttpManager.getInstance().execute(httpRequest).getString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String request(Context context, String url, HashMap<String, String> param, RequestConfig config) {
        return executeRequest(url, null, param, config);
    }

    @Override
    public String requestWithHeaders(Context context, String url, HashMap<String, String> headers, HashMap<String, String> param, RequestConfig config) {
        return executeRequest(url, headers, param, config);
    }

    @Override
    public void upload(Context context, String url, String path, final UploadCallback callback) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.put(url);
        OkHttpManager.getInstance().enqueue(httpRequest, new FileCallback(path) {

            @Override
            public void onStart(long startTime, long fileLength) {
            }

            @Override
            public void onFileError(HttpRequest request, int statusCode,
                                     Exception e) {
                callback.onError();
            }

            @Override
            public void onProgress(long speed, long total, long curr) {
                callback.onProgress(computeProgress(speed, total, curr));
            }

            @Override
            public void onComplete(long totalTime, long avgSpeed, long fileLength) {
                callback.onSuccess();
            }

            // Turns the three values into a percentage of speed, first adding the gap speed -
            // total to curr when the two differ. For example, speed 1000, total 400 and curr 100
            // give (600 + 100) * 100 / 1000 = 70. A speed of 0 yields Infinity or NaN from the
            // float division rather than an exception.
            private float computeProgress(long speed, long total, long curr) {
                if (speed == total) {
                    return curr * 100.0f / speed;
                }
                long diff = (speed - total);
                curr = diff + curr;
                return curr * 100.0f / speed;
            }
        });
    }

    @Override
    public void onRegistered(@NonNull Context context) {
        NetWorkComponentUtils.init(this, context);
    }
}
