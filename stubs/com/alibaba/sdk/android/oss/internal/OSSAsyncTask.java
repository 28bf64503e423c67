package com.alibaba.sdk.android.oss.internal;

/**
 * Stand-in for the cloud object storage client's running request: it can be cancelled, which
 * stops it before its callback runs.
 */
public class OSSAsyncTask<T> {
    private volatile boolean canceled;
    private volatile boolean completed;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted() {
        completed = true;
    }
}
