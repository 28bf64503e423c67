/*
 * Issues foot-mark requests through an IFootMarkApi proxy made once by the host's factory; each
 * method reads the host's URL, headers and body or params at call time and passes the call to
 * host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IFootMarkApi;

public class FootMarkPresenter {

    private HttpRequest host;
    private IFootMarkApi api;

    public FootMarkPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IFootMarkApi.class);
    }



    public void addFootMark() {
        host.execute(api.addFootMark(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    /**
     * Unlike the other three methods, delAll sends params rather than a body.
     */
    public void delAll() {
        host.execute(api.delAll(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void delGroup() {
        host.execute(api.delGroup(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getFootMarkList() {
        host.execute(api.getFootMarkList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
