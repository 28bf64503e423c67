/*
 * Fetches all locations using just the host's URL and headers, with no parameters or body.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ILocationApi;

public class LocationRequest {
    private HttpRequest host;
    private ILocationApi api;

    public LocationRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ILocationApi.class);
    }

    public void getAll() {
        host.execute(api.getAll(host.getUrl(), host.getHeaderMap()));
    }
}
