/*
 * Fetches the mall coupon list through one HttpRequest, which sends its URL, headers and body and
 * runs the call.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICouponApi;

public class CouponApiCaller {
    private HttpRequest host;
    private ICouponApi api;

    public CouponApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICouponApi.class);
    }

    public void callGetMallCouponList() {
        host.execute(api.getMallCouponList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
