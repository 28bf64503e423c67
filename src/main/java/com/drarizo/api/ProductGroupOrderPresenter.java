package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductGroupOrderApi;

/**
 * Each method sends one IProductGroupOrderApi request through host; nothing is returned here.
 */
public class ProductGroupOrderPresenter {
    private HttpRequest host;
    private IProductGroupOrderApi api;

    public ProductGroupOrderPresenter(HttpRequest host) {
        this.host = host;
        // The proxy is created once, so host needs its service factory ready before construction.
        api = host.getServiceFactory().create(IProductGroupOrderApi.class);
    }

    public void add() {
        host.execute(api.add(host.getHeaders(), host.getToken(), host.getBody()));
    }


    public void addOwner() {
        host.execute(api.addOwner(host.getHeaders(), host.getToken(), host.getBody()));
    }


    public void addPersonAssistance() {
        host.execute(api.addPersonAssistance(host.getHeaders(), host.getToken(), host.getBody()));
    }


    public void getExistsGroup() {
        host.execute(api.getExistsGroup(host.getHeaders(), host.getToken(), host.getParams()));
    }


    public void getGroupPeople() {
        host.execute(api.getGroupPeople(host.getHeaders(), host.getToken(), host.getParams()));
    }


    /**
     * Unlike the other get methods here, this one sends host's body rather than its params.
     */
    public void getProductGroupOrder() {
        host.execute(api.getProductGroupOrder(host.getHeaders(), host.getToken(), host.getBody()));
    }


    public void getProductGroupOrderDetail() {
        host.execute(api.getProductGroupOrderDetail(host.getHeaders(), host.getToken(), host.getParams()));
    }


    public void getProductGroupOrderList() {
        host.execute(api.getProductGroupOrderList(host.getHeaders(), host.getToken(), host.getParams()));
    }


    public void getTodayPersonAssistance() {
        host.execute(api.getTodayPersonAssistance(host.getHeaders(), host.getToken(), host.getParams()));
    }


    public void pick() {
        host.execute(api.pick(host.getHeaders(), host.getToken(), host.getParams()));
    }

}
