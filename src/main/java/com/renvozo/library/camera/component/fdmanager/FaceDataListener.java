/*
 * Node contract for face results: onFaceData runs on the detect thread, only while isDetectEnabled
 * is true, and may receive null.
 */
package com.renvozo.library.camera.component.fdmanager;

import android.support.annotation.Nullable;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.node.PlainNode;

import framework.media.camera.render.arch.annotation.DetectThread;

public interface FaceDataListener extends PlainNode {
    boolean isDetectEnabled();

    @DetectThread
    void onFaceData(@Nullable MTFaceData faceData);
}
