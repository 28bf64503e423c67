// Stand-in for the liveness SDK's detected frame (com.alibaba.security.biometrics.liveness.face), vendor code.
package com.alibaba.security.biometrics.liveness.face;

public class FaceFrame {
}
