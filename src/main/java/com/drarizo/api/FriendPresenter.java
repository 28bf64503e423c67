/*
 * Issues friend requests through an IFriendApi proxy made once by the host's factory; each method
 * takes the host's URL, headers and either body or params at call time, so the host must be set up
 * before each call, and passes the call to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IFriendApi;

public class FriendPresenter {
    private HttpRequest host;
    private IFriendApi api;

    public FriendPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IFriendApi.class);
    }

    public void delete() {
        host.execute(api.delete(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void editRemarkName() {
        host.execute(api.editRemarkName(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getList() {
        host.execute(api.getList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    /**
     * searchCode and search send params; the other four methods send a body.
     */
    public void searchCode() {
        host.execute(api.searchCode(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void search() {
        host.execute(api.search(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void searchMobiles() {
        host.execute(api.searchMobiles(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
