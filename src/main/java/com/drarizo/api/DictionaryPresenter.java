package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IDictionaryApi;

public class DictionaryPresenter {
    private HttpRequest host;
    private IDictionaryApi api;

    public DictionaryPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IDictionaryApi.class);
    }

    public void getDictionaryList() {
        // The URL, headers and params are read from host at call time, so set them first.
        host.execute(api.getDictionaryList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
