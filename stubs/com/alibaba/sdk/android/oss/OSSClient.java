package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the cloud object storage client: an upload is an HTTP PUT of the object's bytes to
 * ENDPOINT/BUCKET/KEY with the temporary credentials in its headers, on a thread of its own; the
 * callbacks run on that thread.
 */
public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials,
                     ClientConfiguration configuration) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentials = credentials;
        this.configuration = configuration;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(() -> {
            try {
                byte[] body = request.getUploadData() != null ? request.getUploadData()
                        : Files.readAllBytes(Paths.get(request.getUploadFilePath()));
                HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + request.getBucketName()
                        + "/" + request.getObjectKey()).openConnection();
                connection.setConnectTimeout(configuration.getConnectionTimeout());
                connection.setReadTimeout(configuration.getSocketTimeout());
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("Authorization", "OSS " + credentials.getAccessKeyId());
                connection.setRequestProperty("x-oss-security-token", String.valueOf(credentials.getSecurityToken()));
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int status = connection.getResponseCode();
                connection.disconnect();
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, body.length, body.length);
                }
                if (status / 100 == 2) {
                    callback.onSuccess(request, new PutObjectResult());
                } else {
                    callback.onFailure(request, null, new ServiceException(status, "upload refused"));
                }
            } catch (IOException e) {
                callback.onFailure(request, new ClientException(e), null);
            }
        }).start();
    }
}
