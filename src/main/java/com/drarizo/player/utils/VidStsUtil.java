package com.drarizo.player.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.drarizo.player.constants.PlayParameter;

/**
 * Hands out the play credentials of a video: the access key pair and token kept in PlayParameter.
 */
public class VidStsUtil {

    public interface OnStsResultListener {
        void onSuccess(String vid, String akId, String akSecret, String token);

        void onFail();
    }

    /**
     * The credentials for vid, or null without a vid.
     */
    public static AliyunVidSts getVidSts(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(PlayParameter.PLAY_PARAM_AK_ID);
        vidSts.setAkSceret(PlayParameter.PLAY_PARAM_AK_SECRE);
        vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        return vidSts;
    }

    /**
     * Looks the credentials up off the main thread and answers on it.
     */
    public static void getVidSts(final String vid, final OnStsResultListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final AliyunVidSts vidSts = getVidSts(vid);
            handler.post(() -> {
                if (vidSts == null) {
                    listener.onFail();
                } else {
                    listener.onSuccess(vid, vidSts.getAcId(), vidSts.getAkSceret(), vidSts.getSecurityToken());
                }
            });
        }).start();
    }
}
