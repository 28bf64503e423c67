/*
 * Sends drug-box requests: the constructor asks the host's service factory for an IDrugBoxApi
 * proxy once, and each method builds one call from the host's current URL, headers and body or
 * params, then passes it to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IDrugBoxApi;

public class DrugBoxPresenter {
    private HttpRequest host;
    private IDrugBoxApi api;

    public DrugBoxPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IDrugBoxApi.class);
    }

    public void add() {
        host.execute(api.add(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void del() {
        host.execute(api.del(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void edit() {
        host.execute(api.edit(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    /**
     * getAll is the only method here that sends host.getParams() instead of the body.
     */
    public void getAll() {
        host.execute(api.getAll(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void updateRemind() {
        host.execute(api.updateRemind(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
