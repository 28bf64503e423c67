/*
 * Sends withdraw application requests through an HttpRequest host, reading its URL, headers and
 * payload when each method runs.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IWithdrawApplyApi;

public class WithdrawApplyRequest {
    private HttpRequest host;
    private IWithdrawApplyApi api;

    public WithdrawApplyRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IWithdrawApplyApi.class);
    }

    public void getRedPacket() {
        host.execute(api.getRedPacket(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getRedPacketList() {
        // The list call sends the host's body, while getRedPacket sends query parameters.
        host.execute(api.getRedPacketList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
