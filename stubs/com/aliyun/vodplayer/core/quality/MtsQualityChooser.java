// Stand-in for the Aliyun VOD quality chooser of the transcoding service's play infos
// (com.aliyun.vodplayer.core.quality), vendor code: the same choice, over the same fields.
package com.aliyun.vodplayer.core.quality;

import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

public class MtsQualityChooser extends SaasQualityChooser {
    public MtsQualityChooser(PlayInfoList playInfoList, String clientRand) {
        super(playInfoList, clientRand);
    }
}
