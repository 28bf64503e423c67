/*
 * Issues KangGuo gift-record requests via an IKangGuoGiftRecordsApi proxy made once from the
 * host's factory; all three methods send the host's current URL, headers and params, never a body,
 * through host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IKangGuoGiftRecordsApi;

public class KangGuoGiftRecordsPresenter {
    private HttpRequest host;
    private IKangGuoGiftRecordsApi api;

    public KangGuoGiftRecordsPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IKangGuoGiftRecordsApi.class);
    }

    public void getIsBirthDay() {
        host.execute(api.getIsBirthDay(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void giftBirthdayKangGuo() {
        host.execute(api.giftBirthdayKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void sendFestivalKangGuo() {
        host.execute(api.sendFestivalKangGuo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

}
