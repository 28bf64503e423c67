/*
 * Holds the upload settings for a Puff instance. The protected constructor fills in defaults from
 * the nested Constant values, callers change them through the Builder, and the whole object can be
 * written to and rebuilt from a Parcel. The Builder stores the application context in PuffContext
 * as soon as it is constructed, so that context is set before build() returns. writeToParcel and
 * the Parcel constructor must keep the same field order, because the Parcel carries no field
 * names.
 */
package com.renvozo.puff;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;

public class PuffConfig implements Parcelable {

    public static class Constant {

        /**
         * Taken from PuffConstant so both classes share one retry limit, currently 1.
         */
        public static final int MAX_RETRY_COUNT = PuffConstant.MAX_RETRY_COUNT;
        /**
         * Default for maxTaskSize: with 1, a per-tag dispatcher runs one upload at a time and
         * queues the rest.
         */
        public static final int MAX_TASK_SIZE = 1;
        public static final long BLOCK_SIZE = 4 * 1024 * 1024L;         // 大块上传文件块大小：4096 KB
        public static final int DEFAULT_CHUNK_SIZE = 256 * 1024;        // 大块上传块内分段大小：256 KB
        public static final long DEFAULT_THRESHOLD_SIZE = 512 * 1024L;  // 小块最大值：512 KB
        public static final int MAX_CONTEXT_VALID_DAYS = 518400;        // ContextId 最大有效期
        public static final long TOKEN_CONNECT_TIMEOUT_MILLIS = 5000L;  // 连接超时时间
        public static final long TOKEN_READ_TIMEOUT_MILLIS = 5000L;     // 读取超时时间

        public static final long UPLOAD_CONNECT_TIMEOUT_MILLIS = 5000L; // 连接超时时间
        public static final long UPLOAD_WRITE_TIMEOUT_MILLIS = 5000L;   // 写入超时时间
        public static final int UPLOAD_THREADS = 4;
        public static final int MAX_CACHE_TOKEN_SIZE = 10;              // 缓存的最大 Token 数目

    }

    /**
     * Rebuilds a config through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<PuffConfig> CREATOR = new Creator<PuffConfig>() {
        @Override
        public PuffConfig createFromParcel(Parcel in) {
            return new PuffConfig(in);
        }

        @Override
        public PuffConfig[] newArray(int size) {
            return new PuffConfig[size];
        }
    };

    /**
     * 是否使用 QUIC 协议
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean enableQuic;

    /**
     * 全局配置
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PuffOption puffOption;

    /**
     * 最大的接受任务数目
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int maxTaskSize;

    /**
     * Token 请求 ConnectTimeout 超时时长，单位毫秒
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long tokenConnectTimeoutMillis;

    /**
     * Token 请求 ReadTimeout 超时时长，单位毫秒
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long tokenReadTimeoutMillis;

    /**
     * Defaults to 10 and is set through Builder.setMaxTokenCacheSize; it travels through the
     * Parcel with the other settings.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int maxCacheTokenSize;

    /**
     * Defaults to true in the no-argument constructor, so callers that never call
     * Builder.isTestServer keep true.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isTestServer;

    /**
     * Not assigned in the constructor, so it starts false unless the Builder sets it.
     */
    public boolean ctxExtraInfoReport;

    /**
     * Starts false and changes only through Builder.forceFormUpload or setForceFormUpload.
     */
    private boolean forceFormUpload;

    /**
     * No Builder method sets this; only setDisableParallelMode changes it, after build.
     */
    private boolean disableParallelMode;

    /**
     * These three flags are static final, so they are not part of the Parcel form and change only
     * by editing the code.
     */
    public static final boolean ENABLE_TIME_PRINT = false;

    public static final boolean ENABLE_KEEP_FILE_SUFFIX = false;

    public static final boolean ENABLE_CLOUD_BACKUP = true;

    public boolean isDisableParallelMode() {
        return disableParallelMode;
    }

    public boolean isForceFormUpload() {
        return forceFormUpload;
    }

    public void setDisableParallelMode(boolean disableParallelMode) {
        this.disableParallelMode = disableParallelMode;
    }

    public void setForceFormUpload(boolean forceFormUpload) {
        this.forceFormUpload = forceFormUpload;
    }

