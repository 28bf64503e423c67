// Stand-in for the liveness SDK's face detection callback (com.alibaba.security.biometrics.face), vendor code:
// keeps the state (1 once a face was detected) and the result.
package com.alibaba.security.biometrics.face;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;

public abstract class FaceDetectCallback implements AuthContext.AuthCallback {
    protected int state;
    protected FaceDetectResult faceDetectResult;

    public abstract void onFaceDetected(AuthContext authContext, FaceDetectResult result, FaceFrame frame);

    public int getState() {
        return state;
    }

    public FaceDetectResult getFaceDetectResult() {
        return faceDetectResult;
    }

    @Override
    public void onSuccess(AuthContext authContext, Bundle resultData) {
    }

    @Override
    public void onMessage(AuthContext authContext, String message, Bundle data) {
    }
}
