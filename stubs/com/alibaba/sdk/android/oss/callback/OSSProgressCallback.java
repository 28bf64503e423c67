package com.alibaba.sdk.android.oss.callback;

/**
 * Stand-in for the cloud object storage client's progress callback: bytes sent of the total.
 */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
