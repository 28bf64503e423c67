/*
 * Issues product requests through a single IProductApi proxy built by the host's factory in the
 * constructor. Each method builds one call from the host's current URL and headers plus either the
 * body or the params, and passes it to host.execute without returning a result. The host must hold
 * the endpoint's URL and data before each call, since these values are read only when the method
 * runs.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductApi;

public class ProductPresenter {
    private HttpRequest host;
    private IProductApi api;

    public ProductPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IProductApi.class);
    }

    /**
     * getAllSearchProduct, getChangeProductList, getHealthProductList, getMallProductDtoList and
     * getCategoryProductList send a body; all other methods here send params.
     */
    public void getAllSearchProduct() {
        host.execute(api.getAllSearchProduct(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getBrandList() {
        host.execute(api.getBrandList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getChangeProductList() {
        host.execute(api.getChangeProductList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getEntity() {
        host.execute(api.getEntity(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getGuessLikeProductList() {
        host.execute(api.getGuessLikeProductList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getHealthPackageEntity() {
        host.execute(api.getHealthPackageEntity(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getHealthProductList() {
        host.execute(api.getHealthProductList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getMallProductDtoList() {
        host.execute(api.getMallProductDtoList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getCategoryProductList() {
        host.execute(api.getCategoryProductList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getProductVipUpgrade() {
        host.execute(api.getProductVipUpgrade(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getTopChangeProductList() {
        host.execute(api.getTopChangeProductList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    /**
     * giftShareKangGuo goes through the product API, not the KangGuo gift-records API, and sends
     * params.
     */
    public void giftShareKangGuo() {
        host.execute(api.giftShareKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
