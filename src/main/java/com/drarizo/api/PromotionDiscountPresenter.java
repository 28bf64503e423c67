/*
 * Fetches a discount rebate through an IPromotionDiscountApi proxy made once from the host's
 * factory, sending the host's current URL, headers and params via host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IPromotionDiscountApi;

public class PromotionDiscountPresenter {
    private HttpRequest host;
    private IPromotionDiscountApi api;

    public PromotionDiscountPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IPromotionDiscountApi.class);
    }

    public void getDiscountRebate() {
        host.execute(api.getDiscountRebate(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
