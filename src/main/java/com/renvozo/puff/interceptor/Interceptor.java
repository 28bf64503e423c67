/*
 * One stage of an upload. onIntercept does the work and normally hands on through Chain.proceed,
 * onInterceptorError turns a failure into a response, and onHandleCommand serves background
 * commands instead of uploads.
 */
package com.renvozo.puff.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffCall;

/**
 * 上传拦截器。
 */

public interface Interceptor {
    interface Chain {
        PuffCall getPuffCall();

        Puff.Response proceed(PuffCall puffCall) throws Exception;

        Chain copy();
    }

    /**
     * 拦截器开始处理操作
     */
    Puff.Response onIntercept(Chain chain) throws Exception;

    /**
     * 拦截器出现异常
     */
    Puff.Response onInterceptorError(Throwable ex);

    /**
     * 具体拦截器的名称。
     */
    String getInterceptorName();

    // 处理命令接口
    void onHandleCommand(Chain chain, PuffCommand command);
}
