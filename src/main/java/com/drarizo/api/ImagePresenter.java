/*
 * Uploads through an IImageApi proxy built once from the host's factory; upLoad sends the host's
 * current URL, headers and body, so the body must be set first.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IImageApi;

public class ImagePresenter {
    private HttpRequest host;
    private IImageApi api;

    public ImagePresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IImageApi.class);
    }

    public void upLoad() {
        host.execute(api.upLoad(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
