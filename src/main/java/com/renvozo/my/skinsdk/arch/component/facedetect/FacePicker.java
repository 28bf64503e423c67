/*
 * Chooses one face from a detection result: index returns a position in the array or INVALID, and
 * pick turns that position back into the element or null. The shared BIGGEST_FACE_PICKER keeps no
 * state between calls, so a single instance serves every caller.
 */
package com.renvozo.my.skinsdk.arch.component.facedetect;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;

/**
 * 用于在多张脸情况下选择其中一个脸
 */
@Keep
public interface FacePicker {
    /**
     * 返回无效
     */
    int INVALID = -1;
    /**
     * 获得最大人脸的 Picker 实现，该实现没有线程安全风险，可以做常量处理
     */
    FacePicker BIGGEST_FACE_PICKER = new FacePicker() {
        @Override
        public final int index(@Nullable FaceDetectComponent.FaceDetectResult2.FaceInfo[] faces) {
            // Null and empty arrays both yield INVALID, so pick returns null without indexing the
            // array.
            if (faces == null || faces.length == 0) {
                return INVALID;
            } else {
                // The first face is the starting candidate; a later face replaces it only when its
                // bounds are strictly wider, so ties keep the earlier index. Widths 80, 120, 120
                // give index 1.
                int rst = 0;
                FaceDetectComponent.FaceDetectResult2.FaceInfo maxFaces = faces[rst];
                for (int index = 1; index < faces.length; index++) {
                    final FaceDetectComponent.FaceDetectResult2.FaceInfo faceInfo = faces[index];
                    // Only bounds width is compared; height plays no part in the choice.
                    if (maxFaces.getBounds().width() < faceInfo.getBounds().width()) {
                        rst = index;
                        maxFaces = faceInfo;
                    }
                }
                return rst;
            }
        }

        @Override
        @Nullable
        public final FaceDetectComponent.FaceDetectResult2.FaceInfo pick(@Nullable FaceDetectComponent.FaceDetectResult2.FaceInfo[] faces) {
            int index = index(faces);
            // This check must come before the array access, because index returns INVALID exactly
            // when faces is null or empty.
            if (index == INVALID) return null;
            return faces[index];
        }
    };

    /**
     * 返回选中的人脸的 Index，输入的 faces 可能为空或者 null
     *
     * @param faces 人脸数组
     * @return 返回 [0, (faces.length-1)] 内的索引，如果不支持 index 的获取，const INVALID 代表无效
     */
    int index(@Nullable FaceDetectComponent.FaceDetectResult2.FaceInfo[] faces);

    /**
     * 返回选中的人脸，输入的 faces 可能为空或者 null
     *
     * @param faces 人脸数组
     * @return 返回人脸数组的成员之一，或者没有空
     */
    @Nullable
    FaceDetectComponent.FaceDetectResult2.FaceInfo pick(@Nullable FaceDetectComponent.FaceDetectResult2.FaceInfo[] faces);
}
