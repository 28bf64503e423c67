// Stand-in for the liveness SDK's face detection result (com.alibaba.security.biometrics.face), vendor code.
package com.alibaba.security.biometrics.face;

public class FaceDetectResult {
}
