/*
 * Holds only the host; addProductGroupOrderForApp runs the host's no-argument execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;

public class OrderApi {
    private HttpRequest host;

    public OrderApi(HttpRequest host) {
        this.host = host;
    }

    public void addProductGroupOrderForApp() {
        host.execute();
    }
}
