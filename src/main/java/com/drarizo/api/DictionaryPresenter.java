package com.drarizo.api;

import com.drarizo.framework.net.request.ApiRequest;
import com.drarizo.services.api.IDictionaryApi;

public class DictionaryPresenter {
    private ApiRequest host;
    private IDictionaryApi api;

    public DictionaryPresenter(ApiRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IDictionaryApi.class);
    }

    public void getDictionaryList() {
        // Headers, token and params are read from host at call time, so set them first.
        host.execute(api.getDictionaryList(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
