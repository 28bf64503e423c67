package com.drarizo.api;

import com.drarizo.net.HttpRequest;

public class RequestExecutor {
    private HttpRequest host;

    public RequestExecutor(HttpRequest host) {
        this.host = host;
    }

    public void execute() {
        host.execute();
    }
}
