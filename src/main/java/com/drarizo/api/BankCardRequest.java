/*
 * Bank card calls on one host. Each method builds an IMobileBankCardApi call from the host's URL
 * and headers plus either its body or its query params, and hands it to host.execute. Every call
 * is given host.getUrl() as its first argument.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobileBankCardApi;

public class BankCardRequest {
    private HttpRequest host;
    private IMobileBankCardApi api;

    public BankCardRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobileBankCardApi.class);
    }

    public void delete() {
        host.execute(api.delBankCard(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getForApp() {
        host.execute(api.getBankCard(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getIsCheckedDto() {
        host.execute(api.getIsChecked(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    /**
     * The list is requested with the body rather than query params.
     */
    public void getList() {
        host.execute(api.getBankCardList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void postCard() {
        host.execute(api.editBankCard(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void updateIsChecked() {
        host.execute(api.setIsChecked(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
