// Stand-in for the liveness SDK's error report plugin (com.alibaba.security.biometrics.build), vendor code: it
// handles no request itself.
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.AuthContext;

public class ErrorReportPlugin extends Plugin {
    @Override
    public boolean process(AuthContext authContext) {
        return false;
    }
}
