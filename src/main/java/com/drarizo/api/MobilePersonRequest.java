/*
 * Person account calls built from IPersonApi and run by host.execute. activeCustomer, bindMobile
 * and edit pass the host's URL, headers and body. The other calls that use the interface pass its
 * URL, headers and query params, and getByMobile builds no interface call.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IPersonApi;

public class MobilePersonRequest {
    private HttpRequest host;
    private IPersonApi api;

    public MobilePersonRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IPersonApi.class);
    }

    public void activeCustomer() {
        host.execute(api.ActiveCustomer(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void bindMobile() {
        host.execute(api.bindMobile(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void edit() {
        // edit calls the interface's updatePersonIsShowLuckyBag.
        host.execute(api.updatePersonIsShowLuckyBag(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void getActiveDetail() {
        host.execute(api.GetActiveDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getActiveStatus() {
        host.execute(api.getActiveStatus(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getByMobile() {
        // No interface call is built here; the host's no-argument execute runs instead.
        host.execute();
    }

    public void getFaceToken() {
        host.execute(api.getFaceToken(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getLuckyBagStatus() {
        host.execute(api.getLuckyBagStatus(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getMyInformation() {
        host.execute(api.getMyInformation(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getPersonHeadUrl() {
        host.execute(api.getPersonHeadUrl(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getRealName() {
        // getRealName and requestRealName make the identical getRealName call with the same
        // arguments.
        host.execute(api.getRealName(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getShareAppData() {
        host.execute(api.getShareAppData(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void getSignStatus() {
        host.execute(api.getSignStatus(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void requestCloudHealth() {
        // requestCloudHealth maps to getCloudHealth and, like requestRelateCustomer below, sends
        // query params.
        host.execute(api.getCloudHealth(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void requestRealName() {
        host.execute(api.getRealName(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void requestRelateCustomer() {
        host.execute(api.getRelateCustomer(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void sendCheckCode() {
        // sendCheckCode uses the interface's getSmsCode, the same name ContractApiTask uses on
        // IContractApi.
        host.execute(api.getSmsCode(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
