package com.drarizo.api;

import com.drarizo.net.HttpRequest;

/** The same calls as ProductGroupOrderPresenter, under the name its callers use. */
public class ProductGroupOrderApi extends ProductGroupOrderPresenter {

    public ProductGroupOrderApi(HttpRequest host) {
        super(host);
    }
}
