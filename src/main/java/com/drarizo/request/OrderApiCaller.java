package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IOrderApi;

public class OrderApiCaller {
    private HttpRequest host;
    private IOrderApi api;

    public OrderApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IOrderApi.class);
    }

    public void addNewProductEnjoyOrder() {
        host.execute(api.addNewProductEnjoyOrder(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void addRepeat() {
        host.execute(api.addRepeat(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void addRetail() {
        host.execute(api.addRetail(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callAddKangGuoChange() {
        host.execute(api.addKangGuoChange(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callAddRegister() {
        host.execute(api.addRegister(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callAddSlide() {
        host.execute(api.addSlide(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callAddUpgradeVip() {
        host.execute(api.addUpgradeVip(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetLogistics() {
        host.execute(api.getLogistics(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetMallOrderDetail() {
        host.execute(api.getMallOrderDetail(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetMallOrderList() {
        host.execute(api.getMallOrderList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetOrderExpress() {
        host.execute(api.getOrderExpress(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetRegRecordsBalance() {
        host.execute(api.getRegRecordsBalance(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetRegRecordsList() {
        host.execute(api.getRegRecordsList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callTakeGoods() {
        host.execute(api.takeGoods(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callValidateUpgradeVip() {
        host.execute(api.validateUpgradeVip(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void existsNewProductEnjoyOrder() {
        host.execute();
    }
}
