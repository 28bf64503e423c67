package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the cloud object storage client's object metadata: the content type it is stored
 * with.
 */
public class ObjectMetadata {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
