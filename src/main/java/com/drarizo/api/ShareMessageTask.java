/*
 * Builds ICloudNewsApi once from the host request's service factory; getShareMsgList feeds it the
 * request's URL, headers and body and hands the resulting call back to the host to execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICloudNewsApi;

public class ShareMessageTask {
    private HttpRequest host;
    private ICloudNewsApi api;

    public ShareMessageTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICloudNewsApi.class);
    }

    public void getShareMsgList() {
        host.execute(api.GetShareMsgList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
