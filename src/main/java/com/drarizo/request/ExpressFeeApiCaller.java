/*
 * Requests express fees through an HttpRequest host, reading its URL, headers and query parameters
 * at call time and passing the built call to host.execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IExpressFeeApi;

public class ExpressFeeApiCaller {
    private HttpRequest host;
    private IExpressFeeApi api;

    public ExpressFeeApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IExpressFeeApi.class);
    }

    public void callGetCost() {
        host.execute(api.getCost(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getCost() {
        // Sends the very same request as callGetCost.
        host.execute(api.getCost(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
