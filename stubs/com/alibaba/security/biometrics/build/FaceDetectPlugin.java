// Stand-in for the liveness SDK's face detection plugin (com.alibaba.security.biometrics.build), vendor code: the
// face detector is native and runs only behind the liveness licence check (AuthContext.checkLicense), which fails
// here (the native library is not there), so a request ends with the check's code.
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;

public class FaceDetectPlugin extends Plugin {
    @Override
    public boolean process(AuthContext authContext) {
        int code = AuthContext.checkLicense(authContext.getContext(), null);
        if (authContext.getAuthCallback() != null) {
            authContext.getAuthCallback().onError(authContext, code, new Bundle());
        }
        return true;
    }
}
