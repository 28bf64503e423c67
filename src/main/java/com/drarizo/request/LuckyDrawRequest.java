/*
 * Fetches the lucky draw detail list by posting the host's body, with its URL and headers, through
 * host.execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobilePersonLuckyDrawApi;

public class LuckyDrawRequest {
    private HttpRequest host;
    private IMobilePersonLuckyDrawApi api;

    public LuckyDrawRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobilePersonLuckyDrawApi.class);
    }

    public void getLuckyDrawDetailList() {
        host.execute(api.getLuckyDrawDetailList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
