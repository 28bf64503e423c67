/*
 * Defines the public upload API as an abstract facade whose static factories both return a new
 * PuffImpl, one built from a default PuffConfig made from a Context and one from a given config. A
 * caller makes a PuffBean for a module and file, wraps it in a Call with newCall, then runs it
 * with enqueue, which reports through Callback, or with execute, which returns the Response and
 * statistics together. The nested Server holds an upload endpoint's URLs and its chunk, threshold,
 * timeout, thread and retry settings. Token binds credentials, bucket and key to one Server.
 * Response and Error carry the outcome.
 */
package com.renvozo.puff;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.puff.interceptor.Interceptor;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.recorder.ChunkRecorder;
import com.renvozo.puff.uploader.library.recorder.KeyGenerator;
import com.renvozo.puff.utils.PuffStatics;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Puff 上传逻辑的抽象封装
 *
 */
public abstract class Puff {

    /**
     * The Call returned here is the object that enqueue or execute is later invoked on; the bean
     * is its input.
     */
    public abstract Call newCall(PuffBean puffBean);

    /**
     * 创建一个{@link PuffBean}
     *
     * @param module   模块名
     * @param filePath 上传文件路径
     * @return 返回一个{@link PuffBean}
     */
    public abstract PuffBean newPuffBean(String module, String filePath);

    /**
     * 创建一个{@link PuffBean}
     *
     * @param module       模块名
     * @param filePath     上传文件路径
     * @param puffFileType 上传文件类型{@link PuffFileType}
     * @return 返回一个{@link PuffBean}
     */
    public abstract PuffBean newPuffBean(String module, String filePath, PuffFileType puffFileType);

    public abstract PuffOption newPuffOption();

    public abstract void preloadTokens(String module, PuffFileType puffFileType, String saveName);

    /**
     * 复制所有的拦截器
     *
     * @return 返回一个拦截器{@link List<Interceptor>}
     */
    public abstract List<Interceptor> copyInterceptors();

    /**
     * Builds the config with the Builder's defaults, so any setting a caller needs must go through
     * the PuffConfig overload instead.
     */
    public static Puff newPuff(Context context) {
        PuffConfig config = new PuffConfig.Builder(context).build();
        return new PuffImpl(config);
    }

    public static Puff newPuff(PuffConfig config) {
        return new PuffImpl(config);
    }

    /**
     * Package-private, so only classes in this package can close an instance, while cancelAll is
     * open to any caller.
     */
    abstract void close();

    public abstract void cancelAll();


    /**
     * 回调接口
     */
    public interface Callback {
        /**
         * 开始回调
         *
         * @param puffBean 上传信息封装{@link PuffBean}
         */
        void onStarted(PuffBean puffBean);

        /**
         * 进度回调接口
         *
         * @param key        上传文件对应的key
         * @param writeBytes 已上传字节数
         * @param progress   上传进度
         */
        void onProgress(String key, long writeBytes, double progress);

        /**
         * Delivers the final Response together with the statistics gathered for the whole upload.
         */
        void onComplete(Response response, PuffStatics puffStatics);

        void quicReportOnFailOver(PuffStatics puffStatics);

        /**
         * 上传失败后重试时回调
         *
         * @param retryCount 重试次数
         */
        @WorkerThread
        void onUploadRetryWhenFailed(int retryCount);
    }

    /**
     * 上传任务接口
     */
    public interface Call {
        /**
         * 开始异步上传，可能会产生回调
         *
         * @param callback 回调
         */
        void enqueue(Callback callback);

        /**
         * 开始上传
         *
         * @return 返回上传结果，如果上传失败，会返回错误信息 {@link Error}
         */
        Pair<Response, PuffStatics> execute();

        /**
         * cancel this upload operation
         */
        void cancel();

        /**
         * @return true if this upload operation is executing
         */
        boolean isRunning();

        /**
         * @return puffBean的信息
         */
        PuffBean getPuffBean();

        /**
         * @return 上传状态{@link PuffStatics}
         */
        PuffStatics getStatics();

        /**
         * 上传结果
         */
        Response getResponse();

        /**
         * check this upload operation if is complete
         *
         * @return true if a response has been set
         */
        boolean isCompleted();

        /**
         * check this upload operation if is cancelled
         *
         * @return true if cancelled
         */
        boolean isCancelled();
    }

    /**
     * Describes one upload endpoint: up to three URLs tried in priority order, plus the sizes,
     * timeouts, thread count and retry limit that the uploaders read through its getters.
     */
    public static class Server {

