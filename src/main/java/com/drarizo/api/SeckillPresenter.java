/*
 * Fetches home seckill detail through an ISeckillApi proxy made once from the host's factory; only
 * the host's URL and headers are sent, never params or body.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ISeckillApi;

public class SeckillPresenter {
    private HttpRequest host;
    private ISeckillApi api;

    public SeckillPresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ISeckillApi.class);
    }

    public void getHomeSeckillDetail() {
        host.execute(api.getHomeSeckillDetail(host.getUrl(), host.getHeaderMap()));
    }

}
