package com.alibaba.sdk.android.oss;

/**
 * Stand-in for the cloud object storage service's refusal, with its HTTP status.
 */
public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
