package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.INewProductEnjoyApi;

public class NewProductEnjoyRequest {
    private HttpRequest host;
    private INewProductEnjoyApi api;

    public NewProductEnjoyRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(INewProductEnjoyApi.class);
    }

    public void applyNewProductEnjoy() {
        host.execute(api.applyNewProductEnjoy(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getApplyDetailList() {
        host.execute(api.getApplyDetailList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getEnjoyApplyCount() {
        host.execute(api.getEnjoyApplyCount(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getEnjoyOrderInfo() {
        host.execute(api.getEnjoyOrderInfo(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getFeedBackDetailDto() {
        host.execute(api.getFeedBackDetailDto(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getMyEnjoyList() {
        host.execute(api.getMyEnjoyList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getNewProductEnjoyDetail() {
        host.execute(api.getNewProductEnjoyDetail(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getNewProductEnjoyListByPersonId() {
        host.execute(api.getNewProductEnjoyListByPersonID(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getWinningDetailList() {
        host.execute(api.getWinningDetailList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void submitFeedBack() {
        host.execute(api.submitFeedBack(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
