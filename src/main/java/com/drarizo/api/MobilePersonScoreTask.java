/*
 * Score and tree calls on IMobilePersonScoreApi. applyFertilizer and getScoreDto send the host's
 * query params, and updateScoreDetail sends its body. addCloudSkin and createNewTree run the
 * host's no-argument execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IMobilePersonScoreApi;

public class MobilePersonScoreTask {
    private HttpRequest host;
    private IMobilePersonScoreApi api;

    public MobilePersonScoreTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IMobilePersonScoreApi.class);
    }

    public void addCloudSkin() {
        // addCloudSkin and createNewTree build no interface call, so both make the same
        // host.execute() call.
        host.execute();
    }

    public void applyFertilizer() {
        host.execute(api.ApplyFertilizer(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void createNewTree() {
        host.execute();
    }

    public void getScoreDto() {
        host.execute(api.getScoreDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void updateScoreDetail() {
        host.execute(api.UpdateScoreDetail(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
