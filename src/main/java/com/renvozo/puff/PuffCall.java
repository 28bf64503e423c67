/*
 * Runs one upload task. enqueue records the start time, installs the caller's callback and hands
 * the call to the owning PuffImpl, while execute does the work synchronously. execute fires
 * onStarted, returns early when there is no network, and short-circuits when the call was
 * cancelled. Otherwise it sends the call through a fresh PuffChain of copied interceptors. A
 * FileExistsException moves to the next token and retries once, and any other Throwable becomes
 * error -20003. The token array and index are shared with the interceptors under the instance
 * lock, and moving to another token also drops the current uploader.
 */
package com.renvozo.puff;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.puff.error.FileExistsException;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.interceptor.Interceptor;
import com.renvozo.puff.interceptor.PuffChain;
import com.renvozo.puff.interceptor.PuffCommand;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.quic.CronetNetworkManager;
import com.renvozo.puff.token.TokenCache;
import com.renvozo.puff.uploader.library.utils.NetworkUtils;
import com.renvozo.puff.uploader.wrapper.IPuffUploader;
import com.renvozo.puff.utils.PuffStatics;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 每个{@link Puff.Call}代表着一个上传任务，其中封装了文件对应的属性与上传过程所需要的对象。
 *
 */
public class PuffCall implements Puff.Call {
    // 上传文件信息
    private final PuffBean mPuffBean;
    // 任务是否被取消
    private volatile boolean isCancelled = false;
    // 是否已完成（是否获得了最终的执行结果）
    private volatile Puff.Response mResponse;
    // 上传文件的token列表
    private volatile Puff.Token[] tokens;
    // 当前token在token列表中的位置
    private volatile int tokenIndex = 0;
    /**
     * Limits FileExistsException retries to one per execute run; it is reset to 0 after the loop
     * so a later execute starts fresh.
     */
    private int retryCount = 0;
    // 本次上传任务的上传控制器
    private IPuffUploader puffUploader;
    // 所属的 Puff 实例
    private final PuffImpl mPuffImpl;

    // 回调包装
    private volatile PuffCall.WrapCallback mCallback;

    private volatile boolean isRunning = false;

    /**
     * Counts retries raised through increaseRepeatCount; isRepeatEnable compares it with the
     * current server's limit.
     */
    private final AtomicInteger repeatCount = new AtomicInteger(0);


    /**
     * The puffStatics field initializer runs before this body even though it is declared further
     * down, so the statistics object already exists here. The wrapper starts with no inner
     * callback, so events are dropped until setCallback is called.
     */
    public PuffCall(PuffImpl puffImpl, PuffBean puffBean) {
        this.mPuffImpl = puffImpl;
        this.mCallback = new WrapCallback(null);
        this.mPuffBean = puffBean;
        puffStatics.uploadFilePath = mPuffBean.getFilePath();
        puffStatics.fileSize = mPuffBean.getFileSize();
        puffStatics.fileType = mPuffBean.getPuffFileType().getTag();
        puffStatics.module = mPuffBean.getModule();
        // The extra-info JSON object is created only when the config enables it; otherwise
        // ctx_extra is left unset.
        if (getPuffConfig().ctxExtraInfoReport) {
            puffStatics.ctx_extra = new JSONObject();
        }
    }

    /**
     * 取消任务
     */
    @Override
    public void cancel() {
        this.isCancelled = true;
    }

    /**
     * Leaves an empty array rather than null; either way getCurrentToken returns null until new
     * tokens are set.
     */
    public synchronized void clearTokens() {
        this.tokens = new Puff.Token[0];
        this.tokenIndex = 0;
    }


    private volatile PuffStatics puffStatics = new PuffStatics();

    /**
     * 发起异步请求
     *
     * @param callback 回调函数
     */
    @Override
    public void enqueue(Puff.Callback callback) {
        // Recording the time here means execute keeps the enqueue time instead of overwriting it,
        // since it stamps the time only while the field still holds -1.
        puffStatics.uploadStartTimeMillis = System.currentTimeMillis();
        setCallback(callback);
        mPuffImpl.enqueue(PuffCall.this);
    }

