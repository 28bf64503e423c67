/*
 * Contract and card binding calls built from IContractApi. Most methods pass the host's URL and
 * headers with its body or params to host.execute. bindBankCard and execute use the host's
 * no-argument execute instead.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IContractApi;

public class ContractApiTask {
    private HttpRequest host;
    private IContractApi api;

    public ContractApiTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IContractApi.class);
    }

    public void bindBankCard() {
        // Unlike bindCard, this builds no interface call and runs host.execute() with no
        // arguments, just as execute() does.
        host.execute();
    }

    public void bindCard() {
        host.execute(api.bindCard(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void execute() {
        host.execute();
    }

    public void getAgreement() {
        host.execute(api.getAgreement(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getSign() {
        host.execute(api.getSign(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getSignAgreement() {
        host.execute(api.getSignAgreement(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    /**
     * register, saveIdCard, sendBindCardSms and bindCard send the host's body. getAgreement,
     * getSign, getSignAgreement and sendCheckCode send its params.
     */
    public void register() {
        host.execute(api.register(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void saveIdCard() {
        host.execute(api.saveIdCard(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void sendBindCardSms() {
        host.execute(api.sendBindCardSms(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void sendCheckCode() {
        host.execute(api.getSmsCode(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
