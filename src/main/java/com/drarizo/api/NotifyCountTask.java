/*
 * Notification calls on INotifyApi with the host's URL, headers and query params. execute runs the
 * host's no-argument execute instead.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.INotifyApi;

public class NotifyCountTask {
    private HttpRequest host;
    private INotifyApi api;

    public NotifyCountTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(INotifyApi.class);
    }

    public void execute() {
        host.execute();
    }

    public void getShowDialogNotify() {
        host.execute(api.getShowDialogNotify(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getUnReadCount() {
        host.execute(api.getUnReadCount(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getUnReadHealthCount() {
        // getUnReadHealthCount makes the same getUnReadCount call as getUnReadCount, so any
        // difference between the two comes from the host's URL, headers or params.
        host.execute(api.getUnReadCount(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
