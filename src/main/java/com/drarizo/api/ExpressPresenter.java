/*
 * Builds an IExpressApi proxy from the host's factory once; getEntityList sends only the host's
 * current URL and headers through host.execute, and reads neither params nor body.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IExpressApi;

public class ExpressPresenter {
    private HttpRequest host;
    private IExpressApi api;

    public ExpressPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IExpressApi.class);
    }

    public void getEntityList() {
        host.execute(api.getEntityList(host.getUrl(), host.getHeaderMap()));
    }

}
