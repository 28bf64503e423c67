/*
 * Fetches the fruit detail list by sending the host's URL, headers and body through an API object
 * made once from the host's service factory.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobilePersonFruitApi;

public class FruitDetailRequest {
    private HttpRequest host;
    private IMobilePersonFruitApi api;

    public FruitDetailRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobilePersonFruitApi.class);
    }

    public void getFruitDetailList() {
        host.execute(api.getFruitDetailList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
