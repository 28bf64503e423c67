/*
 * Picks fruit through IMobilePersonFruitDetailApi. pickFruit sends the host's URL, headers and
 * query params, not its body, to the PickFruit call via host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobilePersonFruitDetailApi;

public class PickFruitRequest {
    private HttpRequest host;
    private IMobilePersonFruitDetailApi api;

    public PickFruitRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobilePersonFruitDetailApi.class);
    }

    public void pickFruit() {
        host.execute(api.PickFruit(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
