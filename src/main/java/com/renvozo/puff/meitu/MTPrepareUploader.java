/*
 * Upload preparation step that hands the uploader a listener; when an uploader builds its
 * OkHttpClient, the listener turns on that client's ignoreHubbleTimeout field through MPuffUtils.
 */
package com.renvozo.puff.meitu;

import com.renvozo.puff.interceptor.PrepareUploader;
import com.renvozo.puff.uploader.wrapper.IPuffUploader;

import okhttp3.OkHttpClient;

public class MTPrepareUploader extends PrepareUploader {

    /**
     * A single stateless listener is shared by every instance, and the boolean reflection result
     * is discarded.
     */
    private static final IPuffUploader.IOnInitOkHttpClientListener gOnInitOkHttpClientInIPuffUploader = new IPuffUploader.IOnInitOkHttpClientListener() {
        @Override
        public void onInitOkHttpClient(IPuffUploader puffUploader, OkHttpClient client) {
            MPuffUtils.setIgnoreHubbleTimeout(client, true);
        }
    };

    @Override
    public String getInterceptorName() {
        return MTPrepareUploader.class.getSimpleName();
    }

    @Override
    protected IPuffUploader.IOnInitOkHttpClientListener getOnInitOkHttpClientListener() {
        return gOnInitOkHttpClientInIPuffUploader;
    }


}
