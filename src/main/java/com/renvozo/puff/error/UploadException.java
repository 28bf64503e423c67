package com.renvozo.puff.error;

/**
 * No uploader could take the file.
 */
public class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }
}
