/*
 * Contract for plain nodes that receive face detection results, annotated for the GL thread, and
 * report through isDetecting whether they want them at all.
 */
package com.renvozo.my.skinsdk.camera.facedetect;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.node.PlainNode;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent.FaceDetectResult2;

import framework.media.camera.render.arch.annotation.GlThread;

public interface FaceDetectListener extends PlainNode {
    @GlThread
    void onFaceDetected(@Nullable final FaceDetectResult2 faces);

    boolean isDetecting();
}
