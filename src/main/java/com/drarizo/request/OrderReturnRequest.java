/*
 * Sends order-return calls through one HttpRequest: the constructor builds the IOrderReturnApi
 * service from the host's Retrofit factory, and each method gives it the host's URL, headers and
 * parameters, then hands the result to the host's execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IOrderReturnApi;

public class OrderReturnRequest {
    private HttpRequest host;
    private IOrderReturnApi api;

    public OrderReturnRequest(HttpRequest host) {
        this.host = host;
        // The service is built once, so a timeout set on the host after this no longer reaches
        // these calls.
        api = host.getServiceFactory().create(IOrderReturnApi.class);
    }

    public void addReturn() {
        host.execute(api.addReturn(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void addReturnLogistics() {
        host.execute(api.addReturnLogistics(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void editReturn() {
        host.execute(api.editReturn(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    /**
     * The reads send the parameters as a query; the writes above send them as the body.
     */
    public void getOrderReturnDto() {
        host.execute(api.getOrderReturnDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getOrderReturnTips() {
        host.execute(api.getOrderReturnTips(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
