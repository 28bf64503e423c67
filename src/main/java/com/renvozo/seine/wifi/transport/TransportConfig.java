/*
 * Holds the settings one transport reads: target, socket options, retry policy, buffer size and
 * the debug, unpack and broadcast flags. It has no setters; build() fills a new instance from
 * every builder field, so a config stays as built and the builder can be reused.
 */
package com.renvozo.seine.wifi.transport;

public class TransportConfig {

    private String name;
    private String host;
    private int port;

    private boolean keepAlive;
    private boolean reuseAddress;
    private boolean noDelay;

    /**
     * Retries after the first TCP connect attempt; 0 means a single attempt.
     */
    private int retryCount;
    /**
     * Milliseconds slept between TCP connect attempts.
     */
    private long retryInterval;
    /**
     * Milliseconds allowed for each TCP connect attempt, passed to Socket.connect.
     */
    private int timeout;

    /**
     * These initial values are always overwritten by build(), so the builder's defaults are the
     * ones that apply.
     */
    private int bufferSize = 1024;
    private boolean debug = true;

    private boolean unpack;//是否需要针对tcp命令字区分包

    private boolean broadcast = false;//是不是广播的方式：duc发送udp广播

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isReuseAddress() {
        return reuseAddress;
    }

    public boolean isNoDelay() {
        return noDelay;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isUnpack() {
        return unpack;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    /**
     * The builder starts with keep-alive, address reuse and no-delay on, a 5000 ms timeout, no
     * retries, a 1024-byte buffer and debug on; port starts at 0 and host and name at null.
     */
    public static class TransportConfigBuilder {

        private String name;
        private String host;
        private int port;

        private boolean keepAlive = true;
        private boolean reuseAddress = true;
        private boolean noDelay = true;
        private int timeout = 5000;

        private int retryCount;
        private long retryInterval;

        /**
         * Read size for TCP and the largest datagram UDP keeps; longer datagrams are cut to this
         * length.
         */
        private int bufferSize = 1024;
        private boolean debug = true;

        private boolean unpack = false;//是否需要针对tcp命令字区分包
        private boolean broadcast = false;

        public TransportConfigBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public TransportConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public TransportConfigBuilder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public TransportConfigBuilder setPort(int port) {
            this.port = port;
            return this;
        }

        public TransportConfigBuilder setReuseAddress(boolean reuseAddress) {
            this.reuseAddress = reuseAddress;
            return this;
        }

        public TransportConfigBuilder setNoDelay(boolean noDelay) {
            this.noDelay = noDelay;
            return this;
        }

        public TransportConfigBuilder setRetryInterval(long interval) {
            this.retryInterval = interval;
            return this;
        }

        public TransportConfigBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TransportConfigBuilder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public TransportConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TransportConfigBuilder setTimeout(int timeout) {
            // A negative timeout is ignored and the previous value kept, since Socket.connect
            // rejects negatives; 0 is accepted and means no timeout.
            if (timeout < 0) {
                return this;
            }
            this.timeout = timeout;
            return this;
        }

        public TransportConfigBuilder setUnpack(boolean unpack) {
            this.unpack = unpack;
            return this;
        }

        public TransportConfigBuilder setBroadcast(boolean broadcast) {
            this.broadcast = broadcast;
            return this;
        }

        /**
         * Each build() makes a new config, so later builder changes do not touch configs already
         * built.
         */
        public TransportConfig build() {
            TransportConfig config = new TransportConfig();
            config.name = this.name;
            config.port = this.port;
            config.host = this.host;

            config.retryCount = this.retryCount;
            config.retryInterval = this.retryInterval;

            config.keepAlive = this.keepAlive;
            config.noDelay = this.noDelay;
            config.reuseAddress = this.reuseAddress;
            config.timeout = this.timeout;
            config.unpack = this.unpack;

            config.bufferSize = this.bufferSize;
            config.debug = this.debug;
            config.broadcast = this.broadcast;
            return config;
        }
    }
}
