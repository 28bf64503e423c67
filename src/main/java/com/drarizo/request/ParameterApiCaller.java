/*
 * Calls IParameterApi's getPValue through one HttpRequest, with the host's URL, headers and
 * parameters as the query; both methods send the same call, and the host's callback gets the
 * answer.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IParameterApi;

public class ParameterApiCaller {
    private HttpRequest host;
    private IParameterApi api;

    public ParameterApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IParameterApi.class);
    }

    public void callGetPValue() {
        host.execute(api.getPValue(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getPValue() {
        host.execute(api.getPValue(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
