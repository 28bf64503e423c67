package com.drarizo.request;

import com.drarizo.api.ShopApplyPresenter;
import com.drarizo.net.HttpRequest;

/** The same calls as ShopApplyPresenter, under the name its callers use. */
public class ShopApplyRequest extends ShopApplyPresenter {

    public ShopApplyRequest(HttpRequest host) {
        super(host);
    }
}
