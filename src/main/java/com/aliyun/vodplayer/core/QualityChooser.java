/*
 * Picks one of two quality-chooser strategies once, at construction, based on where the play info
 * came from. Every public query is then forwarded to that strategy, so callers get matching play
 * info, definition mapping, bitrate, current quality and download candidates without knowing which
 * one serves them.
 */
package com.aliyun.vodplayer.core;

import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.quality.MtsQualityChooser;
import com.aliyun.vodplayer.core.quality.SaasQualityChooser;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.List;

public class QualityChooser {
    private IQualityChooser mQualityChooser;

    /**
     * Defaults the info source to Saas.
     */
    public QualityChooser(PlayInfoList playInfoList, String clientRand) {
        this(playInfoList, clientRand, IQualityChooser.InfoFrom.Saas);
    }

    /**
     * Any infoFrom other than Mts, including null, selects the Saas chooser.
     */
    public QualityChooser(PlayInfoList playInfoList, String clientRand, IQualityChooser.InfoFrom infoFrom) {
        if (infoFrom == IQualityChooser.InfoFrom.Mts) {
            mQualityChooser = new MtsQualityChooser(playInfoList, clientRand);
        } else {
            mQualityChooser = new SaasQualityChooser(playInfoList, clientRand);
        }
    }

    /**
     * Kept private so outside callers reach it only through the two-argument overload below, which
     * fixes the priority.
     */
    private PlayInfo getMatchPlayInfo(String qulity, boolean priorEncryption,
                                      IQualityChooser.ChoosePriority prior) {
        return mQualityChooser.getMatchPlayInfo(qulity, priorEncryption, prior);
    }

    public MediaPlayer.Definition convertDefinition(String quality) {
        return mQualityChooser.convertDefinition(quality);
    }

    public double getBitrate(String quality, boolean useEncrypt) {
        return mQualityChooser.getBitrate(quality, useEncrypt);
    }

    public String getCurrentQuality() {
        return mQualityChooser.getCurrentQuality();
    }

    public String getClientRand() {
        return mQualityChooser.getClientRand();
    }

    public List<PlayInfo> getDownloadPlayInfo(IQualityChooser.ChoosePriority prior) {
        return mQualityChooser.getDownloadPlayInfo(prior);
    }

    public String getQualityStr(PlayInfo playInfo) {
        return mQualityChooser.getQualityStr(playInfo);
    }

    //返回匹配清晰度的playinfo
    public PlayInfo getMatchPlayInfo(String quality, boolean useEncrypt) {
        // Always passes EncryptionNormal as the priority. By contrast, getDownloadPlayInfo lets
        // the caller choose the priority.
        return getMatchPlayInfo(quality, useEncrypt, IQualityChooser.ChoosePriority.EncryptionNormal);
    }

}
