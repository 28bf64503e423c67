package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ISearchKeyWordApi;

public class SearchKeyWordPresenter {
    private HttpRequest host;
    private ISearchKeyWordApi api;

    public SearchKeyWordPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ISearchKeyWordApi.class);
    }

    public void getList() {
        // The URL, headers and params are taken from host at call time, so set them first.
        host.execute(api.getList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
