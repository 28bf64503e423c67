/*
 * Sends friend application requests through an HttpRequest host, whose URL, headers and payload
 * are read when each method runs, not when the object is built.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IFriendApplyApi;

public class FriendApplyRequest {
    private HttpRequest host;
    private IFriendApplyApi api;

    public FriendApplyRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IFriendApplyApi.class);
    }

    public void addFriendApply() {
        host.execute(api.add(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getApplyStatus() {
        host.execute(api.applyStatus(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getEntityList() {
        // Unlike addFriendApply and getApplyStatus, which send query parameters, this sends the
        // host's body.
        host.execute(api.getEntityList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
