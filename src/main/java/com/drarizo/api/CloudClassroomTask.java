package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICloudClassroomApi;

public class CloudClassroomTask {
    private HttpRequest host;
    private ICloudClassroomApi api;

    public CloudClassroomTask(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICloudClassroomApi.class);
    }

    public void getCloudClassroomList() {
        host.execute(api.GetCloudClassroomList(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
