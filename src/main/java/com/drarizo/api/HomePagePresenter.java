/*
 * Fetches the home-page URL: an IHomePageApi proxy is made once from the host's factory, and each
 * call sends the host's current URL, headers and params through host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IHomePageApi;

public class HomePagePresenter {
    private HttpRequest host;
    private IHomePageApi api;

    public HomePagePresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IHomePageApi.class);
    }

    public void getHomePageUrl() {
        host.execute(api.getHomePageUrl(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
