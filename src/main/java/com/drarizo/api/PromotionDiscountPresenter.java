package com.drarizo.api;

import com.drarizo.framework.net.request.ApiRequest;
import com.drarizo.services.api.IPromotionDiscountApi;

public class PromotionDiscountPresenter {
    private ApiRequest host;
    private IPromotionDiscountApi api;

    public PromotionDiscountPresenter(ApiRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IPromotionDiscountApi.class);
    }

    public void getDiscountRebate() {
        host.execute(api.getDiscountRebate(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
