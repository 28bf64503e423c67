package com.renvozo.puff.error;

/**
 * The file is empty or over the size limit.
 */
public class FileSizeException extends Exception {
    public FileSizeException(String message) {
        super(message);
    }
}
