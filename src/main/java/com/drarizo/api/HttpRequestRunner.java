/*
 * Token calls through ITokenApi. getByOpenId sends the host's query params, and getToken sends its
 * body as a map.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ITokenApi;

import java.util.HashMap;

public class HttpRequestRunner {
    private HttpRequest host;
    private ITokenApi api;

    public HttpRequestRunner(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ITokenApi.class);
    }

    public void getByOpenId() {
        host.execute(api.getTokenByOpenID(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getToken() {
        // The cast throws ClassCastException unless the host's body is a HashMap; a null body
        // passes the cast.
        host.execute(api.getTokenBean(host.getUrl(), host.getHeaderMap(), (HashMap<String, Object>) host.getBody()));
    }
}
