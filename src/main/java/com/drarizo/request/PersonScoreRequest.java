/*
 * Fetches the score detail list by sending the host's URL, headers and body via host.execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobilePersonScoreApi;

public class PersonScoreRequest {
    private HttpRequest host;
    private IMobilePersonScoreApi api;

    public PersonScoreRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobilePersonScoreApi.class);
    }

    public void getScoreDetailList() {
        host.execute(api.getScoreDetailList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
