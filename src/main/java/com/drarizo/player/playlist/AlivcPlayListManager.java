/*
 * Builds a play list from the shared play parameters and hands it to the listener at once, on the
 * caller's thread. The list holds one video, the current vid, when akId and the vid are both set,
 * and is empty otherwise.
 */
package com.drarizo.player.playlist;

import android.text.TextUtils;

import com.drarizo.player.constants.PlayParameter;

import java.util.ArrayList;

/**
 * Makes the play list: the current video, once its credentials are known.
 */
public class AlivcPlayListManager {

    public interface PlayListListener {
        void onPlayList(int requestId, ArrayList<AlivcVideoInfo.Video> videoList);
    }

    /**
     * A single shared instance, so request ids keep counting across all callers.
     */
    private static final AlivcPlayListManager INSTANCE = new AlivcPlayListManager();
    private int requestId;

    public static AlivcPlayListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Of the credentials, only akId is checked. The video comes from PlayParameter.PLAY_PARAM_VID.
     */
    public void fetchPlayList(String akId, String akSecret, String token, PlayListListener listener) {
        ArrayList<AlivcVideoInfo.Video> videos = new ArrayList<>();
        if (!TextUtils.isEmpty(akId) && !TextUtils.isEmpty(PlayParameter.PLAY_PARAM_VID)) {
            AlivcVideoInfo.Video video = new AlivcVideoInfo.Video();
            video.setVideoId(PlayParameter.PLAY_PARAM_VID);
            videos.add(video);
        }
        // Ids start at 1 and go up by one with each fetch, which lets a caller tell the latest
        // result from older ones.
        listener.onPlayList(++requestId, videos);
    }
}
