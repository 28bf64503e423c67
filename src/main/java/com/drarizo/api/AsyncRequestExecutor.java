package com.drarizo.api;

import com.drarizo.net.HttpRequest;

public class AsyncRequestExecutor {
    private HttpRequest host;

    public AsyncRequestExecutor(HttpRequest host) {
        this.host = host;
    }

    public void execute() {
        host.execute();
    }
}
