package com.drarizo.net.http.error;

import retrofit2.HttpException;

/**
 * The one error every request callback gets: the failure of the call is its cause (a
 * {@link HttpException} when the server answered with an error status).
 */
public class ApiError extends Exception {

    public ApiError(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    /** The text the screens show: the HTTP status line, or the failure's own message. */
    public String getErrorMessage() {
        Throwable cause = getCause();
        if (cause instanceof HttpException) {
            return "HTTP " + ((HttpException) cause).code() + " " + ((HttpException) cause).message();
        }
        return cause.getMessage() != null ? cause.getMessage() : cause.toString();
    }
}
