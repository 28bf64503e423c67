/*
 * Wraps the contact-address API around one HttpRequest. The constructor builds the service proxy
 * from the request's factory. Each method fills one API call with the request's URL and headers
 * plus its query params or its body, then passes the call back to the same request to run.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobileContactApi;

public class AddressRequest {
    private HttpRequest host;
    private IMobileContactApi api;

    public AddressRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobileContactApi.class);
    }

    public void getAddress() {
        host.execute(api.getAddress(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getAddressList() {
        // The list, add, edit and delete calls send the request body; the other calls send query
        // params.
        host.execute(api.getAddressList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    /**
     * Sends exactly the same getAddress call as getAddress.
     */
    public void getForApp() {
        host.execute(api.getAddress(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getIsChecked() {
        host.execute(api.getIsChecked(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    /**
     * Sends exactly the same getIsChecked call as getIsChecked.
     */
    public void getIsCheckedDto() {
        host.execute(api.getIsChecked(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void setIsChecked() {
        host.execute(api.setIsChecked(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void addAddress() {
        host.execute(api.addAddress(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void editAddress() {
        host.execute(api.editAddress(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void delAddress() {
        host.execute(api.delAddress(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
