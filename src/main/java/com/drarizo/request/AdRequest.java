/*
 * Sends the ad-list call through a shared HttpRequest, which supplies the URL, headers and query
 * parameters and runs the call.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IAdApi;

public class AdRequest {
    private HttpRequest host;
    private IAdApi api;

    public AdRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IAdApi.class);
    }

    public void getAdList() {
        host.execute(api.getAdList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
