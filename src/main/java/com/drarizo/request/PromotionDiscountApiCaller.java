/*
 * Fetches the discount rebate by sending the host's URL, headers and query parameters through
 * host.execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IPromotionDiscountApi;

public class PromotionDiscountApiCaller {
    private HttpRequest host;
    private IPromotionDiscountApi api;

    public PromotionDiscountApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IPromotionDiscountApi.class);
    }

    public void callGetDiscountRebate() {
        host.execute(api.getDiscountRebate(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
