/*
 * Sends cloud classroom requests through an HttpRequest host: the detail lookup sends query
 * parameters and the video search sends the body.
 */
package com.drarizo.service;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICloudClassroomApi;

public class ApiService {
    private HttpRequest host;
    private ICloudClassroomApi api;

    public ApiService(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICloudClassroomApi.class);
    }

    public void getCloudClassroomDetail() {
        host.execute(api.getCloudClassroomDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getSearchVideoList() {
        host.execute(api.getSearchVideoList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