    /**
     * 同步执行该任务
     */
    @Override
    public Pair<Puff.Response, PuffStatics> execute() {
        PLog.debug("PuffCall execute start ... ");
        isRunning = true;

        if (mCallback != null) {
            mCallback.onStarted(getPuffBean());
        }


        if (puffStatics.uploadStartTimeMillis == -1) {
            puffStatics.uploadStartTimeMillis = System.currentTimeMillis();
        }

        String type = NetworkUtils.getNetworkType(PuffContext.getContext(), "4G");
        PLog.debug("network type=" + type);
        // This early return skips setResponse and the end timestamp, so isCompleted() stays false
        // and the error exists only in the returned pair and the statistics.
        if (type.equals("NoNetwork")) {
            isRunning = false;
            Puff.Error error = new Puff.Error("pullCall", "Network Unavailable!", -1);
            Puff.Response response = new Puff.Response(error);
            PuffStatics puffStatics = getStatics();
            puffStatics.errorMessage = "Network Unavailable!";
            puffStatics.onResponse(response);
            return new Pair<Puff.Response, PuffStatics>(response, puffStatics);
        } else {
            puffStatics.presetNetworkType = type;
        }
        Puff.Response response = null;
        // A call cancelled before it starts gets the cancel response without any interceptor
        // running.
        if (isCancelled()) {
            PLog.debug("检查到任务处于取消状态![%s]", tag());
            response = PuffError.cancelResponse();
            getStatics().onResponse(response);
        } else {
            // The interceptor list is copied once, but each attempt builds a new chain over it so
            // the chain's position starts again from the beginning.
            List<Interceptor> interceptors = mPuffImpl.copyInterceptors();
            boolean retry = false;
            do {
                PuffChain puffChain = new PuffChain(interceptors, PuffCall.this);
                try {
                    response = puffChain.proceed(PuffCall.this);
                    retry = false;
                } catch (FileExistsException e) {
                    // 文件已存在时，换下一个token重试一次
                    if (retry || retryCount >= 1) {
                        break;
                    }
                    PuffCall puffCall = puffChain.getPuffCall();
                    if (puffCall == null) {
                        break;
                    }
                    PuffConfig puffConfig = puffCall.getGlobalConfig();
                    if (puffConfig == null) {
                        break;
                    }
                    PuffBean puffBean = puffCall.getPuffBean();
                    if (puffBean == null) {
                        break;
                    }
                    // Advancing the token also clears the uploader; the cache is then polled with
                    // the same module, type, suffix and test-server flag used to pick the token.
                    puffCall.nextToken();
                    TokenCache.getInstance().pollToken(puffBean.getModule(), puffBean.getPuffFileType(), puffBean.getFileSuffix(), puffCall.getGlobalConfig().isTestServer);
                    retryCount++;
                    getStatics().addStepInfo(new PuffStepInfo("FileExistsException()"));
                    retry = true;
                } catch (Throwable e) {
                    PLog.error(e);
                    final Puff.Error error = new Puff.Error("PuffCall", e.getMessage(), -20003);
                    response = new Puff.Response(error);
                    break;
                }
            } while (retry);

        }
        retryCount = 0;
        if (response == null) {
            final Puff.Error error = new Puff.Error("PuffCall", "Response == null when chain end, maybe some interceptors do not return response!", -20003);
            response = new Puff.Response(error);
        }

        isRunning = false;
        PLog.debug("【%s】上传任务执行完毕! 执行结果: %s", tag(), response);
        puffStatics.uploadEndTimeMillis = System.currentTimeMillis();
        Puff.Error respError = response.error;
        // The response's error message is appended to any message already in the statistics
        // without a separator; for example, "A" and "B" become "AB".
        if (respError != null) {
            String errorMsg = puffStatics.errorMessage;
            String respErrMsg = respError.message;
            if (!TextUtils.isEmpty(respErrMsg)) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    errorMsg = errorMsg + respErrMsg;
                } else {
                    errorMsg = respErrMsg;
                }
            }
            puffStatics.errorMessage = errorMsg;
        }
        // Setting the response is what makes isCompleted() return true.
        setResponse(response);
        return new Pair<Puff.Response, PuffStatics>(response, getStatics());
    }

    public Puff.Callback getCallback() {
        return mCallback;
    }

    /**
     * Returns null when there are no tokens or the index has run past the end; for example, with
     * two tokens and the index at 2.
     */
    public synchronized Puff.Token getCurrentToken() {
        if (tokens == null || tokens.length <= tokenIndex) {
            return null;
        }
        return tokens[tokenIndex];
    }

    /**
     * @return 返回全局配置
     */
    @Nullable
    public PuffConfig getGlobalConfig() {
        PuffImpl puffImpl = getPuffImpl();
        return puffImpl != null ? puffImpl.getPuffConfig() : null;
    }

    public PuffBean getPuffBean() {
        return mPuffBean;
    }

    public PuffConfig getPuffConfig() {
        return mPuffImpl.getPuffConfig();
    }

    public PuffImpl getPuffImpl() {
        return mPuffImpl;
    }

    public IPuffUploader getPuffUploader() {
        return puffUploader;
    }

    public int getRepeatCount() {
        return repeatCount.get();
    }

    public Puff.Response getResponse() {
        return mResponse;
    }

    public PuffStatics getStatics() {
        return this.puffStatics;
    }

    public synchronized int getTokenIndex() {
        return tokenIndex;
    }

    public synchronized Puff.Token[] getTokens() {
        return tokens;
    }

    public void increaseRepeatCount() {
        repeatCount.addAndGet(1);
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public boolean isCompleted() {
        return mResponse != null;
    }

    /**
     * 是否可以进行重试
     *
     * @return 重试次数未超过当前服务器允许的最大次数时返回 true
     */
    public boolean isRepeatEnable() {
        // With no token or server the limit is 1. Because the test is <=, counts 0 and 1 both pass
        // when the limit is 1, so the check allows the limit plus one attempts.
        Puff.Token token = getCurrentToken();
        int maxRetryTime = 1;
        if (token != null) {
            Puff.Server server = token.server;
            if (server != null) {
                maxRetryTime = server.getMaxRetryTimes();
            }
        }
        return repeatCount.get() <= maxRetryTime;
    }


    @Override
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Returns the newly selected token, or null once the list is used up; the uploader is cleared
     * first so the next attempt builds one for the new token.
     */
    public synchronized Puff.Token nextToken() {
        setPuffUploader(null);
        tokenIndex++;
        return getCurrentToken();
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(Puff.Callback callback) {
        // Only the inner callback of the existing wrapper is swapped, so the statistics and anyone
        // already holding the wrapper see the new callback.
        this.mCallback.setCallback(callback);
        this.puffStatics.setCallback(mCallback);
    }

    public void setPuffUploader(IPuffUploader puffUploader) {
        this.puffUploader = puffUploader;
    }

    public void setResponse(Puff.Response response) {
        this.mResponse = response;
    }

    /**
     * Stores a copy of the array, so later changes to the caller's array have no effect here, and
     * the index is reset to 0 through clearTokens.
     */
    public synchronized void setTokens(Puff.Token[] tokens) {
        clearTokens();
        this.tokens = tokens == null ? null : Arrays.copyOf(tokens, tokens.length);
    }

    /**
     * Command beans are tagged by module and type, since they have no meaningful file path; other
     * beans are tagged by their path.
     */
    public String tag() {
        String tag = mPuffBean.getFilePath();
        if (mPuffBean instanceof PuffCommand) {
            tag = mPuffBean.getModule() + "-" + mPuffBean.getPuffFileType() + "-command";
        }
        return tag;
    }

    /**
     * Forwards each event to the current inner callback and silently drops it when none is set, so
     * callers never need a null check.
     */
    private class WrapCallback implements Puff.Callback {

        private Puff.Callback callback;

        public WrapCallback(Puff.Callback callback) {
            setCallback(callback);
        }

        @Override
        public void onComplete(Puff.Response response, PuffStatics puffStatics) {
            if (callback != null) {
                // The QUIC log is collected into the statistics only when a callback is set, just
                // before the statistics are handed to it.
                CronetNetworkManager.obtainQuicLog(puffStatics);
                callback.onComplete(response, puffStatics);
            }
        }

        @Override
        public void onProgress(String key, long writeBytes, double progress) {
            // The uploaded size is recorded in the statistics even when no inner callback is set,
            // so the statistics track progress either way.
            puffStatics.uploadedSize = writeBytes;
            if (callback != null) {
                callback.onProgress(key, writeBytes, progress);
            }
        }

        @Override
        public void onStarted(PuffBean puffBean) {
            if (callback != null) {
                callback.onStarted(puffBean);
            }
        }

        @Override
        public void onUploadRetryWhenFailed(int retryIndex) {
            if (callback != null) {
                callback.onUploadRetryWhenFailed(retryIndex);
            }
        }

        @Override
        public void quicReportOnFailOver(PuffStatics puffStatics) {
            if (callback != null) {
                callback.quicReportOnFailOver(puffStatics);
            }
        }

        public void setCallback(Puff.Callback callback) {
            this.callback = callback;
        }
    }
}
