/*
 * Wraps one shared OkHttp client behind a lazily created singleton and runs HttpRequest tasks on
 * it synchronously, asynchronously, or synchronously with the result pushed to an HttpCallback.
 * Every path turns the task into an OkHttp Request, stores the resulting Call on the task, then
 * executes or enqueues it. A RequestConfig either replaces the shared client through setConfig or
 * derives a one-off client for a single call; both come from newBuilder on the current client, so
 * they keep its interceptors. The interceptor fields are created once in the constructor and are
 * what setListener and bindCallback reach later.
 */
package com.renvozo.my.skinsdk.http;

import android.text.TextUtils;

import com.renvozo.my.skinsdk.http.base.HttpCallback;
import com.renvozo.my.skinsdk.http.base.NetworkListener;
import com.renvozo.my.skinsdk.http.callback.FileCallback;
import com.renvozo.my.skinsdk.http.util.Logger;
import com.renvozo.my.skinsdk.http.util.interceptor.AddressInterceptor;
import com.renvozo.my.skinsdk.http.util.interceptor.BreakpointResumeInterceptor;
import com.renvozo.my.skinsdk.http.util.interceptor.TimingInterceptor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.Dns;

public class OkHttpManager {
    private final static String TAG = "b";
    private OkHttpClient client;

    /**
     * Added as the first application interceptor, and given the listener by setListener.
     */
    private TimingInterceptor loggingInterceptor;
    /**
     * Receives file-path records from bindCallback for file callbacks.
     */
    private BreakpointResumeInterceptor tagInterceptor;
    /**
     * Registered as a network interceptor, so it sees each request as sent to the network,
     * including redirects and retries.
     */
    private AddressInterceptor networkInterceptor;

    /**
     * 根据RequestConfig参数生成或更新OkHttpClient
     *
     * @param config 配置参数
     * @return 配置完成后的OkHttpClient
     */
    private OkHttpClient buildClient(RequestConfig config) {
        if (client == null) {
            throw new NullPointerException("okhttpclient instance is null.");
        }
        // newBuilder keeps this client's interceptors, dispatcher and connection pool, so a
        // derived client shares queued and running calls with the shared one.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
        // A null DNS in the config falls back to Dns.SYSTEM rather than keeping the current client's
        // value.
        builder.dns(config.getDns() != null ? config.getDns() : Dns.SYSTEM);
        try {
            // When the flag is set, an SSL socket factory is built from the platform's default
            // X509 trust manager; if none is found, the builder keeps the current factory.
            if (config.isTrustAllCerts()) {
                // Use the platform's default TrustManager
                final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                X509TrustManager trustManager = null;
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
                if (trustManager != null) {
                    final SSLContext context = SSLContext.getInstance("SSL");
                    context.init(null, new TrustManager[]{trustManager}, null);
                    final SSLSocketFactory factory = context.getSocketFactory();
                    if (null != factory) {
                        builder.sslSocketFactory(factory, trustManager);
                    }
                }
            }
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // Setup failures are logged and the client is still built, keeping its earlier SSL
            // settings.
            Logger.logger.error(e);
        }
        return builder.build();
    }

    public OkHttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(RequestConfig.DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(RequestConfig.DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(RequestConfig.DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        // Retries and redirects, for HTTP and HTTPS alike, are handled inside OkHttp before a
        // response reaches callers.
        builder.retryOnConnectionFailure(true);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        loggingInterceptor = new TimingInterceptor();
        tagInterceptor = new BreakpointResumeInterceptor();
        networkInterceptor = new AddressInterceptor();
        // Application interceptors run in the order they are added: timing first, then breakpoint
        // resume.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(tagInterceptor);
        builder.addNetworkInterceptor(networkInterceptor);

        client = builder.build();
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed manager to
     * other threads.
     */
    private volatile static OkHttpManager instance;

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                // The second null check inside the lock stops two racing threads from each
                // building a manager.
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置一个全局日志监听
     *
     * @param listener 回调接口
     * @see NetworkListener
     */
    public void setListener(NetworkListener listener) {
        // The same listener goes to both the timing interceptor and the address interceptor.
        if (loggingInterceptor != null) {
            loggingInterceptor.setListener(listener);
        }
        if (networkInterceptor != null) {
            networkInterceptor.setListener(listener);
        }
    }

    /**
     * 绑定HTTP请求与回调
     *
     * @param task     请求对象
     * @param callback 回调对象
     * @see HttpRequest
     * @see HttpCallback
     */
    private void bindCallback(HttpRequest task, HttpCallback callback) {
        // A null task or a null callback makes this do nothing.
        if (task != null && callback != null) {
            callback.setTask(task);
            if (callback instanceof FileCallback) {
                // A file callback on a task without a context is bound to the task but gets no
                // resume record.
                if (task.getContext() == null) {
                    return;
                }
                FileCallback fileCallback = (FileCallback) callback;
                if (!TextUtils.isEmpty(fileCallback.getFilePath()) && networkInterceptor != null) {
                    tagInterceptor.addRecord(task, fileCallback.getFilePath());
                }
            }
        }
    }

    /**
     * 执行一个HTTP请求
     *
     * @param task   请求对象
     * @param client 客户端
     * @return 返回一个接口回来的结果封装对象
     * @see HttpRequest
     */
    private Response execute(HttpRequest task, OkHttpClient client) throws IOException {
        // createRequest may throw, and the exception reaches the caller before any Call exists.
        Request request = task.createRequest();
        Call call = client.newCall(request);
        // The Call is stored on the task before execute blocks.
        task.setCall(call);
        return call.execute();
    }

    private void enqueue(final HttpRequest task, HttpCallback callback, OkHttpClient client) {
        Request request;
        try {
            request = task.createRequest();
        } catch (Exception e) {
            // A failure while building the request goes to the callback's OkHttp Callback with a
            // null Call and an IOException that carries only the message.
            if (callback == null) {
                Logger.logger.error(TAG, "not set callback . use default callback onFailure " + e.getMessage());
            } else {
                callback.getCallback().onFailure(null, new IOException(e.getMessage()));
            }
            return;
        }
        Call call = client.newCall(request);
        task.setCall(call);
        if (callback == null) {
            // Without a callback the call still runs, and its outcome is only logged.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logger.error(TAG, "not set callback . use default callback onFailure " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Logger.logger.debug(TAG, "not set callback . use default callback onResponse");
                    // The response is closed to release its connection, because nothing else reads
                    // it.
                    response.close();
                }
            });
        } else {
            call.enqueue(callback.getCallback());
        }
    }

