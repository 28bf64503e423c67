// Stand-in for the security guard SDK's start failure (com.alibaba.wireless.security.jaq), vendor code.
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {

    public JAQException(String message) {
        super(message);
    }
}
