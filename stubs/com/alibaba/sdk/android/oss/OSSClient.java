package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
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
 * ENDPOINT/BUCKET/KEY with the temporary credentials in its headers; asyncPutObject runs it on a
 * thread of its own, and the callbacks run on that thread.
 */
public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentials;
    private final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentials,
                     ClientConfiguration configuration) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentials = credentials;
        this.configuration = configuration;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        try {
            byte[] body = request.getUploadData() != null ? request.getUploadData()
                    : Files.readAllBytes(Paths.get(request.getUploadFilePath()));
            OSSFederationToken token = credentials.getFederationToken();
            // Path-style ENDPOINT/BUCKET/KEY URL, whereas the SDK normally addresses the bucket as
            // a subdomain of the endpoint host.
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + request.getBucketName()
                    + "/" + request.getObjectKey()).openConnection();
            connection.setConnectTimeout(configuration.getConnectionTimeout());
            connection.setReadTimeout(configuration.getSocketTimeout());
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Only the key id is sent, with no signature; the SDK signs each request with the
            // secret key as OSS keyId:signature.
            connection.setRequestProperty("Authorization", "OSS " + token.getTempAK());
            connection.setRequestProperty("x-oss-security-token", String.valueOf(token.getSecurityToken()));
            if (request.getMetadata() != null && request.getMetadata().getContentType() != null) {
                connection.setRequestProperty("Content-Type", request.getMetadata().getContentType());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            if (request.getProgressCallback() != null) {
                // Reported once after sending, even when the status is an error; the SDK reports
                // progress as bytes go out.
                request.getProgressCallback().onProgress(request, body.length, body.length);
            }
            if (status / 100 != 2) {
                throw new ServiceException(status, "upload refused");
            }
            return new PutObjectResult();
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        new Thread(() -> {
            try {
                PutObjectResult result = putObject(request);
                task.setCompleted();
                if (!task.isCanceled()) {
                    callback.onSuccess(request, result);
                }
            } catch (ClientException e) {
                task.setCompleted();
                if (!task.isCanceled()) {
                    callback.onFailure(request, e, null);
                }
            } catch (ServiceException e) {
                task.setCompleted();
                if (!task.isCanceled()) {
                    callback.onFailure(request, null, e);
                }
            }
        }).start();
        return task;
    }
}
