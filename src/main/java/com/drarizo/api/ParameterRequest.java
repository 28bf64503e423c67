/*
 * Parameter lookups on IParameterApi. getPValue and getValue both make the identical getPValue
 * call with the host's URL, headers and query params, so either name gives the same request.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IParameterApi;

public class ParameterRequest {
    private HttpRequest host;
    private IParameterApi api;

    public ParameterRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IParameterApi.class);
    }

    public void getPValue() {
        host.execute(api.getPValue(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getValue() {
        host.execute(api.getPValue(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
