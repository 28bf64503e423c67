// Stand-in for the Aliyun VOD quality chooser of the VOD service's play infos (com.aliyun.vodplayer.core.quality),
// vendor code: picks the stream of a definition from the play info list.
package com.aliyun.vodplayer.core.quality;

import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaasQualityChooser implements IQualityChooser {
    private final PlayInfoList playInfoList;
    private final String clientRand;
    private String currentQuality;

    public SaasQualityChooser(PlayInfoList playInfoList, String clientRand) {
        this.playInfoList = playInfoList;
        this.clientRand = clientRand;
    }

    @Override
    public PlayInfo getMatchPlayInfo(String quality, boolean priorEncryption, ChoosePriority prior) {
        PlayInfo match = null;
        for (PlayInfo info : playInfoList.getPlayInfos()) {
            if (!getQualityStr(info).equals(quality) || (info.encrypt && prior == ChoosePriority.NormalOnly)) {
                continue;
            }
            if (match == null || (info.encrypt == priorEncryption && match.encrypt != priorEncryption)) {
                match = info;
            }
        }
        if (match != null) {
            currentQuality = quality;
        }
        return match;
    }

    @Override
    public MediaPlayer.Definition convertDefinition(String quality) {
        // "2K" and "4K" are the definitions K2 and K4.
        String name = quality != null && quality.matches("\\dK") ? "K" + quality.charAt(0) : quality;
        for (MediaPlayer.Definition definition : MediaPlayer.Definition.values()) {
            if (definition.name().equalsIgnoreCase(name)) {
                return definition;
            }
        }
        return null;
    }

    @Override
    public double getBitrate(String quality, boolean useEncrypt) {
        PlayInfo info = getMatchPlayInfo(quality, useEncrypt, ChoosePriority.EncryptionNormal);
        return info == null ? 0 : info.bitrate;
    }

    @Override
    public String getCurrentQuality() {
        return currentQuality;
    }

    @Override
    public String getClientRand() {
        return clientRand;
    }

    @Override
    public List<PlayInfo> getDownloadPlayInfo(ChoosePriority prior) {
        Map<String, PlayInfo> byQuality = new LinkedHashMap<>();
        for (PlayInfo info : playInfoList.getPlayInfos()) {
            if (!byQuality.containsKey(getQualityStr(info))) {
                PlayInfo match = getMatchPlayInfo(getQualityStr(info), prior == ChoosePriority.EncryptionNormal, prior);
                if (match != null) {
                    byQuality.put(getQualityStr(info), match);
                }
            }
        }
        return new ArrayList<>(byQuality.values());
    }

    @Override
    public String getQualityStr(PlayInfo playInfo) {
        return playInfo.definition;
    }
}
