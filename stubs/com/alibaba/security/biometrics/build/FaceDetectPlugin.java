// Stand-in for the liveness SDK's face detection plugin (com.alibaba.security.biometrics.build), vendor code: the
// face detector is native and only runs with the liveness library loaded, which never happens here.
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.AuthContext;

public class FaceDetectPlugin extends Plugin {
    @Override
    public boolean process(AuthContext authContext) {
        // Without the native detector (never loaded here) no request is handled.
        return false;
    }
}
