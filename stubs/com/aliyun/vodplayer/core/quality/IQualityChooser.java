// Stand-in for the Aliyun VOD quality chooser type (com.aliyun.vodplayer.core.quality), vendor code.
package com.aliyun.vodplayer.core.quality;

import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;

import java.util.List;

public interface IQualityChooser {
    enum InfoFrom {
        Saas, Mts
    }

    /** Encrypted streams first, then plain ones; or plain streams only. */
    enum ChoosePriority {
        EncryptionNormal, NormalOnly
    }

    PlayInfo getMatchPlayInfo(String quality, boolean priorEncryption, ChoosePriority prior);

    MediaPlayer.Definition convertDefinition(String quality);

    double getBitrate(String quality, boolean useEncrypt);

    String getCurrentQuality();

    String getClientRand();

    List<PlayInfo> getDownloadPlayInfo(ChoosePriority prior);

    String getQualityStr(PlayInfo playInfo);
}
