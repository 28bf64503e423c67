/*
 * Builds the IAuctionApi service from the host's factory. getHomeOneNotExpired sends only the
 * host's URL and headers, with no params or body, to the home auction detail call.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IAuctionApi;

public class AuctionTask {
    private HttpRequest host;
    private IAuctionApi api;

    public AuctionTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IAuctionApi.class);
    }

    public void getHomeOneNotExpired() {
        host.execute(api.getHomeAuctionDetail(host.getUrl(), host.getHeaderMap()));
    }
}
