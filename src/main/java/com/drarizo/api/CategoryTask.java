/*
 * Category calls that need only the host's URL and headers. getEntityList and getShowInAppHomeList
 * build their ICategoryApi calls from those and pass them to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICategoryApi;

public class CategoryTask {
    private HttpRequest host;
    private ICategoryApi api;

    public CategoryTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICategoryApi.class);
    }

    public void getEntityList() {
        host.execute(api.getEntityList(host.getUrl(), host.getHeaderMap()));
    }

    public void getShowInAppHomeList() {
        host.execute(api.getHomeCategoryList(host.getUrl(), host.getHeaderMap()));
    }
}
