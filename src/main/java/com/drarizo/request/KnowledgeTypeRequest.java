/*
 * Fetches the knowledge type list, passing only the host's URL and headers, with neither query
 * parameters nor body.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IKnowledgeTypeApi;

public class KnowledgeTypeRequest {
    private HttpRequest host;
    private IKnowledgeTypeApi api;

    public KnowledgeTypeRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IKnowledgeTypeApi.class);
    }

    public void getKnowledgeTypeList() {
        host.execute(api.getKnowledgeTypeList(host.getUrl(), host.getHeaderMap()));
    }
}
