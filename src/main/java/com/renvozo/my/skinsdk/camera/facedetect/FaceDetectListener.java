package com.renvozo.my.skinsdk.camera.facedetect;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.node.f_2;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2;

import f.h.a.d.a.l.e_2;

/**
 * Camera nodes implementing this receive FaceDetectProvider results, but only while isDetecting
 * returns true.
 */
public interface FaceDetectListener extends f_2 {
    @e_2
    void onFaceDetected(@Nullable final FaceDetectResult2 faces);

    boolean isDetecting();
}
