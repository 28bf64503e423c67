/*
 * Looks up storage records through an HttpRequest host, sending its URL, headers and query
 * parameters with every call.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IStorageApi;

public class StorageRequest {
    private HttpRequest host;
    private IStorageApi api;

    public StorageRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IStorageApi.class);
    }

    public void getDefaultStorage() {
        host.execute(api.getDefaultStorage(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getListByEnabled() {
        // Sends the same request as getStorageList.
        host.execute(api.getStorageList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getStorage() {
        // Sends the same request as getDefaultStorage.
        host.execute(api.getDefaultStorage(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getStorageList() {
        host.execute(api.getStorageList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
