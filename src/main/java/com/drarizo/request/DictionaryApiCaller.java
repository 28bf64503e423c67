/*
 * Sends dictionary list requests through a shared HttpRequest host: the constructor builds the
 * interface implementation once from the host's service factory, and each call reads the host's
 * current URL, headers and query parameters and hands the built call to host.execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IDictionaryApi;

public class DictionaryApiCaller {
    private HttpRequest host;
    private IDictionaryApi api;

    public DictionaryApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IDictionaryApi.class);
    }

    public void callGetDictionaryList() {
        host.execute(api.getDictionaryList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getPageDtoByType() {
        // Issues exactly the same request as callGetDictionaryList, with the same host URL,
        // headers and parameters.
        host.execute(api.getDictionaryList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
