package com.alibaba.sdk.android.oss;

/**
 * Stand-in for the cloud object storage client's error on this side (no connection, no file).
 */
public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}
