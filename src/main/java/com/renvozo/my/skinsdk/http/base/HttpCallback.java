package com.renvozo.my.skinsdk.http.base;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 所有HTTP请求的回调类
*/
public abstract class HttpCallback {

    /**
     * 当前回调所属的请求实例引用
     */
    private HttpRequest task;

    /**
     * 暴露给OKHTTP的callback实例
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // When call.isCanceled() is true, both failure and response end in onStart instead of onError
            // or onSuccess, so a subclass that overrides only the abstract methods gets no
            // callback for that call.
            if (call != null && call.isCanceled()) {
                HttpCallback.this.onStart(task);
            } else {
                HttpCallback.this.onError(task, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (call != null && call.isCanceled()) {
                response.close();
                HttpCallback.this.onStart(task);
            } else {
                // The task is read only when OkHttp calls back, so setTask must have run before
                // the call finishes, or the task seen here is null.
                HttpCallback.this.onSuccess(new HttpResponse(getTask(), response));
            }
        }
    };

    public Callback getCallback() {
        return callback;
    }

    /**
     * 当请求被取消时回调
     *
     * @param task
     *         当前的请求对象
     */
    public void onStart(HttpRequest task) {
    }

    /**
     * 当请求处于失败状态时回调
     *
     * @param task
     *         当前的请求对象
     * @param e
     *         异常对象
     */
    public abstract void onError(HttpRequest task, Exception e);

    /**
     * 当请求处于成功状态时回调
     * <p>
     * 注意：请自己校验返回的状态码
     *
     * @param response
     *         当前的响应对象
     */
    public abstract void onSuccess(HttpResponse response);

    /**
     * 当前对象所保留的请求实例
     */
    public HttpRequest getTask() {
        return task;
    }

    /**
     * 设置当前callback对应的请求任务
     */
    public void setTask(HttpRequest task) {
        this.task = task;
    }
}
