/*
 * Checks whether an item is collected and adds a collection. The check sends the host's query
 * params and the add sends its body, both through ICollectApi and host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICollectApi;

public class CollectTask {
    private HttpRequest host;
    private ICollectApi api;

    public CollectTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICollectApi.class);
    }

    public void existsCollect() {
        host.execute(api.getExistsCollect(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void postCollect() {
        host.execute(api.addCollect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
