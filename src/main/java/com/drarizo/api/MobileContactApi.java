package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobileContactApi;

public class MobileContactApi {
    private HttpRequest host;
    private IMobileContactApi api;

    public MobileContactApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobileContactApi.class);
    }

    public void getIsCheckedDto() {
        host.execute(api.getIsChecked(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
