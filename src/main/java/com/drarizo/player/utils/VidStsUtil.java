package com.drarizo.player.utils;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.drarizo.player.constants.PlayParameter;

/**
 * 取得播放/下载用的临时凭证：使用 PlayParameter 中保存的凭证，尚无凭证时返回 null
 */
public class VidStsUtil {

    public interface OnStsResultListener {
        void onSuccess(String vid, String akId, String akSecret, String token);

        void onFail();
    }

    /** Hands the credentials to the listener, or reports failure when there are none. */
    public static void getVidSts(String vid, OnStsResultListener listener) {
        AliyunVidSts vidSts = getVidSts(vid);
        if (vidSts == null) {
            listener.onFail();
        } else {
            listener.onSuccess(vid, vidSts.getAcId(), vidSts.getAkSceret(), vidSts.getSecurityToken());
        }
    }

    public static AliyunVidSts getVidSts(String vid) {
        if (PlayParameter.PLAY_PARAM_AK_ID == null || PlayParameter.PLAY_PARAM_AK_ID.isEmpty()) {
            return null;
        }
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(PlayParameter.PLAY_PARAM_AK_ID);
        vidSts.setAkSceret(PlayParameter.PLAY_PARAM_AK_SECRE);
        vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        return vidSts;
    }
}
