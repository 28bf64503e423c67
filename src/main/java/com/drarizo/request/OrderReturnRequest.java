package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IOrderReturnApi;

public class OrderReturnRequest {
    private HttpRequest host;
    private IOrderReturnApi api;

    public OrderReturnRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IOrderReturnApi.class);
    }

    public void addReturn() {
        host.execute(api.addReturn(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void addReturnLogistics() {
        host.execute(api.addReturnLogistics(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void editReturn() {
        host.execute(api.editReturn(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getOrderReturnDto() {
        host.execute(api.getOrderReturnDto(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getOrderReturnTips() {
        host.execute(api.getOrderReturnTips(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