    /**
     * 修改全局配置参数
     *
     * @param config 配置对象
     * @see RequestConfig
     */
    public void setConfig(RequestConfig config) {
        if (client == null) {
            throw new NullPointerException("okhttpclient instance is null.");
        }
        if (config == null) {
            throw new NullPointerException("parameters is null.");
        }
        // Timeouts and DNS are always replaced from the new config, while an SSL factory set
        // earlier stays unless this config sets trustAllCerts. Calls already running keep the
        // client they started with.
        this.client = buildClient(config);
    }

    /**
     * 同步执行
     *
     * @param task 请求对象
     * @return 返回一个接口回来的结果封装对象
     * @see HttpRequest
     * @see HttpResponse
     */
    public HttpResponse execute(HttpRequest task) throws IOException {
        // Failures throw IOException straight to the caller; no callback is involved.
        Response response = execute(task, this.client);
        return new HttpResponse(task, response);
    }

    /**
     * 同步执行
     *
     * @param task   请求对象
     * @param config 配置对象
     * @return 返回一个接口回来的结果封装对象
     * @see HttpRequest
     * @see HttpResponse
     * @see RequestConfig
     */
    public HttpResponse execute(HttpRequest task, RequestConfig config) throws IOException {
        // A null config uses the shared client; otherwise a one-off client is built for this call
        // only, and the shared client is left unchanged.
        Response response = execute(task, (config == null) ? this.client : buildClient(config));
        return new HttpResponse(task, response);
    }

    /**
     * 异步执行
     *
     * @param task     请求对象
     * @param callback 回调对象
     * @see HttpRequest
     * @see HttpCallback
     */
    public void enqueue(HttpRequest task, HttpCallback callback) {
        // Binding happens before the request is built, so the callback holds the task even if
        // building fails.
        bindCallback(task, callback);
        enqueue(task, callback, client);
    }

    /**
     * 异步执行
     *
     * @param task     请求对象
     * @param callback 回调对象
     * @param config   自定义配置的客户端
     * @see HttpRequest
     * @see HttpCallback
     * @see RequestConfig
     */
    public void enqueue(final HttpRequest task, HttpCallback callback, RequestConfig config) {
        bindCallback(task, callback);
        // Works like the two-argument form, with the client chosen the same way as in execute with
        // a config.
        enqueue(task, callback, (config == null) ? this.client : buildClient(config));
    }

    /**
     * 在当前线程同步执行请求，并通过回调返回结果
     *
     * @param task
     * @param callback
     */
    public void enqueueSafe(HttpRequest task, HttpCallback callback) {
        try {
            // Runs on the caller's thread, and task and callback are used unchecked, so both must
            // be non-null. Any exception, including one from onSuccess, goes to onStart (the cancel hook) while the
            // task reports executing, otherwise to onError.
            bindCallback(task, callback);
            Response response = execute(task, this.client);
            callback.onSuccess(new HttpResponse(task, response));
        } catch (Exception e) {
            if (task.isExecuting()) {
                callback.onStart(task);
            } else {
                callback.onError(task, e);
            }
        }
    }

    /**
     * 在当前线程同步执行请求，并通过回调返回结果
     *
     * @param task
     * @param callback
     */
    public void enqueueSafe(HttpRequest task, HttpCallback callback, RequestConfig config) {
        try {
            // Same flow as the two-argument enqueueSafe, with the client chosen from the config;
            // an exception while building that client also ends in the catch.
            bindCallback(task, callback);
            Response response = execute(task, (config == null) ? this.client : buildClient(config));
            callback.onSuccess(new HttpResponse(task, response));
        } catch (Exception e) {
            if (task.isExecuting()) {
                callback.onStart(task);
            } else {
                callback.onError(task, e);
            }
        }
    }

    /**
     * 取消在Task绑定Tag的所有请求
     *
     * @param tag
     */
    public synchronized void cancelByTag(Object tag) {
        // 取消waiting的请求
        for (Call call : this.client.dispatcher().queuedCalls()) {
            Object requestTag = call.request().tag();
            // Requests without a tag never match, and tags are compared with equals; because
            // derived clients share this dispatcher, their calls are matched too.
            if (requestTag != null && requestTag.equals(tag)) {
                Logger.logger.debug(TAG, "cancelByTag in queuedCalls: " + call.request().url().toString());
                call.cancel();
            }
        }
        // 取消running的请求
        for (Call call : this.client.dispatcher().runningCalls()) {
            Object requestTag = call.request().tag();
            if (requestTag != null && requestTag.equals(tag)) {
                Logger.logger.debug(TAG, "cancelByTag in runningCalls: " + call.request().url().toString());
                call.cancel();
            }
        }
    }

    /**
     * 取消所有等待或者执行中的请求
     */
    public synchronized void cancelAll() {
        // Cancels every queued and running call on the shared dispatcher, including calls from
        // clients derived from a config.
        this.client.dispatcher().cancelAll();
    }
}
