package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICollectApi;

public class CollectApi {
    private HttpRequest host;
    private ICollectApi api;

    public CollectApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICollectApi.class);
    }

    public void addCollect() {
        host.execute(api.addCollect(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void deleteCollect() {
        host.execute(api.delCollect(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void existsCollect() {
        host.execute(api.getExistsCollect(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
