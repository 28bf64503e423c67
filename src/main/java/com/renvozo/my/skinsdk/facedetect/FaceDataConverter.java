/*
 * Turns an engine face-detection result into a FaceDetectResult2, copying the image size and
 * orientation and building one FaceInfo per detected face. The private helpers reduce nested
 * engine fields (gender, age, eye state, glasses) to the plain ints and booleans that FaceInfo
 * takes.
 */
package com.renvozo.my.skinsdk.facedetect;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;

public class FaceDataConverter {

    public static FaceDetectComponent.FaceDetectResult2 convertFrom(MTFaceResult faceResult) {
        // A null result or a null face array yields null, while an empty face array still yields a
        // result that holds no faces.
        if (faceResult == null || faceResult.faces == null) {
            return null;
        }

        // Every FaceInfo receives these same frame dimensions.
        final int w = faceResult.size.width;
        final int h = faceResult.size.height;
        FaceDetectComponent.FaceDetectResult2.FaceInfo[] faceInfos = new FaceDetectComponent.FaceDetectResult2.FaceInfo[faceResult.faces.length];
        for (int i = 0; i < faceResult.faces.length; i++) {
            MTFace srcFace = faceResult.faces[i];
            // Both the raw face points and their 171-point conversion are passed on to FaceInfo.
            faceInfos[i] = new FaceDetectComponent.FaceDetectResult2.FaceInfo(
                    srcFace.ID,
                    srcFace.faceBounds,
                    srcFace.facePoints,
                    MTFaceResult.Convert171FacePoints(srcFace.facePoints),
                    srcFace.visibility,
                    w,
                    h,
                    srcFace.yawAngle,
                    srcFace.pitchAngle,
                    srcFace.faceLight,
                    getAge(srcFace),
                    getGender(srcFace),
                    isEyesClosed(srcFace),
                    isHasGlass(srcFace));
        }

        return new FaceDetectComponent.FaceDetectResult2(w, h, faceResult.orientation, faceInfos);
    }

    // 将 gender.top 映射为对外的性别取值
    private static int getGender(MTFace srcFace) {
        // Example: top 0 returns 2 and top 1 returns 1; any other value returns 0.
        switch (srcFace.gender.top) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    private static int getAge(MTFace srcFace) {
        return srcFace.age.value;
    }

    private static boolean isEyesClosed(MTFace srcFace) {
        // True only when both eyes are flagged closed; a single closed eye counts as open.
        return srcFace.faceAction.isLeftEyeClose
                && srcFace.faceAction.isRightEyeClose;
    }

    private static boolean isHasGlass(MTFace srcFace) {
        // Missing glasses data counts as no glasses; only a type.top of 1 or 2 returns true.
        if (srcFace.glasses != null && srcFace.glasses.type != null) {
            switch (srcFace.glasses.type.top) {
                case 1:
                case 2:
                    return true;

                default:
                    return false;
            }
        } else {
            return false;
        }
    }
}
