/*
 * Issues product-group requests through an IProductGroupApi proxy made once from the host's
 * factory; each method passes its call to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductGroupApi;

public class ProductGroupPresenter {
    private HttpRequest host;
    private IProductGroupApi api;

    public ProductGroupPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IProductGroupApi.class);
    }

    /**
     * Sends only the host's URL and headers; params and body are not read.
     */
    public void getAllProductGroupProductDto() {
        host.execute(api.getAllProductGroupProductDto(host.getUrl(), host.getHeaderMap()));
    }


    public void getEntity() {
        host.execute(api.getEntity(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
