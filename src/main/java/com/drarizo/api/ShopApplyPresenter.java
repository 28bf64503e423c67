/*
 * Issues shop-apply requests through an IShopApplyApi proxy made once from the host's factory;
 * each method reads the host's URL, headers and body or params at call time and passes the call to
 * host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IShopApplyApi;

public class ShopApplyPresenter {
    private HttpRequest host;
    private IShopApplyApi api;

    public ShopApplyPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IShopApplyApi.class);
    }

    public void addAutograph() {
        host.execute(api.addAutograph(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void addShopApply() {
        host.execute(api.addShopApply(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    /**
     * getPersonShopApply and saveAutographImgUrl send params; the other three send a body.
     */
    public void getPersonShopApply() {
        host.execute(api.getPersonShopApply(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void saveAutographImgUrl() {
        host.execute(api.saveAutographImgUrl(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void updateShopApply() {
        host.execute(api.updateShopApply(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
