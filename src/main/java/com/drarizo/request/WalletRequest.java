/*
 * Sends wallet requests through an HttpRequest host; both calls pass its URL, headers and query
 * parameters to host.execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IWalletApi;

public class WalletRequest {
    private HttpRequest host;
    private IWalletApi api;

    public WalletRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IWalletApi.class);
    }

    public void getByAccountType() {
        host.execute(api.getByAccountType(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void transKangGuoCloudHealth() {
        host.execute(api.transKangGuoCloudHealth(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
