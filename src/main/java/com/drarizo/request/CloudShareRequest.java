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
        host.execute(api.getCloudShareDetail(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getCloudShareList() {
        host.execute(api.GetCloudShareList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getCloudShareTypeList() {
        host.execute(api.GetCloudShareTypeList(host.getHeaders(), host.getToken()));
    }

    public void giftShareApp() {
        host.execute(api.giftShareApp(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void giftShareKangGuo() {
        host.execute(api.giftShareKangGuo(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
