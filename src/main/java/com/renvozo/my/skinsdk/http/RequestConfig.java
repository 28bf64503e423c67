package com.renvozo.my.skinsdk.http;

import okhttp3.Dns;

/**
 * Per-request overrides. The static DEFAULT_* fields are not final, and each instance copies them
 * when it is created.
 */
public final class RequestConfig {
    /** 默认的连接超时 */
    public static long DEFAULT_CONNECT_TIMEOUT = 60000;
    /** 默认的读取超时 */
    public static long DEFAULT_READ_TIMEOUT = 60000;
    /** 默认的写入超时 */
    public static long DEFAULT_WRITE_TIMEOUT = 60000;

    /**
     * Changing a DEFAULT_* value later does not reach configs that already exist.
     */
    private long connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private long readTimeout = DEFAULT_READ_TIMEOUT;
    private long writeTimeout = DEFAULT_WRITE_TIMEOUT;

    /**
     * With false, OkHttpManager leaves the socket factory as it is.
     */
    private boolean trustAllCerts = false;
    /**
     * null makes OkHttpManager fall back to Dns.SYSTEM.
     */
    private Dns dns = null;

    public final Dns getDns() {
        return dns;
    }

    public final void setDns(Dns dns) {
        this.dns = dns;
    }

    /**
     * Use the platform's default SSL certificate validation
     *
     * @param trustAllCerts Boolean
     */
    public final void setTrustAllCerts(boolean trustAllCerts) {
        this.trustAllCerts = trustAllCerts;
    }

    /**
     * connectTimeout for All request
     *
     * @param connectTimeout 设置超时瞬间
     */
    public final void setConnectTimeout(long connectTimeout) {
        // Milliseconds, with no range check; 0 or a negative value passes straight to the client.
        this.connectTimeout = connectTimeout;
    }

    /**
     * connectTimeout for All request
     */
    public final long getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * readTimeout for All request
     *
     * @param readTimeout 设置超时瞬间
     */
    public final void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * readTimeout for All request
     */
    public final long getReadTimeout() {
        return readTimeout;
    }

    /**
     * writeTimeout for All request
     *
     * @param writeTimeout 设置超时瞬间
     */
    public final void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    /**
     * writeTimeout for All request
     */
    public final long getWriteTimeout() {
        return writeTimeout;
    }

    public final boolean isTrustAllCerts() {
        return trustAllCerts;
    }

}