    /**
     * Wraps one PuffConfig created in its constructor; each setter writes straight into it and
     * returns the builder for chaining, and build() hands back that same instance, so setter calls
     * made after build() still change the returned config.
     */
    public static class Builder {

        private PuffConfig config;

        /**
         * context must not be null, because holdContext calls getApplicationContext on it.
         */
        public Builder(Context context) {
            config = new PuffConfig();
            PuffContext.holdContext(context);
        }

        public PuffConfig build() {
            return config;
        }

        public Builder ctxExtraInfoReport(boolean ctxExtraInfoReport) {
            this.config.ctxExtraInfoReport = ctxExtraInfoReport;
            return this;
        }

        public Builder enableQuic(boolean enableQuic) {
            config.enableQuic = enableQuic;
            return this;
        }

        /**
         * Despite the parameter name, this sets forceFormUpload.
         */
        public Builder forceFormUpload(boolean useRW) {
            config.forceFormUpload = useRW;
            return this;
        }

        public Builder isTestServer(boolean isTestServer) {
            config.isTestServer = isTestServer;
            return this;
        }

        public Builder setMaxTaskSize(int maxTaskSize) {
            config.maxTaskSize = maxTaskSize;
            return this;
        }

        public Builder setMaxTokenCacheSize(int maxTokenCacheSize) {
            config.maxCacheTokenSize = maxTokenCacheSize;
            return this;
        }

        public Builder setPuffOption(PuffOption puffOption) {
            config.puffOption = puffOption;
            return this;
        }

        /**
         * Each value is kept only if positive; zero or a negative value keeps the current one,
         * e.g. (0, 8000) leaves connect at 5000 and sets read to 8000.
         */
        public Builder setTokenTimeoutMillis(long connectTimeoutMillis, long readTimeoutMillis) {
            config.tokenConnectTimeoutMillis = checkValid(connectTimeoutMillis, config.tokenConnectTimeoutMillis);
            config.tokenReadTimeoutMillis = checkValid(readTimeoutMillis, config.tokenReadTimeoutMillis);
            return this;
        }

        /**
         * Returns target when it is greater than zero, otherwise defaultValue.
         */
        private long checkValid(long target, long defaultValue) {
            return target <= 0 ? defaultValue : target;
        }

    }

    /**
     * disableParallelMode, forceFormUpload and ctxExtraInfoReport are not set here and stay at
     * Java's default false.
     */
    protected PuffConfig() {
        maxTaskSize = Constant.MAX_TASK_SIZE;
        tokenConnectTimeoutMillis = Constant.TOKEN_CONNECT_TIMEOUT_MILLIS;
        tokenReadTimeoutMillis = Constant.TOKEN_READ_TIMEOUT_MILLIS;
        maxCacheTokenSize = Constant.MAX_CACHE_TOKEN_SIZE;
        isTestServer = true;
        puffOption = new PuffOption();
        enableQuic = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints and two longs interleaved, then
     * one boolean byte, the nested PuffOption and four more boolean bytes; any mismatch would
     * shift every later read.
     */
    protected PuffConfig(Parcel in) {
        maxTaskSize = in.readInt();
        tokenConnectTimeoutMillis = in.readLong();
        tokenReadTimeoutMillis = in.readLong();
        maxCacheTokenSize = in.readInt();
        isTestServer = in.readByte() != 0;
        // Uses PuffOption's class loader so the nested Parcelable's class can be resolved while
        // unmarshalling.
        puffOption = in.readParcelable(PuffOption.class.getClassLoader());
        enableQuic = in.readByte() != 0;
        disableParallelMode = in.readByte() != 0;
        forceFormUpload = in.readByte() != 0;
        ctxExtraInfoReport = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxTaskSize);
        dest.writeLong(tokenConnectTimeoutMillis);
        dest.writeLong(tokenReadTimeoutMillis);
        dest.writeInt(maxCacheTokenSize);
        // Each boolean is stored as one byte, 1 for true and 0 for false, matched by the != 0
        // checks on read.
        dest.writeByte((byte) (isTestServer ? 1 : 0));
        dest.writeParcelable(puffOption, flags);
        dest.writeByte((byte) (enableQuic ? 1 : 0));
        dest.writeByte((byte) (disableParallelMode ? 1 : 0));
        dest.writeByte((byte) (forceFormUpload ? 1 : 0));
        dest.writeByte((byte) (ctxExtraInfoReport ? 1 : 0));
    }
}
