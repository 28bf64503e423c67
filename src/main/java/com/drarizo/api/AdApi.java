/*
 * Wraps the ad list endpoint. The constructor builds the IAdApi service from the host's factory,
 * and getListByType sends the host's URL, headers and query params through host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IAdApi;

public class AdApi {
    private HttpRequest host;
    private IAdApi api;

    public AdApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IAdApi.class);
    }

    public void getListByType() {
        host.execute(api.getAdList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
