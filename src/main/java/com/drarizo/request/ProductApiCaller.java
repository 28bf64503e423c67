/*
 * Sends product requests through an HttpRequest host, building one API object up front and reading
 * the host's URL, headers and payload at each call. Search, change-product and mall list calls
 * send the body; brand, entity, guess-like and VIP upgrade calls send query parameters.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductApi;

public class ProductApiCaller {
    private HttpRequest host;
    private IProductApi api;

    public ProductApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IProductApi.class);
    }

    public void callGetAllSearchProduct() {
        // Search sends the body, so search filters must be in it.
        host.execute(api.getAllSearchProduct(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetBrandList() {
        // Brand list, entity, guess-like and VIP upgrade lookups send query parameters.
        host.execute(api.getBrandList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetChangeProductList() {
        host.execute(api.getChangeProductList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetEntity() {
        host.execute(api.getEntity(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetGuessLikeProductList() {
        host.execute(api.getGuessLikeProductList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetMallProductDtoList() {
        host.execute(api.getMallProductDtoList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetProductVipUpgrade() {
        host.execute(api.getProductVipUpgrade(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void requestMallProductList() {
        // Sends the same request as callGetMallProductDtoList.
        host.execute(api.getMallProductDtoList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
