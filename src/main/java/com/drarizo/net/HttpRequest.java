package com.drarizo.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drarizo.bean.TokenBean;
import com.drarizo.event.FinishAllEvent;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.utils.TokenUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One server call: the callback, the screen that starts it, the base URL and path, the query
 * parameters or body, and whether the saved login token goes with it. The request wrappers
 * create a service interface from {@link #getServiceFactory()}, call it with the URL, headers and
 * parameters held here, and hand the result to {@link #execute}; the callback then runs on the
 * main thread, once the screen that started the call is laid out.
 */
public class HttpRequest {

    private static final Gson GSON = new Gson();

    private final ResponseCallback callback;
    private final Object host;
    private final String baseUrl;
    private final Object params;
    private final String path;
    private final Class<?> resultClass;
    private final boolean showLoading;
    private final boolean withToken;
    private int timeout = 30;

    /**
     * The callers pass the same eleven values: the callback, the screen, the base URL, the
     * parameters (a map or a body object), an unused slot, the path, the server key of the account,
     * the result class, whether to show loading, whether the login token goes with the call, and a
     * flag they always leave false.
     */
    public HttpRequest(ResponseCallback<?> callback, Object host, String baseUrl, Object params, Object extra,
                       String path, String routeKey, Class<?> resultClass, boolean showLoading,
                       boolean withToken, boolean flag) {
        this.callback = callback;
        this.host = host;
        this.baseUrl = baseUrl;
        this.params = params;
        this.path = path;
        this.resultClass = resultClass;
        this.showLoading = showLoading;
        this.withToken = withToken;
    }

    /** Connect, read and write timeout in seconds. */
    public void setTimeout(int seconds) {
        this.timeout = seconds;
    }

    public Retrofit getServiceFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                // answers reach the callbacks on the main thread, once the screen is laid out
                .callbackExecutor(this::deliver)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** The full URL of the call (base URL and path), for the services' {@code @Url}. */
    public String getUrl() {
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        return baseUrl + path;
    }

    /** The request headers: the bearer token saved at login when the call needs it. */
    public HashMap<String, String> getHeaderMap() {
        HashMap<String, String> headers = new HashMap<>();
        if (withToken) {
            TokenBean token = TokenUtils.loadToken();
            if (token != null && token.access_token != null) {
                headers.put("Authorization", "Bearer " + token.access_token);
            }
        }
        return headers;
    }

    /** The parameters as a query map. */
    public HashMap<String, String> getParams() {
        HashMap<String, String> query = new HashMap<>();
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                if (entry.getValue() != null) {
                    query.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return query;
    }

    /** The parameters as the request body. */
    public Object getBody() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(Observable<T> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::deliver))
                .subscribe(callback::onSuccess, this::fail);
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(rx.Observable<T> observable) {
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.from(this::deliver))
                .subscribe(callback::onSuccess, this::fail);
    }

    public <T> void execute(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    fail(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable error) {
                fail(error);
            }
        });
    }

    /**
     * Runs the call with no service interface of its own: a GET with the parameters as the query
     * when they are a map, else a POST with them as the body; the answer is read as the type the
     * callback declares.
     */
    public void execute() {
        run(true);
    }

    /** As {@link #execute()}, but a failure is not reported to the callback. */
    public void executeQuietly() {
        run(false);
    }

    private void run(boolean reportErrors) {
        PlainApi api = getServiceFactory().create(PlainApi.class);
        Call<ResponseBody> call = params == null || params instanceof Map
                ? api.get(getUrl(), getHeaderMap(), getParams())
                : api.post(getUrl(), getHeaderMap(), params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Object result;
                try {
                    String text = response.body().string();
                    Type type = resultType();
                    result = type == String.class ? text : GSON.fromJson(text, type);
                } catch (Exception e) {
                    onFailure(call, e);
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                if (reportErrors) {
                    fail(error);
                }
            }
        });
    }

    /**
     * The type the callback declares (e.g. PageDto&lt;Notify&gt;), so that the answer's lists hold
     * beans; the result class when the callback names none.
     */
    private Type resultType() {
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type declared = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (!(declared instanceof TypeVariable)) {
                return declared;
            }
        }
        return resultClass;
    }

    /**
     * Runs an answer on the main thread. A screen whose window is not laid out yet (a call from its
     * onCreate) gets it after its first layout, when the pages and fragments that show it exist; a
     * closing screen gets it at once.
     */
    private void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            View screen = host instanceof Activity && !((Activity) host).isFinishing()
                    ? ((Activity) host).getWindow().peekDecorView() : null;
            if (screen != null && !screen.isAttachedToWindow()) {
                screen.post(answer);
            } else {
                answer.run();
            }
        });
    }

    /**
     * Hands a failure to the callback. A 401 also tells the open screens that the login is needed
     * again: expired when a token went with the call, missing when none did.
     */
    private void fail(Throwable error) {
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            EventBus.getDefault().post(new FinishAllEvent(getHeaderMap().isEmpty()
                    ? "error_finish_prompt_to_login_do" : "error_finish_prompt_to_login_out_time"));
        }
        callback.onError(new ApiError(error));
    }

    interface PlainApi {
        @GET
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body Object body);
    }

    /**
     * What a screen is told of its call. Override the methods it needs: onSuccess hands on to
     * onNext, onError to onFailure.
     */
    public abstract static class ResponseCallback<T> {
        public void onSuccess(T result) {
            onNext(result);
        }

        public void onNext(T result) {
        }

        public void onError(ApiError error) {
            onFailure(error);
        }

        public void onFailure(ApiError error) {
        }
    }
}
