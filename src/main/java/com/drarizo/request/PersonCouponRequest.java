/*
 * Requests coupon data through an HttpRequest host, with both calls sending its URL, headers and
 * query parameters.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobilePersonCouponApi;

public class PersonCouponRequest {
    private HttpRequest host;
    private IMobilePersonCouponApi api;

    public PersonCouponRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobilePersonCouponApi.class);
    }

    public void getAllNetDiscount() {
        host.execute(api.getAllNetDiscount(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getCouponList() {
        // Calls the API's GetCouponList, spelled with a capital G.
        host.execute(api.GetCouponList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
