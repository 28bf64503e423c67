/*
 * Contact lookups through IMobileContactApi. fetchById calls the interface's getAddress and
 * fetchChecked calls its getIsChecked, each with the host's URL, headers and query params, through
 * host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobileContactApi;

public class MobileContactTask {
    private HttpRequest host;
    private IMobileContactApi api;

    public MobileContactTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobileContactApi.class);
    }

    public void fetchById() {
        host.execute(api.getAddress(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void fetchChecked() {
        host.execute(api.getIsChecked(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
