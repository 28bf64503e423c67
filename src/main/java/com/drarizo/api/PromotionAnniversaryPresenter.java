/*
 * Fetches promotion-anniversary data through an IPromotionAnniversaryApi proxy made once from the
 * host's factory; the host's current URL, headers and params go to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IPromotionAnniversaryApi;

public class PromotionAnniversaryPresenter {
    private HttpRequest host;
    private IPromotionAnniversaryApi api;

    public PromotionAnniversaryPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IPromotionAnniversaryApi.class);
    }

    public void getPromotionAnniversaryDto() {
        host.execute(api.GetPromotionAnniversaryDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
