/*
 * Grades one detected face against fixed limits and returns the FaceState code of the first check
 * it fails, or VALID when all pass. The order is fixed: missing data, low landmark scores,
 * brightness below 80 or above 200, five or more faces, roll or pitch outside -30 to 30. Then come
 * face width below 35% or above 80% of the bounds width, a face rect not inside the bounds, and
 * two flag checks. A face failing several checks reports only the earliest.
 */
package com.renvozo.my.skinsdk.camera.facedetect;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2.FaceInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class FaceStateChecker {
    /**
     * Roll is checked against the UP and DOWN pair and pitch against LEFT and RIGHT.
     */
    private static final float FACE_UP_THRESHOLD = -30f;
    private static final float FACE_DOWN_THRESHOLD = 30f;
    private static final float FACE_LEFT_THRESHOLD = -30f;
    private static final float FACE_RIGHT_THRESHOLD = 30f;
    /**
     * 最小的人脸照相宽度占预览宽度的比例
     */
    private static final float FACE_MIN_RATIO = 0.35f;
    /**
     * 最大的人脸照相宽度占预览宽度的比例
     */
    private static final float FACE_MAX_RATIO = 0.8f;

    private static final int DARK_THRESHOLD = 80;
    private static final int LIGHT_THRESHOLD = 200;

    private RectF mViewBounds = new RectF();

    /**
     * faceRectF and bounds are compared directly, by width ratio and by containment, so they must
     * share one coordinate system. Example with bounds 1000 wide: a face 300 wide gives 0.3, below
     * 0.35, so FAR; 850 wide gives 0.85, above 0.8, so NEAR; 500 wide passes both.
     */
    public int check(@Nullable final FaceInfo face, @Nullable RectF faceRectF, @NonNull Rect bounds, int faceCount) {
        // 数据不合法
        if (face == null || faceRectF == null) {
            return FaceState.NONE_FACE;
        }
        // 鼻子或嘴巴被遮挡
        if (isNoseOrMouthBlocked(face)) {
            return FaceState.NOSE_OR_MOUTH_BLOCKED;
        }
        // 亮度过低
        if (face.getBrightness() < DARK_THRESHOLD) {
            return FaceState.DARK;
        }
        // 亮度过高
        if (face.getBrightness() > LIGHT_THRESHOLD) {
            return FaceState.LIGHT;
        }
        // 人脸过多
        if (faceCount >= 5) {
            return FaceState.NON_POSITIVE;
        }
        // 人脸非正脸
        if (!isFacePositive(face)) {
            return FaceState.NON_POSITIVE;
        }
        // 人脸离摄像头太远
        if (faceRectF.width() * 1.0f / bounds.width() < FACE_MIN_RATIO) {
            return FaceState.FAR;
        }
        // 人脸离摄像头太近
        if (faceRectF.width() * 1.0f / bounds.width() > FACE_MAX_RATIO) {
            return FaceState.NEAR;
        }
        // 人脸超出了正脸区域
        mViewBounds.set(bounds);
        if (!isFaceCorrectArea(faceRectF, mViewBounds)) {
            return FaceState.OVER_BOUNDS;
        }
        // 戴眼镜
        if (face.isMouthOpen()) {
            return FaceState.GLASSES;
        }
        // 眼睛睁开
        if (isEyeOpened(face)) {
            return FaceState.EYES_OPENED;
        }

        return FaceState.VALID;
    }

    private boolean isEyeOpened(final FaceInfo face) {
        return !face.isGlasses();
    }

    /**
     * 面部轮廓是否在正脸区域内
     *
     * @param faceRectF
     * @param validRectF
     * @return
     */
    private boolean isFaceCorrectArea(final RectF faceRectF, RectF validRectF) {
        // True only when the face lies fully within validRectF, with touching edges allowed; an
        // empty validRectF contains nothing.
        return validRectF.contains(faceRectF);
    }

    /**
     * 是否是正脸
     *
     * @param face
     * @return
     */
    private boolean isFacePositive(final FaceInfo face) {
        // Both limits are inclusive, so a roll of exactly -30 or 30 still passes.
        float roll = face.getRoll();
        if (roll < FACE_UP_THRESHOLD || roll > FACE_DOWN_THRESHOLD) {
            return false;
        }
        float pitch = face.getPitch();
        if (pitch < FACE_LEFT_THRESHOLD || pitch > FACE_RIGHT_THRESHOLD) {
            return false;
        }
        return true;
    }

    /**
     * 鼻子与嘴巴是否被遮挡
     *
     * @param face
     * @return
     */
    private boolean isNoseOrMouthBlocked(final FaceInfo face) {
        // Needs a scores array of at least 93 entries, or this throws
        // ArrayIndexOutOfBoundsException. The four scores are summed, so one low score can be
        // offset by the others: 0.9 each sums to 3.6 and passes, while 0.7 each sums to 2.8 and
        // counts as blocked.
        float point_77 = face.getScores()[77];
        float point_83 = face.getScores()[83];
        float point_86 = face.getScores()[86];
        float point_92 = face.getScores()[92];
        return point_77 + point_83 + point_86 + point_92 < 3f;
    }

    /**
     * Source retention limits these constants to compile-time checks of int values; VALID is 0 and
     * every failure code is negative.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    @Keep
    public @interface FaceState {
        /**
         * 人脸有效
         */
        int VALID = 0;
        /**
         * 未检测到人脸
         */
        int NONE_FACE = -1;

        /**
         * 亮度过低
         */
        int DARK = -2;

        /**
         * 亮度过高
         */
        int LIGHT = -3;

        /**
         * 非正对人脸
         */
        int NON_POSITIVE = -4;
        /**
         * 人脸离摄像头过近
         */
        int NEAR = -5;
        /**
         * 人脸离摄像头过远
         */
        int FAR = -6;

        /**
         * 人脸超出正脸区域
         */
        int OVER_BOUNDS = -7;

        /**
         * 睁眼
         */
        int EYES_OPENED = -8;

        /**
         * 戴眼镜
         */
        int GLASSES = -9;

        /**
         * 鼻子与嘴巴被遮挡
         */
        int NOSE_OR_MOUTH_BLOCKED = -10;
    }
}
