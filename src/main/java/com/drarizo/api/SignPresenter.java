/*
 * Issues sign requests through an ISignApi proxy built once from the host's factory; each method
 * passes its call to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ISignApi;

public class SignPresenter {
    private HttpRequest host;
    private ISignApi api;

    public SignPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ISignApi.class);
    }

    /**
     * addSign sends the body; the two getters send the host's params.
     */
    public void addSign() {
        host.execute(api.addSign(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }


    public void getIsShowSignResult() {
        host.execute(api.getIsShowSignResult(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getSignItemDto() {
        host.execute(api.getSignItemDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
