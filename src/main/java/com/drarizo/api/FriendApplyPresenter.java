/*
 * Issues friend-apply requests via an IFriendApplyApi proxy created once from the host's factory;
 * each method reads the host's URL and headers plus params or body when called and hands the call
 * to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IFriendApplyApi;

public class FriendApplyPresenter {
    private HttpRequest host;
    private IFriendApplyApi api;

    public FriendApplyPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IFriendApplyApi.class);
    }

    public void add() {
        host.execute(api.add(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void applyStatus() {
        host.execute(api.applyStatus(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    /**
     * getEntityList sends the body, while add and applyStatus send params.
     */
    public void getEntityList() {
        host.execute(api.getEntityList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
