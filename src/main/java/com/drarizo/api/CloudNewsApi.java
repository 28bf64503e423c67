/*
 * News calls built from ICloudNewsApi. The detail call and the gift share send query params, the
 * list sends the body, and the type list sends only URL and headers; each is handed to
 * host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICloudNewsApi;

public class CloudNewsApi {
    private HttpRequest host;
    private ICloudNewsApi api;

    public CloudNewsApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICloudNewsApi.class);
    }

    public void getCloudNewsDetail() {
        host.execute(api.getCloudNewsDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    /**
     * The list request carries the host's body rather than its params.
     */
    public void getCloudNewsList() {
        host.execute(api.GetCloudNewsList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getCloudNewsTypeList() {
        host.execute(api.GetCloudNewsTypeList(host.getUrl(), host.getHeaderMap()));
    }

    public void giftShareKangGuo() {
        host.execute(api.giftShareKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
