/*
 * Sends one local file to an object storage bucket in the background and reports the outcome
 * through the two callback interfaces declared here. Each call to uploadToAliyun builds its own
 * client from the caller's temporary key, secret and token. The client points at the host that
 * BaseApplication supplies and uses the caller's retry limit. The put request carries the bucket,
 * object key and file path, plus the progress listener. When the SDK finishes, its completion
 * callback passes the same request and result, or the client and service exceptions, unchanged to
 * the caller's success or failure callback.
 */
package com.drarizo.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.drarizo.application.config.BaseApplication;

/**
 * Uploads one file to the cloud storage with temporary credentials; the callbacks run on the
 * upload's own thread.
 */
public class AliyunUploader {

    /**
     * Receives the finished request together with the service's result.
     */
    public interface UploadSuccessCallback {
        void onSuccess(PutObjectRequest request, PutObjectResult result);
    }

    /**
     * Gets both exception slots exactly as the SDK filled them.
     */
    public interface UploadFailureCallback {
        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    /**
     * Returns as soon as the upload is queued, so the outcome arrives only through the callbacks.
     */
    public static void uploadToAliyun(Context context, String accessKeyId, String accessKeySecret, String securityToken,
                                      String bucketName, String objectKey, String filePath, int maxErrorRetry,
                                      OSSProgressCallback<PutObjectRequest> progressCallback,
                                      final UploadSuccessCallback successCallback, final UploadFailureCallback failureCallback) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(maxErrorRetry);
        // A fresh client for each upload, so two uploads with different credentials never share a
        // client.
        OSSClient client = new OSSClient(context, BaseApplication.getUploadHost(),
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), conf);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        put.setProgressCallback(progressCallback);
        // Neither callback is null-checked here, so the caller must supply both.
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                successCallback.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                failureCallback.onFailure(request, clientException, serviceException);
            }
        });
    }
}
