// Stand-in for the Aliyun VOD play info list (com.aliyun.vodplayer.core.requestflow.mtsrequest.bean), vendor code.
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import java.util.ArrayList;
import java.util.List;

public class PlayInfoList {
    private final List<PlayInfo> playInfos = new ArrayList<>();

    public List<PlayInfo> getPlayInfos() {
        return playInfos;
    }
}
