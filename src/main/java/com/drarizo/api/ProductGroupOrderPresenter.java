/*
 * Issues product-group-order requests through one IProductGroupOrderApi proxy created by the
 * host's factory in the constructor. Every method is a single step: it reads the host's current
 * URL and headers plus either body or params, builds the call and passes it to host.execute,
 * returning nothing. Because those values are read at call time, the host must be set up for the
 * specific endpoint before each call.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductGroupOrderApi;

public class ProductGroupOrderPresenter {
    private HttpRequest host;
    private IProductGroupOrderApi api;

    public ProductGroupOrderPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IProductGroupOrderApi.class);
    }

    /**
     * add, addOwner, addPersonAssistance and getProductGroupOrder send a body; the rest send
     * params.
     */
    public void add() {
        host.execute(api.add(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void addOwner() {
        host.execute(api.addOwner(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void addPersonAssistance() {
        host.execute(api.addPersonAssistance(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getExistsGroup() {
        host.execute(api.getExistsGroup(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getGroupPeople() {
        host.execute(api.getGroupPeople(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getProductGroupOrder() {
        host.execute(api.getProductGroupOrder(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getProductGroupOrderDetail() {
        host.execute(api.getProductGroupOrderDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getProductGroupOrderList() {
        host.execute(api.getProductGroupOrderList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getTodayPersonAssistance() {
        host.execute(api.getTodayPersonAssistance(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void pick() {
        host.execute(api.pick(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
