package com.renvozo.puff.uploader.library.dynamic;

import com.renvozo.puff.Puff;

/**
 * A chunk stage's failure: its cause with the error response the upload ends on.
 */
class UploadException extends Exception {
    private final Throwable throwable;
    private final Puff.Response response;

    UploadException(Throwable throwable, Puff.Response response) {
        super(throwable);
        this.throwable = throwable;
        this.response = response;
    }

    Throwable getThrowable() {
        return throwable;
    }

    Puff.Response getResponse() {
        return response;
    }
}
