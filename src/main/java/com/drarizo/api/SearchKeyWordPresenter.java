package com.drarizo.api;

import com.drarizo.framework.net.request.ApiRequest;
import com.drarizo.services.api.ISearchKeyWordApi;

public class SearchKeyWordPresenter {
    private ApiRequest host;
    private ISearchKeyWordApi api;

    public SearchKeyWordPresenter(ApiRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ISearchKeyWordApi.class);
    }

    public void getList() {
        // Headers, token and params are taken from host at call time, so set them first.
        host.execute(api.getList(host.getHeaders(), host.getToken(), host.getParams()));
    }

}
