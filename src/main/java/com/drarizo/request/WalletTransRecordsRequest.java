/*
 * Fetches wallet transaction records through an HttpRequest host, reading its URL, headers and
 * payload at each call.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IWalletTransRecordsApi;

public class WalletTransRecordsRequest {
    private HttpRequest host;
    private IWalletTransRecordsApi api;

    public WalletTransRecordsRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IWalletTransRecordsApi.class);
    }

    public void getAddYesterday() {
        // Only this one sends query parameters; the two list calls send the body.
        host.execute(api.getAddYesterday(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getKangGuoDetailList() {
        host.execute(api.getKangGuoDetailList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getRedPacketList() {
        host.execute(api.getRedPacketList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
