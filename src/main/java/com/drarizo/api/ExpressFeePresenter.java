package com.drarizo.api;

import com.drarizo.framework.net.request.ApiRequest;
import com.drarizo.services.api.IExpressFeeApi;

public class ExpressFeePresenter {
    private ApiRequest host;
    private IExpressFeeApi api;

    public ExpressFeePresenter(ApiRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IExpressFeeApi.class);
    }

    public void getCost() {
        // Reads headers, token and params from host when called, not at construction.
        host.execute(api.getCost(host.getHeaders(), host.getToken(), host.getParams()));
    }

}
