package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IExpressFeeApi;

public class ExpressFeePresenter {
    private HttpRequest host;
    private IExpressFeeApi api;

    public ExpressFeePresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IExpressFeeApi.class);
    }

    public void getCost() {
        // Reads the URL, headers and params from host when called, not at construction.
        host.execute(api.getCost(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
