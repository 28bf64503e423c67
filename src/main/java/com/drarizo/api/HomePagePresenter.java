package com.drarizo.api;

import com.drarizo.framework.net.request.ApiRequest;
import com.drarizo.services.api.IHomePageApi;

public class HomePagePresenter {
    private ApiRequest host;
    private IHomePageApi api;

    public HomePagePresenter(ApiRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IHomePageApi.class);
    }

    public void getHomePageUrl() {
        // Reads params from host on each call, not once at construction.
        host.execute(api.getHomePageUrl(host.getHeaders(), host.getToken(), host.getParams()));
    }

}
