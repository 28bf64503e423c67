/*
 * Wallet calls on IWalletApi. getByAccountType sends the host's URL, headers and query params,
 * while execute and executeQuietly go straight to the host's methods of those names without
 * building a call.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IWalletApi;

public class RequestRunner {
    private HttpRequest host;
    private IWalletApi api;

    public RequestRunner(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IWalletApi.class);
    }

    public void execute() {
        host.execute();
    }

    public void executeQuietly() {
        host.executeQuietly();
    }

    public void getByAccountType() {
        host.execute(api.getByAccountType(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
