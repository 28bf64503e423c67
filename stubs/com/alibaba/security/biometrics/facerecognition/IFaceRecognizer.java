// Stand-in for the liveness SDK's face recognizer type (com.alibaba.security.biometrics.facerecognition), vendor code.
package com.alibaba.security.biometrics.facerecognition;

public interface IFaceRecognizer {
}
