package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IFootMarkApi;

public class FootMarkApi {
    private HttpRequest host;
    private IFootMarkApi api;

    public FootMarkApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IFootMarkApi.class);
    }

    public void delAll() {
        host.execute(api.delAll(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void delGroup() {
        host.execute(api.delGroup(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getFootMarkList() {
        host.execute(api.getFootMarkList(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
