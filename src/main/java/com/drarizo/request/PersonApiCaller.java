/*
 * Wraps the person and account endpoints around an HttpRequest host. The constructor makes the API
 * object once from the host's service factory, and each method then builds one call from the
 * host's URL and headers plus either its query parameters or its body, read at call time, and
 * passes it to host.execute. The host therefore must be given the right URL and payload before
 * each call, and one instance can be reused across calls. Edits and updates send the body; most
 * reads send parameters, with the exceptions noted below.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IPersonApi;

public class PersonApiCaller {
    private HttpRequest host;
    private IPersonApi api;

    public PersonApiCaller(HttpRequest host) {
        this.host = host;
        // Only the API object is set up here; no request is sent until a call method runs.
        api = host.getServiceFactory().create(IPersonApi.class);
    }

    public void callAddChildren() {
        // Adding children sends the host's body.
        host.execute(api.addChildren(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callAuditRealName() {
        // Real-name audit goes out as query parameters, not as a body.
        host.execute(api.auditRealName(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callEditNoRightLogin() {
        // Both location edits and this login-rights edit send the body.
        host.execute(api.editNoRightLogin(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callEditRegisterLocation() {
        host.execute(api.editRegisterLocation(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callEditResidentLocation() {
        host.execute(api.editResidentLocation(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetButtonShow() {
        // The reads from here to callGetRealName all send query parameters.
        host.execute(api.getButtonShow(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetFaceToken() {
        host.execute(api.getFaceToken(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetMobilePersonShow() {
        host.execute(api.getMobilePersonShow(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetPersonData() {
        host.execute(api.getPersonData(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetPersonHeadUrl() {
        host.execute(api.getPersonHeadUrl(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetPersonHealth() {
        host.execute(api.getPersonHealth(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetPersonSkin() {
        host.execute(api.getPersonSkin(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetRQCodeData() {
        host.execute(api.getRQCodeData(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetRealName() {
        host.execute(api.getRealName(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetRegister() {
        // Though named as a read, this sends the host's body rather than parameters.
        host.execute(api.getRegister(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetRelateCustomer() {
        host.execute(api.getRelateCustomer(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetResidentLocation() {
        host.execute(api.getResidentLocation(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetShareAppData() {
        host.execute(api.getShareAppData(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetShareUserList() {
        // The API method is GetShareUserList with a capital G, and it sends the body.
        host.execute(api.GetShareUserList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetSmsCode() {
        host.execute(api.getSmsCode(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetStsToken() {
        // Sends only URL and headers; any parameters or body set on the host are not used.
        host.execute(api.getStsToken(host.getUrl(), host.getHeaderMap()));
    }

    public void callGetUpdatePassWord() {
        // Password change sends the body despite the get prefix in its name.
        host.execute(api.getUpdatePassWord(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callRelateCustomer() {
        // Relating a customer, sending fruit, setting the main account and updating the error
        // count all send query parameters.
        host.execute(api.relateCustomer(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callSendKangGuo() {
        host.execute(api.sendKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callSetIsMain() {
        host.execute(api.setIsMain(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callUpdateErrorCount() {
        host.execute(api.updateErrorCount(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callUpdateHeadUrl() {
        // Every update from here to the end of the class sends the host's body.
        host.execute(api.updateHeadUrl(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callUpdatePersonCardUrl() {
        host.execute(api.updatePersonCardUrl(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callUpdatePersonData() {
        host.execute(api.updatePersonData(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callUpdatePersonFamily() {
        host.execute(api.updatePersonFamily(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callUpdatePersonHealth() {
        host.execute(api.updatePersonHealth(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callUpdatePersonInvoiceData() {
        host.execute(api.updatePersonInvoiceData(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callUpdatePersonSkin() {
        host.execute(api.updatePersonSkin(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
