/*
 * Runs the cloud-share calls through one HttpRequest, each built from its URL and headers plus its
 * params or body.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICloudShareApi;

public class CloudShareRequest {
    private HttpRequest host;
    private ICloudShareApi api;

    public CloudShareRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICloudShareApi.class);
    }

    public void getCloudShareDetail() {
        host.execute(api.getCloudShareDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getCloudShareList() {
        // The list call sends a body, the type list sends headers only, and the rest send params.
        host.execute(api.GetCloudShareList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getCloudShareTypeList() {
        host.execute(api.GetCloudShareTypeList(host.getUrl(), host.getHeaderMap()));
    }

    public void giftShareApp() {
        host.execute(api.giftShareApp(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void giftShareKangGuo() {
        host.execute(api.giftShareKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
