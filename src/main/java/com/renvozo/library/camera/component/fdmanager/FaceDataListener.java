package com.renvozo.library.camera.component.fdmanager;

import android.support.annotation.Nullable;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.node.PlainNode;

import lib.media.camera.lifecycle.core.annotation.DetectThread;

public interface FaceDataListener extends PlainNode {
    /**
     * While this returns false, dispatch skips this listener's onFaceData.
     */
    boolean isDetectEnabled();

    @DetectThread
    void onFaceData(@Nullable MTFaceData faceData);
}
