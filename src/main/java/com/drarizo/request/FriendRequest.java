package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IFriendApi;

public class FriendRequest {
    private HttpRequest host;
    private IFriendApi api;

    public FriendRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IFriendApi.class);
    }

    public void delete() {
        host.execute(api.delete(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void editRemarkName() {
        host.execute(api.editRemarkName(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getList() {
        host.execute(api.getList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void search() {
        host.execute(api.search(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void searchCode() {
        host.execute(api.searchCode(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void searchMobiles() {
        host.execute(api.searchMobiles(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
