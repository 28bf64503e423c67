/*
 * Immutable value holding a host name, its port and an alternate port, each set once in the
 * constructor and read only through getters.
 */
package com.renvozo.puff.quic;

public class QuicAddressInfo {

    private final String mHost;

    private final int mPort;

    private final int mAlternatePort;

    public QuicAddressInfo(String host, int port, int alternatePort) {
        mHost = host;
        mPort = port;
        mAlternatePort = alternatePort;
    }

    public int getAlternatePort() {
        return mAlternatePort;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }
}
