/*
 * Builds IWithdrawApplyApi once from the host request's service factory; addWithdrawApply passes
 * it the request's URL, headers and body and hands the resulting call back to the host to execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IWithdrawApplyApi;

public class WithdrawRequest {
    private HttpRequest host;
    private IWithdrawApplyApi api;

    public WithdrawRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IWithdrawApplyApi.class);
    }

    public void addWithdrawApply() {
        host.execute(api.addWithdrawApply(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
