/*
 * Fetches the search keyword list using the host's URL, headers and query parameters.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ISearchKeyWordApi;

public class SearchKeyWordApiCaller {
    private HttpRequest host;
    private ISearchKeyWordApi api;

    public SearchKeyWordApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ISearchKeyWordApi.class);
    }

    public void callGetList() {
        host.execute(api.getList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
