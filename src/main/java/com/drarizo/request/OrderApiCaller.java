/*
 * Covers the order endpoints through an HttpRequest host: one API object is made in the
 * constructor, and each method builds its call from the host's URL, headers and either body or
 * parameters as they stand at that moment, then passes it to host.execute. Order creation, listing
 * and logistics calls send the body; detail, express, balance, take-goods and VIP validation calls
 * send query parameters.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IOrderApi;

public class OrderApiCaller {
    private HttpRequest host;
    private IOrderApi api;

    public OrderApiCaller(HttpRequest host) {
        this.host = host;
        // Built once; the host's URL, headers and payload are not captured here, so one instance
        // can serve several requests if the host is refilled between them.
        api = host.getServiceFactory().create(IOrderApi.class);
    }

    public void addNewProductEnjoyOrder() {
        // Each add call posts the host's body, so the body must hold the order data before
        // calling.
        host.execute(api.addNewProductEnjoyOrder(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void addRepeat() {
        host.execute(api.addRepeat(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void addRetail() {
        host.execute(api.addRetail(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callAddKangGuoChange() {
        host.execute(api.addKangGuoChange(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callAddRegister() {
        host.execute(api.addRegister(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callAddSlide() {
        host.execute(api.addSlide(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callAddUpgradeVip() {
        host.execute(api.addUpgradeVip(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetLogistics() {
        // Logistics are fetched with the body, not with query parameters.
        host.execute(api.getLogistics(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetMallOrderDetail() {
        // From here, detail, express, balance, take-goods and VIP validation use query parameters,
        // while the record and order lists still send the body.
        host.execute(api.getMallOrderDetail(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetMallOrderList() {
        host.execute(api.getMallOrderList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetOrderExpress() {
        host.execute(api.getOrderExpress(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetRegRecordsBalance() {
        host.execute(api.getRegRecordsBalance(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetRegRecordsList() {
        // Paged-style list calls here send the body rather than parameters.
        host.execute(api.getRegRecordsList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callTakeGoods() {
        host.execute(api.takeGoods(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callValidateUpgradeVip() {
        host.execute(api.validateUpgradeVip(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void existsNewProductEnjoyOrder() {
        host.execute();
    }
}
