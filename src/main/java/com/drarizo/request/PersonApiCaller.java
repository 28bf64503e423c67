package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IPersonApi;

public class PersonApiCaller {
    private HttpRequest host;
    private IPersonApi api;

    public PersonApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IPersonApi.class);
    }

    public void callAddChildren() {
        host.execute(api.addChildren(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callAuditRealName() {
        host.execute(api.auditRealName(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callEditNoRightLogin() {
        host.execute(api.editNoRightLogin(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callEditRegisterLocation() {
        host.execute(api.editRegisterLocation(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callEditResidentLocation() {
        host.execute(api.editResidentLocation(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetButtonShow() {
        host.execute(api.getButtonShow(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetFaceToken() {
        host.execute(api.getFaceToken(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetMobilePersonShow() {
        host.execute(api.getMobilePersonShow(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetPersonData() {
        host.execute(api.getPersonData(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetPersonHeadUrl() {
        host.execute(api.getPersonHeadUrl(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetPersonHealth() {
        host.execute(api.getPersonHealth(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetPersonSkin() {
        host.execute(api.getPersonSkin(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetRQCodeData() {
        host.execute(api.getRQCodeData(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetRealName() {
        host.execute(api.getRealName(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetRegister() {
        host.execute(api.getRegister(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetRelateCustomer() {
        host.execute(api.getRelateCustomer(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetResidentLocation() {
        host.execute(api.getResidentLocation(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetShareAppData() {
        host.execute(api.getShareAppData(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetShareUserList() {
        host.execute(api.GetShareUserList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetSmsCode() {
        host.execute(api.getSmsCode(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetStsToken() {
        host.execute(api.getStsToken(host.getHeaders(), host.getToken()));
    }

    public void callGetUpdatePassWord() {
        host.execute(api.getUpdatePassWord(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callRelateCustomer() {
        host.execute(api.relateCustomer(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callSendKangGuo() {
        host.execute(api.sendKangGuo(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callSetIsMain() {
        host.execute(api.setIsMain(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callUpdateErrorCount() {
        host.execute(api.updateErrorCount(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callUpdateHeadUrl() {
        host.execute(api.updateHeadUrl(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callUpdatePersonCardUrl() {
        host.execute(api.updatePersonCardUrl(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callUpdatePersonData() {
        host.execute(api.updatePersonData(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callUpdatePersonFamily() {
        host.execute(api.updatePersonFamily(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callUpdatePersonHealth() {
        host.execute(api.updatePersonHealth(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callUpdatePersonInvoiceData() {
        host.execute(api.updatePersonInvoiceData(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callUpdatePersonSkin() {
        host.execute(api.updatePersonSkin(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
