package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IPersonApi;

public class PersonApi {
    private HttpRequest host;
    private IPersonApi api;

    public PersonApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IPersonApi.class);
    }

    public void getRealName() {
        host.execute(api.getRealName(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
