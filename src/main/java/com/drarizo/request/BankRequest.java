/*
 * Runs the two bank calls, account-number check and bank list, through one HttpRequest that
 * supplies the URL, headers and params and executes each call.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IBankApi;

public class BankRequest {
    private HttpRequest host;
    private IBankApi api;

    public BankRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IBankApi.class);
    }

    public void getAccountNoCheck() {
        host.execute(api.getAccountNOCheck(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getBankList() {
        host.execute(api.getBankList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
