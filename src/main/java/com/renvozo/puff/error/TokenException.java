package com.renvozo.puff.error;

/**
 * No upload token for the file.
 */
public class TokenException extends Exception {
    public TokenException(String message) {
        super(message);
    }
}