        /**
         * 主用服务器地址
         */
        public final String url;
        /**
         * quic服务器地址，可能不存在，上传初始优先使用
         */
        public final String quicUrl;
        /**
         * 备用地址，可能不存在
         */
        public final String backupUrl;

        public final String fop_url;

        public final String name;

        /**
         * Defaults are in bytes: 256 KiB is 262144 and 512 KiB is 524288; setSize falls back to
         * these same values for non-positive input.
         */
        private long chunkSize = 256 * 1024; // 切块大小
        private long thresholdSize = 512 * 1024; // 分块阀值
        private long blockSize = 4 * 1024 * 1024; // 分块大小
        private long connectTimeoutMillis = 5000; // ms 连接超时
        private long writeTimeoutMillis = 5000; // ms 写出超时

        private int uploadThreads = 4; // 上传线程数目

        /**
         * 切块数据回调地址，可选
         */
        public String chunkDataUrl;
        /**
         * Starts at 1 and has no setter in this class; getMaxRetryTimes may raise it but never
         * lowers it.
         */
        private int maxRetryTimes = 1;//最大重试次数

        private ChunkRecorder chunkRecorder;
        private KeyGenerator keyGenerator;

        /**
         * Transient and filled lazily by checkServerUrlStackInit, so it is null until that method
         * runs.
         */
        public transient PuffUrlDeque<String> serverUrlStack;

        public Server(String name, String quicUrl, String url, String backupUrl, String fop_url) {
            this.name = name;
            this.quicUrl = quicUrl;
            this.url = url;
            this.backupUrl = backupUrl;
            this.fop_url = fop_url;
        }

        /**
         * Builds the URL deque only on the first call; later calls return at once even if
         * isEnableQuic has changed. Order is QUIC, main, backup, each skipped when empty; for
         * example, with QUIC disabled and all three URLs set, the deque holds url then backupUrl.
         */
        public void checkServerUrlStackInit(boolean isEnableQuic) {
            if (serverUrlStack != null) {
                return;
            }
            serverUrlStack = new PuffUrlDeque<String>(3);
            if (isEnableQuic && !TextUtils.isEmpty(quicUrl)) {
                serverUrlStack.offer(quicUrl);//默认添加QUIC使用
            }
            if (!TextUtils.isEmpty(url)) {
                serverUrlStack.offer(url);
            }
            if (!TextUtils.isEmpty(backupUrl)) {
                serverUrlStack.offer(backupUrl);
            }
        }

        public String getChunkDataUrl() {
            return chunkDataUrl;
        }

        public ChunkRecorder getChunkRecorder() {
            return chunkRecorder;
        }

        public long getChunkSize() {
            return chunkSize;
        }

        public long getBlockSize() {
            return 4 * 1024 * 1024;
        }

        public long getConnectTimeoutMillis() {
            return connectTimeoutMillis;
        }

        public KeyGenerator getKeyGenerator() {
            return keyGenerator;
        }

        /**
         * A non-positive limit is raised to 1 only when a backup URL exists, so a failover target
         * always gets at least one retry; with no backup, a value of 0 is returned unchanged.
         */
        public int getMaxRetryTimes() {
            if (maxRetryTimes <= 0 && !TextUtils.isEmpty(backupUrl)) {
                maxRetryTimes = 1;
            }
            return maxRetryTimes;
        }

        public long getThresholdSize() {
            return thresholdSize;
        }

        /**
         * Clamps to at least one thread, so callers never see zero or a negative count.
         */
        public int getUploadThreads() {
            return Math.max(1, uploadThreads);
        }

        public long getWriteTimeoutMillis() {
            return writeTimeoutMillis;
        }

        /**
         * Null-safe: a server with no QUIC URL returns false for every input, including null.
         */
        public boolean isQuicUrl(String url) {
            return quicUrl != null && quicUrl.equals(url);
        }

        public void setBlockSize(long blockSize) {
            this.blockSize = 4 * 1024 * 1024;
        }

        public void setChunkDataUrl(String chunkDataUrl) {
            this.chunkDataUrl = chunkDataUrl;
        }

        public void setChunkRecorder(ChunkRecorder chunkRecorder) {
            this.chunkRecorder = chunkRecorder;
        }

        public void setKeyGenerator(KeyGenerator keyGenerator) {
            this.keyGenerator = keyGenerator;
        }

