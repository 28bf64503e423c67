/*
 * Runs the collect API calls through one HttpRequest, each built from the host's URL and headers
 * plus a body, or params for the exists check. Several method pairs send identical calls.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICollectApi;

public class CollectApiCaller {
    private HttpRequest host;
    private ICollectApi api;

    public CollectApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICollectApi.class);
    }

    public void addCollect() {
        host.execute(api.addCollect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callAddCloudClassRoom() {
        host.execute(api.addCloudClassRoom(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    /**
     * Sends the same addCollect call as addCollect.
     */
    public void callAddCollect() {
        host.execute(api.addCollect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callDelCollect() {
        host.execute(api.delCollect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callDelCollects() {
        host.execute(api.delCollects(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetCollectClassroomList() {
        host.execute(api.getCollectClassroomList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetCollectNewsList() {
        host.execute(api.getCollectNewsList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetCollectShareList() {
        host.execute(api.getCollectShareList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetExistsCollect() {
        host.execute(api.getExistsCollect(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    /**
     * Sends the same delCollect call as callDelCollect.
     */
    public void deleteCollect() {
        host.execute(api.delCollect(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    /**
     * Passes no call, deferring to the host's own no-argument execute.
     */
    public void execute() {
        host.execute();
    }

    /**
     * Sends the same getExistsCollect call as callGetExistsCollect.
     */
    public void existsCollect() {
        host.execute(api.getExistsCollect(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
