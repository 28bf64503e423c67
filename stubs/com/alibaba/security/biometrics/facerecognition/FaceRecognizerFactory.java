// Stand-in for the liveness SDK's face recognizer factory (com.alibaba.security.biometrics.facerecognition), vendor code:
// the recognizer is native and its library does not load here, so there is none.
package com.alibaba.security.biometrics.facerecognition;

public class FaceRecognizerFactory {

    public static IFaceRecognizer getInstance() {
        return null;
    }
}
