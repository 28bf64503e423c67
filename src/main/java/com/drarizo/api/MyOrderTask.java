/*
 * Holds only the host and builds no service interface. All three methods make the same no-argument
 * host.execute() call.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;

public class MyOrderTask {
    private HttpRequest host;

    public MyOrderTask(HttpRequest host) {
        this.host = host;
    }

    public void addCloudHealthOrder() {
        host.execute();
    }

    public void execute() {
        host.execute();
    }

    public void getMyOrderMall() {
        host.execute();
    }
}
