/*
 * Maps exceptions to Puff's negative network codes, sorts status codes into network or server
 * failures, and builds the error responses that end an upload. Every factory goes through error(),
 * so each such response carries the "upload" label, its own code and rescueMe set to false.
 */
package com.renvozo.puff.error;

import com.renvozo.puff.Puff;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Puff's error codes: network failures are negative (-1001 timeout, -1003 unknown host, -1004
 * no connection, -1005 connection lost), -999 anything else; and the error answers of the steps.
 */
public final class PuffError {
    public static final int CANCELLED = -2;
    public static final int FILE_ERROR = -3;
    public static final int INVALID_ARGUMENT = -4;
    public static final int INVALID_TOKEN = -5;
    public static final int ZERO_DATA = -6;

    /**
     * The checks run from the narrowest IOException subclasses down to IOException itself. A
     * SocketTimeoutException therefore gives -1001 rather than -1005, and any throwable that is
     * not an IOException gives -999.
     */
    public static int statusCodeByThrowable(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return -1001;
        } else if (e instanceof UnknownHostException) {
            return -1003;
        } else if (e instanceof ConnectException) {
            return -1004;
        } else if (e instanceof IOException) {
            return -1005;
        }
        return -999;
    }

    public static boolean isNetworkBroken(int statusCode) {
        // && binds tighter than ||, so this is true for -1 or any code from -1005 through -1001.
        // For example, -1003 gives true and -999 gives false.
        return statusCode == -1 || statusCode <= -1001 && statusCode >= -1005;
    }

    public static boolean isServerError(int statusCode) {
        return statusCode >= 500 && statusCode < 600;
    }

    private static Puff.Response error(String message, int code) {
        Puff.Error error = new Puff.Error("upload", message, code);
        error.rescueMe = false;
        return new Puff.Response(error);
    }

    public static Puff.Response cancelResponse() {
        return error("cancelled", CANCELLED);
    }

    public static Puff.Response fileError(String message) {
        return error(message, FILE_ERROR);
    }

    public static Puff.Response invalidArgument(String message) {
        return error(message, INVALID_ARGUMENT);
    }

    public static Puff.Response invalidToken(String message) {
        return error(message, INVALID_TOKEN);
    }

    public static Puff.Response zeroData(String message) {
        return error(message, ZERO_DATA);
    }
}
