package com.drarizo.api;

import com.drarizo.net.HttpRequest;

/** The same calls as ProductGroupPresenter, under the name its callers use. */
public class ProductGroupRequest extends ProductGroupPresenter {

    public ProductGroupRequest(HttpRequest host) {
        super(host);
    }
}
