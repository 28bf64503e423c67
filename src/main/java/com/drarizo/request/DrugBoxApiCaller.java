/*
 * Drives the drug box endpoints through an HttpRequest host: the API object is created once in the
 * constructor, while URL, headers and payload are read from the host at each call, so the host
 * must be filled in before every call.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IDrugBoxApi;

public class DrugBoxApiCaller {
    private HttpRequest host;
    private IDrugBoxApi api;

    public DrugBoxApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IDrugBoxApi.class);
    }

    public void callAdd() {
        host.execute(api.add(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callDel() {
        host.execute(api.del(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callEdit() {
        host.execute(api.edit(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    /**
     * Only this call sends the host's query parameters; add, del, edit and updateRemind all send
     * the host's body.
     */
    public void callGetAll() {
        host.execute(api.getAll(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callUpdateRemind() {
        host.execute(api.updateRemind(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
