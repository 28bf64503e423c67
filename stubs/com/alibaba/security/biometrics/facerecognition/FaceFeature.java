// Stand-in for the liveness SDK's face feature (com.alibaba.security.biometrics.facerecognition), vendor code: the
// feature bytes a recognizer extracts from a face image.
package com.alibaba.security.biometrics.facerecognition;

public class FaceFeature {
    private final byte[] feature;

    public FaceFeature(byte[] feature) {
        this.feature = feature;
    }

    public byte[] getFeature() {
        return feature;
    }
}
