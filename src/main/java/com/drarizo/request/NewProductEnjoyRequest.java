/*
 * Wraps the new product trial endpoints around an HttpRequest host: the API object is built once,
 * and every method reads the host's URL, headers and either its parameters or its body at call
 * time before handing the call to host.execute. The list, apply and feedback calls send the body;
 * the count, order info, feedback detail and single-item lookups send query parameters.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.INewProductEnjoyApi;

public class NewProductEnjoyRequest {
    private HttpRequest host;
    private INewProductEnjoyApi api;

    public NewProductEnjoyRequest(HttpRequest host) {
        this.host = host;
        // Created once here; changing the host's URL or payload later still takes effect, since
        // each method reads them again.
        api = host.getServiceFactory().create(INewProductEnjoyApi.class);
    }

    public void applyNewProductEnjoy() {
        host.execute(api.applyNewProductEnjoy(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getApplyDetailList() {
        host.execute(api.getApplyDetailList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getEnjoyApplyCount() {
        host.execute(api.getEnjoyApplyCount(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getEnjoyOrderInfo() {
        host.execute(api.getEnjoyOrderInfo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getFeedBackDetailDto() {
        host.execute(api.getFeedBackDetailDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getMyEnjoyList() {
        host.execute(api.getMyEnjoyList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getNewProductEnjoyDetail() {
        host.execute(api.getNewProductEnjoyDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getNewProductEnjoyListByPersonId() {
        // The API method is spelled getNewProductEnjoyListByPersonID, with the capital ID, unlike
        // this wrapper.
        host.execute(api.getNewProductEnjoyListByPersonID(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getWinningDetailList() {
        host.execute(api.getWinningDetailList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void submitFeedBack() {
        host.execute(api.submitFeedBack(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
