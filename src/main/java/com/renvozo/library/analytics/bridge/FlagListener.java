package com.renvozo.library.analytics.bridge;

import android.support.annotation.NonNull;

import com.renvozo.library.analytics.sdk.upload.Uploader;

/**
 * Told the result of each upload.
 */
public interface FlagListener {

    void onUploadResult(long totalSize, @NonNull Uploader.UploadResult result);
}
