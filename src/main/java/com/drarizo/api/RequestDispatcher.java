/*
 * Collection removals and the collected product list on ICollectApi, the same interface
 * CollectTask uses. All three calls send the host's body, not its params, through host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICollectApi;

public class RequestDispatcher {
    private HttpRequest host;
    private ICollectApi api;

    public RequestDispatcher(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICollectApi.class);
    }

    public void callDelCollect() {
        host.execute(api.delCollect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    /**
     * callDelCollects uses the interface's plural delCollects, unlike callDelCollect above.
     */
    public void callDelCollects() {
        host.execute(api.delCollects(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetCollectProductList() {
        host.execute(api.getCollectProductList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
