package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IShopApplyApi;

public class ShopApplyRequest {
    private HttpRequest host;
    private IShopApplyApi api;

    public ShopApplyRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IShopApplyApi.class);
    }

    public void addAutograph() {
        host.execute(api.addAutograph(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void addShopApply() {
        host.execute(api.addShopApply(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getPersonShopApply() {
        host.execute(api.getPersonShopApply(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void saveAutographImgUrl() {
        host.execute(api.saveAutographImgUrl(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void updateShopApply() {
        host.execute(api.updateShopApply(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
