/*
 * Fetches order base info through ICustomerApi with the host's URL, headers and query params.
 * execute instead runs the host's no-argument execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICustomerApi;

public class OrderBaseInfoTask {
    private HttpRequest host;
    private ICustomerApi api;

    public OrderBaseInfoTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICustomerApi.class);
    }

    public void execute() {
        host.execute();
    }

    public void getOrderBaseInfo() {
        host.execute(api.getOrderBaseInfo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
