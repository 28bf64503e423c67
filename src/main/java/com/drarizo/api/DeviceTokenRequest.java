/*
 * Sends a device token record: insert builds an IDeviceTokenApi call from the host's URL, headers
 * and body and passes it to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IDeviceTokenApi;

public class DeviceTokenRequest {
    private HttpRequest host;
    private IDeviceTokenApi api;

    public DeviceTokenRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IDeviceTokenApi.class);
    }

    public void insert() {
        host.execute(api.insert(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
