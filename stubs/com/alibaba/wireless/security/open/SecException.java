// Stand-in for the security guard SDK's failure (com.alibaba.wireless.security.open), vendor code: a message and an error
// code.
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
