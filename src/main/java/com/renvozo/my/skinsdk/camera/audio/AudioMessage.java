/*
 * Enumerates the spoken camera prompts, each constant pairing a raw audio clip with the string
 * resource of its matching text. AudioPlayController.play creates its MediaPlayer from
 * mResourceId, and compares the constants themselves to skip a prompt that is already playing or
 * was just heard.
 */
package com.renvozo.my.skinsdk.camera.audio;

import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import com.renvozo.my.skinsdk.core.R;

public enum AudioMessage {
    /* 亮度太亮 */
    MSG_TOO_BRIGHT(R.raw.skinsdk_too_bright, R.string.skinsdk_camera_face_guide_too_light),

    /* 亮度太暗 */
    MSG_TOO_DARK(R.raw.skinsdk_too_dark, R.string.skinsdk_camera_face_guide_darkness),

    /* 开始拍摄 */
    MSG_START_CAPTURE(R.raw.skinsdk_start_capture, R.string.skinsdk_camera_face_guide_start_capture),

    /* 闭眼拍摄 */
    MSG_CLOSE_EYES(R.raw.skinsdk_close_eyes, R.string.skinsdk_camera_face_guide_close_eyes),

    /* 距离太远 */
    MSG_FAR(R.raw.skinsdk_far, R.string.skinsdk_camera_face_guide_far),

    /* 距离太近 */
    MSG_NEAR(R.raw.skinsdk_near, R.string.skinsdk_camera_face_guide_near),

    /* 请面向摄像头 */
    MSG_FACE_CAMERA(R.raw.skinsdk_face_camera, R.string.skinsdk_camera_face_guide_positive),

    /* 请取下眼镜拍摄 */
    MSG_TAKEOFF_CLASSES(R.raw.skinsdk_take_off_glasses, R.string.skinsdk_camera_face_guide_glasses),

    /* 拍摄完成 */
    MSG_COMPLETE(R.raw.skinsdk_complete, R.string.skinsdk_camera_face_guide_complete);

    /**
     * Both fields are public and not final, so assigning one anywhere changes the clip or text for
     * every user of that constant.
     */
    @RawRes
    public int mResourceId;
    @StringRes
    public int mAudioTextId;

    AudioMessage(@RawRes final int resourceId, @StringRes final int audioTextId) {
        mResourceId = resourceId;
        mAudioTextId = audioTextId;
    }
}
