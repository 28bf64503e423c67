/*
 * Sends notification requests through an HttpRequest host, reading its URL, headers and payload at
 * each call and passing the built call to host.execute.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.INotifyApi;

public class NotifyRequest {
    private HttpRequest host;
    private INotifyApi api;

    public NotifyRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(INotifyApi.class);
    }

    public void delNotify() {
        // Deleting, listing by type and marking as read all send the host's body.
        host.execute(api.delNotify(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getListByNotifyType() {
        host.execute(api.getListByNotifyType(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getListForIndex() {
        // This and getUnReadCount send query parameters rather than the body.
        host.execute(api.getListForIndex(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getUnReadCount() {
        host.execute(api.getUnReadCount(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void updateIsRead() {
        host.execute(api.updateIsRead(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
