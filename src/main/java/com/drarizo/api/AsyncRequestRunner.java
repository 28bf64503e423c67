package com.drarizo.api;

import com.drarizo.net.HttpRequest;

public class AsyncRequestRunner {
    private HttpRequest host;

    public AsyncRequestRunner(HttpRequest host) {
        this.host = host;
    }

    public void execute() {
        host.execute();
    }
}
