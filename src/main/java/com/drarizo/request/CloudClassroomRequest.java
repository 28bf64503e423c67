/*
 * Issues the cloud-classroom API calls through one HttpRequest. Each method builds its call from
 * the request's current URL and headers plus its params or body, and the request executes the
 * call. Because every call reads those values from the host at call time, the host's setup decides
 * what is sent.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICloudClassroomApi;

public class CloudClassroomRequest {
    private HttpRequest host;
    private ICloudClassroomApi api;

    public CloudClassroomRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICloudClassroomApi.class);
    }

    public void addCloudClassroomWatchDetail() {
        host.execute(api.addCloudClassroomWatchDetail(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void addPraise() {
        host.execute(api.addPraise(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getCloudClassroomDetail() {
        host.execute(api.getCloudClassroomDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getCloudClassroomList() {
        // The list and sorted-list calls send the request body, while most of the other calls send
        // query params.
        host.execute(api.GetCloudClassroomList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getCloudClassroomTypeList() {
        // Sends the URL and headers only, with no params or body; getRewardParam does the same.
        host.execute(api.GetCloudClassroomTypeList(host.getUrl(), host.getHeaderMap()));
    }

    public void getExistsPraise() {
        host.execute(api.getExistsPraise(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getRelatedCloudClassroomList() {
        host.execute(api.GetRelatedCloudClassroomList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getRewardParam() {
        host.execute(api.getRewardParam(host.getUrl(), host.getHeaderMap()));
    }

    public void getSortCloudClassroomList() {
        host.execute(api.getSortCloudClassroomList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void giftShareKangGuo() {
        host.execute(api.giftShareKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void giftWatchKangGuo() {
        // Calls the interface's giftWathchKangGuo method under its own spelling.
        host.execute(api.giftWathchKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void gotoReward() {
        host.execute(api.gotoReward(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
