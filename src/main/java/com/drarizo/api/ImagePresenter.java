package com.drarizo.api;

import com.drarizo.framework.net.request.ApiRequest;
import com.drarizo.services.api.IImageApi;

public class ImagePresenter {
    private ApiRequest host;
    private IImageApi api;

    public ImagePresenter(ApiRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IImageApi.class);
    }

    public void upLoad() {
        // The upload content comes from host's body, read when this is called.
        host.execute(api.upLoad(host.getHeaders(), host.getToken(), host.getBody()));
    }

}