        /**
         * Non-positive sizes fall back to the defaults; for example, setSize(0, 1048576, x) leaves
         * chunkSize at 262144 and sets thresholdSize to 1048576.
         */
        public void setSize(long chunkSize, long thresholdSize, long blockSize) {
            this.chunkSize = chunkSize <= 0 ? 256 * 1024 : chunkSize;
            this.thresholdSize = thresholdSize <= 0 ? 512 * 1024 : thresholdSize;
            this.blockSize = 4 * 1024 * 1024;
        }

        /**
         * Each timeout is checked on its own, so passing 0 for one keeps the 5000 ms default only
         * for that one.
         */
        public void setTimeout(long connectTimeoutMillis, long writeTimeoutMillis) {
            this.connectTimeoutMillis = connectTimeoutMillis <= 0 ? 5000 : connectTimeoutMillis;
            this.writeTimeoutMillis = writeTimeoutMillis <= 0 ? 5000 : writeTimeoutMillis;
        }

        /**
         * A non-positive count restores the default of 4, not 1, so this setter and
         * getUploadThreads guard against zero in different ways.
         */
        public void setUploadThreads(int uploadThreads) {
            this.uploadThreads = uploadThreads <= 0 ? 4 : uploadThreads;
        }

        @Override
        public String toString() {
            return "Server{" +
                    "url='" + url + '\'' +
                    ", quicUrl='" + quicUrl + '\'' +
                    ", backupUrl='" + backupUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", chunkSize=" + chunkSize +
                    ", thresholdSize=" + thresholdSize +
                    ", connectTimeoutMillis=" + connectTimeoutMillis +
                    ", writeTimeoutMillis=" + writeTimeoutMillis +
                    ", maxRetryTimes=" + maxRetryTimes +
                    '}';
        }
    }

    /**
     * Holds the credential for one upload. Server tells the uploader where to send the data, and
     * expireTimeMillis is an absolute time in milliseconds.
     */
    public static class Token {
        /**
         * token
         */
        public String token;
        /**
         * 存储bucket
         */
        public String bucket;
        /**
         * 上传到云存储的key
         */
        public String key;
        /**
         * 过期的时间戳（毫秒）
         */
        public long expireTimeMillis;
        /**
         * 上传服务器信息
         */
        public Server server;

        @Override
        public String toString() {
            return "Token{" +
                    "token='" + token + '\'' +
                    ", key='" + key + '\'' +
                    ", expireTimeMillis=" + expireTimeMillis +
                    ", server=" + server +
                    '}';
        }
    }

    /**
     * Holds the outcome of one upload: either an Error with its code copied into statusCode, or an
     * HTTP-style status with a JSON body.
     */
    public static class Response {
        public static final int STATUS_OK = 200;
        public final int statusCode;
        @Nullable
        public final Error error;
        public String requestId;
        public final JSONObject response;
        /**
         * Always starts as an empty map, so readers can look up headers without a null check.
         */
        public HashMap<String, List<String>> headers = new HashMap<>();

        /**
         * Reads error.code directly, so passing null throws a NullPointerException; the JSON body
         * is always null on this path.
         */
        public Response(Error error) {
            this.error = error;
            this.statusCode = error.code;
            this.response = null;
        }

        public Response(int statusCode, JSONObject response) {
            this.statusCode = statusCode;
            this.response = response;
            this.error = null;
        }

        /**
         * All three conditions must hold; for example, status 200 with a null JSON body still
         * counts as a failure.
         */
        public boolean isSuccess() {
            return statusCode == Response.STATUS_OK && error == null && response != null;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "statusCode=" + statusCode +
                    ", error=" + error +
                    ", requestId='" + requestId + '\'' +
                    ", response=" + response +
                    ", headers=" + headers +
                    '}';
        }
    }

    /**
     * Describes a failure by the step where it happened, a message and a numeric code. rescueMe
     * starts true whichever constructor is used.
     */
    public static class Error {
        /**
         * 错误发生在步骤
         */
        public String step;
        /**
         * 错误消息
         */
        public String message;
        /**
         * 错误码
         */
        public int code;
        /**
         * 是否拯救
         */
        public boolean rescueMe = true;

        /**
         * Each construction through this constructor logs a warning, even when the Error is later
         * ignored.
         */
        public Error(String step, String message, int code) {
            this.step = step;
            this.message = message;
            this.code = code;

            PLog.warn("OnError " + this);
        }

        /**
         * Logs nothing and leaves step and message null and code 0, so the caller must fill in the
         * fields.
         */
        public Error() {
        }

        @Override
        public String toString() {
            return "Error{" +
                    "step='" + step + '\'' +
                    ", message='" + message + '\'' +
                    ", code=" + code +
                    ", rescueMe=" + rescueMe +
                    '}';
        }
    }
}
